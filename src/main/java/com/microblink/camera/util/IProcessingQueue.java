package com.microblink.camera.util;

import android.os.Handler;

/**
 * A thread that runs posted jobs in order.
 */
public interface IProcessingQueue {

    void postJob(Runnable job);

    Handler getHandler();
}
