/*
 * Starts the scan activity with a licence key extra and calls the recognizer entry points without
 * ever initialising the SDK, expecting each one to refuse. The activity finishes itself and shows
 * a toast. The recognizer's initialise, its logo recognition and the view's initialise each throw
 * IllegalStateException.
 */
package com.microblink;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The scanning calls, started as a host app starts them: without a licence each one refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class ScanRefusedTest {

    @Test
    public void theScanScreenAndTheRecognizerRefuseWithoutALicence() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraScanActivity.class)
                .putExtra(CameraScanActivity.LICENSE_KEY_EXTRA, "any-key");
        // Only create() runs, so the refusal must happen during onCreate; a key in the intent
        // alone does not initialise the SDK.
        CameraScanActivity activity = Robolectric.buildActivity(CameraScanActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("has not been initialized"));

        ScanOptions options = ScanOptions.newBuilder().retailer(Retailer.UNKNOWN).build();
        assertThrows(IllegalStateException.class, () -> Recognizer.getInstance().initialize(options));
        assertThrows(IllegalStateException.class, () -> Recognizer.getInstance()
                .recognizeLogo(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertThrows(IllegalStateException.class, () -> new RecognizerView(activity).initialize(options));
    }
}
