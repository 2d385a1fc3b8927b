package com.ixlaza.ui.util.imgeditor.gpuimage;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A filter group whose groups may be filled after they were added to it: the chain it draws is
 * rebuilt from all nested groups when it is initialized, so the editor sets only the outer group
 * on the view and fills the inner ones afterwards.
 */
public class GPUImageCustomFilterGroup extends GPUImageFilterGroup {

    public GPUImageCustomFilterGroup() {
        super();
    }

    public GPUImageCustomFilterGroup(List<GPUImageFilter> filters) {
        super(filters);
    }

    @Override
    public void onInit() {
        updateMergedFilters();
        super.onInit();
    }
}
