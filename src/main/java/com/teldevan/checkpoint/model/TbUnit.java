/*
 * Bean pairing an int flag and a message with a list of units; each unit carries an int id, a name
 * and a list of TestError.DataBean question entries, so units reuse the entry shape defined in
 * TestError.
 */
package com.teldevan.checkpoint.model;

import java.util.List;

/**
 * 书籍的单元和单元试题
 */
public class TbUnit {

    private int flag;
    private String msg;
    /**
     * Null until setData runs; getData returns this same list, so changes made through it show
     * here.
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

    public static class DataBean {
        private int unitid;
        private String name;
        /**
         * Typed as TestError.DataBean, so any field added there also appears in each unit's list.
         */
        private List<TestError.DataBean> list;

        public int getUnitid() {
            return unitid;
        }

        public void setUnitid(int unitid) {
            this.unitid = unitid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TestError.DataBean> getList() {
            return list;
        }

        public void setList(List<TestError.DataBean> list) {
            this.list = list;
        }
    }
}
