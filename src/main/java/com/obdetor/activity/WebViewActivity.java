/*
 * Shows the page named by the intent's url extra in a WebView, titled by the title extra, with the
 * activity's context wrapped for Calligraphy.
 */
package com.obdetor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.obdetor.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView view = findViewById(R.id.webView);
        // String.valueOf turns a missing extra into the text "null", so the view then loads "null"
        // and the title reads "null".
        view.loadUrl(String.valueOf(getIntent().getStringExtra("url")));
        setTitle(String.valueOf(getIntent().getStringExtra("title")));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
