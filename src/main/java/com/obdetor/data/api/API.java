/*
 * Declares the REST endpoints that DataSource turns into a Retrofit client. Each method returns an
 * RxJava2 Observable that emits the response body parsed by the Jackson converter. Every call
 * sends the user's email and token as the X-User-Email and X-User-Token headers, so callers need
 * both before subscribing. Path segments are filled from @Path arguments and optional filters from
 * @Query parameters. Request objects are serialized as JSON bodies with snake_case keys. Each path
 * starts with a slash, so Retrofit resolves it from the host root and drops any path part of the
 * base URL.
 */
package com.obdetor.data.api;

import com.obdetor.data.entity.ActivatedCollectionEntity;
import com.obdetor.data.entity.CanUpdateEntity;
import com.obdetor.data.entity.CurrentMatches;
import com.obdetor.data.entity.FantasyTeamEntity;
import com.obdetor.data.entity.FantasyTeamId;
import com.obdetor.data.entity.FantasyTeamStandingsEntity;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.data.entity.LeaderboardEntity;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.data.entity.MatchEntity;
import com.obdetor.data.entity.MatchesSummaryEntity;
import com.obdetor.data.entity.NewFantasyTeam;
import com.obdetor.data.entity.NewGroupEntity;
import com.obdetor.data.entity.NewLeagueEntity;
import com.obdetor.data.entity.PaymentStrategy;
import com.obdetor.data.entity.PlayerPerformanceEntity;
import com.obdetor.data.entity.PowerPackAwardEntity;
import com.obdetor.data.entity.PowerPackEntity;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.data.entity.TimelineLeaderboardEntity;
import com.obdetor.data.entity.UpcomingMatchLeagues;
import com.obdetor.data.entity.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface API {
    /**
     * Fetches a JSON array of groups and maps each element to a GroupEntity.
     */
    @GET("/groups")
    Observable<List<GroupEntity>> getGroups(@Header("X-User-Email") String email,
                           @Header("X-User-Token") String token);

    /**
     * Sends the NewGroupEntity as the JSON body and emits the group the server returns.
     */
    @POST("/groups")
    Observable<GroupEntity> createGroup(@Header("X-User-Email") String email,
                     @Header("X-User-Token") String token,
                     @Body NewGroupEntity newGroupEntity);

    /**
     * The league is created under the match named by matchId. Match ids are Strings in these
     * calls, while group ids are Longs.
     */
    @POST("/matches/{matchId}/leagues")
    Observable<LeagueEntity> createLeague(@Header("X-User-Email") String email,
                                @Header("X-User-Token") String token,
                                @Path("matchId") String matchId,
                                @Body NewLeagueEntity newLeagueEntity);

    /**
     * Emits a single CurrentMatches object holding the live, upcoming and concluded match lists.
     */
    @GET("/matches/current")
    Observable<CurrentMatches> getCurrentMatches(@Header("X-User-Email") String email,
                                                 @Header("X-User-Token") String token);

    @GET("/matches/summary")
    Observable<MatchesSummaryEntity> getMatchSummary(@Header("X-User-Email") String email,
                                                     @Header("X-User-Token") String token);

    /**
     * groupId fills the path and matchId is sent as the match_id query key. Retrofit leaves out a
     * query parameter whose value is null, so passing null requests the board without that filter.
     */
    @GET("/groups/{groupId}/leaderboard")
    Observable<List<LeaderboardEntity>> getGroupLeaderboard(@Header("X-User-Email") String email,
                                                            @Header("X-User-Token") String token,
                                                            @Path("groupId") Long groupId,
                                                            @Query("match_id") Long matchId);

    @GET("/matches/{matchId}")
    Observable<MatchEntity> getMatch(@Header("X-User-Email") String email,
                                     @Header("X-User-Token") String token,
                                     @Path("matchId") String matchId);

    /**
     * Emits the leagues of one match wrapped in an UpcomingMatchLeagues object.
     */
    @GET("/matches/{matchId}/leagues")
    Observable<UpcomingMatchLeagues> getMatchLeagues(@Header("X-User-Email") String email,
                                                     @Header("X-User-Token") String token,
                                                     @Path("matchId") String matchId);

    /**
     * Emits the league list and the group list for a match together in one
     * ActivatedCollectionEntity.
     */
    @GET("/matches/{matchId}/activated_leaderboard_items")
    Observable<ActivatedCollectionEntity> getActivatedLeaderboardItems(@Header("X-User-Email") String email,
                                                     @Header("X-User-Token") String token,
                                                     @Path("matchId") String matchId);

    /**
     * Joins a league by its numeric id. The chosen team is sent as a JSON body whose single key is
     * fantasy_team_id.
     */
    @PUT("/matches/{matchId}/leagues/{leagueId}/join")
    Observable<ResponseEntity> joinMatchLeague(@Header("X-User-Email") String email,
                                         @Header("X-User-Token") String token,
                                         @Path("matchId") String matchId,
                                         @Path("leagueId") Long leagueId,
                                         @Body FantasyTeamId fantasyTeamId);

    /**
     * Same as joinMatchLeague, but the league is addressed by its code string instead of its id.
     */
    @PUT("/matches/{matchId}/leagues/{leagueCode}/join_private")
    Observable<ResponseEntity> joinPrivateMatchLeague(@Header("X-User-Email") String email,
                                               @Header("X-User-Token") String token,
                                               @Path("matchId") String matchId,
                                               @Path("leagueCode") String leagueCode,
                                               @Body FantasyTeamId fantasyTeamId);

    /**
     * Fetches the list of PaymentStrategy objects; only the two auth headers are needed.
     */
    @GET("/payments/payment_strategies")
    Observable<List<PaymentStrategy>> getPaymentStrategies(@Header("X-User-Email") String email,
                                                     @Header("X-User-Token") String token);

    /**
     * Emits a list of standings for the match. Each item combines a team, its points and its
     * league standings.
     */
    @GET("/matches/{matchId}/fantasy_teams")
    Observable<List<FantasyTeamStandingsEntity>> getFantasyTeamStandings(@Header("X-User-Email") String email,
                                                                         @Header("X-User-Token") String token,
                                                                         @Path("matchId") String matchId);

    /**
     * Posts a NewFantasyTeam for the match and emits the response as a FantasyTeamEntity holding
     * an id and a name.
     */
    @POST("/matches/{matchId}/fantasy_teams")
    Observable<FantasyTeamEntity> addFantasyTeam(@Header("X-User-Email") String email,
                                                 @Header("X-User-Token") String token,
                                                 @Path("matchId") String matchId,
                                                 @Body NewFantasyTeam newFantasyTeam);

    /**
     * Joins a group by its numeric id; this call sends no request body.
     */
    @PUT("/groups/{groupId}/join")
    Observable<ResponseEntity> joinGroup(@Header("X-User-Email") String email,
                                         @Header("X-User-Token") String token,
                                         @Path("groupId") Long groupId);

    @Multipart
    @PUT("/users/{userId}")
    Observable<ResponseBody> uploadTaxDocument(@Header("X-User-Email") String email,
                                               @Header("X-User-Token") String token,
                                               @Path("userId") String userId,
                                               @Part MultipartBody.Part file);

    /**
     * Private counterpart of joinGroup: the group is addressed by its code string instead of its
     * id.
     */
    @PUT("/groups/{groupCode}/join_private")
    Observable<ResponseEntity> joinPrivateGroup(@Header("X-User-Email") String email,
                                         @Header("X-User-Token") String token,
                                         @Path("groupCode") String groupCode);

    /**
     * Uploads a picture as a multipart part and emits the User parsed from the response.
     */
    @Multipart
    @POST("/users/{userId}/picture")
    Observable<User> uploadUserPicture(@Header("X-User-Email") String email,
                           @Header("X-User-Token") String token,
                           @Path("userId") String userId,
                           @Part MultipartBody.Part file);

    /**
     * Fetches one user by id; the id is a String in the path.
     */
    @GET("/users/{userId}")
    Observable<User> getUserProfile(@Header("X-User-Email") String email,
                                    @Header("X-User-Token") String token,
                                    @Path("userId") String userId);

    /**
     * Emits the list of performance records for one player.
     */
    @GET("/players/{playerId}/performance")
    Observable<List<PlayerPerformanceEntity>> getPlayerPerformance(@Header("X-User-Email") String email,
                                                                   @Header("X-User-Token") String token,
                                                                   @Path("playerId") String playerId);

    /**
     * current_version carries the installed version number as an Integer query value. The server's
     * answer arrives as a CanUpdateEntity.
     */
    @GET("/user_devices/can_update")
    Observable<CanUpdateEntity> checkForUpdate(@Header("X-User-Email") String email,
                                               @Header("X-User-Token") String token,
                                               @Query("current_version") Integer currentVersion);

    /**
     * Lists the power packs that can be bought.
     */
    @GET("/power_packs")
    Observable<List<PowerPackEntity>> getPowerPacks(@Header("X-User-Email") String email,
                                                    @Header("X-User-Token") String token);

    /**
     * Buys a power pack addressed by its Integer id and emits a ResponseEntity.
     */
    @PUT("/power_packs/{powerPackId}/buy")
    Observable<ResponseEntity> buyPowerPack(@Header("X-User-Email") String email,
                                            @Header("X-User-Token") String token,
                                            @Path("powerPackId") Integer powerPackId);

    /**
     * Unlike the other calls, Accept is a parameter here, so each caller picks the media type.
     * Retrofit leaves out a header whose value is null.
     */
    @GET("/fantasy/leaderboard")
    Observable<TimelineLeaderboardEntity> getTimelineLeaderboard(@Header("Accept") String acceptVersion,
                                                                 @Header("X-User-Email") String email,
                                                                 @Header("X-User-Token") String token);

    /**
     * Lists the power pack awards as PowerPackAwardEntity items.
     */
    @GET("/power_pack_awards")
    Observable<List<PowerPackAwardEntity>> getPowerPackAwards(@Header("X-User-Email") String email,
                                                              @Header("X-User-Token") String token);

    /**
     * Addresses the award by its path id, sends match_id as a query value and the team as a
     * fantasy_team_id body. A null matchId leaves the query key out.
     */
    @PUT("/power_pack_awards/{powerPackAwardId}/use")
    Observable<ResponseEntity> usePowerPackAward(@Header("X-User-Email") String email,
                                                 @Header("X-User-Token") String token,
                                                 @Path("powerPackAwardId") Long powerPackAwardId,
                                                 @Query("match_id") Long matchId,
                                                 @Body FantasyTeamId fantasyTeamId);
}
