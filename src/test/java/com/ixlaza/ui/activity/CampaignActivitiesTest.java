package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.get;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.view.FiveStarsView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Campaign activities: after opting into campaign 2, one activity of each further kind of input is done on its page. */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivitiesTest {

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void optIn() {
        app.optIn(2L);
    }

    private String status(long activityId) {
        JsonElement status = get(app, "events/activities/" + activityId).get("status");
        return status.isJsonNull() ? null : status.getAsString();
    }

    /** The activity's page as its deep link opens it (new or old host), once its fragment has its view. */
    private <T extends BaseActivity> T open(Class<T> host, long activityId) {
        T page = start(host, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/" + activityId)));
        idleUntil(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.container_activity_request);
            return f != null && f.getView() != null;
        });
        return page;
    }

    /** The server holds the activity in this status and the page, opened by its deep link, hands over to its badge's page; returns the intent that opens it. */
    private Intent submitted(Activity page, long activityId, String status) {
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // past the points animation
            return page.isFinishing();
        });
        assertEquals(status, status(activityId));
        Intent badge = started(page, CampaignBadgeActivity.class);
        assertEquals(101L, badge.getLongExtra("badgeId", 0));
        return badge;
    }

    /** A tap on the view, then the main looper runs (ButterKnife ignores a second tap until it has). */
    private static void tap(Activity page, int viewId) {
        page.findViewById(viewId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Uri photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return Uri.fromFile(f);
    }

    /** A photo activity: the product is known, the picked photo is uploaded and submitted with it. */
    @Test
    public void photoIsUploadedAndSubmitted() throws Exception {
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 101);
        idleUntil(() -> ((android.widget.TextView) page.findViewById(R.id.tv_product_name)).length() > 0); // the activity's product is shown
        tap(page, R.id.btn_continue);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        submitted(page, 101, "A");
    }

    /** A review activity: the written review is posted on the product, then the activity is done. */
    @Test
    public void reviewIsPostedOnTheProduct() {
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 102);
        idleUntil(() -> page.findViewById(R.id.tv_product_name) != null && ((android.widget.TextView) page.findViewById(R.id.tv_product_name)).length() > 0);
        String text = "These crisps are light and salty with a real crunch, and the bag lasts the whole weekend for the family.";
        ((FiveStarsView) page.findViewById(R.id.fsv_rating)).setAverageStars(4f);
        ((EditText) page.findViewById(R.id.et_review_input)).setText(text);
        tap(page, R.id.btn_preview);
        assertTrue(page.findViewById(R.id.fl_preview_container).isShown());
        tap(page, R.id.btn_submit);
        submitted(page, 102, "A");
        JsonObject review = get(app, "marketplace/reviews/" + get(app, "marketplace/products/2").get("user_review_id").getAsLong()); // the own review is pinned by the app, not listed
        assertEquals(text, review.get("text").getAsString());
    }

    /** An external review: the store's site opens in the app; the review's screenshot is uploaded and waits for approval, in review on the badge's page. */
    @Test
    public void externalReviewScreenshotWaitsForApproval() throws Exception {
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 103);
        tap(page, R.id.ll_redirection_url_button);
        ExternalReviewSiteActivity site = start(ExternalReviewSiteActivity.class, started(page, ExternalReviewSiteActivity.class));
        assertEquals("https://reviews.example.com/crisps", shadowOf(site.webview).getLastLoadedUrl());
        site.onBackPressed(); // no screenshot taken there (a web view has no size here to capture)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(site).getResultCode());
        tap(page, R.id.cv_upload_a_screenshot);
        shadowOf(page).receiveResult(started(page, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(photo()));
        assertTrue(page.findViewById(R.id.btn_continue).isEnabled());
        tap(page, R.id.btn_continue);
        CampaignBadgeActivity badge = start(CampaignBadgeActivity.class, submitted(page, 103, "I"));
        idleUntil(() -> byText(badge.findViewById(R.id.rv_activities), badge.getString(R.string.in_review)) != null);
    }

    /** A screenshot sent from its badge's page waits for approval; another badge's page opened then still lists its activities. */
    @Test
    public void anotherBadgePageListsItsActivitiesWhileOneIsInReview() throws Exception {
        CampaignBadgeActivity badge = start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 1L));
        RecyclerView rows = badge.findViewById(R.id.rv_activities);
        idleUntil(() -> byText(rows, "Upload a screenshot of your post") != null);
        rows.findContainingItemView(byText(rows, "Upload a screenshot of your post")).performClick();
        Intent pageIntent = started(badge, ActivityOldDetailActivity.class);
        ActivityOldDetailActivity page = start(ActivityOldDetailActivity.class, new Intent(pageIntent));
        tap(page, R.id.rl_empty_image_container);
        shadowOf(page).receiveResult(started(page, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(photo()));
        tap(page, R.id.b_submit);
        idleUntil(page::isFinishing);
        shadowOf(badge).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("I", status(4));
        CampaignBadgeActivity other = start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 101L));
        idleUntil(() -> byText(other.findViewById(R.id.rv_activities), "Snap your crisps") != null);
    }

    /** An activity that needs another one done opens from its badge's page once that one is sent from there. */
    @Test
    public void activityOpensOnceTheActivityItNeedsIsDone() {
        app.store().get("activities", 106).add("parents", JsonParser.parseString("[107]"));
        CampaignBadgeActivity badge = start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 101L));
        RecyclerView rows = badge.findViewById(R.id.rv_activities);
        idleUntil(() -> byText(rows, "Your favourite topping") != null);
        rows.findContainingItemView(byText(rows, "Your favourite topping")).performClick();
        Intent pageIntent = started(badge, ActivityOldDetailActivity.class);
        ActivityOldDetailActivity page = start(ActivityOldDetailActivity.class, new Intent(pageIntent));
        ((EditText) page.findViewById(R.id.activityText)).setText("Honey and walnuts.");
        page.findViewById(R.id.b_submit).performClick();
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // past the points animation
            return page.isFinishing();
        });
        shadowOf(badge).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        rows.findContainingItemView(byText(rows, "Read the recipe")).performClick();
        BadgeActivity opened = started(badge, ActivityOldDetailActivity.class).getParcelableExtra("activity_object");
        assertEquals(106L, opened.id.longValue());
    }

    /** A product scan: the chosen product's barcode is scanned with the camera and its code submitted. */
    @Test
    @Config(shadows = BarcodeImageCamera.class)
    public void scannedBarcodeIsSubmitted() {
        BarcodeImageCamera.install();
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 104);
        RecyclerView products = page.findViewById(R.id.rv_multiple_products);
        idleUntil(() -> products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.btn_continue).performClick();
        Intent scanIntent = started(page, CustomScanActivity.class);
        CustomScanActivity scan = start(CustomScanActivity.class, new Intent(scanIntent));
        BarcodeImageCamera.scan(scan.barcodeView, "/barcodes/ean13-5901234123457.png", scan::isFinishing);
        assertEquals("5901234123457", shadowOf(scan).getResultIntent().getStringExtra("upc"));
        shadowOf(page).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        submitted(page, 104, "A");
    }

    /** A check-in: with Twitter connected, a caption with the campaign's tag checks the user in. */
    @Test
    public void checkInWithTheRequiredTag() throws Exception {
        // the network's answer to the web connect flow links Twitter to the user
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "accounts/social/twitter/callback?code=tw-demo&state="
                + Application.getAccessToken()).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 105);
        idleUntil(() -> !page.findViewById(R.id.ll_redirection_url_button).isShown()); // connected: no connect button
        ((EditText) page.findViewById(R.id.et_share_text)).setText("Joined the breakfast club #freshstart");
        idleUntil(() -> page.findViewById(R.id.b_submit).isShown());
        page.findViewById(R.id.b_submit).performClick();
        submitted(page, 105, "A");
    }

    /** A click-link activity: the link opens in the web view, is counted, and the activity can then be submitted. */
    @Test
    public void clickedLinkEnablesSubmit() {
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 106);
        RecyclerView links = page.findViewById(R.id.rv_links);
        idleUntil(() -> links.findViewHolderForAdapterPosition(0) != null);
        assertTrue(!page.findViewById(R.id.b_submit).isEnabled());
        links.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Intent web = started(page, WebViewActivity.class);
        assertEquals("https://example.com/recipe", web.getStringExtra("URL_TO_OPEN"));
        shadowOf(page).receiveResult(web, Activity.RESULT_OK, null);
        assertTrue(page.findViewById(R.id.b_submit).isEnabled());
        page.findViewById(R.id.b_submit).performClick();
        submitted(page, 106, "A");
    }

    /** The old host does the same job: a text activity through its old fragment. */
    @Test
    public void oldHostSubmitsText() {
        ActivityOldDetailActivity page = open(ActivityOldDetailActivity.class, 107);
        ((EditText) page.findViewById(R.id.activityText)).setText("Honey and walnuts.");
        page.findViewById(R.id.b_submit).performClick();
        // the old host celebrates the points before it closes
        idleUntil(() -> page.findViewById(R.id.fl_anim_container).isShown());
        assertEquals("+10 points", ((android.widget.TextView) page.findViewById(R.id.fl_anim_container).findViewById(R.id.tv_points)).getText().toString());
        submitted(page, 107, "A");
    }

    /** A tap on the old host's points overlay, once it takes taps, opens the badge's page once: not again when the overlay's timer runs out. */
    @Test
    public void tappedPointsOverlayOpensTheBadgeOnce() {
        ActivityOldDetailActivity page = open(ActivityOldDetailActivity.class, 107);
        ((EditText) page.findViewById(R.id.activityText)).setText("Honey and walnuts.");
        page.findViewById(R.id.b_submit).performClick();
        idleUntil(() -> page.findViewById(R.id.fl_anim_container).isShown());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000)); // the overlay now takes taps
        page.findViewById(R.id.fl_anim_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); // the overlay's own timer
        started(page, CampaignBadgeActivity.class);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A receipt scan offers the e-receipt logins and the barcode scan of the receipt's products. */
    @Test
    public void receiptScanOpensItsScreens() {
        ActivityDetailActivity page = open(ActivityDetailActivity.class, 108);
        tap(page, R.id.ll_e_receipt_button);
        assertTrue(page.findViewById(R.id.ll_erecipt_options).isShown());
        tap(page, R.id.ll_amazon_button);
        start(AmazonReceiptLoginActivity.class, started(page, AmazonReceiptLoginActivity.class));
        tap(page, R.id.ll_email_button);
        start(EmailReceiptLoginActivity.class, started(page, EmailReceiptLoginActivity.class));
        tap(page, R.id.btn_scan_barcodes);
        CustomScanActivity scan = start(CustomScanActivity.class, started(page, CustomScanActivity.class));
        assertEquals(scan.getString(R.string.scan_the_barcode), scan.tvProductName.getText().toString());
    }

    /** A claimed cashback product's activity is done from the product's page, which then lists it as completed. */
    @Test
    public void cashbackProductActivityIsDone() {
        // the product as the campaign's product list hands it over (campaign 103 is joined, its receipt in review)
        com.ixlaza.model.campaign.activity.CashbackProduct claimed = Application.getGson().fromJson(
                get(app, "campaigns/campaigns_v2/103/cashback_products/101"), com.ixlaza.model.campaign.activity.CashbackProduct.class);
        CashbackProductDetailActivity product = start(CashbackProductDetailActivity.class,
                new Intent().putExtra("cashbackProduct", claimed).putExtra("campaignId", 103L).putExtra("claimedProduct", true));
        idleUntil(() -> product.findViewById(R.id.rv_required_activities) != null
                && ((RecyclerView) product.findViewById(R.id.rv_required_activities)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) product.findViewById(R.id.rv_required_activities)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent activityIntent = started(product, ActivityDetailActivity.class);
        assertEquals(101, activityIntent.getIntExtra("cashback_product_id", 0));
        ActivityDetailActivity page = start(ActivityDetailActivity.class, new Intent(activityIntent));
        idleUntil(() -> page.findViewById(R.id.activityText) != null);
        ((EditText) page.findViewById(R.id.activityText)).setText("Soft all day.");
        tap(page, R.id.b_submit);
        idleUntil(page::isFinishing);
        assertEquals("A", status(109));
        shadowOf(product).receiveResult(activityIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idleUntil(() -> {
            RecyclerView completed = product.findViewById(R.id.rv_completed_activities);
            return completed.isShown() && completed.getAdapter().getItemCount() == 1;
        });
    }

    /** A rejected cashback product shows why, and its receipt is uploaded again: the server has it in review. */
    @Test
    public void rejectedCashbackReceiptIsUploadedAgain() throws Exception {
        com.ixlaza.model.campaign.Campaign campaign = Application.getGson().fromJson(get(app, "campaigns/campaigns_v2/103"), com.ixlaza.model.campaign.Campaign.class);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.ixlaza.ui.fragment.CashbackProductRejectedFragment.newInstance(campaign, campaign.my_cashback_products.get(1))
                .show(host.getSupportFragmentManager(), "instagram_pending_popup");
        idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("instagram_pending_popup") != null);
        android.app.Dialog rejected = ((androidx.fragment.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag("instagram_pending_popup")).getDialog();
        assertEquals("The receipt is too blurry to read.", ((android.widget.TextView) rejected.findViewById(R.id.tv_status_reason)).getText().toString());
        rejected.findViewById(R.id.b_upload_receipt).performClick();
        CashbackSubmitPhotoActivity submit = start(CashbackSubmitPhotoActivity.class, started(host, CashbackSubmitPhotoActivity.class));
        submit.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(photo()));
        tap(submit, R.id.b_submit);
        idleUntil(submit::isFinishing);
        JsonObject mine = get(app, "campaigns/campaigns_v2/103").getAsJsonArray("my_cashback_products").get(1).getAsJsonObject();
        assertEquals(102, mine.get("cashback_product_id").getAsInt());
        assertEquals("2", mine.get("status").getAsString()); // in review again
    }
}
