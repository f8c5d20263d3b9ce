package com.obdetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.obdetor.activity.HomeActivity;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.navigation.Navigator;
import com.obdetor.data.entity.IdTokenDto;
import com.obdetor.data.entity.User;
import com.obdetor.repository.UserRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.branch.referral.Branch;
import standin.backend.StandInBackend;
import standin.branch.StandInBranchServer;

/**
 * Runs each test against a freshly seeded stand-in backend on the base_url port, with the app's
 * own Application, activities and repositories.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(8089);
        // Branch's SDK reaches its server through this hook, as a device's network would.
        Branch.getInstance().setBranchRemoteInterface(new StandInBranchServer());
        // ButterKnife's click debounce re-enables clicks through a posted runnable, which a
        // test's end can drop: every test starts with clicks enabled.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Onboarding has its own test; the others start past it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstStart", false).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Each test starts the app's process afresh: Branch's SDK keeps its session in statics. */
    @After
    public void forgetBranchSession() throws Exception {
        String[][] statics = {{"Branch", "branchReferral_"}, {"Branch", "isActivityLifeCycleCallbackRegistered_"},
                {"PrefHelper", "prefHelper_"}, {"ServerRequestQueue", "SharedInstance"}, {"DeviceInfo", "thisInstance_"}};
        for (String[] name : statics) {
            Field field = Class.forName("io.branch.referral." + name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    /** Runs the main looper, and the backend calls that post to it, until the condition holds. */
    protected static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        idle(50);
    }

    protected static void settle() {
        for (int i = 0; i < 12; i++) {
            idle(50);
        }
    }

    protected static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs in as the backend knows the account, and keeps the user row as the app does. */
    protected static User signIn(String account) {
        User user = AndroidApplication.getAPI().createGoogleUser(new IdTokenDto("google.com:" + account, "com.obdetor.free", null)).blockingFirst();
        new UserRepository().createUser(user);
        return user;
    }

    protected static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    protected static UpcomingMatchActivity openUpcoming(String matchId) {
        HomeActivity home = startHome();
        new Navigator().navigateToUpcomingMatchActivity(home, matchId);
        UpcomingMatchActivity match = startNext(home, UpcomingMatchActivity.class);
        settle();
        return match;
    }

    /** Taps the item with this text in the shown popup menu. */
    protected static void pickFromPopup(String item) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView list = root instanceof ViewGroup ? findList((ViewGroup) root) : null;
            if (list != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (item.equals(list.getAdapter().getItem(i).toString())) {
                        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no popup item " + item);
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
                return findList((ViewGroup) child);
            }
        }
        return null;
    }

    /** The activity the given one started last, built and resumed. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the snackbar shown last, or null. */
    protected static String snackbarText(Activity activity) {
        View found = findSnackbarText(activity.getWindow().getDecorView());
        return found == null ? null : ((TextView) found).getText().toString();
    }

    private static View findSnackbarText(View view) {
        if (view.getId() == R.id.snackbar_text) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findSnackbarText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull on the list, as the layout hands it to its refresh listener. */
    protected static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A window beside the activity's (a popup) that holds a view with this id, or null. */
    protected static View windowWith(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.findViewById(id) != null && root.isShown()) {
                return root;
            }
        }
        return null;
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
