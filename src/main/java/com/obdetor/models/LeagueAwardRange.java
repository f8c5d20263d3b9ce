/*
 * Holds one prize band of a league, copied from its entity: a rank span, the credits awarded, and
 * two type strings. League reads those strings to detect percentage awards and bonus credits.
 */
package com.obdetor.models;

import com.obdetor.data.entity.LeagueAwardRangeEntity;

public class LeagueAwardRange {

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

    public LeagueAwardRange(LeagueAwardRangeEntity leagueAwardRangeEntity) {
        this.minRank = leagueAwardRangeEntity.getMinRank();
        // League treats equal min and max as a single rank, and a max of 0 as the case where the
        // member minimum is not yet met.
        this.maxRank = leagueAwardRangeEntity.getMaxRank();
        this.awardCredits = leagueAwardRangeEntity.getAwardCredits();
        this.rangeType = leagueAwardRangeEntity.getRangeType();
        this.creditType = leagueAwardRangeEntity.getCreditType();
    }
}
