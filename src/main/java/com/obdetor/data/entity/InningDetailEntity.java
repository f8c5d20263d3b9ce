/*
 * One innings of a match: the batting team id, runs, wickets, balls and overs played, innings
 * number, players batted and run rate. getScore turns it into a display line, taking the team name
 * from a TeamEntity supplied by the caller.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InningDetailEntity {

    Long id;
    Integer battingTeamId;
    Integer runs;
    Integer wickets;
    Integer ballsPlayed;
    String oversPlayed;
    Integer inningsNo;
    Integer playersBat;
    String rpo;

    public Long getId() {
        return id;
    }

    public Integer getBattingTeamId() {
        return battingTeamId;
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

    /**
     * Formats with the default locale, so the digits can be localized. For example, team Lions
     * with 145 runs, 6 wickets and overs 18.3 gives "Lions - 145/6 (18.3) overs". team must be
     * non-null.
     */
    public String getScore(TeamEntity team) {
        return String.format(Locale.getDefault(), "%s - %d/%d (%s) overs", team.getName(), getRuns(), getWickets(), getOversPlayed());
    }
}
