/*
 * Record of a match that has not started: identifiers, start times, categories, teams and whether
 * a team is already selected. It satisfies CurrentMatchEntity through getId, getStartDatetime and
 * getCategories. getTeam and getMatchName work on the teams list exactly as in OngoingMatchEntity,
 * so keep the two in step.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpcomingMatchEntity implements CurrentMatchEntity {
    Long id;
    String name;
    Integer matchType;
    String nameWithTeam;
    String number;
    MatchTypeDesc matchTypeDesc;
    DateTime startDate;
    DateTime startDatetime;
    Long seriesId;
    String resultStatus;
    List<String> categories;
    /**
     * Boxed, so a missing value is null rather than false; callers testing it must handle null.
     */
    private Boolean hasSelectedTeam;
    private List<TeamEntity> teams;

    @Override
    public Long getId() {
        return id;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    @Override
    public DateTime getStartDatetime() {
        return startDatetime;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public MatchTypeDesc getMatchTypeDesc() {
        return matchTypeDesc;
    }

    public String getName() {
        return name;
    }

    public String getNameWithTeam() {
        return nameWithTeam;
    }

    public String getNumber() {
        return number;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    @Override
    public List<String> getCategories() {
        return categories;
    }

    public List<TeamEntity> getTeams() {
        return teams;
    }

    public Boolean getHasSelectedTeam() {
        return hasSelectedTeam;
    }

    public TeamEntity getTeam(Integer integer) {
        // Returns the first team whose id equals the argument, or null if none matches. Both teams
        // and every team id must be non-null, or the scan throws.
        for (TeamEntity entity : teams) {
            if (entity.getId().equals(integer)) {
                return entity;
            }
        }
        return null;
    }

    public String getMatchName() {
        List<TeamEntity> teams = getTeams();
        // Exactly two teams give "A Vs B" in list order; any other count gives "Match".
        if (teams.size() == 2) {
            return String.format("%s Vs %s", teams.get(0).getName(), teams.get(1).getName());
        } else {
            return "Match";
        }
    }
}
