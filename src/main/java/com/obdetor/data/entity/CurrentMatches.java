/*
 * Splits the result of API.getCurrentMatches into live, upcoming and concluded lists. Live and
 * concluded matches use OngoingMatchEntity, while upcoming ones use UpcomingMatchEntity.
 */
package com.obdetor.data.entity;

import java.util.List;

public class CurrentMatches {

    private List<OngoingMatchEntity> live;
    private List<UpcomingMatchEntity> upcoming;
    private List<OngoingMatchEntity> concluded;

    public List<OngoingMatchEntity> getLive() {
        return live;
    }

    public List<UpcomingMatchEntity> getUpcoming() {
        return upcoming;
    }

    public List<OngoingMatchEntity> getConcluded() {
        return concluded;
    }
}
