/*
 * Lazily creates one shared HttpUtils client with a 60,000 ms timeout and hands it out through a
 * process-wide singleton.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/**
 * Xutils Http
 */
public class XUtilsManager {
	
	private static XUtilsManager mXutilsManager;
	private HttpUtils mHttpUtils;

	private XUtilsManager(Context mContext) {
		mHttpUtils = new HttpUtils(60*1000);
	}
	
	public static XUtilsManager getInstance(Context mContext) {
		// The outer check skips locking once built; the inner check keeps two threads that both
		// saw null from creating two instances.
		if (mXutilsManager == null) {
			synchronized (XUtilsManager.class) {
				if (mXutilsManager == null) {
					mXutilsManager = new XUtilsManager(mContext);
				}
			}
		}
		return mXutilsManager;
	}
	
	public HttpUtils getHttpUtils() {
		return mHttpUtils;
	}
}
