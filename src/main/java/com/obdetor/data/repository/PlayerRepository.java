/*
 * Fetches a player's recent performance list through DataSource.getAPI(), sending the email and
 * token fixed at construction.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.PlayerPerformanceEntity;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PlayerRepository {

    private final String userEmail;
    private final String userToken;

    @Inject
    public PlayerRepository(String userEmail, String userToken) {
        this.userEmail = userEmail;
        this.userToken = userToken;
    }

    /**
     * The Long ID is converted to a String for the API, so a null playerId throws a
     * NullPointerException before any request is made.
     */
    public Observable<List<PlayerPerformanceEntity>> getRecentPerformance(Long playerId) {
        return DataSource.getAPI().getPlayerPerformance(userEmail, userToken, playerId.toString());
    }

}
