package com.firebase.ui.storage.images;

import com.bumptech.glide.ModelLoaderFactory;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for FirebaseUI's FirebaseImageLoader: Factory lets Glide read a storage reference's bytes.
public class FirebaseImageLoader {
    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public InputStream open(StorageReference model) throws IOException {
            return model.open();
        }
    }
}
