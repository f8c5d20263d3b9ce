/*
 * Minimal team identity, an id and a name. API.addFantasyTeam emits it, and standings and
 * leaderboard rows nest it.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyTeamEntity {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
