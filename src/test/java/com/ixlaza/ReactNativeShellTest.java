/*
 * Robolectric tests that call each native module of the React Native shell directly, as JavaScript
 * would, against a local StubServer. setUp starts the server with port 0, sets api.base.url and
 * zendesk.url to point at it, builds MainActivity, and collects every module from
 * IxlazaReactPackage by name. tearDown stops the server and clears those properties, along with
 * the proxy ones that one test sets. Results come back through RecordingPromise or a callback
 * lambda, and await pumps the main looper until they arrive.
 */
package com.ixlaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The React Native shell, with the test as the host: MainActivity current, each module called as JavaScript would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the shell starts without the native app's Application
public class ReactNativeShellTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Modules are keyed by getName(), so a test looks up the module it drives by the name
     * JavaScript uses.
     */
    private final Map<String, NativeModule> modules = new HashMap<>();

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // The properties are set before the activity and modules are created, so anything that
        // reads them at construction already sees the local server.
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("zendesk.url", server.baseUrl() + "zendesk/");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This context has its own host, resumed with the activity, so modules that need a current
        // activity find MainActivity.
        ReactApplicationContext context = new ReactApplicationContext(activity);
        context.onHostResume(activity);
        // If two modules shared a name, the later one would replace the earlier one in the map.
        for (NativeModule module : new IxlazaReactPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
        System.clearProperty("zendesk.url");
        // These are cleared every time because only the Braze test sets them. A leftover proxy
        // would route the next test's plain-HTTP requests through the server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void uploadFilePutsTheFileToThePresignedUrlAndResolvesFalseWhenRefused() throws Exception {
        // Registers a fresh account on the server to get the bearer token that the upload URL
        // request needs.
        String token = JsonParser.parseString(http("POST", server.baseUrl() + "api/v3.0/accounts/register", null,
                "{\"email\":\"rn@example.org\",\"password\":\"secret1\"}")).getAsJsonObject().get("access_token").getAsString();
        // The reply holds a signed url to upload to and the filename under which the upload is
        // stored.
        JsonObject upload = JsonParser.parseString(http("GET", server.baseUrl() + "api/v3.0/directmessaging/image_upload_url?filename=clip.jpg",
                token, null)).getAsJsonObject();
        File file = File.createTempFile("clip", ".jpg");
        Files.write(file.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        S3FileUploadModule s3 = (S3FileUploadModule) modules.get("S3FileUploadModule");

        RecordingPromise ok = new RecordingPromise();
        s3.uploadFile(upload.get("url").getAsString(), "file://" + file.getPath(), ok);
        // The promise settles asynchronously, so await pumps the main looper until it does.
        await(() -> ok.settled());
        assertEquals(true, ok.value);
        // Reads the stored object back from the server's s3 path to check that exactly these bytes
        // were uploaded.
        assertEquals("jpeg bytes", http("GET", server.baseUrl() + "s3/" + upload.get("filename").getAsString(), null, null));

        RecordingPromise refused = new RecordingPromise();
        // The regex replaces everything from X-Amz-Signature= to the end of the URL with a forged
        // value. The server refuses the upload, and the module is expected to resolve false rather
        // than reject.
        s3.uploadFile(upload.get("url").getAsString().replaceAll("X-Amz-Signature=.*", "X-Amz-Signature=forged"), file.getPath(), refused);
        await(() -> refused.settled());
        assertEquals(false, refused.value);
    }

    @Test
    public void secureScreenSetsAndClearsFlagSecureAndRejectsWithoutMainActivity() {
        SecureSensitiveContentModule secure = (SecureSensitiveContentModule) modules.get("SecureSensitiveContentModule");
        RecordingPromise on = new RecordingPromise();
        // The window flag changes on the main thread, so the looper is idled before checking.
        secure.secureScreen(on);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, on.value);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        RecordingPromise off = new RecordingPromise();
        secure.stopSecureScreen(off);
        shadowOf(Looper.getMainLooper()).idle();
        // Per this assertion, stopSecureScreen resolves false once the flag is cleared.
        assertEquals(false, off.value);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // This context is never resumed with a host, so it has no current activity and the module
        // must reject. get(1) relies on SecureSensitiveContentModule being the second entry in the
        // package's list; the cast fails if that order changes.
        ReactApplicationContext noActivity = new ReactApplicationContext(activity);
        SecureSensitiveContentModule detached = (SecureSensitiveContentModule) new IxlazaReactPackage().createNativeModules(noActivity).get(1);
        RecordingPromise rejected = new RecordingPromise();
        detached.secureScreen(rejected);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("START_PREVENT_SCREENSHOT_FAILED", rejected.code);
    }

    @Test
    public void tikTokSignInOpensTheWebSignInAndAnswersTheRedirectThroughMainActivity() throws Exception {
        TikTokHelperModule tikTok = (TikTokHelperModule) modules.get("TikTokHelperModule");
        String redirect = "https://www.reviews.example/tiktok/callback";
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The sign-in page opens at once. The callback is called only when MainActivity receives
        // the redirect as a new intent.
        tikTok.startAuthFlow("client-1", "user.info.basic", "state-1", redirect, true, args -> answer.set(args));

        // The started activity's data is the sign-in URL, with the client key, redirect and PKCE
        // challenge as query parameters.
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("client-1", opened.getQueryParameter("client_key"));
        assertEquals(redirect, opened.getQueryParameter("redirect_uri"));
        assertNull(answer.get());

        // Delivering the redirect through newIntent, as a browser would, completes the flow:
        // args[0] is null on success and args[1] holds the result map.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect + "?code=code-9&state=state-1&scopes=user.info.basic")));
        assertNull(answer.get()[0]);
        ReadableMap result = (ReadableMap) answer.get()[1];
        assertEquals("code-9", result.getString("authCode"));
        assertEquals("state-1", result.getString("state"));
        // Checks PKCE: the SHA-256 of the returned verifier's ASCII bytes, in URL-safe Base64 with
        // no padding or line wraps, must equal the code_challenge that was sent.
        byte[] challenge = MessageDigest.getInstance("SHA-256").digest(result.getString("codeVerifier").getBytes(StandardCharsets.US_ASCII));
        assertEquals(Base64.encodeToString(challenge, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), opened.getQueryParameter("code_challenge"));

        // A second flow with a new state. The error redirect yields one argument, the error text,
        // which must contain access_denied.
        tikTok.startAuthFlow("client-1", "user.info.basic", "state-2", redirect, true, args -> answer.set(args));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect + "?error=access_denied&error_description=cancelled&state=state-2")));
        assertEquals(1, answer.get().length);
        assertTrue(((String) answer.get()[0]).contains("access_denied"));
    }

    @Test
    public void zendeskCampaignTicketReachesTheDeskWithItsAttachment() throws Exception {
        ZendeskHelperModule zendesk = (ZendeskHelperModule) modules.get("ZendeskHelperModule");
        RecordingPromise init = new RecordingPromise();
        // Init resolves with a map whose status is success.
        zendesk.initZendeskSDK("app-1", "client-1", "Ann Lee", "ann@example.org", init);
        assertEquals("success", ((ReadableMap) init.value).getString("status"));

        File photo = File.createTempFile("box", ".jpg");
        Files.write(photo.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
        WritableMap attachment = Arguments.createMap();
        attachment.putString("uri", "file://" + photo.getPath());
        attachment.putString("fileName", "box.jpg");
        attachment.putString("type", "image/jpeg");
        WritableArray attachments = Arguments.createArray();
        attachments.pushMap(attachment);
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Long positional argument list: the subject is Broken box and the attachment array goes
        // in as built above. The trailing nulls and 0 fill fields this test does not check.
        zendesk.openCampaignTicket(42, 7, "Spring box", "Ann", "Lee", "My box arrived broken", "Broken box", "Tea",
                "Review", "1 Main St", attachments, "2026-12-01", "UPS", "1Z999", "box", "damaged", null, null,
                null, null, null, null, 0, args -> answer.set(args));
        // The callback runs on completion, and an empty argument array means success.
        await(() -> answer.get() != null);

        assertEquals(0, answer.get().length);
        // Reads back the tickets that the server's desk stored and takes the first one.
        JsonObject ticket = JsonParser.parseString(http("GET", server.baseUrl() + "zendesk/api/v2/tickets.json", null, null))
                .getAsJsonObject().getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals("Broken box", ticket.get("subject").getAsString());
        assertEquals("ann@example.org", ticket.getAsJsonObject("requester").get("email").getAsString());
        // The tag list is checked as JSON text, so any tag containing android passes.
        assertTrue(ticket.get("tags").toString().contains("android"));
        JsonObject file = ticket.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("box.jpg", file.get("file_name").getAsString());
        // Fetches the attachment's content_url to confirm that the uploaded bytes arrived
        // unchanged.
        assertEquals("photo bytes", http("GET", file.get("content_url").getAsString(), null, null));
    }

    @Test
    public void brazeClickLinkIsResolvedAndRedeliveredToMainActivity() {
        // Routes plain-HTTP requests through the local server, so the click link's host is
        // answered there without real network access.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example.com/ls/click?upn=u001.campaign-42"));

        controller.newIntent(click);
        // Waits until the activity's intent is this same Intent object, whose data is then
        // expected to hold the resolved campaign address.
        await(() -> activity.getIntent() == click);

        assertEquals("https://www.reviews.example/campaigns/42", activity.getIntent().getDataString());
    }

    @Test
    public void pushShowsItsIxlazaLinkUnlessBrazeOrUninstallTrackingClaimsIt() {
        // A service created directly, with no message from Firebase.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Messages carrying _ab or af-uinstall-tracking, or holding only spaces, must post
        // nothing.
        service.onMessageReceived(message("_ab", "true", "message", "From Braze"));
        service.onMessageReceived(message("af-uinstall-tracking", "x", "message", "ping"));
        service.onMessageReceived(message("message", "   "));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(message("message", "Your box shipped", "type", "campaigns", "type_id", "42"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("ixlaza://campaigns/42", opens.getDataString());
        assertEquals("Your box shipped", ((CRMPushNotification) opens.getSerializableExtra("gcmNotificationObject")).message);
    }

    /**
     * Keys and values alternate, so the arguments must come in pairs.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each pass idles the main looper and sleeps 20 ms so
        // background threads can make progress.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs any work posted on the final pass. The assertion then fails with timed
        // out if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Adds a bearer token and a JSON body only when they are given, and returns the reply body as
     * UTF-8. A status of 400 or above makes getInputStream throw, which fails the test.
     */
    private static String http(String method, String url, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            // The body must be written before the response is read, and setDoOutput is needed for
            // getOutputStream.
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What a JavaScript caller receives through the promise. */
    private static class RecordingPromise implements Promise {
        Object value;
        String code;
        /**
         * settled flips on resolve or on any reject, so await stops whichever way the promise
         * ends. value stays null after a rejection, and code stays null after a resolve.
         */
        private boolean settled;

        boolean settled() {
            return settled;
        }

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        /**
         * Every reject overload keeps only the code; messages and throwables are dropped.
         */
        @Override
        public void reject(String code, String message) {
            this.code = code;
            settled = true;
        }

        @Override
        public void reject(String code, Throwable throwable) {
            this.code = code;
            settled = true;
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            this.code = code;
            settled = true;
        }
    }
}
