/*
 * Binds a create-group form to a NewGroup model in both directions. The form is a scroll view
 * holding a text field, a switch and a spinner, plus a floating button that is only looked up.
 * Model changes set bits in a dirty-flag mask and request a rebind. executeBindings takes and
 * clears that mask, then pushes only the affected values into the views. Edits made in the views
 * flow back to the model through three inverse listeners, which are attached only on a full pass.
 * The static inflate and bind factories build the binding from the activity_create_group layout,
 * and bind checks the root tag first.
 */
package com.obdetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdetor.R;
import com.obdetor.models.NewGroup;

public class ActivityCreateGroupBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers the floating button's id so mapBindings places that view in slot 4 of the
        // array the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab_create_group, 4);
    }
    // views
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabCreateGroup;
    @NonNull
    public final android.widget.EditText groupName;
    @NonNull
    public final android.widget.Switch isPublic;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.Spinner memberLimitSpinner;
    // variables
    @Nullable
    private NewGroup mNewGroup;
    // listeners
    private InverseBindingListener groupNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newGroup.name.get()
            //         is newGroup.setName(newValue)
            java.lang.String newValue = TextViewBindingAdapter.getTextString(groupName);
            com.obdetor.models.NewGroup newGroup2 = mNewGroup;
            // newGroup != null
            boolean newGroup2JavaLangObjectNull = false;



            newGroup2JavaLangObjectNull = (newGroup2) != (null);
            if (newGroup2JavaLangObjectNull) {




                newGroup2.setName(((java.lang.String) (newValue)));
            }
        }
    };
    /**
     * Writes the switch state into the model's ObservableBoolean only when both the model and that
     * field are non-null. The set notifies onChangeNewGroupIsPublic, which sets flag 0x2, so the
     * next pass writes the same value back to the switch.
     */
    private InverseBindingListener isPublicandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newGroup.isPublic.get()
            //         is newGroup.isPublic.set((java.lang.Boolean) newValue)
            boolean newValue = isPublic.isChecked();
            // newGroup.isPublic != null
            boolean newGroupIsPublic10 = false;
            // newGroup
            com.obdetor.models.NewGroup newGroup9 = mNewGroup;
            // newGroup.isPublic
            android.databinding.ObservableBoolean newGroupIsPublic11 = null;
            // newGroup != null
            boolean newGroup9JavaLangObjectNull = false;



            newGroup9JavaLangObjectNull = (newGroup9) != (null);
            if (newGroup9JavaLangObjectNull) {



                newGroupIsPublic11 = newGroup9.isPublic;

                newGroupIsPublic10 = (newGroupIsPublic11) != (null);
                if (newGroupIsPublic10) {




                    newGroupIsPublic11.set(((boolean) (newValue)));
                }
            }
        }
    };
    /**
     * Stores the spinner's selected position in the model's ObservableInt, guarded like the switch
     * listener. The set marks flag 0x1 through onChangeNewGroupMemberLimitPosition.
     */
    private InverseBindingListener memberLimitSpinnerandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newGroup.memberLimitPosition.get()
            //         is newGroup.memberLimitPosition.set((java.lang.Integer) newValue)
            int newValue = memberLimitSpinner.getSelectedItemPosition();
            // newGroup.memberLimitPosition != null
            boolean newGroupMemberLimitPosition12 = false;
            // newGroup
            com.obdetor.models.NewGroup newGroup11 = mNewGroup;
            // newGroup.memberLimitPosition
            android.databinding.ObservableInt newGroupMemberLimitPosition13 = null;
            // newGroup != null
            boolean newGroup11JavaLangObjectNull = false;



            newGroup11JavaLangObjectNull = (newGroup11) != (null);
            if (newGroup11JavaLangObjectNull) {



                newGroupMemberLimitPosition13 = newGroup11.memberLimitPosition;

                newGroupMemberLimitPosition12 = (newGroupMemberLimitPosition13) != (null);
                if (newGroupMemberLimitPosition12) {




                    newGroupMemberLimitPosition13.set(((int) (newValue)));
                }
            }
        }
    };
    // Dirty flag
    private   long mDirtyFlags = -1L;
    public ActivityCreateGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observable fields this binding registers locally: slot 0 for
        // memberLimitPosition and slot 1 for isPublic, as used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Fills 5 slots from the view tree: 0 is the root scroll view, 1 the spinner, 2 the
        // switch, 3 the text field and 4 the button. The bound views' tags are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fabCreateGroup = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.groupName = (android.widget.EditText) bindings[3];
        this.groupName.setTag(null);
        this.isPublic = (android.widget.Switch) bindings[2];
        this.isPublic.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.memberLimitSpinner = (android.widget.Spinner) bindings[1];
        this.memberLimitSpinner.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 attaches the view listeners. Each per-view mask (0xd, 0xc, 0xe)
                // also contains 0x8, so a full pass pushes every value too. For example, 0x8 & 0xd
                // = 0x8, which is non-zero.
                mDirtyFlags = 0x8L;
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
        // Id 4 is the newGroup variable, the same id that setNewGroup notifies. Any other id
        // returns false, telling the caller this binding does not hold it.
        if (4 == variableId) {
            setNewGroup((NewGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNewGroup(@Nullable NewGroup NewGroup) {
        // Bit 0x4 is inside all three per-view masks, so replacing the model refreshes every view
        // and moves the observable registrations to the new model's fields. With a null model, the
        // registrations are dropped and the views receive null text, false and position 0.
        this.mNewGroup = NewGroup;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public NewGroup getNewGroup() {
        return mNewGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class to schedule a rebind; an unknown slot returns false and nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeNewGroupMemberLimitPosition((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeNewGroupIsPublic((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewGroupMemberLimitPosition(android.databinding.ObservableInt NewGroupMemberLimitPosition, int fieldId) {
        // Field id 0 is the whole-value notification an ObservableInt raises on set. Any other id
        // is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNewGroupIsPublic(android.databinding.ObservableBoolean NewGroupIsPublic, int fieldId) {
        // Same rule as the member-limit handler, but it marks bit 0x2 for the switch.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask together under the lock means a flag set while this pass
        // runs schedules a new pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentizations
        int newGroupMemberLimitPosition = 0;
        java.lang.String newGroupName = null;
        com.obdetor.models.NewGroup newGroup = mNewGroup;
        boolean newGroupIsPublic = false;
        android.databinding.ObservableBoolean newGroupIsPublic1 = null;
        android.databinding.ObservableInt newGroupMemberLimitPosition1 = null;
        if ((dirtyFlags & 0xfL) != 0) {

                    // read newGroup != null
                    boolean newGroupJavaLangObjectNull = (newGroup) != (null);


            // 0xd = 0x1 | 0x4 | 0x8, so the spinner is refreshed when its field changes, the model
            // is replaced, or a full pass runs. A change to isPublic alone gives 0x2 & 0xd = 0,
            // which leaves the spinner untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (newGroupJavaLangObjectNull) {
                                // read newGroup.memberLimitPosition
                                newGroupMemberLimitPosition1 = newGroup.memberLimitPosition;
                        }
                        // Runs even when the field is null, so the registration on a previous
                        // model's ObservableInt is removed rather than left listening.
                        updateRegistration(0, newGroupMemberLimitPosition1);


                        if (newGroupMemberLimitPosition1 != null) {
                            // read newGroup.memberLimitPosition.get()
                            newGroupMemberLimitPosition = newGroupMemberLimitPosition1.get();
                        }
            }
            // 0xc = 0x4 | 0x8. The name has no flag of its own, so a name changed on the model
            // reaches the text field only after setNewGroup or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                        if (newGroupJavaLangObjectNull) {
                                // read newGroup.name
                                newGroupName = newGroup.getName();
                        }
            }
            // 0xe = 0x2 | 0x4 | 0x8: the switch follows its own field, a model swap, or a full
            // pass.
            if ((dirtyFlags & 0xeL) != 0) {

                        if (newGroupJavaLangObjectNull) {
                                // read newGroup.isPublic
                                newGroupIsPublic1 = newGroup.isPublic;
                        }
                        // Registers slot 1, or unregisters it when the model or its isPublic field
                        // is null.
                        updateRegistration(1, newGroupIsPublic1);


                        if (newGroupIsPublic1 != null) {
                            // read newGroup.isPublic.get()
                            newGroupIsPublic = newGroupIsPublic1.get();
                        }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.groupName, newGroupName);
        }
        // The listeners are attached only when bit 0x8 is set, that is on the first bind or after
        // invalidateAll. A model swap alone does not reattach them, and it does not need to,
        // because they read mNewGroup each time they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.groupName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, groupNameandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.isPublic, (android.widget.CompoundButton.OnCheckedChangeListener)null, isPublicandroidCheckedAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.memberLimitSpinner, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, this.memberLimitSpinnerandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Pushes the model's value, or false when the model or field is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.isPublic, newGroupIsPublic);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Selects the model's position, or 0 when the model or field is missing.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.memberLimitSpinner, newGroupMemberLimitPosition);
        }
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): newGroup.memberLimitPosition
        flag 1 (0x2L): newGroup.isPublic
        flag 2 (0x4L): newGroup
        flag 3 (0x8L): null
    flag mapping end*/
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the result can be attached to root when attachToRoot
        // is true.
        return (ActivityCreateGroupBinding)DataBindingUtil.<ActivityCreateGroupBinding>inflate(inflater, R.layout.activity_create_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the same tag check and construction as bind.
        return bind(inflater.inflate(R.layout.activity_create_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's root view carries this tag. Any other view throws, and the message
        // includes the tag found.
        if (!"layout/activity_create_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateGroupBinding(bindingComponent, view);
    }
}
