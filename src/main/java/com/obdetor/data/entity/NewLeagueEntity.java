/*
 * Payload for a league tied to one match and one fantasy team. It holds the name, entry credits,
 * member limit, visibility and whether power packs are allowed. All seven values are set once by
 * the constructor and there are no setters, so changing any value means building a new instance.
 * Unknown JSON keys are ignored.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewLeagueEntity {
    private String name;
    private Integer entryCredits;
    private Integer memberLimit;
    private Long matchId;
    private Long fantasyTeamId;
    private Boolean isPublic;
    private Boolean isPowerPackAllowed;

    /**
     * Same-typed arguments sit in pairs (two Integers, two Longs, two Booleans), so swapping a
     * pair still compiles. Keep the order name, entryCredits, memberLimit, matchId, fantasyTeamId,
     * isPublic, isPowerPackAllowed.
     */
    public NewLeagueEntity(String name, Integer entryCredits, Integer memberLimit, Long matchId, Long fantasyTeamId, Boolean isPublic, Boolean isPowerPackAllowed) {
        this.name = name;
        this.entryCredits = entryCredits;
        this.memberLimit = memberLimit;
        this.matchId = matchId;
        this.fantasyTeamId = fantasyTeamId;
        this.isPublic = isPublic;
        this.isPowerPackAllowed = isPowerPackAllowed;
    }

    public String getName() {
        return name;
    }

    public Integer getEntryCredits() {
        return entryCredits;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    public Long getMatchId() {
        return matchId;
    }

    public Long getFantasyTeamId() {
        return fantasyTeamId;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getIsPowerPackAllowed() {
        return isPowerPackAllowed;
    }
}
