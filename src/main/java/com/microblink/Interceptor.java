package com.microblink;

import androidx.annotation.NonNull;

/**
 * Takes camera frames instead of the frame handler while it is set on the camera view.
 */
interface Interceptor extends Cancelable {

    void onIntercept(@NonNull CameraFrameResult frameResult);
}
