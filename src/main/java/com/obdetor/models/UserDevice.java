/*
 * Carries one user's device registration: a token, the user id, app and Android versions and
 * hardware identifiers, all set once by the constructor and readable through getters.
 */
package com.obdetor.models;

public class UserDevice {
    public String getRegistrationToken() {
        return registrationToken;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getAndroidVersion() {
        return androidVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getProductName() {
        return productName;
    }

    public String getModel() {
        return model;
    }

    public String getAndroidDeviceId() {
        return androidDeviceId;
    }

    /**
     * Fields are package-private and non-final, so code in the same package can read or reassign
     * them directly, bypassing the getters.
     */
    String registrationToken;
    Long userId;
    Integer appVersion;
    Integer androidVersion;
    String brand;
    String productName;
    String model;
    String androidDeviceId;

    /**
     * Five of the eight parameters are Strings, so the compiler cannot catch a swapped token,
     * brand, productName, model or androidDeviceId; callers must pass them in exactly this order.
     */
    public UserDevice(String registrationToken, Long userId, Integer appVersion, Integer androidVersion, String brand,
                      String productName, String model, String androidDeviceId) {
        this.registrationToken = registrationToken;
        this.userId = userId;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.brand = brand;
        this.productName = productName;
        this.model = model;
        this.androidDeviceId = androidDeviceId;
    }
}
