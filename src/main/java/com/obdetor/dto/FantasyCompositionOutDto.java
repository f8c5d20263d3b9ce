/*
 * Outgoing pairing of a selection list with the fantasy team id it belongs to; both values are
 * fixed at construction and exposed only through getters.
 */
package com.obdetor.dto;

import com.obdetor.dto.out.FantasySelectionOutDto;

public class FantasyCompositionOutDto {
    FantasySelectionOutDto selections;
    Long fantasyTeamId;

    public FantasyCompositionOutDto(FantasySelectionOutDto selections, Long fantasyTeamId) {
        this.selections = selections;
        this.fantasyTeamId = fantasyTeamId;
    }

    public FantasySelectionOutDto getSelections() {
        return selections;
    }

    public Long getFantasyTeamId() {
        return fantasyTeamId;
    }
}
