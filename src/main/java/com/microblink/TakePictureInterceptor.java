/*
 * Picks the sharpest of the first few camera frames and turns it into a capture result. Each
 * intercepted frame is scored by blurScore, and a frame scoring higher than the current best is
 * copied and kept in bestResults. Earlier frames go to the RecognizerView queue unchanged; on the
 * third frame the best copy is enqueued instead, the view's interceptors are cleared and the
 * listener is told on the main thread. cancel() keeps that final step from running.
 */
package com.microblink;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.Validate;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Take picture frame interceptor.
 */
final class TakePictureInterceptor implements Interceptor {
    
    private static final String TAG = "TakePictureInterceptor";
    /**
     * Number of frames compared before a capture is chosen; the frame that reaches this count is
     * not enqueued itself.
     */
    private static final int MAX_FRAME_COMPARE_FOR_CAPTURE = 3;
    private RecognizerView view;
    private TakePictureResult bestResults;
    private int capturedFrameCount = 0;
    private CameraCaptureListener listener;
    private Handler handler;
    /**
     * Set by cancel() and read while frames are processed; the atomic flag makes the change
     * visible across threads.
     */
    private AtomicBoolean cancelInterception = new AtomicBoolean(false);
    
    TakePictureInterceptor(@NonNull RecognizerView receiptRecognizerView, @NonNull CameraCaptureListener captureFrameResult) {
        Validate.notNull(receiptRecognizerView, "receiptRecognizerView");
        Validate.notNull(captureFrameResult, "captureFrameResult");
        this.handler = new Handler(Looper.getMainLooper());
        this.view = receiptRecognizerView;
        this.listener = captureFrameResult;
    }
    
    @Override
    public final void cancel() {
        cancelInterception.set(true);
    }
    
    @Override
    public final void onIntercept(@NonNull CameraFrameResult frameResult) {
        capturedFrameCount++;
        int blurScore = frameResult.blurScore();
        // -1 when nothing is kept yet, so a first frame scoring 0 or more becomes the best. Ties
        // keep the earlier frame: scores 40, 55, 55 keep the second.
        int prevBlurScore = bestResults != null ? bestResults.blurScore() : -1;
        if (blurScore > prevBlurScore) {
            try {
                CameraFrameResult result = CameraFrameResult.create(
                        blurScore, BitmapUtils.copy(frameResult.bitmap(), true),
                        frameResult.orientation(), frameResult.stats(),
                        frameResult.frameId()
                );
                this.bestResults = TakePictureResult.create(result);
                
            } catch (Exception e) {
                // A failed copy is logged, and the previous best, if any, stays in place.
                Logger.e(TAG, e.toString());
            }
        }
        // We need multiple frames to compare.
        if (capturedFrameCount >= MAX_FRAME_COMPARE_FOR_CAPTURE) {
            // When cancelled, no result is enqueued, interceptors stay registered and the listener
            // is not called; every later frame returns here as well.
            if (cancelInterception.get()) {
                return;
            }
            CameraFrameResult frameBestResults = bestResults != null ? bestResults.getResult() : null;
            if (frameBestResults != null) {
                final TakePictureResult captureResult = TakePictureResult.create(CameraFrameResult.create(
                        frameBestResults.blurScore(), BitmapUtils.copy(frameBestResults.bitmap(), true),
                        frameBestResults.orientation(), frameBestResults.stats(),
                        frameBestResults.frameId())
                );
                view.enqueue(captureResult);
            }
            view.clearInterceptors();
            if (listener != null) {
                // Instead of returning result from interception callback,
                // we dispatch the callback to the main looper so that
                // the frame processing thread is not blocked.
                
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // bestResults is read when this runnable runs on the main looper, not when
                        // it is posted.
                        if (bestResults != null) {
                            listener.onCaptured(bestResults);
                        } else {
                            listener.onException(new Exception("Unable to capture a comparable frame."));
                        }
                    }
                });
            }
        } else {
            view.enqueue(frameResult);
        }
    }

    @Override
    public final String toString() {
        return "TakePictureInterceptor{" +
                "view=" + view +
                ", bestResults=" + bestResults +
                ", capturedFrameCount=" + capturedFrameCount +
                ", listener=" + listener +
                ", handler=" + handler +
                '}';
    }
}
