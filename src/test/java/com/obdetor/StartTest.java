package com.obdetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdetor.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStarts() {
        assertNotNull(AndroidApplication.getAPI());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNotNull(controller.get().findViewById(R.id.pager));
    }
}
