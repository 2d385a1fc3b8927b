/*
 * Robolectric tests that feed data bundles to MyFirebaseMessagingService the way a push arrives,
 * then inspect the notifications posted to the shadow NotificationManager, the intent each one
 * opens, and any dialog shown. The link test builds its address from the rule's server and waits
 * with idleUntil, because the notification for a link push only appears later.
 */
package com.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The native app's push handler: a push becomes a notification with its deep link, a link push is routed into the app first, a campaign push raises the in-app campaign dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * This rule provides app.server, which builds the link address, and the static idleUntil used
     * to wait.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Arguments alternate key and value, so they must come in pairs. Each call sets up a new
     * service through Robolectric and delivers one message to it.
     */
    private static void receive(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Returns every notification posted so far in this test's application.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Returns the intent the notification's PendingIntent was built from, as saved by the
     * Robolectric shadow.
     */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aProductPushPostsANotificationWhoseIntentOpensThatProduct() {
        receive("message", "Jane answered your question", "type", "products", "type_id", "1");
        Notification notification = posted().get(0);
        assertEquals("Jane answered your question", shadowOf(notification).getContentText().toString());
        Intent open = opens(notification);
        assertEquals("reviewly://products/1", open.getDataString());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals("com.ixlaza.ui.activity.ProductDetailActivity", target.activityInfo.name);
    }

    @Test
    public void aLinkPushIsRoutedToTheAppLinkOfItsPageAndABlankOrBrazePushPostsNothing() {
        // A whitespace-only message and a message carrying _ab are both expected to post nothing.
        receive("message", " ", "type", "products", "type_id", "1");
        receive("message", "From Braze", "_ab", "true", "type", "products", "type_id", "1");
        assertTrue(posted().isEmpty());

        receive("message", "New reviews of a product you like", "type", "link", "type_id", app.server.baseUrl() + "reviews/review/1");
        AppRule.idleUntil(() -> !posted().isEmpty());
        assertEquals("ixlaza://products/1", opens(posted().get(0)).getDataString());
    }

    @Test
    public void aCampaignPushWhileAScreenIsOpenShowsTheCampaignDialogInsteadOfANotification() {
        // An open WebViewActivity gives the campaign dialog a screen to appear on, so no
        // notification is expected.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("DATA_TO_OPEN", "<p>Hello</p>");
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
        receive("message", "A new campaign is open", "title", "Campaign", "type", "campaign", "type_id", "1");
        // Idling the main looper lets the posted dialog appear before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted().isEmpty());
        assertEquals("A new campaign is open", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
