// Stand-in for Play services' com.google.android.gms.tasks.OnFailureListener (host SDK, not built in here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
