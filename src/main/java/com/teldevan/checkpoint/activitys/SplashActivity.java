/*
 * Shows the app version and sends the user on. When both userId and token are stored in
 * preferences, it waits two seconds and opens BannerActivity; otherwise it opens LoginActivity at
 * once. In both cases the splash finishes itself. The handler's pending task is removed in
 * onDestroy, so the delayed jump cannot fire after the activity is gone.
 */
package com.teldevan.checkpoint.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.utils.PreferencesUtils;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    /**
     * Carries the delayed jump to BannerActivity; it is cleared in onDestroy.
     */
    private Handler handler = new Handler();


    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initParams() {
        tvVersion.setText(getVersion());
        final String userId = PreferencesUtils.getString(mContext,"userId");
        String token = PreferencesUtils.getString(mContext,"token");
        // Both values must be non-null to take the delayed path; if either is missing, the user
        // goes straight to login.
        if(userId != null && token != null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoActivity(SplashActivity.this, BannerActivity.class, null);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // next screen does not return here.
                    finish();
                }
            }, 2000);
        }else{
            gotoActivity(this, LoginActivity.class, null);
            finish();
        }
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            // For example, a versionName of 1.2 yields "v 1.2".
            return "v " + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, which leaves the version label empty.
        return "";
    }



    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
