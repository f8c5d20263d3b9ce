/*
 * Binds one PowerPack to a list-row layout that holds a name, a description, an award date, and
 * buy and use buttons. setPowerPack stores the model, sets bit 0x1 of mDirtyFlags under the object
 * lock and schedules executeBindings; invalidateAll sets bit 0x2 for a full redraw.
 * executeBindings reads the model once and writes every view. Both buttons get the pack id as
 * their tag, and the date and the use button show only when the pack has an award.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetor.models.PowerPack;

public class ListRowPowerPackBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button buyPowerPack;
    @NonNull
    public final TextView powerPackDate;
    @NonNull
    public final TextView powerPackDescription;
    @NonNull
    public final TextView powerPackName;
    @NonNull
    public final Button usePowerPack;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private PowerPack mPowerPack;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListRowPowerPackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, one per bound view, ordered by the index in each view's layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        buyPowerPack = (Button) bindings[4];
        // Tags are cleared after lookup; executeBindings later reuses the two button tags to hold
        // the pack id.
        buyPowerPack.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        powerPackDate = (TextView) bindings[3];
        powerPackDate.setTag(null);
        powerPackDescription = (TextView) bindings[2];
        powerPackDescription.setTag(null);
        powerPackName = (TextView) bindings[1];
        powerPackName.setTag(null);
        usePowerPack = (Button) bindings[5];
        usePowerPack.setTag(null);
        setRootTag(root);
        // Forces a first full pass; with no pack yet, that pass leaves the texts null and hides
        // the date and the use button.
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
        // Only variable id 9 is handled; any other id returns false.
        if (9 == variableId) {
            setPowerPack((PowerPack) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPowerPack(@Nullable PowerPack PowerPack) {
        // A null pack is accepted and clears the row on the next pass.
        this.mPowerPack = PowerPack;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public PowerPack getPowerPack() {
        return mPowerPack;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change is acted on, so edits inside a PowerPack after it is set need another
        // setPowerPack call before they show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = -1;
        String awardDate = null;
        Boolean hasAward = false;
        String powerPackName = null;
        String useButtonText = null;
        String powerPackDescription = null;
        Integer id = null;
        int includeVisi = 0;
        String buyButtonText = null;
        synchronized (this) {
            // Read and reset under the lock, so a setter call made during binding leads to a later
            // pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PowerPack powerPack = mPowerPack;

        if ((dirtyFlags & 3) != 0) {
            if (powerPack != null) {
                awardDate = powerPack.getAwardDate();
                hasAward = powerPack.hasAward();
                powerPackName = powerPack.getName();
                buyButtonText = powerPack.buyButtonText();
                useButtonText = powerPack.useButtonText();
                powerPackDescription = powerPack.getPowerPackDescription();
                // The id may be null, which gives both buttons a null tag.
                id = powerPack.getId();
            }

            // Null from the model, or no model at all, counts as having no award.
            hasAward = hasAward == null ? false: hasAward;
            if ((dirtyFlags & 3) != 0) {
                if (hasAward) {
                    // Branch bits go only into the local copy, leaving mDirtyFlags at zero.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // For example, hasAward true shows the date and the use button; false or null makes
            // both GONE, while the buy button's visibility is never changed here.
            includeVisi = hasAward ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {

            // With the id in the tag, code that holds either button can read the pack id with
            // getTag().
            this.buyPowerPack.setTag(id);
            TextViewBindingAdapter.setText(this.buyPowerPack, buyButtonText);
            TextViewBindingAdapter.setText(this.powerPackDate, awardDate);
            this.powerPackDate.setVisibility(includeVisi);
            TextViewBindingAdapter.setText(this.powerPackDescription, powerPackDescription);
            TextViewBindingAdapter.setText(this.powerPackName, powerPackName);
            this.usePowerPack.setTag(id);
            TextViewBindingAdapter.setText(this.usePowerPack, useButtonText);
            this.usePowerPack.setVisibility(includeVisi);
        }
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast holds for
        // list_row_power_pack.
        return (com.obdetor.databinding.ListRowPowerPackBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.obdetor.R.layout.list_row_power_pack, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout parameters from a parent apply, then validates and
        // binds the view.
        return bind(inflater.inflate(com.obdetor.R.layout.list_row_power_pack, null, false), bindingComponent);
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.obdetor.databinding.ListRowPowerPackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag does not name this layout throws a RuntimeException instead of
        // being bound.
        if (!"layout/list_row_power_pack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.obdetor.databinding.ListRowPowerPackBinding(bindingComponent, view);
    }

}
