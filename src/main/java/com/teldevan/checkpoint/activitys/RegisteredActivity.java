/*
 * Collects a login name and password, checks that neither is empty, and posts them to the
 * registration URL. onServerSuccess shows the server's message and closes the screen only when the
 * flag is 1. Network failures show the message passed to onServerFailure.
 */
package com.teldevan.checkpoint.activitys;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.utils.NetConstantValue;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

/**
 * Description:注册
 */
public class RegisteredActivity extends BaseActivity {
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_password)
    EditText etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered;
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

    @OnClick(R.id.btn_register)
    public void btnRegisterClick(View view) {
        Editable userNameEditable = etUserName.getText();
        // Only the empty string is rejected; the text is not trimmed, so a name made of spaces
        // passes and is sent unchanged.
        if (userNameEditable != null && !userNameEditable.toString().equals("")) {
            Editable passwordEditable = etPassword.getText();
            if (passwordEditable != null && !passwordEditable.toString().equals("")) {
                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("loginname", userNameEditable.toString());
                requestParams.addBodyParameter("password", passwordEditable.toString());
                getDataFromServerByPost(NetConstantValue.REGISTER, requestParams, true);
            } else {
                showToast("请输入密码", MTOAST_DURATION);
            }
        } else {
            // Reached whenever the name is empty, even if the password is empty too, so the
            // username prompt takes precedence.
            showToast("请输入用户名", MTOAST_DURATION);
        }
    }

    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        backActivity();
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        if (url.equals(NetConstantValue.REGISTER)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // The message is shown for both outcomes, before the flag decides whether to go back.
            showToast(jsonObject.getString("msg"), MTOAST_DURATION);
            if (jsonObject.getInteger("flag") == 1) {
                backActivity();
            }
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        showToast(msg, MTOAST_DURATION);
    }
}
