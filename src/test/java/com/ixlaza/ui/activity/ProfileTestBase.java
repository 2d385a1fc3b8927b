/*
 * Gives the profile and settings tests a shared fixture and shared UI steps. The AppRule supplies
 * the app and its stub server, and signIn logs in the demo user before each test method, so every
 * subclass starts signed in. Tests read or change server state through call, which sends a JSON
 * request to the stub server's API with the app's bearer token and turns an HTTP error status into
 * a test failure. The static helpers act on what Robolectric last built or showed: the rightmost
 * app-bar view, the latest popup menu and the latest dialog. profileOf builds the intent that
 * opens a user's profile.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The signed-in demo user of the profile and settings tests, and the steps they share. */
public abstract class ProfileTestBase {

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        // JUnit runs @Rule statements around @Before methods, so the rule's app is ready when the
        // demo login runs.
        app.loginDemo();
    }

    /** What the server holds, read as the signed-in user (e.g. "accounts/users/2/without_badges"). */
    protected JsonElement get(String path) {
        // A null body makes call skip the output stream and the Content-Type header, so this sends
        // a plain GET.
        return call("GET", path, null);
    }

    protected JsonElement call(String method, String path, String json) {
        try {
            // The path is appended to the API root, e.g. "report/" gives baseUrl +
            // "api/v3.0/report/". The token is the one the app holds after sign-in, so the request
            // sees what the signed-in user sees.
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", Application.getBearerToken());
            if (json != null) {
                // setDoOutput has to be set before getOutputStream is asked for. The body is
                // written in full before the response code is read.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // fail throws, so an error status never reaches getInputStream, which would throw an
            // IOException for codes of 400 and above.
            if (c.getResponseCode() >= 400) fail(method + " " + path + ": " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // An empty response body gives null instead of a parse error. A caller of a
                // request that returns no body must not dereference the result.
                return body.isEmpty() ? null : JsonParser.parseString(body);
            }
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so tests need not declare IOException and
            // the problem is reported as a failed test.
            throw new AssertionError(e);
        }
    }

    /** The last view placed on the right of the screen's app bar (a save button, the options icon). */
    protected static View appBarRightView(BaseActivity activity) {
        ViewGroup right = activity.findViewById(R.id.container_actionbar_right);
        assertNotNull(right);
        // The last child is taken. If the container is empty, getChildAt(-1) returns null rather
        // than throwing.
        return right.getChildAt(right.getChildCount() - 1);
    }

    /** Taps the item of the popup menu shown last. */
    protected static void clickPopupMenuItem(int itemId) {
        // Only the most recently shown PopupWindow is tracked, so an earlier popup can't be
        // reached once another one has shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu shown", popup);
        // The menu's ListView can sit at any depth in the popup's content, so the view tree is
        // searched.
        ListView list = findList(popup.getContentView());
        assertNotNull(list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The match is on the menu item id, not on its position, so a reordered menu still
            // gives the right pick. Adapter entries that are not MenuItemImpl are skipped.
            if (item instanceof MenuItemImpl && ((MenuItemImpl) item).getItemId() == itemId) {
                // A null view is passed. The list's item-click listener still gets position i and
                // the adapter's id for that row.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        fail("item not in the menu");
    }

    /**
     * Depth-first search: the view itself is checked before its children, and the first ListView
     * found is returned. Null means no ListView anywhere in the tree.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) view).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // The AppCompat AlertDialog and the framework AlertDialog share no button accessor, so
        // each is cast separately. A dialog of any other type fails the cast.
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    protected static Intent profileOf(long userId) {
        // The user id travels as a long extra under "authorId".
        return new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("authorId", userId);
    }
}
