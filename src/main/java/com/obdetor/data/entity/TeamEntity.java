/*
 * One team with its numeric id, name and two flag fields, thumb and icon. Match entities find
 * teams by calling equals on this id, so the id must be set for that lookup to work.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamEntity {
    private Integer id;
    private String name;
    private String flagThumb;
    private String flagIcon;

    public TeamEntity(Integer id, String name, String flagThumb, String flagIcon) {
        this.id = id;
        this.name = name;
        this.flagThumb = flagThumb;
        this.flagIcon = flagIcon;
    }

    public TeamEntity() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlagThumb() {
        return flagThumb;
    }

    public String getFlagIcon() {
        return flagIcon;
    }
}
