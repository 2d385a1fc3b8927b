/*
 * Drives the snap survey screens under Robolectric against the app's stub server, signing in the
 * demo user at the start of each test. Each test builds an activity from an intent, waits with
 * AppRule.idleUntil for the asynchronously loaded views, clicks or types into them, and checks the
 * outcome in the rule's store or by reading the groups endpoint directly. The helpers find, all,
 * row and question walk the activity's content view tree for shown widgets by type and exact text,
 * and submit clicks the submit button and waits until the store records an answer for the given
 * question id. Several tests edit store rows before the activity is built, so the screen loads the
 * edited data.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Snaps: the group list, answering a group one question at a time (yes/no, single choice, free text; then one question of each other input kind), products to review, suggesting a product. */
@RunWith(RobolectricTestRunner.class)
public class SnapsTest {

    /**
     * JUnit makes a new test instance, and so a new AppRule, for each test method, so store edits
     * made by one test do not carry into the next.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Used both as the typed review and as the expected stored text, so the check compares the
     * exact string.
     */
    private static final String REVIEW = "Cuts through kitchen grease in one wipe and leaves a fresh lemon smell behind. My go-to spray for counters and the hob.";

    /**
     * Reads the group list from the server over HTTP rather than through the app's screens, so
     * tests see the started and completed fields as the server holds them.
     */
    private JsonArray groups() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/surveys/snaps/groups?hidden=false").openConnection();
            // Every caller here runs after app.loginDemo(), so the header sends the token that the
            // app holds at that point.
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                // getAsJsonArray throws if the body is not a JSON array, and that error is caught
                // below like the I/O errors.
                JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return e.getAsJsonArray();
            }
        } catch (Exception e) {
            // Any failure, including the IOException that HttpURLConnection raises for an error
            // status, becomes an AssertionError, so the tests need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The first view of the type under root whose text is text (any text when null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // This is a depth-first, pre-order match. A view qualifies if it has the given type, is
        // shown (visible with every ancestor), and either text is null or it is a TextView whose
        // text equals text by contentEquals, which also works on spanned text. For example, "Yes"
        // with CompoundButton matches a shown checkbox or radio labelled Yes, because
        // CompoundButton extends TextView.
        if (type.isInstance(root) && root.isShown() && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText()))))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                // The first match in child order wins, so the earliest view in layout order is
                // returned.
                if (found != null) return found;
            }
        // A null result means "not yet" to the idleUntil lambdas that poll this method.
        return null;
    }

    private static View content(Activity a) {
        // android.R.id.content holds the activity's own layout, so searches stay within the
        // screen.
        return a.findViewById(android.R.id.content);
    }

    @Test
    public void answeringAGroupQuestionByQuestionCompletesItOnTheServer() {
        app.loginDemo();
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 1L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();

        // The first question loads asynchronously, so the test waits for its Yes button before
        // clicking it.
        AppRule.idleUntil(() -> find(content(snaps), CompoundButton.class, "Yes") != null);
        find(content(snaps), CompoundButton.class, "Yes").performClick();
        snaps.findViewById(R.id.btnSubmit).performClick();

        // The second question's "Oily" label showing means the first submit went through.
        AppRule.idleUntil(() -> find(content(snaps), TextView.class, "Oily") != null);
        // By this point the first listed group is already marked started on the server.
        assertTrue(groups().get(0).getAsJsonObject().get("started").getAsBoolean());
        View choice = find(content(snaps), TextView.class, "Oily"); // a row of the choice list
        while (!(choice.getParent() instanceof RecyclerView)) choice = (View) choice.getParent();
        choice.performClick();
        snaps.findViewById(R.id.btnSubmit).performClick();

        // The free-text question's field is the only shown EditText, so a null text matches it.
        AppRule.idleUntil(() -> find(content(snaps), EditText.class, null) != null);
        find(content(snaps), EditText.class, null).setText("Glow Labs");
        snaps.findViewById(R.id.btnSubmit).performClick();

        AppRule.idleUntil(snaps::isFinishing);
        // The result intent must carry group 1 back; the default of 0 would fail this check.
        assertEquals(1L, shadowOf(snaps).getResultIntent().getLongExtra("snapGroupId", 0));
        // Only the answered group gains a completed timestamp; the next listed group stays JSON
        // null.
        assertFalse(groups().get(0).getAsJsonObject().get("completed_timestamp").isJsonNull());
        assertTrue(groups().get(1).getAsJsonObject().get("completed_timestamp").isJsonNull());
    }

    /** A single-choice question's search typed before any choice lists the matching choices; Clear shows only once there is text. */
    @Test
    public void aSearchTypedBeforeAChoiceListsMatches() {
        app.loginDemo();
        // Set on question 2 before the activity is built, so the single-choice question renders
        // with a search field.
        app.store().get("snap_questions", 2).addProperty("allow_search", true);
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 1L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> find(content(snaps), CompoundButton.class, "Yes") != null);
        find(content(snaps), CompoundButton.class, "Yes").performClick();
        snaps.findViewById(R.id.btnSubmit).performClick();

        View c = question(snaps, "What is your skin type?");
        EditText search = find(c, EditText.class, null);
        // The clear icon is looked up among the search field's siblings in its parent.
        View clear = ((View) search.getParent()).findViewById(R.id.iv_delete_search_text);
        assertFalse(clear.isShown());
        search.setText("il");
        // "il" matches Oily but not Dry, and the wait lasts until the list shows exactly that
        // filtering.
        AppRule.idleUntil(() -> find(c, TextView.class, "Oily") != null && find(c, TextView.class, "Dry") == null);
        assertTrue(clear.isShown());
    }

    /** A date question shows its previous answer as given, month included. */
    @Test
    public void aDateQuestionShowsItsPreviousAnswer() {
        app.loginDemo();
        // Question 6 gets order 0 and a month/day/year previous value before group 3 opens.
        JsonObject date = app.store().get("snap_questions", 6);
        date.addProperty("order", 0);
        date.addProperty("prev_value", "04/15/2021");
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 3L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();
        View c = question(snaps, "When did you last shop for groceries?");
        assertEquals("04/15/2021", find(c, EditText.class, null).getText().toString());
    }

    /** A free-text question with a minimum length names that minimum while the text is shorter. */
    @Test
    public void aFreeTextAnswerShorterThanTheMinimumAsksForTheMinimum() {
        app.loginDemo();
        JsonObject text = app.store().get("snap_questions", 3);
        text.addProperty("order", 0);
        // With a minimum of 5, typing "ab" leaves the answer three characters short.
        text.addProperty("min_length", 5);
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 1L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();
        find(question(snaps, "Which brand do you use most?"), EditText.class, null).setText("ab");
        TextView submit = snaps.findViewById(R.id.btnSubmit);
        // The check follows setText with no idling, so the button's label and enabled state change
        // as the text changes.
        assertEquals("Use at least 5 characters", submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    /** A cash-back sign-up question (Z): the app's own Privacy Policy in its terms text opens the privacy policy. */
    @Test
    public void theSignUpQuestionsOwnPrivacyPolicyLinkOpensThePrivacyPolicy() {
        app.loginDemo();
        // Kind Z is set before the activity is built, so the question renders the sign-up layout
        // with its terms text.
        app.store().get("snap_questions", 4).addProperty("kind", "Z"); // group 2's only question
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 2L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> snaps.findViewById(R.id.tv_ebates_terms_privacy) != null);
        TextView terms = snaps.findViewById(R.id.tv_ebates_terms_privacy);
        android.text.Spanned text = (android.text.Spanned) terms.getText();
        // The phrase is searched exactly as rendered, double space included; adding the owner
        // prefix's length puts at on the first letter of "Privacy", so the next line picks the
        // span covering that one character.
        int at = text.toString().indexOf("ReviewHub's Privacy  Policy") + "ReviewHub's ".length();
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(terms);
        // The span's click must start an activity whose data is the EU privacy policy URL from the
        // string resources.
        assertEquals(snaps.getString(R.string.url_privacy_policy_eu), shadowOf(snaps).getNextStartedActivity().getDataString());
    }

    /** A cash-back question (V) whose data names no merchant takes a valid email at Next, as with one. */
    @Test
    public void aCashBackQuestionWithNoMerchantTakesAValidEmail() {
        app.loginDemo();
        JsonObject cashback = app.store().get("snap_questions", 13);
        cashback.addProperty("order", 0);
        // Removing merchant and presetting user_email means the question starts with a valid email
        // and no merchant.
        cashback.getAsJsonObject("data").remove("merchant");
        cashback.getAsJsonObject("data").addProperty("user_email", "demo@example.com");
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 3L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> snaps.findViewById(R.id.et_ebates_mail) != null);
        // submit asserts that the button is enabled, so the prefilled email alone must enable
        // Next, and the stored value must be that email.
        assertEquals("demo@example.com", submit(snaps, 13).get("value").getAsString());
    }

    @Test
    public void theSnapsScreenListsTheLiveGroups() {
        app.loginDemo();
        SnapsActivity snaps = Robolectric.buildActivity(SnapsActivity.class).setup().get();
        RecyclerView active = snaps.findViewById(R.id.showed_snaps);
        // The wait is the test's only check: the live list must reach at least two groups.
        AppRule.idleUntil(() -> active.getAdapter() != null && active.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void theReviewsLinkOfTheSnapsScreenListsTheProductsToReview() {
        app.loginDemo();
        // The reviews deep link opens the snaps screen, which then starts the review list;
        // Screens.started collects that intent.
        SnapsActivity snaps = Screens.start(SnapsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://snaps/reviews")));
        SeeAllProductsToReviewActivity reviews = Screens.start(SeeAllProductsToReviewActivity.class, Screens.started(snaps, SeeAllProductsToReviewActivity.class));
        int expected = Screens.get(app, "marketplace/products/recommended_to_review").getAsJsonArray("results").size();
        // Requiring expected > 0 keeps an empty server list from passing trivially.
        AppRule.idleUntil(() -> ((RecyclerView) reviews.findViewById(R.id.rv_products)).getAdapter().getItemCount() == expected && expected > 0);
    }

    @Test
    public void aSuggestedProductIsSentWithItsNameAndUrl() {
        app.loginDemo();
        SnapSubmitProductActivity submit = Screens.start(SnapSubmitProductActivity.class, new Intent());
        ((EditText) submit.findViewById(R.id.name)).setText("Oat Crunch Bar");
        ((EditText) submit.findViewById(R.id.url)).setText("https://example.com/oat-crunch");
        submit.findViewById(R.id.submitButton).performClick();
        AppRule.idleUntil(submit::isFinishing);
        // The store row is found by its title, and its retail_url must be the URL that was typed.
        assertEquals("https://example.com/oat-crunch", app.store().find("suggested_products", "title", "Oat Crunch Bar").get("retail_url").getAsString());
    }

    /** Every shown view of the type under root whose text is text, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> type, String text) {
        // Unlike find, this collects every match in pre-order. Callers pass TextView types and
        // non-null text, and "" picks out empty fields, as with the five empty address fields.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.isShown() && text.contentEquals(((TextView) root).getText())) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type, text));
        return out;
    }

    /** Waits for the question titled title, then returns the screen's content. */
    private static View question(SnapQuestionActivity snaps, String title) {
        // Returns the whole content view, not the title, so later searches span the full screen.
        AppRule.idleUntil(() -> find(content(snaps), TextView.class, title) != null);
        return content(snaps);
    }

    /** The list row that shows text. */
    private static View row(View content, String text) {
        // Callers reach this only after question has waited, so the label is already present.
        View row = find(content, TextView.class, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Submits the question (its input must have enabled the button) and waits for the server to hold its answer. */
    private JsonObject submit(SnapQuestionActivity snaps, long questionId) {
        // Asserting that the button is enabled first makes a disabled button fail here, instead of
        // the click being silently ignored.
        assertTrue(snaps.findViewById(R.id.btnSubmit).isEnabled());
        snaps.findViewById(R.id.btnSubmit).performClick();
        // The store is queried with the question id in string form.
        AppRule.idleUntil(() -> app.store().find("snap_answers", "question_id", String.valueOf(questionId)) != null);
        return app.store().find("snap_answers", "question_id", String.valueOf(questionId)).getAsJsonObject("answer");
    }

    /** A brand's product picked before the screen is rebuilt (the phone turned) is still checked, and is the answer sent. */
    @Test
    public void aBrandProductPickedBeforeTheScreenIsRebuiltIsStillTheAnswer() {
        app.loginDemo();
        app.store().get("snap_questions", 11).addProperty("order", 0);
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 3L);
        // The controller is kept so the same activity can be recreated later.
        org.robolectric.android.controller.ActivityController<SnapQuestionActivity> screen = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup();
        row(question(screen.get(), "Which Glow Labs products do you own?"), "Sea Salt Crisps").performClick();
        // recreate destroys and rebuilds the activity, as a rotation does, and get returns the new
        // instance.
        SnapQuestionActivity snaps = screen.recreate().get();
        View c = question(snaps, "Which Glow Labs products do you own?");
        assertTrue(((CompoundButton) row(c, "Sea Salt Crisps").findViewById(R.id.cb_selected)).isChecked());
        // The checked product must survive the rebuild and still be the submitted value [2].
        assertEquals("[2]", submit(snaps, 11).get("value").toString());
    }

    @Test
    public void aGroupWithOneQuestionOfEachInputKindIsAnsweredAndTheServerHoldsEachAnswer() {
        app.loginDemo();
        // This deep link opens the list screen, which starts the question screen for group 3.
        SnapsActivity list = Screens.start(SnapsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://snaps/3"))); // a snap group's link
        SnapQuestionActivity snaps = Screens.start(SnapQuestionActivity.class, Screens.started(list, SnapQuestionActivity.class));

        View c = question(snaps, "Which snacks do you buy?"); // multiple choice (M)
        row(c, "Nuts").performClick();
        row(c, "Fruit").performClick();
        // Both clicked rows are sent, giving the JSON value [2,3].
        assertEquals("[2,3]", submit(snaps, 5).get("value").toString());

        c = question(snaps, "When did you last shop for groceries?"); // date picker (D)
        EditText date = find(c, EditText.class, null);
        date.performClick();
        AppRule.idleUntil(() -> snaps.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((androidx.fragment.app.DialogFragment) snaps.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // The picker's month argument counts from zero, so 10 shows as 11 in the field's
        // month/day/year text.
        picker.updateDate(2026, 10, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the dialog to close so the field holds the picked date before it is
        // read.
        AppRule.idleUntil(() -> !picker.isShowing());
        assertEquals("11/20/2026", date.getText().toString());
        assertEquals("11/20/2026", submit(snaps, 6).get("value").getAsString());

        c = question(snaps, "Where do you shop most?"); // address fields with a country picker (A)
        List<EditText> fields = all(c, EditText.class, ""); // street, city, country, state, zip
        AppRule.idleUntil(() -> fields.get(2).getKeyListener() == null); // the countries have come
        fields.get(0).setText("1 Market Street");
        fields.get(1).setText("Springfield");
        fields.get(3).setText("Illinois");
        fields.get(4).setText("62701");
        fields.get(2).performClick();
        // Item 1 is the second country in the dialog, Canada, and it is sent as index 1 among the
        // string fields.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Canada", fields.get(2).getText().toString());
        assertEquals("[\"1 Market Street\",\"Springfield\",1,\"Illinois\",\"62701\"]", submit(snaps, 7).get("value").toString());

        c = question(snaps, "Rate your usual store"); // a radio row per line (Y)
        all(c, CompoundButton.class, "Good").get(0).performClick();
        // The two Good and Poor buttons fall on two lines; the value maps line key 1 to 1 and line
        // key 2 to 2.
        all(c, CompoundButton.class, "Poor").get(1).performClick();
        assertEquals("{\"1\":1,\"2\":2}", submit(snaps, 8).get("value").toString());

        c = question(snaps, "Who do you shop for?"); // check boxes, "myself" excluding the rest (L)
        find(c, CompoundButton.class, "Just myself").performClick();
        find(c, CompoundButton.class, "My partner").performClick();
        find(c, CompoundButton.class, "My children").performClick();
        // Checking another option unchecks Just myself, so only the two other codes are sent.
        assertFalse(find(c, CompoundButton.class, "Just myself").isChecked());
        assertEquals("[\"PA\",\"KI\"]", submit(snaps, 9).get("value").toString());

        c = question(snaps, "Which bean is chocolate made from?"); // trivia: right or wrong (J)
        row(c, "Cocoa").performClick();
        // Picking the right answer stores true.
        assertTrue(submit(snaps, 10).get("value").getAsBoolean());

        c = question(snaps, "Which Glow Labs products do you own?"); // the brand's products (RB)
        row(c, "Sea Salt Crisps").performClick();
        assertEquals("[2]", submit(snaps, 11).get("value").toString());

        AppRule.idleUntil(() -> snaps.findViewById(R.id.et_ebates_mail) != null); // cash back: an email sent by the question's own button (V)
        assertEquals("5% Cash Back", ((TextView) snaps.findViewById(R.id.tv_activity_description)).getText().toString());
        ((EditText) snaps.findViewById(R.id.et_ebates_mail)).setText("demo@example.com");
        // The email goes through the question's own button, not btnSubmit, so the test polls the
        // store directly instead of calling submit.
        snaps.findViewById(R.id.b_action).performClick();
        AppRule.idleUntil(() -> app.store().find("snap_answers", "question_id", "13") != null);
        assertEquals("demo@example.com", app.store().find("snap_answers", "question_id", "13").getAsJsonObject("answer").get("value").getAsString());

        c = question(snaps, "Review a product you use"); // a review written on the review screen (W)
        row(c, "Lemon Surface Spray").findViewById(R.id.card_view).performClick();
        Intent review = Screens.started(snaps, WriteReviewActivity.class);
        // A copy of the captured intent starts the review screen, so the original stays usable as
        // the request key below.
        WriteReviewActivity write = Screens.start(WriteReviewActivity.class, new Intent(review));
        write.reviewInput.setText(REVIEW);
        write.stars.setAverageStars(5f);
        write.actionButton.performClick();
        AppRule.idleUntil(write::isFinishing);
        // This passes the review screen's result back to the question screen, since Robolectric
        // does not deliver it on its own.
        shadowOf(snaps).receiveResult(review, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        AppRule.idleUntil(snaps::isFinishing);
        // The last answer refers to a review by id, and that review holds the typed text and
        // question 12.
        long reviewId = app.store().find("snap_answers", "question_id", "12").getAsJsonObject("answer").get("review_id").getAsLong();
        assertEquals(REVIEW, app.store().get("reviews", reviewId).get("text").getAsString());
        assertEquals(12, app.store().get("reviews", reviewId).get("survey_question_id").getAsLong());
        // Finishing every question marks the third listed group completed.
        assertFalse(groups().get(2).getAsJsonObject().get("completed_timestamp").isJsonNull());
    }
}
