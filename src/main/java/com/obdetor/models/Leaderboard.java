/*
 * Represents one leaderboard row with rank, score, user and fantasy team, copied from a
 * LeaderboardEntity. The winner text is normalised so views get an empty string rather than null,
 * and Jackson ignores unknown JSON fields.
 */
package com.obdetor.models;

import com.obdetor.data.entity.LeaderboardEntity;
import com.obdetor.data.entity.User;
import com.obdetor.utils.ObjectUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Leaderboard {

    Integer rank;
    Integer score;
    User user;
    FantasyTeam fantasyTeam;
    String winnerInfo;

    public Leaderboard() {
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getScore() {
        return score;
    }

    public User getUser() {
        return user;
    }

    public FantasyTeam getFantasyTeam() {
        return fantasyTeam;
    }

    public Leaderboard(LeaderboardEntity leaderboardEntity) {
        this.rank = leaderboardEntity.getRank();
        this.score = leaderboardEntity.getScore();
        this.user = leaderboardEntity.getUser();
        // The team is converted only when present, and the FantasyTeam entity constructor carries
        // just id and name.
        if (ObjectUtils.isPresent(leaderboardEntity.getFantasyTeam())) {
            this.fantasyTeam = new FantasyTeam(leaderboardEntity.getFantasyTeam());
        }
        // An empty winner string is stored as null, which getWinnerInfo turns back into "".
        if (ObjectUtils.isPresent(leaderboardEntity.getWinnerInfo()) &&
                !leaderboardEntity.getWinnerInfo().isEmpty()) {
            this.winnerInfo = leaderboardEntity.getWinnerInfo();
        }
    }

    public String getWinnerInfo() {
        return ObjectUtils.isPresent(winnerInfo) ? winnerInfo : "";
    }
}
