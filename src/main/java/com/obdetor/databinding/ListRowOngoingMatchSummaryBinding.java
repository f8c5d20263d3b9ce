/*
 * Binds one OngoingMatchSummaryEntity to a list row. The row shows the match's short name and a
 * winnings label, shows the total winnings with currency only when the entity reports winnings,
 * and stores the entity id on the row itself. setOngoingMatchSummaryEntity sets bit 1 and
 * invalidateAll sets bit 2; executeBindings takes and clears the flags, then reads every value
 * once and writes all four views if either bit was set. Nothing is observed, so a changed entity
 * appears only after it is set again or the binding is invalidated.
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
import com.obdetor.data.entity.OngoingMatchSummaryEntity;

public class ListRowOngoingMatchSummaryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView matchAbbrevName;
    @NonNull
    public final ConstraintLayout ongoingMatchRow;
    @NonNull
    public final TextView totalWinnings;
    @NonNull
    public final TextView winningsLabel;
    /**
     * Starts with every bit set and becomes 2 when the constructor calls invalidateAll; it is read
     * and cleared only under the lock on this binding.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private OngoingMatchSummaryEntity mOngoingMatchSummaryEntity;

    public ListRowOngoingMatchSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observer slots are reserved, which is why onFieldChange can only return false.
        super(bindingComponent, root, 0);
        // The four tagged views come back by index, with index 0 being the ConstraintLayout row,
        // and each tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.matchAbbrevName = (TextView) bindings[1];
        this.matchAbbrevName.setTag(null);
        this.ongoingMatchRow = (ConstraintLayout) bindings[0];
        this.ongoingMatchRow.setTag(null);
        this.totalWinnings = (TextView) bindings[3];
        this.totalWinnings.setTag(null);
        this.winningsLabel = (TextView) bindings[2];
        this.winningsLabel.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of ORing is harmless here, because 0x3 covers both bits.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 7 is the only one accepted; for any other id the method returns false
            // and stores nothing.
            case 7:
                setOngoingMatchSummaryEntity((OngoingMatchSummaryEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOngoingMatchSummaryEntity(@Nullable OngoingMatchSummaryEntity ongoingMatchSummaryEntity) {
        // A null entity is allowed: the texts become null, the row tag becomes null and the total
        // is hidden.
        this.mOngoingMatchSummaryEntity = ongoingMatchSummaryEntity;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public OngoingMatchSummaryEntity getOngoingMatchSummaryEntity() {
        return mOngoingMatchSummaryEntity;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change during binding leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ongoingMatchSummaryEntityWinningsLabel = null;
        com.obdetor.data.entity.OngoingMatchSummaryEntity ongoingMatchSummaryEntity = mOngoingMatchSummaryEntity;
        String ongoingMatchSummaryEntityTotalWinningsWithCurrency = null;
        Integer ongoingMatchSummaryEntityId = null;
        Boolean ongoingMatchSummaryEntityHasWinnings = false;
        boolean ongoingMatchSummaryEntityHasWinnings1 = false;
        int totalWinningsVisibility = 0;
        String ongoingMatchSummaryEntityAbbrevName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // The label, total text and hasWinnings come from the entity's own methods, so
                // their wording and currency formatting are decided there.
                if (ongoingMatchSummaryEntity != null) {
                    // read ongoingMatchSummaryEntity.winningsLabel()
                    ongoingMatchSummaryEntityWinningsLabel = ongoingMatchSummaryEntity.winningsLabel();
                    // read ongoingMatchSummaryEntity.id
                    ongoingMatchSummaryEntityId = ongoingMatchSummaryEntity.getId();
                    // read ongoingMatchSummaryEntity.totalWinningsWithCurrency()
                    ongoingMatchSummaryEntityTotalWinningsWithCurrency = ongoingMatchSummaryEntity.totalWinningsWithCurrency();
                    // read ongoingMatchSummaryEntity.abbrevName
                    ongoingMatchSummaryEntityAbbrevName = ongoingMatchSummaryEntity.getAbbrevName();
                    // read ongoingMatchSummaryEntity.hasWinnings()
                    ongoingMatchSummaryEntityHasWinnings = ongoingMatchSummaryEntity.hasWinnings();
                }


                        // A null from hasWinnings(), or a null entity, unboxes to false, so the
                        // total winnings view is gone.
                        ongoingMatchSummaryEntityHasWinnings1 = ViewDataBinding.safeUnbox(ongoingMatchSummaryEntityHasWinnings);
                        if((dirtyFlags & 0x3L) != 0) {
                            if(ongoingMatchSummaryEntityHasWinnings1) {
                                    dirtyFlags |= 0x8L;
                            }
                            else {
                                    dirtyFlags |= 0x4L;
                            }
                        }
                    // read ongoingMatchSummaryEntity.hasWinnings() ? View.VISIBLE : View.GONE
                    totalWinningsVisibility = ongoingMatchSummaryEntityHasWinnings1 ? View.VISIBLE : View.GONE;


        }
        // The label is always written and shown; only the total's visibility depends on
        // hasWinnings.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.matchAbbrevName, ongoingMatchSummaryEntityAbbrevName);
            // The entity id is kept as the row's tag, so it can be read back from the row view,
            // for example when the row is clicked.
            this.ongoingMatchRow.setTag(ongoingMatchSummaryEntityId);
            TextViewBindingAdapter.setText(this.totalWinnings, ongoingMatchSummaryEntityTotalWinningsWithCurrency);
            this.totalWinnings.setVisibility(totalWinningsVisibility);
            TextViewBindingAdapter.setText(this.winningsLabel, ongoingMatchSummaryEntityWinningsLabel);
        }
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate creates the binding for this layout and returns it cast to this
        // class.
        return (ListRowOngoingMatchSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.list_row_ongoing_match_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks the root through bind.
        return bind(inflater.inflate(R.layout.list_row_ongoing_match_summary, null, false), bindingComponent);
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowOngoingMatchSummaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the list_row_ongoing_match_summary layout tag throws a RuntimeException
        // that shows the tag it found.
        if (!"layout/list_row_ongoing_match_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowOngoingMatchSummaryBinding(bindingComponent, view);
    }
}
