package com.ixlaza.ui.view;

import android.view.View;

/**
 * Scales a view about its pivot (its centre unless changed).
 */
public final class ViewScaler {

    private ViewScaler() {
    }

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}
