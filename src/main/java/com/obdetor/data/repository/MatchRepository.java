/*
 * Fetches match data through DataSource.getAPI(): the current matches, a single match by its
 * string ID, and a summary of matches. Each request uses the email and token fixed at
 * construction, and each returns the API's Observable unchanged.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.CurrentMatches;
import com.obdetor.data.entity.MatchEntity;
import com.obdetor.data.entity.MatchesSummaryEntity;

import io.reactivex.Observable;

import javax.inject.Inject;

public class MatchRepository {

    private final String userEmail;
    private final String userToken;

    @Inject
    public MatchRepository(String userEmail, String userToken) {
        this.userEmail = userEmail;
        this.userToken = userToken;
    }

    public Observable<CurrentMatches> getCurrentMatches() {
        return DataSource.getAPI().getCurrentMatches(userEmail, userToken);
    }

    public Observable<MatchEntity> getMatch(String matchId) {
        return DataSource.getAPI().getMatch(userEmail, userToken, matchId);
    }

    public Observable<MatchesSummaryEntity> getMatchSummary() {
        return DataSource.getAPI().getMatchSummary(userEmail, userToken);
    }
}
