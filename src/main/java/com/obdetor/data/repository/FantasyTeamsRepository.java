/*
 * Sends fantasy team and power pack requests through DataSource.getAPI(). Each call passes the
 * email and token fixed at construction as its first two arguments. Every method hands back the
 * API's Observable as is, without subscribing or transforming it, so errors and threading are left
 * to the caller. Arguments that are not plain IDs are wrapped in request objects before the call.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.FantasyTeamEntity;
import com.obdetor.data.entity.FantasyTeamId;
import com.obdetor.data.entity.FantasyTeamStandingsEntity;
import com.obdetor.data.entity.NewFantasyTeam;
import com.obdetor.data.entity.PowerPackAwardEntity;
import com.obdetor.data.entity.PowerPackEntity;
import com.obdetor.data.entity.ResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FantasyTeamsRepository {

    /**
     * Fixed per instance; every request from this repository is made as this user.
     */
    private final String userEmail;
    private final String userToken;

    @Inject
    public FantasyTeamsRepository(String userEmail, String userToken) {
        this.userEmail = userEmail;
        this.userToken = userToken;
    }

    /**
     * The plain team name is wrapped in a NewFantasyTeam so it can travel as the request body.
     * matchId is passed alongside it as a string.
     */
    public Observable<FantasyTeamEntity> addFantasyTeam(String matchId, String fantasyTeamName) {
        NewFantasyTeam newFantasyTeam = new NewFantasyTeam(fantasyTeamName);
        return DataSource.getAPI().addFantasyTeam(userEmail, userToken, matchId, newFantasyTeam);
    }

    public Observable<List<FantasyTeamStandingsEntity>> getFantasyTeamStandings(String matchId) {
        return DataSource.getAPI().getFantasyTeamStandings(userEmail, userToken, matchId);
    }

    public Observable<List<PowerPackEntity>> getPowerPacks() {
        return DataSource.getAPI().getPowerPacks(userEmail, userToken);
    }

    public Observable<ResponseEntity> usePowerPackAward(Long powerPackAwardId, Long matchId, Long fantasyTeamId) {
        // matchId is passed on its own, while fantasyTeamId travels in the request body wrapped in
        // a FantasyTeamId.
        return DataSource.getAPI().usePowerPackAward(userEmail, userToken, powerPackAwardId, matchId, new FantasyTeamId(fantasyTeamId));
    }

    /**
     * Unlike the Long IDs used elsewhere in this class, the power pack ID here is an Integer and
     * goes to the API unchanged.
     */
    public Observable<ResponseEntity> buyPowerPack(Integer powerPackId) {
        return DataSource.getAPI().buyPowerPack(userEmail, userToken, powerPackId);
    }

    /**
     * Returns the power pack awards the user holds. The awardId that usePowerPackAward expects is
     * presumably taken from these results.
     */
    public Observable<List<PowerPackAwardEntity>> getPowerPacksAwards() {
        return DataSource.getAPI().getPowerPackAwards(userEmail, userToken);
    }
}
