/*
 * Mutable bean holding an int flag, a message, an int user id and a token, each with a getter and
 * a setter that store and return values with no checks.
 */
package com.teldevan.checkpoint.model;

public class Login {

    /**
     * Fields start at 0 or null until their setters run.
     */
    private int flag;
    private String msg;
    private int userid;
    private String token;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
