/*
 * Wraps a fetched fantasy team with a joined flag and derives short display names for its special
 * players. Each of the three name lists is built by scanning the team's selections for one flag:
 * star player for platinum, captain for gold, vice captain for silver. Each flagged selection's
 * player id is resolved against the team's players with getPlayerName, and only the first
 * space-separated word of the name is kept. The first and second accessors rebuild the list on
 * every call and return null when it is too short.
 */
package com.obdetor.dto;

import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.data.entity.PlayerEntity;
import com.obdetor.data.entity.UserSelectionDto;

import java.util.ArrayList;
import java.util.List;

public class AvailableFantasyTeam {
    FantasyTeamInDto fantasyTeam;
    /**
     * Stays null until setJoinedAlready is called, because the constructor does not set it.
     */
    Boolean joinedAlready;

    public FantasyTeamInDto getFantasyTeam() {
        return fantasyTeam;
    }

    public void setJoinedAlready(Boolean joinedAlready) {
        this.joinedAlready = joinedAlready;
    }

    public AvailableFantasyTeam(FantasyTeamInDto fantasyTeam) {
        this.fantasyTeam = fantasyTeam;
    }

    public Boolean getJoinedAlready() {
        return joinedAlready;
    }

    public Long getId() {
        return fantasyTeam.getId();
    }

    public String getName() {
        return fantasyTeam.getName();
    }

    /**
     * True only when at least one platinum, one gold and one silver name resolves; a flagged
     * selection whose player id is not in the player list does not count.
     */
    public Boolean hasStarPlayers() {
        return getFirstPlatinumPlayerName() != null && getFirstGoldPlayerName() != null && getFirstSilverPlayerName() != null;
    }

    public String getFirstPlatinumPlayerName() {

        List<String> players = getPlatinumPlayerNames();
        if (players.size() < 1)
            return null;

        return players.get(0);
    }

    public String getSecondPlatinumPlayerName() {

        List<String> players = getPlatinumPlayerNames();
        if (players.size() < 2)
            return null;

        return players.get(1);
    }

    /**
     * Names come back in selection order, so "first" and "second" mean the first and second
     * flagged selections that resolve to a player. A full name such as "First Last" contributes
     * "First".
     */
    public List<String> getPlatinumPlayerNames() {
        List<String> players = new ArrayList<String>();
        for(UserSelectionDto item : fantasyTeam.getSelections()) {
            if (item.getIsStarPlayer()) {

                String playerName = getPlayerName(fantasyTeam.getPlayers(), item.getPlayerId());
                if (playerName != null) {
                    String[] parts =  playerName.split(" ");
                    // A name made only of spaces splits into an empty array and is skipped by this
                    // check.
                    if (parts.length > 0)
                        players.add(parts[0]);
                }
            }
        }
        return players;
    }

    public String getFirstGoldPlayerName() {

        List<String> players = getGoldPlayerNames();
        if (players.size() < 1)
            return null;

        return players.get(0);
    }

    public String getSecondGoldPlayerName() {

        List<String> players = getGoldPlayerNames();
        if (players.size() < 2)
            return null;

        return players.get(1);
    }

    /**
     * Same steps as getPlatinumPlayerNames, but selections are picked by the captain flag.
     */
    public List<String> getGoldPlayerNames() {
        List<String> players = new ArrayList<String>();
        for(UserSelectionDto item : fantasyTeam.getSelections()) {
            if (item.getIsCaptain()) {

                String playerName = getPlayerName(fantasyTeam.getPlayers(), item.getPlayerId());
                if (playerName != null) {
                    String[] parts =  playerName.split(" ");
                    if (parts.length > 0)
                        players.add(parts[0]);
                }
            }
        }
        return players;
    }

    public String getFirstSilverPlayerName() {
        List<String> players = getSilverPlayerNames();
        if (players.size() < 1)
            return null;

        return players.get(0);
    }

    public String getSecondSilverPlayerName() {
        List<String> players = getSilverPlayerNames();
        if (players.size() < 2)
            return null;

        return players.get(1);
    }

    /**
     * Same steps again, with selections picked by the vice-captain flag.
     */
    public List<String> getSilverPlayerNames() {
        List<String> players = new ArrayList<String>();
        for(UserSelectionDto item : fantasyTeam.getSelections()) {
            if (item.getIsViceCaptain()) {

                String playerName = getPlayerName(fantasyTeam.getPlayers(), item.getPlayerId());
                if (playerName != null) {
                    String[] parts =  playerName.split(" ");
                    if (parts.length > 0)
                        players.add(parts[0]);
                }
            }
        }
        return players;
    }

    /**
     * Scans the list by id and returns the first match, or null when none matches; the name
     * builders treat null as "skip this selection".
     */
    public String getPlayerName(List<PlayerEntity> players, Long playerId) {
        for(PlayerEntity entity : players) {
            if (entity.getId().equals(playerId)) {
                return entity.getName();
            }
        }

        return null;
    }
}
