package com.ixlaza.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.stubserver.StubServer;
import com.ixlaza.testing.AppRule;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import org.junit.Before;
import org.junit.Rule;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The stub server of one test (AppRule), and the steps the sign-in and onboarding tests share. */
public abstract class SignInTestBase {

    @Rule
    public final AppRule app = new AppRule();

    protected StubServer server;

    @Before
    public void useServer() {
        server = app.server;
    }

    /** Runs the main looper until the condition holds (the HTTP answers come on other threads), up to 20 s. */
    protected static void await(BooleanSupplier condition) {
        AppRule.idleUntil(condition);
    }

    /** Lets the answers of the calls in flight arrive (the local server answers within milliseconds). */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts one of the given class, and returns its intent. */
    protected static Intent awaitStarted(Activity activity, Class<?> started) {
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(started.getName())) shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(started.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message of the dialog shown last (the app's dialogs are androidx AlertDialogs, which ShadowAlertDialog misses), or null. */
    protected static String shownError() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Whether the person sees the view: it is shown, and no view drawn over it covers its middle. */
    protected static boolean seen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View top = topmost(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == view) return view.isShown();
        return false;
    }

    /** The view drawn last (deepest) at the point of the screen; a view group without a background draws nothing over it. */
    private static View topmost(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof android.view.ViewGroup)
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = topmost(((android.view.ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        return view instanceof android.view.ViewGroup && view.getBackground() == null ? null : view;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("enabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the server, as a client sees it ----

    /** Calls the stub server; body is JSON (or form fields when it starts with "form:"). Answers the parsed body, or null. */
    protected JsonElement call(String method, String path, String token, String body) throws Exception {
        // java.net.http sends any method (HttpURLConnection refuses PATCH)
        java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + path.substring(1)));
        if (token != null) request.header("Authorization", "Bearer " + token);
        if (body != null) {
            boolean form = body.startsWith("form:");
            request.header("Content-Type", form ? "application/x-www-form-urlencoded" : "application/json");
            request.method(method, java.net.http.HttpRequest.BodyPublishers.ofString(form ? body.substring(5) : body));
        } else {
            request.method(method, java.net.http.HttpRequest.BodyPublishers.noBody());
        }
        java.net.http.HttpResponse<String> response = java.net.http.HttpClient.newHttpClient().send(request.build(),
                java.net.http.HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        if (response.statusCode() >= 400) throw new AssertionError(method + " " + path + ": " + response.statusCode());
        String text = response.body();
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    /** A session token of the user, or an AssertionError when the password is wrong. */
    protected String token(String email, String password) throws Exception {
        return call("POST", "/api/v3.0/accounts/login", null, "form:username=" + email + "&password=" + password
                + "&grant_type=password&client_id=x").getAsJsonObject().get("access_token").getAsString();
    }

    protected JsonObject me(String token) throws Exception {
        return call("GET", "/api/v3.0/accounts/me", token, null).getAsJsonObject();
    }

    protected String register(String email, String password) throws Exception {
        return call("POST", "/api/v3.0/accounts/register", null, "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"firstname\":\"Ann\",\"lastname\":\"Lee\",\"terms_accepted\":true,\"privacy_accepted\":true}")
                .getAsJsonObject().get("access_token").getAsString();
    }

    /** Signs the app in as the user of the token, as a finished login leaves it. */
    protected JsonObject signInApp(String token) throws Exception {
        JsonObject me = me(token);
        Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCESS_TOKEN, token).putString(PrefKeys.TOKEN_TYPE, "Bearer")
                .putString(PrefKeys.USER_JSON, me.toString()).commit();
        AppUtils.getEditor(Application.getAppContext()).putBoolean(PrefKeys.LOGGED_IN, true).putLong(PrefKeys.USER_ID, me.get("id").getAsLong()).commit();
        return me;
    }
}
