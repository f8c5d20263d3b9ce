/*
 * Shows each fantasy team's standings for a match, with pull-to-refresh. onCreate builds a
 * FantasyTeamsRepository from the stored user's credentials. onCreateView binds views and starts
 * loadFantasyStandings. Each result replaces the container's child FantasyTeamFragments in one
 * transaction. Only teams with player points are added, and a centered message appears when none
 * qualify. The refresh spinner is the shared state: turned on per load and off on completion or
 * error.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.R;
import com.obdetor.data.entity.FantasyTeamStandingsEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.FantasyTeamsRepository;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.FailureHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FantasyStandingsFragment extends Fragment {

    @BindView(R.id.swipe_container_fantasy_standings) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fantasy_standings_container) LinearLayout fantasyStandingsContainer;

    /**
     * Created in onCreate, before onCreateView starts the first load that uses it.
     */
    private FantasyTeamsRepository fantasyTeamsRepository;

    /**
     * Gives the fragment a non-null Bundle. A match_id key that nobody puts into it reads as null
     * when loading.
     */
    public static FantasyStandingsFragment newInstance() {
        FantasyStandingsFragment fantasyStandingsFragment = new FantasyStandingsFragment();
        fantasyStandingsFragment.setArguments(new Bundle());
        return fantasyStandingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = new UserRepository().getUserModel();
        fantasyTeamsRepository = new FantasyTeamsRepository(user.getEmail(), user.getAuthenticationToken());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_standings, container, false);

        // Binding must come first because the swipe setup and the load both use the bound views.
        ButterKnife.bind(this, view);
        setupSwipeToRefresh();
        loadFantasyStandings();

        return view;
    }
    
    /**
     * Runs on creation and on each swipe. The spinner is switched on here and switched off in
     * onComplete or onError.
     */
    public void loadFantasyStandings() {
        swipeRefreshLayout.setRefreshing(true);
        fantasyTeamsRepository.getFantasyTeamStandings(getArguments().getString("match_id"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<FantasyTeamStandingsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<FantasyTeamStandingsEntity> fantasyTeamStandingsEntities) {
                        // These early returns leave the old content in place, and onComplete still
                        // stops the spinner.
                        if (getContext() == null) {
                           return;
                        }

                        if (getActivity() == null || getActivity().isFinishing() || !isVisible()) {
                            return;
                        }

                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        // Clears the views left by the previous load, such as the empty-state
                        // text, and its team fragments.
                        fantasyStandingsContainer.removeAllViews();
                        // Removal and the new adds share one transaction, so old team fragments
                        // are swapped out in the same commit.
                        for (Fragment fragment : fragmentManager.getFragments())
                            fragmentTransaction.remove(fragment);

                        Boolean hasFantasyPoints = false;

                        // A fragment is built for every team, but only teams with player points
                        // are added. Each is tagged with its team id as a string.
                        for (FantasyTeamStandingsEntity fantasyTeamStandingsEntity : fantasyTeamStandingsEntities) {
                            FantasyTeamFragment fantasyTeamFragment = new FantasyTeamFragment();
                            fantasyTeamFragment.setFantasyTeamStandingsEntity(fantasyTeamStandingsEntity);

                            if (!fantasyTeamStandingsEntity.getFantasyPoints().getPlayerPoints().isEmpty()) {
                                hasFantasyPoints = true;
                                fragmentTransaction.add(R.id.fantasy_standings_container, fantasyTeamFragment, fantasyTeamStandingsEntity.getFantasyTeam().getId().toString());
                            }
                        }

                        // Also reached when the response list is empty. setPadding takes pixels,
                        // so the 250 offset varies with screen density, while setTextSize(18) is
                        // in sp.
                        if (!hasFantasyPoints) {
                            TextView textView = new TextView(getContext());

                            fantasyStandingsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setTextSize(18);
                            textView.setPadding(0, 250, 0, 0);
                            textView.setText(R.string.no_fantasy_teams);

                            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            fantasyStandingsContainer.addView(textView);
                        }

                        // commit throws IllegalStateException once the host's state has been
                        // saved. That case is caught, and this load's fragment changes are then
                        // not applied.
                        try {
                            fragmentTransaction.commit();
                        } catch(IllegalStateException ignored) {}
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An RxJava Observer gets no onComplete after onError, so the spinner is
                        // stopped here as well.
                        swipeRefreshLayout.setRefreshing(false);
                        FailureHandler.handleFailureResponse(e, swipeRefreshLayout, getActivity());
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setupSwipeToRefresh() {
        // The spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeResources(R.color.obdetor_blue, R.color.match_status_orange, R.color.other, R.color.list_background_pressed);

        // Each pull runs a full reload, which turns the spinner on again and replaces the content.
        swipeRefreshLayout.setOnRefreshListener(this::loadFantasyStandings);
    }
}
