/*
 * Base class for fragments that load data over HTTP through xUtils. onCreate stores the host
 * activity and fetches an HttpUtils client. onCreateView then inflates the subclass layout, binds
 * ButterKnife views, and calls setListeners before initParams. The request helpers check
 * connectivity, send GET or POST calls, toggle an optional view and a progress dialog, and pass
 * results to the overridable onServerStart, onServerSuccess and onServerFailure hooks. A POST
 * reply with flag 0 (for the form POST, only together with the auth-failure message) clears the
 * stored userId and token and opens LoginActivity after a delay.
 */
package com.teldevan.checkpoint.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.utils.CustomProgressDialog;
import com.teldevan.checkpoint.utils.LogUtil;
import com.teldevan.checkpoint.utils.NetUtil;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.utils.StringUtil;
import com.teldevan.checkpoint.utils.XUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

public abstract class BaseFragment extends Fragment {
	public abstract int getLayoutId();
	public abstract void initParams();
	protected abstract void setListeners();

	/**
	 * Milliseconds before the no-network and service-failure toasts are cancelled.
	 */
	public static final int MTOAST_DURATION = 2000;
	protected Activity mContext;
	protected View centerView;
	/**
	 * Handle of the most recently sent request. Each send overwrites it, so cancelLoad stops only
	 * the latest one.
	 */
	protected HttpHandler<String> mHandler;
	protected HttpUtils mHttpUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers below use this activity for toasts, preferences, connectivity checks,
		// runOnUiThread and starting activities.
		mContext = getActivity();

		initXUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound before setListeners and initParams run, so both hooks can rely on the
		// bound fields.
		centerView = View.inflate(mContext, getLayoutId(), null);
		ButterKnife.bind(this, centerView);

		/*set listeners*/
		setListeners();
		/*init params*/
		initParams();

