/*
 * Award of one power pack: award id, creation time and the pack itself. The no-argument
 * constructor serves deserialization, leaving fields null until filled; the full one builds an
 * instance directly.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PowerPackAwardEntity {
    private Long id;
    private DateTime createdAt;
    private PowerPackEntity powerPack;

    public PowerPackAwardEntity(Long id, DateTime createdAt, PowerPackEntity powerPack) {
        this.id = id;
        this.createdAt = createdAt;
        this.powerPack = powerPack;
    }

    public PowerPackAwardEntity() {
    }

    public Long getId() {
        return id;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public PowerPackEntity getPowerPack() {
        return powerPack;
    }
}
