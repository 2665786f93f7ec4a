package com.google.android.gms.d;

// Stand-in for Play services' OnFailureListener.
public interface c {
    void onFailure(Exception e);
}
