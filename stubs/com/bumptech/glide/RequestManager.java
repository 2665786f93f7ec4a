package com.bumptech.glide;

// Stand-in for Glide's RequestManager: starts a load of a model.
public class RequestManager {
    private final e_2 glide;

    RequestManager(e_2 glide) {
        this.glide = glide;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(glide, model);
    }
}
