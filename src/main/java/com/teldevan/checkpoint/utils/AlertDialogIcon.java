/*
 * One Dialog class serves several popup layouts, picked by the layout id passed in; findViews
 * wires only the views of that layout, and layoutType picks a header tint or, for the level
 * layout, hides its close button. Button presses become EventBus posts of EventUtil codes for
 * other screens to act on, and the level layout also sends the chosen mode to the server and
 * stores it in preferences on success. Opening plays a modal-in animation; cancel and unhandled
 * clicks play a modal-out animation while fading the window, and only when it ends is the dialog
 * really cancelled or dismissed.
 */
package com.teldevan.checkpoint.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.model.EventUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

public class AlertDialogIcon extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button mConfirmButton, mCancelButton;
    private View mDialogView;

    private AnimationSet mModalInAnim, mModalOutAnim;

    private Animation mOverlayOutAnim;
    /**
     * Set just before the out animation starts and read when it ends, to choose between a real
     * cancel, which also notifies any cancel listener, and a plain dismiss.
     */
    private boolean mCloseFromCancel;
    private int layoutId;
    private RadioButton radioButton1, radioButton2, radioButton3;

    private Button btn_close_level, btn_save_level, btnAddBook, btnClose;
    /**
     * Chosen difficulty: 0 means none picked, and 3, 4 and 5 match radioButton1, 2 and 3; it is
     * sent to the server and saved only when the save button succeeds.
     */
    private Integer mode = 0;
    private EditText etBookName;
    private RelativeLayout rl_title;
    private TextView tv_correct_rate;
    private Button btnNext, btnCloseNext;
    private Button btnStart, btn_cancel;
    /**
     * Read by findViews and setRlBackground: 1, 2 and 3 pick the blue, green or red header, 5
     * hides the level dialog's close button, and any other value changes neither.
     */
    private int layoutType;

    public AlertDialogIcon(Context context, int layoutId, int layoutType) {
        super(context, R.style.alert_dialog);
        mContext = context;
        this.layoutId = layoutId;
        this.layoutType = layoutType;
        // The back key is allowed and routes through the overridden cancel, so it animates too;
        // touches outside the window are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);

        // When the out animation ends the content is hidden and the real close is posted to the
        // view's queue, so it runs after this callback returns instead of tearing the window down
        // from inside the animation pass.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Qualified super calls skip the overridden cancel, which would
                            // otherwise start the out animation again instead of closing.
                            AlertDialogIcon.super.cancel();
                        } else {
                            AlertDialogIcon.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Drives window alpha rather than a view property: at interpolatedTime 0.5 the alpha is
        // 0.5, reaching 0 at the end of the 120 ms duration. It ticks only while started on a
        // drawn view, which is why dismissWithAnimation attaches it to rl_title.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        // The framework content container holds the inflated layout, so animating it moves the
        // whole popup; onStart and the out listener need it set here first.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        findViews();
    }

    private void findViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        switch (layoutId) {
            case R.layout.alert_dialog:
                mConfirmButton = (Button) findViewById(R.id.confirm_button);
                mCancelButton = (Button) findViewById(R.id.cancel_button);
                mConfirmButton.setOnClickListener(this);
                mCancelButton.setOnClickListener(this);
                break;
            case R.layout.alert_dialog_level_setting:
                // The stored mode preselects the matching radio button; a stored value other than
                // 3, 4 or 5 leaves all three unchecked.
                mode = PreferencesUtils.getInt(mContext, NetConstantValue.MODE);
                radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
                radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
                radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
                btn_close_level = (Button) findViewById(R.id.btn_close_level);
                btn_save_level = (Button) findViewById(R.id.btn_save_level);
                radioButton1.setOnClickListener(this);
                radioButton2.setOnClickListener(this);
                radioButton3.setOnClickListener(this);
                btn_close_level.setOnClickListener(this);
                btn_save_level.setOnClickListener(this);
                if (layoutType == 5) {
                    btn_close_level.setVisibility(View.GONE);
                }
                switch (mode) {
                    case 3:
                        radioButton1.setChecked(true);
                        break;
                    case 4:
                        radioButton2.setChecked(true);
                        break;
                    case 5:
                        radioButton3.setChecked(true);
                        break;
                }
                break;
            case R.layout.alert_dialog_add_book:
                etBookName = (EditText) findViewById(R.id.et_book_name);
                btnAddBook = (Button) findViewById(R.id.btn_add_book);
                btnClose = (Button) findViewById(R.id.btn_close);
                btnAddBook.setOnClickListener(this);
                btnClose.setOnClickListener(this);
                break;
            // The result layouts share the header tint and rate text; the icon and error-subject
            // layouts wire no click listeners here, and only the next-test layout adds buttons.
            case R.layout.alert_dialog_icon:
                tv_correct_rate = (TextView) findViewById(R.id.tv_correct_rate);
                setRlBackground();
                break;
            case R.layout.alert_dialog_error_subject:
                setRlBackground();
                tv_correct_rate = (TextView) findViewById(R.id.tv_correct_rate);
                break;
            case R.layout.alert_dialog_next_test:
                setRlBackground();
                tv_correct_rate = (TextView) findViewById(R.id.tv_correct_rate);
                btnNext = (Button) findViewById(R.id.btn_next);
                btnCloseNext = (Button) findViewById(R.id.btn_close_next);
                btnNext.setOnClickListener(this);
                btnCloseNext.setOnClickListener(this);
                break;
            case R.layout.alert_dialog_start:
                btnStart = (Button) findViewById(R.id.btn_start);
                btnStart.setOnClickListener(this);
                break;
            case R.layout.alert_dialog_share:
                btn_cancel = (Button) findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(this);
                break;
        }
    }

    private void setRlBackground() {
        if (rl_title != null && layoutType != 0) {
            switch (layoutType) {
                case 1:
                    rl_title.setBackgroundResource(R.drawable.pop_img_blue);
                    break;
                case 2:
                    rl_title.setBackgroundResource(R.drawable.pop_img_green);
                    break;
                case 3:
                    rl_title.setBackgroundResource(R.drawable.pop_img_red);
                    break;
            }
        }
    }

    /**
     * Drops the last character of the given text before showing it, e.g. "85%" shows "85"; blank
     * text, or a layout without the rate view, leaves the label unchanged.
     */
    public void setTvCorrectRate(String correctRate) {
        if (tv_correct_rate != null && correctRate.trim().length() > 0) {
            tv_correct_rate.setText(correctRate.substring(0, correctRate.length() - 1));
        }
    }


    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * Back presses and the save-success path land here; the dialog stays open until the out
     * animation finishes, then closes through super.cancel.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // rl_title only hosts the window fade so it ticks; both animations start together, and the
        // modal one's end listener does the closing.
        rl_title.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dismiss is not overridden, so this and the other this.dismiss calls close at once
            // without the out animation.
            case R.id.btn_close:
                super.dismiss();
                break;
            // Blank or whitespace-only input shows a toast and keeps the dialog open; otherwise
            // the raw, untrimmed text goes out with event code 12 before closing.
            case R.id.btn_add_book: {
                String str = etBookName.getText().toString();
                if (str.trim().length() > 0) {
                    EventBus.getDefault().post(new EventUtil(12, str));
                    this.dismiss();
                } else {
                    Toast.makeText(mContext, "请输入书籍序列号", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.radioButton1:
                // Clearing all three first keeps exactly one checked whatever grouping the layout
                // has; mode changes only locally here.
                setRadioButton();
                radioButton1.setChecked(true);
                mode = 3;
                break;
            case R.id.radioButton2:
                setRadioButton();
                radioButton2.setChecked(true);
                mode = 4;
                break;
            case R.id.radioButton3:
                setRadioButton();
                radioButton3.setChecked(true);
                mode = 5;
                break;
            case R.id.btn_save_level:
                setServerLevel();
                break;
            case R.id.btn_close_next:
                // Codes 11, 10 and 2 carry an empty payload, so receivers tell the close-next,
                // next and start buttons apart by code alone.
                EventBus.getDefault().post(new EventUtil(11, ""));
                this.dismiss();
                break;
            case R.id.btn_next:
                EventBus.getDefault().post(new EventUtil(10, ""));
                this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_start:
                EventBus.getDefault().post(new EventUtil(2, ""));
                this.dismiss();
                break;
            default:
                // Any other clicked view, including the confirm and cancel buttons of the plain
                // alert layout, closes with the animation as a dismiss, not a cancel.
                dismissWithAnimation(false);
                break;
        }
    }

    private void setRadioButton() {
        radioButton1.setChecked(false);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);
    }

    /**
     * 设置等级
     */
    private void setServerLevel() {
        // With no mode chosen nothing is sent, and the user is asked to pick a difficulty first.
        if (mode == 0) {
            Toast.makeText(mContext, "请设置挑战难度", Toast.LENGTH_SHORT).show();
        } else {
            // User id and token come from preferences and go in the form body with the mode as
            // decimal text, e.g. mode 4 sends "4".
            String userId = PreferencesUtils.getString(mContext, NetConstantValue.USER_ID);
            String token = PreferencesUtils.getString(mContext, NetConstantValue.TOKEN);
            RequestParams requestParams = new RequestParams();
            requestParams.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            requestParams.setHeader("Content-type", "application/x-www-form-urlencoded");
            requestParams.addBodyParameter("userid", userId);
            requestParams.addBodyParameter("token", token);
            requestParams.addBodyParameter("mode", mode + "");
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, NetConstantValue.LEVEL_UPDATE, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                    if (jsonObject != null) {
                        int flag = jsonObject.getInteger("flag");
                        if (flag == 1) {
                            PreferencesUtils.putInt(mContext, NetConstantValue.MODE, mode);
                            cancel();
                            EventBus.getDefault().post(new EventUtil(13, ""));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures toast the library's message with a failure suffix and
                    // keep the dialog open for another try.
                    Toast.makeText(mContext, msg + "失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
