/*
 * Drives the poll screens under Robolectric against the rule's server and store, then checks both
 * what the screens show and what the server now holds. Each test signs in the demo member, builds
 * or starts an activity, taps views, and waits with AppRule.idleUntil until the asynchronous
 * answer shows up. card() is the shared way to reach a RecyclerView row: it waits for the adapter,
 * scrolls, and lets layout run. get() re-reads server state, so it can be polled inside idleUntil
 * conditions. Navigation between screens is followed through Screens.started, and results come
 * back through receiveResult.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Polls: search the list (and Clear it), share a yes/no poll, vote on a card of the list, on a group's card deck (from the poll groups screen) and on a poll's page; write a yes/no poll and, from the create menu's chooser, a product poll (Create off until both products are picked) and a yes/no poll. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    /**
     * Every test signs in with loginDemo, directly or through openPolls, before any activity is
     * built, so that the first requests go out as the demo member.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** What the server now answers for path (as the signed-in user). */
    private JsonObject get(String path) {
        // Because get() is called inside idleUntil lambdas, each check fetches the answer again
        // rather than holding one read before the vote, so a condition such as total_vote_count ==
        // 6 can become true while waiting.
        return Screens.get(app, path);
    }

    /** The card (row) at position, once the list holds it and has scrolled to it and laid it out (a frame later). */
    private static View card(RecyclerView rv, int position) {
        // The wait needs position + 1 items, so position 10 waits for at least 11 rows.
        AppRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        // scrollToPosition only takes effect on a later layout pass posted to the main looper, and
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Without
        // this idle, itemView on the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The polls screen of the signed-in demo member, once its three polls are listed. */
    private PollsActivity openPolls() {
        // The list loads as soon as setup() runs, so the login has to come first.
        app.loginDemo();
        PollsActivity polls = Robolectric.buildActivity(PollsActivity.class).setup().get();
        RecyclerView rv = polls.findViewById(R.id.rv_polls);
        // Waiting on exactly 3 makes sure the whole first load has arrived before any test reads a
        // card.
        AppRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        return polls;
    }

    @Test
    public void votingOnACardCountsTheVoteOnTheServerAndOnTheCard() {
        PollsActivity polls = openPolls();
        RecyclerView rv = polls.findViewById(R.id.rv_polls);

        // newest first: polls 3, 2, 1; poll 2 asks yes/no and has 5 votes (4 yes)
        card(rv, 1).findViewById(R.id.ll_left_bool_option).performClick();
        // Poll 2 starts at 5 votes, so 6 means the tap reached the server.
        AppRule.idleUntil(() -> get("polls/2").get("total_vote_count").getAsInt() == 6);
        JsonObject poll = get("polls/2");
        // The left option sends choice id 1, and the first choice's count goes from 4 to 5.
        assertEquals(1, poll.get("user_choice_id").getAsInt());
        assertEquals(5, poll.getAsJsonArray("choices").get(0).getAsJsonObject().get("vote_count").getAsInt());
        // Lets the card rebind with the new count before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", ((TextView) card(rv, 1).findViewById(R.id.tv_voter_count)).getText().toString());

        // a second tap on the voted card sends nothing
        card(rv, 1).findViewById(R.id.ll_right_bool_option).performClick();
        // A fixed idle is used here rather than idleUntil, because nothing should change. A vote
        // sent by the right option would set user_choice_id to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, get("polls/2").get("user_choice_id").getAsInt());
    }

    /** The question that the card at position shows. */
    private static String question(RecyclerView rv, int position) {
        return ((TextView) card(rv, position).findViewById(R.id.tv_poll_question)).getText().toString();
    }

    @Test
    public void searchingPollsShowsOnlyThePollsWhoseQuestionHoldsTheWord() {
        PollsActivity polls = openPolls();
        RecyclerView rv = polls.findViewById(R.id.rv_polls);
        EditText field = polls.findViewById(R.id.et_search_poll);

        field.setText("snack");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each search answer arrives asynchronously, so the test waits on the exact number of
        // matches before reading rows.
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Which snack do you reach for first?", question(rv, 0));

        field.setText("buy"); // a second search shows its own matches
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Which one would you buy?", question(rv, 0));
        assertEquals("Do you read the ingredients before buying?", question(rv, 1));

        field.setText("zebra"); // no match, then Clear shows all polls again
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for 0 confirms that the empty answer replaced the two earlier matches instead of
        // being added to them.
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        polls.findViewById(R.id.iv_delete_search).performClick();
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Clear empties the field as well as reloading the full list.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void tappingTheChosenCategoryChipAgainKeepsItChosen() {
        PollsActivity polls = openPolls();
        RecyclerView chips = polls.findViewById(R.id.rv_filters);
        // assertSame compares identity, so this check holds only if TypefaceUtils.load returns the
        // same instance the chosen chip was given.
        Typeface bold = TypefaceUtils.load(polls.getAssets(), "fonts/OpenSans-Bold.ttf"); // the chosen chip's font

        card(chips, 0).performClick(); // "All", chosen from the start
        assertSame(bold, ((TextView) card(chips, 0).findViewById(R.id.tv_filter_name)).getTypeface());
    }

    @Test
    public void clearingASearchThatMatchedMoreThanAPageListsAllPollsAsTheListIsScrolled() {
        // 11 inserted polls plus the demo member's 3 gives 14, so the unfiltered list needs a
        // second page of 10.
        for (int i = 1; i <= 11; i++) { // 14 polls: more than a page (10)
            app.store().insert("polls", JsonParser.parseString("{\"timestamp\": \"2026-11-07T09:00:00Z\", \"author_ref\": \"users/2\", \"text\": \"Porridge with fruit, take " + i + "?\", \"poll_type\": \"0\","
                    + " \"choices\": [{\"id\": 1, \"text\": \"Yes\", \"vote_count\": 0}, {\"id\": 2, \"text\": \"No\", \"vote_count\": 0}], \"total_vote_count\": 0, \"like_count\": 0}").getAsJsonObject());
        }
        app.loginDemo();
        PollsActivity polls = Screens.start(PollsActivity.class, new Intent());
        RecyclerView rv = polls.findViewById(R.id.rv_polls);
        EditText field = polls.findViewById(R.id.et_search_poll);

        field.setText("porridge");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Reaching row 10 means the search had delivered all 11 matches before Clear is tapped.
        card(rv, 10); // scrolled through all the matches

        polls.findViewById(R.id.iv_delete_search).performClick(); // Clear: the first page, and scrolling loads the rest
        // After Clear only the first page is present. Scrolling to its last row, 9, loads the
        // remaining 4, for 14 in total.
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        card(rv, 9);
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 14);
        // The demo poll about snacks ends up last, at position 13, behind the 11 inserted ones.
        assertEquals("Which snack do you reach for first?", question(rv, 13));
    }

    @Test
    public void sharingAYesNoPollWithoutAProductOpensTheShareChooser() {
        PollsActivity polls = openPolls();
        RecyclerView rv = polls.findViewById(R.id.rv_polls);

        // With the list newest first, position 1 holds poll 2.
        card(rv, 1).findViewById(R.id.iv_three_dot).performClick(); // poll 2: yes/no, no product
        ProfileTestBase.clickPopupMenuItem(R.id.action_share);
        Intent chooser = shadowOf(polls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the question, a newline, then "Yes or No", wrapped in a chooser
        // intent whose EXTRA_INTENT carries it.
        assertEquals("Do you read the ingredients before buying?\nYes or No",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void swipingAGroupCardVotesAndTheDeckMovesOn() {
        app.loginDemo();
        Intent intent = new Intent(Application.getAppContext(), PollGroupActivity.class).putExtra("pollGroupId", 1L).putExtra("pollGroupName", "Snack talk");
        PollGroupActivity group = Robolectric.buildActivity(PollGroupActivity.class, intent).setup().get();
        // A non-null tag on tv_left means the deck has bound its first card, so the buttons now
        // act on poll 2.
        AppRule.idleUntil(() -> group.findViewById(R.id.tv_left).getTag() != null);

        group.findViewById(R.id.left_button).performClick(); // the first card (poll 2): the left button takes "No"
        // Moves the main looper's clock on a second so that delayed work after the tap runs before
        // the server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRule.idleUntil(() -> !get("polls/2").get("user_choice_id").isJsonNull());
        assertEquals(2, get("polls/2").get("user_choice_id").getAsInt());
        // Poll 2 had 5 votes, and the "No" choice has id 2.
        assertEquals(6, get("polls/2").get("total_vote_count").getAsInt());
        // the voted poll is no longer dealt
        assertTrue(get("polls/3").get("user_choice_id").isJsonNull());
    }

    @Test
    public void writingAYesNoPollPostsItAndOpensThePollList() {
        app.loginDemo();
        WriteBoolPollActivity write = Robolectric.buildActivity(WriteBoolPollActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.et_question_input)).setText("Do you like oat milk?");
        write.findViewById(R.id.b_start_poll).performClick();

        // Finishing marks that the post is done. The new poll gets id 4, after the demo member's
        // three.
        AppRule.idleUntil(write::isFinishing);
        JsonObject mine = get("polls/4");
        assertEquals("Do you like oat milk?", mine.get("text").getAsString());
        assertEquals(2, mine.getAsJsonArray("choices").size());
        // After posting, the screen starts the poll list.
        assertEquals(PollsActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void theGroupsScreenOpensAGroupsDeckWhereACardIsSkippedAndAProductPicked() {
        app.loginDemo();
        PollsV2Activity groups = Screens.start(PollsV2Activity.class, new Intent()); // the home screen's poll-group module opens it
        card(groups.findViewById(R.id.rv_poll_groups), 0).performClick();
        PollGroupActivity deck;
        synchronized (app.store()) { // the server answers once the deck is open: its cards have not come yet
            deck = Screens.start(PollGroupActivity.class, Screens.started(groups, PollGroupActivity.class));
            // The check runs inside the lock, so it sees the deck before any cards have arrived;
            // the skip button is not shown yet.
            assertFalse(deck.findViewById(R.id.skip_button).isShown());
        }
        AppRule.idleUntil(() -> deck.findViewById(R.id.tv_left).getTag() != null);

        deck.findViewById(R.id.skip_button).performClick(); // poll 2 (yes/no) is skipped: no vote
        // A skip is stored as a row in poll_skips with poll_id "2" (a string), not as a vote.
        AppRule.idleUntil(() -> app.store().find("poll_skips", "poll_id", "2") != null);
        deck.findViewById(R.id.right_button).performClick(); // poll 3 compares two products: the right one
        // Poll 3 starts at 2 votes, so 3 means the vote arrived. The right button sends choice id
        // 2.
        AppRule.idleUntil(() -> get("polls/3").get("total_vote_count").getAsInt() == 3);
        assertEquals(2, get("polls/3").get("user_choice_id").getAsInt());
        assertTrue(get("polls/2").get("user_choice_id").isJsonNull());
        // Poll 2 keeps its 5 votes and no user choice, which shows that skipping sent no vote.
        assertEquals(5, get("polls/2").get("total_vote_count").getAsInt());
        TextView end = deck.findViewById(R.id.tv_empty_poll_group); // poll 3 was the group's last card
        AppRule.idleUntil(end::isShown);
        assertEquals(deck.getString(R.string.poll_group_finished), end.getText().toString());
    }

    @Test
    public void theGroupsScreenShowsThePollOfTheDay() {
        app.loginDemo();
        PollsV2Activity groups = Screens.start(PollsV2Activity.class, new Intent());
        // There is no assert: card() itself fails the test if either list never gets a row or the
        // row is not laid out, since it dereferences the view holder.
        card(groups.findViewById(R.id.rv_poll_of_day), 0);
        card(groups.findViewById(R.id.rv_poll_groups), 0);
    }

    @Test
    public void votingOnAPollsPageCountsTheVote() {
        app.loginDemo();
        PollDetailActivity page = Screens.start(PollDetailActivity.class, new Intent().putExtra("pollId", 3L)); // as the home poll module opens it
        // The left product slot sends choice id 1, and the vote count goes from 2 to 3.
        card(page.findViewById(R.id.rv_poll), 0).findViewById(R.id.fl_choose_product_left).performClick();

        AppRule.idleUntil(() -> get("polls/3").get("total_vote_count").getAsInt() == 3);
        assertEquals(1, get("polls/3").get("user_choice_id").getAsInt());
        // The voters list now holds one entry, from this vote.
        assertEquals(1, get("polls/3/voters").getAsJsonArray("results").size());
        assertEquals("3", ((TextView) card(page.findViewById(R.id.rv_poll), 0).findViewById(R.id.tv_voter_count)).getText().toString());
    }

    @Test
    public void aProductPollsCreateIsOffUntilBothProductsArePicked() {
        app.loginDemo();
        // Screens.open taps fl_compare_products on the chooser and starts the product poll screen
        // it opens.
        WriteProductPollActivity product = Screens.open(Screens.start(ChoosePollTypeActivity.class, new Intent()), R.id.fl_compare_products, WriteProductPollActivity.class);
        View create = product.findViewById(R.id.b_start_poll);
        // Each pair holds a product slot's view id and the product id to pick there. Create is
        // checked before each pick, so it must be off with zero products picked and with one.
        for (int[] slot : new int[][]{{R.id.fl_choose_product_a, 1}, {R.id.fl_choose_product_b, 2}}) {
            assertFalse(create.isEnabled());
            product.findViewById(slot[0]).performClick();
            Intent search = Screens.started(product, SearchProductActivity.class);
            // Hands back the product as if the search screen had returned it, using the server's
            // own product JSON so that every field is filled.
            shadowOf(product).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("product", Application.getGson().fromJson(get("marketplace/products/" + slot[1]), ProductListItem.class)));
        }
        assertTrue(create.isEnabled());
    }

    @Test
    public void theCreateMenuChooserWritesAProductPollAndAYesNoPollBothListedFirst() {
        app.loginDemo();
        ChoosePollTypeActivity choose = Screens.start(ChoosePollTypeActivity.class, new Intent()); // the create menu's poll button opens it
        WriteProductPollActivity product = Screens.open(choose, R.id.fl_compare_products, WriteProductPollActivity.class);
        ((EditText) product.findViewById(R.id.et_question_input)).setText("Which oat bar is better?");
        for (int[] slot : new int[][]{{R.id.fl_choose_product_a, 1}, {R.id.fl_choose_product_b, 2}}) {
            product.findViewById(slot[0]).performClick();
            Intent search = Screens.started(product, SearchProductActivity.class);
            ProductListItem picked = Application.getGson().fromJson(get("marketplace/products/" + slot[1]), ProductListItem.class);
            shadowOf(product).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("product", picked));
        }
        product.findViewById(R.id.b_start_poll).performClick();
        Screens.started(product, PollsActivity.class);
        // The new poll's id is not known in advance, so it is looked up in the store by its
        // question text.
        JsonObject compare = get("polls/" + app.store().find("polls", "text", "Which oat bar is better?").get("id").getAsLong());
        // The second choice holds product b, which was given product id 2.
        assertEquals(2, compare.getAsJsonArray("choices").get(1).getAsJsonObject().getAsJsonObject("product").get("id").getAsInt());

        WriteBoolPollActivity yesNo = Screens.open(Screens.start(ChoosePollTypeActivity.class, new Intent()), R.id.fl_yes_no_poll, WriteBoolPollActivity.class);
        ((EditText) yesNo.findViewById(R.id.et_question_input)).setText("Is dark chocolate a snack?");
        yesNo.findViewById(R.id.b_start_poll).performClick();
        PollsActivity polls = Screens.start(PollsActivity.class, Screens.started(yesNo, PollsActivity.class));
        RecyclerView rv = polls.findViewById(R.id.rv_polls);
        // The yes/no poll posted last lists first, and the product poll posted just before it
        // comes second.
        assertEquals("Is dark chocolate a snack?", ((TextView) card(rv, 0).findViewById(R.id.tv_poll_question)).getText().toString());
        assertEquals("Which oat bar is better?", ((TextView) card(rv, 1).findViewById(R.id.tv_poll_question)).getText().toString());
    }
}
