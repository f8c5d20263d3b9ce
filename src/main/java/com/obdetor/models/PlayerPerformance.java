/*
 * Holds one player's batting and bowling figures and fantasy points for a match, copied from a
 * PlayerPerformanceEntity along with lightweight Match and Player objects. It formats the figures
 * as short display strings and falls back to "N/A" when any needed figure is absent.
 */
package com.obdetor.models;

import com.obdetor.data.entity.PlayerPerformanceEntity;
import com.obdetor.models.match.Match;
import com.obdetor.models.match.MatchTypeDesc;
import com.obdetor.utils.ObjectUtils;

import java.util.Locale;

public class PlayerPerformance {

    private Boolean bat;
    private Boolean bowl;
    private Boolean batNotOut;
    private Integer batRuns;
    private Integer batBalls;
    private String bowlOvers;
    private Integer bowlWickets;
    private Integer bowlRunsConceded;
    private Integer fantasyPoints;
    private Match match;
    private Player player;

    public PlayerPerformance(PlayerPerformanceEntity playerPerformanceEntity) {
        this.bat = playerPerformanceEntity.getBat();
        this.bowl = playerPerformanceEntity.getBowl();
        batNotOut = playerPerformanceEntity.getBatNotOut();
        batRuns = playerPerformanceEntity.getBatRuns();
        batBalls = playerPerformanceEntity.getBatBalls();
        bowlOvers = playerPerformanceEntity.getBowlOvers();
        bowlWickets = playerPerformanceEntity.getBowlWickets();
        bowlRunsConceded = playerPerformanceEntity.getBowlRunsConceded();
        fantasyPoints = playerPerformanceEntity.getFantasyPoints();

        // Only id, start date, name with team and match type are copied. The entity's match and
        // player must be non-null here.
        Match m = new Match();
        m.setId(playerPerformanceEntity.getMatch().getId());
        m.setStartDate(playerPerformanceEntity.getMatch().getStartDate());
        m.setNameWithTeam(playerPerformanceEntity.getMatch().getNameWithTeam());
        // valueOf throws IllegalArgumentException unless the string exactly matches a
        // MatchTypeDesc constant name.
        m.setMatchTypeDesc(MatchTypeDesc.valueOf(playerPerformanceEntity.getMatch().getMatchTypeDesc()));
        match = m;

        Player p = new Player();
        p.setId(playerPerformanceEntity.getPlayer().getId());
        p.setName(playerPerformanceEntity.getPlayer().getName());
        p.setPicture(playerPerformanceEntity.getPlayer().getPicture());
        player = p;
    }

    public Boolean getBat() {
        return bat;
    }

    public Boolean getBowl() {
        return bowl;
    }

    public Integer getFantasyPoints() {
        return fantasyPoints;
    }

    public Match getMatch() {
        return match;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * All three batting values are required, and not out adds an asterisk; for example, 45 runs
     * not out off 30 balls gives "45* (30)".
     */
    public String getBattingInfo(){
       if(ObjectUtils.isPresent(batRuns) && ObjectUtils.isPresent(batNotOut) && ObjectUtils.isPresent(batBalls)) {
           return String.format(Locale.getDefault(), "%d%s (%d)", batRuns, batNotOut ? "*" : "", batBalls);
       } else {
           return "N/A";
       }
    }

    /**
     * Overs stay the string given by the entity; for example, 2 wickets for 31 runs in "4.0" overs
     * gives "2/31 (4.0 overs)".
     */
    public String getBowlingInfo(){
        if(ObjectUtils.isPresent(bowlWickets) && ObjectUtils.isPresent(bowlRunsConceded) && ObjectUtils.isPresent(bowlOvers)) {
            return String.format(Locale.getDefault(), "%d/%d (%s overs)", bowlWickets, bowlRunsConceded, bowlOvers);
        } else {
            return "N/A";
        }
    }
}
