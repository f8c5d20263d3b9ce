/*
 * Shows a centred popup with a given message and an okay button that closes it. showPopup sizes
 * and displays the window over rootView, then showText fills in the text and wires the button.
 */
package com.obdetor.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdetor.R;

public class SimpleTextPopup extends PopupWindow {
    private Context context;
    private String text;
    private View popupView;
    private ViewGroup rootView;
    public SimpleTextPopup(Context context, String text, ViewGroup rootView) {
        super(context);
        this.context = context;
        this.text = text;
        this.rootView = rootView;
    }

    public void showPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.popup_simple_text, rootView, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.setElevation(0.5f);
        }
        this.setAnimationStyle(-1);


        // If need to make the popup focusable then use this
        this.setFocusable(true);
        this.setTouchable(true);
        // Width is 85% of the screen, so 1080 pixels give 918. Height wraps the content, so it
        // follows the length of the text.
        float widthDimen = context.getResources().getDisplayMetrics().widthPixels * 0.85f;

        int width = Float.valueOf(widthDimen).intValue();
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(popupView);
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        showText();
    }

    private void showText() {
        // Views are looked up in popupView, so showText only works after showPopup has inflated
        // it; the text is set after the window is already shown.
        TextView textView = popupView.findViewById(R.id.popup_text);
        Button okay = popupView.findViewById(R.id.btn_okay);
        textView.setText(text);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The okay button is the only way this class closes the popup; nothing here
                // dismisses it automatically.
                dismiss();
            }
        });
    }
}
