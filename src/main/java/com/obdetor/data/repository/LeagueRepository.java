/*
 * Sends league requests for a match: listing, joining, creating, and reading activated leaderboard
 * items. The email and token are given once at construction and sent with every call. Most calls
 * go through DataSource.getAPI(), but the league listing uses DataSource.getV2API(). In the join
 * methods, the fantasy team ID is wrapped in a FantasyTeamId and sent as the request body.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.ActivatedCollectionEntity;
import com.obdetor.data.entity.FantasyTeamId;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.data.entity.NewLeagueEntity;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.data.entity.UpcomingMatchLeagues;

import io.reactivex.Observable;

import javax.inject.Inject;

public class LeagueRepository {

    private final String userEmail;
    private final String userToken;

    @Inject
    public LeagueRepository(String userEmail, String userToken) {
        this.userEmail = userEmail;
        this.userToken = userToken;
    }

    /**
     * The match ID is a String here and in the other match-scoped calls, while league and team IDs
     * are Longs.
     */
    public Observable<ActivatedCollectionEntity> getActivatedLeaderboardItems(String matchId) {
        return DataSource.getAPI().getActivatedLeaderboardItems(userEmail, userToken, matchId);
    }

    /**
     * This is the only call in this class that goes through the V2 API, and it returns
     * UpcomingMatchLeagues instead of a plain list.
     */
    public Observable<UpcomingMatchLeagues> getMatchLeagues(String matchId) {
        return DataSource.getV2API().getMatchLeagues(userEmail, userToken, matchId);
    }

    public Observable<ResponseEntity> joinMatchLeague(String matchId, Long leagueId, Long fantasyTeamId) {
        // fantasyTeamId is sent in the request body wrapped in a FantasyTeamId.
        return DataSource.getAPI().joinMatchLeague(userEmail, userToken, matchId, leagueId, new FantasyTeamId(fantasyTeamId));
    }

    public Observable<ResponseEntity> joinPrivateMatchLeague(String matchId, String inviteCode, Long fantasyTeamId) {
        // Same as joinMatchLeague but identified by invite code; fantasyTeamId again goes in the
        // body as a FantasyTeamId.
        return DataSource.getAPI().joinPrivateMatchLeague(userEmail, userToken, matchId, inviteCode, new FantasyTeamId(fantasyTeamId));
    }

    /**
     * The new league's details travel as the NewLeagueEntity body, and the result is the created
     * LeagueEntity.
     */
    public Observable<LeagueEntity> createLeague(String matchId, NewLeagueEntity newLeagueEntity) {
        return DataSource.getAPI().createLeague(userEmail, userToken, matchId, newLeagueEntity);
    }



}
