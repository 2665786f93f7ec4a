package com.firebase.ui.auth;

import android.content.Intent;

// Stand-in for FirebaseUI's IdpResponse: present only when the sign-in screen answered with one.
public class d {
    static final String EXTRA = "com.firebase.ui.auth.IdpResponse";

    public static d a(Intent data) {
        return data != null && data.hasExtra(EXTRA) ? new d() : null;
    }
}
