/*
 * Lists ongoing match summaries and opens a chosen match in the hosting MatchActivity. Rows are
 * filled through data binding with the summary entity. Each holder forwards row clicks to a
 * listener, which calls loadOngoingMatch on the activity with the Integer match id read from the
 * clicked view's tag.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.activity.MatchActivity;
import com.obdetor.data.entity.OngoingMatchSummaryEntity;

import java.util.ArrayList;
import java.util.List;

public class OngoingMatchSelectorRecyclerAdapter extends RecyclerView.Adapter<OngoingMatchSelectorRecyclerAdapter.BindingHolder> {

    /**
     * The constructor replaces this default with the caller's list, by reference.
     */
    private List<OngoingMatchSummaryEntity> matchList = new ArrayList<OngoingMatchSummaryEntity>();
    private MatchActivity activity;


    public OngoingMatchSelectorRecyclerAdapter(MatchActivity activity, List<OngoingMatchSummaryEntity> matchList) {
        this.activity = activity;
        this.matchList = matchList;
    }


    /**
     * Linear search by id that returns null when no match in the list has it.
     */
    private OngoingMatchSummaryEntity findMatch(Integer id){
        for (OngoingMatchSummaryEntity eachMatch:matchList) {
            if(eachMatch.getId().equals(id)){
                return eachMatch;
            }
        }
        return null;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_ongoing_match_summary, parent, false);
        // The lambda implements IMyViewHolderClicks and routes showOngoingMatchActivity to the
        // activity's loadOngoingMatch.
        return new BindingHolder(v, (matchId) -> OngoingMatchSelectorRecyclerAdapter.this.activity.loadOngoingMatch(matchId));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final OngoingMatchSummaryEntity matchSummary = matchList.get(position);
        holder.getBinding().setVariable(BR.ongoingMatchSummaryEntity, matchSummary);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface IMyViewHolderClicks {
            void showOngoingMatchActivity(Integer matchId);
        }
        IMyViewHolderClicks mListener;
        private ViewDataBinding binding;

        public BindingHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            binding = DataBindingUtil.bind(v);
            this.mListener = listener;
            ButterKnife.bind(this, v);
            // The whole row view is the click target.
            v.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            // A click counts only when the row's root view has the id ongoing_match_row, and its
            // tag must hold an Integer or the cast throws.
            if(v.getId() == R.id.ongoing_match_row) {
                mListener.showOngoingMatchActivity((Integer)v.getTag());
            }
        }
    }
}
