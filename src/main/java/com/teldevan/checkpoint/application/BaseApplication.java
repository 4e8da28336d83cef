package com.teldevan.checkpoint.application;

import android.app.Application;

import com.teldevan.checkpoint.exception.BaseExceptionHandler;
import com.teldevan.checkpoint.exception.LocalFileHandler;

public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 子类不给处理器时，崩溃写入本地 CrashLog/crash.log
        BaseExceptionHandler handler = getDefaultUncaughtExceptionHandler();
        if (handler == null) {
            handler = new LocalFileHandler(this);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * The crash handler to install; null means the local crash log file handler.
     */
    public abstract BaseExceptionHandler getDefaultUncaughtExceptionHandler();
}
