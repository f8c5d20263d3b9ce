/*
 * Holds the league and group lists that API.getActivatedLeaderboardItems emits for a match.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivatedCollectionEntity {
    private List<LeagueEntity> leagues;
    private List<GroupEntity> groups;

    public ActivatedCollectionEntity(List<LeagueEntity> leagues, List<GroupEntity> groups) {
        this.leagues = leagues;
        this.groups = groups;
    }

    /**
     * The no-argument constructor lets Jackson create the object before filling its fields. A list
     * whose key is missing from the response stays null.
     */
    public ActivatedCollectionEntity() {
    }

    public List<LeagueEntity> getLeagues() {
        return leagues;
    }

    public List<GroupEntity> getGroups() {
        return groups;
    }
}
