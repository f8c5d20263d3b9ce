/*
 * Binds one League to a list-row card. The constructor maps the row's twelve views and schedules a
 * full bind. setLeague, or a change in either of the two League observables the row watches, sets
 * bits in mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits and
 * writes only the affected views. Bit 1 follows userJoined, bit 2 follows currentMemberCount, bit
 * 4 marks a new League and bit 8 a full invalidation. Each group of views is computed and written
 * under the same mask, so a member-count change alone rewrites the counts and progress but leaves
 * the title, icons and join text as they are.
 */
package com.obdetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.models.League;

public class ListRowLeagueBinding extends ViewDataBinding {

    /**
     * Both tables are null, so there are no included layouts and every view is found through the
     * binding tags that mapBindings reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView availableMemberCount;
    @NonNull
    public final ImageView confirmedLeague;
    @NonNull
    public final TextView currentMemberCount;
    @NonNull
    public final ImageView drawablePowerPackUsed;
    @NonNull
    public final ImageView drawableShareLeague;
    @NonNull
    public final Button joinLeague;
    @NonNull
    public final ProgressBar leagueProgress;
    /**
     * The root card and the member-count RelativeLayout are held privately: the first only has its
     * tag cleared, and the second is shown or hidden as a whole.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView unlimitedLeague;
    @NonNull
    public final TextView winners;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * bind runs; it is read and written only under the lock on this binding.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private League mLeague;

    public ListRowLeagueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observer slots, matching local field ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Returns the layout's twelve tagged views by index; each one is cast and then has its tag
        // cleared so the tag can be reused, for example to carry the league id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.availableMemberCount = (TextView) bindings[5];
        this.availableMemberCount.setTag(null);
        this.confirmedLeague = (ImageView) bindings[7];
        this.confirmedLeague.setTag(null);
        this.currentMemberCount = (TextView) bindings[4];
        this.currentMemberCount.setTag(null);
        this.drawablePowerPackUsed = (ImageView) bindings[9];
        this.drawablePowerPackUsed.setTag(null);
        this.drawableShareLeague = (ImageView) bindings[10];
        this.drawableShareLeague.setTag(null);
        this.joinLeague = (Button) bindings[11];
        this.joinLeague.setTag(null);
        this.leagueProgress = (ProgressBar) bindings[3];
        this.leagueProgress.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.unlimitedLeague = (ImageView) bindings[8];
        this.unlimitedLeague.setTag(null);
        this.winners = (TextView) bindings[6];
        this.winners.setTag(null);
        // Attaches this binding to the root view, which lets DataBindingUtil find the binding
        // again from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are replaced by 8, which every mask in
            // executeBindings includes, so all views are rewritten on the next pass.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or observer change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id leaves the binding unchanged and returns
        // false.
        switch (variableId) {
            case 3:
                setLeague((League) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLeague(@Nullable League league) {
        // A null League is allowed: executeBindings then binds null text, zero counts, hidden
        // icons and the blue join background.
        this.mLeague = league;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public League getLeague() {
        return mLeague;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local id 0 is the userJoined observable and 1 is currentMemberCount, as registered in
        // executeBindings; changes from any other source are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeLeagueUserJoined((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLeagueCurrentMemberCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLeagueUserJoined(ObservableBoolean object, int fieldId) {
        // Only a field id of 0 marks the row dirty; any other id returns false and requests no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLeagueCurrentMemberCount(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Long leagueId = null;
        String leagueName = null;
        String leagueWinners = null;
        Integer memberLimit = null;
        ObservableBoolean leagueUserJoined = null;
        String leagueAvailableMembers = null;
        Boolean leagueConfirmed = false;
        ObservableInt leagueCurrentMemberCount = null;
        String leagueCurrentMembers = null;
        boolean noMemberLimit = false;
        int leagueIsJoinButtonVisible = 0;
        Boolean leagueUnlimited = false;
        Boolean leaguePowerPackUsed = false;
        Drawable joinLeagueBackground = null;
        int memberLimitValue = 0;
        String leagueJoinedButtonText = null;
        com.obdetor.models.League league = mLeague;
        int memberCountLayoutVisibility = 0;
        int unlimitedVisibility = 0;
        int confirmedVisibility = 0;
        int powerPackUsedVisibility = 0;
        int shareVisibility = 0;
        boolean userJoined = false;
        int leagueMemberCount = 0;
        int availableMemberSlots = 0;
        Boolean leaguePrivacy = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // Runs when the League, the full row or the member count changed; a member-count
            // change alone still reads the limit, so the available count stays correct.
            if ((dirtyFlags & 0xeL) != 0) {

                if (league != null) {
                    // read league.memberLimit
                    memberLimit = league.getMemberLimit();
                    // read league.currentMemberCount
                    leagueCurrentMemberCount = league.currentMemberCount;
                }
                // Moves the slot-1 listener to the current observable, or drops it when the League
                // or its count is null, so later count changes reach onFieldChange.
                updateRegistration(1, leagueCurrentMemberCount);

                // A null limit unboxes to 0.
                memberLimitValue = ViewDataBinding.safeUnbox(memberLimit);

                if (leagueCurrentMemberCount != null) {
                    // read league.currentMemberCount.get()
                    leagueMemberCount = leagueCurrentMemberCount.get();
                }

                // Visibility of the member-count row is worked out only when the League itself
                // changed, because it is applied only under the same mask.
                if ((dirtyFlags & 0xcL) != 0) {

                    // a member limit of -1 hides the member count row
                    noMemberLimit = memberLimitValue == -1;
                    if ((dirtyFlags & 0xcL) != 0) {
                        if (noMemberLimit) {
                            dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }
                    }

                    memberCountLayoutVisibility = noMemberLimit ? View.GONE : View.VISIBLE;
                }

                // With a limit of 20 and 7 members, available becomes "13", current "7" and the
                // progress bar shows 7 of 20.
                availableMemberSlots = memberLimitValue - leagueMemberCount;
                leagueCurrentMembers = String.valueOf(leagueMemberCount);
                leagueAvailableMembers = String.valueOf(availableMemberSlots);
            }

            // Runs when the League, the full row or userJoined changed, and picks the join button
            // background.
            if ((dirtyFlags & 0xdL) != 0) {

                if (league != null) {
                    // read league.getUserJoined()
                    leagueUserJoined = league.getUserJoined();
                }
                // Moves the slot-0 listener to the current userJoined observable, or drops it when
                // there is none.
                updateRegistration(0, leagueUserJoined);

                if (leagueUserJoined != null) {
                    // read league.userJoined.get()
                    userJoined = leagueUserJoined.get();
                }

                if ((dirtyFlags & 0xdL) != 0) {
                    if (userJoined) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Joined rows get the green rounded background; not joined, or no observable, gets
                // the blue one.
                if (userJoined) {
                    joinLeagueBackground = getDrawableFromResource(joinLeague, R.drawable.rounded_corner_green);
                }
                else {
                    joinLeagueBackground = getDrawableFromResource(joinLeague, R.drawable.rounded_corner_blue);
                }
            }

            // Reads the remaining plain League values, which have no observers, so these views
            // change only on a new League or a full rebind.
            if ((dirtyFlags & 0xcL) != 0) {

                if (league != null) {
                    leagueWinners = league.getWinnersCount();
                    leaguePowerPackUsed = league.getPowerPackUsed();
                    leagueConfirmed = league.getConfirmed();
                    leaguePrivacy = league.getPublic();
                    leagueId = league.getId();
                    leagueName = league.getName();
                    // The int returned here is passed straight to setVisibility for the join
                    // button.
                    leagueIsJoinButtonVisible = league.isJoinButtonVisible();
                    leagueJoinedButtonText = league.joinButtonText();
                    leagueUnlimited = league.getUnlimited();
                }

                // Null Booleans unbox to false, so a missing flag hides its icon.
                boolean powerPackUsed = ViewDataBinding.safeUnbox(leaguePowerPackUsed);
                boolean confirmed = ViewDataBinding.safeUnbox(leagueConfirmed);
                boolean isPublic = ViewDataBinding.safeUnbox(leaguePrivacy);
                boolean unlimited = ViewDataBinding.safeUnbox(leagueUnlimited);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (powerPackUsed) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (confirmed) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (isPublic) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (unlimited) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                powerPackUsedVisibility = powerPackUsed ? View.VISIBLE : View.GONE;
                confirmedVisibility = confirmed ? View.VISIBLE : View.GONE;
                // Inverted from the other icons: the share icon shows for non-public leagues and
                // is gone for public ones.
                shareVisibility = isPublic ? View.GONE : View.VISIBLE;
                unlimitedVisibility = unlimited ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The max goes first: a progress past the old max would be clamped to it.
            this.leagueProgress.setMax(memberLimitValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.availableMemberCount, leagueAvailableMembers);
            TextViewBindingAdapter.setText(this.currentMemberCount, leagueCurrentMembers);
            // Progress is written under the count mask, so it follows live member-count changes
            // while the max is updated only with the League.
            this.leagueProgress.setProgress(leagueMemberCount);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.confirmedLeague.setVisibility(confirmedVisibility);
            this.drawablePowerPackUsed.setVisibility(powerPackUsedVisibility);
            this.drawableShareLeague.setVisibility(shareVisibility);
            // The league id is put on the share icon and the join button as their tags, so it can
            // be read back from whichever view is used.
            this.drawableShareLeague.setTag(leagueId);
            this.joinLeague.setTag(leagueId);
            TextViewBindingAdapter.setText(this.joinLeague, leagueJoinedButtonText);
            this.joinLeague.setVisibility(leagueIsJoinButtonVisible);
            this.mboundView2.setVisibility(memberCountLayoutVisibility);
            TextViewBindingAdapter.setText(this.title, leagueName);
            this.unlimitedLeague.setVisibility(unlimitedVisibility);
            TextViewBindingAdapter.setText(this.winners, leagueWinners);
        }
        // The background uses the userJoined mask, so it updates on a join change without touching
        // the other views.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.joinLeague, joinLeagueBackground);
        }
    }

    @NonNull
    public static ListRowLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; DataBindingUtil.inflate creates the binding from the
        // inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListRowLeagueBinding) DataBindingUtil.inflate(inflater, R.layout.list_row_league, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListRowLeagueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the new root through the tag check in bind.
        return bind(inflater.inflate(R.layout.list_row_league, null, false), bindingComponent);
    }

    @NonNull
    public static ListRowLeagueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowLeagueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the list_row_league layout tag; a view from another layout, or one
        // with no tag, throws a RuntimeException.
        if (!"layout/list_row_league_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowLeagueBinding(bindingComponent, view);
    }
}
