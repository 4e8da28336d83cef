/*
 * Holds one inflated row and a cache of the views found in it. get inflates a new row only when
 * the list passes no recycled view; otherwise it returns the holder stored as that view's tag, so
 * every recycled row root must have been created here.
 */
package com.teldevan.checkpoint.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teldevan.checkpoint.R;

/**
 * 通用的 ViewHolder：一行布局只 inflate 一次，找过的 View 存在 SparseArray 里
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get later reads back from a recycled convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The view with this id in the row (the row root itself counts).
     */
    public View getView(int viewId) {
        // Each id is looked up with findViewById once per row and then served from the
        // SparseArray.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Loads the server path into the ImageView.
     */
    public ViewHolder setImageBitmap(Context context, int viewId, String path) {
        ImageView view = (ImageView) getView(viewId);
        // The relative path is appended to a fixed host prefix; the same drawable is shown while
        // loading and on failure.
        Picasso.with(context).load("http://www.app-host.example" + path)
                .placeholder(R.drawable.icon_loading_failed)
                .error(R.drawable.icon_loading_failed)
                .into(view);
        return this;
    }
}
