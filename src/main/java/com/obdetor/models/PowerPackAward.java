/*
 * Holds one awarded power pack with its id and creation time, built either from explicit values or
 * from a PowerPackAwardEntity.
 */
package com.obdetor.models;

import com.obdetor.data.entity.PowerPackAwardEntity;

import org.joda.time.DateTime;

public class PowerPackAward {
    private Long id;
    private DateTime createdAt;
    private PowerPack powerPack;

    public PowerPackAward(Long id, DateTime createdAt, PowerPack powerPack) {
        this.id = id;
        this.createdAt = createdAt;
        this.powerPack = powerPack;
    }

    /**
     * Copies id and timestamp directly but converts the nested entity through the
     * PowerPack(entity) constructor, so the award holds a model PowerPack rather than the entity.
     */
    public PowerPackAward(PowerPackAwardEntity powerPackAward) {
        this.id = powerPackAward.getId();
        this.createdAt = powerPackAward.getCreatedAt();
        this.powerPack = new PowerPack(powerPackAward.getPowerPack());
    }

    public Long getId() {
        return id;
    }

    public PowerPack getPowerPack() {
        return powerPack;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }
}
