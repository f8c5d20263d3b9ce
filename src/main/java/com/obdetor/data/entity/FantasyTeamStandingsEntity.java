/*
 * One item of the list that API.getFantasyTeamStandings emits. It combines the team, its points
 * and rank, and a list of LeagueStandingsEntity rows.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyTeamStandingsEntity {

    private FantasyTeamEntity fantasyTeam;
    private FantasyPointsEntity fantasyPoints;
    private List<LeagueStandingsEntity> leagueStandings;

    public FantasyTeamEntity getFantasyTeam() {
        return fantasyTeam;
    }

    public FantasyPointsEntity getFantasyPoints() {
        return fantasyPoints;
    }

    public List<LeagueStandingsEntity> getLeagueStandings() {
        return leagueStandings;
    }
}
