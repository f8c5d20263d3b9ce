/*
 * Shows notifications in a RecyclerView through data binding. Each row inflates
 * list_row_notification and is bound once in BindingHolder, and onBindViewHolder then sets the
 * notification variable and runs the binding at once. The list only grows through addItems and
 * empties through clearItems, and both refresh the whole view.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.models.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.BindingHolder> {

    private List<Notification> mNotifications = new ArrayList<Notification>();

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_notification, parent, false);
        return new BindingHolder(v);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final Notification notification = mNotifications.get(position);
        holder.getBinding().setVariable(BR.notification, notification);
        // executePendingBindings applies the new variable right away, so a recycled row does not
        // show its previous item for a frame.
        holder.getBinding().executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    public void clearItems() {
        mNotifications.clear();
        // notifyDataSetChanged redraws every row, since no per-item change ranges are tracked.
        notifyDataSetChanged();
    }

    public void addItems(List<Notification> values) {
        mNotifications.addAll(values);
        notifyDataSetChanged();
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingHolder(View v) {
            super(v);
            // Binding once per holder lets onBindViewHolder reuse the same binding for every item
            // this holder shows.
            binding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
