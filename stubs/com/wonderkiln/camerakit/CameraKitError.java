// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitError (library not served here).
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {

    private final Exception exception;

    CameraKitError(Exception exception) {
        super("CameraKitError");
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
