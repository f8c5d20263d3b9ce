/*
 * One row in a player-selection view, holding a player's ids, team, name and points plus the
 * owning PlayerSelections, which it asks for the player's role label.
 */
package com.obdetor.dto;

/**
 * A selected player in our view
 */
public class PlayerSelectionItem {
    /**
     * Role labels are read from this shared object at call time, so marking a role changes
     * toString without touching the item.
     */
    private PlayerSelections playerSelections;

    public String id;
    public Long playerId;
    public Integer playingTeamId;
    private String playingTeamName;
    private String playerName;
    public Integer points;
    public Boolean playingToday;


    public PlayerSelectionItem(
            PlayerSelections playerSelections,
            String id,
            Long playerId,
            Integer playingTeamId,
            String playingTeamName,
            String playerName,
            Integer points,
            Boolean playingToday) {

        this.playerSelections = playerSelections;

        this.id = id;
        this.playerId = playerId;
        this.playingTeamId = playingTeamId;
        this.playingTeamName = playingTeamName;
        this.playerName = playerName;
        this.points = points;
        this.playingToday = playingToday;
    }


    @Override
    public String toString() {
        // Example: name "X", 12 points and the gold role give "X - 12 (Gold Player)"; with no role
        // the text ends in a trailing space.
        return playerName + " - " + points + " " + playingRole(playerId);
    }

    public String playerHeaderLine() {
        return toString();
    }

    public String playerDetailLine() {
        return playingTeamName;
    }

    private String playingRole(Long playerId) {

        // Gold is checked first, then silver, then platinum, so a player marked in more than one
        // queue shows only the first matching label.
        if (playerSelections.isGoldPlayer(playerId)) {
            return "(Gold Player)";
        }
        else if (playerSelections.isSilverPlayer(playerId)) {
            return "(Silver Player)";
        }
        else if (playerSelections.isPlatinumPlayer(playerId)) {
            return "(Platinum Player)";
        }

        return "";
    }
}
