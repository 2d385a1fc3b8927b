/*
 * Parses the bundled logo mapping through the manager from getInstance, then checks lookups of a
 * known code given in a different case and of an unknown code.
 */
package com.microblink.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.microblink.Retailer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class LogoCsvManagerTest {

    @Test
    public void parsesTheBundledMappingAndLooksUpCodesWhateverTheirCase() {
        LogoCsvManager manager = LogoCsvManager.getInstance(RuntimeEnvironment.getApplication());
        manager.parse();

        assertTrue(manager.has());
        // The code is passed in upper case and still finds banner 2.
        assertEquals(2, manager.bannerId("TARGET"));
        assertEquals("walmart", manager.friendlyName("Walmart"));
        // An unknown code falls back to the unknown retailer's banner id, while the friendly-name
        // lookup gives null instead of a default.
        assertEquals(Retailer.UNKNOWN.bannerId(), manager.bannerId("no such logo"));
        assertNull(manager.friendlyName("no such logo"));
    }
}
