/*
 * Connects BannerActivity's ivBanner field to the iv_banner view on bind, and clears the field on
 * unbind so the activity holds no view after teardown.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.teldevan.checkpoint.R;

public class BannerActivity$$ViewBinder<T extends com.teldevan.checkpoint.activitys.BannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks iv_banner, so the layout and this id must stay in
    // step.
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.iv_banner, "field 'ivBanner'");
  }

  @Override public void unbind(T target) {
    target.ivBanner = null;
  }
}
