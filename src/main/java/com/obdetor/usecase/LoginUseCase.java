/*
 * Runs sign-in and sign-out for HomeActivity. Each login method sends a provider token to the
 * backend API, together with the referring user read from shared preferences. The request runs on
 * a new thread, and its result is handled on the main thread. A returned User goes through
 * createUser, which stores it locally, registers the FCM token, records a Branch signup event and
 * reloads the activity. Any error shows a generic snackbar, and logoutUser signs out of AuthUI and
 * then reloads the activity.
 */
package com.obdetor.usecase;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.obdetor.AndroidApplication;
import com.obdetor.BuildConfig;
import com.obdetor.R;
import com.obdetor.activity.HomeActivity;
import com.obdetor.data.entity.AccessTokenDto;
import com.obdetor.data.entity.IdTokenDto;
import com.obdetor.data.entity.PhoneUserDto;
import com.obdetor.data.entity.User;
import com.obdetor.fcm.FCMService;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.ViewHelper;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.branch.referral.Branch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginUseCase {

    private HomeActivity homeActivity;
    SharedPreferences sharedPreferences;
    private FCMService fcmService;
    /**
     * Shared-preferences key for the referring user's id, read as an int by getReferredByUser.
     */
    public static final String REFERRED_BY = "referredBy";

    public LoginUseCase(HomeActivity homeActivity) {
        fcmService = new FCMService();
        this.homeActivity = homeActivity;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeActivity);
    }

    /**
     * Google login sends the ID token and the application id; onComplete does nothing, because
     * onNext has already handled the user.
     */
    public void loginWithGoogle(String idToken) {

        AndroidApplication.getAPI().createGoogleUser(new IdTokenDto(idToken, BuildConfig.APPLICATION_ID, getReferredByUser()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<User>() {

                    @Override
                    public void onError(Throwable t) {
                        ViewHelper.showSnackBar(R.string.generic_error_message, homeActivity.getContextView(), !homeActivity.isFinishing());
                    }

                    @Override
                    public void onComplete() { }

                    @Override
                    public void onNext(User user) {
                        createUser(user);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}
                });
    }

    /**
     * Facebook login sends the access token and referrer but, unlike the Google and phone paths,
     * no application id.
     */
    public void loginWithFacebook(String accessToken){
        AndroidApplication.getAPI().createFacebookUser(new AccessTokenDto(accessToken, getReferredByUser()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(User user) {
                        createUser(user);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ViewHelper.showSnackBar(R.string.generic_error_message, homeActivity.getContextView(), !homeActivity.isFinishing());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Phone login sends the ID token together with the phone number, application id and referrer.
     */
    public void loginWithPhoneNumber(String idToken, String phoneNumber){
        AndroidApplication.getAPI().createPhoneUser(new PhoneUserDto(idToken, phoneNumber, BuildConfig.APPLICATION_ID, getReferredByUser()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(User user) {
                        createUser(user);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ViewHelper.showSnackBar(R.string.generic_error_message, homeActivity.getContextView(), !homeActivity.isFinishing());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    public void logoutUser() {
        // The activity reloads once the sign-out task completes, whatever the task's outcome.
        AuthUI.getInstance().signOut(homeActivity).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                homeActivity.reloadActivity();
            }
        });
    }

    /**
     * -1 is the default for a missing key and maps to null; for example, a stored 42 is sent as
     * 42, and no stored value sends null.
     */
    private Integer getReferredByUser(){
        int referredByUser = sharedPreferences.getInt(REFERRED_BY, -1);

        return (referredByUser == -1) ? null : referredByUser;
    }

    /**
     * The user row is written before reloadActivity runs, so it exists by the time the activity
     * reloads.
     */
    private void createUser(User user){
        // UserRepository skips the insert if this email is already stored.
        new UserRepository().createUser(user);
        fcmService.sendTokenToServer(homeActivity);
        Branch.getInstance(AndroidApplication.context).userCompletedAction("signup");
        homeActivity.reloadActivity();
    }
}
