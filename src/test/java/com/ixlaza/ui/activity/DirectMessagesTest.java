/*
 * Robolectric tests for direct messages, run against the test server with a second account
 * registered before each test. chatWith opens a chat screen and waits for its conversation id, and
 * send types and taps. The graphql helpers query the server directly, either as the signed-in user
 * or with another user's bearer token, to check what it stored. The app holds one signed-in user
 * at a time. So before switching users, a test waits for the chat to settle and pauses it, so that
 * late replies are not handled under the other login.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.report.ReportContentType;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.fragment.DMTooltipsDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Direct messages over the AppSync client: two users write to each other; the inbox actions; block and report from a chat. */
@RunWith(RobolectricTestRunner.class)
public class DirectMessagesTest extends ProfileTestBase {
    private static final String MAX_EMAIL = "max@example.com";
    /**
     * The id and bearer token come from the registration response, so the token lets a test act as
     * this user without signing in.
     */
    private long maxId;
    private String maxToken;
    /**
     * Holds the controller of the chat last built by chatWith; each call overwrites it, so a test
     * that needs an earlier chat later keeps its own reference.
     */
    private ActivityController<DirectMessagingActivity> chatScreen;

    @Before
    public void registerSecondUser() {
        // Uses the shared demo password, so app.login can later sign in as this user.
        JsonObject max = call("POST", "accounts/register", "{\"email\":\"" + MAX_EMAIL + "\",\"password\":\"" + AppRule.DEMO_PASSWORD
                + "\",\"username\":\"max\",\"firstname\":\"Max\",\"lastname\":\"Power\",\"privacy_accepted\":true,\"terms_accepted\":true}")
                .getAsJsonObject();
        maxId = max.get("user_id").getAsLong();
        // Stored with the "Bearer " prefix so it can be passed straight as the Authorization
        // header.
        maxToken = "Bearer " + max.get("access_token").getAsString();
    }

