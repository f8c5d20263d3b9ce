/*
 * Shows a bottom sheet that lists the user's fantasy teams for one league, each marked with
 * whether it has already joined, plus a button to create a new team. Callers must call
 * setAvailableTeams before the sheet is shown. onCreate dismisses the sheet when no
 * LeaguesFragment was set, and onCreateView reads the stored list and league. Both the adapter and
 * the create button report back to that LeaguesFragment.
 */
package com.obdetor.dialog;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.R;
import com.obdetor.adapter.FantasyTeamSelectorRecyclerAdapter;
import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.decorators.DividerItemDecoration;
import com.obdetor.dto.AvailableFantasyTeam;
import com.obdetor.fragment.LeaguesFragment;
import com.obdetor.models.League;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectionBottomSheetDialog extends BottomSheetDialogFragment {

    private League league;
    private LeaguesFragment leaguesFragment;
    private List<FantasyTeamInDto> fantasyTeams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has lost the fragment, teams and league it was handed, so
        // it closes; the league's join button opens it again.
        if (leaguesFragment == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_dialog_team_selection, container);
        // ButterKnife.bind wires the create_a_new_team click to createANewTeam through the
        // generated binding class.
        ButterKnife.bind(this, contentView);

        FantasyTeamSelectorRecyclerAdapter fantasyTeamSelectorAdapter =
                new FantasyTeamSelectorRecyclerAdapter(leaguesFragment,
                        buildAvailableFantasyTeam(fantasyTeams,league), league);

        RecyclerView recyclerView=contentView.findViewById(R.id.available_teams_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fantasyTeamSelectorAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(),R.drawable.line_divider),
                false,true));

        return contentView;

    }

    @OnClick(R.id.create_a_new_team)
    public void createANewTeam() {
        this.leaguesFragment.newTeamInPlayerSelection();
    }

    /**
     * Returns this so creation, setup and show can be chained; the list and league references are
     * stored as given.
     */
    public TeamSelectionBottomSheetDialog setAvailableTeams(LeaguesFragment leaguesFragment, List<FantasyTeamInDto> availableTeams, League league) {
        this.leaguesFragment = leaguesFragment;
        this.fantasyTeams = availableTeams;
        this.league = league;
        return this;
    }

    private List<AvailableFantasyTeam> buildAvailableFantasyTeam(List<FantasyTeamInDto> fantasyTeams, League league) {
        // Null or empty input yields a new empty list, so the adapter never receives null.
        if(fantasyTeams == null || fantasyTeams.isEmpty())
            return new ArrayList<>();
        List<AvailableFantasyTeam> ret = new ArrayList<>();
        AvailableFantasyTeam availableFantasyTeam ;
        for(FantasyTeamInDto fantasyTeam : fantasyTeams){
            availableFantasyTeam = new AvailableFantasyTeam(fantasyTeam);
            // Joined state is looked up in the league by each team's id, so league must be
            // non-null whenever the list has entries, or this line throws.
            availableFantasyTeam.setJoinedAlready(league.hasFantasyTeamJoinedLeague(fantasyTeam.getId()));
            ret.add(availableFantasyTeam);
            availableFantasyTeam.getPlatinumPlayerNames();
        }
        return ret;
    }


}
