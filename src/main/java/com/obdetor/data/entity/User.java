/*
 * Holds one user's profile, bank and tax details, credit balances, level data and picture
 * references as a plain object that Jackson can fill from JSON, ignoring any properties it does
 * not know. Fields are package-private. Identity, contact, bank and tax fields have only getters,
 * while the balances, points, level fields, pictures, level progress and email also have setters.
 * The has* checks decide whether an optional text field counts as filled in. Email is special:
 * getEmail falls back to the mobile number, and getOriginalEmail returns the raw stored value.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class User {

    Long id;

    String name;
    String mobile;

    String bankAddress;
    String bankBranchCode;

    String taxNumber; // PAN number field
    String taxDocumentFileName; // Uploaded PAN document
    Boolean isVerified;

    String authenticationToken;
    Long depositCredits;
    Long winningCredits;
    Long bonusCredits;
    Long fantasyPoints;
    Long experiencePoints;
    Byte level;
    String levelName;
    String nextLevelName;
    /**
     * Starts as an empty list, so getLevelProgress returns a non-null list unless setLevelProgress
     * is later given null.
     */
    ArrayList<Integer> levelProgress = new ArrayList<>();
    String pictureMedium;
    String pictureIcon;

    String email;

    public User() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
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

    public String getTaxDocumentFileName() {
        return taxDocumentFileName;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setDepositCredits(Long depositCredits) {
        this.depositCredits = depositCredits;
    }

    public Long getDepositCredits() {
        return depositCredits;
    }

    public void setWinningCredits(Long winningCredits) {
        this.winningCredits = winningCredits;
    }

    public Long getWinningCredits() {
        return winningCredits;
    }

    public void setBonusCredits(Long bonusCredits) {
        this.bonusCredits = bonusCredits;
    }

    public Long getBonusCredits() {
        return bonusCredits;
    }

    public void setFantasyPoints(Long fantasyPoints) {
        this.fantasyPoints = fantasyPoints;
    }

    public Long getFantasyPoints() {
        return fantasyPoints;
    }

    public void setExperiencePoints(Long experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public Long getExperiencePoints() {
        return experiencePoints;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public String getPictureMedium() {
        return pictureMedium;
    }

    public String getPictureIcon() {
        return pictureIcon;
    }

    /**
     * Copies only id, name and the medium picture from the entity. Every other field stays null,
     * and levelProgress stays an empty list.
     */
    public User(UserEntity userEntity) {
        id = userEntity.getId();
        name = userEntity.getName();
        pictureMedium = userEntity.getPictureMedium();
    }

    /**
     * Leaves mobile null, so getEmail on this object returns the given email, or null if that was
     * null too.
     */
    public User(Long id, String name, String email, String authenticationToken) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.authenticationToken = authenticationToken;
    }

    public void setLevelProgress(ArrayList<Integer> levelProgress) {
        this.levelProgress = levelProgress;
    }

    public ArrayList<Integer> getLevelProgress() {
        return levelProgress;
    }

    /**
     * Returns the mobile number when no email is stored. Callers may therefore get a phone number
     * here, or null if both are null; use getOriginalEmail to see the stored email alone.
     */
    public String getEmail() {
        if (email == null) { return mobile; }

        return email;
    }

    public String getOriginalEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Checks the raw email field, not the mobile fallback, and only requires an "@" somewhere:
     * "a@b" passes, "abc" fails.
     */
    public boolean hasEmail() {
        return email != null && email.contains("@");
    }

    /**
     * Requires more than three characters, so "1234" passes and "123" fails. The bank, branch
     * code, PAN document and PAN checks below use the same length rule.
     */
    public boolean hasMobile() {
        return mobile != null && mobile.length() > 3;
    }

    public boolean hasBankAddress() {
        return bankAddress != null && bankAddress.length() > 3;
    }

    public boolean hasBankBranchCode() {
        return bankBranchCode != null && bankBranchCode.length() > 3;
    }

    public boolean hasUploadedPANDocument() {
        return taxDocumentFileName != null && taxDocumentFileName.length() > 3;
    }

    public boolean hasPAN() {
        return taxNumber != null && taxNumber.length() > 3;
    }

    public void setPictureMedium(String pictureMedium) {
        this.pictureMedium = pictureMedium;
    }

    public void setPictureIcon(String pictureIcon) {
        this.pictureIcon = pictureIcon;
    }
}
