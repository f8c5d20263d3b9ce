/*
 * Carries the same player selection data as UserSelectionDto, plus the owning userId and matchId.
 * It has only the implicit default constructor and no setters, so in the code shown its fields are
 * filled by Jackson, which ignores unknown properties, or by code in the same package. Any value
 * absent from the JSON stays null.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserSelectionEntity {

    Long userId;
    Long matchId;
    Long playerId;
    Integer points;
    Boolean isCaptain;
    Boolean isViceCaptain;
    Boolean isStarPlayer;

    public Long getUserId() {
        return userId;
    }

    public Long getMatchId() {
        return matchId;
    }

    public Long getPlayerId() {
        return playerId;
    }

    public Integer getPoints() {
        return points;
    }

    public Boolean getIsCaptain() {
        return isCaptain;
    }

    public Boolean getIsViceCaptain() {
        return isViceCaptain;
    }

    public Boolean getIsStarPlayer() {
        return isStarPlayer;
    }
}
