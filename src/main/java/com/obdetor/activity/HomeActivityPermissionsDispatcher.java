/*
 * Gates the activity's profile-click action behind the storage read permission. The
 * WithPermissionCheck entry runs handleUserProfileClick at once if the permission is granted.
 * Otherwise it either shows the activity's rationale with a request object or asks the system
 * directly. The activity must forward its permission result to onRequestPermissionsResult, which
 * re-runs the action on grant or shows the never-ask or denied message.
 */
package com.obdetor.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's result back to this action; results with any other code
   * are ignored.
   */
  private static final int REQUEST_HANDLEUSERPROFILECLICK = 1;

  private static final String[] PERMISSION_HANDLEUSERPROFILECLICK = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void handleUserProfileClickWithPermissionCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEUSERPROFILECLICK)) {
      target.handleUserProfileClick();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEUSERPROFILECLICK)) {
        target.showRationaleForStorage(new HomeActivityHandleUserProfileClickPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_HANDLEUSERPROFILECLICK, REQUEST_HANDLEUSERPROFILECLICK);
      }
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_HANDLEUSERPROFILECLICK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleUserProfileClick();
      } else {
        // No rationale after a denial means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEUSERPROFILECLICK)) {
          target.showNeverAskForStorage();
        } else {
          target.showDeniedForStorage();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class HomeActivityHandleUserProfileClickPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<HomeActivity> weakTarget;

    private HomeActivityHandleUserProfileClickPermissionRequest(HomeActivity target) {
      this.weakTarget = new WeakReference<HomeActivity>(target);
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_HANDLEUSERPROFILECLICK, REQUEST_HANDLEUSERPROFILECLICK);
    }

    @Override
    public void cancel() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
