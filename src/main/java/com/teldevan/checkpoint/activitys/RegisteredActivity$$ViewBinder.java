/*
 * Connects the registration layout to RegisteredActivity: the two text inputs are stored in the
 * target's fields, and the register and back buttons get click listeners that forward to
 * btnRegisterClick and backClick. unbind nulls only the two stored fields, because the buttons are
 * never kept.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class RegisteredActivity$$ViewBinder<T extends com.teldevan.checkpoint.activitys.RegisteredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // Reusing the one local for every lookup works because each view is stored or given its
    // listener before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'btnRegisterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnRegisterClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etPassword = null;
  }
}
