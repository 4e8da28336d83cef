/*
 * Splash screen that requests banner settings by POST as soon as it is created. Depending on the
 * reply, it either shows the server's image for three seconds or moves straight on to
 * MainActivity. A failed request also moves on to MainActivity. Any pending delayed jump is
 * dropped in onDestroy, so it cannot start MainActivity after the screen is gone.
 */
package com.teldevan.checkpoint.activitys;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.model.Banner;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

/**
 * Description:闪屏
 */
public class BannerActivity extends BaseActivity {
    @Bind(R.id.iv_banner)
    ImageView ivBanner;
    /**
     * Shared by the delayed jump in onServerSuccess and by onDestroy, which clears it.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner;
    }


    @Override
    public void initParams() {
        getDataFromServerByPost("http://www.server.example/api/banner", new RequestParams());
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {

    }


    @Override
    protected void onServerSuccess(String result, String url) {
        Banner banner = JSONObject.parseObject(result, Banner.class);
        // Both flag and show must equal 1 for the image to be displayed; for example, flag 1 with
        // show 0 goes straight to MainActivity.
        if (banner.getFlag() == 1 && banner.getShow() == 1) {
            ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            // The reply carries only a path, which is appended to the fixed host.
            Glide.with(this).load("http://www.server.example" + banner.getPath()).into(ivBanner);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoActivity();
                }
            }, 3000);
        } else {
            gotoActivity();
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        gotoActivity();
    }

    private void gotoActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the splash out of the back stack, so Back from MainActivity does not
        // return here.
        finish();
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
