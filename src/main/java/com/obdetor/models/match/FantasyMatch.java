/*
 * Groups a match, its teams, selections and points as read from JSON, and resolves a team by id or
 * builds a display name.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyMatch {
    public Match getMatch() {
        return match;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<FantasySelection> getFantasySelections() {
        return fantasySelections;
    }

    public FantasyPoints getFantasyPoints() {
        return fantasyPoints;
    }

    private Match match;
    private List<Team> teams;
    private List<FantasySelection> fantasySelections;

    private FantasyPoints fantasyPoints;

    /**
     * Scans the list in order using equals, so the first team with that id wins, and null is
     * returned when none matches.
     */
    public Team getTeam(Integer teamId) {
        for (Team team : teams) {
            if (team.getId().equals(teamId)) return team;
        }
        return null;
    }

    /**
     * Only exactly two teams produce "A Vs B" in list order; zero, one or three teams fall back to
     * "Match".
     */
    public String getMatchName() {
        List<Team> teams = this.getTeams();
        if (teams.size() == 2) {
            return String.format("%s Vs %s", teams.get(0).getName(), teams.get(1).getName());
        }
        else {
            return "Match";
        }
    }
}
