// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitImage (library not served here): a captured
// photo as JPEG bytes.
package com.wonderkiln.camerakit;

public class CameraKitImage extends CameraKitEvent {

    private final byte[] jpeg;

    CameraKitImage(byte[] jpeg) {
        super("CameraKitImage");
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
