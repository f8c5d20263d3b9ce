/*
 * Binds one PlayerPerformance to a list-row layout. The constructor looks up the row's ten views
 * once. setPlayerPerformance stores the model and schedules a rebind, and executeBindings later
 * copies the batting, bowling, fantasy-point and match texts into those views and sets which
 * sections show. mDirtyFlags is shared between these steps under the object lock: bit 0x1 means
 * the model changed, and bit 0x2 means every view must be redrawn. Rows come from the inflate or
 * bind factories, and bind rejects any view whose root tag is not this layout's.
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

import com.obdetor.models.PlayerPerformance;
import com.obdetor.models.match.Match;

public class ListRowPlayerPerformanceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout battingContainer;
    @NonNull
    public final TextView battingInfo;
    @NonNull
    public final LinearLayout bowlingContainer;
    @NonNull
    public final TextView bowlingInfo;
    @NonNull
    public final TextView matchDate;
    @NonNull
    public final TextView matchName;
    @NonNull
    public final TextView matchType;
    /**
     * These views have no public field: slot 0 is the row root, slot 8 is the container whose
     * visibility follows the fantasy points, and slot 9 is the text showing them.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;
    @Nullable
    private PlayerPerformance mPlayerPerformance;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ListRowPlayerPerformanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the views of root into an array of 10 slots, placed by the index each view
        // carries in its layout tag; the casts below rely on that slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        battingContainer = (LinearLayout) bindings[4];
        // The tag is cleared once the view has been found, and the same is done for every view
        // below, so the tag is free for other use.
        battingContainer.setTag(null);
        battingInfo = (TextView) bindings[5];
        battingInfo.setTag(null);
        bowlingContainer = (LinearLayout) bindings[6];
        bowlingContainer.setTag(null);
        bowlingInfo = (TextView) bindings[7];
        bowlingInfo.setTag(null);
        matchDate = (TextView) bindings[3];
        matchDate.setTag(null);
        matchName = (TextView) bindings[2];
        matchName.setTag(null);
        matchType = (TextView) bindings[1];
        matchType.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView8 = (LinearLayout) bindings[8];
        mboundView8.setTag(null);
        mboundView9 = (TextView) bindings[9];
        mboundView9.setTag(null);
        setRootTag(root);
        // Marks the whole row dirty so the first pass fills every view even before a model is set;
        // with no model the texts end up null and the optional sections are gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is folded into the full redraw; mask 3 in
            // executeBindings treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll call until executeBindings resets the
            // flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setPlayerPerformance((PlayerPerformance) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlayerPerformance(@Nullable PlayerPerformance PlayerPerformance) {
        // Stored outside the lock; the dirty bit set next is what makes executeBindings read it. A
        // null model is accepted and blanks the row.
        this.mPlayerPerformance = PlayerPerformance;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // Schedules executeBindings rather than running it, so several setter calls before the
        // next pass are handled by one pass.
        super.requestRebind();
    }

    @Nullable
    public PlayerPerformance getPlayerPerformance() {
        return mPlayerPerformance;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so edits made inside a PlayerPerformance after it is set
        // do not redraw the row; set it again to refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = -1;
        String matchName = null;
        Integer fantasyPointsInt = null;
        String matchType = null;
        Match match = null;
        int batVisibility = 0;
        Boolean bat = false;
        String matchDate = null;
        Boolean bowl = false;
        int fantasyPointsVisibility = 0;
        int bowlVisibility = 0;
        String fantasyPoints = null;
        String battingInfo = null;
        String bowlingInfo = null;
        synchronized (this) {
            // Snapshot and reset under the lock, so a setter call that arrives during this pass
            // sets a fresh bit and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerPerformance playerPerformance = mPlayerPerformance;
        boolean fantasyPointsNull = false;

        // Mask 3 covers both 0x1 and 0x2, so a new model and a full redraw take the same path.
        if ((dirtyFlags & 3) != 0) {
            if (playerPerformance != null) {
                battingInfo = playerPerformance.getBattingInfo();
                fantasyPointsInt = playerPerformance.getFantasyPoints();
                match = playerPerformance.getMatch();
                bowl = playerPerformance.getBowl();
                bat = playerPerformance.getBat();
                bowlingInfo = playerPerformance.getBowlingInfo();
            }

            // True when getFantasyPoints returned a value; false for a null value or a missing
            // model.
            fantasyPointsNull = (fantasyPointsInt) != (null);
            // Null Booleans, whether from the model or from a missing model, count as false, so
            // the matching section is hidden instead of unboxing null.
            bowl = bowl == null ? false : bowl;
            bat = bat == null ? false : bat;
            if ((dirtyFlags & 3) != 0) {
                if (fantasyPointsNull) {
                    // These branch bits go only into the local copy; mDirtyFlags keeps the zero
                    // written above.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (bowl) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (bat) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // For example, 12 points becomes "12"; null leaves the text null, and its container is
            // GONE in that case anyway.
            if (fantasyPointsInt != null) {
                fantasyPoints = fantasyPointsInt.toString();
            }
            // Without a match, the three match texts stay null and are cleared in the views.
            if (match != null) {
                matchName = match.getNameWithTeam();
                matchDate = match.getMatchDate();
                matchType = match.getMatchTypeDesc();
            }


            // For example, bat true and bowl null give battingContainer VISIBLE and
            // bowlingContainer GONE.
            fantasyPointsVisibility = fantasyPointsNull ? View.VISIBLE : View.GONE;
            bowlVisibility = bowl ? View.VISIBLE : View.GONE;
            batVisibility = bat ? View.VISIBLE : View.GONE;
        }
        // All views are written in one block, so a null model clears every text and hides all
        // three optional containers.
        if ((dirtyFlags & 3) != 0) {

            this.battingContainer.setVisibility(batVisibility);
            TextViewBindingAdapter.setText(this.battingInfo, battingInfo);
            this.bowlingContainer.setVisibility(bowlVisibility);
            TextViewBindingAdapter.setText(this.bowlingInfo, bowlingInfo);
            TextViewBindingAdapter.setText(this.matchDate, matchDate);
            TextViewBindingAdapter.setText(this.matchName, matchName);
            TextViewBindingAdapter.setText(this.matchType, matchType);
            this.mboundView8.setVisibility(fantasyPointsVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, fantasyPoints);
        }
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast holds for
        // list_row_player_performance.
        return (com.obdetor.databinding.ListRowPlayerPerformanceBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.obdetor.R.layout.list_row_player_performance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout parameters from a parent apply, then checks the
        // root tag and binds the view.
        return bind(inflater.inflate(com.obdetor.R.layout.list_row_player_performance, null, false), bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPlayerPerformanceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view, or a view whose tag was changed,
        // throws a RuntimeException.
        if (!"layout/list_row_player_performance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.obdetor.databinding.ListRowPlayerPerformanceBinding(bindingComponent, view);
    }

}
