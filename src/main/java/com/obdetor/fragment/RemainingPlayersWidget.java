/*
 * Shows a list of player point entries, each as a nested FantasyPlayerWidget child fragment inside
 * a container that is revealed when the link is tapped. The list must be given through
 * setPlayerPointsList before onCreateView runs, because it is read only there. ButterKnife binds
 * the link and container fields. The click handler then hides the link and fades the container in.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.R;
import com.obdetor.data.entity.PlayerPointsEntity;

import java.util.List;

public class RemainingPlayersWidget extends Fragment {

    @BindView(R.id.all_players_link)
    TextView allPlayersLink;

    @BindView(R.id.remaining_players_container)
    LinearLayout remainingPlayersContainer;

    /**
     * Read only in onCreateView, so setting a new list after the view exists does not change the
     * children already added.
     */
    List<PlayerPointsEntity> playerPointsList;

    public void setPlayerPointsList(List<PlayerPointsEntity> playerPointsList) {
        this.playerPointsList = playerPointsList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_remaining_players, container, false);
        ButterKnife.bind(this, view);
        // With no list the container stays empty, but the link and reveal still work. A recreated
        // view gets the widgets still held by the child manager, so none are added twice.
        if(playerPointsList == null || !getChildFragmentManager().getFragments().isEmpty()){
            return view;
        }

        for(PlayerPointsEntity playerPointsEntity : playerPointsList){
            FantasyPlayerWidget fpw = new FantasyPlayerWidget();
            fpw.setPlayerPointsEntity(playerPointsEntity);
            // Layout resource ids handed to each child widget; the same pair is used for every
            // entry.
            fpw.setFragmentId(R.layout.widget_fantasy_player);
            fpw.setCategoryFragmentId(R.layout.widget_fantasy_point_category);

            // One transaction per entry, committed in list order. commitAllowingStateLoss lets the
            // add go through even after the host has saved its state, at the cost that such a
            // child may not be restored.
            this.getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.remaining_players_container, fpw)
                    .commitAllowingStateLoss();

        }
        return view;
    }

    @OnClick(R.id.all_players_link)
    public void showAllPlayers(){
        allPlayersLink.setVisibility(View.GONE);

        remainingPlayersContainer.setVisibility(View.VISIBLE);
        // Alpha starts at 0 so the animation below fades the container from transparent to opaque.
        remainingPlayersContainer.setAlpha(0.0f);

        // Moves the container down by its current height while fading it in. setListener(null)
        // clears any listener left on the view's reused ViewPropertyAnimator.
        remainingPlayersContainer.animate().translationY(remainingPlayersContainer.getHeight())
                .alpha(1.0f).setListener(null);
    }

}
