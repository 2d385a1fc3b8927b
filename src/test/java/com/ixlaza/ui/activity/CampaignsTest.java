package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Campaigns: opt in on the campaign page, then do one activity of each kind of input; a cashback receipt. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    @Rule
    public final AppRule app = new AppRule();

    private JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return e.getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String activityStatus(long id) {
        JsonElement status = get("events/activities/" + id).get("status");
        return status.isJsonNull() ? null : status.getAsString();
    }

    private ActivityController<?> top;

    /** Starts a screen over the current one, which is paused as Android pauses it. */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (top != null) top.pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        top = controller;
        return controller.get();
    }

    /** Opens the campaign page (a cashback campaign's page hands over to its own screen) and opts in there. */
    private Activity optIn(long campaignId) {
        Intent intent = new Intent(Application.getAppContext(), CampaignDetailActivity.class).putExtra("campaignId", campaignId);
        Activity campaignPage = start(CampaignDetailActivity.class, intent);
        AppRule.idleUntil(() -> campaignPage.isFinishing() || campaignPage.findViewById(R.id.btn_opt_in).isShown());
        Activity page = !campaignPage.isFinishing() ? campaignPage
                : start(CashbackCampaignDetailActivity.class, shadowOf(campaignPage).getNextStartedActivity());
        AppRule.idleUntil(() -> page.findViewById(R.id.btn_opt_in).isShown());
        page.findViewById(R.id.btn_opt_in).performClick();
        AppRule.idleUntil(() -> "A".equals(get("campaigns/campaigns_v2/" + campaignId).get("user_state").getAsString()));
        return page;
    }

    /** The activity's page as its deep link opens it, once its fragment is shown. */
    private ActivityDetailActivity openActivity(long id) {
        return openActivity(id, R.id.b_submit);
    }

    private ActivityDetailActivity openActivity(long id, int submitButton) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/" + id)).setClass(Application.getAppContext(), ActivityDetailActivity.class);
        ActivityDetailActivity page = start(ActivityDetailActivity.class, intent);
        AppRule.idleUntil(() -> page.findViewById(submitButton) != null);
        return page;
    }

    private static Uri photo() throws Exception {
        File f = File.createTempFile("receipt", ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return Uri.fromFile(f);
    }

    @Test
    public void afterOptingInEachKindOfInputSubmitsItsActivity() throws Exception {
        app.loginDemo();
        optIn(2);

        ActivityDetailActivity link = openActivity(1);
        ((EditText) link.findViewById(R.id.et_activity_link)).setText("https://example.com/my-breakfast");
        link.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(1)));

        ActivityDetailActivity text = openActivity(2);
        ((EditText) text.findViewById(R.id.activityText)).setText("Granola with yogurt.");
        text.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(2)));

        ActivityDetailActivity email = openActivity(3);
        ((EditText) email.findViewById(R.id.et_activity_link)).setText("demo@example.com");
        email.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(3)));

        // a screenshot: the picked photo is uploaded, then the activity waits for approval
        shadowOf(Application.getAppContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityDetailActivity screenshot = openActivity(4, R.id.btn_continue);
        screenshot.findViewById(R.id.cv_upload_a_screenshot).performClick();
        shadowOf(screenshot).receiveResult(shadowOf(screenshot).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        screenshot.findViewById(R.id.btn_continue).performClick();
        AppRule.idleUntil(() -> "P".equals(activityStatus(4)));

        // the badge counts the approved activities' points
        assertEquals(30, get("campaigns/brand_badges/1").get("user_points").getAsInt());
    }

    @Test
    public void aCashbackReceiptIsPostedForTheTickedProduct() throws Exception {
        app.loginDemo();
        Activity page = optIn(3);
        page.findViewById(R.id.b_bottom_action).performClick();
        CashbackSubmitPhotoActivity submit = start(CashbackSubmitPhotoActivity.class, shadowOf(page).getNextStartedActivity());

        RecyclerView products = submit.findViewById(R.id.rv_products);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        submit.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(photo()));
        submit.findViewById(R.id.b_submit).performClick();

        AppRule.idleUntil(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        JsonObject mine = get("campaigns/campaigns_v2/3/cashback_products").getAsJsonArray("my_cashback_products").get(0).getAsJsonObject();
        assertEquals(1, mine.get("cashback_product_id").getAsInt());
        assertEquals("2", mine.get("status").getAsString()); // in review
        assertEquals(0, mine.get("remaining_redeem_count").getAsInt());
    }
}
