package com.google.android.gms.d;

// Stand-in for Play services' Task: created already finished, so a listener added to it runs at once.
public class f<T> {
    private final T result;
    private final Exception error;

    public f(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public f<T> a(d<? super T> listener) {
        if (error == null) listener.onSuccess(result);
        return this;
    }

    public f<T> a(c listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }

    public f<T> a(b_2<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean b() {
        return error == null;
    }

    public T c() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
