/*
 * Bundles an access token, a name, an Android package name and an optional referrer id. All are
 * fixed in the constructor and read through getters; referredBy is boxed, so it can be null.
 */
package com.obdetor.data.entity;

public class PhoneUserDto {
    String accessToken;
    String name;
    String androidPackage;
    Integer referredBy;

    public PhoneUserDto(String accessToken, String name, String androidPackage, Integer referredBy) {
        this.accessToken = accessToken;
        this.name = name;
        this.androidPackage = androidPackage;
        this.referredBy = referredBy;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public Integer getReferredBy() {
        return referredBy;
    }
}
