/*
 * A ViewPager page where the user creates a league for a match. onCreateView inflates a data-bound
 * layout, binds views, fills the fantasy team spinner from the "fantasyTeams" argument and binds a
 * NewLeague named "<user name>'s League" for the "match_id" argument. When the page becomes
 * visible, setUserVisibleHint reloads the team list from UpcomingMatchActivity into the same list
 * the spinner shows. Tapping the button posts the league through LeagueRepository; on success the
 * pager moves to page 1 and that page's fragment receives the new league as an activity result.
 */
package com.obdetor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.BR;
import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.adapter.SpinnerWithId;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.LeagueRepository;
import com.obdetor.models.League;
import com.obdetor.models.NewLeague;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.FailureHandler;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Declaring the Spinner's selectedItemPosition as inverse-bindable lets the layout bind it two-way
 * to the NewLeague variable.
 */
@InverseBindingMethods({
        @InverseBindingMethod(type = Spinner.class, attribute = "android:selectedItemPosition")
})
public class CreateLeagueFragment extends Fragment {
    String matchId;
    NewLeague newLeague;
    LeagueRepository leagueRepository;

    @BindView(R.id.fab_create_league)
    FloatingActionButton createLeagueButton;
    @BindView(R.id.layout_fantasy_team_picker)
    LinearLayout fantasyTeamPickerLayout;
    @BindView(R.id.league_fantasy_team_spinner)
    Spinner leagueFantasyTeamSpinner;
    private ViewPager mViewPager;
    User currentUser;

    Tracker mTracker;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding createLeagueFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_league, container, false);
        View rootView = createLeagueFragmentBinding.getRoot();
        // Views must be bound before fillFantasyTeams, which sets the spinner adapter and may hide
        // the picker layout.
        ButterKnife.bind(this, rootView);

        ArrayList<SpinnerWithId> fantasyTeams = fillFantasyTeams();

        // Both "match_id" and "fantasyTeams" arguments are required; matchId must be numeric
        // because Long.valueOf parses it below.
        matchId = getArguments().getString("match_id");
        UserRepository userRepository = new UserRepository();
        currentUser = userRepository.getUserModel();
        leagueRepository = new LeagueRepository(currentUser.getEmail(), currentUser.getAuthenticationToken());
        newLeague = new NewLeague(getActivity(), currentUser.getName() + "'s League", Long.valueOf(matchId), fantasyTeams);

        // The pager lives in the activity's layout, so it is found there; onNext uses it to switch
        // pages.
        mViewPager = getActivity().findViewById(R.id.pager);
        createLeagueFragmentBinding.setVariable(BR.newLeague, newLeague);
        createLeagueFragmentBinding.executePendingBindings();
        mTracker = ((AndroidApplication) getActivity().getApplication()).getDefaultTracker();
        // The tracker records one screen view each time this view is created.
        mTracker.setScreenName("Image~" + "CreateLeagueFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return rootView;
    }

    // The list backing the spinner adapter; it stays null until onCreateView runs, which
    // setUserVisibleHint checks because the hint can arrive before the view exists.
    private ArrayList<SpinnerWithId> fantasyTeams;

    /**
     * The page is made before the match's teams load: shown, it takes the teams the activity has
     * by then, into the list the new league picks from.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is cleared and refilled in place so the adapter keeps its reference and only
        // needs notifyDataSetChanged.
        if (isVisibleToUser && fantasyTeams != null) {
            fantasyTeams.clear();
            fantasyTeams.addAll(((UpcomingMatchActivity) getActivity()).getFantasyTeams());
            // With fewer than two teams there is nothing to choose, so the picker is hidden; with
            // two or more it is shown again.
            fantasyTeamPickerLayout.setVisibility(fantasyTeams.size() < 2 ? View.GONE : View.VISIBLE);
            ((ArrayAdapter) leagueFantasyTeamSpinner.getAdapter()).notifyDataSetChanged();
        }
    }

    private ArrayList<SpinnerWithId> fillFantasyTeams() {
        fantasyTeams = getArguments().getParcelableArrayList("fantasyTeams");

        // Same rule as on refresh: zero or one team hides the picker.
        if (fantasyTeams.size() < 2) {
            fantasyTeamPickerLayout.setVisibility(View.GONE);
        }
        ArrayAdapter<SpinnerWithId> fantasyTeamSpinnerAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, fantasyTeams);
        leagueFantasyTeamSpinner.setAdapter(fantasyTeamSpinnerAdapter);
        leagueFantasyTeamSpinner.setSelection(0);
        return fantasyTeams;
    }

    @OnClick(R.id.fab_create_league)
    public void onClick(View view) {
        // Disabling blocks duplicate submissions while the request runs; onComplete or onError
        // enables it again.
        createLeagueButton.setEnabled(false);
        leagueRepository.createLeague(matchId, newLeague.getNewLeagueEntity())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<LeagueEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LeagueEntity league) {
                        // Page 1's fragment is looked up by the tag FragmentPagerAdapter gives its
                        // pages, "android:switcher:<pager id>:<position>".
                        mViewPager.setCurrentItem(1, true);
                        // The joined page takes the new league as its creation result: it fetches
                        // the leagues again and shows the invite.
                        getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
                                .onActivityResult(LeaguesFragment.CREATE_LEAGUE_REQUEST, Activity.RESULT_OK,
                                        new Intent().putExtra("league", new League(league).getParcel()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request can finish after the fragment has left its activity; without
                        // an activity the error is neither shown nor the button re-enabled.
                        if (getActivity() != null) {
                            FailureHandler.handleFailureResponse(e, getActivity(), !getActivity().isFinishing());
                            createLeagueButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        createLeagueButton.setEnabled(true);
                    }
                });
    }
}
