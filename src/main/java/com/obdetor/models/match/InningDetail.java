/*
 * Describes one innings as read from JSON: batting team, runs, wickets, balls and overs, its order
 * number and each player's line, and formats them into a score line.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InningDetail {

    public Long getId() {
        return id;
    }

    public Integer getBattingTeamId() {
        return battingTeamId;
    }

    public Team getBattingTeam() {
        return battingTeam;
    }

    public Integer getRuns() {
        return runs;
    }

    public Integer getWickets() {
        return wickets;
    }

    public Integer getBallsPlayed() {
        return ballsPlayed;
    }

    public String getOversPlayed() {
        return oversPlayed;
    }

    public Integer getInningsNo() {
        return inningsNo;
    }

    public Integer getPlayersBat() {
        return playersBat;
    }

    public String getRpo() {
        return rpo;
    }

    public List<InningPlayer> getPlayers() {
        return players;
    }

    Long id;
    Integer battingTeamId;
    Team battingTeam;
    Integer runs;
    Integer wickets;
    Integer ballsPlayed;
    String oversPlayed;
    Integer inningsNo;
    Integer playersBat;
    String rpo;
    List<InningPlayer> players;

    /**
     * Requires battingTeam to be set; for example name "Alpha", 150 runs, 3 wickets and
     * oversPlayed "20.0" give "Alpha - 150/3 (20.0) overs", with oversPlayed printed exactly as
     * received.
     */
    public String getScore() {
        return String.format("%s - %d/%d (%s) overs", this.getBattingTeam().getName(), this.getRuns(), this.getWickets(), this.getOversPlayed());
    }
}
