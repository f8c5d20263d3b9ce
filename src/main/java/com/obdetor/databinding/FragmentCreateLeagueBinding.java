/*
 * Keeps the create-league screen's widgets and a NewLeague model in two-way sync. From model to
 * view, setNewLeague or a change in one of six observable holders on the model sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes those bits, re-registers on the
 * holders it reads and writes only the affected values into the spinners, switches and text views.
 * From view to model, six InverseBindingListener fields are attached on full invalidation; each
 * reads its widget's current value and writes it into the matching holder or setter, which can
 * mark that holder dirty again. Instances come from the static inflate and bind methods, and every
 * access to the flags is made under synchronized(this).
 */
package com.obdetor.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obdetor.R;
import com.obdetor.models.NewLeague;

public class FragmentCreateLeagueBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are found by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The number is the view's slot in the bindings array, so slot 8 becomes
        // layoutFantasyTeamPicker and slot 9 becomes fabCreateLeague in the constructor.
        sViewsWithIds.put(R.id.layout_fantasy_team_picker, 8);
        sViewsWithIds.put(R.id.fab_create_league, 9);
    }
    // views
    @NonNull
    public final android.widget.Spinner entryCredisSpinner;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabCreateLeague;
    @NonNull
    public final android.widget.EditText inviteTitle;
    @NonNull
    public final android.widget.Switch isPowerPackAllowed;
    @NonNull
    public final android.widget.Switch isPublic;
    @NonNull
    public final android.widget.LinearLayout layoutFantasyTeamPicker;
    @NonNull
    public final android.widget.Spinner leagueFantasyTeamSpinner;
    /**
     * The root ScrollView has no id, so it is kept privately, and the constructor clears its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private NewLeague mNewLeague;
    /**
     * Shows newLeague.winningCreditsNote; no inverse listener exists for it, so this text only
     * flows from model to view.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.Spinner memberLimitSpinner;
    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener entryCredisSpinnerandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the spinner's selection changes and copies the selected position into
        // newLeague.entryCreditsPosition.
        @Override
        public void onChange() {
            // Inverse of newLeague.entryCreditsPosition.get()
            //         is newLeague.entryCreditsPosition.set((int) callbackArg_0)
            int callbackArg_0 = entryCredisSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // newLeague.entryCreditsPosition != null
            boolean newLeagueEntryCreditsPositionJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;
            // newLeague.entryCreditsPosition
            android.databinding.ObservableInt newLeagueEntryCreditsPosition = null;
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;



            // mNewLeague is read once into a local; with no model or no holder, the chosen
            // position is dropped and nothing is written back.
            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {


                newLeagueEntryCreditsPosition = newLeague.entryCreditsPosition;

                newLeagueEntryCreditsPositionJavaLangObjectNull = (newLeagueEntryCreditsPosition) != (null);
                if (newLeagueEntryCreditsPositionJavaLangObjectNull) {




                    // Setting the holder fires registration 4, so onFieldChange sets flag 0x10 and
                    // the next pass writes the same position back into this spinner.
                    newLeagueEntryCreditsPosition.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs on each text change in inviteTitle and passes the full current string to
     * newLeague.setName.
     */
    private android.databinding.InverseBindingListener inviteTitleandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newLeague.name
            //         is newLeague.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inviteTitle);
            // localize variables for thread safety
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;



            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {




                // name is a plain property rather than an observable holder, so this write sets no
                // dirty bit and queues no rebind.
                newLeague.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Runs when the power-pack switch toggles and copies its checked state into
     * newLeague.isPowerPackAllowed.
     */
    private android.databinding.InverseBindingListener isPowerPackAllowedandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newLeague.isPowerPackAllowed.get()
            //         is newLeague.isPowerPackAllowed.set((boolean) callbackArg_0)
            boolean callbackArg_0 = isPowerPackAllowed.isChecked();
            // localize variables for thread safety
            // newLeague.isPowerPackAllowed != null
            boolean newLeagueIsPowerPackAllowedJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;
            // newLeague.isPowerPackAllowed
            android.databinding.ObservableBoolean newLeagueIsPowerPackAllowed = null;
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;



            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {


                newLeagueIsPowerPackAllowed = newLeague.isPowerPackAllowed;

                newLeagueIsPowerPackAllowedJavaLangObjectNull = (newLeagueIsPowerPackAllowed) != (null);
                if (newLeagueIsPowerPackAllowedJavaLangObjectNull) {




                    // Fires registration 1, which sets flag 0x2 and leads to a rewrite of the same
                    // switch.
                    newLeagueIsPowerPackAllowed.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the public switch toggles and copies its checked state into newLeague.isPublic.
     */
    private android.databinding.InverseBindingListener isPublicandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newLeague.isPublic.get()
            //         is newLeague.isPublic.set((boolean) callbackArg_0)
            boolean callbackArg_0 = isPublic.isChecked();
            // localize variables for thread safety
            // newLeague.isPublic != null
            boolean newLeagueIsPublicJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;
            // newLeague.isPublic
            android.databinding.ObservableBoolean newLeagueIsPublic = null;
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;



            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {


                newLeagueIsPublic = newLeague.isPublic;

                newLeagueIsPublicJavaLangObjectNull = (newLeagueIsPublic) != (null);
                if (newLeagueIsPublicJavaLangObjectNull) {




                    // Fires registration 2, which sets flag 0x4.
                    newLeagueIsPublic.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the fantasy-team spinner's selection changes and stores the position in
     * newLeague.fantasyTeamPosition.
     */
    private android.databinding.InverseBindingListener leagueFantasyTeamSpinnerandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newLeague.fantasyTeamPosition.get()
            //         is newLeague.fantasyTeamPosition.set((int) callbackArg_0)
            int callbackArg_0 = leagueFantasyTeamSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // newLeague.fantasyTeamPosition != null
            boolean newLeagueFantasyTeamPositionJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;
            // newLeague.fantasyTeamPosition
            android.databinding.ObservableInt newLeagueFantasyTeamPosition = null;



            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {


                newLeagueFantasyTeamPosition = newLeague.fantasyTeamPosition;

                newLeagueFantasyTeamPositionJavaLangObjectNull = (newLeagueFantasyTeamPosition) != (null);
                if (newLeagueFantasyTeamPositionJavaLangObjectNull) {




                    // Fires registration 0, which sets flag 0x1.
                    newLeagueFantasyTeamPosition.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the member-limit spinner's selection changes and stores the position in
     * newLeague.memberLimitPosition.
     */
    private android.databinding.InverseBindingListener memberLimitSpinnerandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newLeague.memberLimitPosition.get()
            //         is newLeague.memberLimitPosition.set((int) callbackArg_0)
            int callbackArg_0 = memberLimitSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // newLeague != null
            boolean newLeagueJavaLangObjectNull = false;
            // newLeague
            NewLeague newLeague = mNewLeague;
            // newLeague.memberLimitPosition != null
            boolean newLeagueMemberLimitPositionJavaLangObjectNull = false;
            // newLeague.memberLimitPosition
            android.databinding.ObservableInt newLeagueMemberLimitPosition = null;



            newLeagueJavaLangObjectNull = (newLeague) != (null);
            if (newLeagueJavaLangObjectNull) {


                newLeagueMemberLimitPosition = newLeague.memberLimitPosition;

                newLeagueMemberLimitPositionJavaLangObjectNull = (newLeagueMemberLimitPosition) != (null);
                if (newLeagueMemberLimitPositionJavaLangObjectNull) {




                    // Fires registration 3, which sets flag 0x8.
                    newLeagueMemberLimitPosition.set(((int) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit meanings are in the flag mapping at the end of the class. Starting at -1 sets every bit,
     * so hasPendingBindings is true even before the constructor's invalidateAll replaces the value
     * with 0x80.
     */
    private long mDirtyFlags = -1;

    public FragmentCreateLeagueBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of observable registrations, ids 0 to 5, that the base class tracks and
        // reports through onFieldChange.
        super(bindingComponent, root, 6);
        // Walks the view tree and fills 10 slots: slots 0 to 7 are matched to views in the layout,
        // and slots 8 and 9 are found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.entryCredisSpinner = (android.widget.Spinner) bindings[2];
        // Each view found by its slot has its tag cleared here after lookup; views 8 and 9, found
        // by id, are left alone.
        this.entryCredisSpinner.setTag(null);
        this.fabCreateLeague = (android.support.design.widget.FloatingActionButton) bindings[9];
        this.inviteTitle = (android.widget.EditText) bindings[6];
        this.inviteTitle.setTag(null);
        this.isPowerPackAllowed = (android.widget.Switch) bindings[5];
        this.isPowerPackAllowed.setTag(null);
        this.isPublic = (android.widget.Switch) bindings[4];
        this.isPublic.setTag(null);
        this.layoutFantasyTeamPicker = (android.widget.LinearLayout) bindings[8];
        this.leagueFantasyTeamSpinner = (android.widget.Spinner) bindings[3];
        this.leagueFantasyTeamSpinner.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.memberLimitSpinner = (android.widget.Spinner) bindings[1];
        this.memberLimitSpinner.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets flag 0x80, so the first executeBindings attaches all six listeners and writes every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x80 is part of every mask that executeBindings tests,
                // so on its own it forces every value, name included, to be re-read and written.
                // It is also the only flag that attaches the six listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the executeBindings that consumes its bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for setting a layout variable by id; it returns false for any id other than 5,
     * so the caller can tell the variable is not used in this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of newLeague
        if (5 == variableId) {
            setNewLeague((NewLeague) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the model. Flag 0x40 is in every field's mask, so all six holders and the name are
     * re-read and the registrations move to the new model's holders. Passing null resets the views
     * to position 0, unchecked and null text.
     */
    public void setNewLeague(@Nullable NewLeague NewLeague) {
        this.mNewLeague = NewLeague;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that property 5 changed before the rebind is queued.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public NewLeague getNewLeague() {
        return mNewLeague;
    }

    /**
     * Called when registration localFieldId fires; the id matches the first argument given to
     * updateRegistration in executeBindings. A true return means a rebind is needed, and an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNewLeagueFantasyTeamPosition((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeNewLeagueIsPowerPackAllowed((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeNewLeagueIsPublic((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeNewLeagueMemberLimitPosition((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeNewLeagueEntryCreditsPosition((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeNewLeagueWinningCreditsNote((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit. fieldId 0 is what these holders report when their whole
     * value changes; any other fieldId is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeNewLeagueFantasyTeamPosition(android.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLeagueIsPowerPackAllowed(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLeagueIsPublic(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLeagueMemberLimitPosition(android.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLeagueEntryCreditsPosition(android.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLeagueWinningCreditsNote(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newLeagueName = null;
        int newLeagueFantasyTeamPositionInt1 = 0;
        boolean newLeagueIsPowerPackAllowed = false;
        int newLeagueEntryCreditsPositionInt = 0;
        int newLeagueMemberLimitPositionInt = 0;
        android.databinding.ObservableField<java.lang.String> newLeagueWinningCreditsNote = null;
        boolean newLeagueIsPublic = false;
        java.lang.String newLeagueWinningCreditsNoteGet = null;
        android.databinding.ObservableBoolean newLeagueIsPowerPackAllowed1 = null;
        android.databinding.ObservableInt newLeagueEntryCreditsPosition = null;
        // A single read of mNewLeague, so the whole pass works against one model even if
        // setNewLeague runs in between.
        NewLeague newLeague = mNewLeague;
        android.databinding.ObservableInt newLeagueFantasyTeamPosition = null;
        android.databinding.ObservableBoolean newLeagueIsPublic1 = null;
        android.databinding.ObservableInt newLeagueMemberLimitPosition = null;

        // 0xff covers all eight flags; each block inside tests a narrower mask.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80, 0x40 and 0x1 combined: the team position is re-read on full
            // invalidation, on a model swap or on its own change. Example: if only isPublic
            // changed, dirtyFlags is 0x4, and 0x4 & 0xc1 is 0, so this block and the team spinner
            // write are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read newLeague != null ? newLeague.fantasyTeamPosition : null
                    newLeagueFantasyTeamPosition = (newLeague != null) ? newLeague.fantasyTeamPosition : null;
                    // Moves slot 0's listener to the current holder; a null holder clears the
                    // slot, and the position stays 0.
                    updateRegistration(0, newLeagueFantasyTeamPosition);


                    if (newLeagueFantasyTeamPosition != null) {
                        // read newLeague.fantasyTeamPosition.get()
                        newLeagueFantasyTeamPositionInt1 = newLeagueFantasyTeamPosition.get();
                    }
            }
            // 0xc2 adds the power-pack bit 0x2 to 0xc0; with no model or holder the switch value
            // stays false.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read newLeague != null ? newLeague.isPowerPackAllowed : null
                    newLeagueIsPowerPackAllowed1 = (newLeague != null) ? newLeague.isPowerPackAllowed : null;
                    updateRegistration(1, newLeagueIsPowerPackAllowed1);


                    if (newLeagueIsPowerPackAllowed1 != null) {
                        // read newLeague.isPowerPackAllowed.get()
                        newLeagueIsPowerPackAllowed = newLeagueIsPowerPackAllowed1.get();
                    }
            }
            // 0xc4 adds the isPublic bit 0x4 to 0xc0.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read newLeague != null ? newLeague.isPublic : null
                    newLeagueIsPublic1 = (newLeague != null) ? newLeague.isPublic : null;
                    updateRegistration(2, newLeagueIsPublic1);


                    if (newLeagueIsPublic1 != null) {
                        // read newLeague.isPublic.get()
                        newLeagueIsPublic = newLeagueIsPublic1.get();
                    }
            }
            // 0xc0 has no field bit, so name is re-read only on a model swap or full invalidation;
            // a setName call elsewhere does not reach the EditText on its own.
            if ((dirtyFlags & 0xc0L) != 0) {

                    // read newLeague != null ? newLeague.name : null
                    newLeagueName = ((newLeague != null) ? newLeague.getName() : null);
            }
            // 0xc8 adds the member-limit bit 0x8 to 0xc0.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read newLeague != null ? newLeague.memberLimitPosition : null
                    newLeagueMemberLimitPosition = (newLeague != null) ? newLeague.memberLimitPosition : null;
                    updateRegistration(3, newLeagueMemberLimitPosition);


                    if (newLeagueMemberLimitPosition != null) {
                        // read newLeague.memberLimitPosition.get()
                        newLeagueMemberLimitPositionInt = newLeagueMemberLimitPosition.get();
                    }
            }
            // 0xd0 adds the entry-credits bit 0x10 to 0xc0.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read newLeague != null ? newLeague.entryCreditsPosition : null
                    newLeagueEntryCreditsPosition = (newLeague != null) ? newLeague.entryCreditsPosition : null;
                    updateRegistration(4, newLeagueEntryCreditsPosition);


                    if (newLeagueEntryCreditsPosition != null) {
                        // read newLeague.entryCreditsPosition.get()
                        newLeagueEntryCreditsPositionInt = newLeagueEntryCreditsPosition.get();
                    }
            }
            // 0xe0 adds the note bit 0x20 to 0xc0; the note text stays null with no model or
            // holder.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read newLeague != null ? newLeague.winningCreditsNote : null
                    newLeagueWinningCreditsNote = (newLeague != null) ? newLeague.winningCreditsNote : null;
                    updateRegistration(5, newLeagueWinningCreditsNote);


                    if (newLeagueWinningCreditsNote != null) {
                        // read newLeague.winningCreditsNote.get()
                        newLeagueWinningCreditsNoteGet = newLeagueWinningCreditsNote.get();
                    }
            }
        }
        // View writes follow all reads, and each uses the same mask as its read, so a view is only
        // touched when its value was just computed.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.entryCredisSpinner, newLeagueEntryCreditsPositionInt);
        }
        // Runs only under 0x80, so a model swap does not re-attach the listeners. They read
        // mNewLeague at change time, so they still write into whichever model is current.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.entryCredisSpinner, null, null, entryCredisSpinnerandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inviteTitle, null, null, null, inviteTitleandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.isPowerPackAllowed, null, isPowerPackAllowedandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.isPublic, null, isPublicandroidCheckedAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.leagueFantasyTeamSpinner, null, null, leagueFantasyTeamSpinnerandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.memberLimitSpinner, null, null, memberLimitSpinnerandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteTitle, newLeagueName);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.isPowerPackAllowed, newLeagueIsPowerPackAllowed);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.isPublic, newLeagueIsPublic);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.leagueFantasyTeamSpinner, newLeagueFantasyTeamPositionInt1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Sets the note text; there is no listener on this view, so edits are never copied
            // back.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, newLeagueWinningCreditsNoteGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.memberLimitSpinner, newLeagueMemberLimitPositionInt);
        }
    }
    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static FragmentCreateLeagueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateLeagueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding created for it;
        // the cast depends on the layout id being fragment_create_league.
        return (FragmentCreateLeagueBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_create_league, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateLeagueBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateLeagueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then runs the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.fragment_create_league, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCreateLeagueBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCreateLeagueBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is rejected with a RuntimeException
        // that includes the tag it found.
        if (!"layout/fragment_create_league_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateLeagueBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): newLeague.fantasyTeamPosition
        flag 1 (0x2L): newLeague.isPowerPackAllowed
        flag 2 (0x4L): newLeague.isPublic
        flag 3 (0x8L): newLeague.memberLimitPosition
        flag 4 (0x10L): newLeague.entryCreditsPosition
        flag 5 (0x20L): newLeague.winningCreditsNote
        flag 6 (0x40L): newLeague
        flag 7 (0x80L): null
    flag mapping end*/
}
