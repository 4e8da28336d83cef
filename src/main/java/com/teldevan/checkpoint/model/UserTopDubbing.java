/*
 * Bean with an int flag, a message and a list of entries holding four strings: a name, a photo,
 * audio and dubbing. It carries no ids, unlike TopDubbing.DataBean, which has the same audio and
 * dubbing fields plus audid, aqid and pnum.
 */
package com.teldevan.checkpoint.model;

import java.util.List;

public class UserTopDubbing {

    private int flag;
    private String msg;
    /**
     * Null until setData runs; getData returns this same reference.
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
         * All four fields are Strings and start as null; setters store values as given.
         */
        private String usname;
        private String usphoto;
        private String audio;
        private String dubbing;

        public String getUsname() {
            return usname;
        }

        public void setUsname(String usname) {
            this.usname = usname;
        }

        public String getUsphoto() {
            return usphoto;
        }

        public void setUsphoto(String usphoto) {
            this.usphoto = usphoto;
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
    }
}
