/*
 * Base screen that locks portrait, binds views and gives subclasses a callback-style networking
 * layer over the shared xUtils HttpUtils. onCreate runs the layout, binding, initParent, findViews
 * and initParams in that order, so mContext and mHttpUtils are ready when initParams starts
 * requests. The request helpers check connectivity, disable an optional trigger view while a
 * request is in flight, and open or close a progress dialog. They then route results to the hooks
 * onServerStart, noNetworksFound, onServerSuccess, onServerError and onServerFailure. The POST
 * helpers catch the server's authentication-failure reply, clear the stored credentials and open
 * LoginActivity instead.
 */
package com.teldevan.checkpoint.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.utils.CustomProgressDialog;
import com.teldevan.checkpoint.utils.LogUtil;
import com.teldevan.checkpoint.utils.NetUtil;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.utils.StringUtil;
import com.teldevan.checkpoint.utils.Utilities;
import com.teldevan.checkpoint.utils.XUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Shared client obtained from XUtilsManager in initParent; it is null until onCreate has
     * reached that step.
     */
    protected HttpUtils mHttpUtils;
    /**
     * Set to this activity in initParent; it serves as the context for preferences, connectivity
     * checks, analytics and navigation.
     */
    protected Context mContext;
    /**
     * Holds only the most recent request started by a helper, because each send overwrites it;
     * cancelLoad acts on this one alone.
     */
    protected HttpHandler<String> mHandler;

    /**
     * Time in milliseconds that most callers pass to showToast.
     */
    public static final int MTOAST_DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every subclass screen is held in portrait; this is requested before super.onCreate and
        // before any layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        Log.d("BaseActivity", Utilities.getDeviceWidth(this) + "x" + Utilities.getDeviceHeight(this));
        // initParent must come before initParams, because subclasses start requests there and
        // those need mContext and mHttpUtils.
        initParent();
        findViews();
        initParams();
        MobclickAgent.setDebugMode(true);
    }

    /**
     * 获取布局
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化界面控制内容
     */
    public abstract void initParams();

    /**
     * 寻找需要处理的view
     */
    protected abstract void findViews();

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    @Override
    public void onResume() {
        super.onResume();
        // The page name is one fixed tag for every subclass, so analytics records all screens
        // under the same page.
        MobclickAgent.onPageStart("teldevan");
        // mContext is already set here, because onCreate always runs before onResume.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("teldevan");
        MobclickAgent.onPause(mContext);
    }

    /**
     * 初始化内容
     */
    private void initParent() {
        mContext = this;
        initXUtils();
    }


    /**
     * 初始化工具类
     */
    private void initXUtils() {
        XUtilsManager xUtilsManager = XUtilsManager.getInstance(mContext);
        mHttpUtils = xUtilsManager.getHttpUtils();
    }

    /**
     * 通过GET请求获取后台返回的数据
     */
    protected void getDataFromServerByGet(final String url) {
        // Delegates with no trigger view to disable.
        getDataFromServerByGet(url, null);
    }

    /**
     * 根据后台服务接口地址，通过网络获取后台返回的数据
     */
    protected void getDataFromServerByPost(final String url, RequestParams requestParams) {
        // Sends with no trigger view and no progress dialog.
        getDataFromServerByPost(url, requestParams, null, false);
    }

    protected void getDataFromServerByPost(final String url, RequestParams requestParams, boolean isShowDialog) {
        // Same as the two-argument form, but the progress dialog is chosen by the caller.
        getDataFromServerByPost(url, requestParams, null, isShowDialog);
    }

    /**
     * 服务启动前回调方法
     *
     * @param url 请求地址
     */
    protected void onServerStart(final String url) {

    }

    /**
     * 当没有网络的时候回调
     *
     * @param url 请求地址
     */
    protected void noNetworksFound(final String url) {

    }

    /**
     * 服务调用成功回调方法
     *
     * @param result 请求成功返回结果
     * @param url    请求地址
     */
    protected void onServerSuccess(final String result, final String url) {

    }

    /**
     * 服务调用错误回调方法
     *
     * @param result 请求返回结果
     * @param url    请求地址
     */
    protected void onServerError(final String result, final String url, final int errCode) {

    }

    /**
     * 服务调用失败回调方法
     *
     * @param error 失败详细错误信息
     * @param msg   失败错误描述
     * @param url   请求地址
     */
    protected void onServerFailure(HttpException error, String msg, final String url) {

    }


    /**
     * 仅获取数据，不做后续处理
     *
     * @param url
     */
    protected void getDataFromServerByPostTemp(final String url, RequestParams requestParams) {

        // Fire-and-forget POST: no hook is called and the response is discarded. With no network
        // only a toast appears, and requestParams must be non-null because headers are set on it.
        if (!NetUtil.isNetConnect(mContext)) {
            showToast(R.string.check_network, MTOAST_DURATION);
        } else {
            requestParams.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            requestParams.setHeader("Content-type", "application/x-www-form-urlencoded");
            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> data) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * 根据后台服务接口地址，通过网络获取后台返回的数据
     *
     * @param url           后台服务接口地址
     * @param view
     * @param isShowDialog
     */
    protected void getDataFromServerByPost(final String url, RequestParams requestParams, final View view, boolean isShowDialog) {
        // With no connection nothing is sent: the user gets a toast, noNetworksFound runs and the
        // trigger view is enabled.
        if (!NetUtil.isNetConnect(mContext)) {
            showToast(R.string.check_network, MTOAST_DURATION);
            noNetworksFound(url);
            if (view != null) {
                view.setEnabled(true);
            }
        } else {
            // The dialog opened here is closed in both onSuccess and onFailure.
            if (isShowDialog) {
                CustomProgressDialog.showProgressDialog(this);
            }
            // requestParams must not be null because headers are set on it; callers with nothing
            // to send pass an empty RequestParams, as BannerActivity does.
            requestParams.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            requestParams.setHeader("Content-type", "application/x-www-form-urlencoded");
            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    // Disabling the trigger view blocks repeat taps while the request runs; both
                    // onSuccess and onFailure enable it again.
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    onServerStart(url);
                }

                @Override
                public void onSuccess(ResponseInfo<String> data) {
                    CustomProgressDialog.cancelProgressDialog();
                    try {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        String result = data.result;
                        LogUtil.d("Response_Result", "url = " + url + ";  result" +
                                " = " + result);
                        // Exceptions from parsing or from the subclass hook are caught below and
                        // only printed, so the view and dialog are already restored before they
                        // can occur.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Example: a reply with flag 0 and exactly this msg text takes the logout
                        // branch. Flag 0 with any other msg, or flag 1, goes to onServerSuccess,
                        // where the subclass decides what to show.
                        if (jsonObject.getInteger("flag") == 0 && jsonObject.getString("msg").equals("用户认证失败")) {
                            showToast(jsonObject.getString("msg"), 3000);
                            // The credentials are cleared and LoginActivity opened only after 3000
                            // ms, the same time the toast above stays visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PreferencesUtils.putString(mContext, "userId", null);
                                    PreferencesUtils.putString(mContext, "token", null);
                                    gotoActivity(mContext, LoginActivity.class, null);
                                }
                            }, 3000);
                        } else {
                            onServerSuccess(result, url);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    CustomProgressDialog.cancelProgressDialog();
                    // A generic service-failure toast appears before the subclass hook runs, and
                    // the hook may add its own message after it.
                    showToast(R.string.ServiceFaile, MTOAST_DURATION);
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    LogUtil.d("ret", "failed: url = " + url);
                    onServerFailure(error, msg, url);
                }
            });

        }
    }


    /**
     * 上传文件数据
     *
     * @param url          后台服务接口地址
     * @param view
     * @param isShowDialog
     */
    protected void getDataFromServerFileByPost(final String url, RequestParams requestParams, final View view, boolean isShowDialog) {
        // Same flow as the form POST, except that it sets a multipart mimeType header and shows no
        // toast on failure, leaving any message to onServerFailure.
        if (!NetUtil.isNetConnect(mContext)) {
            showToast(R.string.check_network, MTOAST_DURATION);
            noNetworksFound(url);
            if (view != null) {
                view.setEnabled(true);
            }
        } else {
            if (isShowDialog) {
                CustomProgressDialog.showProgressDialog(this);
            }
            requestParams.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            requestParams.setHeader("mimeType", "multipart/form-data");
            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    onServerStart(url);
                }

                @Override
                public void onSuccess(ResponseInfo<String> data) {
                    CustomProgressDialog.cancelProgressDialog();
                    try {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        String result = data.result;
                        LogUtil.d("Response_Result", "url = " + url + ";  result" +
                                " = " + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject.getInteger("flag") == 0 && jsonObject.getString("msg").equals("用户认证失败")) {
                            showToast(jsonObject.getString("msg"), 3000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PreferencesUtils.putString(mContext, "userId", null);
                                    PreferencesUtils.putString(mContext, "token", null);
                                    gotoActivity(mContext, LoginActivity.class, null);
                                }
                            }, 3000);
                        } else {
                            onServerSuccess(result, url);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    CustomProgressDialog.cancelProgressDialog();
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    LogUtil.d("ret", "failed: url = " + url);
                    onServerFailure(error, msg, url);
                }
            });
        }
    }

    /**
     * 根据后台服务接口地址，通过网络获取后台返回的数据
     *
     * @param url 后台服务接口地址
     */
    protected void getDataFromServerByGet(final String url, final View view) {
        // GET variant: no request body, no dialog opened and no authentication-failure check. With
        // no network it only shows a toast, without calling noNetworksFound or touching the view.
        if (!NetUtil.isNetConnect(mContext)) {
            showToast(R.string.check_network, MTOAST_DURATION);
        } else {
            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    onServerStart(url);
                }

                @Override
                public void onSuccess(ResponseInfo<String> data) {
                    try {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        // Closes any dialog that is showing, although this method opens none
                        // itself.
                        CustomProgressDialog.cancelProgressDialog();
                        String result = data.result;
                        LogUtil.d("Response_Result", "url = " + url + ";  result" +
                                " = " + result);
                        onServerSuccess(result, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    CustomProgressDialog.cancelProgressDialog();
                    showToast(R.string.ServiceFaile, MTOAST_DURATION);
                    onServerFailure(error, msg, url);
                }
            });

        }
    }

    /**
     * 取消当前的网络操作
     */
    protected void cancelLoad() {
        // Only the latest request can be cancelled this way; requests started before it keep
        // running.
        if (mHandler != null)
            mHandler.cancel();
    }

    /**
     * 启动另一个Activity，并传递参数
     */
    protected void gotoActivity(Context mContext, Class<?> toActivityClass, Bundle bundle) {
        // mContext must be an Activity, because it is cast to one below for the slide transition.
        // The current activity is left running.
        Intent intent = new Intent(mContext, toActivityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.not_exit_push_left_out);
    }

    /**
     * 回到上一个Activity
     */
    protected void backActivity() {
        finish();
        // Uses the reverse of the slide animations that gotoActivity applies.
        overridePendingTransition(R.anim.not_exit_push_left_in, R.anim.push_right_out);
    }


    /**
     * 按返回键时回到上一个Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first runs backActivity, and the default handling still follows, because super is
        // called either way.
        if (isOnKeyDown() && keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Subclasses return false to stop Back from calling backActivity.
     */
    protected boolean isOnKeyDown() {
        return true;
    }

    /**
     * Returns null after opening LoginActivity when userId or token is empty, so callers must
     * check for null before sending.
     */
    protected RequestParams getUserIdAndToken() {
        RequestParams requestParams = null;
        String userId = PreferencesUtils.getString(mContext, "userId");
        String token = PreferencesUtils.getString(mContext, "token");
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(token)) {
            requestParams = new RequestParams();
            requestParams.addBodyParameter("userid", userId);
            requestParams.addBodyParameter("token", token);
        } else {
            gotoActivity(mContext, LoginActivity.class, null);
        }
        return requestParams;
    }

    protected void showToast(final int id, final int time) {
        // runOnUiThread lets this be called from request callbacks or any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is made LONG and then cancelled after time ms; for example, time 2000
                // hides it after two seconds.
                final Toast toast = Toast.makeText(BaseActivity.this, id, Toast.LENGTH_LONG);
                toast.show();
                // Created inside run, so it posts to the UI thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, time);
            }
        });
    }

    protected void showToast(final String msg, final int time) {
        // Same timing rules as the resource-id version, but the text is passed in directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG);
                toast.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, time);
            }
        });
    }

}
