package com.obdetor.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's AppCompat base for screens with their own toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
