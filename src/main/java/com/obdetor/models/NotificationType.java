/*
 * Enumerates the kinds of notification a Notification can be tagged with.
 */
package com.obdetor.models;

public enum NotificationType {
    welcome,
    xp,
    fp,
    level,
    credits,
    redeem,
    award,
    no_award,
    correct_answer,
    badge,
    other,
    power_pack_award
}
