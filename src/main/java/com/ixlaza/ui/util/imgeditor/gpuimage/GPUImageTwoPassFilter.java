package com.ixlaza.ui.util.imgeditor.gpuimage;

/**
 * A filter that has two passes. It applies the second pass to the output of the first pass.
 */
public class GPUImageTwoPassFilter extends GPUImageCustomFilterGroup {

  public GPUImageTwoPassFilter(final String firstVertexShader, final String firstFragmentShader,
      final String secondVertexShader, final String secondFragmentShader) {
    super(null);

    // A pass is added only when both of its shaders are non-null, so a null in either pair drops
    // that pass; all nulls add no passes.
    if (firstVertexShader != null && firstFragmentShader != null) {
      addFilter(new GPUImageCustomFilter(firstVertexShader, firstFragmentShader));
    }

    if (secondVertexShader != null && secondFragmentShader != null) {
      addFilter(new GPUImageCustomFilter(secondVertexShader, secondFragmentShader));
    }
  }

  /**
   * Does nothing here; subclasses may override it.
   */
  protected void setShaders(final String firstVertexShader, final String firstFragmentShader,
      final String secondVertexShader, final String secondFragmentShader) {
  }
}
