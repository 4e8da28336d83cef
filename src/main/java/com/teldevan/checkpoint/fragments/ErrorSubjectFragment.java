/*
 * Runs a timed review of questions the user previously got wrong. Each time the fragment is
 * resumed or shown again, it resets its counters and posts the saved book id and level to the
 * server. setTbUnitTest parses the reply into the question list. nextTestQuestion drives the loop:
 * it hides every question layout, reads the item's type and hands it to the image-choice,
 * picture-and-button, or letter-arrangement setup. The click handlers grade one answer, report it
 * through studyUpload and schedule the next question on mHandler. Nothing is graded until btnStart
 * sets isStart, and isRepeatClick allows one grading per question.
 */
package com.teldevan.checkpoint.fragments;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.adapter.CommonAdapter;
import com.teldevan.checkpoint.adapter.ViewHolder;
import com.teldevan.checkpoint.model.EventUtil;
import com.teldevan.checkpoint.model.TestError;
import com.teldevan.checkpoint.utils.AlertDialogIcon;
import com.teldevan.checkpoint.utils.DisplayUtil;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.utils.Utilities;
import com.teldevan.checkpoint.view.CircularProgressBar;
import com.teldevan.checkpoint.view.HomeSettingViewPw;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题
 */
public class ErrorSubjectFragment extends BaseFragment {



    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_progress_bar)
    ImageView ivProgressBar;



    @Bind(R.id.rl_home_checkpoint)
    RelativeLayout rlHomeCheckpoint;             //----模块1.布局
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    @Bind(R.id.tv_test_questions_type4)
    TextView tvTestQuestionstype4;                 //----题型4.文字
    @Bind(R.id.view_test_question_type1)
    View viewTestQuestionType1;                     //----模块2.布局
    @Bind(R.id.view_test_question_type3)
    ImageView viewTestQuestionType3;                //题型3.布局
    @Bind(R.id.view_test_question_type4)
    View viewTestQuestionType4;                     //题型4.布局
    @Bind(R.id.iv_test_question_type4)
    ImageView ivTestQuestionType4;                  //图片
    @Bind(R.id.tv_test_questions_current)
    TextView tvTestQuestionsCurrent;                //当前题
    @Bind(R.id.tv_test_questions_count)
    TextView tvTestQuestionsCount;                  //共几题
    @Bind(R.id.tv_test_question)
    TextView tvTestQuestions;                       //题目文字
    @Bind(R.id.v_test_question_view5)
    View viewTestQuestionType5;                     //题型5.布局
    @Bind(R.id.gv_test_answer_type5)
    GridView gvTestAnswerType;                      //题型5.gv
    @Bind(R.id.gv_test_select_answer_type5)
    GridView gvTestSelectAnswerType;                //题型5.gv
    @Bind(R.id.view_types_4)
    View mTestQuestionView4;
    @Bind(R.id.view_types1)
    View mTestQuestionView1;

    @Bind(R.id.rl_start)
    RelativeLayout viewStart;
    @Bind(R.id.btn_start)
    Button btnStart;                                 //----模块开始
    @Bind(R.id.circularProgressBar)
    CircularProgressBar mCircularProgressBar;



    /**
     * Last parsed server reply; its data list becomes mListUnitTest.
     */
    private TestError unitTest;
    /**
     * Questions in the order shown; read by position through testQuestionIndex.
     */
    private List<TestError.DataBean> mListUnitTest;

    /**
     * For type 5, one entry per letter slot, in slot order. An empty string marks an empty slot,
     * and concatenating the entries gives the user's answer.
     */
    private List<String> selectWords;
    /**
     * Replaced on every playback; the previous player is released first.
     */
    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;
    private Button btnOneTypes4;
    private Button btnTwoTypes4;
    private Button btnThreeTypes4;
    private Button btnFourTypes4;
    private RoundedImageView ivOneTypes1;
    private RoundedImageView ivTwoTypes1;
    private RoundedImageView ivThreeTypes1;
    private RoundedImageView ivFourTypes1;
    /**
     * Kept as double so the final correct/total division is not integer division; for example, 3
     * correct of 4 gives 0.75, not 0.
     */
    private double testQuestionsCountCorrect;
    private int testQuestionsCount;
    /**
     * The answer button whose option flag is 1 in the current type 3/4/6 question, so a wrong pick
     * can highlight it.
     */
    private Button rightBtn;
    private RoundedImageView rightRoundedImageView;
    /**
     * Seconds left on the current question's timer. btnStart resumes from it, and studyUpload
     * sends it as atime.
     */
    private long testTime = 0;
    private int wordId = 0;
    private boolean isStart = false;
    /**
     * Set once an answer is graded and cleared only in setVisibilityGone, so a question can be
     * scored at most once.
     */
    private boolean isRepeatClick = false;                      //防止重复点击
    private int unitId = 0;
    /**
     * Index of the next question to show. It is incremented after a question is set up, so while a
     * question is on screen it is one past that question.
     */
    private int testQuestionIndex = 0;
    private int types;
    CommonAdapter mAdapterAnswer;


    List<String> mDataGvTestAnswer;
    List<String> mDataGvTestSelectAnswer;
    CommonAdapter mAdapterSelectAnswer;
    private String correctAnswer = "";                          //正确答案
    /**
     * Background mode for the type 5 slot grid: 0 is the normal selector, 1 green after a correct
     * answer, 2 red after a wrong one.
     */
    private int stateBackground = 0;                            //选择答案背景变的状态
    /**
     * Position in the letter grid of a letter the user just took back out of a slot, so its cell
     * can be enabled again; -1 means none.
     */
    private int againSelect = -1;
    AlertDialogIcon alertDialog;


    private int progressBar = 0;
    /**
     * Steps the audio ring forward. Playback sends what=0 with progressBar left at 1. Each message
     * shows msg.what, then adds 20 and resends, giving 0, 21, 41, 61, 81, 101 and 121 at 100 ms
     * apart. At 121 the counter is at least 110, so the ring turns transparent and is set to 100.
     */
    private Handler mHandlerCircularProgressBar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCircularProgressBar.setProgress(msg.what);

            if (progressBar < 110) {
                // The assignment inside the argument both advances the counter and chooses the
                // value the next message will display.
                mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar = progressBar + 20, 100);
            } else {
                mCircularProgressBar.setPrimaryColor(Color.parseColor("#00000000"));
                mCircularProgressBar.setProgress(100);
            }
        }
    };

    private final String TAG = "ErrorSubjectFragment";
    private List<View> mVideoViews = new ArrayList<View>();

    /**
     * Pixels the top bar grows per question, derived in setTbUnitTest.
     */
    int progress = 0;
    /**
     * Full bar width in pixels: the device width minus 170 dp.
     */
    int progressBarMaxLength;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_error_subject;
    }

    @Override
    protected void setListeners() {

    }
    //为了恢复默认值
    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the review from the first question, with counters and the progress
        // bar reset.
        getTestError();
    }

    @Override
    public void initParams() {
        // Paired with the unregister in onDestroyView; delivers EventUtil posts to
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the question position, the score, the countdown label and the bar before deciding
     * whether a fetch is possible.
     */
    private void getTestError() {
        testQuestionIndex = 0;
        testQuestionsCountCorrect = 0;
        testQuestionsCount = 0;

        tvCountdown.setText("30");
        String bookName = PreferencesUtils.getString(mContext, "tbName");
        tvTitle.setText(bookName);

        // A start and end of 0 animate the bar down to zero width.
        performAnimate(ivProgressBar, 0, 0);
        int tbId = PreferencesUtils.getInt(getActivity(), "tbId", 0);
        // If the book id or the level was never saved (0 is the default), the user is sent to
        // BooksActivity instead of fetching.
        int level = PreferencesUtils.getInt(getActivity(), "level", 0);
        //判断版本内容和书籍编号和级别什么的是否存在,如果不存在返回到书籍
        if (tbId == 0 || level == 0) {
            //如果没有就返回到书籍
            gotoActivity(getActivity(), BooksActivity.class, null);
        } else {
            //直接获取错题即可
            RequestParams params = getUserIdAndToken();
            params.addBodyParameter("tbid", tbId + "");
            params.addBodyParameter("level", level + "");
            String url = "http://www.englishapp.example/api/tb/unit/test/err";
            // The reply comes back through onServerSuccess, which matches this same URL to route
            // it to setTbUnitTest.
            getDataFromServerByPost(url, params, true);
        }
    }

    @OnClick(R.id.btn_setting)
    public void btnSettingClick(View view) {
        // Shows the settings popup under the button, shifted 360 px left and 5 px down.
        new HomeSettingViewPw(mContext).showAsDropDown(view, -360, 5);
    }

    /**
     * Runs the delayed next-question posts; onDestroyView clears all of them.
     */
    Handler mHandler = new Handler();
    /**
     * A single shared instance, so the timer's timeout post can be found again and removed by
     * removeCallbacks when the review ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            nextTestQuestion();
        }
    };

    private void nextTestQuestion() {
        // With no questions loaded, only a toast is shown and no state changes.
        if (mListUnitTest == null || mListUnitTest.isEmpty()) {
            showToast("暂无错题", MTOAST_DURATION);
            return;
        }
        try {
            // Every question has been handed out, so show the score. For example, 3 correct of 4
            // formats as a locale percentage such as 75%. The divisor cannot be 0 here because the
            // list is non-empty.
            if (testQuestionIndex >= mListUnitTest.size()) {
                mHandler.removeCallbacks(runnable);
                //测试完成
                cancelCountDownTimer();
                NumberFormat percentInstance = NumberFormat.getPercentInstance();
                String num = percentInstance.format(testQuestionsCountCorrect / testQuestionsCount);
                // Type 3 picks which dialog layout variant AlertDialogIcon shows.
                showAlertDialogNext(num, 3);

                testQuestionIndex = 0;
                testQuestionsCountCorrect = 0;
                testQuestionsCount = 0;

                tvCountdown.setText("30");
                tvTestQuestionsCurrent.setText("0/");

                setVisibilityGone();
                performAnimate(ivProgressBar, 0, 0);

                // Fetches the list again, so after the score dialog the review starts over from
                // the first question.
                getTestError();

            } else {
                if (isStart) {
                    // 31 rather than 30: the timer's first tick arrives with slightly under 31000
                    // ms left, so integer division makes the label start at 30.
                    testTime = 31;
                    cancelCountDownTimer();
                    startCountDownTimer(testTime);
                }
                setVisibilityGone();
                // Sends what=110 and leaves the counter at 111, so the ring handler shows 110
                // once, sees the counter at or above 110, and hides the ring at 100, clearing
                // leftovers from the last audio play.
                progressBar = 110;
                mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar++, 100);

                //显示当前第几题
                tvTestQuestionsCurrent.setText((testQuestionIndex + 1) + "/");

                // The type read here is also kept in types; initTestQuestionsTypesOne uses it to
                // choose between audio and text.
                types = mListUnitTest.get(testQuestionIndex).getTypes();
                Log.d(TAG,"TYPES="+types);
                // The item id and module id are kept for studyUpload, which reports them with the
                // answer.
                wordId = mListUnitTest.get(testQuestionIndex).getAqid();
                unitId = mListUnitTest.get(testQuestionIndex).getModid();
                setProgressBar();

                List<TestError.DataBean.OptionsBean> optionsBean = mListUnitTest.get(testQuestionIndex).getOptions();
                // Types 1 and 2 show four image options, 3 a picture with four buttons, 4 and 6 a
                // picture with text and four buttons, and 5 the letter grids. Any other value
                // leaves every layout hidden.
                switch (types) {
                    case 1:
                        initTestQuestionsTypesOne(optionsBean, mListUnitTest.get(testQuestionIndex));
                        break;
                    case 2:
                        initTestQuestionsTypesOne(optionsBean, mListUnitTest.get(testQuestionIndex));
                        break;
                    case 3:
                        initTestQuestionsTypesThreeOrFour(mListUnitTest.get(testQuestionIndex), 3);
                        break;
                    case 4:
                        initTestQuestionsTypesThreeOrFour(mListUnitTest.get(testQuestionIndex), 4);
                        break;
                    case 5:
                        initGvTestAnswerType(mListUnitTest.get(testQuestionIndex));
                        break;
                    case 6:
                        initTestQuestionsTypesThreeOrFour(mListUnitTest.get(testQuestionIndex), 4);
                        break;
                }
                // Advancing after the switch means an exception during setup skips the increment,
                // so myErrorUpload reports the index of the item that failed.
                if (testQuestionIndex < mListUnitTest.size()) {
                    testQuestionIndex++;
                }
            }
        } catch (Exception e) {
            myErrorUpload(e);
        }
    }

    //设置所有的布局隐藏
    private void setVisibilityGone() {
        // Clearing this flag here is what re-enables grading for the new question.
        isRepeatClick = false;
        //设置布局所有隐藏
        mTestQuestionView1.setVisibility(View.GONE);
        mTestQuestionView4.setVisibility(View.GONE);
        viewTestQuestionType1.setVisibility(View.GONE);
        viewTestQuestionType3.setVisibility(View.GONE);
        viewTestQuestionType4.setVisibility(View.GONE);
        viewTestQuestionType5.setVisibility(View.GONE);
        tvTestQuestions.setVisibility(View.GONE);
    }

    private void showAlertDialogNext(String str, int type) {
        // Closes any dialog still open, so at most one is held in alertDialog.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialogIcon(getActivity(), R.layout.alert_dialog_error_subject, type);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.setTvCorrectRate(str);
    }

    //Fragment隐藏和显示时都会调用这里
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Audio stops both on hiding and on showing again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (hidden) {
            // Hiding pauses the quiz: handlers ignore clicks and the countdown stops, while
            // testTime keeps the seconds that remain.
            isStart = false;
            cancelCountDownTimer();
        } else if (!hidden) {
            // Showing again brings back the start overlay and refetches, so the review restarts
            // rather than resuming.
            viewStart.setVisibility(View.VISIBLE);
            //获取错题
            getTestError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers and queued messages are stopped before unbinding, so no callback reaches a field
        // that unbind has nulled.
        cancelCountDownTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandlerCircularProgressBar.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 设置进度条宽度动画
     */
    private void performAnimate(final View target, final int start, final int end) {
        // Runs over 200 ms. Each step maps the animated value 1–100 to a fraction and interpolates
        // the width. For example, start 100 and end 150 at value 50 gives 100 + 0.5 × 50 = 125 px.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //获得当前动画的进度值(整型1-100之间)
                int currentValue = (Integer) animator.getAnimatedValue();
                //获得当前进度占整个动画的比例
                float fraction = currentValue / 100f;
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, start, end);
                // Setting the width on the layout params has no visible effect until a new layout
                // pass is requested.
                target.requestLayout();
            }
        });
        valueAnimator.setDuration(200).start();
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        if (url.equals("http://www.englishapp.example/api/tb/unit/test/err")) {
            setTbUnitTest(result);
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        // Any request failure only shows the message; no quiz state changes.
        showToast(msg, 3000);
    }

    private void setTbUnitTest(String result) {
        //判断服务器调用成功了没
        unitTest = JSONObject.parseObject(result, TestError.class);
        // A flag other than 1 shows the server's message and keeps the previous list.
        if (unitTest.getFlag() != 1) {
            showToast(unitTest.getMsg(), 3000);
        } else {
            // Starts the endless pulsing of the start button while it waits to be tapped.
            startAnimation();
            mListUnitTest = unitTest.getData();
            // The total is the denominator for the final percentage and the limit for isfinish in
            // studyUpload.
            testQuestionsCount = mListUnitTest.size();
            tvTestQuestionsCount.setText("" + testQuestionsCount);

            // For example, a 1080 px wide screen at density 3 gives 1080 − 510 = 570 px; with 10
            // questions each step is 57 px. Math.max keeps an empty list from dividing by zero.
            progressBarMaxLength = Utilities.getDeviceWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 170);
            progress = progressBarMaxLength / Math.max(mListUnitTest.size(), 1);
            //计算progressBar控件的宽度
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ivProgressBar.measure(w, h);


            // The first question is shown only when the position is at 0, which getTestError
            // guarantees before each fetch.
            if (testQuestionIndex == 0) {
                nextTestQuestion();
            }
        }
    }



    /**
     * Type 3 shows only the picture. Every other value passed also fills the picture-with-text
     * layout. Both then reset and refill the same four buttons.
     */
    private void initTestQuestionsTypesThreeOrFour(TestError.DataBean dataBean, int type) {
        String url = "http://www.englishapp.example" + dataBean.getPhoto();
        if (type == 3) {
            mTestQuestionView4.setVisibility(View.VISIBLE);
            viewTestQuestionType3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(viewTestQuestionType3);
        } else {
            mTestQuestionView4.setVisibility(View.VISIBLE);
            viewTestQuestionType4.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(ivTestQuestionType4);
            tvTestQuestionstype4.setText(dataBean.getText());
        }

        // The buttons are looked up in centerView on every call rather than cached.
        btnOneTypes4 = (Button) centerView.findViewById(R.id.btn_one_types_4);
        btnTwoTypes4 = (Button) centerView.findViewById(R.id.btn_two_types_4);
        btnThreeTypes4 = (Button) centerView.findViewById(R.id.btn_three_types_4);
        btnFourTypes4 = (Button) centerView.findViewById(R.id.btn_four_types_4);

        //                                此处要有Buttonbackground背景
        btnOneTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnTwoTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnThreeTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnFourTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);

        // At most the first four options are used. If fewer come back, the extra buttons keep the
        // text and tag from an earlier question.
        List<TestError.DataBean.OptionsBean> optionsBean = dataBean.getOptions();
        getOptionsBeanNameByIndex(btnOneTypes4, 0, optionsBean);
        getOptionsBeanNameByIndex(btnTwoTypes4, 1, optionsBean);
        getOptionsBeanNameByIndex(btnThreeTypes4, 2, optionsBean);
        getOptionsBeanNameByIndex(btnFourTypes4, 3, optionsBean);
    }

    private void getOptionsBeanNameByIndex(Button button, int index, List<TestError.DataBean.OptionsBean> optionsBean) {
        // An index past the end of the list leaves the button untouched.
        if (optionsBean.size() <= index) {

        } else {
            //空值判断防止闪退
            button.setText(optionsBean.get(index).getName() == null ? "" : optionsBean.get(index).getName());
            int flag = optionsBean.get(index).getFlag();
            if (flag == 1) {
                rightBtn = button;
            }
            // The tag holds the option's int flag; btnTypes4Click compares its string form with
            // "1".
            button.setTag(flag);
        }
    }

    @OnClick({R.id.btn_one_types_4, R.id.btn_two_types_4, R.id.btn_three_types_4, R.id.btn_four_types_4})
    public void btnTypes4Click(View view) {
        // Clicks before the start button is pressed, or while the fragment is hidden, are ignored.
        if (!isStart) {
            return;
        }
        if (!isRepeatClick) {
            isRepeatClick = true;
            String flag = view.getTag().toString();
            if (flag.equals("1")) {
                testQuestionsCountCorrect++;
                view.setBackgroundResource(R.drawable.home_btn_answer_word_right);
                // Uploading before nextTestQuestion matters: on the last question the index still
                // equals the total, so isfinish is sent as "1" before the end-of-review reset sets
                // it to 0.
                studyUpload(flag);
                nextTestQuestion();
            } else {
                // Any flag other than 1 is reported as 0. The correct button turns green and the
                // chosen one red, and both stay visible for 2 s before moving on.
                flag = "0";
                rightBtn.setBackgroundResource(R.drawable.home_btn_answer_word_right);
                view.setBackgroundResource(R.drawable.home_btn_answer_word_wrong);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextTestQuestion();
                    }
                }, 2000);
                studyUpload(flag);
            }
        }
    }


    //------题型5 start------
    private void initGvTestAnswerType(TestError.DataBean dataBean) {
        try {
            // Resets all type 5 state, since the previous question's lists and selections must not
            // carry over.
            stateBackground = 0;
            mDataGvTestAnswer = new ArrayList<String>();
            mDataGvTestSelectAnswer = new ArrayList<String>();
            correctAnswer = "";
            againSelect = -1;
            selectWords = new ArrayList<String>();

            viewTestQuestionType3.setVisibility(View.VISIBLE);
            viewTestQuestionType5.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load("http://www.englishapp.example" + dataBean.getPhoto())
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(viewTestQuestionType3);

            // The letters come from the first option's name, while the expected answer is the
            // item's text. A question with no options throws here, and the catch reports it.
            String name = dataBean.getOptions().get(0).getName();
            correctAnswer = dataBean.getText();
            char[] ca = name.toCharArray();
            for (int i = 0; i < ca.length; i++) {
                String word = ca[i] + "";
                mDataGvTestAnswer.add(word);
                selectWords.add("");
                mDataGvTestSelectAnswer.add("");
            }
            int mDataGvTestAnswerSize = mDataGvTestAnswer.size();
            // Fewer than 8 letters fit in one row with one column per letter; 8 or more use 9
            // columns. For example, 5 letters give 5 columns, and 12 give 9 columns over two rows.
            if (mDataGvTestAnswer.size() < 8) {
                gvTestAnswerType.setNumColumns(mDataGvTestAnswerSize);
                gvTestSelectAnswerType.setNumColumns(mDataGvTestAnswerSize);
            } else {
                gvTestAnswerType.setNumColumns(9);
                gvTestSelectAnswerType.setNumColumns(9);
            }

            mAdapterAnswer = new CommonAdapter<String>(getActivity(), mDataGvTestAnswer, R.layout.adapter_gv_test_answer_item) {
                @Override
                public void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.tv_content, s);
                    // When this cell's letter was just taken back, its pingCi tag is cleared and
                    // its normal background restored, so onGvItemClick treats it as unused again.
                    if (againSelect == position) {
                        holder.getView(R.id.tv_content).setTag(R.id.pingCi, "");
                        holder.getView(R.id.tv_content).setBackgroundResource(R.drawable.home_btn_letter2_selector);
                    }
                }
            };
            gvTestAnswerType.setAdapter(mAdapterAnswer);

            mAdapterSelectAnswer = new CommonAdapter<String>(getActivity(), mDataGvTestSelectAnswer, R.layout.adapter_gv_test_select_answer_item) {
                @Override
                public void convert(ViewHolder holder, String s, int position) {
                    // Filled slots hold "letter,position", for example "p,2", which shows "p" and
                    // tags the cell with "2". An empty slot splits to a single empty string and
                    // shows nothing.
                    String[] valTag = s.split(",");
                    if (valTag.length == 2) {
                        String tag = valTag[1];
                        holder.getView(R.id.tv_content).setTag(R.id.pingCiTwo, tag);
                    }
                    holder.setText(R.id.tv_content, valTag[0]);
                    if (stateBackground == 0) {
                        holder.getView(R.id.tv_content).setBackgroundResource(R.drawable.home_btn_letter2_selector);
                    } else if (stateBackground == 1) {
                        holder.getView(R.id.tv_content).setBackgroundColor(getResources().getColor(R.color.green));
                    } else if (stateBackground == 2) {
                        holder.getView(R.id.tv_content).setBackgroundColor(getResources().getColor(R.color.red));
                    }
                }
            };
            gvTestSelectAnswerType.setAdapter(mAdapterSelectAnswer);
        } catch (Exception e) {
            myErrorUpload(e);
        }
    }

    @OnItemClick(R.id.gv_test_answer_type5)
    public void onGvItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!isStart) {
            return;
        }
        try {

            // The clicked letter, read from the answer data by position.
            String val = mDataGvTestAnswer.get(i);
            int mDataGvTestAnswerSize = mDataGvTestAnswer.size();

            Object viewTag = view.getTag(R.id.pingCi);
            // An empty or missing pingCi tag means this letter is not already placed in a slot.
            if (viewTag == null || viewTag.toString().length() == 0) {
                //1.记录值
                for (int a = 0; a < mDataGvTestSelectAnswer.size(); a++) {
                    if (mDataGvTestSelectAnswer.get(a).length() == 0) {
                        // Fills the first empty slot and records where the letter came from, so
                        // removing it later can re-enable the right cell.
                        mDataGvTestSelectAnswer.set(a, val + "," + i);
                        break;
                    }
                }
                mAdapterSelectAnswer.notifyDataSetChanged();
                //2.记录位置
                view.setTag(R.id.pingCi, i);
                view.setBackgroundResource(R.drawable.home_btn_letter4_selector);

                //3.选中的集合
                for (int a = 0; a < selectWords.size(); a++) {
                    if (selectWords.get(a).length() == 0) {
                        selectWords.set(a, val);
                        break;
                    }
                }
            }
            int selectWordSize = 0;
            for (int a = 0; a < selectWords.size(); a++) {
                if (selectWords.get(a).length() > 0) {
                    selectWordSize++;
                }
            }
            // Grades only when every slot holds a letter. For example, answer "cat" with slots t,
            // a, c joins to "tac", which does not match.
            if (mDataGvTestAnswerSize == selectWordSize && !isRepeatClick) {
                isRepeatClick = true;
                //匹配是否正确
                String words = "";
                for (String temp : selectWords) {
                    words += temp;
                }
                if (words.equals(correctAnswer)) {
                    testQuestionsCountCorrect++;
                    stateBackground = 1;

                    // A correct answer turns the slots green and moves on after 500 ms.
                    setHandlerNextTestQuestion(500);
                    studyUpload("1");
                } else {
                    char[] ca = correctAnswer.toCharArray();

                    // A wrong answer replaces the slots with the correct letters in red for 2 s.
                    // These entries carry no position suffix.
                    mDataGvTestSelectAnswer.clear();
                    for (int a = 0; a < ca.length; a++) {
                        mDataGvTestSelectAnswer.add(ca[a] + "");
                    }
                    stateBackground = 2;
                    mAdapterSelectAnswer.notifyDataSetChanged();

                    setHandlerNextTestQuestion(2000);
                    studyUpload("0");
                }
            }
        } catch (Exception e) {
            myErrorUpload(e);
        }
    }

    @OnItemClick(R.id.gv_test_select_answer_type5)
    public void onGvTestSelectAnswerType5ItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // A slot cell tagged with its source position sends that letter back to the answer grid
        // through againSelect and empties the matching selectWords entry.
        Object tag = view.getTag(R.id.pingCiTwo);
        if (tag != null && tag.toString().length() > 0) {
            againSelect = Integer.parseInt(tag.toString());
            selectWords.set(i, "");
        }
        // The slot's display entry is cleared whether or not the cell had a tag; both grids are
        // then redrawn.
        mDataGvTestSelectAnswer.set(i, "");
        mAdapterSelectAnswer.notifyDataSetChanged();
        mAdapterAnswer.notifyDataSetChanged();
    }

    private void setHandlerNextTestQuestion(long delayMillis) {
        // Each call posts a fresh runnable, so the end-of-review removeCallbacks does not cancel
        // these.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextTestQuestion();
            }
        }, delayMillis);
    }
    //------题型5 end------

    //------题型1 start------
    private void initTestQuestionsTypesOne(List<TestError.DataBean.OptionsBean> optionsBean, TestError.DataBean dataBean) {
        // Shows the four image options for types 1 and 2.
        mTestQuestionView1.setVisibility(View.VISIBLE);
        viewTestQuestionType1.setVisibility(View.VISIBLE);

        // The image views are looked up only once and cached. Later calls reset the border colours
        // left over from the previous answer's highlight.
        if (ivOneTypes1 == null) {
            ivOneTypes1 = (RoundedImageView) centerView.findViewById(R.id.iv1_test_questions_types1);
            ivTwoTypes1 = (RoundedImageView) centerView.findViewById(R.id.iv2_test_questions_types1);
            ivThreeTypes1 = (RoundedImageView) centerView.findViewById(R.id.iv3_test_questions_types1);
            ivFourTypes1 = (RoundedImageView) centerView.findViewById(R.id.iv4_test_questions_types1);
        } else {
            ivOneTypes1.setBorderColor(getActivity().getResources().getColor(R.color.border_color));
            ivTwoTypes1.setBorderColor(getActivity().getResources().getColor(R.color.border_color));
            ivThreeTypes1.setBorderColor(getActivity().getResources().getColor(R.color.border_color));
            ivFourTypes1.setBorderColor(getActivity().getResources().getColor(R.color.border_color));
        }
        setImageUrl(ivOneTypes1, 0, optionsBean);
        setImageUrl(ivTwoTypes1, 1, optionsBean);
        setImageUrl(ivThreeTypes1, 2, optionsBean);
        setImageUrl(ivFourTypes1, 3, optionsBean);

        if (types == 1) {
            mTestQuestionView1.setVisibility(View.VISIBLE);
            //初始化播放语音
            String audioUrl = "http://www.englishapp.example" + dataBean.getAudio().toString();
            // The listener is replaced for each question and captures that question's audio URL.
            // Tapping resets the ring counter and colour before playback.
            viewTestQuestionType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar = 0;
                    mCircularProgressBar.setPrimaryColor(Color.parseColor("#F6873A"));
                    playerAudio(audioUrl);
                }
            });
        } else {
            //单词
            viewTestQuestionType1.setVisibility(View.GONE);
            // For type 2 the audio area is hidden and the item's text is shown as the prompt.
            tvTestQuestions.setVisibility(View.VISIBLE);
            tvTestQuestions.setText(dataBean.getText());
        }
    }

    private void playerAudio(String audioUrl) {
        try {
            // Any previous player is released before a new one is made, so only one holds the
            // audio stream.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            // prepare runs synchronously, so start begins only after the source is ready; any
            // failure falls to the toast.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Sends the first ring message with value 0, which starts the stepping traced at
            // mHandlerCircularProgressBar.
            mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar++, 100);
        } catch (Exception e) {
            showToast("播放失败" + audioUrl, 3000);
        }
    }

    private void setImageUrl(RoundedImageView iv, int index, List<TestError.DataBean.OptionsBean> optionsBeans) {
        // Like getOptionsBeanNameByIndex, a missing option leaves the image as it was.
        if (optionsBeans.size() <= index) {

        } else {
            TestError.DataBean.OptionsBean optionsBean = optionsBeans.get(index);
            String url = "http://www.englishapp.example" + optionsBean.getPhoto();
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(iv);
            int flag = optionsBean.getFlag();
            if (flag == 1) {
                rightRoundedImageView = iv;
            }
            // The flag is stored under the tag_first key, which btnTypes1Click reads.
            iv.setTag(R.id.tag_first, flag);
        }
    }

    @OnClick({R.id.iv1_test_questions_types1, R.id.iv2_test_questions_types1, R.id.iv3_test_questions_types1, R.id.iv4_test_questions_types1})
    public void btnTypes1Click(View view) {
        if (!isStart) {
            return;
        }
        if (!isRepeatClick) {
            isRepeatClick = true;
            String flag = view.getTag(R.id.tag_first).toString();
            // A correct pick waits 1 s before the next question. A wrong one waits 2 s so that the
            // green correct border and the pink chosen border can be seen.
            long delayMillis = 1000;
            RoundedImageView roundedImageView = (RoundedImageView) view;
            if (flag.equals("1")) {
                testQuestionsCountCorrect++;
                roundedImageView.setBorderColor(getActivity().getResources().getColor(R.color.light_green));
            } else {
                delayMillis = 2000;
                rightRoundedImageView.setBorderColor(getActivity().getResources().getColor(R.color.light_green));
                roundedImageView.setBorderColor(getActivity().getResources().getColor(R.color.pink));
                flag = "0";
            }
            // Uploaded before the delayed advance, so isfinish reflects the question just
            // answered.
            studyUpload(flag);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextTestQuestion();
                }
            }, delayMillis);
        }
    }

    private void setProgressBar() {
        int width = ivProgressBar.getWidth();
        // Below the maximum the bar grows by one step; otherwise it restarts at one step. For
        // example, with max 570 and step 57 it goes 57, 114, …, 570, then 57 again.
        if (width < progressBarMaxLength) {
            performAnimate(ivProgressBar, ivProgressBar.getWidth(), ivProgressBar.getWidth() + progress);
        } else {
            performAnimate(ivProgressBar, ivProgressBar.getWidth(), progress);
        }
    }

    /**
     * 获取级别
     */
    private void getLevel() {
        // Posts the stored user credentials to the level endpoint without the third flag used by
        // getTestError.
        String url = "http://www.englishapp.example/api/user/level";
        RequestParams params = getUserIdAndToken();
        getDataFromServerByPost(url, params);
    }

    private void showAlertDialogLevel() {

        // An unset level (0) opens the level-setting dialog.
        int level = PreferencesUtils.getInt(mContext, "level", 0);
        if (level == 0) {                                //未设置级别
            alertDialog = new AlertDialogIcon(getActivity(), R.layout.alert_dialog_level_setting, 4);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            return;
        }
    }

    //上传语音
    private void uploadVideo() {
        RequestParams params = getUserIdAndToken();
        // Returns early if no credentials are available.
        if (params == null) {
            return;
        }
        params.addBodyParameter("tbid", "" + PreferencesUtils.getInt(mContext, "tbId"));
        params.addBodyParameter("level", "" + PreferencesUtils.getInt(mContext, "level"));
        params.addBodyParameter("unitid", "" + PreferencesUtils.getInt(mContext, "unitId"));
        params.addBodyParameter("videoid", "111");
        // Uploads a fixed file under external storage together with the saved book, level and unit
        // ids.
        String path = Environment.getExternalStorageDirectory().toString() + "//wlEnglish//test1.mp3";
        params.addBodyParameter("file", new File(path));
        getDataFromServerByPost("http://www.englishapp.example/api/video/upload", params);
    }


    /**
     * EventBus 让被选中的书籍可以成为标题
     */
    public void onEventMainThread(EventUtil eventUtil) {
        // Type 0 replaces the title with the event message, type 1 advances to the next question,
        // and any other type is ignored.
        if (eventUtil.getType() == 0) {
            tvTitle.setText(eventUtil.getMessage());
        } else if (eventUtil.getType() == 1) {
            nextTestQuestion();
        }
    }


    /**
     * Reports one graded answer: the current item and module ids, the seconds left, and the flag
     * "1" or "0".
     */
    private void studyUpload(String flag) {
        String url = "http://www.englishapp.example/api/study/upload";
        RequestParams params = getUserIdAndToken();
        //wordid,tbid,level,unitid,atime,flag,res,isfinish
        params.addBodyParameter("wordid", wordId + "");
        params.addBodyParameter("tbid", PreferencesUtils.getInt(mContext, "tbId") + "");
        params.addBodyParameter("level", PreferencesUtils.getInt(mContext, "level") + "");
        params.addBodyParameter("unitid", unitId + "");
        params.addBodyParameter("atime", testTime + "");
        params.addBodyParameter("flag", flag);
        params.addBodyParameter("res", "0");
        // Because testQuestionIndex is already one past the shown question, answering the last of
        // 5 gives 5 < 5, which is false, so "1" is sent.
        String isfinish = (testQuestionIndex < testQuestionsCount) ? "0" : "1";
        params.addBodyParameter("isfinish", isfinish);


        getDataFromServerByPost(url, params);
    }


    /**
     * Ticks once a second over the given number of seconds.
     */
    private void startCountDownTimer(long seconds) {
        // 另开有限总时间（如100秒），和时间跨度（如1秒），通过onTick方法来更新减少的时间数
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            //每一个countDownInterval（秒）  回调一次方法
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the whole seconds remaining, so a pause and resume restarts from this
                // value.
                testTime = millisUntilFinished / 1000;

                tvCountdown.setText(testTime + "");
            }

            @Override
            public void onFinish() {
                // On timeout the question is not graded or uploaded; the shared runnable moves on
                // after 1 s.
                tvCountdown.setText("0");
                //进入下一题
                mHandler.postDelayed(runnable, 1000);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.btn_start)
    public void btnStart(View view) {
        isStart = true;
        viewStart.setVisibility(View.GONE);

        // Tag "0" means the first start, which relabels the button, switches its tag to "1" and
        // gives a full 31 s. Tag "1" resumes with the seconds saved in testTime.
        if (view.getTag().toString().equals("0")) {
            btnStart.setText("继续复习");
            btnStart.setTag("1");
            //开始倒计时
            startCountDownTimer(31);
        } else if (view.getTag().toString().equals("1")) {
            startCountDownTimer(testTime);
        }
    }

    private void startAnimation() {

        // The enlarge and shrink animations each start the other when they end, so the button
        // pulses until another animation replaces them.
        final Animation animationStart = AnimationUtils.loadAnimation(mContext, R.anim.home_btn_enlarge);
        animationStart.setDuration(2000);
        final Animation animationTop = AnimationUtils.loadAnimation(mContext, R.anim.home_btn_narrow);
        animationTop.setDuration(2000);
        btnStart.startAnimation(animationStart);

        animationStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnStart.startAnimation(animationTop);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnStart.startAnimation(animationStart);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 发送错误统计
     */
    private void myErrorUpload(Exception e) {
        String strError = "ErrorFragment.java ";
        // Adds the zero-based question index and the question type to the message, then reports
        // both the text and the exception itself.
        strError = strError + ", 第几题testQuestionIndex=" + testQuestionIndex + "(下标0开始)";
        strError = strError + ", 题型types=" + types + ", " + e.getMessage();
        MobclickAgent.reportError(mContext, strError);
        MobclickAgent.reportError(mContext, e);
    }
}
