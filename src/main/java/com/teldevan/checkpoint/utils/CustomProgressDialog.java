/*
 * Keeps one loading dialog in static fields so any screen can show or hide it through static
 * calls. Each show builds a dialog only when none is showing, optionally writes a message, and
 * shows it unless the activity is finishing. cancelProgressDialog closes it and clears every
 * static, so the next show builds a fresh one; the spinner frame animation starts when the window
 * gains focus.
 */
package com.teldevan.checkpoint.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.checkpoint.R;

/**
 * 自定义动画的ProgressDialog 代码的方式, 方便调用
 */
public class CustomProgressDialog extends Dialog {

	private static CustomProgressDialog mProgressDialog = null;
	private static ImageView iv_loading;
	private static TextView tv_loading_msg;

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	private static void createProgressDialog(Activity context) {
		if (context == null)
			return;
		// An already showing dialog is reused, so a second show only rewrites its message text.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			return;

		// An activity embedded in a parent activity hands over the parent as the dialog's context.
		if (context.getParent() != null) {
			mProgressDialog = new CustomProgressDialog(
					context.getParent(), R.style.CustomProgressDialog);
		} else {
			mProgressDialog = new CustomProgressDialog(context,
					R.style.CustomProgressDialog);
		}

		mProgressDialog.setContentView(R.layout.custom_progress_dialog);
		mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);

		iv_loading = (ImageView) mProgressDialog.findViewById(R.id.iv_loading);
		tv_loading_msg = (TextView) mProgressDialog.findViewById(R.id.tv_loading_msg);
	}

	/**
	 * 设置显示 默认消息内容
	 */
	public static void showProgressDialog(Activity context) {
		createProgressDialog(context);
		showDialog(context);
	}



	/**
	 * 设置显示 自定义消息内容
	 */
	public static void showProgressDialog(Activity context, String loadingMsg) {
		createProgressDialog(context);

		if (loadingMsg != null) {
			tv_loading_msg.setText(loadingMsg);
		}

		showDialog(context);

	}

	/**
	 * 设置显示 自定义消息内容 和百分比
	 */
	public static void showProgressDialogPercentage(Activity context, String loadingMsg, int percentage) {
		createProgressDialog(context);

		if (loadingMsg != null) {
			// The percentage follows the message, e.g. "Loading " with 42 shows "Loading 42%",
			// where %% yields the literal percent sign.
			tv_loading_msg.setText(String.format(loadingMsg + "%d%%",percentage));
		}

		showDialog(context);

	}



	/**
	 * 取消显示
	 */
	public static void cancelProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.cancel();
		mProgressDialog = null;
		iv_loading = null;
		tv_loading_msg = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// A frame animation starts reliably only once the window is attached, and focus change is
		// the first point where that holds; after cancelProgressDialog the statics are null and
		// this returns early.
		if (mProgressDialog == null)
			return;

		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
	}

	/**
	 * 显示 进度对话框 (自动判断 activity 是否已经关闭)
	 * @param activity
	 */
	public static void showDialog(Activity activity){
		if (!activity.isFinishing()){
			mProgressDialog.show();
		}
	}

}
