package com.peltaro.goodday;

import android.content.Context;

import com.bumptech.glide.e_2;

import java.io.InputStream;

public class MyAppGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void registerComponents(Context context, e_2 glide, com.bumptech.glide.j registry) {
        // Lets Glide load com.google.firebase.b.h models as InputStreams.
        registry.a(com.google.firebase.b.h.class, InputStream.class,
                new com.firebase.ui.a.a.a_2.a_3());
    }
}
