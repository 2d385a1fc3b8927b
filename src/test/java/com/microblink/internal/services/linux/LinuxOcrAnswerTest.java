/*
 * Maps a hand-written OCR service answer through the transformer and checks each field of the
 * result, then calls the recognize endpoint on a local stub server and expects an error answer.
 * The JSON mixes the two shapes a field can take, a value-with-confidence object and a bare value.
 * It also holds a null product line and an empty list, so the mapping rule for each case shows in
 * one pass. Both the parse and the Retrofit client use the SDK's shared Gson.
 */
package com.microblink.internal.services.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlaza.stubserver.StubServer;
import com.microblink.OcrResult;
import com.microblink.internal.services.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The OCR service route of the recognizer, past the licence check: its answer mapped to an OCR result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class LinuxOcrAnswerTest {

    /**
     * The first product's rsd is an object with a confidence and the third's is a bare string;
     * only the first line's description is asserted below.
     */
    private static final String ANSWER = "{"
            + "\"merchant_name\": \"Target\", \"merchant_guess\": \"TARGET\", \"subtotal_matches\": true,"
            + "\"date\": {\"value\": \"03-05-2026 14:07\", \"confidence\": 91},"
            + "\"total\": {\"value\": 24.17, \"confidence\": 88}, \"taxes\": 1.42,"
            + "\"products\": [{\"line\": 4, \"rsd\": {\"value\": \"GV WHL MLK\", \"confidence\": 80}, \"price\": 3.48, \"qty\": 2},"
            + " null, {\"line\": 7, \"rsd\": \"OREO CKIES\", \"rpn\": \"044000032029\"}],"
            + "\"phones\": [{\"value\": \"612-338-0085\", \"confidence\": 70}], \"paymentMethods\": []"
            + "}";

    @Test
    public void theOcrAnswerMapsToAResultAndTheServiceHereAnswersThatTheEngineIsAbsent() throws Exception {
        OcrResult result = new LinuxResultsTransformer().transform(ServiceGenerator.gson().fromJson(ANSWER, LinuxResponse.class));

        assertEquals("Target", result.merchantMatchName);
        // merchant_guess carries no confidence of its own, yet the result reports 100.
        assertEquals(100f, result.merchantMatchGuessConfidence, 0f);
        // The boolean true comes back as the string YES.
        assertEquals("YES", result.subtotalMatches);
        assertEquals("03-05-2026 14:07", result.date);
        assertEquals(24.17f, result.total, 0.001f);
        // The total object's confidence, 88, is copied alongside its value of 24.17.
        assertEquals(88f, result.totalConfidence, 0f);
        assertEquals(1.42f, result.taxes, 0.001f);
        assertEquals(2, result.products.length); // the null line is skipped
        assertEquals("GV WHL MLK", result.products[0].description);
        assertEquals("", result.products[0].sku); // no product number read
        assertEquals(2, result.products[0].quantity);
        // The null line leaves no gap, so the third input line sits at index 1, and its rpn
        // becomes its sku.
        assertEquals("044000032029", result.products[1].sku);
        assertEquals(1, result.phones.length);
        // An empty list maps to null, not to an empty array.
        assertNull(result.paymentMethods); // an empty list leaves none

        StubServer server = StubServer.start(0);
        try {
            MediaType text = MediaType.get("text/plain");
            // The recognize call takes its full URL first, then the image part and six plain-text
            // fields.
            LinuxResponse answer = new Retrofit.Builder().baseUrl(server.baseUrl()).client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(ServiceGenerator.gson())).build()
                    .create(LinuxApiService.class)
                    .recognize(server.baseUrl() + "parse_receipt.php",
                            MultipartBody.Part.createFormData("image", "frame.jpg", RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3})),
                            RequestBody.create(text, "blink-1"), RequestBody.create(text, "1"), RequestBody.create(text, "1.0"),
                            RequestBody.create(text, ""), RequestBody.create(text, "US"), RequestBody.create(text, "com.ixlaza"))
                    .execute().body();
            // Only the presence of the error field is checked, not its content.
            assertNotNull(answer.error());
        } finally {
            server.stop();
        }
    }
}
