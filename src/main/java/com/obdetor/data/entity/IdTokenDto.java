/*
 * Carries an ID token with an Android package name and a referrer id. All three are set only in
 * the constructor and read through getters.
 */
package com.obdetor.data.entity;

public class IdTokenDto {

    String idToken;

    String androidPackage;

    Integer referredBy;

    public IdTokenDto(String idToken, String androidPackage, Integer referredBy) {
        this.idToken = idToken;
        this.androidPackage = androidPackage;
        this.referredBy = referredBy;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public Integer getReferredBy() {
        return referredBy;
    }
}
