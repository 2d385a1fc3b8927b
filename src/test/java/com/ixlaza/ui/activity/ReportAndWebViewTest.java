/*
 * Drives ReportContentActivity and WebViewActivity under Robolectric against the stub server, with
 * the demo user signed in by the base class. The report tests pick a reason, add a comment and a
 * screenshot, tap report and confirm the dialog with the base class's confirmDialog. They then
 * check the activity's result, the app's blocked-id set and, for the user report, the stored
 * record read back with get. The browser tests check the URL loaded into the WebView, which links
 * its WebViewClient hands to other activities, and that the loading dialog of a recreated activity
 * ends up hidden. request builds the WebResourceRequest that the client's override check takes.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.report.ReportContentType;
import com.ixlaza.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** Reporting a user (reason, comment, screenshot, block) and the in-app browser on a page of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndWebViewTest extends ProfileTestBase {

    @Test
    public void aUserReportWithAScreenshotReachesTheServerAndBlocksTheUser() throws Exception {
        // The blocked-id set is app-wide state, so it is reset first. The later contains(2L) check
        // then shows that this report added the id.
        Application.setBlockedIds(new java.util.HashSet<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContentActivity.class)
                .putExtra("reportedObjectId", 2L).putExtra("reportContentType", ReportContentType.USER).putExtra("blockUserId", 2L);
        ReportContentActivity report = Robolectric.buildActivity(ReportContentActivity.class, intent).setup().get();
        // The report button is disabled before any reason has been picked.
        assertFalse(report.findViewById(R.id.b_report).isEnabled());

        RecyclerView reasons = report.findViewById(R.id.rv_reasons);
        // The reasons load asynchronously. Position 1 has to have a view holder before its row can
        // be clicked.
        AppRule.idleUntil(() -> reasons.findViewHolderForAdapterPosition(1) != null);
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick(); // spam (users have no off-topic reason)
        ((EditText) report.findViewById(R.id.et_comment)).setText("Keeps sending ads");
        // A real file with content is created so that the URI handed to the activity points at
        // bytes that exist on disk.
        File screenshot = File.createTempFile("screenshot", ".png");
        Files.write(screenshot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // onActivityResult is called directly, in place of a picker activity returning.
        report.onActivityResult(353, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot))); // the image picker's answer

        report.findViewById(R.id.b_report).performClick();
        // Either AlertDialog class counts, matching the two cases confirmDialog handles.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog || ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirmDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog runs its OK listener through the looper
        // The activity finishing with RESULT_OK and the blocked id being added both follow from
        // the positive button alone.
        assertTrue(report.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertTrue(Application.getBlockedIds().contains(2L));

        // The first report in the server's list is taken as the one just sent.
        JsonObject sent = get("report/").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("spam", sent.get("report_type").getAsString());
        assertEquals("user", sent.get("content_type").getAsString());
        assertEquals(2, sent.get("object_id").getAsLong());
        assertEquals("Keeps sending ads", sent.get("comments").getAsString());
        // The prefix shows that the picked file went through the upload and that the report refers
        // to it by its stored path.
        assertTrue(sent.get("screenshots").getAsString().startsWith("uploads/"));
    }

    @Test
    public void aReviewReportWithNoUserToBlockBlocksNoOne() {
        Application.setBlockedIds(new java.util.HashSet<>());
        // A null Long is put as the blockUserId extra, so the activity gets the key with no user
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContentActivity.class)
                .putExtra("reportedObjectId", 1L).putExtra("reportContentType", ReportContentType.REVIEW).putExtra("blockUserId", (Long) null); // as DialogUtils.showReportDialog without an author
        ReportContentActivity report = Robolectric.buildActivity(ReportContentActivity.class, intent).setup().get();
        report.findViewById(R.id.b_report).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog || ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirmDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
        // The report still finishes, and with no user id nothing is added to the blocked set.
        assertTrue(Application.getBlockedIds().isEmpty());
    }

    @Test
    public void theBrowserLoadsAPageOfThisMachineAndRoutesAppAndStoreLinksOut() {
        String page = app.server.baseUrl() + "p/terms";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL_TO_OPEN", page);
        // setup takes the activity through create, start and resume.
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is polled for rather than read straight after setup.
        AppRule.idleUntil(() -> browser.findViewById(R.id.webview) != null);
        WebView web = browser.findViewById(R.id.webview);
        // The shadow records the last URL passed to loadUrl, so this shows the extra's page was
        // loaded unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The client is called directly. A return of true means the app handles the URL itself,
        // here by starting an activity with the URL as its data.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, request("ixlaza://products/1")));
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the call just before it.
        assertEquals("ixlaza://products/1", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, request("market://details?id=com.ixlaza")));
        assertEquals("market://details?id=com.ixlaza", shadowOf(browser).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, request(app.server.baseUrl() + "p/faq"))); // stays in the browser
    }

    /** The browser recreated (a rotation): its new loading dialog goes once the page is set up again. */
    @Test
    public void theRecreatedBrowserHidesItsLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL_TO_OPEN", app.server.baseUrl() + "p/terms");
        ActivityController<WebViewActivity> browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        AppRule.idleUntil(() -> browser.get().findViewById(R.id.webview) != null);
        // The first instance's dialog is kept so the wait below can tell the recreated activity's
        // dialog apart from it.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        browser.recreate();
        // Passes once the latest dialog is a different object and is not showing. If the new
        // instance never hid its dialog, the condition would stay false.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != first && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static WebResourceRequest request(String url) {
        // Describes a main-frame GET for the given URL, with a user gesture, no redirect and no
        // headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
