/*
 * Read-only response body carrying the composition entries, the fantasy teams and the match teams;
 * JSON properties it does not declare are ignored during deserialization.
 */
package com.obdetor.dto.in;

import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.models.match.Team;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class FantasyCompositionInDto {

    List<CompositionInDto> composition;
    List<FantasyTeamInDto> fantasyTeams;

    List<Team> teams;
    public List<FantasyTeamInDto> getFantasyTeams() {
        return fantasyTeams;
    }

    public List<CompositionInDto> getComposition() {
        return composition;
    }

    public List<Team> getTeams() {
        return teams;
    }
}
