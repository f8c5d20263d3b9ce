/*
 * Screen that lets the user pick a concluded, live or upcoming match and then opens it. onCreate
 * reads the stored user and builds a match repository with its credentials. The host must hand
 * over the switcher view through setMatchSwitcher before loadMatchSummary or
 * toggleMatchSwitcherVisibility run, since both work on that view. loadMatchSummary fetches the
 * summary off the main thread and fills three lists inside the switcher. Choosing a match goes
 * through the navigator and closes this screen.
 */
package com.obdetor.activity;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.adapter.OngoingMatchSelectorRecyclerAdapter;
import com.obdetor.adapter.UpcomingMatchSelectorRecyclerAdapter;
import com.obdetor.data.entity.MatchesSummaryEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.MatchRepository;
import com.obdetor.decorators.DividerItemDecoration;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MatchActivity extends AppCompatActivity {

    /**
     * Container holding the three match lists; null until setMatchSwitcher is called.
     */
    View matchSwitcher;
    User user;

    MatchRepository matchRepository;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((AndroidApplication) getApplication()).getDefaultTracker();
        UserRepository userRepository = new UserRepository();
        user = userRepository.getUserModel();
        // Every summary request carries the email and token read here, so a later sign-in change
        // is not seen until the activity is recreated.
        matchRepository = new MatchRepository(user.getEmail(), user.getAuthenticationToken());
    }

    public void setMatchSwitcher(View v) {
        this.matchSwitcher = v;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply custom fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void loadMatchSummary() {
        // The network call runs on a fresh thread and results come back on the main thread, where
        // views may be touched.
        matchRepository.getMatchSummary()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<MatchesSummaryEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MatchesSummaryEntity matchesSummaryEntity) {
                        // The lists are looked up inside the switcher, not the activity layout, so
                        // that view must be set by now.
                        RecyclerView concludedMatches = matchSwitcher.findViewById(R.id.concluded_matches);
                        RecyclerView liveMatches = matchSwitcher.findViewById(R.id.live_matches);
                        RecyclerView upcomingMatches = matchSwitcher.findViewById(R.id.upcoming_matches);

                        concludedMatches.setLayoutManager(new LinearLayoutManager(MatchActivity.this));
                        liveMatches.setLayoutManager(new LinearLayoutManager(MatchActivity.this));
                        upcomingMatches.setLayoutManager(new LinearLayoutManager(MatchActivity.this));

                        // Concluded and live matches share the ongoing adapter type; only upcoming
                        // matches use their own.
                        final OngoingMatchSelectorRecyclerAdapter concludedAdapter = new OngoingMatchSelectorRecyclerAdapter(MatchActivity.this, matchesSummaryEntity.getConcluded());
                        final OngoingMatchSelectorRecyclerAdapter liveAdapter = new OngoingMatchSelectorRecyclerAdapter(MatchActivity.this, matchesSummaryEntity.getLive());
                        final UpcomingMatchSelectorRecyclerAdapter upcomingAdapter = new UpcomingMatchSelectorRecyclerAdapter(MatchActivity.this, matchesSummaryEntity.getUpcoming());

                        concludedMatches.setAdapter(concludedAdapter);
                        liveMatches.setAdapter(liveAdapter);
                        upcomingMatches.setAdapter(upcomingAdapter);

                        upcomingMatches.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(MatchActivity.this, R.drawable.line_divider), false, true));
                        liveMatches.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(MatchActivity.this, R.drawable.line_divider), false, true));
                        concludedMatches.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(MatchActivity.this, R.drawable.line_divider), false, true));

                        concludedAdapter.notifyDataSetChanged();
                        liveAdapter.notifyDataSetChanged();
                        upcomingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only prints the message; the lists stay as they were and
                        // nothing is shown to the user.
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadOngoingMatch(Integer matchId) {
        // The id goes to the navigator as a string; finishing here removes the selector from the
        // back stack.
        new Navigator().navigateToOngoingMatchActivity(this, matchId.toString());
        this.finish();
    }

    public void toggleMatchSwitcherVisibility(int visibility) {
        // Visibility is set before the fade so the view is laid out while its alpha rises from 0
        // to 1 over 100 ms.
        if (visibility == View.VISIBLE) {
            matchSwitcher.setVisibility(View.VISIBLE);
            matchSwitcher.setAlpha(0f);
            matchSwitcher.animate().setDuration(100).alpha(1f).setListener(null);
        } else {
            // Any other value, such as GONE or INVISIBLE, fades out over 100 ms and then sets
            // GONE, so INVISIBLE is never applied as such.
            matchSwitcher.animate().setDuration(100).alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding waits for the end of the fade so the view stays drawn while its alpha
                    // drops.
                    matchSwitcher.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    public void loadUpcomingMatch(Integer matchId) {
        // Same hand-off as loadOngoingMatch, but to the upcoming match screen.
        new Navigator().navigateToUpcomingMatchActivity(this, matchId.toString());
        this.finish();
    }
}
