// Stand-in for Zoomy's com.ablanco.zoomy.TapListener (library not served here).
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
