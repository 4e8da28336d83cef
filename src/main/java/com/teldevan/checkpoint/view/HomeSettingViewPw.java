/*
 * Popup menu with three text options, inflated from a layout and bound to itself as click
 * listener. Choosing "replace book" opens BooksActivity and leaves the popup open. The level
 * option closes the popup and shows a level-setting dialog. Exit clears the stored user id and
 * token, opens LoginActivity and finishes the host activity.
 */
package com.teldevan.checkpoint.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.utils.AlertDialogIcon;
import com.teldevan.checkpoint.utils.PreferencesUtils;

public class HomeSettingViewPw extends PopupWindow implements View.OnClickListener{

	private Activity mContext;
	private View mView;
	private TextView tv_replace_book,tv_level,tv_exit;
	
	@SuppressWarnings("deprecation")
	public HomeSettingViewPw(Activity context) {
		super(context);
		this.mContext = context;
		LayoutInflater inflater =(LayoutInflater)context.getSystemService
	             (Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.home_setting_view_pw, null);
		tv_replace_book = (TextView)mView.findViewById(R.id.tv_replace_book);
		tv_level = (TextView)mView.findViewById(R.id.tv_level);
		tv_exit = (TextView)mView.findViewById(R.id.tv_exit);
		tv_replace_book.setOnClickListener(this);
		tv_level.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		this.setContentView(mView);
		// Width is a fixed 470 pixels, while height wraps the three items.
		this.setWidth(470);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key and touch input, including back presses, while shown.
		this.setFocusable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_pw));
		// Returning true consumes touches that land on the content root itself; the clickable text
		// items still receive their own clicks first.
		mView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void myDismiss() {
		this.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_replace_book:
			Intent intent1 = new Intent(mContext,BooksActivity.class);
			mContext.startActivity(intent1);
			break;
		case R.id.tv_level:
			// The popup is closed before the dialog appears, so only the dialog stays on screen.
			myDismiss();
			AlertDialogIcon alertDialog = new AlertDialogIcon(mContext, R.layout.alert_dialog_level_setting, 4);
			alertDialog.setCancelable(true);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
			break;
		case R.id.tv_exit:
			// Writing null for both keys removes the saved login state before returning to the
			// login screen.
			PreferencesUtils.putString(mContext, "userId",null);
			PreferencesUtils.putString(mContext, "token",null);
			Intent intent = new Intent(mContext,LoginActivity.class);
			mContext.startActivity(intent);
			// Finishing the host activity means back from LoginActivity does not return to this
			// screen.
			mContext.finish();
			break;
		}
	}

}
