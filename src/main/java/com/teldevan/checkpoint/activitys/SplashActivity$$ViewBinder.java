/*
 * Binds the tv_version TextView of a SplashActivity into tvVersion, casting it to the field's
 * type; unbind clears that field again.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldevan.checkpoint.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
  }
}
