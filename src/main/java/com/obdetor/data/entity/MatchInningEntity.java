/*
 * Identifies one innings by its id and innings number, read from JSON with unknown keys ignored;
 * both values are boxed and may be null.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchInningEntity {
    Long id;
    Short inningsNo;

    public Long getId() {
        return id;
    }

    public Short getInningsNo() {
        return inningsNo;
    }
}
