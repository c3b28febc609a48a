// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): not the real library.
// Called with a Task once it is complete, whatever its outcome.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
