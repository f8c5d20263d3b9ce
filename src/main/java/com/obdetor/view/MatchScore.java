/*
 * Turns an ongoing match into display strings. build reads the teams and innings once and fills
 * the six fields that the getters return, so every getter gives null until build has run.
 */
package com.obdetor.view;

import com.obdetor.data.entity.InningDetailEntity;
import com.obdetor.data.entity.OngoingMatchEntity;
import com.obdetor.data.entity.TeamEntity;

import java.util.List;
import java.util.Locale;

/**
 * The ongoing twin of UpcomingMatchHelper: the first two teams' names and logos, and each team's
 * innings scores, e.g. "150/4 (18.2)", or "245/6 (50.0) &amp; 120/3 (30.0)" over two innings. A
 * team that has not batted has an empty score.
 */
public class MatchScore {
    private final OngoingMatchEntity ongoingMatch;
    private String team1Name;
    private String team2Name;
    private String team1Logo;
    private String team2Logo;
    private String team1Score;
    private String team2Score;

    public MatchScore(OngoingMatchEntity ongoingMatch) {
        this.ongoingMatch = ongoingMatch;
    }

    /**
     * Expects at least two teams; their order in the list decides which one is team 1 and which is
     * team 2.
     */
    public void build() {
        List<TeamEntity> teams = ongoingMatch.getTeams();
        team1Name = teams.get(0).getName();
        team2Name = teams.get(1).getName();
        team1Logo = teams.get(0).getFlagThumb();
        team2Logo = teams.get(1).getFlagThumb();
        team1Score = score(teams.get(0));
        team2Score = score(teams.get(1));
    }

    private String score(TeamEntity team) {
        StringBuilder score = new StringBuilder();
        // With no innings list yet, both teams get an empty score rather than null.
        if (ongoingMatch.getInnings() == null) {
            return "";
        }
        for (InningDetailEntity inning : ongoingMatch.getInnings()) {
            // Innings are matched to the team with equals on its id, so boxed ids compare by
            // value, and each match is appended in list order.
            if (team.getId().equals(inning.getBattingTeamId())) {
                if (score.length() > 0) {
                    score.append(" & ");
                }
                // Runs and wickets are formatted with %d in the device's default locale, while
                // overs use %s and appear as the entity's own text.
                score.append(String.format(Locale.getDefault(), "%d/%d (%s)", inning.getRuns(), inning.getWickets(), inning.getOversPlayed()));
            }
        }
        return score.toString();
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }
}
