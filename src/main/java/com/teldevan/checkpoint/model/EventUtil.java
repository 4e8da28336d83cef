/*
 * Immutable event value: the constructor sets an int type and a text message, and the class offers
 * getters but no setters.
 */
package com.teldevan.checkpoint.model;

/**
 * EventBus 消息：type 区分事件，message 附带文字
 */
public class EventUtil {

    private int type;
    private String message;

    public EventUtil(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
