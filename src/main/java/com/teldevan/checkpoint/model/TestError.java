/*
 * Three-level bean: a flag, a message and a list of entries, where each entry holds int ids, a
 * photo, audio, text and a list of options, and each option holds a name, a photo and an int flag.
 * TbUnit.DataBean reuses the entry type, so a change here alters both shapes. Setters and getters
 * only store and return values, with no checks or defaults beyond Java's.
 */
package com.teldevan.checkpoint.model;

import java.util.List;

public class TestError {

    private int flag;
    private String msg;
    /**
     * Null until setData runs; no empty list is created by default.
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
        private int types;
        private int aqid;
        private int modid;
        private String photo;
        /**
         * Typed Object rather than String, unlike the audio fields in TopDubbing and
         * UserTopDubbing, so users must check its runtime type before treating it as text.
         */
        private Object audio;
        private String text;
        /**
         * May be null; getOptions returns this reference, not a copy.
         */
        private List<OptionsBean> options;

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public int getAqid() {
            return aqid;
        }

        public void setAqid(int aqid) {
            this.aqid = aqid;
        }

        public int getModid() {
            return modid;
        }

        public void setModid(int modid) {
            this.modid = modid;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Object getAudio() {
            return audio;
        }

        public void setAudio(Object audio) {
            this.audio = audio;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {
            private String name;
            private String photo;
            /**
             * Plain int with default 0; no range of values is enforced here.
             */
            private int flag;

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

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }
        }
    }
}
