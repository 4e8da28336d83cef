/*
 * Mutable holder pairing one small bitmap with its index and an optional animation; all fields are
 * public.
 */
package com.teldevan.checkpoint.utils;

import android.graphics.Bitmap;
import android.view.animation.Animation;

public class ImagePiece {

    /**
     * 小图片的索引值
     */
    public int index = 0;

    /**
     * 小图片的BitMap
     */
    public Bitmap bitmap = null;
    /**
     * 动画
     */
    public Animation animation;
}
