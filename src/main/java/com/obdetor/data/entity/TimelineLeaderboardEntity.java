/*
 * Leaderboard entries split by period into weekly, monthly, yearly and all-time lists. Each getter
 * returns the list instance held, so a caller's changes show in the entity.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineLeaderboardEntity {
    List<LeaderboardEntity> weekly;
    List<LeaderboardEntity> monthly;
    List<LeaderboardEntity> yearly;
    List<LeaderboardEntity> allTime;

    public List<LeaderboardEntity> getWeekly() {
        return weekly;
    }

    public List<LeaderboardEntity> getMonthly() {
        return monthly;
    }

    public List<LeaderboardEntity> getYearly() {
        return yearly;
    }

    public List<LeaderboardEntity> getAllTime() {
        return allTime;
    }
}
