/*
 * Connects a HomeFragment's layout to its fields and event handlers by resource id, then clears
 * those fields again. bind looks up each view in the given source through the Finder. Where a
 * field exists, it casts the view to that field's type and stores it on the target. Where a
 * handler exists, it attaches a listener that forwards the event to a method on the target. unbind
 * sets to null every field that bind assigned, so bind must run first, once the layout is in place
 * in source.
 */
package com.teldevan.checkpoint.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.view.CircularProgressBar;

/**
 * The type bound T extends HomeFragment lets one binder serve subclasses too. The fields and
 * methods are reached directly from this class in the same package, so none of them can be
 * private.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is an untyped Object; the Finder decides how to search it for ids. Each
     * findRequiredView fails with an exception that includes the description string if the id is
     * absent, so a layout missing any of these ids stops binding partway.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // own lookup, before the next assignment overwrites view.
        View view;
        // The description names both the field and the method, so an error for a missing back
        // button points at both places that depend on it.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'tvBack' and method 'tvBackOnClick'");
        // castView casts to the field's declared type, which is inferred from the assignment; a
        // view of the wrong class fails here with the field named in the message.
        target.tvBack = finder.castView(view, R.id.btn_back, "field 'tvBack'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending in the same frame. This holds across all such listeners, so a
        // quick second tap on any other button bound this way is ignored too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // The clicked view is passed through unchanged, so the handler can inspect it.
                target.tvBackOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
        target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
        view = finder.findRequiredView(source, R.id.iv_progress_bar, "field 'ivProgressBar'");
        target.ivProgressBar = finder.castView(view, R.id.iv_progress_bar, "field 'ivProgressBar'");
        view = finder.findRequiredView(source, R.id.hScrollView_ll, "field 'hScrollViewLl'");
        target.hScrollViewLl = finder.castView(view, R.id.hScrollView_ll, "field 'hScrollViewLl'");
        view = finder.findRequiredView(source, R.id.rl_home_checkpoint, "field 'rlHomeCheckpoint'");
        target.rlHomeCheckpoint = finder.castView(view, R.id.rl_home_checkpoint, "field 'rlHomeCheckpoint'");
        view = finder.findRequiredView(source, R.id.rl_home_audio, "field 'rlHomeAudio'");
        target.rlHomeAudio = finder.castView(view, R.id.rl_home_audio, "field 'rlHomeAudio'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        view =
                finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
        target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
        view = finder.findRequiredView(source, R.id.tv_test_questions_type4, "field 'tvTestQuestionstype4'");
        target.tvTestQuestionstype4 = finder.castView(view, R.id.tv_test_questions_type4, "field 'tvTestQuestionstype4'");
        view = finder.findRequiredView(source, R.id.btn_cg, "field 'btnCg'");
        target.btnCg = finder.castView(view, R.id.btn_cg, "field 'btnCg'");
        view = finder.findRequiredView(source, R.id.view_test_question_type1, "field 'viewTestQuestionType1'");
        // Assigned with no castView, so the field accepts a plain View and no class check is made
        // for this id.
        target.viewTestQuestionType1 = view;
        view = finder.findRequiredView(source, R.id.view_test_question_type3, "field 'viewTestQuestionType3'");
        target.viewTestQuestionType3 = finder.castView(view, R.id.view_test_question_type3, "field 'viewTestQuestionType3'");
        view = finder.findRequiredView(source, R.id.view_test_question_type4, "field 'viewTestQuestionType4'");
        target.viewTestQuestionType4 = view;
        view = finder.findRequiredView(source, R.id.iv_test_question_type4, "field 'ivTestQuestionType4'");
        target.ivTestQuestionType4 = finder.castView(view, R.id.iv_test_question_type4, "field 'ivTestQuestionType4'");
        view = finder.findRequiredView(source, R.id.tv_test_questions_current, "field 'tvTestQuestionsCurrent'");
        target.tvTestQuestionsCurrent = finder.castView(view, R.id.tv_test_questions_current, "field 'tvTestQuestionsCurrent'");
        view = finder.findRequiredView(source, R.id.tv_test_questions_count, "field 'tvTestQuestionsCount'");
        target.tvTestQuestionsCount = finder.castView(view, R.id.tv_test_questions_count, "field 'tvTestQuestionsCount'");
        view = finder.findRequiredView(source, R.id.tv_test_question, "field 'tvTestQuestions'");
        target.tvTestQuestions = finder.castView(view, R.id.tv_test_question, "field 'tvTestQuestions'");
        view = finder.findRequiredView(source, R.id.v_test_question_view5, "field 'viewTestQuestionType5'");
        target.viewTestQuestionType5 = view;
        // This view gets both a field and an item listener. The raw cast to AdapterView throws
        // ClassCastException if the layout puts a non-adapter view at this id.
        view = finder.findRequiredView(source, R.id.gv_test_answer_type5, "field 'gvTestAnswerType' and method 'onGvItemClick'");
        target.gvTestAnswerType = finder.castView(view, R.id.gv_test_answer_type5, "field 'gvTestAnswerType'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // Forwards the parent, the tapped item view, its position and its row id.
                        // For example, a tap on the third cell arrives with position 2.
                        target.onGvItemClick(p0, p1, p2, p3);
                    }
                });
        // A second grid, bound like the one above, but its item taps go to a separate handler.
        view = finder.findRequiredView(source, R.id.gv_test_select_answer_type5, "field 'gvTestSelectAnswerType' and method 'onGvTestSelectAnswerType5ItemClick'");
        target.gvTestSelectAnswerType = finder.castView(view, R.id.gv_test_select_answer_type5, "field 'gvTestSelectAnswerType'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onGvTestSelectAnswerType5ItemClick(p0, p1, p2, p3);
                    }
                });
        // Stored as a plain View under a different id from viewTestQuestionType1; the two fields
        // are not interchangeable.
        view = finder.findRequiredView(source, R.id.view_types1, "field 'mTestQuestionView1'");
        target.mTestQuestionView1 = view;
        view = finder.findRequiredView(source, R.id.view_types_4, "field 'mTestQuestionView4'");
        target.mTestQuestionView4 = view;
        view = finder.findRequiredView(source, R.id.vp_video, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_video, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.vp_points, "field 'vpPoints'");
        target.vpPoints = finder.castView(view, R.id.vp_points, "field 'vpPoints'");
        view = finder.findRequiredView(source, R.id.rl_start, "field 'viewStart'");
        target.viewStart = finder.castView(view, R.id.rl_start, "field 'viewStart'");
        // The field and the click handler share the name btnStart; Java permits this because one
        // is a field and the other a method.
        view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'btnStart'");
        target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnStart(p0);
            }
        });
        // CircularProgressBar is a custom view from this app, so the cast only succeeds if the
        // layout declares that class at this id.
        view = finder.findRequiredView(source, R.id.circularProgressBar, "field 'mCircularProgressBar'");
        target.mCircularProgressBar = finder.castView(view, R.id.circularProgressBar, "field 'mCircularProgressBar'");
        // Only a method is bound here and no field keeps the view, so unbind has nothing to clear
        // for the settings button.
        view = finder.findRequiredView(source, R.id.btn_setting, "method 'btnSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnSettingClick(p0);
            }
        });
        // Four buttons route to the same btnTypes4Click. The only thing telling them apart inside
        // the handler is the view argument, for example its id.
        view = finder.findRequiredView(source, R.id.btn_one_types_4, "method 'btnTypes4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes4Click(p0);
            }
        });
        // The second of the four buttons that share btnTypes4Click.
        view = finder.findRequiredView(source, R.id.btn_two_types_4, "method 'btnTypes4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes4Click(p0);
            }
        });
        // The third of the four buttons that share btnTypes4Click.
        view = finder.findRequiredView(source, R.id.btn_three_types_4, "method 'btnTypes4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes4Click(p0);
            }
        });
        // The last of the four buttons that share btnTypes4Click. Once it is bound, all four are
        // required to exist in the layout.
        view = finder.findRequiredView(source, R.id.btn_four_types_4, "method 'btnTypes4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes4Click(p0);
            }
        });
        // Four image views share btnTypes1Click in the same way. The handler must use its view
        // argument to tell which of the four was tapped.
        view = finder.findRequiredView(source, R.id.iv1_test_questions_types1, "method 'btnTypes1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes1Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv2_test_questions_types1, "method 'btnTypes1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes1Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv3_test_questions_types1, "method 'btnTypes1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes1Click(p0);
            }
        });
        // The last lookup in bind. A failure on any earlier required view means the handlers from
        // that point on are never attached.
        view = finder.findRequiredView(source, R.id.iv4_test_questions_types1, "method 'btnTypes1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.btnTypes1Click(p0);
            }
        });
    }

    /**
     * unbind only sets the view fields to null. The listeners stay attached to the views and still
     * refer to target. Calling it before bind just writes nulls.
     */
    @Override public void unbind(
            T target
    ) {
        // Fields are cleared in the same order bind set them, covering each one bind assigned, so
        // code that reads them after unbind must handle null.
        target.tvBack = null;
        target.tvTitle = null;
        target.horizontalScrollView = null;
        target.ivProgressBar = null;
        target.hScrollViewLl = null;
        target.rlHomeCheckpoint = null;
        target.rlHomeAudio = null;
        target.radioGroup = null;
        target.tvCountdown = null;
        target.tvTestQuestionstype4 = null;
        target.btnCg = null;
        target.viewTestQuestionType1 = null;
        target.viewTestQuestionType3 = null;
        target.viewTestQuestionType4 = null;
        target.ivTestQuestionType4 = null;
        target.tvTestQuestionsCurrent = null;
        target.tvTestQuestionsCount = null;
        target.tvTestQuestions = null;
        target.viewTestQuestionType5 = null;
        target.gvTestAnswerType = null;
        target.gvTestSelectAnswerType = null;
        target.mTestQuestionView1 = null;
        target.mTestQuestionView4 = null;
        target.mViewPager = null;
        target.vpPoints = null;
        target.viewStart = null;
        target.btnStart = null;
        // After this, every view field on target is null until bind runs again against a new
        // source.
        target.mCircularProgressBar = null;
    }
}
