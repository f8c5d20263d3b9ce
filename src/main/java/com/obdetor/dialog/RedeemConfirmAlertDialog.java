/*
 * A DialogFragment that shows the text passed as its "message" argument and reports OK to its host
 * activity through RedeemConfirmAlertListener. The host must implement that interface, or the cast
 * in onCreateDialog throws ClassCastException. The arguments must be set before the dialog is
 * built.
 */
package com.obdetor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obdetor.R;

/**
 * Shows the "message" argument; OK calls the host activity's onDialogPositiveClick, cancel only
 * closes.
 */
public class RedeemConfirmAlertDialog extends DialogFragment {

    public interface RedeemConfirmAlertListener {
        void onDialogPositiveClick(DialogFragment dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast runs each time the dialog is built, so after recreation the listener is the new
        // host activity.
        final RedeemConfirmAlertListener listener = (RedeemConfirmAlertListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes this fragment so the host can tell which dialog was confirmed.
                        listener.onDialogPositiveClick(RedeemConfirmAlertDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
