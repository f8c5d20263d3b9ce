/*
 * Displays one league's standing: its name, the winnings text and the user's rank out of the
 * number of teams. The entity must be supplied through the setter before the view is created;
 * without it the layout is returned with nothing filled in.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.R;
import com.obdetor.data.entity.LeagueStandingsEntity;

import java.util.Locale;

public class LeagueStandingFragment extends Fragment {
    @BindView(R.id.league_name) TextView leagueName;
    @BindView(R.id.league_winnings) TextView leagueWinnings;
    @BindView(R.id.rank_value) TextView rankValue;

    LeagueStandingsEntity leagueStandingsEntity;

    /**
     * Must be called before onCreateView runs, since the view reads the entity only once there.
     */
    public void setLeagueStandingsEntity(LeagueStandingsEntity leagueStandingsEntity) {
        this.leagueStandingsEntity = leagueStandingsEntity;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_league_standing, container, false);
        ButterKnife.bind(this, view);
        if (leagueStandingsEntity == null) return view;
        leagueName.setText(leagueStandingsEntity.getName());
        // A null, empty or whitespace-only winner text counts as no winnings, e.g. "   " trims to
        // length zero.
        if (leagueStandingsEntity.getWinnerInfo() == null ||
                leagueStandingsEntity.getWinnerInfo().trim().length() == 0) {
            // The no-winnings look replaces the layout's styling: transparent background, no
            // drawables, fixed padding and half opacity.
            leagueWinnings.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
            leagueWinnings.setText("No Winnings");
            leagueWinnings.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            leagueWinnings.setPadding(0, 5, 5, 5);
            leagueWinnings.setAlpha(0.5f);
        } else {
            leagueWinnings.setText(leagueStandingsEntity.getWinnerInfo());
        }
        // Rank and team count are joined as "rank/total", e.g. rank 3 of 20 teams shows 3/20.
        rankValue.setText(String.format(Locale.getDefault(), "%d/%d", leagueStandingsEntity.getUserRank(),
                leagueStandingsEntity.getTotalTeams()));
        return view;
    }
}
