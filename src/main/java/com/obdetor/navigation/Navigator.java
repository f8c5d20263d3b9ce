/*
 * Starts the app's screens from a Context or Activity: payment, profile, notifications, home, the
 * three match screens and the sign-in flow. Methods taking a Context do nothing when it is null,
 * while those taking an Activity use it directly. Match screens receive the id as an Intent extra,
 * and the upcoming and ongoing screens also get it as a MatchParcel.
 */
package com.obdetor.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdetor.R;
import com.obdetor.activity.HomeActivity;
import com.obdetor.activity.MatchSplashActivity;
import com.obdetor.activity.NotificationActivity;
import com.obdetor.activity.OngoingMatchActivity;
import com.obdetor.activity.PaymentActivity;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.activity.UserProfileActivity;
import com.obdetor.models.parcels.MatchParcel;
import com.obdetor.repository.UserRepository;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.AuthUI.IdpConfig;

import java.util.Arrays;

public class Navigator {

    /**
     * Request code passed to startActivityForResult for sign-in; the calling activity gets it back
     * in onActivityResult to recognise the sign-in result.
     */
    public static final int RC_SIGN_IN = 123;

    public void navigateToPaymentActivity(Context context) {
        if (context != null) {
            context.startActivity(PaymentActivity.getCallingIntent(context));
        }
    }

    /**
     * Builds a Firebase UI sign-in intent offering Google, Facebook (asking for the user_friends
     * permission) and phone sign-in, with Smart Lock on and links to terms and privacy pages. It
     * then starts that intent for a result under RC_SIGN_IN.
     */
    public void navigateToFirebaseLogin(Activity activity) {
        // Choose authentication providers
        IdpConfig facebookIdp = new IdpConfig.Builder("facebook.com")
                .setPermissions(Arrays.asList("user_friends"))
                .build();
        // Create and launch sign-in intent
        activity.startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(Arrays.asList(
                                new IdpConfig.Builder("google.com").build(),
                                facebookIdp,
                                new IdpConfig.Builder("phone").build()
                        ))
                        .setIsSmartLockEnabled(true)
                        .setTosUrl("https://app.sportsapp.example/terms-and-conditions")
                        .setPrivacyPolicyUrl("https://app.sportsapp.example/privacy")
                        .setTheme(R.style.DefaultTheme)
                        .build(),
                RC_SIGN_IN);
    }

    /**
     * Show user profile
     */
    public void navigateToUserProfile(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, UserProfileActivity.class));
        }
    }

    public void navigateToNotificationActivity(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, NotificationActivity.class));
        }
    }

    /**
     * A fresh UserRepository is made on each call. When signedIn reports false, the activity is
     * replaced by the home screen; otherwise nothing happens.
     */
    public void redirectToHomeActivityIfNotSignedIn(Activity activity) {
        UserRepository userRepository = new UserRepository();
        if(!userRepository.signedIn()) {
            navigateToHomeActivity(activity);
        }
    }

    public void navigateToHomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing the current activity means back does not return to it after moving home.
        activity.finish();
    }

    public void navigateToSplashMatchActivity(Activity activity, String matchId) {
        Intent intent = new Intent(activity, MatchSplashActivity.class);
        // Only the raw string is passed here, so no parse happens and a non-numeric id does not
        // throw at this point.
        intent.putExtra("match_id", matchId);
        activity.startActivity(intent);
    }

    /**
     * matchId must parse as a long, otherwise Long.valueOf throws before anything starts. The id
     * is sent twice: as a MatchParcel under "match" and as the raw string under "match_id".
     */
    public void navigateToUpcomingMatchActivity(Activity activity, String matchId) {
        Intent intent = new Intent(activity, UpcomingMatchActivity.class);
        intent.putExtra("match", new MatchParcel(Long.valueOf(matchId)));
        intent.putExtra("match_id", matchId);
        activity.startActivity(intent);
    }

    /**
     * This sends the same extras as navigateToUpcomingMatchActivity, so the same rule applies: a
     * matchId that is not a valid long throws before the activity starts.
     */
    public void navigateToOngoingMatchActivity(Activity activity, String matchId) {
        Intent intent = new Intent(activity, OngoingMatchActivity.class);
        intent.putExtra("match", new MatchParcel(Long.valueOf(matchId)));
        intent.putExtra("match_id", matchId);
        activity.startActivity(intent);
    }
}
