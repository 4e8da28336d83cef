/*
 * A share popup that animates in on start and animates out before really closing. Its three share
 * options each post an EventUtil code on EventBus and then close through the animated cancel,
 * while the cancel button closes without posting. Views are wired only for the alert_dialog_share
 * layout; any other layout id gets no listeners.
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
import android.widget.LinearLayout;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.model.EventUtil;

import de.greenrobot.event.EventBus;

public class AlertDialogShare extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mDialogView;

    private AnimationSet mModalInAnim, mModalOutAnim;

    private Animation mOverlayOutAnim;
    /**
     * Chooses, at the end of the out animation, between super.cancel, which also fires a cancel
     * listener, and super.dismiss.
     */
    private boolean mCloseFromCancel;
    private int layoutId;

    private Button btnCancel;
    private LinearLayout vLocal, vFriend, vWeiXin;
    private View viewRoot;

    public AlertDialogShare(Context context, int layoutId) {
        super(context, R.style.alert_dialog);
        mContext = context;
        this.layoutId = layoutId;
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);

        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Posting the close defers it past this animation callback, and the qualified
                // super calls avoid re-entering the overridden cancel.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            AlertDialogShare.super.cancel();
                        } else {
                            AlertDialogShare.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Fades the whole window's alpha from 1 to 0 over 120 ms, e.g. 0.75 a quarter of the way
        // in; it ticks only while hosted on a drawn view, here viewRoot.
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

        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        findViews();
    }

    private void findViews() {
        // v_root is looked up before the layout switch, so it is set whenever the inflated layout
        // has that id.
        viewRoot = findViewById(R.id.v_root);
        switch (layoutId) {
            case R.layout.alert_dialog_share:
                btnCancel = (Button) findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(this);
                vLocal = (LinearLayout) findViewById(R.id.v_local);
                vFriend = (LinearLayout) findViewById(R.id.v_friend);
                vWeiXin = (LinearLayout) findViewById(R.id.v_wei_xin);

                vLocal.setOnClickListener(this);
                vFriend.setOnClickListener(this);
                vWeiXin.setOnClickListener(this);
                break;
        }
    }


    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // Both animations start together; the modal-out listener performs the real close once it
        // ends.
        viewRoot.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes 7, 8 and 9 tell the three share targets apart; each event is posted before the
            // close animation begins.
            case R.id.v_local:
                EventBus.getDefault().post(new EventUtil(7, ""));
                cancel();
                break;
            case R.id.v_friend:
                EventBus.getDefault().post(new EventUtil(8, ""));
                cancel();
                break;
            case R.id.v_wei_xin:
                EventBus.getDefault().post(new EventUtil(9, ""));
                cancel();
                break;

            case R.id.btn_cancel:
                cancel();
                break;
            // Other views close with the animation as a dismiss, so no cancel listener fires.
            default:
                dismissWithAnimation(false);
                break;
        }
    }

}
