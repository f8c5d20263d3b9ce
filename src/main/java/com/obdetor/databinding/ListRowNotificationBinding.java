/*
 * Binds one Notification to a list row by writing its title, body and freshness time into three
 * text views. setNotification sets bit 1, invalidateAll sets bit 2, and executeBindings takes and
 * clears those bits, then writes all three texts whenever either bit was set. No observable fields
 * are watched, so the row changes only when a new Notification is set or the whole binding is
 * invalidated.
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
import com.obdetor.models.Notification;

public class ListRowNotificationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView body;
    @NonNull
    public final TextView freshness;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private Notification mNotification;
    @NonNull
    public final TextView title;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2 before the
     * first bind; it is changed only under the lock on this binding.
     */
    private long mDirtyFlags = -1L;

    public ListRowNotificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots are reserved because this row watches no observable fields.
        super(bindingComponent, root, 0);
        // Maps the four tagged views by index and clears each tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.body = (TextView) bindings[2];
        this.body.setTag(null);
        this.freshness = (TextView) bindings[3];
        this.freshness.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of ORing it; because the only mask used is 0x3, all three texts
            // are rewritten either way.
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
            // Only variable id 6 is accepted; any other id returns false.
            case 6:
                setNotification((Notification) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNotification(@Nullable Notification notification) {
        // A null Notification is allowed and leaves all three text views with null text on the
        // next bind.
        this.mNotification = notification;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public Notification getNotification() {
        return mNotification;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, since no observable is ever registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setNotification call made during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String notificationBody = null;
        String notification_freshnessTime = null;
        String notificationTitle = null;
        com.obdetor.models.Notification notification = mNotification;

        if ((dirtyFlags & 0x3L) != 0) {


                if (notification != null) {
                    // read notification.body
                    notificationBody = notification.getBody();
                    // read notification.freshnessTime
                    notification_freshnessTime = notification.getFreshnessTime();
                    // read notification.title
                    notificationTitle = notification.getTitle();
                }


        }
        // All three texts are set together, so a change to any of them rewrites the whole row.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.body, notificationBody);
            TextViewBindingAdapter.setText(this.freshness, notification_freshnessTime);
            TextViewBindingAdapter.setText(this.title, notificationTitle);
        }
    }

    @NonNull
    public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListRowNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.list_row_notification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the new root through the tag check in bind.
        return bind(inflater.inflate(R.layout.list_row_notification, null, false), bindingComponent);
    }

    @NonNull
    public static ListRowNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the list_row_notification layout tag.
        if (!"layout/list_row_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowNotificationBinding(bindingComponent, view);
    }
}
