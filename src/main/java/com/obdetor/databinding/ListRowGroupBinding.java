/*
 * Binds a Group to a card row. setGroup stores the group and sets bit 0x2, invalidateAll sets 0x4,
 * and a change to the group's userJoined ObservableBoolean sets bit 0x1 through onFieldChange.
 * executeBindings reads the flags once, rewrites the title, member info and id tags only for 0x2
 * or 0x4, and recomputes the join button's visibility for any of the three bits. The registration
 * made inside executeBindings links the observable to onFieldChange, so it is refreshed on every
 * pass.
 */
package com.obdetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.models.Group;

public class ListRowGroupBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final Button joinGroup;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView memberCount;
    @NonNull
    public final ImageView shareGroup;
    @NonNull
    public final TextView title;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Group mGroup;

    public ListRowGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed field slot, local id 0, which executeBindings fills with the
        // group's userJoined flag.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.joinGroup = (Button) bindings[3];
        this.joinGroup.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.memberCount = (TextView) bindings[2];
        this.memberCount.setTag(null);
        this.shareGroup = (ImageView) bindings[4];
        this.shareGroup.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setGroup((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x2 refreshes texts, tags and button on the next bind, where the observed flag
     * is also switched to the new group's.
     */
    public void setGroup(@Nullable Group group) {
        this.mGroup = group;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Group getGroup() {
        return mGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, so any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupGetUserJoined((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupGetUserJoined(ObservableBoolean groupGetUserJoined, int fieldId) {
        // Only fieldId 0, the id under which a whole-value change is reported, sets bit 0x1;
        // returning true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Group group = mGroup;
        ObservableBoolean groupGetUserJoined = null;
        boolean groupGetUserJoinedGet = false;
        java.lang.Long groupGetId = null;
        java.lang.String groupGetName = null;
        java.lang.String groupMemberInfo = null;
        int buttonVISIBLEGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                    // Name, id and member info are read only when the group was set or all was
                    // invalidated; a userJoined change alone leaves them null, which is why their
                    // views are written only under mask 0x6.
                    if ((dirtyFlags & 0x6L) != 0 && group != null) {
                        groupGetName = group.getName();
                        groupGetId = group.getId();
                        groupMemberInfo = group.memberInfo();
                    }

                    // The observable is fetched on every pass so the registration below follows
                    // the current group's flag.
                    if (group != null) {
                        groupGetUserJoined = group.getUserJoined();
                    }

            // Registering under local id 0 replaces the earlier observable; with a null group,
            // null drops the previous registration.
            updateRegistration(0, groupGetUserJoined);

                // A null group or null observable leaves joined false, so the join button is
                // shown.
                if (groupGetUserJoined != null) {
                    groupGetUserJoinedGet = groupGetUserJoined.get();
                }

            if ((dirtyFlags & 0x7L) != 0) {
                if(groupGetUserJoinedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // the join button is hidden once the user has joined
                    buttonVISIBLEGONE = groupGetUserJoinedGet ? 8 : 0;
        }
        // Example: userJoined flips to true, only bit 0x1 is set, so this block is skipped and
        // only the button below changes to GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            // The join button and share icon both carry the group id as their tag.
            this.joinGroup.setTag(groupGetId);
            TextViewBindingAdapter.setText(this.memberCount, groupMemberInfo);
            this.shareGroup.setTag(groupGetId);
            TextViewBindingAdapter.setText(this.title, groupGetName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.joinGroup.setVisibility(buttonVISIBLEGONE);
        }
    }
    @NonNull
    public static ListRowGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates list_row_group with the given parent and builds this binding
        // for it.
        return DataBindingUtil.<ListRowGroupBinding>inflate(inflater, R.layout.list_row_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListRowGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.list_row_group, null, false), bindingComponent);
    }
    @NonNull
    public static ListRowGroupBinding bind(@NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's marker string, including a null tag, is
        // rejected before a binding is built.
        if (!"layout/list_row_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowGroupBinding(bindingComponent, view);
    }

}
