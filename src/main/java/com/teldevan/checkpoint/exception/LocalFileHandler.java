/*
 * Handles an uncaught throwable by showing a recovery toast on a short-lived thread and then
 * recording the error. Recording reports the error to Umeng analytics, ends the analytics session,
 * and appends a timestamped separator plus the stack trace to CrashLog/crash.log. The date format
 * comes from the parent class.
 */
package com.teldevan.checkpoint.exception;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.teldevan.checkpoint.utils.JFileKit;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

public class LocalFileHandler extends BaseExceptionHandler {

    private Context context;

    public LocalFileHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handlerException(Throwable ex) {
        // Returns false only for a null throwable; every other throwable counts as handled.
        boolean isHandler = false;
        if (ex == null) {
            isHandler = false;
        } else {
            new Thread() {
                @Override
                public void run() {
                    // Toast needs a Looper on the calling thread, and a fresh thread has none. One
                    // is prepared here, then looped to keep the thread alive while the toast
                    // shows.
                    Looper.prepare();
                    Toast.makeText(context, "很抱歉，程序出现异常，正在从错误中恢复", Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
            saveLog(ex);
            isHandler = true;
        }
        return isHandler;
    }

    public void saveLog(Throwable ex) {
        try {
            MobclickAgent.reportError(context, ex);//将错误信息上报到服务器
            MobclickAgent.onKillProcess(context);//保存的sesion记录信息

            /*
             * 使用PrintStream将日志打印到文件中
             */
            File file = new File(JFileKit.getDiskCacheDir(context), "/CrashLog/crash.log");
            // This relies on the CrashLog folder that LocalApplication.onCreate makes. Any
            // IOException lands in the catch below.
            if (!file.exists()) {
                file.createNewFile();
            }

            // The true flag opens the file in append mode, so each crash goes after the earlier
            // ones.
            OutputStream outputStream = new FileOutputStream(file, true);
            outputStream.write(("\n\n--------错误分割线 " + dateFormat.format(new Date()) + "--------\n\n").getBytes());
            PrintStream printStream = new PrintStream(outputStream);
            ex.printStackTrace(printStream);
            printStream.flush();
            outputStream.flush();
            printStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
