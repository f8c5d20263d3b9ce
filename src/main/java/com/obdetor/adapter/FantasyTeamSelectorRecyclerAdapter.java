/*
 * Lists the fantasy teams a user can enter into one league, binding each team to a row as
 * availableFantasyTeam. Every holder gets a callback that closes over the adapter's fragment and
 * league, so a tapped row's team id goes straight to the fragment's joinLeague together with that
 * league. The id comes from the tag on the clicked row view, not from the team object stored in
 * the holder.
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
import com.obdetor.dto.AvailableFantasyTeam;
import com.obdetor.fragment.LeaguesFragment;
import com.obdetor.models.League;

import java.util.List;

public class FantasyTeamSelectorRecyclerAdapter extends RecyclerView.Adapter<FantasyTeamSelectorRecyclerAdapter.BindingHolder> {

    private List<AvailableFantasyTeam> fantasyTeams;
    private LeaguesFragment leaguesFragment;
    private League league;

    public FantasyTeamSelectorRecyclerAdapter(LeaguesFragment leaguesFragment, List<AvailableFantasyTeam> fantasyTeams, League league) {
        this.leaguesFragment = leaguesFragment;
        this.fantasyTeams = fantasyTeams;
        this.league = league;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DataBindingUtil.inflate both inflates the row and creates its binding, so the holder
        // receives a ready binding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_row_available_team, parent, false);
        // The lambda reads the league field when the row is clicked, not when the holder is
        // created.
        return new BindingHolder(binding,
                (teamId) -> leaguesFragment.joinLeague(league, teamId));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.bindFantasyTeam(fantasyTeams.get(position));
    }

    @Override
    public int getItemCount() {
        return fantasyTeams.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ViewDataBinding binding;
        private AvailableFantasyTeam fantasyTeam;
        IMyViewHolderClicks mListener;

        public BindingHolder(ViewDataBinding binding, IMyViewHolderClicks listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.mListener = listener;
            ButterKnife.bind(this, this.binding.getRoot());
            // The whole row is the click target, and onClick then checks that the clicked root has
            // the expected id.
            this.binding.getRoot().setOnClickListener(this);
        }

        public void bindFantasyTeam(AvailableFantasyTeam team) {
            this.fantasyTeam = team;
            binding.setVariable(BR.availableFantasyTeam, team);
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            // A click is forwarded only when the root's id is fantasy_team_row, and its tag must
            // hold a Long because it is cast before the callback runs.
            if(v.getId() == R.id.fantasy_team_row) {
                this.mListener.joinLeague((Long)v.getTag());
            }
        }

        public interface IMyViewHolderClicks {
            void joinLeague(Long teamId);
        }
    }
}
