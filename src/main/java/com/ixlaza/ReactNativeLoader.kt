/*
 * Starts React Native for the app, then forces a custom feature-flag provider built on the
 * new-architecture defaults. The override returns any flags already read before it, and a
 * non-empty result is logged as a warning.
 */
package com.ixlaza

import android.content.Context
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.internal.featureflags.ReactNativeNewArchitectureFeatureFlagsDefaults
import com.fullstory.FS
import kotlin.jvm.JvmStatic

object ReactNativeLoader {
    private const val TAG = "ReactNativeLoader"

    @JvmStatic
    fun loadReactNative(context: Context) {
        ReactNativeApplicationEntryPoint.loadReactNative(context)
        ReactNativeFeatureFlags.dangerouslyForceOverride(IxlazaFeatureFlagsProvider()).apply {
            if (this?.isNotEmpty() == true) FS.log_w(TAG, "Feature flags read before override: $this")
        }
    }

    /**
     * Changes two defaults: custom focus search on clipped elements is turned off and Fabric
     * interop is turned on.
     */
    private class IxlazaFeatureFlagsProvider : ReactNativeNewArchitectureFeatureFlagsDefaults() {
        override fun enableCustomFocusSearchOnClippedElementsAndroid(): Boolean {
            return false
        }

        override fun useFabricInterop(): Boolean {
            return true
        }
    }
}
