/*
 * A plain bean with getters and setters for id, name and picture. Jackson fills it from JSON and
 * skips unknown keys, and the setters let code change it after reading.
 */
package com.obdetor.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A player as the composition, points and performance answers carry it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Player {
    private Long id;
    private String name;
    private String picture;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
