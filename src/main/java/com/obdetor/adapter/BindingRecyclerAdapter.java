/*
 * Shows each element of a list in a RecyclerView row inflated from one layout, using Android data
 * binding. onCreateViewHolder inflates the row, and its holder attaches a binding to it;
 * onBindViewHolder then sets the element at that position as the given binding variable and
 * flushes the binding at once.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<BindingRecyclerAdapter.BindingHolder> {
    /**
     * The list is held by reference, so the row count and row content follow whatever the caller's
     * list holds when the view asks.
     */
    private List<T> entities;
    private final int listRowLayout;
    private final int bindingVariable;

    public BindingRecyclerAdapter(List<T> entities, @LayoutRes int listRowLayout, int bindingVariable) {
        this.entities = entities;
        this.listRowLayout = listRowLayout;
        this.bindingVariable = bindingVariable;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(listRowLayout, parent, false);
        return new BindingHolder(view);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        T entity = entities.get(position);
        holder.getBinding().setVariable(bindingVariable, entity);
        // executePendingBindings applies the new entity immediately, so a recycled row does not
        // keep showing the previous item's values until the next frame.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder and reused for every item that holder shows
            // later.
            binding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
