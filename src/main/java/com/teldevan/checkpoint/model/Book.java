/*
 * Mutable record with an int flag, a message and a list of nested DataBean entries, each holding
 * an id, a name and a photo string, all exposed as plain get/set properties.
 */
package com.teldevan.checkpoint.model;

import java.util.List;

/**
 * 用户的图书列表
 */
public class Book {

    private int flag;
    private String msg;
    /**
     * setData keeps the caller's list reference rather than a copy, so later changes to that list
     * show here; null until set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an enclosing Book; tbid reads 0 and both
     * strings null until set.
     */
    public static class DataBean {
        private int tbid;
        private String tbname;
        private String tbphoto;

        public int getTbid() {
            return tbid;
        }

        public void setTbid(int tbid) {
            this.tbid = tbid;
        }

        public String getTbname() {
            return tbname;
        }

        public void setTbname(String tbname) {
            this.tbname = tbname;
        }

        public String getTbphoto() {
            return tbphoto;
        }

        public void setTbphoto(String tbphoto) {
            this.tbphoto = tbphoto;
        }
    }
}
