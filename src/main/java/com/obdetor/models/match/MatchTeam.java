/*
 * Links an Integer team id, the type Team.getId returns, to two Player values, teamCaptain and
 * teamWk, read from JSON.
 */
package com.obdetor.models.match;

import com.obdetor.models.Player;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchTeam {

    public Integer getTeamId() {
        return teamId;
    }

    public Player getTeamCaptain() {
        return teamCaptain;
    }

    public Player getTeamWk() {
        return teamWk;
    }

    Integer teamId;
    Player teamCaptain;
    Player teamWk;
}
