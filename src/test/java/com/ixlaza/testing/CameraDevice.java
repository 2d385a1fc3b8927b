package com.ixlaza.testing;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the phone's camera hardware (tests only), for the served CameraView (Camera1 engine): a back and
 * a front camera whose shots are {@link #PICTURE}, a camcorder that writes a short movie where it was told, and a GL display
 * whose preview surface comes up when {@link #showPreview} is called. Register the three shadows with
 * {@code @Config(shadows = {CameraDevice.Lens.class, CameraDevice.Recorder.class, CameraDevice.Display.class})} and
 * call {@link #install} before the screen opens the camera.
 */
public final class CameraDevice {
    /** The JPEG every shot of the camera gives: a 64x48 orange frame. */
    public static final byte[] PICTURE = jpeg();

    private CameraDevice() {
    }

    /** Puts a back camera (sensor at 90 degrees) and a front camera (at 270), each with a 480p camcorder profile, into the device. */
    public static void install() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        back.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        front.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(1, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                60, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P));
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_480P, CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P));
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_LOW, CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P));
        Lens.previewing = false;
    }

    /** Whether the camera streams its preview (the engine has bound it to a surface and started it). */
    public static boolean previewing() {
        return Lens.previewing;
    }

    /** The window system shows the GL views under root: each gets a width x height surface. */
    public static void showPreview(View root, int width, int height) {
        if (root instanceof GLSurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(root)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                showPreview(((ViewGroup) root).getChildAt(i), width, height);
            }
        }
    }

    private static byte[] jpeg() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The camera: Robolectric's, which also takes the picture when asked with a postview callback, as CameraView does. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static volatile boolean previewing;
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                                   Camera.PictureCallback jpeg) {
            previewing = false;
            super.stopPreview();
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(PICTURE.clone(), camera);
        }

        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewing = true;
        }

        @Implementation
        protected void stopPreview() {
            super.stopPreview();
            previewing = false;
        }
    }

    /** The camcorder: once stopped, the output file holds the clip (a movie of one text sample). */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            TextTrackImpl track = new TextTrackImpl();
            track.getSubs().add(new TextTrackImpl.Line(0, 1000, "recorded clip"));
            Movie movie = new Movie();
            movie.addTrack(track);
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The GL display: no EGL in the JVM, so the view's renderer is called when its surface is created or changed
     * (queued events run at once) instead of on a GL thread.
     */
    @Implements(GLSurfaceView.class)
    public static class Display extends ShadowGLSurfaceView {
        private static final javax.microedition.khronos.opengles.GL10 GL = (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(
                CameraDevice.class.getClassLoader(), new Class<?>[]{javax.microedition.khronos.opengles.GL10.class}, (p, m, a) -> null);
        private GLSurfaceView.Renderer renderer;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        @Implementation
        protected void setRenderMode(int renderMode) {
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void queueEvent(Runnable r) {
            r.run();
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
            renderer.onSurfaceCreated(GL, null);
        }

        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            renderer.onSurfaceChanged(GL, w, h);
        }

        @Implementation
        protected void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
