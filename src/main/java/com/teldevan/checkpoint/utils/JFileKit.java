/*
 * Picks a cache directory path, preferring a fixed folder on external storage.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;
import android.os.Environment;

public class JFileKit {

        /**
         * 获取数据缓存路径
         * 外部存储未挂载且为模拟存储时返回内部缓存路径，
         * 否则返回外部存储路径字符串
         *
         * @param context
         * @return
         */
        public static String getDiskCacheDir(Context context) {
            String cachePath = null;
            // External storage is chosen when mounted or when not emulated, so unmounted physical
            // storage still returns it; only that external path ends in a slash.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageEmulated()) {
                cachePath = Environment.getExternalStorageDirectory().getPath() + "/com.zxwl.english/";
            } else {
                cachePath = context.getCacheDir().getAbsolutePath();
            }
            return cachePath;
        }


}
