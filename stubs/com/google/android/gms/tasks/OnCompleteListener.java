// Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener (host SDK, not built in here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
