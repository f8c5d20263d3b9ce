/*
 * Checks that the navigation drawer header renders the signed-in user's profile and level, and
 * that tapping the header picture runs the permission, crop and upload chain. The header is
 * fetched through SignInTest.header and read with the text helper, each test first waiting until
 * it is filled. The picture test passes one intent along the chain. The home screen's crop intent
 * opens CropImageActivity, whose result is handed back to the home screen, and the upload is then
 * confirmed in the backend store.
 */
package com.obdetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdetor.AppTest;
import com.obdetor.R;
import com.obdetor.data.entity.User;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 5 and 6: the drawer header from the profile, and a new profile picture. */
public class DrawerHeaderTest extends AppTest {

    /**
     * Reads a header TextView by id as a plain string; a missing id or a view of another type
     * fails with an exception, not an assertion message.
     */
    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheProfileWithTheLevelProgress() {
        signIn("kavya@example.com");
        HomeActivity home = startHome();
        // The wait needs user_xp to be non-empty as well as the header to be present, so the
        // assertions read filled fields, not blank ones.
        settleUntil(() -> SignInTest.header(home) != null && text(SignInTest.header(home), R.id.user_xp).length() > 0);
        View header = SignInTest.header(home);
        assertEquals("kavya", text(header, R.id.user_name));
        assertEquals("100", text(header, R.id.user_deposit_credits));
        assertEquals("0", text(header, R.id.user_winning_credits));
        assertEquals("20", text(header, R.id.user_bonus_credits));
        assertEquals("LEVEL 1", text(header, R.id.user_level));
        assertEquals("Rookie", text(header, R.id.user_level_name));
        assertEquals("LEVEL 2 - Amateur", text(header, R.id.next_level));
        // At level 1 the progress bar runs on a scale of 100, and its container stays visible
        // below level 10.
        assertEquals(100, ((ProgressBar) header.findViewById(R.id.level_progress)).getMax());
        assertEquals(View.VISIBLE, header.findViewById(R.id.level_progress_container).getVisibility());
    }

    @Test
    public void fromLevelTenTheProgressIsHidden() {
        User user = signIn("veteran@example.com");
        // 40000 experience points put the user at level 10, where the header hides the progress
        // container; the points show with a grouping comma as 40,000.
        backend.store().user(user.getId()).put("experience_points", 40000);
        HomeActivity home = startHome();
        settleUntil(() -> SignInTest.header(home) != null && text(SignInTest.header(home), R.id.user_level).length() > 0);
        View header = SignInTest.header(home);
        assertEquals("LEVEL 10", text(header, R.id.user_level));
        assertEquals("40,000", text(header, R.id.user_xp));
        assertEquals(View.GONE, header.findViewById(R.id.level_progress_container).getVisibility());
    }

    @Test
    public void aNewPictureIsCroppedSquareUploadedAndShown() throws Exception {
        User user = signIn("pic@example.com");
        HomeActivity home = startHome();
        settleUntil(() -> SignInTest.header(home) != null);
        View picture = SignInTest.header(home).findViewById(R.id.user_picture);

        // Without the permission the dispatcher asks for it; granted, the cropper opens.
        picture.performClick();
        // The click does not open the cropper directly; it first requests READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; the permission is also granted on
        // the shadow application, and the home screen then starts the cropper for a result.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, new Intent(cropIntent)).setup().get();
        // A 300 by 200 PNG in the cache directory is returned as the image picked by the cropper's
        // own picker request.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        Bitmap square = android.graphics.BitmapFactory.decodeFile(cropped.getPath());
        // The square crop keeps the shorter side, so 300 by 200 becomes 200 by 200.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // Returning the cropper's result to the home screen under the original crop intent starts
        // the upload, announced by a toast; the wait ends once the store has a picture_medium for
        // the user.
        shadowOf(home).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("Updating your profile picture", ShadowToast.getTextOfLatestToast());
        settleUntil(() -> backend.store().user(user.getId()).hasNonNull("picture_medium"));
        assertTrue(backend.store().user(user.getId()).get("picture_medium").asText().contains("/pictures/"));
    }

    @Test
    public void aDeniedPermissionSaysSo() {
        signIn("nopic@example.com");
        HomeActivity home = startHome();
        settleUntil(() -> SignInTest.header(home) != null);
        SignInTest.header(home).findViewById(R.id.user_picture).performClick();
        // Grant result -1 is PackageManager.PERMISSION_DENIED, and unlike the picture test nothing
        // is granted on the shadow application.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        // Denied with no rationale due: the person chose not to be asked again.
        assertEquals("No permission to update profile picture", ShadowToast.getTextOfLatestToast());
    }
}
