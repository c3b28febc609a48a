// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): not the real library.
// Called when a Task was canceled.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
