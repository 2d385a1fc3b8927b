/*
 * Drives the mail-inbox import. Reading before sign-in fails through the callback, and reading
 * after a simulated sign-in completes with nothing found. Messages are flattened into indexed form
 * fields, and the scraped results come back keyed by the same index. Each test registers its own
 * callback on the manager from getInstance before using it. The scrape and merchant endpoints are
 * called on a local stub server through a Retrofit client with the scalars converter ahead of
 * Gson.
 */
package com.microblink.internal.services.mailboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ixlaza.stubserver.StubServer;
import com.microblink.GmailInboxException;
import com.microblink.GmailInboxManager;
import com.microblink.SimpleGmailInboxCallback;
import com.microblink.internal.services.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class InboxScrapeTest {

    @Test
    public void theInboxIsNotReadBeforeSignIn() {
        final List<GmailInboxException> errors = new ArrayList<>();
        GmailInboxManager gmail = GmailInboxManager.getInstance(RuntimeEnvironment.getApplication());
        gmail.callback(new SimpleGmailInboxCallback() {
            @Override
            public void onException(GmailInboxException e) {
                errors.add(e);
            }
        });

        // Nobody has signed in, so the read reports exactly one exception through the callback.
        gmail.readInbox(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals(1, errors.size());
    }

    /** Signed in, the inbox read asks Google's account service for a token; none is here, and the callback hears back. */
    @Test
    public void theInboxReadAfterSignInCallsBack() {
        final List<String> heard = new ArrayList<>();
        GmailInboxManager gmail = GmailInboxManager.getInstance(RuntimeEnvironment.getApplication());
        gmail.callback(new SimpleGmailInboxCallback() {
            @Override
            public void onSignedIn() {
                heard.add("signed in");
            }

            @Override
            public void onComplete(List<com.microblink.ScanResults> results) {
                heard.add("complete: " + results.size());
            }

            @Override
            public void onException(GmailInboxException e) {
                heard.add("failed");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        gmail.signIn(activity);
        // Robolectric records the sign-in activity started for result instead of launching it, and
        // the test takes its request code and intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The result is fed back by hand, with the recorded request code and an account name added
        // to a copy of the started intent.
        gmail.onActivityResult(signIn.requestCode, Activity.RESULT_OK, new android.content.Intent(signIn.intent)
                .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.example"));

        gmail.readInbox(activity);

        // The wait covers both the sign-in entry and the completion entry, however either is
        // delivered.
        com.ixlaza.testing.AppRule.idleUntil(() -> heard.size() == 2);
        assertEquals(Arrays.asList("signed in", "complete: 0"), heard); // no token, no messages read
    }

    @Test
    public void eMailsAreSentAsIndexedFieldsAndTheScrapedReceiptsComeBackPerIndex() throws Exception {
        // GregorianCalendar counts months from zero, so month 2 formats as Mar and hour 14 appears
        // as 02 PM in the fields below.
        InboxMessage order = new InboxMessage("blink-1", "Target <orders@target.example>",
                "<p>Order number: 9021-77</p><p>Order total: $24.17</p>", "mail-1", "gmail",
                new GregorianCalendar(2026, 2, 5, 14, 7, 9).getTime());
        // This message has no date, so it gets no date fields.
        InboxMessage unknown = new InboxMessage("blink-2", "news@shop.example", "<p>Hello</p>", "mail-2", "gmail", null);

        // The null at position 1 yields no fields, while the third message keeps index 2.
        Map<String, String> body = new InboxMessageMapper(false, "US").transform(Arrays.asList(order, null, unknown));

        // The action name is expected as the map's first key, so the test relies on the map
        // keeping insertion order.
        assertEquals("save_ereceipt", body.keySet().iterator().next());
        // The date uses a short month, a two-digit day and a four-digit year; the time is on a
        // twelve-hour clock with seconds and AM or PM.
        assertEquals("Mar 05, 2026", body.get("ereceipt[0][email_date]"));
        assertEquals("02:07:09 PM", body.get("ereceipt[0][email_time]"));
        assertEquals("news@shop.example", body.get("ereceipt[2][sender]")); // the index is the list position
        assertFalse(body.containsKey("ereceipt[2][email_date]"));

        StubServer server = StubServer.start(0);
        try {
            // Retrofit asks converters in the order they were added, so the scalars converter
            // handles String values and Gson handles the rest.
            InboxApiService api = new Retrofit.Builder().baseUrl(server.baseUrl()).client(new OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(ServiceGenerator.gson())).build()
                    .create(InboxApiService.class);
            // Like recognize, the merchants call takes its full URL; the stub's first supported
            // merchant is expected to match the sender of the order mail.
            assertEquals("Target", api.merchants(server.baseUrl() + "api/emails/supported_emails").execute().body().get(0).name());

            List<Inbox> inboxes = api.scrape(server.baseUrl() + "api/emails/scrape_e_receipt", body).execute().body();

            // Three list positions produce two results, none for the null, and each result carries
            // the index it answers.
            assertEquals(2, inboxes.size());
            assertEquals(0, inboxes.get(0).index());
            assertEquals("Target", inboxes.get(0).merchant());
            assertEquals("9021-77", inboxes.get(0).orderNumber());
            assertEquals(24.17f, inboxes.get(0).total(), 0.001f);
            assertEquals(2, inboxes.get(1).index());
            // The unrecognised sender comes back with no merchant.
            assertNull(inboxes.get(1).merchant());
        } finally {
            server.stop();
        }
    }
}
