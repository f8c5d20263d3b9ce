/*
 * Minimal match record nested in other responses, such as a player's performance. It holds an id,
 * a type label, a started flag, a start time and a display name. Fields are package-private with
 * no setters, and unknown JSON keys are ignored.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchEntity {
    Long id;
    /**
     * Plain text here, whereas the ongoing and upcoming match entities type the same field as the
     * MatchTypeDesc enum.
     */
    String matchTypeDesc;
    Boolean matchStarted;
    DateTime startDate;
    String nameWithTeam;

    public Long getId() {
        return id;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public Boolean getMatchStarted() {
        return matchStarted;
    }

    public String getNameWithTeam() {
        return nameWithTeam;
    }

    public String getMatchTypeDesc() {
        return matchTypeDesc;
    }
}
