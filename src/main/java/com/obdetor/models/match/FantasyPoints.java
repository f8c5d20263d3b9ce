/*
 * Holds a user's fantasy total, their rank and the per-player point breakdowns, all read from JSON
 * with unknown properties ignored.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyPoints {
    Integer totalPoints;
    List<PlayerPoints> playerPoints;
    Long rank;

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public List<PlayerPoints> getPlayerPoints() {
        return playerPoints;
    }

    public Long getRank() {
        return rank;
    }
}
