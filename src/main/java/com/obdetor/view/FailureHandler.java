package com.obdetor.view;

import android.app.Activity;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.utils.ResourceUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Tells the person why a backend call failed, in a snackbar: no connection for a network failure,
 * the backend's own message (a string resource named by ResponseEntity.message) for an HTTP error
 * that carries one, and the generic error otherwise. Every failure is also logged to Crashlytics.
 */
public class FailureHandler {

    /**
     * Shown on the given view, unless the activity is gone or finishing.
     */
    public static void handleFailureResponse(Throwable e, View view, Activity activity) {
        logToCrashlytics(e);
        if (ObjectUtils.isPresent(activity) && !activity.isFinishing() && ObjectUtils.isPresent(view)) {
            ViewHelper.showSnackBarForResponse(messageFor(e, view), view, true, false);
        }
    }

    /**
     * Shown on the activity's content view when showAlert is true.
     */
    public static void handleFailureResponse(Throwable e, Activity activity, boolean showAlert) {
        logToCrashlytics(e);
        if (showAlert && ObjectUtils.isPresent(activity)) {
            View view = activity.findViewById(android.R.id.content);
            ViewHelper.showSnackBarForResponse(messageFor(e, view), view, true, false);
        }
    }

    /**
     * For a response that arrived with an error status.
     */
    public static void handleAPIFailureResponse(Response<ResponseBody> response, View view, boolean showAlert) {
        ViewHelper.showSnackBarForResponse(messageFor(response.errorBody(), view), view, showAlert, false);
    }

    public static void logToCrashlytics(Throwable e) {
        if (ObjectUtils.isPresent(e)) {
            Crashlytics.logException(e);
        }
    }

    private static int messageFor(Throwable e, View view) {
        if (e instanceof IOException) {
            return R.string.no_internet_connection;
        }
        if (e instanceof HttpException && ObjectUtils.isPresent(((HttpException) e).response())) {
            return messageFor(((HttpException) e).response().errorBody(), view);
        }
        return R.string.generic_error_message;
    }

    private static int messageFor(ResponseBody errorBody, View view) {
        try {
            ResponseEntity entity = AndroidApplication.getObjectMapper().readValue(errorBody.string(), ResponseEntity.class);
            return ResourceUtils.getResourceStringId(entity.getMessage(), view.getContext(), R.string.generic_error_message);
        } catch (Exception notAResponseEntity) {
            return R.string.generic_error_message;
        }
    }
}
