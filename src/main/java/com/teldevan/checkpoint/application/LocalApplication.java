/*
 * Sets up process-wide services when the application starts: a DbUtils database and an HttpUtils
 * client kept in public fields, the CrashLog folder under the disk cache directory, the screen
 * size in pixels, and JPush in debug mode. onCreate also stores the running instance, which
 * getLocalApplication then hands out.
 */
package com.teldevan.checkpoint.application;

import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.teldevan.checkpoint.exception.BaseExceptionHandler;
import com.teldevan.checkpoint.utils.JFileKit;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

public class LocalApplication extends BaseApplication {
    private static LocalApplication localApplication;
    public int screenW = 0;
    public int screenH = 0;

    /**
     * Before onCreate has run, this builds a separate object whose fields are still unset. After
     * onCreate, it returns the instance that onCreate stored.
     */
    public static LocalApplication getLocalApplication() {
        if (localApplication == null)
            localApplication = new LocalApplication();

        return localApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

		/* 数据库 */
        dbUtils = DbUtils.create(getApplicationContext());

		/* http */
        httpUtils = new HttpUtils();

		/* 崩溃日志目录 */
        File file = new File(JFileKit.getDiskCacheDir(this), "CrashLog");
        // LocalFileHandler creates only crash.log and not this folder, so the folder must already
        // exist.
        if (!file.exists()) {
            file.mkdirs();
        }

		/* set myself */
        localApplication = this;

        DisplayMetrics dm = getResources().getDisplayMetrics();

        screenW = dm.widthPixels;
        screenH = dm.heightPixels;

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public DbUtils dbUtils;
    public HttpUtils httpUtils;

    @Override
    public BaseExceptionHandler getDefaultUncaughtExceptionHandler() {
        return null;
    }
}
