/*
 * Offers an app update to the user, based on a server CanUpdateEntity. When an update exists,
 * confirmUpdate builds and shows a dialog comparing the installed and new versions. When none
 * exists and verbose is set, it shows a snackbar instead. Choosing download in the dialog calls
 * startDownload, which hands the download URL and version to DownloadManagerActivity. The held
 * activity supplies the inflater, the dialog context and the window the dialog appears on.
 */
package com.obdetor.usecase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdetor.BuildConfig;
import com.obdetor.R;
import com.obdetor.data.entity.CanUpdateEntity;
import com.obdetor.utils.DownloadManagerActivity;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.ViewHelper;

public class AppUpdateUseCase {

    private Activity activity;

    public AppUpdateUseCase(Activity activity) {
        this.activity = activity;
    }

    public void confirmUpdate(final CanUpdateEntity canUpdateEntity, Boolean verbose) {

        // verbose only matters on the no-update path, so a silent check shows nothing when the app
        // is already current.
        if (canUpdateEntity.getCanUpdate()) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent because the AlertDialog attaches the view itself through
            // setView.
            View dialogView = inflater.inflate(R.layout.diaglog_app_update, null);
            TextView contentText = dialogView.findViewById(R.id.update_content);
            TextView linkText = dialogView.findViewById(R.id.update_link);

            // The first value is the installed build's version name. The other two come from
            // the server entity, and Html.fromHtml renders the <b> and <br /> tags.
            contentText.setText(
                    Html.fromHtml(String.format("You currently have <b>%s</b>" +
                                    " and a new update <b>%s</b>" +
                                    " is available for download. <br /><br />What's new in this update?<br /><br />%s<br /><br />",
                            BuildConfig.VERSION_NAME,
                            canUpdateEntity.getVersionName(),
                            canUpdateEntity.getWhatsNew())));

            linkText.setClickable(true);
            // LinkMovementMethod makes the anchor tag tappable, so it opens the manual download
            // page.
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
            linkText.setText(Html.fromHtml(String.format("If the automatic update does not work, click the link below to install manually:<br /><a href='%s'>%s</a>", canUpdateEntity.getDownloadPage(), canUpdateEntity.getDownloadPage())));

            // The ignore button has no listener, so tapping it only closes the dialog.
            final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle("New Update Available")
                    .setView(dialogView)
                    .setIcon(R.drawable.ic_file_download_white_48dp)
                    .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload(canUpdateEntity);
                        }
                    })
                    .setNegativeButton(R.string.ignore, null).create();

            // Tapping the manual link also hides the dialog, so the dialog does not stay on screen
            // while the page opens.
            linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.hide();
                }
            });

            // The dialog is built first but shown only while the activity is present and not
            // finishing.
            if (!ObjectUtils.isPresent(activity) || activity.isFinishing()) {
                return;
            }

            // Showing can still fail if the activity's window is gone; those two exceptions are
            // swallowed, and the prompt is skipped.
            try {
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // ignore exception
            } catch (IllegalStateException e) {
                // ignore exception
            }
        } else if (verbose) {
            ViewHelper.showSnackBar(R.string.latest_version_already, activity.findViewById(android.R.id.content), !activity.isFinishing());
        }
    }

    /**
     * Uses getDownloadUrl for the automatic download, while the dialog's manual link uses
     * getDownloadPage.
     */
    private void startDownload(CanUpdateEntity canUpdateEntity) {
        Intent downloadIntent = new Intent(activity, DownloadManagerActivity.class);
        downloadIntent.putExtra("url", canUpdateEntity.getDownloadUrl());
        downloadIntent.putExtra("version", canUpdateEntity.getVersionName());
        activity.startActivity(downloadIntent);
    }
}
