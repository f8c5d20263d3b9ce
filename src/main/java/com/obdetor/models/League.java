/*
 * Models a league for data-bound views, built from a LeagueEntity or field by field. Its award
 * ranges, minimum member limit, confirmation flag and observable member count together drive
 * several outputs: the winners summary, the per-rank prize breakdown with its footnote, the join
 * button's text and visibility, and the top prize placed in a LeagueParcel. The joined flag and
 * member count are observable, so bound views update when userHasJoined is called.
 */
package com.obdetor.models;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import com.obdetor.data.entity.FantasyTeamEntity;
import com.obdetor.data.entity.LeagueAwardRangeEntity;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.models.parcels.LeagueParcel;
import com.obdetor.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class League {

    /**
     * Observable so bound views refresh. The member-shortfall messages subtract this value from
     * minMemberLimit.
     */
    public final ObservableInt currentMemberCount = new ObservableInt(0);
    public final ObservableBoolean userJoined = new ObservableBoolean(false);

    private Long id;
    private String name;
    private String code;
    private Integer entryCredits;
    private Integer memberLimit;
    private Integer minMemberLimit;
    private Integer winnersCount;
    private String winnerInfo;
    private Boolean isPublic;
    private Boolean isConfirmed;
    private Boolean isUnlimited;
    private Boolean powerPackUsed;
    /**
     * Order matters: the first range is read as the top prize and decides whether awards are
     * percentage based.
     */
    private List<LeagueAwardRange> leagueAwardRangeList = new ArrayList<>();
    private List<FantasyTeam> joinedTeams = new ArrayList<>();
    private List<String> groups;

    public League(Long id, String name, String code, Integer entryCredits, Integer memberLimit, Integer minMemberLimit, Integer winnersCount, String winnerInfo, Boolean isPublic, Boolean isConfirmed, Boolean isUnlimited, Boolean powerPackUsed, List<LeagueAwardRange> leagueAwardRangeList, List<FantasyTeam> joinedTeams, List<String> groups) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.entryCredits = entryCredits;
        this.memberLimit = memberLimit;
        this.minMemberLimit = minMemberLimit;
        this.winnersCount = winnersCount;
        this.winnerInfo = winnerInfo;
        this.isPublic = isPublic;
        this.isConfirmed = isConfirmed;
        this.isUnlimited = isUnlimited;
        this.powerPackUsed = powerPackUsed;
        this.leagueAwardRangeList = leagueAwardRangeList;
        this.joinedTeams = joinedTeams;
        this.groups = groups;
    }

    /**
     * The count and joined flag keep their 0 and false defaults when the entity lacks them. Null
     * or empty team and award lists leave the empty lists in place.
     */
    public League(LeagueEntity leagueEntity) {
        this.id = leagueEntity.getId();
        this.name = leagueEntity.getName();
        this.code = leagueEntity.getCode();
        this.entryCredits = leagueEntity.getEntryCredits();
        this.memberLimit = leagueEntity.getMemberLimit();
        this.minMemberLimit = leagueEntity.getMinMemberLimit();
        this.winnersCount = leagueEntity.getWinnersCount();
        this.winnerInfo = leagueEntity.getWinnerInfo();
        if(ObjectUtils.isPresent(leagueEntity.getCurrentMemberCount())) {
            this.currentMemberCount.set(leagueEntity.getCurrentMemberCount());
        }
        if(ObjectUtils.isPresent(leagueEntity.getUserJoined())) {
            this.userJoined.set(leagueEntity.getUserJoined());
        }
        if(ObjectUtils.isPresent(leagueEntity.getJoinedTeams()) &&
                !leagueEntity.getJoinedTeams().isEmpty()) {
            for(FantasyTeamEntity fantasyTeamEntity: leagueEntity.getJoinedTeams()) {
                this.joinedTeams.add(new FantasyTeam(fantasyTeamEntity));
            }
        }
        this.isPublic = leagueEntity.getIsPublic();
        this.isConfirmed = leagueEntity.getIsConfirmed();
        this.isUnlimited = leagueEntity.getIsUnlimited();
        this.powerPackUsed = leagueEntity.getPowerPackUsed();
        if(ObjectUtils.isPresent(leagueEntity.getLeagueAwardRanges()) &&
                !leagueEntity.getLeagueAwardRanges().isEmpty()) {
            for(LeagueAwardRangeEntity leagueAwardRangeEntity: leagueEntity.getLeagueAwardRanges()) {
                this.leagueAwardRangeList.add(new LeagueAwardRange(leagueAwardRangeEntity));
            }
        }
        this.groups = leagueEntity.getGroups();
    }

    public void userHasJoined() {
        userJoined.set(true);
    }

    /**
     * For 50 entry credits this yields "Pay 50 Credits".
     */
    public String getEntryInfo() {
        return String.format("Pay %d Credits", this.entryCredits);
    }

    public Long getId() {
        return id;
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

    /**
     * With no winners count, the result is winnerInfo alone or "". Otherwise the wording is
     * singular or plural, and an asterisk flags prizes that may still change: percentage awards,
     * or an unconfirmed league with a minimum. winnerInfo is then appended in brackets. For
     * example, 3 winners with a percentage first range and info "Top 3" give "> 3 Winners* (Top
     * 3)"; 1 winner without info gives "> 1 Winner " with a trailing space.
     */
    public String getWinnersCount() {
        boolean isWinnerInfoPresent = ObjectUtils.isPresent(winnerInfo) && !winnerInfo.isEmpty();
        if (winnersCount == null || winnersCount == 0) {
            return isWinnerInfoPresent ? winnerInfo : "";
        }
        if (winnersCount == 1) {
            return String.format(Locale.getDefault(), "> %d Winner%s %s",
                    winnersCount,
                    (isPercentageBasedAward() || (hasMinimumMemberLimit() && !isConfirmed) ? "*" : ""),
                    isWinnerInfoPresent ? String.format("(%s)", winnerInfo) : "");
        } else {
            return String.format(Locale.getDefault(), "> %d Winners%s %s",
                    winnersCount,
                    (isPercentageBasedAward() || (hasMinimumMemberLimit() && !isConfirmed) ? "*" : ""),
                    isWinnerInfoPresent ? String.format("(%s)", winnerInfo) : "");
        }
    }

    /**
     * Builds one paragraph per award range, in list order, then adds at most one footnote that
     * matches the asterisk rule in getWinnersCount.
     */
    public String getWinnersDetails() {
        StringBuilder leagueWinnersDetails = new StringBuilder();
        for (LeagueAwardRange leagueAwardRange : leagueAwardRangeList) {
            // A single-rank range prints as "Rank 1 - 500 Credits", with " Bonus" added when
            // creditType is "bonus".
            if (leagueAwardRange.getMinRank().equals(leagueAwardRange.getMaxRank())) {
                leagueWinnersDetails.append(String.format("Rank %s - %s%s Credits \n\n",
                        leagueAwardRange.getMinRank(),
                        leagueAwardRange.getAwardCredits(),
                        leagueAwardRange.getCreditType().equals("bonus") ? " Bonus" : ""));
            } else {
                // A multi-rank range with max rank 0 is not printed as ranks. It yields the
                // shortfall message instead; for example, minimum 10 with 7 members gives "needs 3
                // more members".
                if (leagueAwardRange.getMaxRank() == 0) {
                    leagueWinnersDetails.append(String.format(Locale.getDefault(),
                            "This league needs %d more members to get winner rank and winning credits.\n\n",
                            (minMemberLimit - currentMemberCount.get())));
                } else {
                    leagueWinnersDetails.append(String.format("Rank %s to %s - %s Credits \n\n",
                            leagueAwardRange.getMinRank(),
                            leagueAwardRange.getMaxRank(),
                            leagueAwardRange.getAwardCredits()));
                }
            }
        }
        // Percentage awards take priority, so the minimum-member footnote appears only for fixed
        // awards.
        if (isPercentageBasedAward()) {
            leagueWinnersDetails.append("* Winner rank and Winning credits will change when more users join this unlimited league. \n");
        } else if (hasMinimumMemberLimit() && !isConfirmed) {
            leagueWinnersDetails.append(String.format(Locale.getDefault(),
                    "* This league needs %d more teams to run. \n", (minMemberLimit - currentMemberCount.get())));
        }
        return leagueWinnersDetails.toString();
    }

    /**
     * Treats the first range as the top prize; a skill-only league, with no range, wins 0.
     * getParcel depends on this too.
     */
    public Integer getTopWinnerCredits() {
        return leagueAwardRangeList.isEmpty() ? 0 : leagueAwardRangeList.get(0).getAwardCredits();
    }

    public Boolean getPowerPackUsed() {
        return powerPackUsed;
    }

    public Boolean getPublic() {
        return isPublic;
    }

    public Boolean getConfirmed() {
        return isConfirmed;
    }

    public Boolean getUnlimited() {return isUnlimited;}

    public String getCode() {
        return code;
    }

    public ObservableBoolean getUserJoined() {
        return userJoined;
    }

    /**
     * Returns a View visibility constant for binding. Unlimited leagues always show the button,
     * others only below the limit, so 10 of 10 members gives GONE.
     */
    public int isJoinButtonVisible() {
        if (isUnlimited || currentMemberCount.get() < memberLimit) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Paid leagues show a rupee sign and the fee, with a check mark in front once joined. Leagues
     * with 0 or fewer credits show "FREE" until joined, then a check mark and "JOINED".
     */
    public String joinButtonText() {
        if (this.entryCredits > 0) {
            return String.format(getUserJoined().get() ? " \u2713 \u20b9%s" : " \u20b9%s", this.entryCredits.toString());
        } else {
            return getUserJoined().get() ? " \u2713 JOINED" : "FREE";
        }
    }

    public LeagueParcel getParcel() {
        return new LeagueParcel(id, code, name, isPublic, getTopWinnerCredits());
    }

    /**
     * Linear scan of the joined teams by id; an empty list gives false.
     */
    public Boolean hasFantasyTeamJoinedLeague(Long fantasyTeamId) {
        for (FantasyTeam fantasyTeam : joinedTeams) {
            if (fantasyTeam.getId().equals(fantasyTeamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first range's type is consulted, and an empty list counts as fixed awards.
     */
    private Boolean isPercentageBasedAward() {
        if (leagueAwardRangeList.isEmpty()) {
            return false;
        }
        return leagueAwardRangeList.get(0).getRangeType().equals("percentage");
    }

    /**
     * True only for a nonzero minimum strictly below the member limit; for example, 5 of 10 gives
     * true and 10 of 10 gives false.
     */
    private Boolean hasMinimumMemberLimit() {
        return ObjectUtils.isPresent(minMemberLimit) &&
                minMemberLimit != 0 &&
                minMemberLimit < memberLimit;
    }
}
