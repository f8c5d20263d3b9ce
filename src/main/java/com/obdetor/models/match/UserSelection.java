/*
 * Records one user's pick of a player for a match, with its points and captain, vice-captain and
 * star-player flags, read from JSON.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSelection {
    Long userId;
    Long matchId;
    Long playerId;
    Integer points;
    /**
     * The flags are boxed Booleans, so an absent value reads as null and unboxing it in a
     * condition throws.
     */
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
