// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitVideo (library not served here): a recorded
// clip's file.
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo extends CameraKitEvent {

    private final File videoFile;

    CameraKitVideo(File videoFile) {
        super("CameraKitVideo");
        this.videoFile = videoFile;
    }

    public File getVideoFile() {
        return videoFile;
    }
}
