/*
 * Binds each UpcomingMatchSummaryEntity to a data-bound row and fills the row's countdown view by
 * hand from DateTimeUtils.getRelativeTime. Each BindingHolder keeps its row's binding and the
 * MatchActivity. A tap reads the match id from the row's tag and passes it to
 * activity.loadUpcomingMatch. The list is held as given, so later changes to it show only after
 * the adapter is notified.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.activity.MatchActivity;
import com.obdetor.data.entity.UpcomingMatchSummaryEntity;
import com.obdetor.utils.DateTimeUtils;

import java.util.List;

/**
 * Lists upcoming matches with the time to their start. A tapped row opens that match through the
 * activity.
 */
public class UpcomingMatchSelectorRecyclerAdapter extends RecyclerView.Adapter<UpcomingMatchSelectorRecyclerAdapter.BindingHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private final List<UpcomingMatchSummaryEntity> matchList;
    private final MatchActivity activity;

    public UpcomingMatchSelectorRecyclerAdapter(MatchActivity activity, List<UpcomingMatchSummaryEntity> matchList) {
        this.activity = activity;
        this.matchList = matchList;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_upcoming_match_summary, parent, false);
        return new BindingHolder(v, activity);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        UpcomingMatchSummaryEntity matchSummary = matchList.get(position);
        holder.getBinding().setVariable(BR.upcomingMatchSummaryEntity, matchSummary);
        // Runs the bindings now rather than on the next frame, so the row's fields and tag are
        // current before it is drawn and before a tap can read the tag.
        holder.getBinding().executePendingBindings();
        // The countdown view has an id but no binding expression.
        TextView countdown = holder.itemView.findViewById(R.id.start_time_countdown);
        // The relative time is computed at bind time and not refreshed while the row stays on
        // screen.
        countdown.setText(DateTimeUtils.getRelativeTime(matchSummary.getStartDatetime()));
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding binding;
        private final MatchActivity activity;

        public BindingHolder(View v, MatchActivity activity) {
            super(v);
            // Binds the inflated row once per holder, so a recycled holder reuses the same binding
            // for each new match.
            binding = DataBindingUtil.bind(v);
            this.activity = activity;
            // The row's tag holds the match id, set by the binding.
            v.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            // The cast expects the tag the binding set to be an Integer; any other type throws
            // ClassCastException.
            activity.loadUpcomingMatch((Integer) v.getTag());
        }
    }
}
