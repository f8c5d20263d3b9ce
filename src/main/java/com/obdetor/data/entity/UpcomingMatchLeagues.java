/*
 * Groups, for an upcoming match, the fantasy teams, the leagues and the contest group names into
 * three lists, each returned as the instance held.
 */
package com.obdetor.data.entity;

import java.util.List;

public class UpcomingMatchLeagues {
    List<FantasyTeamInDto> fantasyTeams;
    List<LeagueEntity> leagues;
    List<String> contestGroups;

    public List<LeagueEntity> getLeagues() {
        return leagues;
    }

    public List<FantasyTeamInDto> getFantasyTeams() {
        return fantasyTeams;
    }

    public List<String> getContestGroups() {
        return contestGroups;
    }
}
