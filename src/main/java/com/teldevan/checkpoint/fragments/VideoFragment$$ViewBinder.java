/*
 * Wires the fragment's layout views into the fields and click handlers of a VideoFragment, and
 * clears those fields again. The fragment's views are looked up by id in the given source, cast to
 * each field's type, and the back and settings buttons get listeners that call the fragment's own
 * methods.
 */
package com.teldevan.checkpoint.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes findRequiredView fail with the quoted description
   * naming the field and method that needed it. The casts then give each field its declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops repeated taps that come in quick succession, so a double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'btnSettingClick'");
    target.btnSetting = finder.castView(view, R.id.btn_setting, "field 'btnSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_head, "field 'vHead'");
    target.vHead = finder.castView(view, R.id.v_head, "field 'vHead'");
    view = finder.findRequiredView(source, R.id.lv_my_dub, "field 'mListViewMyDub'");
    target.mListViewMyDub = finder.castView(view, R.id.lv_my_dub, "field 'mListViewMyDub'");
    view = finder.findRequiredView(source, R.id.lv_sort, "field 'mListViewSort'");
    target.mListViewSort = finder.castView(view, R.id.lv_sort, "field 'mListViewSort'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // viewVideo is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_video, "field 'viewVideo'");
    target.viewVideo = view;
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.user_top_dubbing_parent, "field 'userTopDubbingParent'");
    target.userTopDubbingParent = finder.castView(view, R.id.user_top_dubbing_parent, "field 'userTopDubbingParent'");
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView, so it keeps no references
   * to a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSetting = null;
    target.vHead = null;
    target.mListViewMyDub = null;
    target.mListViewSort = null;
    target.mSwipeRefreshLayout = null;
    target.viewVideo = null;
    target.tvVideoTitle = null;
    target.userTopDubbingParent = null;
  }
}
