// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraView (library not served here; there is no camera
// on this machine). A view that plays the camera's part: start()/stop() open and close it (reported as
// "CKCameraOpenedEvent"/"CKCameraStoppedEvent"); captureImage() "takes" a photo by drawing what the view
// shows into a bitmap (64x64 when the view has no size) and reports its JPEG bytes; captureVideo() and
// stopVideo() "record" a clip: a file in the cache directory holding the JPEG of the frame at stop time (no
// playable video). Facing starts as the layout's ckFacing gives it (back by default) and flips on
// toggleFacing(); the flash setting changes nothing (there is no flash).
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean recording;
    private int facing = FACING_BACK;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFacing(attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readFacing(attrs);
    }

    /** The layout's ckFacing (back or front), as the library takes it; back without it. */
    private void readFacing(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ckFacing".equals(attrs.getAttributeName(i))) facing = attrs.getAttributeIntValue(i, FACING_BACK);
        }
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraKitEventListener l : listeners) l.onEvent(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_OPEN));
            }
        });
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        recording = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraKitEventListener l : listeners) l.onEvent(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_CLOSE));
            }
        });
    }

    public void setFlash(int flash) {
    }

    public int toggleFacing() {
        facing = facing == FACING_BACK ? FACING_FRONT : FACING_BACK;
        return facing;
    }

    public void captureImage() {
        if (!started) {
            return;
        }
        final byte[] jpeg = frameJpeg();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraKitEventListener l : listeners) l.onImage(new CameraKitImage(jpeg));
            }
        });
    }

    public void captureVideo() {
        if (started) {
            recording = true;
        }
    }

    public void stopVideo() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            final File file = new File(getContext().getCacheDir(), "CameraKit-" + System.currentTimeMillis() + ".mp4");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(frameJpeg());
            } finally {
                out.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CameraKitEventListener l : listeners) l.onVideo(new CameraKitVideo(file));
                }
            });
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CameraKitEventListener l : listeners) l.onError(new CameraKitError(e));
                }
            });
        }
    }

    private byte[] frameJpeg() {
        int w = getWidth() > 0 ? getWidth() : 64;
        int h = getHeight() > 0 ? getHeight() : 64;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        if (getWidth() > 0 && getHeight() > 0) {
            draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
