// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): not the real library.
// Called with the result of a Task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