		return centerView;
	}

	private void initXUtils() {
		XUtilsManager xUtilsManager = XUtilsManager.getInstance(mContext);
		mHttpUtils = xUtilsManager.getHttpUtils();
	}
	
	/**
	 * Shortcut for a GET with no view to disable.
	 */
	protected void getDataFromServerByGet(String url) {
		this.getDataFromServerByGet(url, null);
	}

	/**
	 * Sends without a progress dialog and without a view. requestParams must not be null, because
	 * headers are written to it before sending.
	 */
	protected void getDataFromServerByPost(String url, RequestParams requestParams) {
		getDataFromServerByPost(url, requestParams, null, false);
	}

	protected void getDataFromServerByPost(String url, RequestParams requestParams, boolean isShowDialog) {
		this.getDataFromServerByPost(url, requestParams, null, isShowDialog);
	}
	
	/**
	 * With no connection, only a toast is shown; unlike the POST helpers, this does not call
	 * getDataFromServerNoNetworksFound. The progress dialog always opens in onStart. The optional
	 * view stays disabled until onSuccess or onFailure re-enables it.
	 */
	protected void getDataFromServerByGet(final String url, final View view) {
		if (!NetUtil.isNetConnect(mContext)) {
			this.showToast(R.string.check_network, MTOAST_DURATION);
		} else {
			
			mHandler = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					if(view != null){
						view.setEnabled(false);
					}
					CustomProgressDialog.showProgressDialog(getActivity());
					BaseFragment.this.onServerStart(url);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// If onServerSuccess throws, the exception is printed and swallowed.
					try {
						if(view != null){
							view.setEnabled(true);
						}
						CustomProgressDialog.cancelProgressDialog();
						String responseData = responseInfo.result;
						BaseFragment.this.onServerSuccess(responseData, url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if(view != null){
						view.setEnabled(true);
					}
					CustomProgressDialog.cancelProgressDialog();
					BaseFragment.this.showToast(R.string.ServiceFaile, MTOAST_DURATION);
					BaseFragment.this.onServerFailure(error, msg, url);
				}

			});
		}
	}
	
    /**
     * Form-encoded POST. params must not be null, since headers are set on it first. The progress
     * dialog is shown only when isShowDialog is true, but cancelProgressDialog runs on every
     * reply.
     */
    protected void getDataFromServerByPost(final String url, final RequestParams params, final View view, boolean isShowDialog) {
		if (!NetUtil.isNetConnect(mContext)) {
			this.showToast(R.string.check_network, MTOAST_DURATION);
			this.getDataFromServerNoNetworksFound(url);
			// The request never started, so the view is simply left enabled.
			if (view != null) {
				view.setEnabled(true);
			}
		} else {
			if (isShowDialog) {
				CustomProgressDialog.showProgressDialog(getActivity());
			}
			params.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
			params.setHeader("Content-type", "application/x-www-form-urlencoded");

			mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					if (view != null) {
						view.setEnabled(false);
					}
					BaseFragment.this.onServerStart(url);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Cancelled before the try block, so the dialog closes even if parsing below
					// throws.
					CustomProgressDialog.cancelProgressDialog();
					try {
						if (view != null) {
							view.setEnabled(true);
						}
						String responseData = responseInfo.result;

						LogUtil.d("Response_Result", "url = " + url + ";  result = " + responseData);
						Logger.json(responseData);
						// If the reply is not a JSON object carrying flag (and msg when flag is
						// 0), parsing or unboxing throws and the catch prints it; in that case
						// onServerSuccess is not called. Only flag 0 with the exact text 用户认证失败
						// takes the logout path. Any other reply, including flag 0 with another
						// message, goes to onServerSuccess.
						JSONObject jsonObject = JSONObject.parseObject(responseData);
						if (jsonObject.getInteger("flag") == 0 && jsonObject.getString("msg").equals("用户认证失败")) {
							showToast(jsonObject.getString("msg"), 3000);
							// The 3000 ms delay matches the toast length, so userId and token are
							// cleared and LoginActivity opens as the message ends. new Handler()
							// binds to the looper of the thread running this callback.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									PreferencesUtils.putString(mContext, "userId", null);
									PreferencesUtils.putString(mContext, "token", null);
									gotoActivity(mContext, LoginActivity.class, null);
								}
							}, 3000);
						} else {
							BaseFragment.this.onServerSuccess(responseData, url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					CustomProgressDialog.cancelProgressDialog();
					BaseFragment.this.showToast(R.string.ServiceFaile, MTOAST_DURATION);
					if (view != null) {
						view.setEnabled(true);
					}
					LogUtil.d("ret", "failed: url = " + url);
					BaseFragment.this.onServerFailure(error, msg, url);
				}

			});
		}
    }

    /**
     * Multipart variant of the POST helper: it sets a mimeType header instead of Content-type.
     * Unlike the form POST, its failure path shows no toast.
     */
    protected void getDataFromServerFileByPost(final String url, final RequestParams params, final View view, boolean isShowDialog) {
        if (!NetUtil.isNetConnect(mContext)) {
            this.showToast(R.string.check_network, MTOAST_DURATION);
            this.getDataFromServerNoNetworksFound(url);
            if (view != null) {
                view.setEnabled(true);
            }
        } else {
            if (isShowDialog) {
                CustomProgressDialog.showProgressDialog(getActivity());
            }
            params.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            params.setHeader("mimeType", "multipart/form-data");

            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    BaseFragment.this.onServerStart(url);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CustomProgressDialog.cancelProgressDialog();
                    try {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        String responseData = responseInfo.result;

                        LogUtil.d("Response_Result", "url = " + url + ";  result = " + responseData);

                        JSONObject jsonObject = JSONObject.parseObject(responseData);
                        // Here any flag of 0 takes the logout path whatever msg says; only
                        // non-zero flags reach onServerSuccess.
                        if (jsonObject.getInteger("flag") == 0 ) {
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

                            BaseFragment.this.onServerSuccess(responseData, url);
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
                    BaseFragment.this.onServerFailure(error, msg, url);
                }

            });
        }
    }

	/**
	 * Does nothing if no request has been sent yet.
	 */
	protected void cancelLoad() {
		if (mHandler != null) {
			mHandler.cancel();
		}
	}
	
	/**
	 * fragment跳转到其他activity
	 * 
	 * @param mContext
	 * @param toActivityClass
	 * @param bundle
	 */
	protected void gotoActivity(Context mContext, Class<?> toActivityClass,
			Bundle bundle) {
		Intent intent = new Intent(mContext, toActivityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// mContext must be an Activity, because it is cast for overridePendingTransition, which
		// slides the new screen in from the right. A null bundle adds no extras.
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
				R.anim.not_exit_push_left_out);
	}


	/**
	 * 是否消费返回事件
	 * 
	 * @return
	 */
	protected boolean isOnKeyDown() {
		// Returns true for every subclass that does not override it.
		return true;
	}

	/**
	 * 当网络请求开始时，执行
	 * 
	 * @param url
	 */
	protected void onServerStart(String url) {
	}
	
	/**
	 * 当无网络的时候，执行
	 * 
	 * @param url
	 */
	protected void getDataFromServerNoNetworksFound(String url) {
	}

	/**
	 * 当网络请求成功时，执行
	 * 
	 * @param result
	 * @param url
	 */
	protected void onServerSuccess(String result, String url) {
	}

	protected void onServerError(String result, String url, int errCode) {
	}

	/**
	 * 当网络请求失败时，执行
	 * 
	 * @param error
	 * @param msg
	 * @param url
	 */
	protected void onServerFailure(HttpException error, String msg, String url) {
	}


	/**
	 * Builds body parameters userid and token from preferences. If either value is empty, it opens
	 * LoginActivity and returns null. Callers must check the result before passing it to a POST
	 * helper, which would throw when setting headers on null.
	 */
	protected RequestParams getUserIdAndToken() {
		String userId = PreferencesUtils.getString(mContext, "userId");
		String token = PreferencesUtils.getString(mContext, "token");
		RequestParams requestParams = null;
		if(!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(token)){
			requestParams = new RequestParams();
			requestParams.addBodyParameter("userid", userId);
			requestParams.addBodyParameter("token", token);
		} else {
			gotoActivity(mContext, LoginActivity.class, null);
		}
		return requestParams;
	}
	

	/**
	 * Runs on the UI thread, so callers may be on any thread, and the Handler binds to the main
	 * looper. The toast is made with LENGTH_LONG and cancelled after timeLength ms, so shorter
	 * values cut it short; with MTOAST_DURATION it hides after 2000 ms.
	 */
	protected void showToast(final int id, final int timeLength) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Toast toast = Toast.makeText(mContext, id, Toast.LENGTH_LONG);
				toast.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						toast.cancel();
					}
				}, timeLength);
			}
		});
	}

	/**
	 * Same as the resource-id version, but for a literal message such as the server's msg.
	 */
	protected void showToast(final String msg, final int timeLength) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
				toast.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						toast.cancel();
					}
				}, timeLength);
			}
		});
	}
	
	protected void log(String tag,String msg){
		Log.d(tag,msg);
	}

    /**
     * Sends a form POST and discards the reply, with no dialog, no view handling and no success or
     * failure hooks. Only the no-network case reaches getDataFromServerNoNetworksFound. params
     * must not be null.
     */
    protected void getDataFromServerByPostTemp(final String url, RequestParams params) {
        if (!NetUtil.isNetConnect(mContext)) {
            this.showToast(R.string.check_network, MTOAST_DURATION);
            this.getDataFromServerNoNetworksFound(url);
        } else {
            params.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8,application/json");
            params.setHeader("Content-type", "application/x-www-form-urlencoded");
            mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }
}
