/*
 * Fantasy team as read from the server: its id and name, the user's selections, a player list, a
 * star-player limit and a budget limit.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyTeamInDto {

    Long id;
    String name;
    List<UserSelectionDto> selections;
    List<PlayerEntity> players;
    SpecialPlayerLimit starPlayersLimit;
    /**
     * The budget limit is a boxed Double, so a missing budget_limit key leaves it null rather than
     * 0.
     */
    Double budgetLimit;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<UserSelectionDto> getSelections() {
        return selections;
    }

    public List<PlayerEntity> getPlayers() {
        return players;
    }

    public SpecialPlayerLimit getStarPlayersLimit() {
        return starPlayersLimit;
    }

    public Double getBudgetLimit() {
        return budgetLimit;
    }
}
