// Stand-in for FirebaseUI Auth (a sign-in service, not rebuilt): the sign-in intent opens
// SignInActivity, which offers the asked providers and answers as the real flow does.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Clears the user at once; the real call also signs out of the identity providers.
     */
    public Task<Void> signOut(Activity activity) {
        FirebaseAuth.getInstance().setCurrentUser(null);
        return Tasks.forResult(null);
    }

    public static class IdpConfig {
        final String providerId;
        final Bundle params;

        IdpConfig(String providerId, Bundle params) {
            this.providerId = providerId;
            this.params = params;
        }

        public static class Builder {
            private final String providerId;
            private Bundle params = new Bundle();

            public Builder(String providerId) {
                this.providerId = providerId;
            }

            /**
             * Ignored here; the real builder requests these permissions from the provider.
             */
            public Builder setPermissions(List<String> permissions) {
                return this;
            }

            public Builder setParams(Bundle params) {
                this.params = params;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId, params);
            }
        }
    }

    public class SignInIntentBuilder {
        private List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        /**
         * Ignored, as are the next three setters; the real flow applies Smart Lock, the links and
         * the theme.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTosUrl(String url) {
            return this;
        }

        public SignInIntentBuilder setPrivacyPolicyUrl(String url) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(SignInActivity.ACTION);
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.providerId);
                intent.putExtras(config.params);
            }
            intent.putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, ids);
            return intent;
        }
    }
}
