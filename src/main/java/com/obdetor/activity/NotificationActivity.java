/*
 * Shows the signed-in user's notifications as a paged, pull-to-refresh list. onCreate binds views,
 * redirects signed-out users and loads the stored user. It then sets up the list with an
 * endless-scroll listener and the swipe handler. Both feed fetchNotifications, which requests a
 * page at a given offset and appends the result to the adapter. Loading the first page also tells
 * the server to mark the user's notifications as read.
 */
package com.obdetor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.adapter.NotificationRecyclerAdapter;
import com.obdetor.data.entity.User;
import com.obdetor.decorators.SimpleDividerItemDecoration;
import com.obdetor.models.Notification;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.EndlessRecyclerViewScrollListener;
import com.obdetor.view.FailureHandler;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationActivity extends AppCompatActivity {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.notifications_list)
    RecyclerView notificationsList;

    private NotificationRecyclerAdapter mAdapter;
    /**
     * Tracks how far the list has loaded; the refresh handler resets it so paging restarts from
     * the top.
     */
    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Read once in onCreate; every request uses its email, token and id.
     */
    User userModel;

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Binding must follow setContentView, since it looks the views up in that layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar_include);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Navigator navigator = new Navigator();
        navigator.redirectToHomeActivityIfNotSignedIn(this);
        // Signed out, the redirect has finished this screen: there is no user to load for.
        if (isFinishing()) {
            return;
        }

        /*
         * Load the signed-in user.
         */
        UserRepository userRepository = new UserRepository();
        userModel = userRepository.getUserModel();

        mTracker = ((AndroidApplication) getApplication()).getDefaultTracker();

        // Order matters: the refresh handler uses mAdapter and scrollListener, which
        // setupInfiniteScroll creates.
        setupInfiniteScroll();
        setupSwipeToRefresh();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void fetchNotifications(final Integer offset) {
        // The spinner shows for every page load, not only pull-to-refresh, and each callback below
        // clears it.
        swipeView.setRefreshing(true);

        // The offset is a count of items already shown, e.g. 0 for the first page or 20 once
        // twenty are listed.
        AndroidApplication.getAPI().getAllUserNotifications(userModel.getEmail(),
                userModel.getAuthenticationToken(),
                userModel.getId().toString(),
                offset)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<Notification>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onError(Throwable e) {
                        FailureHandler.logToCrashlytics(e);
                        e.printStackTrace();
                        // On failure the spinner stops but nothing is appended, so the list keeps
                        // what it had.
                        swipeView.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(List<Notification> notifications) {
                        // Pages are appended in arrival order; the adapter is cleared only by a
                        // refresh.
                        appendNotifications(notifications);
                        swipeView.setRefreshing(false);

                        /*
                        If the offset is 0, it implies we are on the 1st page.
                         */
                        if (offset == 0) {
                            // So the read mark is sent on first open and again after each
                            // pull-to-refresh.
                            markAsRead(userModel);
                        }
                    }
                });
    }

    private void appendNotifications(final List<Notification> notifications) {
        mAdapter.addItems(notifications);
    }

    /**
     * Static and fire-and-forget: it sends the call for the given user with an empty last argument
     * and ignores the response and any error.
     */
    public static void markAsRead(User user) {
        AndroidApplication.getAPI().markNotificationsAsRead(user.getEmail(),
                user.getAuthenticationToken(),
                user.getId().toString(),
                "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {}

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    private void setupInfiniteScroll() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotificationActivity.this);
        notificationsList.setLayoutManager(mLayoutManager);

        // The adapter is created empty; items arrive through appendNotifications.
        mAdapter = new NotificationRecyclerAdapter();
        notificationsList.setAdapter(mAdapter);
        notificationsList.addItemDecoration(new SimpleDividerItemDecoration(this));

        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's item count, not its page number, is used as the server offset.
                fetchNotifications(totalItemsCount);
            }
        };

        notificationsList.addOnScrollListener(scrollListener);
        // Loads the first page right away without waiting for a scroll.
        fetchNotifications(0);
    }

    private void setupSwipeToRefresh() {
        swipeView.setColorSchemeResources(R.color.obdetor_blue, android.R.color.holo_blue_light);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                // Clearing items and resetting the scroll listener before refetching offset 0
                // keeps the new first page from being appended after stale rows or the listener's
                // old count.
                mAdapter.clearItems();
                scrollListener.resetState();
                fetchNotifications(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view for this activity each time it comes to the front.
        mTracker.setScreenName("Image~NotificationActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
