/*
 * Binds the profile editing layout to UserEditActivity. The name and phone inputs, the two sex
 * radio buttons and the year, month and day wheels are looked up in the source, cast to their
 * field types and stored on the target. The save button gets a listener that forwards to
 * saveClick. unbind nulls all seven stored fields, so the activity must not touch them afterwards.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class UserEditActivity$$ViewBinder<T extends com.teldevan.checkpoint.activitys.UserEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.wv_year, "field 'wvYear'");
    target.wvYear = finder.castView(view, R.id.wv_year, "field 'wvYear'");
    view = finder.findRequiredView(source, R.id.wv_month, "field 'wvMonth'");
    target.wvMonth = finder.castView(view, R.id.wv_month, "field 'wvMonth'");
    view = finder.findRequiredView(source, R.id.wv_day, "field 'wvDay'");
    target.wvDay = finder.castView(view, R.id.wv_day, "field 'wvDay'");
    // The save button is the only view here used solely for its click; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etPhone = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
