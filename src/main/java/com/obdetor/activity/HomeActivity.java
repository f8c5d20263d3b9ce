/*
 * Runs the home screen: a view pager switched by a bottom navigation bar, a navigation drawer
 * whose menu and header depend on sign-in state and app edition, and background work for the
 * signed-in user. onCreate wires views, API clients and analytics, then reloadActivity reads the
 * stored user, requests the profile, and posts delayed notification pulls, update checks and
 * push-token upload on the toolbar. Network calls subscribe on a new thread and deliver on the
 * main thread, where results update the shared currentUser and redraw the drawer header or show a
 * timed popup. Sign-in results, cropped profile pictures and storage permission requests return
 * through onActivityResult and the generated permission dispatcher. onStart reads deep-link
 * parameters to record a referral or open a match.
 */
package com.obdetor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.AndroidApplication;
import com.obdetor.BuildConfig;
import com.obdetor.R;
import com.obdetor.adapter.HomePagerAdapter;
import com.obdetor.api.API;
import com.obdetor.api.Urls;
import com.obdetor.data.DataSource;
import com.obdetor.data.entity.CanUpdateEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.UpdateUtil;
import com.obdetor.dialog.TextInputDialog;
import com.obdetor.fcm.FCMService;
import com.obdetor.fcm.RegistrationIntentService;
import com.obdetor.fragment.OngoingMatchWidgetFragment;
import com.obdetor.fragment.UpcomingMatchWidgetFragment;
import com.obdetor.models.Notification;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.obdetor.usecase.AppUpdateUseCase;
import com.obdetor.usecase.LoginUseCase;
import com.obdetor.utils.MatchListType;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.ViewHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The annotation makes the permissions library generate HomeActivityPermissionsDispatcher, which
 * gates handleUserProfileClick behind the storage permission and routes to the rationale, denied
 * and never-ask methods below.
 */
