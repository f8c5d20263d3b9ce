/*
 * Holds the state of a create-group form bound to views: a name, a public flag and a selected
 * position in the options from the group_member_limit string array. getNewGroupEntity turns the
 * current selections into a NewGroupEntity.
 */
package com.obdetor.models;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.obdetor.R;
import com.obdetor.data.entity.NewGroupEntity;

import java.util.Arrays;
import java.util.List;

public class NewGroup {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableInt memberLimitPosition = new ObservableInt(0);
    public ObservableBoolean isPublic = new ObservableBoolean(true);
    List<String> memberLimitList;

    public NewGroup(Context mContext, String name) {
        this.name.set(name);
        this.memberLimitPosition.set(0);
        this.isPublic.set(true);
        memberLimitList = Arrays.asList(mContext.getResources().getStringArray(R.array.group_member_limit));
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
       this.name.set(name);
    }
    public NewGroupEntity getNewGroupEntity() {
        return new NewGroupEntity(this.name.get(),
                getMemberLimit(),
                this.isPublic.get());
    }

    private int getMemberLimit() {
        // The selected entry must parse as an int. An out-of-range position throws
        // IndexOutOfBoundsException and a non-numeric entry throws NumberFormatException.
        return Integer.parseInt(memberLimitList.get(this.memberLimitPosition.get()));
    }
}
