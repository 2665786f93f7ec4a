package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for Glide's RequestBuilder: loads the model into an ImageView at once. A Uri is shown
// directly; a model a registered loader reads is decoded; anything else shows nothing.
public class RequestBuilder {
    private final Glide glide;
    private final Object model;

    RequestBuilder(Glide glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    public void into(ImageView view) {
        if (model instanceof Uri) {
            view.setImageURI((Uri) model);
            return;
        }
        Bitmap bitmap = null;
        if (model != null) {
            try (InputStream in = glide.registry.open(model)) {
                if (in != null) bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) view.setImageDrawable(null);
        else view.setImageBitmap(bitmap);
    }
}