@RuntimePermissions
public class HomeActivity extends BaseActivity implements OngoingMatchWidgetFragment.OnFragmentInteractionListener,
        UpcomingMatchWidgetFragment.OnFragmentInteractionListener {
    /**
     * Badge on the notification button; pullNotifications fills it and shows it only when more
     * than one unread notification arrives.
     */
    private TextView unreadNotificationCount;
    private Button notificationButton;
    /**
     * Used only to upload the push token, from the delayed task in tickUserDevice.
     */
    private FCMService fcmService;
    private static final String TAG = "HomeActivity";
    /**
     * Request code for launching the Intent to resolve Google Play services errors.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Receives every update-check result, with a flag telling it whether the user asked for the
     * check.
     */
    private AppUpdateUseCase appUpdateUseCase;
    /**
     * Boxed flag set by setupUser from whether the stored user has an id; it is null until
     * setupUser runs, and reloadActivity refreshes it on each call.
     */
    Boolean loggedIn;
    String mActivityTitle;
    /**
     * Shared user model; updateUserProfileView copies fresh values into it, and its email, token
     * and id authenticate every network call here.
     */
    User currentUser;
    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx bottomNavigation;
    Toolbar toolbar;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Drawer header view, re-inflated by each buildDrawerMenuAndHeader call and attached to the
     * drawer only when signed in.
     */
    LinearLayout navHeader;
    DrawerLayout mDrawerLayout;
    NavigationView nvDrawer;
    API api;
    /**
     * Second API client, from DataSource, used for the profile fetch and picture upload, while
     * notifications go through AndroidApplication.getAPI().
     */
    com.obdetor.data.api.API dataApi;
    /**
     * Application-wide analytics tracker; it must be set before reloadActivity, whose
     * sendAnalyticsEvent call uses it.
     */
    Tracker mTracker;
    private Navigator navigator;
    private UserRepository userRepository;
    private LoginUseCase loginUseCase;
    private UpdateUtil updateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks first start on a worker thread before the layout is set; if it is the first
        // start, the intro activity is launched on top while this activity keeps creating.
        showIntroForNewUsers();
        navigator = new Navigator();
        userRepository = new UserRepository();
        // The layout must be set before ButterKnife.bind and every findViewById call, or the bound
        // views and lookups come back null.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        notificationButton = findViewById(R.id.notification_button);
        unreadNotificationCount = findViewById(R.id.unread_notification_count);
        mActivityTitle = getTitle().toString();
        updateUtil = new UpdateUtil();
        appUpdateUseCase = new AppUpdateUseCase(this);
        // Loads the user once here so loggedIn and currentUser exist before anything else reads
        // them; reloadActivity loads them again.
        setupUser();
        // The drawer views, API clients, tracker, login use case and FCM service are all assigned
        // before reloadActivity, because the setup steps it runs read each of them.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        nvDrawer = findViewById(R.id.nvView);
        api = AndroidApplication.getAPI();
        dataApi = DataSource.getAPI();

        // Push registration starts only when checkPlayServices reports success; on failure that
        // method has already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            // Start the registration service for push messaging.
            Intent registrationIntent = new Intent(this, RegistrationIntentService.class);
            startService(registrationIntent);
        }
        AndroidApplication application = (AndroidApplication) getApplication();
        mTracker = application.getDefaultTracker();
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(AndroidApplication.getInstance());
        loginUseCase = new LoginUseCase(this);
        fcmService = new FCMService();
        // Performs all user-dependent setup; placed last because it reads the fields assigned
        // above.
        reloadActivity();
    }

    /**
     * Re-reads the stored user model and derives loggedIn from whether it has an id, so sign-in or
     * sign-out done elsewhere is reflected on the next reload.
     */
    private void setupUser() {
        currentUser = userRepository.getUserModel();

        if (ObjectUtils.isPresent(currentUser.getId())) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
    }

    /**
     * Each call attaches a fresh HomePagerAdapter and links the bottom bar to the pager, so
     * repeated reloads replace rather than stack the pages.
     */
    private void setupPager() {
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), this));
        // Both shifting modes are turned off so every bottom item keeps its label and fixed width.
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.enableShiftingMode(false);
        // The true argument lets the bottom bar and pager stay in sync with each other when either
        // one changes.
        bottomNavigation.setupWithViewPager(viewPager, true);
    }

    /**
     * Creates the toolbar, drawer toggle and drawer content; it must run before
     * setupPullNotifications and tickUserDevice, which post their delayed work on this toolbar.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerToggle = setupDrawerToggle();
        // Registering the toggle as the drawer listener keeps the toolbar indicator in step with
        // the drawer opening and closing.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        setupDrawerContent(nvDrawer);
    }

    /**
     * Only for a signed-in user, posts two staggered tasks on the toolbar: the unread-notification
     * pull after 2000 ms and, outside the free version, a silent update check after 2700 ms.
     */
    private void setupPullNotifications() {
        if (loggedIn) {

            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullNotifications();
                }
            }, 2000);
            if (!AndroidApplication.isOnFreeVersion()) {
                toolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // false marks the check as automatic, so confirmUpdate can treat it
                        // differently from the drawer's manual check.
                        checkUpdates(false);
                    }
                }, 2700);
            }

        }
    }

    /**
     * For a signed-in user, uploads the push token 4000 ms after setup, after the notification
     * pull and update check have been posted.
     */
    private void tickUserDevice() {
        if (loggedIn) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fcmService.sendTokenToServer(HomeActivity.this);
                }
            }, 4000);
        }
    }

    /**
     * Asks the server whether this build's version code can be updated; the request runs on a new
     * thread and the result is handled on the main thread.
     */
    private void checkUpdates(final Boolean userInitiated) {
        this.updateUtil.updateApp(currentUser.getEmail(), currentUser.getAuthenticationToken(), BuildConfig.VERSION_CODE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<CanUpdateEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CanUpdateEntity entity) {
                        // The entity and the userInitiated flag go to AppUpdateUseCase, which
                        // decides how to confirm the update.
                        appUpdateUseCase.confirmUpdate(entity, userInitiated);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show a snackbar anchored to the notification button; the last
                        // argument is false once the activity is finishing.
                        ViewHelper.showSnackBar(R.string.error_while_updating, notificationButton, !isFinishing());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches unread notifications for the current user and turns them into a popup plus a badge
     * count.
     */
    private void pullNotifications() {

        AndroidApplication.getAPI().getUnreadUserNotifications(currentUser.getEmail(), currentUser.getAuthenticationToken(), currentUser.getId().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<List<Notification>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Notification> notifications) {
                        // Worked cases: with 1 notification the body is unchanged, it is marked
                        // read, and the badge stays hidden; with 3 the body gains "and 2 more
                        // notifications" and the badge shows 3; with 12 the badge shows 9+.
                        if (notifications.size() > 0) {
                            // Element 0 is used as the latest notification whose title and body
                            // fill the popup.
                            Notification lastNotification = notifications.get(0);
                            String body = lastNotification.getBody();
                            if (notifications.size() > 1) {
                                body = String.format(Locale.getDefault(), "%s\n\n and %d more notifications", body, notifications.size() - 1);
                            } else {
                                // Only the single-notification case marks notifications read here.
                                NotificationActivity.markAsRead(currentUser);
                            }
                            // Counts above 9 are capped at "9+" to fit the badge; a count of
                            // exactly 1 never sets the text, because the badge is hidden for it
                            // below.
                            if (notifications.size() > 9) {
                                unreadNotificationCount.setText("9+");
                            } else if (notifications.size() > 1) {
                                unreadNotificationCount.setText(String.valueOf(notifications.size()));
                            }

                            showPopupNotification(lastNotification.getTitle(), body);
                            if (notifications.size() > 1) {
                                unreadNotificationCount.setVisibility(View.VISIBLE);
                            } else {
                                unreadNotificationCount.setVisibility(View.GONE);
                            }
                        } else {
                            unreadNotificationCount.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the badge and popup are left as they were.
                        if (ObjectUtils.isPresent(e) && ObjectUtils.isPresent(e.getMessage())) {
                            System.err.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a full-width, content-high popup under the toolbar showing one notification; tapping
     * it opens the notification screen, and it closes itself after 6000 ms.
     */
    private void showPopupNotification(String heading, String bodyText) {
        // isFinishing is checked here, again before showing, on tap and before the timed dismiss,
        // because each can run after the activity has started closing.
        if (isFinishing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.popup_notification,
                null);
        TextView title = layout.findViewById(R.id.popup_title);
        TextView body = layout.findViewById(R.id.popup_body);
        title.setText(heading);
        body.setText(bodyText);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(layout, width,
                height);
        // A non-focusable popup leaves input focus with the activity window behind it.
        popupWindow.setFocusable(false);

        // setElevation only exists from Lollipop, so older devices get a flat popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10);
        }
        // The popup needs its own background drawable; the color is resolved through the toolbar's
        // context.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(toolbar.getContext(), R.color.popup_background)));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinishing()) {
                    return;
                }
                popupWindow.dismiss();
                navigator.navigateToNotificationActivity(HomeActivity.this);
            }
        });

        if (isFinishing()) {
            return;
        }
        // showAtLocation can throw BadTokenException when the activity window is gone; that case
        // is swallowed and nothing is shown.
        try {
            popupWindow.showAtLocation(toolbar, Gravity.TOP, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            // if activity is closed then we do nothing
        }

        // Dismiss after 6 seconds:
        layout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            popupWindow.dismiss();
                        } catch (WindowManager.BadTokenException | IllegalArgumentException ignored) {
                            // If the activity is destroyed, then we just ignore
                        }
                    }
                },
                6000
        );
    }

    /**
     * Wrapping the base context with Calligraphy lets its custom fonts apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Signed-in users only: fetches the profile from the data API and passes it to
     * updateUserProfileView on the main thread.
     */
    private void fetchUserProfile() {
        if (!loggedIn) {
            return;
        }

        // Because the result arrives later on the main thread, setupToolbar in reloadActivity has
        // already inflated navHeader before buildHeaderView runs.
        dataApi.getUserProfile(currentUser.getEmail(), currentUser.getAuthenticationToken(), currentUser.getId().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(User user) {
                        updateUserProfileView(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ObjectUtils.isPresent(e) && ObjectUtils.isPresent(e.getMessage())) {
                            System.err.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Copies credits, points, level data and pictures from the server user into currentUser
     * instead of replacing it, so the stored email, token and id stay intact; then it updates
     * tracker logging and redraws the header.
     */
    public void updateUserProfileView(User user) {
        currentUser.setWinningCredits(user.getWinningCredits());
        currentUser.setDepositCredits(user.getDepositCredits());
        currentUser.setBonusCredits(user.getBonusCredits());
        currentUser.setFantasyPoints(user.getFantasyPoints());
        currentUser.setExperiencePoints(user.getExperiencePoints());
        currentUser.setLevel(user.getLevel());
        currentUser.setLevelName(user.getLevelName());
        currentUser.setNextLevelName(user.getNextLevelName());
        currentUser.setPictureMedium(user.getPictureMedium());
        currentUser.setPictureIcon(user.getPictureIcon());
        currentUser.setLevelProgress(user.getLevelProgress());
        userRepository.setUserLogging(mTracker, currentUser);
        buildHeaderView();
    }

    /**
     * The two strings are the accessibility descriptions for opening and closing the drawer.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    /**
     * Sends a screen view on each resume; on first launch reloadActivity has sent one too, so two
     * are recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendAnalyticsEvent();
    }

    /**
     * Public entry that rebuilds all user-dependent state and views; callers use it after the
     * stored user changes.
     */
    public void reloadActivity() {
        // The order matters: setupUser refreshes loggedIn before every later step reads it, and
        // setupToolbar creates the toolbar that the last two steps post on.
        setupUser();
        fetchUserProfile();
        setupNotificationClick();
        setupPager();
        setupToolbar();
        sendAnalyticsEvent();
        setupPullNotifications();
        tickUserDevice();
    }

    /**
     * Records a view of the screen named "Image~HomeActivity" on the shared tracker.
     */
    public void sendAnalyticsEvent() {
        mTracker.setScreenName("Image~HomeActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Syncs the drawer indicator after the activity state has been restored; mDrawerToggle has
     * been set by reloadActivity in onCreate by then.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mDrawerToggle.syncState();
    }

    /**
     * Forwarding the new configuration lets the toggle refresh its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Clears the local and login-provider session first, so the login screen starts from a
     * signed-out state.
     */
    private void navigateToLogin() {
        logoutUser();
        navigator.navigateToFirebaseLogin(this);
    }

    /**
     * The toggle consumes the toolbar's home button to open or close the drawer; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Sets drawer item visibility from sign-in state and edition, re-inflates the header and
     * labels the version item.
     */
    private void buildDrawerMenuAndHeader() {
        Menu menu = nvDrawer.getMenu();
        List<MenuItem> itemstoInvisible = new ArrayList<>();
        List<MenuItem> itemsToVisible = new ArrayList<>();
        itemsToVisible.add(menu.findItem(R.id.group_sign_in));
        itemsToVisible.add(menu.findItem(R.id.group_sign_out));
        itemsToVisible.add(menu.findItem(R.id.group_credits));
        itemsToVisible.add(menu.findItem(R.id.menu_buy_credits));
        itemsToVisible.add(menu.findItem(R.id.menu_redeem));
        itemsToVisible.add(menu.findItem(R.id.menu_check_updates));
        itemsToVisible.add(menu.findItem(R.id.menu_get_pro));
        MenuItem menuItem;

        // Every managed item is shown first and then the applicable ones are hidden, so repeated
        // calls after sign-in or sign-out never keep stale visibility.
        for (MenuItem item : itemsToVisible) {
            item.setVisible(true);
        }

        // Example: signed in on the free version hides sign-in, buy credits, redeem and check
        // updates, leaving sign-out, credits and get pro visible.
        if (loggedIn) {
            itemstoInvisible.add(menu.findItem(R.id.group_sign_in));
        } else {
            itemstoInvisible.add(menu.findItem(R.id.group_sign_out));
            itemstoInvisible.add(menu.findItem(R.id.group_credits));
        }

        if (AndroidApplication.isOnFreeVersion()) {
            itemstoInvisible.add(menu.findItem(R.id.menu_buy_credits));
            itemstoInvisible.add(menu.findItem(R.id.menu_redeem));
            itemstoInvisible.add(menu.findItem(R.id.menu_check_updates));
        } else {
            itemstoInvisible.add(menu.findItem(R.id.menu_get_pro));
        }

        for (MenuItem item : itemstoInvisible) {
            item.setVisible(false);
        }
        // The old header is removed before a new one is inflated, so the drawer never holds more
        // than one header.
        nvDrawer.removeHeaderView(navHeader);
        navHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.nav_header, null);
        menuItem = menu.findItem(R.id.menu_version);
        menuItem.setTitle("Version " + BuildConfig.VERSION_NAME);
        // The header is inflated even when signed out, so navHeader is never null for
        // buildHeaderView, but it is attached only for a signed-in user.
        if (loggedIn) {
            nvDrawer.addHeaderView(navHeader);
        }
    }

    /**
     * Rebuilds the menu and header, then routes every item tap to selectDrawerItem; returning true
     * marks the tapped item as selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        buildDrawerMenuAndHeader();
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    /**
     * Dispatches a drawer item: buy credits, groups, redeem and contact us need a signed-in user
     * and otherwise go to login, while the rest act directly; whatever the item, the drawer closes
     * at the end.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.menu_preferences:
                intent = new Intent(getApplicationContext(), PreferencesActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_sign_in:
                navigateToLogin();
                break;
            case R.id.menu_rules:
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", Urls.rulesUrl());
                intent.putExtra("title", "Rules and FAQ");
                startActivity(intent);
                break;
            case R.id.menu_account:
                navigator.navigateToUserProfile(this);
                break;
            case R.id.menu_buy_credits:
                if (loggedIn) {
                    navigator.navigateToPaymentActivity(this);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.menu_groups:
                if (loggedIn) {
                    intent = new Intent(getApplicationContext(), GroupsActivity.class);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.menu_redeem:
                if (loggedIn) {
                    intent = new Intent(getApplicationContext(), RedeemActivity.class);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.menu_contact_us:
                if (loggedIn) {
                    intent = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.menu_referral:
                intent = new Intent(getApplicationContext(), ReferralActivity.class);
                startActivity(intent);
                break;
            // Sign-out clears the session but doesn't call reloadActivity, so the drawer keeps its
            // signed-in layout until a later reload.
            case R.id.menu_sign_out:
                logoutUser();
                break;
            case R.id.menu_get_pro:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.appShareUrl()));
                startActivity(intent);
                break;
            case R.id.menu_check_updates:
                // true marks this check as requested by the user.
                checkUpdates(true);
                break;
            default:
        }

        // Close the navigation drawer
        mDrawerLayout.closeDrawers();
    }

    /**
     * Clears both the stored user and the login use case's session; it doesn't refresh loggedIn or
     * the views.
     */
    private void logoutUser() {
        userRepository.logoutUser();
        loginUseCase.logoutUser();
    }

    /**
     * Fills the drawer header from currentUser, formatting numbers with grouping separators in the
     * device locale, and sets the tap handlers on the picture and the header.
     */
    public void buildHeaderView() {
        ImageView userPicture = navHeader.findViewById(R.id.user_picture);
        TextView userName = navHeader.findViewById(R.id.user_name);
        TextView userTotalFantasyPoints = navHeader.findViewById(R.id.user_total_fantasy_points);
        TextView userDepositCredits = navHeader.findViewById(R.id.user_deposit_credits);
        TextView userWinningCredits = navHeader.findViewById(R.id.user_winning_credits);
        TextView userBonusCredits = navHeader.findViewById(R.id.user_bonus_credits);
        TextView userXp = navHeader.findViewById(R.id.user_xp);
        TextView userLevel = navHeader.findViewById(R.id.user_level);
        TextView userLevelName = navHeader.findViewById(R.id.user_level_name);
        View levelProgressContainer = navHeader.findViewById(R.id.level_progress_container);
        TextView nextLevelName = navHeader.findViewById(R.id.next_level);
        ProgressBar levelProgress = navHeader.findViewById(R.id.level_progress);
        TextView levelStart = navHeader.findViewById(R.id.level_start);
        TextView levelEnd = navHeader.findViewById(R.id.level_end);
        userName.setText(currentUser.getName());
        userTotalFantasyPoints.setText(String.format(Locale.getDefault(), "%,d", currentUser.getFantasyPoints()));
        userDepositCredits.setText(String.format(Locale.getDefault(), "%,d", currentUser.getDepositCredits()));
        userWinningCredits.setText(String.format(Locale.getDefault(), "%,d", currentUser.getWinningCredits()));
        userBonusCredits.setText(String.format(Locale.getDefault(), "%,d", currentUser.getBonusCredits()));
        userXp.setText(String.format(Locale.getDefault(), "%,d", currentUser.getExperiencePoints()));
        userLevel.setText(String.format(Locale.getDefault(), "LEVEL %d", currentUser.getLevel()));
        userLevelName.setText(currentUser.getLevelName());
        AndroidApplication.getPicassoInstance().
                load(currentUser.getPictureMedium())
                .tag(this).into(userPicture);
        // From level 10 up the progress row is hidden; below it shows the next level as current
        // level plus one.
        if (currentUser.getLevel() >= 10) {
            levelProgressContainer.setVisibility(View.GONE);
        } else {
            levelProgressContainer.setVisibility(View.VISIBLE);
            nextLevelName.setText(String.format(Locale.getDefault(), "LEVEL %d - %s", currentUser.getLevel() + 1, currentUser.getNextLevelName()));
            // Progress is drawn only when the level range has exactly two entries; otherwise the
            // bar keeps its previous values.
            if (currentUser.getLevelProgress().size() == 2) {
                Integer start = currentUser.getLevelProgress().get(0);
                Integer end = currentUser.getLevelProgress().get(1);
                levelStart.setText(start.toString());
                levelEnd.setText(end.toString());
                // The bar counts from the range start: with start 500, end 1200 and 800 XP, max is
                // 700 and progress 300.
                levelProgress.setMax(end - start);
                levelProgress.setProgress((int) (currentUser.getExperiencePoints() - start));
            }
        }
        // Tapping the picture goes through the generated dispatcher, which asks for storage access
        // before starting the cropper.
        userPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivityPermissionsDispatcher.handleUserProfileClickWithPermissionCheck(HomeActivity.this);
            }
        });
        // Tapping anywhere else on the header opens the profile screen.
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.navigateToUserProfile(HomeActivity.this);
            }
        });
    }

    /**
     * Runs only once storage read access is granted, when invoked through the generated
     * dispatcher.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void handleUserProfileClick() {
        // A null source lets the cropper pick the image itself; a 1:1 rectangle yields a square
        // picture, returned to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(null)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(1, 1)
                .start(this);
    }


    /**
     * Handles two flows: the image cropper's result, and Navigator.RC_SIGN_IN, whose response is
     * read as a sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only an OK result uploads the cropped file; a cancelled crop falls through both
            // branches and does nothing.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Updating your profile picture", Toast.LENGTH_SHORT).show();
                uploadUserProfile(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Unable to update your image.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == Navigator.RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Successfully signed in
            if (resultCode == RESULT_OK) {
                // Google sign-in fetches a fresh Firebase ID token (forceRefresh true) and passes
                // it to the login use case; token failure shows a generic error.
                if (GoogleAuthProvider.PROVIDER_ID.equals(response.getProviderType())) {
                    FirebaseAuth.getInstance().getCurrentUser().getToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                String idToken = task.getResult().getToken();
                                loginUseCase.loginWithGoogle(idToken);
                            } else {
                                ViewHelper.showSnackBar(R.string.generic_error_message, toolbar, !isFinishing());
                            }
                        }
                    });
                } else if (FacebookAuthProvider.PROVIDER_ID.equals(response.getProviderType())) {
                    // Facebook sign-in uses the identity provider's token directly, with no
                    // Firebase token request.
                    loginUseCase.loginWithFacebook(response.getIdpToken());
                } else if (PhoneAuthProvider.PROVIDER_ID.equals(response.getProviderType())) {

                    // Phone sign-in first asks for a name; when the dialog is confirmed, the typed
                    // name is trimmed and sent together with a fresh Firebase ID token.
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            final EditText name = ((AlertDialog) dialog).findViewById(R.id.editText);
                            FirebaseAuth.getInstance().getCurrentUser().getToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(@NonNull Task<GetTokenResult> task) {
                                    if (task.isSuccessful()) {
                                        String idToken = task.getResult().getToken();
                                        loginUseCase.loginWithPhoneNumber(idToken, name.getText().toString().trim());
                                    } else {
                                        ViewHelper.showSnackBar(R.string.generic_error_message, toolbar, !isFinishing());
                                    }
                                }
                            });
                        }
                    };
                    new TextInputDialog().getInfoAsDialog(this, "We just need your name!", onClickListener, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                }
                // Any successful result returns here, so a provider matching none of the three
                // branches does nothing further.
                return;
            }
            // Every failed sign-in clears the session before reporting why.
            logoutUser();
            // Sign in failed
            if (response == null) {
                ViewHelper.showSnackBar(R.string.sign_in_cancelled, toolbar, !isFinishing());
                return;
            }

            // Error code 10 shows the no-connection message; code 20 and every other code show the
            // generic message.
            if (response.getErrorCode() == 10) {
                ViewHelper.showSnackBar(R.string.no_internet_connection, toolbar, !isFinishing());
                return;
            }

            if (response.getErrorCode() == 20) {
                ViewHelper.showSnackBar(R.string.generic_error_message, toolbar, !isFinishing());
                return;
            }
            ViewHelper.showSnackBar(R.string.generic_error_message, toolbar, !isFinishing());
        }
    }

    /**
     * Returns true only when Play services report success; a recoverable error shows the
     * resolution dialog and a non-recoverable one finishes the activity, and both return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The toolbar notification button opens the notification screen for a signed-in user,
     * otherwise login.
     */
    private void setupNotificationClick() {
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loggedIn) {
                    navigator.navigateToNotificationActivity(HomeActivity.this);
                } else {
                    navigateToLogin();
                }
            }
        });
    }

    /**
     * Match widgets call this on tap; it checks signedIn() on the repository, not the cached
     * loggedIn flag.
     */
    @Override
    public void onFragmentInteraction(String matchId, MatchListType type) {
        if (userRepository.signedIn()) {
            // LIVE and CONCLUDED matches open the ongoing-match screen and UPCOMING opens player
            // selection; any other type does nothing.
            switch (type) {
                case LIVE:
                case CONCLUDED:
                    navigateToMatchActivity(matchId);
                    break;
                case UPCOMING:
                    navigateToPlayerSelection(matchId);
                    break;
            }
        } else {
            navigateToLogin();
        }

    }

    /**
     * Shown when the user should be told why storage access is needed; the buttons continue or
     * cancel the pending request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForStorage(final PermissionRequest request) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("We need access to your storage to upload your profile picture")
                .setPositiveButton(R.string.allow_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Called when the user denies the storage request.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForStorage() {
        Toast.makeText(this, "You have denied access to external storage to update profile picture", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when storage access is denied with "don't ask again", so no further prompts appear.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNeverAskForStorage() {
        Toast.makeText(this, "No permission to update profile picture", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dispatcher must see every result so handleUserProfileClick runs after a grant, or the
     * matching denied or never-ask method runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Starts a Branch session with the current intent's data on each start and acts on its link
     * parameters once it is ready.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked
                    try {
                        // A referral is recorded only when the link was actually clicked and
                        // carries "u". That value is kept under LoginUseCase.REFERRED_BY and also
                        // sent as the tracker referrer.
                        if (referringParams.has("+clicked_branch_link") && referringParams.getBoolean("+clicked_branch_link")) {
                            if (referringParams.has("u")) {
                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putInt(LoginUseCase.REFERRED_BY, referringParams.getInt("u"));
                                editor.apply();

                                mTracker.setReferrer(String.valueOf(referringParams.getInt("u")));
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Referral")
                                        .setAction("Started")
                                        .build());

                                // A non-empty referring link also supplies campaign parameters for
                                // one screen-view hit.
                                if (referringParams.has("~referring_link") && !"".equals(referringParams.getString("~referring_link"))) {
                                    mTracker.send(new HitBuilders.ScreenViewBuilder()
                                            .setCampaignParamsFromUrl(referringParams.getString("~referring_link"))
                                            .build());
                                }
                            }

                        }
                        // A link with open set to "match" and a match_id opens that match through
                        // the splash screen and finishes this activity, independent of the
                        // referral block above.
                        if (referringParams.has("open") && "match".equals(referringParams.getString("open"))
                                && referringParams.has("match_id")) {


                            navigator.navigateToSplashMatchActivity(HomeActivity.this, referringParams.getString("match_id"));
                            finish();
                        }
                    } catch (JSONException ignored) {
                    }
                } else {
                    // Session errors are only logged, and no parameters are handled.
                    Log.i("com.obdetor", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Storing the new intent means later getIntent calls, including the data onStart passes to the
     * Branch session, see this link instead of the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    /**
     * Both match screens read the id from the "match_id" extra.
     */
    private void navigateToMatchActivity(String matchId) {
        Intent intent = new Intent(this, OngoingMatchActivity.class);
        intent.putExtra("match_id", matchId);
        startActivity(intent);
    }

    private void navigateToPlayerSelection(String matchId) {
        Intent intent = new Intent(this, UpcomingMatchActivity.class);
        intent.putExtra("match_id", matchId);
        startActivity(intent);
    }

    /**
     * Uploads the cropped image from its local path as the "picture" multipart part, then redraws
     * the header from the returned user.
     */
    private void uploadUserProfile(Uri imageUrl) {
        File file = new File(imageUrl.getPath());
        // The media type is built from the file extension: a file named crop.jpg is sent as
        // image/jpg.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + MimeTypeMap.getFileExtensionFromUrl(file.getName())), file);
        dataApi.uploadUserPicture(
                currentUser.getEmail(),
                currentUser.getAuthenticationToken(),
                currentUser.getId().toString(),
                MultipartBody.Part.createFormData("picture", file.getName(), requestFile))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        updateUserProfileView(user);
                        Toast.makeText(HomeActivity.this, "Your profile is updated", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(HomeActivity.this, "Unable to update your profile picture", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Launches the intro on the very first start only: the preference is read off the main thread,
     * the intro starts on the UI thread, and the flag is written false so later starts skip it.
     */
    private void showIntroForNewUsers() {
        new Thread(new Runnable() {
            public void run() {
                //  Initialize SharedPreferences
                SharedPreferences getPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getBaseContext());

                //  Read whether this is the first start, defaulting to true
                boolean isFirstStart = getPrefs.getBoolean("firstStart", true);

                //  If the activity has never started before...
                if (isFirstStart) {

                    //  Launch app intro
                    final Intent i = new Intent(HomeActivity.this, OnboardingActivity.class);

                    // startActivity is posted to the UI thread because this code is running on the
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(i);
                        }
                    });

                    //  Make a new preferences editor
                    SharedPreferences.Editor e = getPrefs.edit();

                    //  Edit preference to make it false because we don't want this to run again
                    e.putBoolean("firstStart", false);

                    //  Apply changes
                    e.apply();
                }
            }
        }).start();
    }

    /**
     * Exposes the toolbar as the view to anchor messages on; it is null until setupToolbar has
     * run.
     */
    public View getContextView() {
        return toolbar;
    }
}