    private DirectMessagingActivity chatWith(long userId, String username) {
        // The recipient travels as a parcelled Author in the "messageTo" extra; only the id and
        // the two name fields are filled.
        Author to = new Author(userId);
        to.username = username;
        to.get_short_name = username;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectMessagingActivity.class).putExtra("messageTo", (Parcelable) to);
        chatScreen = Robolectric.buildActivity(DirectMessagingActivity.class, intent).setup();
        DirectMessagingActivity chat = chatScreen.get();
        // The conversation id arrives asynchronously; later steps put it into GraphQL variables,
        // so they must not run before it is set.
        AppRule.idleUntil(() -> chat.conversationId != null);
        return chat;
    }

    private static void send(DirectMessagingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message_input)).setText(text);
        chat.findViewById(R.id.tv_send_message).performClick();
    }

    private static int messageCount(DirectMessagingActivity chat) {
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        return messages.getAdapter().getItemCount();
    }

    /**
     * Waits until the chat has nothing in flight that would act for whoever is signed in when it lands: its first
     * page has come (the chat then marks the conversation read; the padding above the oldest message shows it) and
     * each message it shows is known by its server id (a sent one once the server acknowledged it).
     */
    private static void settle(DirectMessagingActivity chat) {
        // Reads the chat's private id set by reflection. The lambda reads the same live set, so it
        // sees ids added later. For example, right after one send the count is 1 but the set is
        // empty until the server acknowledges it.
        java.util.Set<?> ids = org.robolectric.util.ReflectionHelpers.getField(chat, "messageIdSet");
        AppRule.idleUntil(() -> chat.rvMessages.getPaddingTop() > 0 && ids.size() == messageCount(chat));
    }

    /** A GraphQL answer's data, as the signed-in user. */
    private JsonElement graphql(String document) {
        // The token is read at call time, so the answer depends on who is signed in at that
        // moment.
        return graphql(Application.getBearerToken(), document, "{}");
    }

    /**
     * Returns only the "data" member of the reply. An IOException, including the one
     * getInputStream raises for an HTTP error status, becomes an AssertionError that fails the
     * test.
     */
    private JsonElement graphql(String authorization, String document, String variables) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "graphql").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", authorization);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                // The document is wrapped in a JsonPrimitive so its quotes and newlines are
                // escaped as a JSON string. The variables are inserted as they are, so they must
                // already be valid JSON.
                out.write(("{\"query\":" + new com.google.gson.JsonPrimitive(document) + ",\"variables\":" + variables + "}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the server holds the signed-in user's first message (a conversation is listed once it has one). */
    private void awaitStored() {
        // The reply contains the field name "muted" only when at least one conversation entry is
        // listed.
        AppRule.idleUntil(() -> graphql("{ getMyConversations { userConversations { muted } } }").toString().contains("muted"));
    }

    /** The newest message of the conversation, as the server holds it. */
    private JsonObject newestMessage(String conversationId) {
        JsonElement page = graphql(Application.getBearerToken(), "query($id: ID!) { getMessagesInConversation(id: $id) { messageConnection { messages { "
                + "type content mediaURL attachmentId attachmentTitle } } } }", "{\"id\":\"" + conversationId + "\"}");
        com.google.gson.JsonArray messages = page.getAsJsonObject().getAsJsonObject("getMessagesInConversation")
                .getAsJsonObject("messageConnection").getAsJsonArray("messages");
        // Element 0 is taken as the newest. An empty object when there are no messages lets
        // polling callers see a false contains check instead of an exception.
        return messages.size() == 0 ? new JsonObject() : messages.get(0).getAsJsonObject();
    }

    /** Waits until a subscription listens on the server (its poll waits there for the conversation's next message). */
    private static void awaitListening() {
        // Scans every JVM thread for one in TIMED_WAITING whose stack has a subscribe frame of a
        // class ending in GraphQlHandler, meaning the server-side poll is waiting in this process.
        AppRule.idleUntil(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.TIMED_WAITING
                && java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().endsWith("GraphQlHandler") && f.getMethodName().equals("subscribe"))));
    }

    private RecyclerView.ViewHolder firstConversation(DMConversationsActivity inbox) {
        RecyclerView rows = inbox.findViewById(R.id.rv_conversations);
        // Waits for exactly one row and for its view holder at position 0 to be laid out, so the
        // row's child views can be clicked.
        AppRule.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void twoUsersExchangeMessagesAndBothSeeThem() {
        DirectMessagingActivity demoChat = chatWith(maxId, "max");
        // Kept so this first chat can be resumed after the other user's screens have been built.
        ActivityController<DirectMessagingActivity> demoScreen = chatScreen;
        send(demoChat, "Hello Max");
        assertEquals(1, messageCount(demoChat));
        // Waiting for the stored message and the settled chat before pausing ensures that no reply
        // is handled while max is signed in.
        awaitStored();
        settle(demoChat);
        // one device, one signed-in user at a time: the demo user's chat goes to the background while max signs in
        demoScreen.pause();

        app.login(MAX_EMAIL, AppRule.DEMO_PASSWORD);
        // Max sees one unread conversation, the one the demo user just started.
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 1);
        DMConversationsActivity inbox = Robolectric.buildActivity(DMConversationsActivity.class).setup().get();
        RecyclerView.ViewHolder row = firstConversation(inbox);
        assertEquals("Hello Max", ((TextView) row.itemView.findViewById(R.id.tv_last_message_text)).getText().toString());

        // Tapping the row starts the chat; the started intent is used to build it, since
        // Robolectric does not launch it.
        row.itemView.findViewById(R.id.sl_swipe_layout).performClick();
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        DirectMessagingActivity maxChat = Robolectric.buildActivity(DirectMessagingActivity.class, opened).setup().get();
        AppRule.idleUntil(() -> messageCount(maxChat) == 1);
        // Opening the chat marks it read, so the count drops from 1 to 0.
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 0);

        send(maxChat, "Hi Demo");
        // Settling before signing back in lets max's send be acknowledged under max's own login.
        settle(maxChat);
        app.loginDemo();
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 1);
        // back in front, the demo user's chat picks up the answer and subscribes again
        demoScreen.resume();
        // Two messages: the demo user's "Hello Max" plus max's "Hi Demo".
        AppRule.idleUntil(() -> messageCount(demoChat) == 2);
    }

    @Test
    public void aMessageTheOtherUserSendsWhileTheChatIsOpenComesThroughTheSubscription() {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        // Settling and then waiting for the listener ensures the next message can only reach the
        // chat through the subscription, not through a page load.
        settle(chat);
        awaitListening();
        // Sent as max through maxToken while the demo user stays signed in.
        graphql(maxToken, "mutation($conversationId: ID!, $content: String!, $type: MessageType) { sendMessageToConversation("
                + "conversationId: $conversationId, content: $content, type: $type) { id } }",
                "{\"conversationId\":\"" + chat.conversationId + "\",\"content\":\"Still there?\",\"type\":\"Text\"}");
        // One message, because the conversation was empty before.
        AppRule.idleUntil(() -> messageCount(chat) == 1);
        // the open chat marks what came in as read
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 0);
    }

    @Test
    public void aPickedPhotoAndVideoAreUploadedAndSentAsMediaMessages() throws Exception {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        // Each file's bytes are its own name, so downloading the mediaURL and getting the name
        // back shows the message points at the uploaded bytes.
        for (String name : new String[]{"photo.jpg", "clip.mp4"}) {
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            // Both files go through the photo request code; the expected type comes from the
            // extension, so clip.mp4 expects CustomVideo.
            chat.onActivityResult(DirectMessagingActivity.ADD_PHOTO_REQ_CODE, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            send(chat, "");
            String type = name.endsWith(".mp4") ? "CustomVideo" : "CustomPhoto";
            // The second pass waits for CustomVideo, which the first pass's message does not
            // match, so it cannot pass on the photo.
            AppRule.idleUntil(() -> newestMessage(chat.conversationId).toString().contains("\"type\":\"" + type + "\""));
            // the message points at the uploaded file
            try (InputStream in = new URL(newestMessage(chat.conversationId).get("mediaURL").getAsString()).openStream()) {
                assertEquals(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void aPickedProductIsSentAsAProductMessage() {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        // Product 1 is read from the REST API and parcelled into the "product" extra, as a
        // picker's result would carry it.
        ProductListItem product = Application.getGson().fromJson(get("marketplace/products/1"), ProductListItem.class);
        chat.onActivityResult(DirectMessagingActivity.ADD_PRODUCT_REQ_CODE, android.app.Activity.RESULT_OK, new Intent().putExtra("product", (Parcelable) product));
        send(chat, "Look at this");
        AppRule.idleUntil(() -> newestMessage(chat.conversationId).toString().contains("\"type\":\"Product\""));
        JsonObject sent = newestMessage(chat.conversationId);
        // The message carries the product's id and name as its attachment.
        assertEquals("1", sent.get("attachmentId").getAsString());
        assertEquals(product.name, sent.get("attachmentTitle").getAsString());
    }

    @Test
    public void inboxMarksUnreadMutesAndDeletesAConversation() {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        send(chat, "Hello Max");
        awaitStored();
        settle(chat);
        chatScreen.pause(); // one signed-in user at a time: the demo user's chat goes to the background
        app.login(MAX_EMAIL, AppRule.DEMO_PASSWORD);
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 1);
        DMConversationsActivity inbox = Robolectric.buildActivity(DMConversationsActivity.class).setup().get();
        View row = firstConversation(inbox).itemView;

        // The read toggle goes from 1 unread to 0.
        row.findViewById(R.id.tv_mark_as_read).performClick();
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 0);
        row.findViewById(R.id.tv_mark_as_read).performClick(); // MarkConversationAsUnread
        AppRule.idleUntil(() -> graphql("{ unreadConversationsCount }").getAsJsonObject().get("unreadConversationsCount").getAsInt() == 1);

        row.findViewById(R.id.iv_mute).performClick();
        // Muting is checked in the conversation list of the signed-in max.
        AppRule.idleUntil(() -> graphql("{ getMyConversations { userConversations { muted } } }").toString().contains("\"muted\":true"));

        row.findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        // After the confirmed delete, max's conversation list is empty.
        AppRule.idleUntil(() -> graphql("{ getMyConversations { userConversations { muted } } }").toString().contains("\"userConversations\":[]"));
    }

    @Test
    public void reportingTheOtherUserFromAChatOpensTheReportAndThenBlocksThem() {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        appBarRightView(chat).performClick();
        // The report item starts the report screen rather than blocking at once.
        clickPopupMenuItem(R.id.action_report_user);
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReportContentType.USER, report.getSerializableExtra("reportContentType"));
        // The reported object is the chat partner, identified by max's id.
        assertEquals(maxId, report.getLongExtra("reportedObjectId", 0));

        // the report screen's result comes back to the chat, which then blocks the user
        shadowOf(chat).receiveResult(report, android.app.Activity.RESULT_OK, new Intent());
        AppRule.idleUntil(() -> get("accounts/me/userblocks").getAsJsonArray().size() == 1);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_bottom_user_blocked_container).getVisibility());
    }

    @Test
    public void theChatMenuMutesTheConversationOnceConfirmed() {
        DirectMessagingActivity chat = chatWith(maxId, "max");
        appBarRightView(chat).performClick();
        clickPopupMenuItem(R.id.action_mute_conversation);
        confirmDialog();
        // The muted flag is read back by conversation id as the demo user.
        AppRule.idleUntil(() -> graphql(Application.getBearerToken(), "query($id: ID!) { getConversation(id: $id) { muted } }",
                "{\"id\":\"" + chat.conversationId + "\"}").toString().contains("\"muted\":true"));
    }

    @Test
    public void tipsDialogShowsTheFirstTipAndCloses() {
        DMConversationsActivity inbox = Robolectric.buildActivity(DMConversationsActivity.class).setup().get();
        // Index 0 selects the first tip, whose text is the permissions info string.
        DMTooltipsDialogFragment tips = DMTooltipsDialogFragment.newInstance(0);
        tips.show(inbox.getSupportFragmentManager(), "tips");
        // Idling the main looper commits the show transaction so the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(inbox.getString(R.string.dm_permissions_info), ((TextView) tips.getView().findViewById(R.id.tv_description)).getText().toString());
        tips.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After close is tapped and the looper idles, no fragment remains under the tag.
        assertNull(inbox.getSupportFragmentManager().findFragmentByTag("tips"));
    }
}
