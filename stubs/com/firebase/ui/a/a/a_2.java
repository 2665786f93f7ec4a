package com.firebase.ui.a.a;

import com.bumptech.glide.ModelLoaderFactory;
import com.google.firebase.b.h;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for FirebaseUI's FirebaseImageLoader: a_3 lets Glide read a storage reference's bytes.
public class a_2 {
    public static class a_3 implements ModelLoaderFactory<h, InputStream> {
        @Override
        public InputStream open(h model) throws IOException {
            return model.open();
        }
    }
}
