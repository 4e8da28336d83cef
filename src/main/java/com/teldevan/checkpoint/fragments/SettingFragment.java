/*
 * Shows the signed-in user's profile and a learning report on one screen, with two radio buttons
 * switching between the panels. initParams registers with EventBus and requests the profile.
 * Selecting the right button, or the fragment becoming visible, requests the report with the user
 * id/token plus the stored tbId and level. Both replies arrive in onServerSuccess, which tells
 * them apart by URL and only fills views when flag is 1. onDestroyView undoes the registration and
 * the view binding.
 */
package com.teldevan.checkpoint.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.activitys.UserEditActivity;
import com.teldevan.checkpoint.model.EventUtil;
import com.teldevan.checkpoint.model.Report;
import com.teldevan.checkpoint.model.User;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.view.ShadowChangeRadioButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * The fragment is its own tab listener; setListeners hooks it onto radioGroup.
 */
public class SettingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.view_user_learning_report)
    LinearLayout viewUserLearningReport;
    @Bind(R.id.view_user_info)
    LinearLayout viewUserInfo;
    @Bind(R.id.radio_btn_left)
    ShadowChangeRadioButton radioBtnLeft;
    @Bind(R.id.radio_btn_right)
    ShadowChangeRadioButton radioBtnRight;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_school_code)
    TextView tvSchoolCode;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.iv_book)
    ImageView ivBook;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_progress_text)
    TextView tvProgressText;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @Bind(R.id.tv_user_head_name)
    TextView tvUserHeadName;
    @Bind(R.id.tv_learn_time)
    TextView tvLearnTime;
    @Bind(R.id.tv_practice_count)
    TextView tvPracticeCount;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_dub_time)
    TextView tvDubTime;
    @Bind(R.id.tv_dub_count)
    TextView tvDubCount;

    @Override
    protected void setListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initParams() {
        // Must stay paired with the unregister in onDestroyView, or the bus keeps delivering to a
        // fragment whose views are cleared.
        EventBus.getDefault().register(this);
        getUserInfo();
    }

    private void getUserInfo() {
        RequestParams params = getUserIdAndToken();
        getDataFromServerByPost("http://www.learning.example/api/getuser", params, true);
    }

    private void getReport() {
        RequestParams params = getUserIdAndToken();
        // Preference ints are sent as decimal strings, so with tbId 3 and level 2 the query gets
        // "3" and "2".
        params.addQueryStringParameter("tbid", PreferencesUtils.getInt(mContext, "tbId") + "");
        params.addQueryStringParameter("level", PreferencesUtils.getInt(mContext, "level") + "");
        getDataFromServerByPost("http://www.learning.example/api/user/report", params);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons fall through and change nothing. The report is fetched
        // again each time the right button is chosen, so it is never cached.
        switch (checkedId) {
            case R.id.radio_btn_left:
                viewUserInfo.setVisibility(View.VISIBLE);
                viewUserLearningReport.setVisibility(View.GONE);
                break;
            case R.id.radio_btn_right:
                viewUserInfo.setVisibility(View.GONE);
                viewUserLearningReport.setVisibility(View.VISIBLE);
                getReport();
                break;
        }
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        // Replies are routed by exact string match, so these URLs must equal the ones passed to
        // getDataFromServerByPost.
        if (url.equals("http://www.learning.example/api/getuser")) {
            User user = JSONObject.parseObject(result, User.class);
            // A null parse or any flag other than 1 leaves the views as they were, with no message
            // shown.
            if (user != null && user.getFlag() == 1) {
                // The photo field holds a path that is appended to the host; the same drawable is
                // shown while the image loads and when it fails.
                Picasso.with(mContext).load("http://www.learning.example" + user.getData().getApp_photo())
                        .placeholder(R.drawable.contact_head_six)
                        .error(R.drawable.contact_head_six)
                        .into(ivUserHead);
                String loginName = user.getData().getLoginname();
                tvUserHeadName.setText("Hi , " + loginName);
                tvUserName.setText(user.getData().getUsername());
                tvSchoolCode.setText(user.getData().getSchcode());
                tvSchoolName.setText(user.getData().getSchname());
                tvPhone.setText(user.getData().getPhone());
                tvBirth.setText(user.getData().getBirth());
                // A sex value of 0 picks the first label; any other value, such as 1 or 2, picks
                // the second.
                String sexText = user.getData().getSex() == 0 ? "女" : "男";
                tvSex.setText(sexText);
            }
        } else if (url.equals("http://www.learning.example/api/user/report")) {
            Report report = JSONObject.parseObject(result, Report.class);
            if (report != null && report.getFlag() == 1) {
                Report.DataBean dataBean = report.getData();
                // Goes through report.getData() again, but it reads the same object as dataBean
                // above.
                Picasso.with(mContext).load("http://www.learning.example" + report.getData().getTbphoto())
                        .placeholder(R.drawable.icon_loading_failed)
                        .error(R.drawable.icon_loading_failed)
                        .into(ivBook);
                tvBookName.setText(dataBean.getTbname());
                tvProgress.setText(dataBean.getPerc());
                tvLearnTime.setText(dataBean.getWtime());
                tvPracticeCount.setText(dataBean.getWcou());
                tvRight.setText(dataBean.getWper());
                tvDubTime.setText(dataBean.getVtime());
                tvDubCount.setText(dataBean.getVcou());
            }
        }
    }

    @OnClick(R.id.btn_edit_user)
    public void editUserInfo() {
        gotoActivity(mContext, UserEditActivity.class, null);
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        // Every failure, whether for the profile or the report, only shows the message; views keep
        // their earlier content.
        showToast(msg, MTOAST_DURATION);
    }

    // Event type 6 asks for the user info to be reloaded
    public void onEventMainThread(EventUtil eventUtil) {
        // greenrobot EventBus delivers onEventMainThread on the main thread, so the reload may
        // touch views; all other event types are ignored.
        if (eventUtil.getType() == 6) {
            getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the report whenever the fragment is shown again, even while the profile panel
        // is the one visible.
        if (!hidden) {
            getReport();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before the binder clears the fields, so a later type-6 event cannot
        // reach this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
