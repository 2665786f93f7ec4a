package com.google.android.gms.d;

// Stand-in for Play services' OnCompleteListener.
public interface b_2<T> {
    void onComplete(f<T> task);
}
