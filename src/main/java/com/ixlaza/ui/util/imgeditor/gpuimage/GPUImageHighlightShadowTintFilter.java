/*
 * Runs a fragment shader that pulls each pixel towards two colours by its luminance: first towards
 * the shadow colour with weight shadowIntensity × (1 − luminance), then towards the highlight
 * colour with weight highlightIntensity × luminance. Values are kept in fields and written to
 * uniforms by the setters, and onInitialized writes them all again once the program exists, so
 * settings made before initialization still take effect.
 */
package com.ixlaza.ui.util.imgeditor.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Tints the dark tones towards a shadow colour and the bright tones towards a highlight colour.
 * Colours are RGBA in 0..1; an intensity of 0 leaves the image as it is (the editor sets
 * position / 200, so 0..0.5). The shadow tint weighs more the darker a pixel is, the highlight tint
 * the brighter it is.
 */
public class GPUImageHighlightShadowTintFilter extends GPUImageFilter {

    /**
     * Only the rgb of each tint colour is used, and the pixel keeps its own alpha. With luminance
     * 0.2 and both intensities 0.5, the shadow tint weighs 0.4 and the highlight tint 0.1.
     */
    public static final String HIGHLIGHT_SHADOW_TINT_FRAGMENT_SHADER = ""
            + " uniform sampler2D inputImageTexture;\n"
            + " varying highp vec2 textureCoordinate;\n"
            + " \n"
            + " uniform lowp float shadowTintIntensity;\n"
            + " uniform lowp float highlightTintIntensity;\n"
            + " uniform highp vec4 shadowTintColor;\n"
            + " uniform highp vec4 highlightTintColor;\n"
            + " \n"
            + " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "     highp float luminance = dot(textureColor.rgb, luminanceWeighting);\n"
            + "     highp vec3 shadowResult = mix(textureColor.rgb, shadowTintColor.rgb, shadowTintIntensity * (1.0 - luminance));\n"
            + "     highp vec3 result = mix(shadowResult, highlightTintColor.rgb, highlightTintIntensity * luminance);\n"
            + "     gl_FragColor = vec4(result, textureColor.a);\n"
            + " }";

    /**
     * Uniform locations are looked up in onInit, after the parent has built the program.
     */
    private int shadowIntensityLocation;
    private float shadowIntensity;
    private int shadowColorLocation;
    /**
     * Both colours start as opaque black and both intensities at 0, so a new filter leaves the
     * image unchanged until set.
     */
    private float[] shadowColor = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
    private int highlightIntensityLocation;
    private float highlightIntensity;
    private int highlightColorLocation;
    private float[] highlightColor = new float[]{0.0f, 0.0f, 0.0f, 1.0f};

    public GPUImageHighlightShadowTintFilter() {
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_SHADOW_TINT_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "shadowTintIntensity");
        shadowColorLocation = GLES20.glGetUniformLocation(getProgram(), "shadowTintColor");
        highlightIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "highlightTintIntensity");
        highlightColorLocation = GLES20.glGetUniformLocation(getProgram(), "highlightTintColor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the stored values to the uniforms just looked up.
        setShadowIntensity(shadowIntensity);
        setShadowColor(shadowColor);
        setHighlightIntensity(highlightIntensity);
        setHighlightColor(highlightColor);
    }

    public void setShadowIntensity(float shadowIntensity) {
        this.shadowIntensity = shadowIntensity;
        setFloat(shadowIntensityLocation, shadowIntensity);
    }

    public void setShadowColor(float[] shadowColor) {
        // The array itself is kept, not copied, and onInitialized reads it again.
        this.shadowColor = shadowColor;
        setFloatVec4(shadowColorLocation, shadowColor);
    }

    public void setHighlightIntensity(float highlightIntensity) {
        this.highlightIntensity = highlightIntensity;
        setFloat(highlightIntensityLocation, highlightIntensity);
    }

    public void setHighlightColor(float[] highlightColor) {
        this.highlightColor = highlightColor;
        setFloatVec4(highlightColorLocation, highlightColor);
    }
}
