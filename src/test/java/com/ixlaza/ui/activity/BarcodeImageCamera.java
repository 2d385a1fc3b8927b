package com.ixlaza.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device camera (tests only): Robolectric's camera, whose preview frame is a barcode image read
 * from the test resources. The served zxing view opens it, asks for frames and decodes them as on a device.
 * Use with {@code @Config(shadows = BarcodeImageCamera.class)}; {@link #install()} adds one back camera.
 */
@Implements(Camera.class)
public class BarcodeImageCamera extends ShadowCamera {
    private static volatile Camera opened;

    public static void install() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
        opened = null;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    /** True once the view has opened the camera and started its preview. */
    public static boolean previewing() {
        return opened != null && shadowOf(opened).isPreviewing();
    }

    /** Shows the image (a resource path) to the camera: one NV21 preview frame, the image centred on white. */
    public static void show(String imageResource) {
        Camera.Size size = opened.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        BufferedImage image;
        try (InputStream in = BarcodeImageCamera.class.getResourceAsStream(imageResource)) {
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        int left = (size.width - image.getWidth()) / 2, top = (size.height - image.getHeight()) / 2;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int luminance = (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                frame[(top + y) * size.width + left + x] = (byte) luminance;
            }
        }
        shadowOf(opened).invokePreviewCallback(frame);
    }

    /** Lets a zxing view (its preview surface as first child) see the image until done holds: creates the surface, waits for the preview, shows the frame. */
    public static void scan(android.view.ViewGroup barcodeView, String imageResource, java.util.function.BooleanSupplier done) {
        android.view.SurfaceView surface = (android.view.SurfaceView) barcodeView.getChildAt(0);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // the view lays its surface out anew once the camera reports its preview size: report the size until it previews
        com.ixlaza.testing.AppRule.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (surface.getWidth() > 0) {
                for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
            }
            return previewing();
        });
        com.ixlaza.testing.AppRule.idleUntil(() -> {
            show(imageResource);
            return done.getAsBoolean();
        });
    }
}
