/*
 * Read-only view of one composition entry in a JSON response: the player, the team they play for,
 * whether they play today and their points. Unknown JSON properties are ignored during
 * deserialization.
 */
package com.obdetor.dto.in;

import com.obdetor.models.Player;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties( ignoreUnknown = true )
public class CompositionInDto {

    Player player;
    Integer playingTeamId;
    String playingTeamName;
    Boolean playingToday;

    Integer points;

    public Player getPlayer() {
        return player;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getPlayingTeamId() {
        return playingTeamId;
    }

    public String getPlayingTeamName() {
        return playingTeamName;
    }

    public Boolean getPlayingToday() {
        return playingToday;
    }
}
