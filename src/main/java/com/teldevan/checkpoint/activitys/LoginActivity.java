/*
 * Login screen that checks a user name and password were typed, then sends them by POST with a
 * progress dialog. On a reply with flag 1 it stores userId and token in preferences and moves on
 * to BannerActivity. A reply with any other flag shows the server's msg, and a network failure
 * shows the failure message. Focus changes swap the backgrounds of the two input rows.
 */
package com.teldevan.checkpoint.activitys;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.model.Login;
import com.teldevan.checkpoint.utils.DES3Utils;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

/**
 * Description:登录
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.ll_user_name)
    LinearLayout llUserName;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initParams() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick(R.id.btn_login)
    public void btnLoginClick(View view) {
        Editable userNameEditable = etUserName.getText();
        // The name is checked first, so with both fields empty only the user-name prompt is shown.
        if (userNameEditable != null && !userNameEditable.toString().equals("")) {
            Editable passwordEditable = etPassword.getText();
            if (passwordEditable != null && !passwordEditable.toString().equals("")) {
                String en = DES3Utils.encode(userNameEditable.toString() + "/" + passwordEditable.toString());
                PreferencesUtils.putString(this, "NamePwdEncode", en);

                PreferencesUtils.putString(this, "NamePwd", DES3Utils.encode("test" + userNameEditable.toString() + "123456" + passwordEditable.toString()));

                RequestParams requestParams = new RequestParams();
                // The name and password are sent as plain form fields; the final true argument to
                // the call below turns on the progress dialog.
                requestParams.addBodyParameter("loginname", userNameEditable.toString());
                requestParams.addBodyParameter("password", passwordEditable.toString());
                getDataFromServerByPost("http://www.server.example/api/login", requestParams, true);
            } else {
                showToast("请输入密码", MTOAST_DURATION);
            }
        } else {
            showToast("请输入用户名", MTOAST_DURATION);
        }
    }

    @OnClick(R.id.btn_registered)
    public void registeredClick(View view) {
        // The login screen is not finished, so Back returns to it.
        gotoActivity(this, RegisteredActivity.class, null);
    }

    @OnFocusChange(R.id.et_user_name)
    public void editUserName(View view, boolean hasFocus) {
        // A focused row gets login_input_n and an unfocused row gets login_input_h.
        if (hasFocus) {
            llUserName.setBackgroundResource(R.drawable.login_input_n);
        } else {
            llUserName.setBackgroundResource(R.drawable.login_input_h);
        }
    }

    @OnFocusChange(R.id.et_password)
    public void editPassword(View view, boolean hasFocus) {
        if (hasFocus) {
            llPassword.setBackgroundResource(R.drawable.login_input_n);
        } else {
            llPassword.setBackgroundResource(R.drawable.login_input_h);
        }
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        // Reached only for replies that BaseActivity did not catch as the authentication-failure
        // message.
        Login login = JSONObject.parseObject(result, Login.class);
        if (login.getFlag() == 1) {
            // userid is turned into a string by concatenation so it can be stored with putString;
            // getUserIdAndToken reads these two keys back.
            PreferencesUtils.putString(this, "userId", login.getUserid() + "");
            PreferencesUtils.putString(this, "token", login.getToken());
            gotoActivity(this, BannerActivity.class, null);
            // Finishing removes the login screen, so Back from the next screen does not return
            // here.
            finish();
        } else {
            showToast(login.getMsg(), MTOAST_DURATION);
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        // BaseActivity has already shown its own failure toast, so this second toast with the
        // library's message follows it.
        showToast(msg, MTOAST_DURATION);
    }
}
