package com.bumptech.glide;

// Stand-in for Glide's RequestManager: starts a load of a model.
public class RequestManager {
    private final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(glide, model);
    }
}
