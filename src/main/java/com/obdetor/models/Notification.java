/*
 * Carries one notification with title, body, read flag, type and creation time, annotated so
 * Jackson skips unknown JSON fields. getFreshnessTime passes createdAt to DateTimeUtils for a
 * display string.
 */
package com.obdetor.models;

import com.obdetor.utils.DateTimeUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification {

    String title;
    String body;
    Boolean read;
    NotificationType notificationType;
    DateTime createdAt;

    public Boolean getRead() {
        return read;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public String getFreshnessTime() {
        return DateTimeUtils.getFreshnessTime(createdAt);
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
