/*
 * Plain mutable bean whose getters and setters store and return flag, show and path unchanged,
 * with no validation; unset ints read 0 and path reads null.
 */
package com.teldevan.checkpoint.model;

public class Banner {

    private int flag;
    private int show;
    private String path;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
