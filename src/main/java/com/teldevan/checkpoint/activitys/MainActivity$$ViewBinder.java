/*
 * Wires the views of a MainActivity layout into its fields and clears them again. bind looks up
 * each view by its resource id in the given source and assigns it. Fields typed narrower than View
 * go through castView. unbind nulls the same six fields. The quoted field description is what
 * ButterKnife reports when a required id cannot be found.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.view.ShadowChangeRadioButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewRoot is declared as a plain View, so it is assigned without a cast; every other field is
    // passed through castView to match its declared type.
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.button0, "field 'radioButton0'");
    target.radioButton0 = finder.castView(view, R.id.button0, "field 'radioButton0'");
    view = finder.findRequiredView(source, R.id.button1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.button1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.button2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.button3, "field 'radioButton3'");
    target.radioButton3 = finder.castView(view, R.id.button3, "field 'radioButton3'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.radioGroup = null;
    target.radioButton0 = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
  }
}
