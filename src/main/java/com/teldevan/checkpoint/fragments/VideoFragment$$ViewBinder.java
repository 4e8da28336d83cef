package com.teldevan.checkpoint.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
    target.btnBack = (TextView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'btnSettingClick'");
    target.btnSetting = (Button) finder.castView(view, R.id.btn_setting, "field 'btnSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSettingClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.v_head, "field 'vHead'");
    target.vHead = (ImageView) finder.castView(view, R.id.v_head, "field 'vHead'");
    view = (View) finder.findRequiredView(source, R.id.lv_my_dub, "field 'mListViewMyDub'");
    target.mListViewMyDub = (ListView) finder.castView(view, R.id.lv_my_dub, "field 'mListViewMyDub'");
    view = (View) finder.findRequiredView(source, R.id.lv_sort, "field 'mListViewSort'");
    target.mListViewSort = (ListView) finder.castView(view, R.id.lv_sort, "field 'mListViewSort'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_video, "field 'viewVideo'");
    target.viewVideo = view;
    view = (View) finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = (TextView) finder.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'");
    view = (View) finder.findRequiredView(source, R.id.user_top_dubbing_parent, "field 'userTopDubbingParent'");
    target.userTopDubbingParent = (LinearLayout) finder.castView(view, R.id.user_top_dubbing_parent, "field 'userTopDubbingParent'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSetting = null;
    target.vHead = null;
    target.mListViewMyDub = null;
    target.mListViewSort = null;
    target.mSwipeRefreshLayout = null;
    target.viewVideo = null;
    target.tvVideoTitle = null;
    target.userTopDubbingParent = null;
  }
}
