package com.ixlaza;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.r.h_2;
import com.caverock.androidsvg.SVG;
import com.ixlaza.util.svg.SvgDecoder;
import com.ixlaza.util.svg.SvgDrawableTranscoder;

import java.io.InputStream;

public final class InfGlideApp extends com.bumptech.glide.p.a {
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide,
                                   Registry registry) {
        // The decoder turns an InputStream into an SVG and the transcoder turns that into a
        // PictureDrawable, so SVG sources load as drawables.
        registry.q(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .c(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        builder.c(new h_2()
                .n(com.bumptech.glide.load.b_2.DEFAULT));
    }

    @Override
    public boolean c() {
        return false;
    }
}
