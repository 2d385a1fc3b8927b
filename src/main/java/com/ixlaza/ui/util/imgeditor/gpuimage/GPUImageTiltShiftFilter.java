package com.ixlaza.ui.util.imgeditor.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImageTiltShiftFilter extends GPUImageFilterGroup {

  /**
   * Blend weight is 1 - smoothstep(top - falloff, top, y) + smoothstep(bottom, bottom + falloff,
   * y), with y taken from textureCoordinate2.y. With 0.4, 0.6 and 0.2: y = 0.3 gives 0.5, y from
   * 0.4 to 0.6 gives 0 (the sharp second texture only), and y up to 0.2 or from 0.8 gives 1 (the
   * blurred first texture only).
   */
  public static final String TILT_SHIFT_FRAGMENT_SHADER =
      " varying highp vec2 textureCoordinate;\n"
          + " varying highp vec2 textureCoordinate2;\n"
          + " \n"
          + " uniform sampler2D inputImageTexture;\n"
          + " uniform sampler2D inputImageTexture2; \n"
          + " \n"
          + " uniform highp float topFocusLevel;\n"
          + " uniform highp float bottomFocusLevel;\n"
          + " uniform highp float focusFallOffRate;\n"
          + " \n"
          + " void main()\n"
          + " {\n"
          + "     lowp vec4 sharpImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
          + "     lowp vec4 blurredImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
          + "     \n"
          + "     lowp float blurIntensity = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, textureCoordinate2.y);\n"
          + "     blurIntensity += smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, textureCoordinate2.y);\n"
          + "     \n"
          + "     gl_FragColor = mix(sharpImageColor, blurredImageColor, blurIntensity);\n"
          + " }\n";
  private GPUImageTwoInputFilter tiltShiftFilter;
  private GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
  private float topFocusLevel;
  private float bottomFocusLevel;
  private float focusFallOfRate;
  private int mTopFocusLevelLocation;
  private int mBottomFocusLevelLocation;
  private int mFocusFallOffRateLocation;
  /** The texture the group is drawn from: the sharp original the second pass mixes in. */
  private int sharpTextureId;

  public GPUImageTiltShiftFilter() {
    // Sharp band from 0.4 to 0.6 with 0.2-wide transitions.
    this(0.4f, 0.6f, 0.2f);
  }

  @Override public void onInit() {
    super.onInit();
    // These names must match the uniforms in TILT_SHIFT_FRAGMENT_SHADER exactly;
    // glGetUniformLocation returns -1 for a name it cannot find.
    mTopFocusLevelLocation = GLES20.glGetUniformLocation(tiltShiftFilter.getProgram(), "topFocusLevel");
    mBottomFocusLevelLocation = GLES20.glGetUniformLocation(tiltShiftFilter.getProgram(), "bottomFocusLevel");
    mFocusFallOffRateLocation = GLES20.glGetUniformLocation(tiltShiftFilter.getProgram(), "focusFallOffRate");
  }

  @Override public void onInitialized() {
    super.onInitialized();
    setTopFocusLevel(topFocusLevel);
    setBottomFocusLevel(bottomFocusLevel);
    setFocusFallOffRate(focusFallOfRate);
  }

  /**
   * Each setter keeps the value and writes it to the location found in onInit; before onInit the
   * location field is still 0.
   */
  public void setTopFocusLevel(float topFocusLevel) {
    this.topFocusLevel = topFocusLevel;
    setTiltShiftFloat(mTopFocusLevelLocation, topFocusLevel);
  }

  public void setBottomFocusLevel(float bottomFocusLevel) {
    this.bottomFocusLevel = bottomFocusLevel;
    setTiltShiftFloat(mBottomFocusLevelLocation, bottomFocusLevel);
  }

  public void setFocusFallOffRate(float focusFallOfRate) {
    this.focusFallOfRate = focusFallOfRate;
    setTiltShiftFloat(mFocusFallOffRateLocation, focusFallOfRate);
  }

  @Override public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    sharpTextureId = textureId;
    super.onDraw(textureId, cubeBuffer, textureBuffer);
  }

  /** The uniforms belong to the tilt-shift program, so it is made current before one is written. */
  private void setTiltShiftFloat(final int location, final float value) {
    runOnDraw(new Runnable() {
      @Override public void run() {
        GLES20.glUseProgram(tiltShiftFilter.getProgram());
        GLES20.glUniform1f(location, value);
      }
    });
  }

  public GPUImageTiltShiftFilter(float topFocusLevel, float bottomFocusLevel,
      float focusFallOfRate) {
    // First pass: blur the image
    addFilter(blurFilter);

    // Second pass: combine the blurred image, its first input, with the original sharp one,
    // bound as its second texture
    tiltShiftFilter = new GPUImageTwoInputFilter(TILT_SHIFT_FRAGMENT_SHADER) {
      @Override protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sharpTextureId);
      }
    };
    addFilter(tiltShiftFilter);

    this.topFocusLevel = topFocusLevel;
    this.bottomFocusLevel = bottomFocusLevel;
    this.focusFallOfRate = focusFallOfRate;
  }
}
