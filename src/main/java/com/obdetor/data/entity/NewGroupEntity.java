/*
 * Payload for a new group. Its name, member limit and public flag are set together in the
 * constructor and only read afterwards. Boxed types let any of them be null.
 */
package com.obdetor.data.entity;

public class NewGroupEntity {
    private String name;
    private Integer memberLimit;
    private Boolean isPublic;

    public NewGroupEntity(String name, Integer memberLimit, Boolean isPublic) {
        this.name = name;
        this.memberLimit = memberLimit;
        this.isPublic = isPublic;
    }

    public String getName() {
        return name;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }
}
