/*
 * Describes a power pack: name, type and description text, two credit amounts and a minimum level.
 * It is built either from JSON through the no-argument constructor or directly through the
 * seven-argument one. No setters exist.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PowerPackEntity {
    private Integer id;
    private String name;
    private String powerPackType;
    private String powerPackDescription;
    private Integer valueCredits;
    private Integer buyCredits;
    private Integer minLevel;

    /**
     * valueCredits, buyCredits and minLevel are three adjacent Integers, so swapping them compiles
     * silently. Keep the order value, buy, level.
     */
    public PowerPackEntity(Integer id, String name, String powerPackType, String powerPackDescription, Integer valueCredits, Integer buyCredits, Integer minLevel) {
        this.id = id;
        this.name = name;
        this.powerPackType = powerPackType;
        this.powerPackDescription = powerPackDescription;
        this.valueCredits = valueCredits;
        this.buyCredits = buyCredits;
        this.minLevel = minLevel;
    }

    public PowerPackEntity() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPowerPackType() {
        return powerPackType;
    }

    public String getPowerPackDescription() {
        return powerPackDescription;
    }

    public Integer getValueCredits() {
        return valueCredits;
    }

    public Integer getBuyCredits() {
        return buyCredits;
    }

    public Integer getMinLevel() {
        return minLevel;
    }
}
