/*
 * Outgoing user-profile update. Its fields are filled either through setters after the no-argument
 * constructor or by one of the two shortcut constructors, and any field not set stays null.
 */
package com.obdetor.dto.out;

public class UserUpdateOutDto {

    String androidPackage;
    String bankAddress;
    String bankBranchCode;
    String mobileNumber;
    String mobileNumberToken;
    String taxNumber;
    /**
     * A number held apart from the string mobileNumber; the mobile and countryCode constructor
     * sets this field, not mobileNumber.
     */
    Long mobile;
    String countryCode;
    String email;

    /**
     * Leaves every field null, so the setters must fill whichever fields are needed.
     */
    public UserUpdateOutDto() {
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileNumberToken(String mobileNumberToken) {
        this.mobileNumberToken = mobileNumberToken;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public Long getMobile() {
        return mobile;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getMobileNumberToken() {
        return mobileNumberToken;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    /**
     * Fills only mobile and countryCode; every other field stays null.
     */
    public UserUpdateOutDto(Long mobile, String countryCode) {
        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    /**
     * Fills only email; every other field stays null.
     */
    public UserUpdateOutDto(String email) {
        this.email = email;
    }

}
