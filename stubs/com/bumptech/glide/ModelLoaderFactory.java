package com.bumptech.glide;

import java.io.IOException;

// Stand-in for Glide's ModelLoaderFactory: opens the data (such as an InputStream) of a model.
public interface ModelLoaderFactory<M, D> {
    D open(M model) throws IOException;
}
