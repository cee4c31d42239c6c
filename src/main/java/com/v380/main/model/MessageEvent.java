package com.v380.main.model;

/**
 * EventBus payload. MESSAGE_EVENT_AD_CONFIG announces a new ad config; "Remove banner" tells
 * that the user earned the ad-free period.
 */
public class MessageEvent {
    public static final String MESSAGE_EVENT_AD_CONFIG = "ad_config";

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
