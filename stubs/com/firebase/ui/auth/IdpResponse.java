package com.firebase.ui.auth;

import android.content.Intent;

// Stand-in for FirebaseUI's IdpResponse: present only when the sign-in screen answered with one.
public class IdpResponse {
    static final String EXTRA = "com.firebase.ui.auth.IdpResponse";

    public static IdpResponse fromResultIntent(Intent data) {
        return data != null && data.hasExtra(EXTRA) ? new IdpResponse() : null;
    }
}
