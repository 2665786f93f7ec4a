package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.module.AppGlideModule;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for Glide: one per Application, set up on first use with the modules named in the
// manifest's meta-data (value "GlideModule").
public class Glide {
    private static final Map<Context, Glide> ALL = new WeakHashMap<>();
    final Registry registry = new Registry();

    public static RequestManager with(Context context) {
        // Every context becomes its Application here; Glide ties a request made with an Activity
        // to that Activity's lifecycle.
        Context app = context.getApplicationContext();
        Glide glide;
        synchronized (ALL) {
            glide = ALL.get(app);
            if (glide != null) return new RequestManager(glide);
            glide = new Glide();
            ALL.put(app, glide);
        }
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("GlideModule".equals(meta.get(key))) {
                        ((AppGlideModule) Class.forName(key).getDeclaredConstructor().newInstance())
                                .registerComponents(app, glide, glide.registry);
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to set up Glide modules", e);
        }
        return new RequestManager(glide);
    }
}
