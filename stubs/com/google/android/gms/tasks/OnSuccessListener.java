// Stand-in for Play services' com.google.android.gms.tasks.OnSuccessListener (host SDK, not built in here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
