package com.google.firebase.auth;

import android.app.ActivityThread;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for FirebaseAuth: holds the signed-in user of this Application; the only account is
// the local one that the stand-in sign-in screen signs in.
public class FirebaseAuth {
    private static final Map<Object, FirebaseAuth> ALL = new WeakHashMap<>();
    private FirebaseUser user;

    public static synchronized FirebaseAuth getInstance() {
        return ALL.computeIfAbsent(ActivityThread.currentApplication(), k -> new FirebaseAuth());
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public String getUid() {
        return user == null ? null : user.getUid();
    }

    public void signInLocal() {
        user = new FirebaseUser("local-user", "Local User", "user@localhost", null);
    }
}
