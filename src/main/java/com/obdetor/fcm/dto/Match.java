/*
 * Match data parsed from a push message's JSON "match" field; startsAt is in seconds, which
 * MyFcmListenerService multiplies by 1000, and id serves as notification id and request code
 * there.
 */
package com.obdetor.fcm.dto;

public class Match {
    private Integer id;

    private String name;

    private Integer startsAt;

    private String matchTypeDesc;

    private Boolean freeLeaguesAvailable;

    private Integer seriesId;

    public Integer getId() {
        return id;
    }

    public String getName() { return name; }

    public Integer getStartsAt() {
        return startsAt;
    }

    public String getMatchTypeDesc() {
        return matchTypeDesc;
    }

    public Boolean getFreeLeaguesAvailable() {
        return freeLeaguesAvailable;
    }

    public Integer getSeriesId() {
        return seriesId;
    }
}
