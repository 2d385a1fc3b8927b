// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEvent (library not served here).
package com.wonderkiln.camerakit;

public class CameraKitEvent {

    public static final String TYPE_CAMERA_OPEN = "CKCameraOpenedEvent";
    public static final String TYPE_CAMERA_CLOSE = "CKCameraStoppedEvent";

    private final String type;

    CameraKitEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
