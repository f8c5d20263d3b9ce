/*
 * Describes one selected player with the points earned and whether the player is captain,
 * vice-captain or star player. It is built either through the full constructor or by Jackson,
 * which skips unknown JSON properties. There are no setters, so values are fixed once built. The
 * flags are Boolean objects and can be null when the JSON leaves them out.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserSelectionDto {

    Long playerId;
    Integer points;

    Boolean isCaptain;
    Boolean isViceCaptain;
    Boolean isStarPlayer;

    public UserSelectionDto() {
    }

    public UserSelectionDto(Long playerId, Integer points, Boolean isCaptain, Boolean isViceCaptain, Boolean isStarPlayer) {
        this.playerId = playerId;
        this.points = points;
        this.isCaptain = isCaptain;
        this.isViceCaptain = isViceCaptain;
        this.isStarPlayer = isStarPlayer;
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
