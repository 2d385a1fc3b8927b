package com.ixlaza.ui.util.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
