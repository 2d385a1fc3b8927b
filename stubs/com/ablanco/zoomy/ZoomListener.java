// Stand-in for Zoomy's com.ablanco.zoomy.ZoomListener (library not served here).
package com.ablanco.zoomy;

import android.view.View;

public interface ZoomListener {
    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);
}
