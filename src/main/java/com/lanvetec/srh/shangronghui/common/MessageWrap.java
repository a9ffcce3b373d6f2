package com.lanvetec.srh.shangronghui.common;

/**
 * EventBus event posted after login, logout, profile or avatar change, order, rating and
 * complaint. Subscribers reload on any instance; message only names what happened.
 */
public class MessageWrap {

    public final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
