/*
 * Downloads an update APK from the launching intent's "url" extra into the public Downloads
 * folder, then starts the system installer on it. onCreate runs the storage permission check
 * through the dispatcher, which calls downloadUpdate once write access is held or granted, or a
 * denial callback that shows the URL for manual download. downloadUpdate enqueues the request with
 * DownloadManager and registers a receiver that waits for that one download id. onDestroy
 * unregisters the receiver if it is still held. The installer intent depends on API level: Oreo
 * and up use ACTION_INSTALL_PACKAGE, Nougat uses ACTION_VIEW, both with a FileProvider URI, and
 * older versions pass a plain file URI.
 */
package com.obdetor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.obdetor.BuildConfig;
import com.obdetor.R;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DownloadManagerActivity extends Activity {

  /**
   * Status line that the failure and permission-denied paths fill with the download URL.
   */
  TextView downloadText;
  /**
   * Registered while the update downloads; let go once it is handled or the screen is destroyed.
   */
  BroadcastReceiver downloadReceiver;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_update);
    // The view must be bound before the permission check starts, since the denial and failure
    // paths write to it.
    downloadText = findViewById(R.id.download_text);
    DownloadManagerActivityPermissionsDispatcher.downloadUpdateWithPermissionCheck(this);
  }

  @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public void downloadUpdate() {

    final DownloadManager downloadManager =
        (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

    // The trailing slash lets the file name be appended directly to the folder path.
    String downloadsPath = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS).toString() + "/";

    final String finalDestination = downloadsPath + "obdetor.apk";
    String finalDestinationUri = "file://" + finalDestination;

    Uri uri = Uri.parse(finalDestinationUri);

    // Removes an APK left from an earlier run, so the installer opens only the file fetched now at
    // finalDestination.
    File file = new File(finalDestination);
    if (file.exists()) file.delete();

    // Source address and description come from the launching intent's "url" and "version" extras.
    DownloadManager.Request request =
        new DownloadManager.Request(
            Uri.parse(this.getIntent().getStringExtra("url")));

    request.setDestinationUri(uri)
        .setTitle("Updating ObdeTor")
        .setDescription(this.getIntent().getStringExtra("version"));

    // The id is kept final so the receiver can match completion broadcasts against it.
    final long downloadId = downloadManager.enqueue(request);

    // Once the download finishes, hand the APK to the installer
    registerReceiver(downloadReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
          // Other downloads of the app finish here too; only this one is handled.
          if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
          }
          // Clearing the field first keeps onDestroy from unregistering again, which would throw
          // for a receiver that is no longer registered.
          downloadReceiver = null;
          // If the download record is gone, moveToFirst is false and the download is treated as
          // failed.
          Cursor download = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
          boolean successful = download.moveToFirst()
              && download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
          download.close();
          // A failed download leaves no file to install: the screen tells where to get it.
          if (!successful) {
            unregisterReceiver(this);
            downloadText.setText(String.format(
                getString(R.string.update_download_failed), getIntent().getStringExtra("url")));
            return;
          }

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri apkURI = FileProvider.getUriForFile(
                context, BuildConfig.APPLICATION_ID + ".provider", new File(finalDestination));

            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // Without this flag the installer could not read the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            install.setData(apkURI);
            startActivity(install);
            // Unregister before finish so the screen closes with no receiver left behind.
            unregisterReceiver(this);
            finish();

          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri apkURI = FileProvider.getUriForFile(
                context, BuildConfig.APPLICATION_ID + ".provider", new File(finalDestination));

            Intent installApp = new Intent(Intent.ACTION_VIEW);
            installApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            installApp.setData(apkURI);
            startActivity(installApp);
            unregisterReceiver(this);
            finish();

          } else {

            // Pre-Nougat installers accept the file URI directly; the MIME type marks it as a
            // package archive.
            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(promptInstall);
            unregisterReceiver(this);
            finish();

          }

      }
    }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only unregister when the download is still pending; the receiver nulls this field once it
    // runs.
    if (downloadReceiver != null) {
      unregisterReceiver(downloadReceiver);
    }
  }

  @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  void onNeverAskAgain() {
    showDownloadUrl();
  }

  private void showDownloadUrl() {
    downloadText.setText(String.format(
        getString(R.string.storage_permission_denied), this.getIntent().getStringExtra("url")));
  }


  @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  void onStorageDenied() {
    showDownloadUrl();
  }

  @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  void showRationaleForStorage(final PermissionRequest request) {
    showRationale(request);
  }

  /**
   * A dialog that cannot be dismissed forces a choice: allow asks the system again, deny routes to
   * onStorageDenied.
   */
  void showRationale(final PermissionRequest request) {
    new AlertDialog.Builder(this)
        .setPositiveButton(R.string.allow_permission,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
              }
            })
        .setNegativeButton(R.string.deny_permission,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(@NonNull DialogInterface dialog, int which) {
                request.cancel();
              }
            })
        .setCancelable(false)
        .setMessage(R.string.storage_permission)
        .show();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding is required, or a granted permission would never start downloadUpdate.
    DownloadManagerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

}
