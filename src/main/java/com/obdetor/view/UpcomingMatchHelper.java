/*
 * Wraps one upcoming match. Calling build() copies the names and flag thumbnails of the match's
 * first two teams into fields, and the getters read those fields for display.
 */
package com.obdetor.view;

import com.obdetor.data.entity.TeamEntity;
import com.obdetor.data.entity.UpcomingMatchEntity;

import java.util.List;

public class UpcomingMatchHelper {
    String team1Name;
    String team2Name;
    String team1Logo;
    String team2Logo;
    String team1Score;
    String team2Score;

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public UpcomingMatchEntity getUpcomingMatch() {
        return upcomingMatch;
    }

    private UpcomingMatchEntity upcomingMatch;
    public UpcomingMatchHelper(UpcomingMatchEntity upcomingMatch) {
        this.upcomingMatch = upcomingMatch;
    }

    /**
     * The team list must hold at least two entries. Index 0 fills the team1 fields and index 1
     * fills the team2 fields. The name and logo getters return null until this has run.
     */
    public void build() {
        List<TeamEntity> teams = this.upcomingMatch.getTeams();
        team1Name = teams.get(0).getName();
        team2Name = teams.get(1).getName();
        team1Logo = teams.get(0).getFlagThumb();
        team2Logo = teams.get(1).getFlagThumb();
    }
}
