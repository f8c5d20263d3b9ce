/*
 * Shows a leaderboard table with four toggles that switch between the weekly, monthly, yearly and
 * all-time rankings. onCreate loads the analytics tracker and the current user. onViewCreated
 * either fetches the timeline leaderboard or reuses a copy kept from an earlier view.
 * setInitialState stores the response and selects the weekly list. Each toggle handler clears the
 * other toggles and passes its period's entries to loadLeaderboard, which converts them to models
 * and builds the table rows, passing the current user's id.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.LeaderboardEntity;
import com.obdetor.data.entity.TimelineLeaderboardEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.LeaderboardRepository;
import com.obdetor.models.Leaderboard;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TimelineLeaderboardFragment extends Fragment {

    @BindView(R.id.loadingPanel)
    View loadingPanel;
    @BindView(R.id.leaderboard_table)
    TableLayout leaderboardTable;
    @BindView(R.id.week_leaderboard)
    ToggleButton weeklyLeaderboard;
    @BindView(R.id.month_leadberboard)
    ToggleButton monthlyLeaderboard;
    @BindView(R.id.year_leadberboard)
    ToggleButton yearlyLeaderboard;
    @BindView(R.id.alltime_leadberboard)
    ToggleButton alltimeLeaderboard;

    User user;

    Tracker mTracker;

    /**
     * Holds the last fetched response. It outlives the fragment's view, so a recreated view is
     * filled from it without a new request.
     */
    private TimelineLeaderboardEntity timelineLeaderboardEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplication application = (AndroidApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        UserRepository userRepository = new UserRepository();
        user = userRepository.getUserModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_timeline_leaderboard, container,false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null entity means nothing has loaded yet; otherwise the stored data is shown again at
        // once.
        if (timelineLeaderboardEntity == null)
            fetchLeaderboard();
        else
            setInitialState(timelineLeaderboardEntity);
    }

    private void fetchLeaderboard() {
        LeaderboardRepository leaderboardData = new LeaderboardRepository();
        // Uses the stored user's email and token; the request runs on a new thread and the
        // callbacks run on the main thread, where the views are touched.
        leaderboardData.getTimelineLeaderboard(user.getEmail(), user.getAuthenticationToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<TimelineLeaderboardEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TimelineLeaderboardEntity response) {
                        setInitialState(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The last argument tells FailureHandler whether a live, non-finishing
                        // activity can show the error.
                        FailureHandler.handleFailureResponse(e, getActivity(), ObjectUtils.isPresent(getActivity()) && !getActivity().isFinishing());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The entity must be stored before weekChecked runs, because that method reads the weekly list
     * from the field. Weekly is always the first period shown, and the loading panel is hidden
     * only after the table is built.
     */
    public void setInitialState(TimelineLeaderboardEntity leaderboardEntity) {
        weeklyLeaderboard.setVisibility(View.VISIBLE);
        monthlyLeaderboard.setVisibility(View.VISIBLE);
        yearlyLeaderboard.setVisibility(View.VISIBLE);
        alltimeLeaderboard.setVisibility(View.VISIBLE);
        this.timelineLeaderboardEntity = leaderboardEntity;
        weekChecked();
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Each entity is wrapped in a Leaderboard model in list order. The table is built only while
     * the fragment is attached; when detached, the converted list is dropped.
     */
    public void loadLeaderboard(List<LeaderboardEntity> leaderBoards) {
        List<Leaderboard> leaderboards = new ArrayList<>();
        for (LeaderboardEntity leaderboardEntity : leaderBoards) {
            leaderboards.add(new Leaderboard(leaderboardEntity));
        }

        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        // The same table is passed both as the container and as the second view argument, and the
        // user's id is passed so the builder can tell which row belongs to that user.
        ViewHelper.buildLeaderboard(activity.getApplicationContext(), leaderboardTable, leaderboardTable, leaderboards, null, user.getId());

    }

    @OnClick(R.id.week_leaderboard)
    void weekChecked() {
        // Unchecks all four toggles first so that only the tapped one stays checked; the same
        // pattern is used in the other three handlers.
        setAllCheckedFalse();
        weeklyLeaderboard.setChecked(true);
        loadLeaderboard(timelineLeaderboardEntity.getWeekly());
    }

    @OnClick(R.id.month_leadberboard)
    void monthChecked() {
        setAllCheckedFalse();
        monthlyLeaderboard.setChecked(true);
        loadLeaderboard(timelineLeaderboardEntity.getMonthly());
    }

    @OnClick(R.id.year_leadberboard)
    void yearChecked() {
        setAllCheckedFalse();
        yearlyLeaderboard.setChecked(true);
        loadLeaderboard(timelineLeaderboardEntity.getYearly());
    }

    @OnClick(R.id.alltime_leadberboard)
    void allTimeChecked() {
        setAllCheckedFalse();
        alltimeLeaderboard.setChecked(true);
        loadLeaderboard(timelineLeaderboardEntity.getAllTime());
    }
    /**
     * Called when the fragment is visible. Inform google analytics that this screen is opened
     */
    @Override
    public void onResume() {
        super.onResume();

        mTracker.setScreenName("Image~TimelineLeaderboardFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Resets all four toggles; each handler then checks its own, which keeps exactly one period
     * selected.
     */
    private void setAllCheckedFalse() {
        weeklyLeaderboard.setChecked(false);
        monthlyLeaderboard.setChecked(false);
        yearlyLeaderboard.setChecked(false);
        alltimeLeaderboard.setChecked(false);
    }

}
