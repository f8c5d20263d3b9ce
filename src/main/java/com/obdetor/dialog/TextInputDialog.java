package com.obdetor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.obdetor.R;

/**
 * Asks for one line of text. The positive button's listener finds the EditText through the dialog
 * by its id, R.id.editText.
 */
public class TextInputDialog {

    public AlertDialog getInfoAsDialog(Context context, String title, DialogInterface.OnClickListener onClickListener, int inputType) {
        EditText input = new EditText(context);
        input.setId(R.id.editText);
        input.setInputType(inputType);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.ok, onClickListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
