/*
 * Bean wrapping one profile object, not a list, next to an int flag and a message; the profile
 * holds seven strings and an int sex field. Getters and setters only store and return values.
 */
package com.teldevan.checkpoint.model;

public class User {

    private int flag;
    private String msg;
    /**
     * A single DataBean, unlike TbUnit and TestError which hold lists; null until setData runs, so
     * callers reading profile fields must expect null here.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The underscore in app_photo carries into its accessor names, getApp_photo and
         * setApp_photo.
         */
        private String app_photo;
        private String loginname;
        private String username;
        private String schcode;
        private String schname;
        private String phone;
        /**
         * Kept as a String; no date parsing or format check happens in this class.
         */
        private String birth;
        /**
         * Plain int defaulting to 0; no set of allowed values is enforced.
         */
        private int sex;

        public String getApp_photo() {
            return app_photo;
        }

        public void setApp_photo(String app_photo) {
            this.app_photo = app_photo;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSchcode() {
            return schcode;
        }

        public void setSchcode(String schcode) {
            this.schcode = schcode;
        }

        public String getSchname() {
            return schname;
        }

        public void setSchname(String schname) {
            this.schname = schname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
