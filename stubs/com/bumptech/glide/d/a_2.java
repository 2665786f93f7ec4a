package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

// Stand-in for Glide's AppGlideModule: found through a manifest meta-data entry whose value is
// "GlideModule", then asked to register its components.
public abstract class a_2 {
    public void registerComponents(Context context, e_2 glide, j registry) {
    }
}
