/*
 * Binds an UpcomingMatchSummaryEntity to a list row, writing its abbreviated name into
 * matchAbbrevName and its id into the row's tag. The setter and invalidateAll set bits in
 * mDirtyFlags under the object lock and request a rebind; executeBindings then snapshots the bits
 * and writes the views. The countdown text is looked up by id and never written here, so other
 * code has to fill it.
 */
package com.obdetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.data.entity.UpcomingMatchSummaryEntity;

public class ListRowUpcomingMatchSummaryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the countdown view's id to slot 2, so mapBindings places that view there by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_time_countdown, 2);
    }

    @NonNull
    public final TextView matchAbbrevName;
    @NonNull
    public final TextView startTimeCountdown;
    @NonNull
    public final ConstraintLayout upcomingMatchRow;
    @Nullable
    private UpcomingMatchSummaryEntity mUpcomingMatchSummaryEntity;
    private long mDirtyFlags = -1L;

    public ListRowUpcomingMatchSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the row root, 1 is the name and 2 is the countdown.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        matchAbbrevName = (TextView) bindings[1];
        matchAbbrevName.setTag(null);
        // Its tag is left as it was; the tags of the other two views are cleared.
        startTimeCountdown = (TextView) bindings[2];
        upcomingMatchRow = (ConstraintLayout) bindings[0];
        upcomingMatchRow.setTag(null);
        setRootTag(root);
        // A first full pass runs even with no entity yet, leaving the name text null and the row
        // tag null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a pending 0x1 merges into the full redraw.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false.
        if (10 == variableId) {
            setUpcomingMatchSummaryEntity((UpcomingMatchSummaryEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUpcomingMatchSummaryEntity(@Nullable UpcomingMatchSummaryEntity UpcomingMatchSummaryEntity) {
        // A null entity is accepted and clears the name and the row tag on the next pass.
        this.mUpcomingMatchSummaryEntity = UpcomingMatchSummaryEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public UpcomingMatchSummaryEntity getUpcomingMatchSummaryEntity() {
        return mUpcomingMatchSummaryEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change is acted on, so later edits inside the entity need another setter call
        // before they show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = -1;
        String abbrevName = null;
        UpcomingMatchSummaryEntity upcomingMatchSummaryEntity = null;
        Integer id = null;
        synchronized (this) {
            // Snapshot and reset under the lock, so a setter call during binding requests another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 catches both a new entity (0x1) and a full redraw (0x2).
        if ((dirtyFlags & 3) != 0) {
            upcomingMatchSummaryEntity = mUpcomingMatchSummaryEntity;
            if (upcomingMatchSummaryEntity != null) {
                abbrevName = upcomingMatchSummaryEntity.getAbbrevName();
                id = upcomingMatchSummaryEntity.getId();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.matchAbbrevName, abbrevName);
            // The row's tag holds the entity id, so code holding only the row view can read it
            // with getTag(); a null id leaves a null tag.
            this.upcomingMatchRow.setTag(id);
        }
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast holds for
        // list_row_upcoming_match_summary.
        return (com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.obdetor.R.layout.list_row_upcoming_match_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout parameters from a parent apply, then validates and
        // binds the view.
        return bind(inflater.inflate(com.obdetor.R.layout.list_row_upcoming_match_summary, null, false), bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag does not name this layout throws a RuntimeException instead of
        // being bound.
        if (!"layout/list_row_upcoming_match_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding(bindingComponent, view);
    }

}
