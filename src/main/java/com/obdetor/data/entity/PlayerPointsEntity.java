/*
 * Links one player to a map of points by key, a separate playerTotal and the user's selection for
 * that player. playerTotal is read as sent, not computed from the map.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerPointsEntity {
    private PlayerEntity player;
    /**
     * Declared as HashMap rather than Map, so callers receive the concrete type.
     */
    private HashMap<String, Integer> fantasyPoints;
    private Integer playerTotal;
    private UserSelectionEntity userSelection;

    public PlayerEntity getPlayer() {
        return player;
    }

    public HashMap<String, Integer> getFantasyPoints() {
        return fantasyPoints;
    }

    public Integer getPlayerTotal() {
        return playerTotal;
    }

    public UserSelectionEntity getUserSelection() {
        return userSelection;
    }
}
