/*
 * Award for a band of ranks from minRank to maxRank, worth awardCredits. rangeType and creditType
 * are kept as plain strings, which this class never interprets.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeagueAwardRangeEntity {

    private Integer minRank;
    private Integer maxRank;
    private Integer awardCredits;
    private String rangeType;
    private String creditType;

    public Integer getMinRank() {
        return minRank;
    }

    public Integer getMaxRank() {
        return maxRank;
    }

    public Integer getAwardCredits() {
        return awardCredits;
    }

    public String getRangeType() {
        return rangeType;
    }

    public String getCreditType() {
        return creditType;
    }
}
