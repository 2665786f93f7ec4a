package com.bumptech.glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Glide's Registry: the model loaders the app's modules appended.
public class Registry {
    private final List<Object[]> loaders = new ArrayList<>();

    public <M, D> Registry append(Class<M> model, Class<D> data, ModelLoaderFactory<M, D> factory) {
        loaders.add(new Object[]{model, data, factory});
        return this;
    }

    // The stream for a model, or null when no registered loader reads it as an InputStream.
    @SuppressWarnings("unchecked")
    InputStream open(Object model) throws IOException {
        for (Object[] l : loaders) {
            if (((Class<?>) l[0]).isInstance(model) && InputStream.class.isAssignableFrom((Class<?>) l[1])) {
                return (InputStream) ((ModelLoaderFactory<Object, ?>) l[2]).open(model);
            }
        }
        return null;
    }
}
