/*
 * Bean with an int flag, a message and a list of entries, each entry holding two int ids, a name,
 * a photo, audio and dubbing strings, and an int named pnum. Unlike TestError.DataBean, audio here
 * is a String. Values pass through the setters unchanged.
 */
package com.teldevan.checkpoint.model;

import java.util.List;

public class TopDubbing {

    private int flag;
    private String msg;
    /**
     * Null until setData runs; getData hands back this same list reference.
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
        /**
         * audid and aqid are separate int ids, both 0 until set; aqid also appears in
         * TestError.DataBean under the same name.
         */
        private int audid;
        private int aqid;
        private String name;
        private String photo;
        private String audio;
        private String dubbing;
        /**
         * Plain int, 0 until setPnum runs; no bounds are checked.
         */
        private int pnum;

        public int getAudid() {
            return audid;
        }

        public void setAudid(int audid) {
            this.audid = audid;
        }

        public int getAqid() {
            return aqid;
        }

        public void setAqid(int aqid) {
            this.aqid = aqid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getDubbing() {
            return dubbing;
        }

        public void setDubbing(String dubbing) {
            this.dubbing = dubbing;
        }

        public int getPnum() {
            return pnum;
        }

        public void setPnum(int pnum) {
            this.pnum = pnum;
        }
    }
}
