package com.obdetor.fcm.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "notification" JSON string of an FCM data message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FCMNotification {
    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
