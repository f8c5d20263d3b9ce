/*
 * Short summary of an upcoming match: id, abbreviated name and start time. Unlike the ongoing
 * summary, it has no winnings field.
 */
package com.obdetor.data.entity;

import org.joda.time.DateTime;

public class UpcomingMatchSummaryEntity {
    Integer id;
    String abbrevName;
    DateTime startDatetime;

    public Integer getId() {
        return id;
    }

    public String getAbbrevName() {
        return abbrevName;
    }

    public DateTime getStartDatetime() {
        return startDatetime;
    }
}
