/*
 * Runs the SDK's three initialisation paths against a local stub server and checks that each one
 * refuses: the init provider, the callback form without a key, and the form with a key. setUp
 * starts a new server before each test and points ServiceHttpGenerator's base URL property at it,
 * and tearDown stops it. The licence API is then called directly through a Retrofit client that
 * uses the SDK's Gson, showing that the service itself answers with no token.
 */
package com.microblink.internal.services.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixlaza.stubserver.StubServer;
import com.microblink.InitializeCallback;
import com.microblink.ReceiptSdk;
import com.microblink.ReceiptSdkException;
import com.microblink.ReceiptSdkInitProvider;
import com.microblink.SdkNotInitializedException;
import com.microblink.internal.ServiceHttpGenerator;
import com.microblink.internal.services.ServiceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class LicenceRefusalTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // The property is set before any SDK call in the test, so those calls see the stub's
        // address.
        System.setProperty(ServiceHttpGenerator.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        // Each test's server is stopped here; the system property is left set until the next setUp
        // overwrites it.
        server.stop();
    }

    @Test
    public void initialisationIsRefusedAndTheLicenceServiceGivesNoToken() throws Exception {
        // the provider runs the auto-initialisation at app start and fails quietly
        Robolectric.setupContentProvider(ReceiptSdkInitProvider.class);
        // Provider setup returned without throwing, yet the SDK still reports itself
        // uninitialised.
        assertFalse(ReceiptSdk.isInitialized());

        final List<ReceiptSdkException> refusals = new ArrayList<>();
        // onInitialized throws so that any success fails the test at once; refusals are collected
        // so they can be counted.
        InitializeCallback callback = new InitializeCallback() {
            @Override
            public void onInitialized() {
                throw new AssertionError("the SDK must not initialise without a licence");
            }

            @Override
            public void onException(ReceiptSdkException e) {
                refusals.add(e);
            }
        };
        // No wait follows these calls, so both refusals must reach the callback before the
        // assertions run.
        ReceiptSdk.sdkInitialize(RuntimeEnvironment.getApplication(), callback);
        ReceiptSdk.sdkInitialize(RuntimeEnvironment.getApplication(), "any-key", callback);

        // Exactly two means one refusal per call, with no repeated callback.
        assertEquals(2, refusals.size());
        assertTrue(refusals.get(0) instanceof SdkNotInitializedException);
        assertTrue(refusals.get(1) instanceof SdkNotInitializedException);
        assertFalse(ReceiptSdk.isInitialized());
        // what the check guards stays closed: the context (and with it every SDK web call) is refused
        assertThrows(IllegalStateException.class, ReceiptSdk::applicationContext);

        // the licence service itself, asked directly, refuses and hands out no token
        LicenseApiService licences = new Retrofit.Builder().baseUrl(server.baseUrl()).client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(ServiceGenerator.gson())).build()
                .create(LicenseApiService.class);
        // The body is read directly, so the service has to answer with a parseable body rather
        // than an HTTP error for answer to be non-null.
        LicenseServiceResponse answer = licences.create(new License(null)).execute().body();
        assertFalse(answer.success());
        assertNull(answer.token());
    }
}
