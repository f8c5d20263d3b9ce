/*
 * Carries only a team name, set once in the constructor and read back through its getter, as the
 * payload for a new fantasy team.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewFantasyTeam {
    private String name;

    public NewFantasyTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
