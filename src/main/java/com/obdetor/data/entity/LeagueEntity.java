/*
 * Holds one league as read from JSON, with Jackson skipping any property the class does not
 * declare. Its fields are filled either by the full constructor or, after the no-argument
 * constructor, by a deserializer. There are no setters, so the object is read only through
 * getters. Three derived checks build on the raw fields: isUserCreated guards ownerUser for
 * getOwnerUserId, and isSkillOnly reads leagueAwardRanges.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeagueEntity {
    private Long id;
    private String name;
    private String code;
    private Integer entryCredits;
    private Integer memberLimit;
    private Integer minMemberLimit;
    private Integer currentMemberCount;
    private Integer winnersCount;
    private String winnerInfo;
    private Boolean userJoined;
    private Boolean isPublic;
    private Boolean isConfirmed;
    /**
     * Starts as an empty list, but the full constructor replaces it with whatever list it
     * receives, including null.
     */
    private List<FantasyTeamEntity> joinedTeams = new ArrayList<>();
    private Boolean isUnlimited;
    private Boolean powerPackUsed;
    private User ownerUser;
    /**
     * Empty when the JSON has no ranges, as for a skill-only league.
     */
    private List<LeagueAwardRangeEntity> leagueAwardRanges = new ArrayList<>();
    /**
     * Unlike the two lists above, it has no initializer, so it stays null unless the constructor
     * or the JSON supplies it.
     */
    private List<String> groups;

    /**
     * Parameter order differs from field order: leagueAwardRanges comes before joinedTeams and
     * groups comes last, so positional callers must follow this signature. Lists are stored by
     * reference, so later changes the caller makes to them show through this entity.
     */
    public LeagueEntity(Long id, String name, String code, Integer entryCredits, Integer memberLimit, Integer minMemberLimit, Integer currentMemberCount, Integer winnersCount, String winnerInfo, Boolean userJoined, Boolean isPublic, Boolean isConfirmed, Boolean isUnlimited, Boolean powerPackUsed, User ownerUser, List<LeagueAwardRangeEntity> leagueAwardRanges, List<FantasyTeamEntity> joinedTeams, List<String> groups) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.entryCredits = entryCredits;
        this.memberLimit = memberLimit;
        this.minMemberLimit = minMemberLimit;
        this.currentMemberCount = currentMemberCount;
        this.winnersCount = winnersCount;
        this.winnerInfo = winnerInfo;
        this.userJoined = userJoined;
        this.isPublic = isPublic;
        this.isConfirmed = isConfirmed;
        this.isUnlimited = isUnlimited;
        this.powerPackUsed = powerPackUsed;
        this.ownerUser = ownerUser;
        this.leagueAwardRanges = leagueAwardRanges;
        this.joinedTeams = joinedTeams;
        this.groups = groups;
    }

    /**
     * Used when a deserializer builds the object. joinedTeams and leagueAwardRanges then start
     * empty, while groups and all scalar fields start null.
     */
    public LeagueEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Integer getEntryCredits() {
        return entryCredits;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    public Integer getMinMemberLimit() {
        return minMemberLimit;
    }

    public Integer getCurrentMemberCount() {
        return currentMemberCount;
    }

    public Integer getWinnersCount() {
        return winnersCount;
    }

    public String getWinnerInfo() {
        return winnerInfo;
    }

    public Boolean getUserJoined() {
        return userJoined;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getIsConfirmed() {
        return isConfirmed;
    }

    public Boolean getIsUnlimited() {
        return isUnlimited;
    }

    public Boolean getPowerPackUsed() {
        return powerPackUsed;
    }

    public User getOwnerUser() {
        return ownerUser;
    }

    public List<LeagueAwardRangeEntity> getLeagueAwardRanges() {
        return leagueAwardRanges;
    }

    public List<FantasyTeamEntity> getJoinedTeams() {
        return joinedTeams;
    }

    public List<String> getGroups() {
        return groups;
    }

    /**
     * Returns 0 when there is no owner or the owner has no id. A caller cannot tell "no owner"
     * apart from an owner whose id is 0.
     */
    public Long getOwnerUserId() {
        // Calls isUserCreated first so getId() is never dereferenced on a missing owner or id. An
        // owner with id 42 yields 42L.
        return isUserCreated() ? getOwnerUser().getId().longValue() : 0L;
    }

    public Boolean isUserCreated() {
        // The short-circuit && keeps getId() from being called on a null owner. The result is
        // boxed but never null.
        return getOwnerUser() != null && getOwnerUser().getId() != null;
    }

    public boolean isSkillOnly() {
        // A league is skill-only exactly when it has no award ranges. The list must be non-null
        // here, because the full constructor stores its argument as is.
        return leagueAwardRanges.isEmpty();
    }
}
