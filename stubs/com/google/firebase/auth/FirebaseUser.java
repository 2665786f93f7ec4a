package com.google.firebase.auth;

import android.net.Uri;

// Stand-in for FirebaseUser: uid, display name, photo and email.
public class FirebaseUser {
    private final String uid, name, email;
    private final Uri photo;

    /**
     * Values are fixed here; the real FirebaseUser is abstract.
     */
    FirebaseUser(String uid, String name, String email, Uri photo) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return name;
    }

    public Uri getPhotoUrl() {
        return photo;
    }

    public String getEmail() {
        return email;
    }
}
