package com.ixlaza.util;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixlaza.ImageLoader;

/**
 * Loads the images of HTML text shown in a TextView (or EditText): each image starts empty and
 * is drawn, scaled to the view's width at most, once it has loaded.
 */
public class EditTextImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public EditTextImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LoadingDrawable drawable = new LoadingDrawable();
        ImageLoader.with(textView.getContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                drawable.image = resource;
                drawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the view measure and draw the image.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    /** Draws the loaded image, or nothing while it loads. */
    private static class LoadingDrawable extends android.graphics.drawable.ColorDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }
    }
}
