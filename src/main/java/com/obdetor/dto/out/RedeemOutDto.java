/*
 * Outgoing pair of a redeem strategy id and a credit count, both set once in the constructor.
 */
package com.obdetor.dto.out;

public class RedeemOutDto {
    Integer redeemStrategyId;
    Integer credits;

    public Integer getRedeemStrategyId() {
        return redeemStrategyId;
    }

    public Integer getCredits() {
        return credits;
    }

    public RedeemOutDto(Integer redeemStrategyId, Integer credits) {
        this.redeemStrategyId = redeemStrategyId;
        this.credits = credits;
    }
}
