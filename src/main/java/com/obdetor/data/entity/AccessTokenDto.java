/*
 * Pairs an access token with a referrer id. Both are set only in the constructor and read through
 * getters.
 */
package com.obdetor.data.entity;

public class AccessTokenDto {

    String accessToken;

    Integer referredBy;

    public AccessTokenDto(String accessToken, Integer referredBy) {
        this.accessToken = accessToken;
        this.referredBy = referredBy;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getReferredBy() {
        return referredBy;
    }
}
