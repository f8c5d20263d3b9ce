/*
 * Holds only a team's total points and rank, without the per-player list of FantasyPointsEntity.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyRankPointsEntity {

    Integer totalPoints;
    Long rank;

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public Long getRank() {
        return rank;
    }
}
