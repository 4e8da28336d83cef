/*
 * Attaches SettingFragment's view fields and its edit-button click handler to views found in a
 * layout source through ButterKnife's Finder. bind looks up each required id, casts the view to
 * the type of the matching field and stores it on the target, then gives the edit button a
 * debounced listener that calls editUserInfo. unbind clears the same fields afterwards. bind has
 * to run before the fragment reads any of these fields.
 */
package com.teldevan.checkpoint.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

/**
 * Sits in the fragment's package, so it can write the package-private fields directly; T being a
 * SettingFragment is what makes those fields visible here.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed until the cast on the next
    // line.
    View view;
    // findRequiredView fails instead of returning null when the id is not in source, and the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    // castView takes its target type from the field being assigned, so a layout view of a
    // different class fails here, not later in the fragment.
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.view_user_learning_report, "field 'viewUserLearningReport'");
    target.viewUserLearningReport = finder.castView(view, R.id.view_user_learning_report, "field 'viewUserLearningReport'");
    view = finder.findRequiredView(source, R.id.view_user_info, "field 'viewUserInfo'");
    target.viewUserInfo = finder.castView(view, R.id.view_user_info, "field 'viewUserInfo'");
    // The fragment declares both radio buttons as ShadowChangeRadioButton, so the layout must use
    // that class for these two ids.
    view = finder.findRequiredView(source, R.id.radio_btn_left, "field 'radioBtnLeft'");
    target.radioBtnLeft = finder.castView(view, R.id.radio_btn_left, "field 'radioBtnLeft'");
    view = finder.findRequiredView(source, R.id.radio_btn_right, "field 'radioBtnRight'");
    target.radioBtnRight = finder.castView(view, R.id.radio_btn_right, "field 'radioBtnRight'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_school_code, "field 'tvSchoolCode'");
    target.tvSchoolCode = finder.castView(view, R.id.tv_school_code, "field 'tvSchoolCode'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.iv_book, "field 'ivBook'");
    target.ivBook = finder.castView(view, R.id.iv_book, "field 'ivBook'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_progress_text, "field 'tvProgressText'");
    target.tvProgressText = finder.castView(view, R.id.tv_progress_text, "field 'tvProgressText'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_head_name, "field 'tvUserHeadName'");
    target.tvUserHeadName = finder.castView(view, R.id.tv_user_head_name, "field 'tvUserHeadName'");
    view = finder.findRequiredView(source, R.id.tv_learn_time, "field 'tvLearnTime'");
    target.tvLearnTime = finder.castView(view, R.id.tv_learn_time, "field 'tvLearnTime'");
    view = finder.findRequiredView(source, R.id.tv_practice_count, "field 'tvPracticeCount'");
    target.tvPracticeCount = finder.castView(view, R.id.tv_practice_count, "field 'tvPracticeCount'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_dub_time, "field 'tvDubTime'");
    target.tvDubTime = finder.castView(view, R.id.tv_dub_time, "field 'tvDubTime'");
    view = finder.findRequiredView(source, R.id.tv_dub_count, "field 'tvDubCount'");
    target.tvDubCount = finder.castView(view, R.id.tv_dub_count, "field 'tvDubCount'");
    // The edit button is looked up but never stored on the target; only the listener below reaches
    // it, which is why the text says "method" rather than "field".
    view = finder.findRequiredView(source, R.id.btn_edit_user, "method 'editUserInfo'");
    // DebouncingOnClickListener ignores taps that follow an accepted tap too closely, so a double
    // tap does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in bind, so the anonymous listener can capture it and call the fragment
        // on each accepted tap.
        target.editUserInfo();
      }
    });
  }

  /**
   * Nulls all 22 fields set in bind, so the fragment keeps no references to views once its view is
   * gone. The click listener is held by the button view, not by a field, so it is not cleared
   * here.
   */
  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.viewUserLearningReport = null;
    target.viewUserInfo = null;
    target.radioBtnLeft = null;
    target.radioBtnRight = null;
    target.tvUserName = null;
    target.tvSchoolCode = null;
    target.tvSchoolName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.ivBook = null;
    target.tvBookName = null;
    target.tvProgressText = null;
    target.tvProgress = null;
    target.ivUserHead = null;
    target.tvUserHeadName = null;
    target.tvLearnTime = null;
    target.tvPracticeCount = null;
    target.tvRight = null;
    target.tvDubTime = null;
    target.tvDubCount = null;
  }
}
