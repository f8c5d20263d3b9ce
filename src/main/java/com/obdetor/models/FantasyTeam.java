/*
 * Holds a fantasy team's id, name, owner user id and match id. It can be built from its four
 * values or from a FantasyTeamEntity, and it is annotated so Jackson ignores unknown JSON fields.
 */
package com.obdetor.models;

import com.obdetor.data.entity.FantasyTeamEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasyTeam {

    private Long id;
    private String name;
    private Long userId;
    private Long matchId;

    public FantasyTeam() {
    }

    public FantasyTeam(Long id, String name, Long userId, Long matchId) {
        this.id = id;
        this.name = name;
        this.userId = userId;
        this.matchId = matchId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getMatchId() {
        return matchId;
    }

    /**
     * Copies only id and name from the entity, so userId and matchId stay null for teams built
     * this way; callers must not rely on them.
     */
    public FantasyTeam(FantasyTeamEntity fantasyTeamEntity) {
        this.id = fantasyTeamEntity.getId();
        this.name = fantasyTeamEntity.getName();
    }
}
