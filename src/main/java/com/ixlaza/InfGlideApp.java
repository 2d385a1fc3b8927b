/*
 * Configures the app's Glide instance. It registers SVG support, so that an InputStream is decoded
 * into an SVG and then transcoded into a PictureDrawable. It also sets default request options and
 * turns off manifest scanning for Glide modules.
 */
package com.ixlaza;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.ixlaza.util.svg.SvgDecoder;
import com.ixlaza.util.svg.SvgDrawableTranscoder;

import java.io.InputStream;

// glideName makes the annotation processor generate com.ixlaza.ImageLoader (with GlideRequests/GlideRequest)
@GlideModule(glideName = "ImageLoader")
public final class InfGlideApp extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide,
                                   Registry registry) {
        // append() places the SVG decoder after Glide's existing InputStream decoders, and the
        // transcoder turns its SVG output into a drawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(com.bumptech.glide.load.DecodeFormat.DEFAULT));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also loading modules declared in the manifest.
        return false;
    }
}
