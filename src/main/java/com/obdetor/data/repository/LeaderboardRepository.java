package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.TimelineLeaderboardEntity;

import io.reactivex.Observable;

public class LeaderboardRepository {

    public Observable<TimelineLeaderboardEntity> getTimelineLeaderboard(String userEmail, String userToken) {
        // The Accept header is a fixed media type string.
        return DataSource.getAPI().getTimelineLeaderboard("application/vnd.obdetor.v2", userEmail, userToken);
    }
}
