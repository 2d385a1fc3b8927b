package com.ixlaza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixlaza.Application;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.stubserver.Store;
import com.ixlaza.stubserver.StubServer;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs the stub server for a Robolectric test and points the app at it (api.base.url, appsync.url).
 * {@link #login} signs a user in through the app's own API layer and stores the session as the login screen does;
 * {@link #idleUntil} runs the main looper until a condition holds (20 s at most).
 * Usage: {@code @Rule public final AppRule app = new AppRule();}
 */
public class AppRule extends ExternalResource {
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo1234";

    public StubServer server;
    private javax.net.ssl.SSLSocketFactory defaultSockets;

    @Override
    protected void before() {
        server = StubServer.start(0);
        System.setProperty(ApiServices.BASE_URL_SETTING, server.baseUrl());
        System.setProperty("appsync.url", server.baseUrl() + "graphql");
        System.setProperty("app.store.url", server.baseUrl() + "store/apps/details");
        ApiServices.reset();
        // a device has an id (Robolectric's has none); the app sends it with its push token
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
        // process-wide state left by an earlier test in the same JVM
        Application.setFollowedIds(null);
        Application.setBlockedIds(null);
        ApiServices.ApiClient2.homepageLoading.set(false);
    }

    @Override
    protected void after() {
        if (Application.getAppContext() != null) Application.getEncryptedPrefs().edit().clear().commit();
        server.stop();
        if (defaultSockets != null) javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets);
        System.clearProperty("algolia.hosts");
        // a new process starts with a new event bus; else the screens of this test stay subscribed in the next one
        org.robolectric.util.ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        System.clearProperty(ApiServices.BASE_URL_SETTING);
        System.clearProperty("appsync.url");
        System.clearProperty("app.store.url");
        ApiServices.reset();
    }

    /** Points the search clients (https only) at the stub server's TLS side, trusted until the test ends; the keys come from the server. */
    public void searchOnStubServer() {
        System.setProperty("algolia.hosts", "localhost:" + server.tlsPort());
        defaultSockets = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.clientSocketFactory());
        ApiServices.ApiClient2.getInstance().loadAlgoliaInfo();
        idleUntil(() -> Application.getAlgoliaClient() != null
                && Application.getAlgoliaClient().getReadHosts()[0].equals("localhost:" + server.tlsPort()));
    }

    /**
     * Signs the demo member in and opts them into the campaign through the app's own CampaignApi; the device has a
     * camera, and the campaign's activities may use it and the gallery.
     */
    public void optIn(long campaignId) {
        loginDemo();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Application.getAppContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        boolean[] done = new boolean[1];
        ApiServices.CampaignApi.getInstance().optIn(campaignId, new retrofit.Callback<Void>() {
            @Override
            public void success(Void v, Response response) {
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError("opt in failed", error);
            }
        });
        idleUntil(() -> done[0]);
    }

    /** Signs in through ApiClient.login and /accounts/me, then keeps the session as the app's login does. */
    public AccountsMe login(String email, String password) {
        // a user may already be signed in: wait for this login's own token, not the one already stored
        String before = Application.getAccessToken();
        ApiServices.ApiClient.getInstance().login(email, password);
        idleUntil(() -> !Application.getAccessToken().isEmpty() && !Application.getAccessToken().equals(before));
        AccountsMe[] me = new AccountsMe[1];
        ApiServices.ApiClient.getInstance().setCallback(new retrofit.Callback<AccountsMe>() {
            @Override
            public void success(AccountsMe accountsMe, Response response) {
                me[0] = accountsMe;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError("accounts/me failed", error);
            }
        });
        ApiServices.ApiClient.getInstance().loadAccountsMe();
        idleUntil(() -> me[0] != null);
        ApiServices.ApiClient.getInstance().setCallback(null);
        AppUtils.getEditor(Application.getAppContext()).putBoolean(PrefKeys.LOGGED_IN, true).putLong(PrefKeys.USER_ID, me[0].id).commit();
        Application.getEncryptedPrefs().edit().putString(PrefKeys.USER_JSON, Application.getGson().toJson(me[0])).commit();
        return me[0];
    }

    public AccountsMe loginDemo() {
        return login(DEMO_EMAIL, DEMO_PASSWORD);
    }

    /** What the server holds (its named collections), to check what the app posted. */
    public Store store() {
        return org.robolectric.util.ReflectionHelpers.getField(server, "store");
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 20 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As idleUntil, but the main looper's clock runs too (100 ms a round), so delayed tasks (retries) come due. */
    public static void runUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
