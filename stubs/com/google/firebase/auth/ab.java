package com.google.firebase.auth;

import android.net.Uri;

// Stand-in for FirebaseUser: uid, display name, photo and email.
public class ab {
    private final String uid, name, email;
    private final Uri photo;

    ab(String uid, String name, String email, Uri photo) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String a() {
        return uid;
    }

    public String f() {
        return name;
    }

    public Uri g() {
        return photo;
    }

    public String h() {
        return email;
    }
}
