package com.google.android.gms.d;

// Stand-in for Play services' OnSuccessListener.
public interface d<T> {
    void onSuccess(T result);
}
