/*
 * Binds one AvailableFantasyTeam to a list-row layout. The static inflate and bind methods build
 * the binding over the inflated views. setAvailableFantasyTeam stores the team and marks it dirty,
 * and executeBindings later reads the team and pushes its name, id, player names and visibility
 * states into the views. One long of dirty bits, guarded by synchronized(this), is shared by
 * invalidateAll, setAvailableFantasyTeam and executeBindings: bit 0x1 means the team was set and
 * 0x2 means a full redraw. The views change only when executeBindings runs, so a newly set team
 * shows after the next rebind.
 */
package com.obdetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.dto.AvailableFantasyTeam;

import java.util.List;

/**
 * Keeps direct references to the row's views by binding index; the public fields can be reached by
 * callers, while the private mboundView fields are written only inside this class.
 */
public class ListRowAvailableTeamBinding extends ViewDataBinding {
    /**
     * Both this and sViewsWithIds are null, so mapBindings gets no included layouts and no extra
     * id-only views to collect.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout fantasyTeamRow;

    @NonNull
    public final LinearLayout goldPlayer2Container;

    @NonNull
    public final LinearLayout goldPlayerContainer;

    @NonNull
    public final TextView joinedAlreadyLabel;

    @NonNull
    private final TextView mboundView10;

    @NonNull
    private final TextView mboundView12;

    @NonNull
    private final TextView mboundView14;

    @NonNull
    private final TextView mboundView16;

    @NonNull
    private final TextView mboundView2;

    @NonNull
    private final TextView mboundView6;

    @NonNull
    private final TextView mboundView8;

    @NonNull
    public final TextView noStarPlayersSelected;

    @NonNull
    public final LinearLayout platinumPlayer2Container;

    @NonNull
    public final LinearLayout platinumPlayerContainer;

    @NonNull
    public final LinearLayout silverPlayer2Container;

    @NonNull
    public final LinearLayout silverPlayerContainer;

    @NonNull
    public final TextView teamName;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 0x2;
     * any nonzero value means a bind is pending.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private AvailableFantasyTeam mAvailableFantasyTeam;
    
    public ListRowAvailableTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the 17 tagged views of the layout into an array indexed by binding index, which
        // the casts below depend on; a view of another type at an index would throw
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.fantasyTeamRow = (LinearLayout) bindings[0];
        // Each view's tag is cleared after lookup; the row's tag is set again to the team id in
        // executeBindings.
        this.fantasyTeamRow.setTag(null);
        this.goldPlayer2Container = (LinearLayout) bindings[11];
        this.goldPlayer2Container.setTag(null);
        this.goldPlayerContainer = (LinearLayout) bindings[9];
        this.goldPlayerContainer.setTag(null);
        this.joinedAlreadyLabel = (TextView) bindings[3];
        this.joinedAlreadyLabel.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.noStarPlayersSelected = (TextView) bindings[4];
        this.noStarPlayersSelected.setTag(null);
        this.platinumPlayer2Container = (LinearLayout) bindings[7];
        this.platinumPlayer2Container.setTag(null);
        this.platinumPlayerContainer = (LinearLayout) bindings[5];
        this.platinumPlayerContainer.setTag(null);
        this.silverPlayer2Container = (LinearLayout) bindings[15];
        this.silverPlayer2Container.setTag(null);
        this.silverPlayerContainer = (LinearLayout) bindings[13];
        this.silverPlayerContainer.setTag(null);
        this.teamName = (TextView) bindings[1];
        this.teamName.setTag(null);
        // Marks the root as belonging to this binding, then schedules a first full bind so the
        // views reflect the current, possibly null, team.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setAvailableFantasyTeam((AvailableFantasyTeam) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is raised, so the bind requested below reads the new
     * team; null is accepted and on the next bind clears every text, hides all player containers
     * and shows the no-star-players text.
     */
    public void setAvailableFantasyTeam(@Nullable AvailableFantasyTeam availableFantasyTeam) {
        this.mAvailableFantasyTeam = availableFantasyTeam;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AvailableFantasyTeam getAvailableFantasyTeam() {
        return mAvailableFantasyTeam;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so bits set while binding is in progress
        // trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvailableFantasyTeam availableFantasyTeam = mAvailableFantasyTeam;
        java.lang.Long availableFantasyTeamId = null;
        java.lang.String availableFantasyTeamName = null;
        java.lang.String availableFantasyTeamFirstGoldPlayerName = null;
        java.lang.String availableFantasyTeamSecondGoldPlayerName = null;
        java.lang.String availableFantasyTeamFirstSilverPlayerName = null;
        java.lang.String availableFantasyTeamSecondSilverPlayerName = null;
        java.lang.String availableFantasyTeamFirstPlatinumPlayerName = null;
        java.lang.String availableFantasyTeamSecondPlatinumPlayerName = null;
        java.lang.Boolean availableFantasyTeamHasStarPlayers = null;
        java.lang.Boolean availableFantasyTeamJoinedAlready = null;
        List<String> availableFantasyTeamPlatinumPlayerNames = null;
        List<String> availableFantasyTeamSilverPlayerNames = null;
        List<String> availableFantasyTeamGoldPlayerNames = null;
        int joinedAlreadyLabelVISIBLEGONE = 0;
        int mboundView2VISIBLEINVISIBLE = 0;
        int noStarPlayersSelectedVISIBLEGONE = 0;
        int platinumPlayerContainerVISIBLEGONE = 0;
        int platinumPlayer2ContainerVISIBLEGONE = 0;
        int silverPlayerContainerVISIBLEGONE = 0;
        int silverPlayer2ContainerVISIBLEGONE = 0;
        int goldPlayerContainerVISIBLEGONE = 0;
        int goldPlayer2ContainerVISIBLEGONE = 0;

        // Bit 0x1 (team set) or 0x2 (invalidateAll) recomputes every value; with a null team all
        // values stay null and the defaults below give empty text and hidden containers.
        if ((dirtyFlags & 0x3L) != 0) {
            if (availableFantasyTeam != null) {
                availableFantasyTeamFirstPlatinumPlayerName = availableFantasyTeam.getFirstPlatinumPlayerName();
                availableFantasyTeamSecondSilverPlayerName = availableFantasyTeam.getSecondSilverPlayerName();
                availableFantasyTeamName = availableFantasyTeam.getName();
                availableFantasyTeamHasStarPlayers = availableFantasyTeam.hasStarPlayers();
                availableFantasyTeamSecondGoldPlayerName = availableFantasyTeam.getSecondGoldPlayerName();
                availableFantasyTeamSecondPlatinumPlayerName = availableFantasyTeam.getSecondPlatinumPlayerName();
                availableFantasyTeamFirstSilverPlayerName = availableFantasyTeam.getFirstSilverPlayerName();
                availableFantasyTeamFirstGoldPlayerName = availableFantasyTeam.getFirstGoldPlayerName();
                availableFantasyTeamId = availableFantasyTeam.getId();
                availableFantasyTeamPlatinumPlayerNames = availableFantasyTeam.getPlatinumPlayerNames();
                availableFantasyTeamSilverPlayerNames = availableFantasyTeam.getSilverPlayerNames();
                availableFantasyTeamJoinedAlready = availableFantasyTeam.getJoinedAlready();
                availableFantasyTeamGoldPlayerNames = availableFantasyTeam.getGoldPlayerNames();
            }
            // safeUnbox turns a null Boolean into false, so unknown star or joined state counts as
            // no star players and not joined.
            boolean hasStarPlayers = ViewDataBinding.safeUnbox(availableFantasyTeamHasStarPlayers);
            boolean joinedAlready = ViewDataBinding.safeUnbox(availableFantasyTeamJoinedAlready);
            if (hasStarPlayers) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            if (joinedAlready) {
                dirtyFlags |= 0x20L | 0x2000L;
            } else {
                dirtyFlags |= 0x10L | 0x1000L;
            }

            // A null list counts as size 0, which hides the matching containers below.
            int availableFantasyTeamPlatinumPlayerNamesSize = availableFantasyTeamPlatinumPlayerNames != null ? availableFantasyTeamPlatinumPlayerNames.size() : 0;
            int availableFantasyTeamSilverPlayerNamesSize = availableFantasyTeamSilverPlayerNames != null ? availableFantasyTeamSilverPlayerNames.size() : 0;
            int availableFantasyTeamGoldPlayerNamesSize = availableFantasyTeamGoldPlayerNames != null ? availableFantasyTeamGoldPlayerNames.size() : 0;

            // GONE (8) removes the no-star-players text when the team has star players, otherwise
            // it is VISIBLE (0).
            noStarPlayersSelectedVISIBLEGONE = hasStarPlayers ? 8 : 0;
            // mboundView2 uses INVISIBLE (4), so it keeps its space in the row when not joined,
            // while the joined label uses GONE and takes no space.
            mboundView2VISIBLEINVISIBLE = joinedAlready ? 0 : 4;
            joinedAlreadyLabelVISIBLEGONE = joinedAlready ? 0 : 8;

            // Second containers need exactly two names: with 3 platinum names size2 is false, so
            // platinumPlayer2Container is GONE while platinumPlayerContainer stays VISIBLE because
            // 3 > 0.
            boolean platinumPlayerNamesSize2 = availableFantasyTeamPlatinumPlayerNamesSize == 2;
            boolean platinumPlayerNamesNotEmpty = availableFantasyTeamPlatinumPlayerNamesSize > 0;
            boolean silverPlayerNamesSize2 = availableFantasyTeamSilverPlayerNamesSize == 2;
            boolean silverPlayerNamesNotEmpty = availableFantasyTeamSilverPlayerNamesSize > 0;
            boolean goldPlayerNamesSize2 = availableFantasyTeamGoldPlayerNamesSize == 2;
            boolean goldPlayerNamesNotEmpty = availableFantasyTeamGoldPlayerNamesSize > 0;

            if (platinumPlayerNamesSize2) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            if (platinumPlayerNamesNotEmpty) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            if (silverPlayerNamesSize2) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            if (silverPlayerNamesNotEmpty) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
            if (goldPlayerNamesSize2) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            if (goldPlayerNamesNotEmpty) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }

            platinumPlayer2ContainerVISIBLEGONE = platinumPlayerNamesSize2 ? 0 : 8;
            platinumPlayerContainerVISIBLEGONE = platinumPlayerNamesNotEmpty ? 0 : 8;
            silverPlayer2ContainerVISIBLEGONE = silverPlayerNamesSize2 ? 0 : 8;
            silverPlayerContainerVISIBLEGONE = silverPlayerNamesNotEmpty ? 0 : 8;
            goldPlayer2ContainerVISIBLEGONE = goldPlayerNamesSize2 ? 0 : 8;
            goldPlayerContainerVISIBLEGONE = goldPlayerNamesNotEmpty ? 0 : 8;
        }
        // Texts come from the separate first and second name getters, while container visibility
        // comes from the list sizes read above.
        if ((dirtyFlags & 0x3L) != 0) {
            // The row's tag carries the team id, or null with no team, so code handling the row
            // can read it back from the view.
            this.fantasyTeamRow.setTag(availableFantasyTeamId);
            this.goldPlayer2Container.setVisibility(goldPlayer2ContainerVISIBLEGONE);
            this.goldPlayerContainer.setVisibility(goldPlayerContainerVISIBLEGONE);
            this.joinedAlreadyLabel.setVisibility(joinedAlreadyLabelVISIBLEGONE);
            TextViewBindingAdapter.setText(this.mboundView10, availableFantasyTeamFirstGoldPlayerName);
            TextViewBindingAdapter.setText(this.mboundView12, availableFantasyTeamSecondGoldPlayerName);
            TextViewBindingAdapter.setText(this.mboundView14, availableFantasyTeamFirstSilverPlayerName);
            TextViewBindingAdapter.setText(this.mboundView16, availableFantasyTeamSecondSilverPlayerName);
            this.mboundView2.setVisibility(mboundView2VISIBLEINVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView6, availableFantasyTeamFirstPlatinumPlayerName);
            TextViewBindingAdapter.setText(this.mboundView8, availableFantasyTeamSecondPlatinumPlayerName);
            this.noStarPlayersSelected.setVisibility(noStarPlayersSelectedVISIBLEGONE);
            this.platinumPlayer2Container.setVisibility(platinumPlayer2ContainerVISIBLEGONE);
            this.platinumPlayerContainer.setVisibility(platinumPlayerContainerVISIBLEGONE);
            this.silverPlayer2Container.setVisibility(silverPlayer2ContainerVISIBLEGONE);
            this.silverPlayerContainer.setVisibility(silverPlayerContainerVISIBLEGONE);
            TextViewBindingAdapter.setText(this.teamName, availableFantasyTeamName);
        }
    }
    @NonNull
    public static ListRowAvailableTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; DataBindingUtil inflates list_row_available_team and
        // constructs this binding for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowAvailableTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListRowAvailableTeamBinding>inflate(inflater, R.layout.list_row_available_team, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListRowAvailableTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowAvailableTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not resolved against a
        // parent, and the result still passes bind's tag check.
        return bind(inflater.inflate(R.layout.list_row_available_team, null, false), bindingComponent);
    }
    @NonNull
    public static ListRowAvailableTeamBinding bind(@NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListRowAvailableTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's marker string, including a null tag, is
        // rejected so no binding is built over the wrong layout.
        if (!"layout/list_row_available_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowAvailableTeamBinding(bindingComponent, view);
    }

}
