/*
 * Keeps the device's Firebase messaging token in the default shared preferences and registers the
 * device with the backend for the stored user. sendTokenToServer is the entry point: it reads the
 * current token and instance id, saves both, and calls sendToken only when the user model has an
 * id. sendToken builds a UserDevice from the token, user id, this build and the device's hardware
 * fields, then posts it through the API on a new thread with results delivered on the main thread.
 * The outcome is only logged; nothing is retried or stored.
 */
package com.obdetor.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obdetor.AndroidApplication;
import com.obdetor.BuildConfig;
import com.obdetor.api.API;
import com.obdetor.data.entity.User;
import com.obdetor.models.UserDevice;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class FCMService {

    private API api;
    private UserRepository userRepository;

    public FCMService() {
        this.api = AndroidApplication.getAPI();
        this.userRepository = new UserRepository();
    }

    /**
     * Both values are saved before the user check, so the preferences hold the latest token even
     * when no user id is present and nothing is sent.
     */
    public void sendTokenToServer(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        User userModel = userRepository.getUserModel();
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        String token = instance.getToken();
        Log.d("com.obdetor", "Refreshed token: " + token);
        // Two separate edits, each applied asynchronously; callers cannot rely on the values being
        // on disk when this method returns.
        sp.edit().putString(SharedPreferencesConstants.FCM_TOKEN, token).apply();
        sp.edit().putString(SharedPreferencesConstants.FCM_INSTANCE_ID, instance.getId()).apply();
        // A user model without an id means no signed-in user to attach the device to, so the token
        // stays only in preferences.
        if (ObjectUtils.isPresent(userModel.getId())) {
            sendToken(token, instance.getId());
        }
    }

    /**
     * Reads the user model again, so the email and authentication token match the user at send
     * time. The device is registered with this build's version code.
     */
    private void sendToken(String token, String instanceId) {
        User userModel = userRepository.getUserModel();
        UserDevice device = new UserDevice(token, userModel.getId(), BuildConfig.VERSION_CODE, Build.VERSION.SDK_INT, Build.BRAND, Build.PRODUCT, Build.MODEL, instanceId);
        // The request runs on a fresh thread and its callbacks on the main thread; the returned
        // subscription is not kept, so it cannot be cancelled from here.
        api.createUserDevice(userModel.getEmail(), userModel.getAuthenticationToken(), device)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody wrapper) {
                    Log.i("com.obdetor", "Token sent to server successfully");
                }

                @Override
                public void onError(Throwable e) {
                    // Failures end here with a log line; the token is not resent until
                    // sendTokenToServer is called again.
                    Log.i("com.obdetor", "Token sending failed");
                    Log.i("com.obdetor", e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }

}
