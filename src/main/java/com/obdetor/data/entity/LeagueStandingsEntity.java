/*
 * Read-only snapshot of a league result: its name, the number of teams, the user's rank and the
 * winner text. It is filled from JSON, and unknown keys are ignored.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeagueStandingsEntity {
    private String name;
    private Integer totalTeams;
    private Integer userRank;
    private String winnerInfo;

    public String getName() {
        return name;
    }

    public Integer getUserRank() {
        return userRank;
    }

    public Integer getTotalTeams() {
        return totalTeams;
    }

    public String getWinnerInfo() {
        return winnerInfo;
    }
}
