package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

// Stand-in for FirebaseUI's AuthUI: builds the intent that opens the stand-in SignInActivity.
// The logo and privacy policy url are accepted and not shown.
public class AuthUI {
    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> list) {
            // Duplicate providers are kept here; FirebaseUI throws IllegalArgumentException when a
            // provider is set twice.
            for (IdpConfig p : list) providers.add(p.id);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setPrivacyPolicyUrl(String privacyUrl) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            return new Intent()
                    .setClassName(ActivityThread.currentApplication().getPackageName(), SignInActivity.class.getName())
                    .putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, providers)
                    .putExtra(SignInActivity.EXTRA_THEME, theme);
        }
    }

    public static class IdpConfig {
        final String id;

        IdpConfig(String id) {
            this.id = id;
        }

        public static class Builder {
            private final String id;

            public Builder(String providerId) {
                id = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(id);
            }
        }
    }
}
