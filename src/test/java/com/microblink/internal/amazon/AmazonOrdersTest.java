/*
 * Covers the order-history import. Storing account credentials is refused while the SDK is
 * uninitialised, and an order parsed from JSON maps each shipped item to a product. The parse uses
 * the SDK's shared Gson, and the mapper is built from default scan options.
 */
package com.microblink.internal.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.microblink.AmazonCredentials;
import com.microblink.AmazonManager;
import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.amazon.AmazonOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class AmazonOrdersTest {

    @Test
    public void withoutALicenceTheAccountCannotBeStored() {
        AmazonManager manager = AmazonManager.getInstance(RuntimeEnvironment.getApplication());

        // the credentials are encrypted with a key that needs the initialised SDK
        assertFalse(manager.credentials(new AmazonCredentials("buyer@mail.example", "secret")));
        // The refused store leaves nothing behind, so no credentials are reported afterwards.
        assertFalse(manager.hasCredentials());
    }

    @Test
    public void aScrapedOrderMapsEachItemToAProductPricedByQuantity() {
        // an order as the order-history page script hands it over
        AmazonOrder order = ServiceGenerator.gson().fromJson("{\"orderNum\": \"112-0-1\", \"dateUTC\": 1772719620, \"total\": 31.47,"
                + " \"shipments\": [{\"status\": \"Delivered\", \"products\": ["
                + "  {\"asin\": \"B000TEST01\", \"desc\": \"Paper towels\", \"price\": 12.99, \"qty\": 2},"
                + "  {\"asin\": \"B000TEST02\", \"desc\": \"Batteries\", \"price\": 5.49, \"qty\": 0}]}]}", AmazonOrder.class);

        AmazonProductMapper mapper = new AmazonProductMapper(ScanOptions.newBuilder().build());
        Product towels = mapper.transform(order.shipments().get(0).products().get(0));
        Product batteries = mapper.transform(order.shipments().get(0).products().get(1));

        assertEquals("B000TEST01", towels.productNumber().value());
        // The total price is the unit price times the quantity: 12.99 × 2 = 25.98.
        assertEquals(25.98f, towels.totalPrice(), 0.001f);
        assertEquals(1f, batteries.quantity().value(), 0f); // no quantity counts as one
        // With the quantity counted as 1, the total equals the unit price, 5.49 × 1 = 5.49.
        assertEquals(5.49f, batteries.totalPrice(), 0.001f);
        // The status is read from the shipment, not from each product.
        assertEquals("Delivered", order.shipments().get(0).status());
    }
}
