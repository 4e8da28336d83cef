package com.teldevan.checkpoint.exception;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {

    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /* the default handler before this one was created */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * @return true when the exception was handled here
     */
    public abstract boolean handlerException(Throwable ex);

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handlerException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
