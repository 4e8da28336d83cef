package com.teldevan.checkpoint.activitys.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/****
 * 微信中的Activity必须继承WXCallbackActivity这个类，在这个类中就会处理用户授权或者登录的请求
 */
public class WXEntryActivity extends WXCallbackActivity {}
