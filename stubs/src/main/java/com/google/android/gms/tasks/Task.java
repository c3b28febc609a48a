// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): not the real library.
// A Task holds a result or an exception. Every stand-in Task is complete when it is handed out (see Tasks);
// each listener added to it is then run once, posted on the main looper. The Activity given with a listener
// is not used to scope it.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean isComplete() {
        // Fixed at true; a real Task reports false until its result or exception is set.
        return true;
    }

    /** No stand-in task is ever canceled. */
    public boolean isCanceled() {
        return false;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public TResult getResult() {
        if (exception != null) {
            // A plain RuntimeException here; the real Task throws RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Like getResult(), but an exception of the given type is thrown as it is. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            post(() -> listener.onFailure(exception));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** Never called back: no stand-in task is canceled. */
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }
}
