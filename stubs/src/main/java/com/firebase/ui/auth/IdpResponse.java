// Stand-in for FirebaseUI Auth's sign-in response, carried in the result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_PROVIDER = "idp_provider";
    static final String EXTRA_TOKEN = "idp_token";
    static final String EXTRA_ERROR = "idp_error";
    private final String providerType;
    private final String idpToken;
    private final int errorCode;

    private IdpResponse(String providerType, String idpToken, int errorCode) {
        this.providerType = providerType;
        this.idpToken = idpToken;
        this.errorCode = errorCode;
    }

    /** Null when the flow was left without an answer (cancelled). */
    public static IdpResponse fromResultIntent(Intent data) {
        // Reads separate extras, where the real method reads one parcelled response from the
        // intent.
        if (data == null || !(data.hasExtra(EXTRA_PROVIDER) || data.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        return new IdpResponse(data.getStringExtra(EXTRA_PROVIDER), data.getStringExtra(EXTRA_TOKEN),
                data.getIntExtra(EXTRA_ERROR, 0));
    }

    public String getProviderType() {
        return providerType;
    }

    public String getIdpToken() {
        return idpToken;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
