package com.google.android.gms.tasks;

// Stand-in for Play services' Task: created already finished, so a listener added to it runs at once.
public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (error == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getResult() {
        // A failed task throws IllegalStateException here; Play services throws
        // RuntimeExecutionException wrapping the error.
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
