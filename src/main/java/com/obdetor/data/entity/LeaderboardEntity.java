/*
 * One row of API.getGroupLeaderboard: rank, score, the user and their fantasy team, plus a
 * winnerInfo text.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderboardEntity {
    Integer rank;
    Integer score;
    User user;
    FantasyTeamEntity fantasyTeam;
    String winnerInfo;

    public Integer getRank() {
        return rank;
    }

    public Integer getScore() {
        return score;
    }

    public User getUser() {
        return user;
    }

    public FantasyTeamEntity getFantasyTeam() {
        return fantasyTeam;
    }

    public String getWinnerInfo() {
        return winnerInfo;
    }
}
