/*
 * Pairs a player with their named fantasy point entries, a total and the user's selection for that
 * player, read from JSON.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * player is the com.obdetor.models Player, not match.Player. fantasyPoints keys are kept exactly
 * as received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerPoints {
    com.obdetor.models.Player player;
    HashMap<String, Integer> fantasyPoints;
    /**
     * Read as sent; nothing here sums the fantasyPoints values into it, so the two may differ.
     */
    Integer playerTotal;
    UserSelection userSelection;

    public com.obdetor.models.Player getPlayer() {
        return player;
    }

    public HashMap<String, Integer> getFantasyPoints() {
        return fantasyPoints;
    }

    public Integer getPlayerTotal() {
        return playerTotal;
    }

    public UserSelection getUserSelection() {
        return userSelection;
    }
}
