/*
 * A Retrofit interface in which each method maps to one HTTP call, with path, query, headers and
 * body taken from its annotations. Each returns an RxJava Observable that the caller subscribes
 * to, as the activities do on a new thread with results on the main thread. Methods returning
 * Observable<Response<ResponseBody>> emit the whole response for any status, so the caller checks
 * the code itself. The others deliver a non-2xx status through onError. The three sign-up calls
 * send no user headers.
 */
package com.obdetor.api;

import com.obdetor.data.entity.AccessTokenDto;
import com.obdetor.data.entity.IdTokenDto;
import com.obdetor.data.entity.PhoneUserDto;
import com.obdetor.data.entity.User;
import com.obdetor.dto.FantasyCompositionOutDto;
import com.obdetor.dto.in.FantasyCompositionInDto;
import com.obdetor.dto.out.FeedbackDto;
import com.obdetor.dto.out.RedeemOutDto;
import com.obdetor.dto.out.UserUpdateOutDto;
import com.obdetor.models.Leaderboard;
import com.obdetor.models.Notification;
import com.obdetor.models.RedeemStrategy;
import com.obdetor.models.UserDevice;
import com.obdetor.models.match.FantasyPoints;
import com.obdetor.models.match.Match;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's endpoints that AndroidApplication.getAPI() serves, beside data/api/API.java. Every
 * signed-in call sends the user's email and token as the X-User-Email and X-User-Token headers.
 */
public interface API {
    /**
     * Only the unread notifications of the user whose id fills the path.
     */
    @GET("/users/{userId}/notifications/unread")
    Observable<List<Notification>> getUnreadUserNotifications(@Header("X-User-Email") String email,
                                                              @Header("X-User-Token") String token,
                                                              @Path("userId") String userId);

    /**
     * offset pages through the full list; a null Integer leaves the offset query out, as Retrofit
     * drops null query values.
     */
    @GET("/users/{userId}/notifications")
    Observable<List<Notification>> getAllUserNotifications(@Header("X-User-Email") String email,
                                                           @Header("X-User-Token") String token,
                                                           @Path("userId") String userId,
                                                           @Query("offset") Integer offset);

    /**
     * A PUT with a String body whose answer is read only as a raw ResponseBody.
     */
    @PUT("/users/{userId}/notifications/read")
    Observable<ResponseBody> markNotificationsAsRead(@Header("X-User-Email") String email,
                                                     @Header("X-User-Token") String token,
                                                     @Path("userId") String userId,
                                                     @Body String body);

    /**
     * Lists the redemption options whose choice redeem then sends in a RedeemOutDto.
     */
    @GET("/redeem_strategies")
    Observable<List<RedeemStrategy>> getRedeemsList(@Header("X-User-Email") String email,
                                                    @Header("X-User-Token") String token);

    /**
     * Answers 412 when the credits are short and 424 when the profile is incomplete.
     */
    @POST("/redeems")
    Observable<ResponseBody> redeem(@Header("X-User-Email") String email,
                                    @Header("X-User-Token") String token,
                                    @Body RedeemOutDto redeemOutDto);

    /**
     * Returns the whole Response, so a failing status arrives in onNext with its code, not in
     * onError.
     */
    @PUT("/users/{userId}")
    Observable<Response<ResponseBody>> updateUserProfile(@Header("X-User-Email") String email,
                                                         @Header("X-User-Token") String token,
                                                         @Path("userId") String userId,
                                                         @Body UserUpdateOutDto userUpdateOutDto);

    /**
     * Sends the UserDevice body under the signed-in headers; only the raw answer comes back.
     */
    @POST("/user_devices")
    Observable<ResponseBody> createUserDevice(@Header("X-User-Email") String email,
                                              @Header("X-User-Token") String token,
                                              @Body UserDevice userDevice);

    /**
     * The sign-up calls carry no X-User headers; each returns a User, whose getEmail and
     * getAuthenticationToken values are what the other calls send as headers.
     */
    @POST("/users/google")
    Observable<User> createGoogleUser(@Body IdTokenDto idTokenDto);

    @POST("/users/facebook")
    Observable<User> createFacebookUser(@Body AccessTokenDto accessTokenDto);

    @POST("/users/phone")
    Observable<User> createPhoneUser(@Body PhoneUserDto phoneUserDto);

    /**
     * fantasyTeamId is a primitive long, so a team id is required, while the match id goes in as a
     * String path segment.
     */
    @GET("/matches/{matchId}/fantasy_teams/{fantasyTeamId}/points")
    Observable<FantasyPoints> getMatchFantasyTeamPoints(@Header("X-User-Email") String email,
                                                        @Header("X-User-Token") String token,
                                                        @Path("matchId") String matchId,
                                                        @Path("fantasyTeamId") long fantasyTeamId);

    /**
     * The same FantasyPoints answer per user instead of per team; a null userId drops the user_id
     * query.
     */
    @GET("/matches/{matchId}/fantasy_points")
    Observable<FantasyPoints> getMatchFantasyPoints(@Header("X-User-Email") String email,
                                                    @Header("X-User-Token") String token,
                                                    @Path("matchId") String matchId,
                                                    @Query("user_id") Long userId);

    @GET("/matches/{matchId}/leaderboard")
    Observable<List<Leaderboard>> getMatchLeaderboard(@Header("X-User-Email") String email,
                                                      @Header("X-User-Token") String token,
                                                      @Path("matchId") String matchId);

    /**
     * Keyed by a match id like getMatchLeaderboard, but typed Long here where that one takes a
     * String.
     */
    @GET("/matches/{matchId}/series_leaderboard")
    Observable<List<Leaderboard>> getSeriesLeaderboard(@Header("X-User-Email") String email,
                                                       @Header("X-User-Token") String token,
                                                       @Path("matchId") Long matchId);

    /**
     * Both ids fill path segments, and Retrofit rejects a null path value with an
     * IllegalArgumentException before any request is sent.
     */
    @GET("/matches/{matchId}/leagues/{leagueId}/leaderboard")
    Observable<List<Leaderboard>> getLeagueLeaderboard(@Header("X-User-Email") String email,
                                                       @Header("X-User-Token") String token,
                                                       @Path("matchId") Long matchId,
                                                       @Path("leagueId") Integer leagueId);

    @GET("/matches/{matchId}/scorecard")
    Observable<Match> getMatchScorecard(@Header("X-User-Email") String email,
                                        @Header("X-User-Token") String token,
                                        @Path("matchId") String matchId);

    /**
     * Compositions are read as FantasyCompositionInDto and written back by composeMatch as
     * FantasyCompositionOutDto.
     */
    @GET("/matches/{matchId}/compositions")
    Observable<FantasyCompositionInDto> getMatchCompositions(@Header("X-User-Email") String email,
                                                             @Header("X-User-Token") String token,
                                                             @Path("matchId") String matchId);

    /**
     * Answers 412 once the match has started.
     */
    @PUT("/matches/{matchId}/compositions")
    Observable<Response<ResponseBody>> composeMatch(@Header("X-User-Email") String email,
                                                    @Header("X-User-Token") String token,
                                                    @Path("matchId") String matchId,
                                                    @Body FantasyCompositionOutDto fantasyCompositionOutDto);

    /**
     * Called by ContactUsActivity, whose trimmed message travels inside the FeedbackDto.
     */
    @POST("/feedbacks")
    Observable<ResponseBody> sendFeedback(@Header("X-User-Email") String email,
                                          @Header("X-User-Token") String token,
                                          @Body FeedbackDto feedbackDto);
}
