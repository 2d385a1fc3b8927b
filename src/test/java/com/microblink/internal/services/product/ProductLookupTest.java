/*
 * Checks the product intelligence lookup under Robolectric. The first test runs
 * ProductIntelligenceLookup and ProductDetector without a key. It checks that the results hold
 * only the OCR text and that the detector's observer sees a fixed sequence of states. The second
 * test sends a hand-built lookup query through Retrofit to a local stub server. It then gives the
 * response, with the same OCR lines, to ProductIntelligenceMapper.
 */
package com.microblink.internal.services.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.ixlaza.stubserver.StubServer;
import com.microblink.ProductDetector;
import com.microblink.ProductIntelligenceLookup;
import com.microblink.Retailer;
import com.microblink.ScanOptions;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.services.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class ProductLookupTest {

    /**
     * Sets the public fields directly; sku may be null.
     */
    private static OcrProduct ocr(String description, String sku, float price, int line) {
        OcrProduct p = new OcrProduct();
        p.description = description;
        p.sku = sku;
        p.price = price;
        p.line = line;
        return p;
    }

    @Test
    public void withoutAProductIntelligenceKeyTheDetectorGetsOnlyWhatWasRead() {
        ScanOptions options = ScanOptions.newBuilder().retailer(Retailer.WALMART).build();
        // The third argument is null, which the test name ties to having no product intelligence
        // key.
        ProductIntelligenceLookup lookup = new ProductIntelligenceLookup(options, RuntimeEnvironment.getApplication(), null);
        OcrProduct milk = ocr("GV WHL MLK", "012345678905", 3.48f, 4);

        final List<ProductSummaryDigest> digests = new ArrayList<>();
        // Reading get(0) right after this call needs the digest to be delivered before products
        // returns; otherwise get(0) throws IndexOutOfBoundsException.
        lookup.products(Arrays.asList(milk), Retailer.WALMART.bannerId(), "request-1", digests::add);
        ProductSummary summary = digests.get(0).summaries().get(0);
        assertEquals("GV WHL MLK", summary.product().description().value());
        assertNull(summary.product().productName()); // nothing was looked up

        final List<Integer> states = new ArrayList<>();
        ProductDetector detector = new ProductDetector(lookup);
        // Each notified state is appended, so the assertion below checks both the values and their
        // order across the two calls.
        detector.addObserver(states::add);
        detector.recognizeProducts(Arrays.asList(milk, null), Retailer.WALMART.bannerId(), "request-2");
        detector.recognizeProducts(Arrays.asList(milk), Retailer.WALMART.bannerId(), "request-3"); // sent once only
        assertEquals(Arrays.asList(1, 0, 1), states);
    }

    @Test
    public void theLookupBehindTheCheckFindsProductsByNumberOrDescriptionAndMapsThemOntoTheOcrLines() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            // the response's own Throwable field (set on failures, never in JSON) is skipped: unlike Android, Java 17
            // does not let Gson look into java.lang.Throwable
            Gson gson = ServiceGenerator.gson().newBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // The match uses ==, so only fields declared exactly as Throwable are skipped,
                    // not fields typed as a subclass.
                    return f.getDeclaredClass() == Throwable.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
            ProductLookupApiService api = new Retrofit.Builder().baseUrl(server.baseUrl()).client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson)).build()
                    .create(ProductLookupApiService.class);
            // Index 1 is null: the query below uses indexes 0 and 2, and the mapper gets this same
            // list.
            List<OcrProduct> read = Arrays.asList(ocr("GV WHL MLK", null, 3.48f, 4), null, ocr("COOKIES", "044000032029", 2.5f, 7));
            // The first entry has no sku, so it is queried by its description, with spaces written
            // as +; the third entry is queried by its number.
            Map<String, String> query = new LinkedHashMap<>();
            query.put("banner_id", "1");
            query.put("products[0][rsd]", "GV+WHL+MLK");
            query.put("products[2][rpn]", "044000032029");
            ProductLookupResponse response = api.execute(server.baseUrl() + "api/products/product_intelligence_lookup", query).execute().body();

            List<ProductSummary> summaries = new ProductIntelligenceMapper(ScanOptions.newBuilder().build(), read, null).products(response);

            // Three read entries give two summaries: the null entry yields none.
            assertEquals(2, summaries.size());
            assertEquals("Great Value Whole Milk, 1 gal", summaries.get(0).product().productName());
            // The values 4 and 3.48 are the ones given to ocr(...) for milk; the 0.001 delta
            // absorbs float rounding.
            assertEquals(4, summaries.get(0).product().line());
            assertEquals(3.48f, summaries.get(0).product().unitPrice().value(), 0.001f);
            assertEquals("Oreo", summaries.get(1).product().brand());
            assertEquals("044000032029", summaries.get(1).product().upc());
            assertEquals("COOKIES", summaries.get(1).product().description().value());
        } finally {
            // Stops the stub server even when a request or an assertion fails.
            server.stop();
        }
    }
}
