package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.TimelineLeaderboardEntity;

import io.reactivex.Observable;

public class LeaderboardRepository {

    public Observable<TimelineLeaderboardEntity> getTimelineLeaderboard(String startDate, String endDate) {
        // Sends no user email or token; the first argument is a fixed media type string.
        return DataSource.getAPI().getTimelineLeaderboard("application/vnd.obdetor.v2", startDate, endDate);
    }
}
