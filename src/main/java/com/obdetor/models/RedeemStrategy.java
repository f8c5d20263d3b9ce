package com.obdetor.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A way to redeem credits. A flexible withdrawal takes any amount; the others redeem their fixed
 * credits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedeemStrategy {
    private Integer id;
    private String name;
    private String description;
    private Integer credits;
    private String logo;
    private boolean flexibleWithdrawal;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getCredits() {
        return credits;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isFlexibleWithdrawal() {
        return flexibleWithdrawal;
    }
}
