package com.obdetor.api;

import com.obdetor.AndroidApplication;
import com.obdetor.R;

import java.util.Locale;

/**
 * Web pages the app opens: the site's rules and download pages, and the backend's payment page.
 */
public class Urls {
    private static final String WEB_URL = "https://app.sportsapp.example";

    public static String rulesUrl() {
        return WEB_URL + "/rules";
    }

    public static String appShareUrl() {
        return WEB_URL + "/download";
    }

    /**
     * The postfix picks the payment variant, e.g. "_paytm" gives payments/new_paytm.
     */
    public static String makePaymentUrl(String postfix, String userId, Integer amount) {
        return String.format(Locale.US, "%spayments/new%s?user_id=%s&amount=%d",
                AndroidApplication.context.getString(R.string.base_url), postfix, userId, amount);
    }
}
