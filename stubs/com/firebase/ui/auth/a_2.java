package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

// Stand-in for FirebaseUI's AuthUI: builds the intent that opens the stand-in SignInActivity.
// The logo and privacy policy url are accepted and not shown.
public class a_2 {
    public static a_2 b() {
        return new a_2();
    }

    public c d() {
        return new c();
    }

    public static class c {
        private final ArrayList<String> providers = new ArrayList<>();
        private int theme;

        public c a(List<b_2> list) {
            for (b_2 p : list) providers.add(p.id);
            return this;
        }

        public c b(int logo) {
            return this;
        }

        public c a(String privacyUrl) {
            return this;
        }

        public c a(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent a() {
            return new Intent()
                    .setClassName(ActivityThread.currentApplication().getPackageName(), SignInActivity.class.getName())
                    .putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, providers)
                    .putExtra(SignInActivity.EXTRA_THEME, theme);
        }
    }

    public static class b_2 {
        final String id;

        b_2(String id) {
            this.id = id;
        }

        public static class a_3 {
            private final String id;

            public a_3(String providerId) {
                id = providerId;
            }

            public b_2 b() {
                return new b_2(id);
            }
        }
    }
}
