/*
 * Shows leagues in a RecyclerView, wrapping each league entity in a League model when the adapter
 * is built. Each row holder sends its clicks to one listener, which forwards them to the leagues
 * fragment as a join, a winners list, an icon tooltip or a share. A join first checks whether the
 * user has picked a first team: if not, it opens player selection instead; otherwise it offers the
 * teams available for that league. joinSuccess adds one to the matching league's member count and
 * sets its joined flag.
 */
package com.obdetor.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.fragment.LeaguesFragment;
import com.obdetor.models.League;

import java.util.ArrayList;
import java.util.List;

public class LeagueRecyclerAdapter extends RecyclerView.Adapter<LeagueRecyclerAdapter.BindingHolder> {

    private final LeaguesFragment fragment;
    /**
     * Filled once from the constructor's entities in their order, so an adapter position equals
     * the index of the entity it came from.
     */
    private List<League> mLeagues = new ArrayList<>();

    public LeagueRecyclerAdapter(LeaguesFragment fragment, List<LeagueEntity> leagues) {
        this.fragment = fragment;

        for (LeagueEntity leagueEntity : leagues) {
            mLeagues.add(new League(leagueEntity));
        }

    }

    /**
     * Example: a league showing 10 members shows 11 after one call; the id must belong to one of
     * this adapter's leagues, since findLeague returns null otherwise.
     */
    public void joinSuccess(Long leagueId) {
        League league = findLeague(leagueId);
        league.currentMemberCount.set(league.currentMemberCount.get() + 1);
        league.userJoined.set(true);
    }

    /**
     * Returns the first league whose id equals the argument, or null if none does.
     */
    private League findLeague(Long leagueId) {
        League retLeague = null;
        for (League league : mLeagues) {
            if (league.getId().equals(leagueId)) {
                retLeague = league;
                break;
            }
        }

        return retLeague;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_league, parent, false);
        return new BindingHolder(view, new BindingHolder.IMyViewHolderClicks() {
            @Override
            public void joinLeague(Button joinLeagueView) {
                // Until a first team is selected, the tap opens player selection and the league
                // lookup is skipped.
                if (!fragment.hasSelectedFirstTeam()) {
                    fragment.gotoPlayerSelectionFragment();
                    return;
                }
                fragment.showAvailableTeamsToJoin(findLeague((Long) joinLeagueView.getTag()));
            }

            @Override
            public void showWinners(Integer position) {
                // Winners use the holder's layout position instead of a tag, and that position
                // indexes mLeagues directly.
                fragment.showWinnerDetails(mLeagues.get(position));
            }

            @Override
            public void showIconsTooltip(ImageView imageView) {
                fragment.showIconsTooltip(imageView);
            }

            @Override
            public void shareLeague(ImageView shareIcon) {
                // The share icon's tag must hold the league id as a Long.
                League league = findLeague((Long) shareIcon.getTag());
                fragment.shareLeague(league);
            }
        });
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        League league = mLeagues.get(position);
        holder.getBinding().setVariable(BR.league, league);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mLeagues.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.join_league)
        Button joinLeague;
        @BindView(R.id.winners)
        TextView winnersCount;
        @BindView(R.id.drawable_power_pack_used)
        ImageView powerPackUsedIcon;
        @BindView(R.id.confirmed_league)
        ImageView confirmedLeagueIcon;
        @BindView(R.id.unlimited_league)
        ImageView unlimitedLeagueIcon;
        @BindView(R.id.drawable_share_league)
        ImageView shareLeagueIcon;
        private ViewDataBinding binding;
        IMyViewHolderClicks mListener;

        public BindingHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.mListener = listener;
            // ButterKnife.bind fills the six annotated fields, so it has to come before the
            // setOnClickListener calls below.
            ButterKnife.bind(this, itemView);
            joinLeague.setOnClickListener(this);
            winnersCount.setOnClickListener(this);
            powerPackUsedIcon.setOnClickListener(this);
            confirmedLeagueIcon.setOnClickListener(this);
            unlimitedLeagueIcon.setOnClickListener(this);
            shareLeagueIcon.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public interface IMyViewHolderClicks {
            void joinLeague(Button button);
            void showWinners(Integer position);
            void showIconsTooltip(ImageView imageView);
            void shareLeague(ImageView shareIcon);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.join_league:
                    mListener.joinLeague((Button) v);
                    break;
                case R.id.winners:
                    // getLayoutPosition is the position as currently laid out, which can differ
                    // from the adapter position while updates are pending.
                    mListener.showWinners(getLayoutPosition());
                    break;
                case R.id.drawable_power_pack_used:
                // Three status icons share one handler, and the tapped ImageView is passed on so
                // the fragment knows which icon was tapped.
                case R.id.confirmed_league:
                case R.id.unlimited_league:
                    mListener.showIconsTooltip((ImageView) v);
                    break;
                case R.id.drawable_share_league:
                    mListener.shareLeague((ImageView) v);
                    break;
            }
        }
    }
}
