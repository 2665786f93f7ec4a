/*
 * Registers a Glide component so images can load straight from Firebase Storage references.
 */
package com.peltaro.goodday;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

public class MyAppGlideModule extends AppGlideModule {
    /**
     * Glide calls this while building its instance, and append adds this loader after the built-in
     * ones.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Lets Glide load StorageReference models as InputStreams.
        registry.append(StorageReference.class, InputStream.class,
                new FirebaseImageLoader.Factory());
    }
}
