/*
 * Wraps a GroupEntity for data-bound views. Member limit, member count and joined flag are
 * observable fields that a layout can watch, while id, name, code and visibility are plain fields.
 * It can be turned into a GroupParcel and formats a member summary.
 */
package com.obdetor.models;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.obdetor.data.entity.GroupEntity;
import com.obdetor.models.parcels.GroupParcel;
import com.obdetor.utils.ObjectUtils;

import java.util.Locale;

public class Group {
    public final ObservableInt memberLimit = new ObservableInt(0);
    public final ObservableInt currentMemberCount = new ObservableInt(0);
    public final ObservableBoolean userJoined = new ObservableBoolean(false);
    private Long id;
    private String name;
    private String code;
    private Boolean isPublic;

    public Group(Long id, String name, String code, Boolean isPublic) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isPublic = isPublic;
    }

    /**
     * The observables start at 0 and false. The count and joined flag are overwritten only when
     * the entity supplies them, so an absent value keeps the default.
     */
    public Group(GroupEntity groupEntity) {
        this.id = groupEntity.getId();
        this.name = groupEntity.getName();
        this.code = groupEntity.getCode();
        this.memberLimit.set(groupEntity.getMemberLimit());
        if(ObjectUtils.isPresent(groupEntity.getCurrentMemberCount())) {
            this.currentMemberCount.set(groupEntity.getCurrentMemberCount());
        }
        if(ObjectUtils.isPresent(groupEntity.getUserJoined())) {
            this.userJoined.set(groupEntity.getUserJoined());
        }
        this.isPublic = groupEntity.getIsPublic();
    }

    /**
     * Setting the observable lets bound views switch to the joined state without rebuilding the
     * model.
     */
    public void userHasJoined() {
        userJoined.set(true);
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ObservableBoolean getUserJoined() { return userJoined; }

    public GroupParcel getParcel() {
        // GroupParcel takes code before name, unlike this class's own constructor order.
        return new GroupParcel(this.id, this.code, this.name, this.isPublic);
    }

    /**
     * Reads both observables at call time; for example, count 3 and limit 10 give "3/10 members".
     */
    public String memberInfo() {
        return String.format(Locale.getDefault(), "%d/%d members",
                this.currentMemberCount.get(),
                this.memberLimit.get());
    }
}
