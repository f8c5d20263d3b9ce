/*
 * Models a power pack with its credit value, price, type and description, plus the awards held for
 * it. The award list feeds the award date, the first-award lookup and the remaining count on the
 * use button.
 */
package com.obdetor.models;

import com.obdetor.data.entity.PowerPackEntity;
import com.obdetor.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PowerPack {

    private Integer id;
    private String name;
    private Integer valueCredits;
    private Integer buyCredits;
    private String powerPackType;
    private String powerPackDescription;
    private List<PowerPackAward> powerPackAwards = new ArrayList<>();

    public PowerPack(Integer id, String name, String powerPackType, String powerPackDescription, Integer valueCredits, Integer buyCredits, List<PowerPackAward> powerPackAwards) {
        this.id = id;
        this.name = name;
        this.powerPackType = powerPackType;
        this.powerPackDescription = powerPackDescription;
        this.valueCredits = valueCredits;
        this.buyCredits = buyCredits;
        this.powerPackAwards = powerPackAwards;
    }

    /**
     * The award list keeps its empty default here, so hasAward is false until setPowerPackAwards
     * is called.
     */
    public PowerPack(PowerPackEntity powerPackEntity) {
        this.id = powerPackEntity.getId();
        this.name = powerPackEntity.getName();
        this.valueCredits = powerPackEntity.getValueCredits();
        this.buyCredits = powerPackEntity.getBuyCredits();
        this.powerPackType = powerPackEntity.getPowerPackType();
        this.powerPackDescription = powerPackEntity.getPowerPackDescription();
    }

    /**
     * May be given null, and hasAward treats null like an empty list.
     */
    public void setPowerPackAwards(List<PowerPackAward> powerPackAwards) {
        this.powerPackAwards = powerPackAwards;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when there is no award. Otherwise the first award's creation time is printed as
     * a two-digit day, full month name and four-digit year.
     */
    public String getAwardDate() {
        if(!hasAward()) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMMM yyyy");
        return String.format(Locale.getDefault(), "Awarded on %s", formatter.print(powerPackAwards.get(0).getCreatedAt()));
    }

    public Integer getId() {
        return id;
    }

    public Integer getValueCredits() {
        return valueCredits;
    }

    public String getPowerPackType() {
        return powerPackType;
    }

    public String getPowerPackDescription() {
        return powerPackDescription;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so check hasAward first.
     */
    public PowerPackAward getFirstPowerPackAward() {
        return powerPackAwards.get(0);
    }

    public Boolean hasAward() {
        return ObjectUtils.isPresent(powerPackAwards) && !powerPackAwards.isEmpty();
    }

    /**
     * Counts every held award; for example, 3 awards give "Use now (3 remaining)".
     */
    public String useButtonText() {
        return String.format(Locale.getDefault(),"Use now (%d remaining)", powerPackAwards.size());
    }

    public String buyButtonText() {
        return String.format(Locale.getDefault(), "Buy for \u20b9%d", buyCredits);
    }
}
