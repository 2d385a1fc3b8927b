// Stand-in for Bridge's com.livefront.bridge.SavedStateHandler (library not served here).
package com.livefront.bridge;

import android.os.Bundle;

public interface SavedStateHandler {
    void saveInstanceState(Object target, Bundle state);

    void restoreInstanceState(Object target, Bundle state);
}
