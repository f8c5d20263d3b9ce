package com.obdetor.models;

import com.obdetor.data.entity.GroupEntity;

/**
 * A group's id and name, for the group leaderboard menu.
 */
public class GroupName {
    private final Long id;
    private final String name;

    public GroupName(GroupEntity groupEntity) {
        this.id = groupEntity.getId();
        this.name = groupEntity.getName();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
