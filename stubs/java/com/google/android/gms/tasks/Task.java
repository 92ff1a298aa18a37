// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): a task already completed with its result.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Always successful; listeners are called on the main thread.
 */
public class Task<TResult> {

    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(mResult));
        return this;
    }

    /**
     * The task never fails, so the listener is never called.
     */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
