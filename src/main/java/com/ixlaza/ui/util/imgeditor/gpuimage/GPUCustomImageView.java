package com.ixlaza.ui.util.imgeditor.gpuimage;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The photo editor's GPU preview: a GPUImageView that shows the edited image through the editor's
 * filter group (GPUImageCustomFilterGroup) and captures it for saving.
 */
public class GPUCustomImageView extends GPUImageView {

    public GPUCustomImageView(Context context) {
        super(context);
    }

    public GPUCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
