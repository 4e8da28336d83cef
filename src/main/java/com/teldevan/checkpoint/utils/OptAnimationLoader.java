/*
 * Passes straight to AnimationUtils.loadAnimation, adding no caching or checks; each call inflates
 * a new Animation from the resource.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class OptAnimationLoader {

    /**
     * The Animation described by an anim resource.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
