/*
 * Holds one player's line within an innings as read from JSON: batting and bowling figures,
 * dismissal details and extras, plus the linked Player. It performs no calculations; every value
 * is stored as received and handed back by a plain getter.
 */
package com.obdetor.models.match;

import com.obdetor.models.Player;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InningPlayer {
    public Long getId() {
        return id;
    }

    public Long getInningsId() {
        return inningsId;
    }

    public Long getPlayerId() {
        return playerId;
    }

    public Player getPlayer() {
        return player;
    }

    public Boolean getBat() {
        return bat;
    }

    public Boolean getBowl() {
        return bowl;
    }

    public Byte getBatOrder() {
        return batOrder;
    }

    public Boolean getBatNotOut() {
        return batNotOut;
    }

    /**
     * Jackson maps this enum by constant name, so the JSON text must match the lowercase OutMethod
     * names exactly, such as "run_out"; an unmatched value fails the read, because ignoreUnknown
     * covers only unknown properties, not unknown enum values.
     */
    public OutMethod getOutMethod() {
        return outMethod;
    }

    public Long getOutByBowlerPlayerId() {
        return outByBowlerPlayerId;
    }

    public Long getOutCatchPlayerId() {
        return outCatchPlayerId;
    }

    public Long getOutStumpingPlayerId() {
        return outStumpingPlayerId;
    }

    public Long getOutRunOutPlayerId() {
        return outRunOutPlayerId;
    }

    public Short getOutOnBall() {
        return outOnBall;
    }

    public Byte getOutOnWicket() {
        return outOnWicket;
    }

    public Short getOutOnRun() {
        return outOnRun;
    }

    public Short getBatRuns() {
        return batRuns;
    }

    public Short getBatMinutes() {
        return batMinutes;
    }

    public Short getBatBalls() {
        return batBalls;
    }

    public Short getBatFours() {
        return batFours;
    }

    public Short getBatSixes() {
        return batSixes;
    }

    public Double getBatStrikeRate() {
        return batStrikeRate;
    }

    public Short getBowlBalls() {
        return bowlBalls;
    }

    public Short getBowlMaidenOvers() {
        return bowlMaidenOvers;
    }

    public Short getBowlRunsConceded() {
        return bowlRunsConceded;
    }

    public Short getBowlWickets() {
        return bowlWickets;
    }

    public Double getBowlEconRate() {
        return bowlEconRate;
    }

    public Boolean getIsDebut() {
        return isDebut;
    }

    public Short getExtrasNb() {
        return extrasNb;
    }

    public Short getExtrasW() {
        return extrasW;
    }

    public Short getExtrasB() {
        return extrasB;
    }

    public Short getExtrasLb() {
        return extrasLb;
    }

    public Short getExtrasPen() {
        return extrasPen;
    }

    public Short getBowlDotBalls() {
        return bowlDotBalls;
    }

    public Short getBowlFoursConceded() {
        return bowlFoursConceded;
    }

    public Short getBowlSixesConceded() {
        return bowlSixesConceded;
    }

    /**
     * All fields are boxed types, so any value missing from the JSON stays null and callers must
     * check before unboxing or doing arithmetic.
     */
    Long id;
    Long inningsId;
    Long playerId;
    Player player;
    Boolean bat;
    Boolean bowl;
    /**
     * Byte fields hold -128 to 127 and Short fields -32768 to 32767, so incoming numbers must fit
     * these ranges.
     */
    Byte batOrder;
    Boolean batNotOut;
    OutMethod outMethod;
    /**
     * Four separate dismissal player ids, each nullable; nothing here ties which one is set to
     * outMethod.
     */
    Long outByBowlerPlayerId;
    Long outCatchPlayerId;
    Long outStumpingPlayerId;
    Long outRunOutPlayerId;
    Short outOnBall;
    Byte outOnWicket;
    Short outOnRun;
    Short batRuns;
    Short batMinutes;
    Short batBalls;
    Short batFours;
    Short batSixes;
    /**
     * Stored as received rather than computed from batRuns and batBalls.
     */
    Double batStrikeRate;
    Short bowlBalls;
    Short bowlMaidenOvers;
    Short bowlRunsConceded;
    Short bowlWickets;
    Double bowlEconRate;
    Boolean isDebut;
    Short extrasNb;
    Short extrasW;
    Short extrasB;
    Short extrasLb;
    Short extrasPen;
    Short bowlDotBalls;
    Short bowlFoursConceded;
    Short bowlSixesConceded;

}
