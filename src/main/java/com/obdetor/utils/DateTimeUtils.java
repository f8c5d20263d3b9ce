/*
 * Compares Joda-Time instants against the current time, either as a whole-hour threshold test or
 * as Android's localized relative-time phrase at minute resolution.
 */
package com.obdetor.utils;

import android.text.format.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Hours;

public class DateTimeUtils {
  /**
   * Hours.hoursBetween(now, start) truncates and goes negative for past starts, so a start 3 hours
   * ago gives -3 and passes, and 5h59m ahead counts as 5.
   */
  public static Boolean startsInXHours(DateTime startDate, Integer hours) {
    Hours hoursBetween = Hours.hoursBetween(new DateTime(DateTimeZone.UTC), startDate);
    return hoursBetween.getHours() <= hours;
  }


  /**
   * Same test as startsInXHours with the threshold fixed at 12, so started or 12h59m-away matches
   * both return true.
   */
  public static Boolean startsIn12Hours(DateTime startDate) {
    Hours hoursBetween = Hours.hoursBetween(new DateTime(DateTimeZone.UTC), startDate);
    return hoursBetween.getHours() <= 12;
  }

  public static String getRelativeTime(DateTime startDate) {

    DateTime startMatchDateTime = startDate.toDateTime(DateTimeZone.getDefault());
    DateTime now = new DateTime(DateTimeZone.getDefault());

    return DateUtils.getRelativeTimeSpanString(startMatchDateTime.getMillis(),
        now.getMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
  }

  /**
   * The timestamp is compared with the current instant, so a past value reads as time ago and a
   * future one as time ahead.
   */
  public static String getFreshnessTime(DateTime timestamp) {

    DateTime now = new DateTime(DateTimeZone.UTC);
    return DateUtils.getRelativeTimeSpanString(
        timestamp.getMillis(), now.getMillis(), DateUtils.MINUTE_IN_MILLIS).toString();

  }

}
