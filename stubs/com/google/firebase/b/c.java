package com.google.firebase.b;

// Stand-in for FirebaseStorage: hands out references to gs:// urls.
public class c {
    public static c a() {
        return new c();
    }

    public h a(String url) {
        return new h(url);
    }
}
