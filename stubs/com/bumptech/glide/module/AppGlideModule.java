package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

// Stand-in for Glide's AppGlideModule: found through a manifest meta-data entry whose value is
// "GlideModule", then asked to register its components.
public abstract class AppGlideModule {
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
