package com.ixlaza.ui.util.imgeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter made of the given vertex and fragment shaders, for one pass of GPUImageTwoPassFilter.
 */
public class GPUImageCustomFilter extends GPUImageFilter {

    public GPUImageCustomFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
