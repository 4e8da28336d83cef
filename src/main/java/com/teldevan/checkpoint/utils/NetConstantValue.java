/*
 * Central constants: server endpoint URLs, each built by appending a path to one host prefix, plus
 * preference key strings such as the user id, token and mode keys the level dialog reads and
 * writes.
 */
package com.teldevan.checkpoint.utils;

/**
 * 功能：网络地址
 */
public class NetConstantValue {
    public static final boolean DEBUG = true;//生产模式还是开发测试模式
    public static final String CRASH_LOG = "CrashLog";
    /**
     * Every endpoint below is built from this prefix, so changing it moves all of them at once.
     */
    public static final String API_HOST_PREFIX = "http://www.english-api.example";
    public static final String REGISTER = API_HOST_PREFIX + "/api/register";// 注册
    public static final String LOGIN = API_HOST_PREFIX + "/api/login";// 登录
    public static final String GET_BOOKS = API_HOST_PREFIX + "/api/user/tb";// 获取图书
    public static final String GET_USER = API_HOST_PREFIX + "/api/getuser";// 获取用户信息
    public static final String ADD_BOOK = API_HOST_PREFIX + "/api/user/tb/add";// 添加图书
    public static final String GET_LEVEL = API_HOST_PREFIX + "/api/user/level";// 获取等级
    public static final String LEVEL_UPDATE = API_HOST_PREFIX + "/api/user/level/update";// 更改挑战难度
    public static final String BANNER = API_HOST_PREFIX + "/api/banner";// 广告栏
    public static final String TB_UNIT = API_HOST_PREFIX + "/api/tb/unit";// 获取试题
    public static final String TB_UNIT_TEST = API_HOST_PREFIX + "/api/tb/unit/test";// 测评成绩
    public static final String BOOK_TB_CHANGE = API_HOST_PREFIX + "/api/user/tb/change";// 更换图书
    public static final String TEST_ERR = API_HOST_PREFIX + "/api/tb/unit/test/err";// 上传错题
    public static final String STUDY_UPLOAD = API_HOST_PREFIX + "/api/study/upload";// 测评步骤上传
    public static final String REPORT = API_HOST_PREFIX + "/api/user/report";// 测评报告
    public static final String PRAISE = API_HOST_PREFIX + "/api/user/praise";// 点赞
    public static final String USER_UPDATE = API_HOST_PREFIX + "/api/user/update";// 修改用户信息

    public static final String VIDEO_UPLOAD = API_HOST_PREFIX + "/api/video/upload";// 合成视频上传
    /**
     * Unlike the others this ends in a slash, so text appended to it starts a new path segment.
     */
    public static final String VIDEO_SHARE = API_HOST_PREFIX + "/api/video/share/";// 分享视频显示网址

    public static final String TOP_DUBBING = API_HOST_PREFIX + "/api/top/dubbing";// 排行榜
    public static final String USER_DUBBING = API_HOST_PREFIX + "/api/user/dubbing";// 个人配音
    public static final String USER_TOP_DUBBING = API_HOST_PREFIX + "/api/user/top/dubbing";

    /**
     * These are storage keys, not URLs; renaming one leaves values saved under the old name
     * unread. USER_ID, TOKEN and MODE go through PreferencesUtils in the level dialog.
     */
    public static final String USER_ID = "userId";
    public static final String TOKEN = "token";
    public static final String SEQ = "seq";
    public static final String MODE = "mode";
    public static final String TB_ID = "tbId";
    public static final String UNIT_ID = "unitId";
    public static final String LEVEL = "level";
    public static final String TB_NAME = "tbName";
}
