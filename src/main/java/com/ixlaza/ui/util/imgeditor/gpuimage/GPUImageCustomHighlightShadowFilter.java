package com.ixlaza.ui.util.imgeditor.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Brightens or darkens the dark and the bright tones apart. Both factors are 1.0 for no change:
 * the editor sets highlights to 1 + position / 100 and shadows to 1 + position / 300. A factor
 * scales the luminance of the tones it covers; shadows weigh fully at black and fade out by mid
 * grey, highlights start at mid grey and weigh fully at white.
 */
public class GPUImageCustomHighlightShadowFilter extends GPUImageFilter {

    public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = ""
            + " uniform sampler2D inputImageTexture;\n"
            + " varying highp vec2 textureCoordinate;\n"
            + " \n"
            + " uniform lowp float shadows;\n"
            + " uniform lowp float highlights;\n"
            + " \n"
            + " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "     mediump float luminance = dot(source.rgb, luminanceWeighting);\n"
            + "     mediump float shadowWeight = 1.0 - smoothstep(0.0, 0.5, luminance);\n"
            + "     mediump float highlightWeight = smoothstep(0.5, 1.0, luminance);\n"
            + "     mediump float factor = mix(1.0, shadows, shadowWeight) * mix(1.0, highlights, highlightWeight);\n"
            + "     gl_FragColor = vec4(clamp(source.rgb * factor, 0.0, 1.0), source.a);\n"
            + " }";

    private int shadowsLocation;
    private float shadows;
    private int highlightsLocation;
    private float highlights;

    public GPUImageCustomHighlightShadowFilter() {
        this(1.0f, 1.0f);
    }

    public GPUImageCustomHighlightShadowFilter(float shadows, float highlights) {
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
        this.shadows = shadows;
        this.highlights = highlights;
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setShadows(shadows);
        setHighlights(highlights);
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
        setFloat(shadowsLocation, shadows);
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
        setFloat(highlightsLocation, highlights);
    }
}
