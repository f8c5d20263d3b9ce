/*
 * Routes the storage permission flow for DownloadManagerActivity. With write access already held
 * it calls downloadUpdate at once; otherwise it shows the activity's rationale or asks the system
 * directly. The request result is then mapped onto the activity's download, never-ask-again or
 * denied callback. A rationale answer reaches the activity through a request object that holds it
 * weakly.
 */
package com.obdetor.utils;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DownloadManagerActivityPermissionsDispatcher {
  /**
   * Request code used both when asking and when matching the result.
   */
  private static final int REQUEST_DOWNLOADUPDATE = 0;

  private static final String[] PERMISSION_DOWNLOADUPDATE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private DownloadManagerActivityPermissionsDispatcher() {
  }

  static void downloadUpdateWithPermissionCheck(DownloadManagerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADUPDATE)) {
      target.downloadUpdate();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADUPDATE)) {
      target.showRationaleForStorage(new DownloadManagerActivityDownloadUpdatePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADUPDATE, REQUEST_DOWNLOADUPDATE);
    }
  }

  static void onRequestPermissionsResult(DownloadManagerActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADUPDATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downloadUpdate();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADUPDATE)) {
          target.onNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
        break;
      // Results for other request codes are ignored here.
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale answer does not keep a destroyed screen
   * alive; if it has been collected, proceed and cancel do nothing.
   */
  private static final class DownloadManagerActivityDownloadUpdatePermissionRequest implements PermissionRequest {
    private final WeakReference<DownloadManagerActivity> weakTarget;

    private DownloadManagerActivityDownloadUpdatePermissionRequest(DownloadManagerActivity target) {
      this.weakTarget = new WeakReference<DownloadManagerActivity>(target);
    }

    @Override
    public void proceed() {
      DownloadManagerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADUPDATE, REQUEST_DOWNLOADUPDATE);
    }

    @Override
    public void cancel() {
      DownloadManagerActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }
}
