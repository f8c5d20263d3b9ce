/*
 * Score details for a fantasy team: total points, a per-player breakdown of PlayerPointsEntity
 * items and a rank. FantasyTeamStandingsEntity nests it.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyPointsEntity {

    private Integer totalPoints;
    private List<PlayerPointsEntity> playerPoints;
    private Long rank;

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public List<PlayerPointsEntity> getPlayerPoints() {
        return playerPoints;
    }

    public Long getRank() {
        return rank;
    }
}
