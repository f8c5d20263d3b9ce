/*
 * A player read from JSON by Jackson, which skips keys without a matching field. It has getters
 * only, so nothing in this class writes the values after reading.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerEntity {
    private Long id;
    private String name;
    private String picture;
    private String pictureThumbUrl;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureThumbUrl() {
        return pictureThumbUrl;
    }
}
