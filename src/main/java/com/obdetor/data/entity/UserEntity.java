/*
 * A user read from JSON by Jackson with unknown keys ignored; its three fields have getters only.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEntity {
    private Long id;
    private String name;
    private String pictureMedium;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureMedium() {
        return pictureMedium;
    }
}
