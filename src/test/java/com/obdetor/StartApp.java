package com.obdetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;

import io.branch.referral.Branch;
import standin.backend.StandInBackend;
import standin.branch.StandInBranchServer;

/**
 * Starts the app as a device does: the manifest's launcher intent, under Robolectric, against the
 * stand-in backend (started here unless one already runs on the base_url port). It lets the main
 * looper settle, prints the visible texts of each screen that opens and writes screenshots to
 * target/. A link given as -Dlink=... is the launch intent's data, as when a tapped link opens
 * the app. Run by the README's start command; left out of the test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            StandInBackend.start(8089);
        } catch (BindException alreadyRunning) {
            System.out.println("Using the stand-in backend already running on port 8089");
        }
        // -Daccount=... starts signed in as that account, as after a sign-in on an earlier run.
        if (System.getProperty("account") != null) {
            AppTest.signIn(System.getProperty("account"));
        }
        // Branch's SDK reaches its server through this hook, as a device's network would.
        Branch.getInstance().setBranchRemoteInterface(new StandInBranchServer());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        launch.setClassName(RuntimeEnvironment.getApplication(), launcher);
        // A tapped link opens the app with the link as the launch intent's data.
        if (System.getProperty("link") != null) {
            launch.setData(Uri.parse(System.getProperty("link")));
        }
        Activity home = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        settle();
        show(home, "home");
        follow(home);
    }

    /** Opens each screen that the given one started, and the screens those start, in turn. */
    static void follow(Activity from) throws Exception {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            show(opened, opened.getClass().getSimpleName());
            follow(opened);
        }
    }

    /** Runs the main looper, with its clock, while the backend calls come back on it. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            AppTest.idle(100);
        }
    }

    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
