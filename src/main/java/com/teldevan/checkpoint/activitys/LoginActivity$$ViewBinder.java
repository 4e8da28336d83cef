/*
 * Wires LoginActivity to its layout: each annotated field receives the view with the matching id.
 * Focus changes on the two text fields are forwarded to editUserName and editPassword, and taps on
 * the login and register buttons go to btnLoginClick and registeredClick. unbind clears the field
 * references; the two buttons have no fields, so nothing is cleared for them.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class LoginActivity$$ViewBinder<T extends com.teldevan.checkpoint.activitys.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id here must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_login_logo, "field 'ivLoginLogo'");
    target.ivLoginLogo = finder.castView(view, R.id.iv_login_logo, "field 'ivLoginLogo'");
    // One lookup serves both the field and its focus listener.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'editUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.editUserName(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'editPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.editPassword(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'llUserName'");
    target.llUserName = finder.castView(view, R.id.ll_user_name, "field 'llUserName'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'btnLoginClick'");
    // The debouncing listener drops clicks that follow too closely on one already accepted, so a
    // double tap does not call btnLoginClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnLoginClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_registered, "method 'registeredClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.registeredClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Listeners set in bind stay on the views; only these references are dropped.
    target.ivLoginLogo = null;
    target.etUserName = null;
    target.etPassword = null;
    target.llLogin = null;
    target.llUserName = null;
    target.llPassword = null;
    target.mScrollView = null;
  }
}
