/*
 * Plain data holder for a server reply: an integer flag, a text message and a nested DataBean
 * payload, all reached through bean getters and setters. Nothing is validated or derived; fields
 * stay 0 or null until a caller or a property-based JSON binder sets them.
 */
package com.teldevan.checkpoint.model;

public class Report {

    private int flag;

    private DataBean data;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built without an enclosing Report instance, which property-based
     * binders need in order to create it on their own.
     */
    public static class DataBean {
        private String wcou;
        private String wtime;
        private String vtime;
        private String perc;
        private String vcou;
        /**
         * Typed as Object rather than String, so whatever value kind arrives is held as is and
         * callers must check its type before casting; every other payload field is plain text and
         * needs parsing before any arithmetic.
         */
        private Object tbphoto;
        private String tbname;
        private String wper;

        public String getWcou() {
            return wcou;
        }

        public void setWcou(String wcou) {
            this.wcou = wcou;
        }

        public String getWtime() {
            return wtime;
        }

        public void setWtime(String wtime) {
            this.wtime = wtime;
        }

        public String getVtime() {
            return vtime;
        }

        public void setVtime(String vtime) {
            this.vtime = vtime;
        }

        public String getPerc() {
            return perc;
        }

        public void setPerc(String perc) {
            this.perc = perc;
        }

        public String getVcou() {
            return vcou;
        }

        public void setVcou(String vcou) {
            this.vcou = vcou;
        }

        public Object getTbphoto() {
            return tbphoto;
        }

        public void setTbphoto(Object tbphoto) {
            this.tbphoto = tbphoto;
        }

        public String getTbname() {
            return tbname;
        }

        public void setTbname(String tbname) {
            this.tbname = tbname;
        }

        public String getWper() {
            return wper;
        }

        public void setWper(String wper) {
            this.wper = wper;
        }
    }
}
