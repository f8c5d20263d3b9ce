/*
 * Shows the user's referral link and offers two ways to share it: copy it to the clipboard or send
 * it through the system share sheet. onCreate loads the stored user and fills the read-only field
 * with a URL built from the user's id. The two buttons call copyUrlToClipboard and inviteFriends,
 * and both rebuild the same URL with getReferralUrl. On resume, the screen is reported to Google
 * Analytics.
 */
package com.obdetor.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.User;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.ViewHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReferralActivity extends AppCompatActivity {

    @BindView(R.id.referral_url)
    EditText referralUrl;
    @BindView(R.id.copy_to_clipboard)
    Button copyToClipboard;
    @BindView(R.id.invite_friends)
    Button inviteFriends;

    User userModel;
    UserRepository userRepository;

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referral);

        userRepository = new UserRepository();

        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_include);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must run before referralUrl is used on the next lines; until then the view
        // fields are null.
        ButterKnife.bind(this);
        // getReferralUrl and inviteFriends both read this user, so it has to be loaded before the
        // field is filled.
        userModel = userRepository.getUserModel();
        referralUrl.setText(getReferralUrl());

        AndroidApplication application = (AndroidApplication) getApplication();
        mTracker = application.getDefaultTracker();
    }

    /**
     * Inserts the user id's string form into a fixed link template, so every call for the same
     * user gives the same URL.
     */
    private String getReferralUrl() {
        return String.format(Locale.getDefault(), "https://go.app.example/join?u=%s", userModel.getId().toString());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Called when the activity is visible. Inform google analytics that this screen is opened
     */
    @Override
    protected void onResume() {
        super.onResume();

        mTracker.setScreenName("Image~ReferralActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.copy_to_clipboard)
    public void copyUrlToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip is labelled "referral_url" and holds only the plain URL text.
        ClipData clip = ClipData.newPlainText("referral_url", getReferralUrl());
        clipboard.setPrimaryClip(clip);
        // Passes true, so the copied notice is shown without checking whether the activity is
        // finishing.
        ViewHelper.showSnackBar(R.string.url_copied, referralUrl, true);
    }

    @OnClick(R.id.invite_friends)
    public void inviteFriends() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Fills the share template with the user's name first and the referral URL second, in that
        // order.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.referral_friends_share), userModel.getName(), getReferralUrl()));
        sendIntent.setType("text/plain");
        // Wrapping the intent in a chooser shows the app picker on every share rather than reusing
        // a default app.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.invite_friends)));
    }
}
