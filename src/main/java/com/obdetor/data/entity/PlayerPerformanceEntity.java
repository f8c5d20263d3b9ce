/*
 * One player's figures in one match. Flags bat and bowl sit beside batting numbers (runs, balls,
 * not-out) and bowling numbers (balls, overs, wickets, runs conceded), plus the fantasy points
 * earned. The match and player are nested objects. Unknown JSON keys are ignored.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerPerformanceEntity {
    private Boolean bat;
    private Boolean bowl;
    private Boolean batNotOut;
    private Integer batRuns;
    private Integer batBalls;
    private Integer bowlBalls;
    /**
     * Kept as text while bowlBalls is a number; nothing here converts between the two.
     */
    private String bowlOvers;
    private Integer bowlWickets;
    private Integer bowlRunsConceded;
    private Integer fantasyPoints;
    private MatchEntity match;
    private PlayerEntity player;

    public Boolean getBat() {
        return bat;
    }

    public Boolean getBowl() {
        return bowl;
    }

    public Boolean getBatNotOut() {
        return batNotOut;
    }

    public Integer getBatRuns() {
        return batRuns;
    }

    public Integer getBatBalls() {
        return batBalls;
    }

    public Integer getBowlBalls() {
        return bowlBalls;
    }

    public String getBowlOvers() {
        return bowlOvers;
    }

    public Integer getBowlWickets() {
        return bowlWickets;
    }

    public Integer getBowlRunsConceded() {
        return bowlRunsConceded;
    }

    public Integer getFantasyPoints() {
        return fantasyPoints;
    }

    public MatchEntity getMatch() {
        return match;
    }

    public PlayerEntity getPlayer() {
        return player;
    }
}
