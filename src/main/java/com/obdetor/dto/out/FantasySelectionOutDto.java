/*
 * Outgoing wrapper around a list of user selections, set once in the constructor and read through
 * getCompositions.
 */
package com.obdetor.dto.out;

import com.obdetor.data.entity.UserSelectionDto;

import java.util.List;

public class FantasySelectionOutDto {

    List<UserSelectionDto> compositions;

    public FantasySelectionOutDto(List<UserSelectionDto> compositions) {
        this.compositions = compositions;
    }

    public List<UserSelectionDto> getCompositions() {
        return compositions;
    }
}
