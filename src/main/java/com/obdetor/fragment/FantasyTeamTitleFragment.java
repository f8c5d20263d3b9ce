/*
 * Fills a team's title row with the team name and its total fantasy points, using an entity that
 * must be set before the view is created.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.R;
import com.obdetor.data.entity.FantasyTeamStandingsEntity;

import java.util.Locale;

public class FantasyTeamTitleFragment extends Fragment {
    @BindView(R.id.fantasy_team_name) TextView fantasyTeamName;
    @BindView(R.id.fantasy_team_points) TextView fantasyTeamPoints;

    FantasyTeamStandingsEntity fantasyTeamStandingsEntity;

    public void setFantasyTeamStandingsEntity(FantasyTeamStandingsEntity fantasyTeamStandingsEntity) {
        this.fantasyTeamStandingsEntity = fantasyTeamStandingsEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_team_title, container, false);

        ButterKnife.bind(this, view);

        // Without an entity, the layout's own text stays in both views.
        if (fantasyTeamStandingsEntity == null) {
            return view;
        }

        fantasyTeamName.setText(fantasyTeamStandingsEntity.getFantasyTeam().getName());
        // The total is formatted with the device locale, so the digits may follow local
        // conventions.
        fantasyTeamPoints.setText(String.format(Locale.getDefault(), "%d", fantasyTeamStandingsEntity.getFantasyPoints().getTotalPoints()));

        return view;
    }
}
