/*
 * Builds one team's standings card from child fragments. Its parent calls
 * setFantasyTeamStandingsEntity before adding it, and onCreateView then adds a title, one
 * LeagueStandingFragment per league standing, three single-player widgets and one widget for the
 * rest, all in one transaction. The container shows them in the order they are added.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.R;
import com.obdetor.data.entity.FantasyTeamStandingsEntity;
import com.obdetor.data.entity.LeagueStandingsEntity;
import com.obdetor.data.entity.PlayerPointsEntity;

import java.util.List;

public class FantasyTeamFragment extends Fragment {

    @BindView(R.id.fantasy_team_container) LinearLayout fantasyTeamContainer;

    /**
     * A plain field set before the fragment is added and not kept in a Bundle. A fragment
     * recreated by the system has it null and adds no children.
     */
    FantasyTeamStandingsEntity fantasyTeamStandingsEntity;

    public void setFantasyTeamStandingsEntity(FantasyTeamStandingsEntity fantasyTeamStandingsEntity) {
        this.fantasyTeamStandingsEntity = fantasyTeamStandingsEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_team, container, false);

        ButterKnife.bind(this, view);

        // A recreated view gets the fragments still held by the child manager, so none are added
        // twice.
        if (fantasyTeamStandingsEntity != null && getChildFragmentManager().getFragments().isEmpty()) {
            // Teams without player points get an empty card.
            if (!fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints().isEmpty()) {

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                FantasyTeamTitleFragment fantasyTeamTitleFragment = new FantasyTeamTitleFragment();
                fantasyTeamTitleFragment.setFantasyTeamStandingsEntity(fantasyTeamStandingsEntity);

                fragmentTransaction.add(R.id.fantasy_team_container, fantasyTeamTitleFragment);

                for (LeagueStandingsEntity leagueStandingsEntity : fantasyTeamStandingsEntity.getLeagueStandings()) {
                    LeagueStandingFragment leagueStandingFragment = new LeagueStandingFragment();
                    leagueStandingFragment.setLeagueStandingsEntity(leagueStandingsEntity);
                    
                    fragmentTransaction.add(R.id.fantasy_team_container, leagueStandingFragment);
                }

                // Indexes 0, 1 and 2 require at least three player entries, since get and subList
                // throw otherwise. Index 0 uses the top-player layouts and the next two the
                // standard ones.
                FantasyPlayerWidget topPlayerWidget = new FantasyPlayerWidget();
                topPlayerWidget.setPlayerPointsEntity(fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints().get(0));
                topPlayerWidget.setFragmentId(R.layout.widget_top_fantasy_player);
                topPlayerWidget.setCategoryFragmentId(R.layout.widget_fantasy_point_top_player_category);

                FantasyPlayerWidget playerOneFantasyPlayerWidget = new FantasyPlayerWidget();
                playerOneFantasyPlayerWidget.setPlayerPointsEntity(fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints().get(1));
                playerOneFantasyPlayerWidget.setFragmentId(R.layout.widget_fantasy_player);
                playerOneFantasyPlayerWidget.setCategoryFragmentId(R.layout.widget_fantasy_point_category);

                FantasyPlayerWidget playerTwoFantasyPlayerWidget = new FantasyPlayerWidget();
                playerTwoFantasyPlayerWidget.setPlayerPointsEntity(fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints().get(2));
                playerTwoFantasyPlayerWidget.setFragmentId(R.layout.widget_fantasy_player);
                playerTwoFantasyPlayerWidget.setCategoryFragmentId(R.layout.widget_fantasy_point_category);

                RemainingPlayersWidget remainingPlayersWidget = new RemainingPlayersWidget();

                List<PlayerPointsEntity> playerPoints = fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints();
                // subList is a view of the entity's list from index 3 on. Example: 11 players
                // leave 8 for this widget, and exactly 3 leave it an empty list.
                remainingPlayersWidget.setPlayerPointsList(playerPoints.subList(3, playerPoints.size()));

                // These four adds join the title and league adds already in the transaction, so
                // all children appear with a single commit.
                fragmentTransaction.add(R.id.fantasy_team_container, topPlayerWidget)
                        .add(R.id.fantasy_team_container, playerOneFantasyPlayerWidget)
                        .add(R.id.fantasy_team_container, playerTwoFantasyPlayerWidget)
                        .add(R.id.fantasy_team_container, remainingPlayersWidget)
                        .commit();
            }
        }

        return view;
    }
}
