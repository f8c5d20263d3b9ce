/*
 * Holds a team's id, name and flag thumbnail, either read from JSON through the no-argument
 * constructor or copied field by field from a TeamEntity.
 */
package com.obdetor.models.match;

import com.obdetor.data.entity.TeamEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Team {

    public Team(){}

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    Integer id;
    String name;
    String flagThumb;

    public Team(TeamEntity team) {
        this.id = team.getId();
        this.name = team.getName();
        this.flagThumb = team.getFlagThumb();
    }

    public String getFlagThumb() {
        return flagThumb;
    }
}
