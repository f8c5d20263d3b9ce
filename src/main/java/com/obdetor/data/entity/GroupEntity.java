/*
 * A group as exchanged with the group endpoints in API: its id, join code, member limit and
 * current count, visibility, whether the session user joined, and the owning User. Jackson uses
 * the no-argument constructor, and code builds instances with the full one.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupEntity {
    private Long id;
    private String name;
    private String code;
    private Integer memberLimit;
    private Integer currentMemberCount;
    /**
     * The getter is getIsPublic, so both getter and field resolve to the property isPublic, which
     * snake_case maps to is_public.
     */
    private Boolean isPublic;
    private Boolean userJoined;
    private User ownerUser;

    public GroupEntity(Long id, String name, String code, Integer memberLimit, Integer currentMemberCount, Boolean isPublic, Boolean userJoined, User ownerUser) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.memberLimit = memberLimit;
        this.currentMemberCount = currentMemberCount;
        this.isPublic = isPublic;
        this.userJoined = userJoined;
        this.ownerUser = ownerUser;
    }

    public GroupEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    public Integer getCurrentMemberCount() {
        return currentMemberCount;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getUserJoined() {
        return userJoined;
    }

    public User getOwnerUser() {
        return ownerUser;
    }

    /**
     * Returns 0L rather than null when ownerUser is missing, so callers can compare owner ids as
     * primitive longs. Otherwise it converts the owner's id with longValue.
     */
    public Long getOwnerUserId() {
        return getOwnerUser() != null? getOwnerUser().getId().longValue() : 0L;
    }
}
