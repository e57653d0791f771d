// Stand-in for FirebaseUI Auth (a sign-in service, not served here and not rebuilt): builds
// the sign-in Intent that LoginActivity starts for a result. No screen answers it here; see
// FirebaseAuth.signInWithUid.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            for (IdpConfig config : configs) {
                providers.add(config.provider);
            }
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN).putStringArrayListExtra("providers", providers);
        }
    }

    public static class IdpConfig {
        final String provider;

        IdpConfig(String provider) {
            this.provider = provider;
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
