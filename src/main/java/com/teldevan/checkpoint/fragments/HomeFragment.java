/*
 * Runs the home quiz for the current textbook, level and unit, plus a listening pager over the
 * same questions. On resume or when shown, getTbUnit either opens book selection, fetches the
 * level, or loads the units. setTbUnitTest builds one button per unit, and selectUnit picks one.
 * showUnitStart resets the counters and shows the first question paused. btnStart starts or
 * resumes the countdown; each answer handler records a result with studyUpload and advances
 * through nextTestQuestion, directly or via runnable on mHandler. After the last question a score
 * is posted and a result dialog appears.
 */
package com.teldevan.checkpoint.fragments;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.teldevan.checkpoint.model.TbUnit;
import com.teldevan.checkpoint.model.TestError;
import com.teldevan.checkpoint.utils.AlertDialogIcon;
import com.teldevan.checkpoint.utils.DisplayUtil;
import com.teldevan.checkpoint.utils.NetConstantValue;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.utils.Utilities;
import com.teldevan.checkpoint.view.CircularProgressBar;
import com.teldevan.checkpoint.view.HomeSettingViewPw;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 首页闯关
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shown only while a run is under way; tapping it resets the unit through showUnitStart.
     */
    @Bind(R.id.btn_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @Bind(R.id.hScrollView_ll)
    LinearLayout hScrollViewLl;                     //单元按钮
    @Bind(R.id.rl_home_checkpoint)
    RelativeLayout rlHomeCheckpoint;             //----模块1.布局
    @Bind(R.id.rl_home_audio)
    RelativeLayout rlHomeAudio;                  //听音布局
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    @Bind(R.id.tv_test_questions_type4)
    TextView tvTestQuestionstype4;                 //----题型4.文字
    @Bind(R.id.btn_cg)
    Button btnCg;                                   //当前单元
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
    @Bind(R.id.view_types1)
    View mTestQuestionView1;
    @Bind(R.id.view_types_4)
    View mTestQuestionView4;
    @Bind(R.id.vp_video)
    ViewPager mViewPager;                           //听音图片
    @Bind(R.id.vp_points)
    LinearLayout vpPoints;

    @Bind(R.id.rl_start)
    RelativeLayout viewStart;
    @Bind(R.id.btn_start)
    Button btnStart;                                 //----模块开始
    @Bind(R.id.circularProgressBar)
    CircularProgressBar mCircularProgressBar;


    /**
     * Last unit list reply; selectUnit and the type 10 event read units from it by index.
     */
    private TbUnit unitTest;
    /**
     * Questions of the selected unit; null means there are none, which nextTestQuestion and
     * showUnitStart both check.
     */
    private List<TestError.DataBean> mListUnitTest;
    private int unitIndex = 0;

    private List<String> selectWords;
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
     * Count of correct answers in the current run, kept as a double so the score division is not
     * integer division.
     */
    private double testQuestionsCountCorrect;
    /**
     * Number of questions in the unit, set in showUnitStart; it is also the number of dots built
     * in initAudioPager.
     */
    private int testQuestionsCount;
    /**
     * Set while a question's options are filled, to the button whose flag is 1, so a wrong answer
     * can highlight the right one.
     */
    private Button rightBtn;
    private RoundedImageView rightRoundedImageView;
    /**
     * Seconds left on the countdown, updated on each tick; sent as atime and used to resume after
     * a pause.
     */
    private long testTime = 0;
    private int wordId = 0;
    /**
     * True only while a run is active; answer clicks are ignored while it is false, for example on
     * the first question before Start is pressed.
     */
    private boolean isStart = false;
    /**
     * Set on the first answer to a question and cleared by setVisibilityGone when the next
     * question is drawn.
     */
    private boolean isRepeatClick = false;                      //防止重复点击
    private int unitId = 0;
    /**
     * Index of the next question to show. It is advanced right after a question is drawn, so while
     * answering it equals the current question's 1-based number.
     */
    private int testQuestionIndex = 0;
    private int types;
    CommonAdapter mAdapterAnswer;

    List<String> mDataGvTestAnswer;
    List<String> mDataGvTestSelectAnswer;
    CommonAdapter mAdapterSelectAnswer;
    private String correctAnswer = "";                          //正确答案
    /**
     * 0 draws answer slots normally, 1 draws them green after a right spelling, and 2 draws them
     * red after a wrong one.
     */
    private int stateBackground = 0;                            //选择答案背景变的状态
    /**
     * Answer-tile position just returned from the slot grid; its convert clears that tile's used
     * mark so it can be picked again.
     */
    private int againSelect = -1;
    AlertDialogIcon alertDialog;


    /**
     * Next value for the round progress ring, and also its stop test: messages keep coming until
     * it reaches 110.
     */
    private int progressBar = 0;
    /**
     * Drives the ring by posting itself messages whose what field is the progress to show.
     */
    private Handler mHandlerCircularProgressBar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCircularProgressBar.setProgress(msg.what);

            // Example from an audio tap: progressBar 0 is sent, then 21, 41, 61, 81, 101 and 121
            // about 100 ms apart; when 121 arrives the colour is switched and the ring is fixed at
            // 100.
            if (progressBar < 110) {
                mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar = progressBar + 20, 100);
            } else {
                mCircularProgressBar.setPrimaryColor(Color.parseColor("#00000000"));
                mCircularProgressBar.setProgress(100);
            }
        }
    };

    /**
     * Pixel width the progress bar grows per question, computed in showUnitStart.
     */
    int progress = 0;
    /**
     * Usable bar width: device width minus 170 dp.
     */
    int progressBarMaxLength;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPoints(position);
            }
        });
    }

    @Override
    public void initParams() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload; onHiddenChanged covers the moment it becomes
        // visible.
        if (!isHidden()) {
            getTbUnit();
        }
    }

    private void getTbUnit() {
        tvTitle.setText(PreferencesUtils.getString(mContext, "tbName"));
        int tbId = PreferencesUtils.getInt(mContext, "tbId", 0);
        int level = PreferencesUtils.getInt(mContext, "level", 0);
        // The checks run in order: with no book the book list opens, with no level the server is
        // asked for one, and only with both set are the units requested.
        if (tbId == 0) {
            //没有书籍就去选书
            gotoActivity(getActivity(), BooksActivity.class, null);
        } else if (level == 0) {
            // setLevel calls back into getTbUnit when the reply holds a non-zero level.
            getLevel();
        } else {
            RequestParams params = getUserIdAndToken();
            if (params == null) {
                return;
            }
            params.addBodyParameter("tbid", tbId + "");
            params.addBodyParameter("level", level + "");
            getDataFromServerByPost(NetConstantValue.TB_UNIT, params, true);
        }
    }

    @OnClick(R.id.btn_setting)
    public void btnSettingClick(View view) {
        new HomeSettingViewPw(mContext).showAsDropDown(view, -360, 5);
    }

    @OnClick(R.id.btn_back)
    public void tvBackOnClick(View view) {
        showUnitStart();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Returning to the quiz only stops audio; the run stays paused until Start is pressed.
            case R.id.rb_home_checkpoint:
                stopAudio();
                rlHomeCheckpoint.setVisibility(View.VISIBLE);
                rlHomeAudio.setVisibility(View.GONE);
                break;
            case R.id.rb_home_audio:
                // Switching to listening pauses the run, so the countdown cannot advance questions
                // unseen.
                pauseTest();
                rlHomeCheckpoint.setVisibility(View.GONE);
                rlHomeAudio.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * mHandler only ever carries runnable, which advances to the next question; pending posts are
     * removed before each advance and on pause.
     */
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            nextTestQuestion();
        }
    };

    private void nextTestQuestion() {
        // Clears any pending delayed advance, so a countdown finish and an answer cannot both move
        // on.
        mHandler.removeCallbacks(runnable);
        if (mListUnitTest == null) {
            showToast("暂无试题", MTOAST_DURATION);
            return;
        }
        try {
            if (testQuestionIndex >= mListUnitTest.size()) {
                //测试完成
                int score = (int) Math.round(testQuestionsCountCorrect * 100 / testQuestionsCount);
                NumberFormat percentInstance = NumberFormat.getPercentInstance();
                String num = percentInstance.format(testQuestionsCountCorrect / testQuestionsCount);
                tbUnitTest(score);
                showUnitStart();
                showAlertDialogNext(num, score >= 60 ? 2 : 3);
            } else {
                // The countdown restarts only while running. When showUnitStart draws the first
                // question the run is paused, and Start begins the timer instead.
                if (isStart) {
                    testTime = 31;
                    cancelCountDownTimer();
                    startCountDownTimer(testTime);
                }
                setVisibilityGone();
                // Sending 110 leaves progressBar at 111, so the ring handler runs once and resets
                // the ring rather than animating.
                progressBar = 110;
                mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar++, 100);

                //显示当前第几题
                tvTestQuestionsCurrent.setText((testQuestionIndex + 1) + "/");

                types = mListUnitTest.get(testQuestionIndex).getTypes();
                wordId = mListUnitTest.get(testQuestionIndex).getAqid();
                // Must run before the index increment below, so the bar's target is progress times
                // the 1-based question number.
                setProgressBar();

                List<TestError.DataBean.OptionsBean> optionsBean = mListUnitTest.get(testQuestionIndex).getOptions();
                // Types 1 and 2 share the four-picture layout; 3 shows a picture and 4 and 6 show
                // a picture with text, both with four word buttons; 5 is the spelling grid. Any
                // other value draws nothing but still advances the index.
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
                if (testQuestionIndex < mListUnitTest.size()) {
                    testQuestionIndex++;
                }
            }
        } catch (Exception e) {
            // Any exception while drawing a question is reported through myErrorUpload instead of
            // propagating.
            myErrorUpload(e);
        }
    }

    //设置所有的布局隐藏
    private void setVisibilityGone() {
        // Resetting this flag here is what re-enables answer clicks for each new question.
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
        // Closes a still-open result dialog, so only one is on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialogIcon(getActivity(), R.layout.alert_dialog_next_test, type);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.setTvCorrectRate(str);
    }

    //暂停测试,停止倒计时和语音
    private void pauseTest() {
        isStart = false;
        mHandler.removeCallbacks(runnable);
        // Removing every message stops the ring animation midway.
        mHandlerCircularProgressBar.removeCallbacksAndMessages(null);
        cancelCountDownTimer();
        stopAudio();
        // The start overlay covers the quiz again, and btnStart resumes from the saved testTime.
        viewStart.setVisibility(View.VISIBLE);
    }

    //回到单元的开始
    private void showUnitStart() {
        pauseTest();
        tvBack.setVisibility(View.GONE);
        btnStart.setText("开始闯关");
        // Tag 0 tells btnStart this is a fresh run that needs the full 31 seconds; a resume uses
        // tag 1.
        btnStart.setTag("0");
        testQuestionIndex = 0;
        testQuestionsCountCorrect = 0;
        testQuestionsCount = mListUnitTest == null ? 0 : mListUnitTest.size();
        testTime = 0;
        tvCountdown.setText("30");
        tvTestQuestionsCurrent.setText("0/");
        tvTestQuestionsCount.setText("" + testQuestionsCount);
        setVisibilityGone();
        if (testQuestionsCount > 0) {
            // Example: a 1080 px wide screen at 3x density loses 510 px, leaving 570; with 10
            // questions each step is 57 px.
            progressBarMaxLength = Utilities.getDeviceWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 170);
            progress = progressBarMaxLength / testQuestionsCount;
            // Draws the first question while isStart is still false, so it shows but cannot be
            // answered and no timer starts.
            nextTestQuestion();
        } else {
            // With no questions the bar shrinks back to zero width.
            performAnimate(ivProgressBar, ivProgressBar.getLayoutParams().width, 0);
        }
    }

    //Fragment隐藏和显示时都会调用这里
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the run; showing reloads book, level and units from preferences and the
        // server.
        if (hidden) {
            pauseTest();
        } else {
            getTbUnit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pauseTest();
        // The unregister matches the register in initParams; unbind comes last so pauseTest can
        // still reach bound views such as viewStart.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 设置进度条宽度动画
     */
    private void performAnimate(final View target, final int start, final int end) {
        // The animator only supplies a progress value from 1 to 100; the width itself is
        // interpolated between start and end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //获得当前动画的进度值(整型1-100之间)
                int currentValue = (Integer) animator.getAnimatedValue();
                //获得当前进度占整个动画的比例
                float fraction = currentValue / 100f;
                // Example: start 0, end 57 and value 50 give fraction 0.5 and width 28, since
                // IntEvaluator truncates 28.5.
                target.getLayoutParams().width = mEvaluator.evaluate(fraction, start, end);
                target.requestLayout();
            }
        });
        valueAnimator.setDuration(200).start();
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        // Only the level and unit replies are handled; replies to the score and answer uploads
        // fall through untouched.
        if (url.equals(NetConstantValue.GET_LEVEL)) {
            setLevel(result);
        } else if (url.equals(NetConstantValue.TB_UNIT)) {
            setTbUnitTest(result);
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        showToast(msg, 3000);
    }

    private void setTbUnitTest(String result) {
        //判断服务器调用成功了没
        unitTest = JSONObject.parseObject(result, TbUnit.class);
        // A flag other than 1 keeps the previous units and buttons as they were.
        if (unitTest.getFlag() != 1) {
            showToast(unitTest.getMsg(), 3000);
            return;
        }
        hScrollViewLl.removeAllViews();
        List<TbUnit.DataBean> units = unitTest.getData();
        // With no units the quiz is reset to empty and the pager is rebuilt with no pages, instead
        // of keeping the previous unit's questions.
        if (units == null || units.size() == 0) {
            showToast("暂无单元", MTOAST_DURATION);
            mListUnitTest = null;
            btnCg.setText("");
            showUnitStart();
            initAudioPager();
            return;
        }
        int selectIndex = 0;
        // The unit saved by the last selectUnit is preselected; if no unit id matches, the first
        // unit is used.
        int savedUnitId = PreferencesUtils.getInt(mContext, "unitId");
        for (int i = 0; i < units.size(); i++) {
            // Copied into a final local so each button's listener selects its own index.
            final int index = i;
            Button button = new Button(mContext);
            button.setText(units.get(i).getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectUnit(index);
                }
            });
            hScrollViewLl.addView(button);
            if (units.get(i).getUnitid() == savedUnitId) {
                selectIndex = i;
            }
        }
        // Called after all buttons are added, because selectUnit scrolls to the child at that
        // index.
        selectUnit(selectIndex);
    }

    //选中单元
    private void selectUnit(int index) {
        unitIndex = index;
        TbUnit.DataBean unit = unitTest.getData().get(index);
        unitId = unit.getUnitid();
        // Saved so the next unit reply reselects this unit.
        PreferencesUtils.putInt(mContext, "unitId", unitId);
        btnCg.setText(unit.getName());
        // Scrolls the strip so the chosen unit's button sits at its left edge.
        horizontalScrollView.smoothScrollTo(hScrollViewLl.getChildAt(index).getLeft(), 0);
        mListUnitTest = unit.getList();
        // showUnitStart must run before initAudioPager, since the dots are built from the
        // testQuestionsCount it sets.
        showUnitStart();
        initAudioPager();
    }

    //------听音 start------
    private void initAudioPager() {
        // One page per question; a null list becomes an empty pager.
        mViewPager.setAdapter(new AudioPagerAdapter(mListUnitTest));
        vpPoints.removeAllViews();
        int size = DisplayUtil.dip2px(mContext, 8);
        // One square dot per question, 8 dp in size, with half-size margins on both sides.
        for (int i = 0; i < testQuestionsCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            vpPoints.addView(new View(mContext), params);
        }
        setPoints(0);
    }

    private void setPoints(int position) {
        for (int i = 0; i < vpPoints.getChildCount(); i++) {
            // Only the dot for the shown page is green; all others use the border colour.
            int color = i == position ? R.color.green : R.color.border_color;
            vpPoints.getChildAt(i).setBackgroundColor(getResources().getColor(color));
        }
    }

    private class AudioPagerAdapter extends PagerAdapter {
        private List<TestError.DataBean> list;

        AudioPagerAdapter(List<TestError.DataBean> list) {
            this.list = list == null ? new ArrayList<TestError.DataBean>() : list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the image views themselves, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final TestError.DataBean dataBean = list.get(position);
            //没有题目图片就用正确答案的图片
            String photo = dataBean.getPhoto();
            if ((photo == null || photo.length() == 0) && dataBean.getOptions() != null) {
                // The loop does not stop at the first match, so when several options are flagged
                // the last one's photo is used.
                for (TestError.DataBean.OptionsBean optionsBean : dataBean.getOptions()) {
                    if (optionsBean.getFlag() == 1) {
                        photo = optionsBean.getPhoto();
                    }
                }
            }
            ImageView imageView = new ImageView(mContext);
            Glide.with(HomeFragment.this)
                    .load(NetConstantValue.API_HOST_PREFIX + photo)
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a page plays that question's audio; without audio only a toast
                    // appears.
                    if (dataBean.getAudio() == null) {
                        showToast("暂无语音", MTOAST_DURATION);
                        return;
                    }
                    playerAudio(NetConstantValue.API_HOST_PREFIX + dataBean.getAudio().toString());
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    //------听音 end------

    private void initTestQuestionsTypesThreeOrFour(TestError.DataBean dataBean, int type) {
        // Both layouts use the same photo URL; type 3 shows only the picture, and other types also
        // show the question text.
        String url = NetConstantValue.API_HOST_PREFIX + dataBean.getPhoto();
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

        // The buttons are looked up in centerView for every question, and their backgrounds are
        // reset so the previous question's right and wrong colours do not carry over.
        btnOneTypes4 = (Button) centerView.findViewById(R.id.btn_one_types_4);
        btnTwoTypes4 = (Button) centerView.findViewById(R.id.btn_two_types_4);
        btnThreeTypes4 = (Button) centerView.findViewById(R.id.btn_three_types_4);
        btnFourTypes4 = (Button) centerView.findViewById(R.id.btn_four_types_4);

        btnOneTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnTwoTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnThreeTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);
        btnFourTypes4.setBackgroundResource(R.drawable.home_btn_answer_word_2);

        List<TestError.DataBean.OptionsBean> optionsBean = dataBean.getOptions();
        getOptionsBeanNameByIndex(btnOneTypes4, 0, optionsBean);
        getOptionsBeanNameByIndex(btnTwoTypes4, 1, optionsBean);
        getOptionsBeanNameByIndex(btnThreeTypes4, 2, optionsBean);
        getOptionsBeanNameByIndex(btnFourTypes4, 3, optionsBean);
    }

    private void getOptionsBeanNameByIndex(Button button, int index, List<TestError.DataBean.OptionsBean> optionsBean) {
        // An option list shorter than four leaves that button's text and tag as they were.
        if (optionsBean.size() <= index) {

        } else {
            //空值判断防止闪退
            button.setText(optionsBean.get(index).getName() == null ? "" : optionsBean.get(index).getName());
            int flag = optionsBean.get(index).getFlag();
            if (flag == 1) {
                rightBtn = button;
            }
            // The flag stored as the tag is what btnTypes4Click compares with "1".
            button.setTag(flag);
        }
    }

    @OnClick({R.id.btn_one_types_4, R.id.btn_two_types_4, R.id.btn_three_types_4, R.id.btn_four_types_4})
    public void btnTypes4Click(View view) {
        // Ignored before Start and while paused.
        if (!isStart) {
            return;
        }
        if (!isRepeatClick) {
            isRepeatClick = true;
            String flag = view.getTag().toString();
            // A right answer moves on at once through nextTestQuestion, which cancels and restarts
            // the countdown itself; a wrong one marks both buttons and waits 2 seconds.
            if (flag.equals("1")) {
                testQuestionsCountCorrect++;
                view.setBackgroundResource(R.drawable.home_btn_answer_word_right);
                studyUpload(flag);
                nextTestQuestion();
            } else {
                flag = "0";
                rightBtn.setBackgroundResource(R.drawable.home_btn_answer_word_right);
                view.setBackgroundResource(R.drawable.home_btn_answer_word_wrong);
                studyUpload(flag);
                setHandlerNextTestQuestion(2000);
            }
        }
    }


    //------题型5 start------
    private void initGvTestAnswerType(TestError.DataBean dataBean) {
        try {
            // Every per-question field is reset first, because the same fields served the previous
            // spelling question.
            stateBackground = 0;
            mDataGvTestAnswer = new ArrayList<String>();
            mDataGvTestSelectAnswer = new ArrayList<String>();
            correctAnswer = "";
            againSelect = -1;
            selectWords = new ArrayList<String>();

            viewTestQuestionType3.setVisibility(View.VISIBLE);
            viewTestQuestionType5.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(NetConstantValue.API_HOST_PREFIX + dataBean.getPhoto())
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(viewTestQuestionType3);

            // The tiles come from the first option's name, one per character, while the check
            // compares against the question text; for example, tiles t, a, c picked as c, a, t
            // make "cat".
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
            // Up to 7 letters fit one row with exactly that many columns; 8 or more use 9 columns,
            // so 10 letters take two rows.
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
                    // Only the tile named by againSelect gets its used mark cleared and its normal
                    // background back.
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
                    // Slot entries have the form "letter,tile index", and the index is kept on the
                    // cell so a tap can free the tile; empty slots split into one part and get no
                    // tag.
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

            String val = mDataGvTestAnswer.get(i);
            int mDataGvTestAnswerSize = mDataGvTestAnswer.size();

            // An empty or missing mark means the tile is free; a used tile is not placed again,
            // but the completeness check below still runs.
            Object viewTag = view.getTag(R.id.pingCi);
            if (viewTag == null || viewTag.toString().length() == 0) {
                //1.记录值
                for (int a = 0; a < mDataGvTestSelectAnswer.size(); a++) {
                    if (mDataGvTestSelectAnswer.get(a).length() == 0) {
                        // Fills the first empty slot, so slots freed earlier are refilled before
                        // later ones.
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
            // Checked only once every slot holds a letter, and only once per question because of
            // isRepeatClick.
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
                    mAdapterSelectAnswer.notifyDataSetChanged();

                    studyUpload("1");
                    setHandlerNextTestQuestion(500);
                } else {
                    // On a wrong spelling the slots are replaced by the correct letters and drawn
                    // red.
                    char[] ca = correctAnswer.toCharArray();

                    mDataGvTestSelectAnswer.clear();
                    for (int a = 0; a < ca.length; a++) {
                        mDataGvTestSelectAnswer.add(ca[a] + "");
                    }
                    stateBackground = 2;
                    mAdapterSelectAnswer.notifyDataSetChanged();

                    studyUpload("0");
                    setHandlerNextTestQuestion(2000);
                }
            }
        } catch (Exception e) {
            myErrorUpload(e);
        }
    }

    @OnItemClick(R.id.gv_test_select_answer_type5)
    public void onGvTestSelectAnswerType5ItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Slots cannot be changed after the word has been checked.
        if (isRepeatClick) {
            return;
        }
        Object tag = view.getTag(R.id.pingCiTwo);
        if (tag != null && tag.toString().length() > 0) {
            // Remembers which answer tile to release; notifyDataSetChanged on the answer grid then
            // redraws it as free.
            againSelect = Integer.parseInt(tag.toString());
            selectWords.set(i, "");
        }
        mDataGvTestSelectAnswer.set(i, "");
        mAdapterSelectAnswer.notifyDataSetChanged();
        mAdapterAnswer.notifyDataSetChanged();
    }

    private void setHandlerNextTestQuestion(long delayMillis) {
        // Stops the countdown so it cannot also post runnable while the delayed advance is
        // pending.
        cancelCountDownTimer();
        mHandler.postDelayed(runnable, delayMillis);
    }
    //------题型5 end------

    //------题型1 start------
    private void initTestQuestionsTypesOne(List<TestError.DataBean.OptionsBean> optionsBean, TestError.DataBean dataBean) {
        mTestQuestionView1.setVisibility(View.VISIBLE);
        viewTestQuestionType1.setVisibility(View.VISIBLE);

        // The four image views are looked up on first use and then reused; later questions only
        // reset their borders.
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

        // Type 1 puts audio behind the question area, and a tap restarts the ring from 0 while
        // playing; type 2 hides that area and shows the question text instead.
        if (types == 1) {
            mTestQuestionView1.setVisibility(View.VISIBLE);
            //初始化播放语音
            final String audioUrl = NetConstantValue.API_HOST_PREFIX + dataBean.getAudio();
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
            tvTestQuestions.setVisibility(View.VISIBLE);
            tvTestQuestions.setText(dataBean.getText());
        }
    }

    private void playerAudio(String audioUrl) {
        // Any previous player is released first, so only one clip plays at a time.
        stopAudio();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            // prepare is synchronous, so the calling thread waits until the clip is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Starts the ring animation traced in the handler above.
            mHandlerCircularProgressBar.sendEmptyMessageDelayed(progressBar++, 100);
        } catch (Exception e) {
            showToast("播放失败" + audioUrl, 3000);
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setImageUrl(RoundedImageView iv, int index, List<TestError.DataBean.OptionsBean> optionsBeans) {
        if (optionsBeans.size() <= index) {

        } else {
            TestError.DataBean.OptionsBean optionsBean = optionsBeans.get(index);
            String url = NetConstantValue.API_HOST_PREFIX + optionsBean.getPhoto();
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(iv);
            int flag = optionsBean.getFlag();
            if (flag == 1) {
                rightRoundedImageView = iv;
            }
            // btnTypes1Click reads this flag tag; with fewer than four options, the extra images
            // keep their earlier tag.
            iv.setTag(R.id.tag_first, flag);
        }
    }

    @OnClick({R.id.iv1_test_questions_types1, R.id.iv2_test_questions_types1, R.id.iv3_test_questions_types1, R.id.iv4_test_questions_types1})
    public void btnTypes1Click(View view) {
        // A missing tag means the picture never got an option, so the tap is ignored.
        if (!isStart || view.getTag(R.id.tag_first) == null) {
            return;
        }
        if (!isRepeatClick) {
            isRepeatClick = true;
            String flag = view.getTag(R.id.tag_first).toString();
            // A right pick advances after 1 second; a wrong one waits 2 seconds, with the right
            // picture outlined green and the chosen one pink.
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
            studyUpload(flag);
            setHandlerNextTestQuestion(delayMillis);
        }
    }

    private void setProgressBar() {
        // Grows the bar from its current width to progress times the 1-based number of the
        // question being drawn.
        performAnimate(ivProgressBar, ivProgressBar.getLayoutParams().width, progress * (testQuestionIndex + 1));
    }

    /**
     * 获取级别
     */
    private void getLevel() {
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        getDataFromServerByPost(NetConstantValue.GET_LEVEL, params);
    }

    private void setLevel(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject.getIntValue("flag") != 1) {
            showToast(jsonObject.getString("msg"), 3000);
            return;
        }
        // Saved under both "level" and the MODE key; 0 forces the level dialog, and any other
        // value goes straight on to loading units.
        int level = jsonObject.getIntValue("level");
        PreferencesUtils.putInt(mContext, "level", level);
        PreferencesUtils.putInt(mContext, NetConstantValue.MODE, level);
        if (level == 0) {
            showAlertDialogLevel();
        } else {
            getTbUnit();
        }
    }

    private void showAlertDialogLevel() {
        // Shows the level dialog only when no dialog of this fragment is already on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        //未设置级别,必须选择
        alertDialog = new AlertDialogIcon(getActivity(), R.layout.alert_dialog_level_setting, 5);
        // The dialog cannot be dismissed, so a level must be picked; a type 13 event later
        // triggers getLevel again.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * EventBus 让被选中的书籍可以成为标题, 下一单元, 重新闯关, 级别已设置
     */
    public void onEventMainThread(EventUtil eventUtil) {
        switch (eventUtil.getType()) {
            case 0:
                tvTitle.setText(eventUtil.getMessage());
                break;
            case 10:
                // Moves to the next unit only when one exists; on the last unit it toasts and
                // restarts the current one.
                if (unitTest != null && unitTest.getData() != null && unitIndex + 1 < unitTest.getData().size()) {
                    selectUnit(unitIndex + 1);
                } else {
                    showToast("已经是最后一个单元", MTOAST_DURATION);
                    showUnitStart();
                }
                break;
            case 11:
                showUnitStart();
                break;
            case 13:
                getLevel();
                break;
        }
    }

    //测评成绩
    private void tbUnitTest(int score) {
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        // The score upload takes the book and level from preferences and unitId from the current
        // selection.
        params.addBodyParameter("tbid", PreferencesUtils.getInt(mContext, "tbId") + "");
        params.addBodyParameter("level", PreferencesUtils.getInt(mContext, "level") + "");
        params.addBodyParameter("unitid", unitId + "");
        params.addBodyParameter("score", score + "");
        getDataFromServerByPost(NetConstantValue.TB_UNIT_TEST, params);
    }

    private void studyUpload(String flag) {
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        //wordid,tbid,level,unitid,atime,flag,res,isfinish
        params.addBodyParameter("wordid", wordId + "");
        params.addBodyParameter("tbid", PreferencesUtils.getInt(mContext, "tbId") + "");
        params.addBodyParameter("level", PreferencesUtils.getInt(mContext, "level") + "");
        params.addBodyParameter("unitid", unitId + "");
        params.addBodyParameter("atime", testTime + "");
        params.addBodyParameter("flag", flag);
        params.addBodyParameter("res", "0");
        // testQuestionIndex is already past the answered question, so the last one reports
        // isfinish 1; answering question 10 of 10 sends 1.
        String isfinish = (testQuestionIndex < testQuestionsCount) ? "0" : "1";
        params.addBodyParameter("isfinish", isfinish);

        getDataFromServerByPost(NetConstantValue.STUDY_UPLOAD, params);
    }


    private void startCountDownTimer(long seconds) {
        // Example: 31 seconds gives ticks showing about 30 down to 1; onFinish then writes 0 and
        // advances one second later.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                testTime = millisUntilFinished / 1000;

                tvCountdown.setText(testTime + "");
            }

            @Override
            public void onFinish() {
                // Posting runnable after a timeout moves on without recording an answer for that
                // question.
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
        // testQuestionsCount comes from showUnitStart, so Start only toasts until a unit with
        // questions has been loaded.
        if (testQuestionsCount == 0) {
            showToast("暂无试题", MTOAST_DURATION);
            return;
        }
        isStart = true;
        viewStart.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);

        // Tag 0, set by showUnitStart, starts a fresh 31 second run and switches the label to
        // continue; tag 1 resumes with the seconds left when the run was paused.
        if (view.getTag().toString().equals("0")) {
            btnStart.setText("继续闯关");
            btnStart.setTag("1");
            //开始倒计时
            startCountDownTimer(31);
        } else if (view.getTag().toString().equals("1")) {
            startCountDownTimer(testTime);
        }
    }

    /**
     * 发送错误统计
     */
    private void myErrorUpload(Exception e) {
        // The report text names the class, the zero-based question index and the type; the
        // exception itself is also reported separately.
        String strError = "HomeFragment.java ";
        strError = strError + ", 第几题testQuestionIndex=" + testQuestionIndex + "(下标0开始)";
        strError = strError + ", 题型types=" + types + ", " + e.getMessage();
        MobclickAgent.reportError(mContext, strError);
        MobclickAgent.reportError(mContext, e);
    }
}
