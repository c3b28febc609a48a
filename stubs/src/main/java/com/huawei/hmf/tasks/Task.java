// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), not the real library:
// a Task holds a result or an exception; once it is complete, each listener added is called
// on the main looper (success listeners on a result, failure listeners on an exception).
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    /** Used by the stand-in clients: a task already completed with this result. */
    public static <T> Task<T> fromResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    /** Used by the stand-in clients: a task already failed with this exception. */
    public static <T> Task<T> fromException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    /**
     * Real HMF tasks are completed through a TaskCompletionSource; here the Task itself takes its
     * result, and a second call throws.
     */
    public synchronized void setResult(TResult result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        complete = true;
        for (OnSuccessListener<? super TResult> l : successListeners) {
            postSuccess(l);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public synchronized void setException(Exception e) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.exception = e;
        complete = true;
        for (OnFailureListener l : failureListeners) {
            postFailure(l);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            postSuccess(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            postFailure(listener);
        }
        return this;
    }

    private void postSuccess(OnSuccessListener<? super TResult> listener) {
        final TResult r = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(r));
    }

    private void postFailure(OnFailureListener listener) {
        final Exception e = exception;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(e));
    }
}
