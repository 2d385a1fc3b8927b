package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.base.GcmNotification;
import com.ixlaza.model.marketplace.homepage.LastArticlesModule;
import com.ixlaza.model.marketplace.homepage.PollGroupModuleItem;
import com.ixlaza.stubserver.StubServer;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;
import com.ixlaza.ui.adapter.HomepageAdapter;
import com.ixlaza.ui.fragment.PhotoContestModuleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: launcher -> home feed of modules from the server, its chips, navbar, offline retry and app-wide events. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public final AppRule app = new AppRule();

    private HomepageActivity startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HomepageActivity.class, next).setup().get();
    }

    private static List<Integer> moduleIds(HomepageActivity home) {
        HomepageAdapter adapter = (HomepageAdapter) ((RecyclerView) home.findViewById(R.id.rv_homepage_modules)).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getModuleId(i));
        return ids;
    }

    /** A newer release on the store page: the home screen's update check offers it. */
    @Test
    public void aNewerReleaseIsOfferedAtTheStart() {
        app.store().insert("app_releases", com.google.gson.JsonParser.parseString("{\"package\": \"com.ixlaza\", \"version_name\": \"4.3.0\"}").getAsJsonObject());
        startFromLauncher();
        AppRule.idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && "Version 4.3.0 is available to download.".contentEquals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void signedInStartLandsOnTheFirstPageOfSeededModulesWithChipsAndCachesAndRegistersForPush() {
        long userId = app.loginDemo().id;
        HomepageActivity home = startFromLauncher();

        // the first page, in order (more pages follow while the screen isn't filled)
        AppRule.idleUntil(() -> moduleIds(home).size() >= 10);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), moduleIds(home).subList(0, 10));
        // chips: "Edit" first, then "All", then the top-level categories
        RecyclerView chips = home.findViewById(R.id.rv_homepage_filters);
        assertEquals(5, chips.getAdapter().getItemCount());
        AppRule.idleUntil(() -> Application.getFollowedIds() != null && Application.getBlockedIds() != null);
        // Application.onCreate's background part ran whole (its last step makes the Facebook logger)
        AppRule.idleUntil(() -> Application.getFacebookLogger() != null);
        // the device's push token is registered with the server for the user
        AppRule.idleUntil(() -> app.store().all("push_tokens").size() == 1);
        assertEquals(userId, app.store().all("push_tokens").get(0).get("user_id").getAsLong());
    }

    @Test
    public void chipFiltersTheFeedToTheCategory() {
        HomepageActivity home = startFromLauncher();
        // the tap comes once no page of the feed is loading (a page answered after the filtered one would replace it)
        AppRule.runUntil(() -> moduleIds(home).size() >= 10 && !com.ixlaza.api.ApiServices.ApiClient2.homepageLoading.get());

        ((android.view.View) Screens.byText(home, "Food & Drink").getParent()).performClick();
        AppRule.runUntil(() -> moduleIds(home).equals(Arrays.asList(1, 9)) && !com.ixlaza.api.ApiServices.ApiClient2.homepageLoading.get());

        // "All" leads back to the whole feed
        ((android.view.View) Screens.byText(home, "All").getParent()).performClick();
        AppRule.idleUntil(() -> moduleIds(home).size() >= 10 && moduleIds(home).subList(0, 10).equals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)));
    }

    /** A review liked on its feed card is shown liked when the home is loaded anew, and a second tap there takes the like back. */
    @Test
    public void aReviewLikedOnItsFeedCardIsShownLikedOnTheNextLoadAndCanBeUnliked() {
        app.loginDemo();
        HomepageActivity home = startFromLauncher();
        firstRowOf(home, 10).findViewById(R.id.like_button).performClick();
        AppRule.idleUntil(() -> app.store().all("likes").size() == 1);
        home.finish();

        android.view.View card = firstRowOf(startFromLauncher(), 10);
        assertTrue(card.findViewById(R.id.like_count).isSelected());
        card.findViewById(R.id.like_button).performClick();
        AppRule.idleUntil(() -> app.store().all("likes").isEmpty());
    }

    /** The Polls card opens its poll; a vote there is counted, in words, on the card when the home is loaded anew. */
    @Test
    public void aVoteOnThePollThePollsCardOpensIsCountedOnTheCard() {
        app.loginDemo();
        HomepageActivity home = startFromLauncher();
        firstRowOf(home, 21).performClick();
        PollDetailActivity page = Screens.start(PollDetailActivity.class, Screens.started(home, PollDetailActivity.class));
        RecyclerView poll = page.findViewById(R.id.rv_poll);
        AppRule.idleUntil(() -> poll.findViewHolderForAdapterPosition(0) != null);
        poll.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_choose_product_left).performClick();
        AppRule.idleUntil(() -> Screens.get(app, "polls/1").get("total_vote_count").getAsInt() == 6);
        home.finish();

        TextView line = firstRowOf(startFromLauncher(), 21).findViewById(R.id.tv_vote_count);
        assertEquals("6 people voted", line.getText().toString());
    }

    /** The first row of the module's inner list (its card or first tile), scrolled to (later pages loading on the way) and laid out. */
    private static android.view.View firstRowOf(HomepageActivity home, int module) {
        RecyclerView feed = home.findViewById(R.id.rv_homepage_modules);
        AppRule.idleUntil(() -> {
            if (feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0) feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return moduleIds(home).contains(module);
        });
        feed.scrollToPosition(moduleIds(home).indexOf(module));
        AppRule.idleUntil(() -> feed.findViewHolderForAdapterPosition(moduleIds(home).indexOf(module)) != null);
        RecyclerView rows = feed.findViewHolderForAdapterPosition(moduleIds(home).indexOf(module)).itemView.findViewById(R.id.rv_sub_categories);
        AppRule.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A carousel link entry with an empty image and no nested item shows its title on the placeholder. */
    @Test
    public void aCarouselLinkWithoutAnImageShowsItsTitle() {
        app.store().get("home_modules", 2).getAsJsonArray("items").set(0, com.google.gson.JsonParser.parseString(
                "{\"type\": \"ModuleItem\", \"item\": {\"type\": \"NoneType\", \"text\": \"Spring picks\", \"url\": \"https://www.example.com/spring/\", \"image\": \"\"}}"));
        HomepageActivity home = startFromLauncher();
        AppRule.idleUntil(() -> moduleIds(home).contains(2));
        AppRule.idleUntil(() -> Screens.byText(home.getWindow().getDecorView(), "Spring picks") != null);
    }

    /** The tile of the feed's image galleries opens its gallery (the hashtag's photo contest). */
    @Test
    public void galleryTileOpensItsGallery() {
        HomepageActivity home = startFromLauncher();
        firstRowOf(home, 15).performClick();

        ModulesActivity gallery = Screens.start(ModulesActivity.class, Screens.started(home, ModulesActivity.class));
        AppRule.idleUntil(() -> gallery.getSupportFragmentManager().findFragmentById(R.id.v_module_container) instanceof PhotoContestModuleFragment);
        assertEquals(9L, gallery.getModuleId().longValue());
    }

    @Test
    public void guestIsSentToWelcomeFromNotificationsAndProfile() {
        HomepageActivity home = startFromLauncher();
        for (int tab : new int[]{R.id.btn_discover, R.id.btn_dashboard}) {
            home.mNavbarView.findViewById(tab).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(WelcomeGuestV3Activity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void signedInNavbarCreateMenuAndAppBarOpenTheirScreens() {
        app.loginDemo();
        HomepageActivity home = startFromLauncher();
        int[] tabs = {R.id.btn_scan_navbar, R.id.btn_discover, R.id.btn_dashboard};
        Class<?>[] screens = {InitialSearchActivity.class, NotificationListActivity.class, UserProfileActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            home.mNavbarView.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the create tab opens the create menu; "Ask" writes a question
        home.mNavbarView.findViewById(R.id.btn_influence).performClick();
        assertTrue(home.findViewById(R.id.btn_ask).isClickable());
        home.findViewById(R.id.btn_ask).performClick();
        assertEquals(WriteQuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the app bar: the search box opens search, the score chip the power score
        home.findViewById(R.id.et_search).requestFocus();
        assertEquals(InitialSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_appbar_score_container).performClick();
        assertEquals(PowerScoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheErrorAndTheFeedLoadsOnRetry() {
        int port = app.server.port();
        app.server.stop();
        HomepageActivity home = startFromLauncher();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, moduleIds(home).size());

        app.server = StubServer.start(port);
        // the screen asks again 3 s after a failed page
        AppRule.runUntil(() -> moduleIds(home).size() >= 10);
    }

    @Test
    public void offlineStartShowsTheOfflineMessageAndReloadsWhenBackOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) Application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        int port = app.server.port();
        app.server.stop();
        HomepageActivity home = startFromLauncher();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(android.R.id.message) instanceof TextView
                && "You appear to be offline.".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
        assertEquals(0, moduleIds(home).size());

        // back online: the connectivity broadcast reloads the screen, which loads the feed
        app.server = StubServer.start(port);
        network.setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.idleUntil(home::isFinishing);
        Intent reload = shadowOf(home).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), reload.getComponent().getClassName());
        HomepageActivity reloaded = Robolectric.buildActivity(HomepageActivity.class, reload).setup().get();
        AppRule.runUntil(() -> moduleIds(reloaded).size() >= 10);
    }

    @Test
    public void appWideEventsOpenTheirScreens() {
        app.loginDemo();
        // a comment deep link opens the comment
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/articles/spring/comment/7"));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, link).setup().get();
        Intent comment = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comment.getComponent().getClassName());

        // a campaign push while the app is open asks first, then opens the campaign
        GcmNotification push = new GcmNotification("3");
        push.title = "New campaign";
        push.message = "Try the new snack box";
        Application.getEventBus().post(new ApiEvents.CampaignNotificationEvent(push));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Try the new snack box", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click to its handler
        Intent campaign = shadowOf(home).getNextStartedActivity();
        assertEquals(CampaignDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals(3L, campaign.getLongExtra("campaignId", 0));
    }

    @Test
    public void anAppVersionOlderThanTheServersMinimumOpensTheUpdatePrompt() {
        shadowOf(Application.getAppContext().getPackageManager()).getInternalMutablePackageInfo("com.ixlaza").versionName = "2.9";
        Screens.started(startFromLauncher(), UpdateWarningActivity.class);
    }

    @Test
    public void settingsFlaggedForTheLanguageReleaseShowItsPopupAndAPickedLanguageIsSaved() {
        app.login("noor@example.com", "noor1234");
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppRule.idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("language_info_popup") != null);
        DialogFragment popup = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("language_info_popup");
        assertEquals("The app speaks your language", ((TextView) popup.getDialog().findViewById(R.id.tv_title)).getText().toString());
        popup.getDialog().findViewById(R.id.b_second).performClick();
        AppRule.idleUntil(() -> app.store().find("users", "email", "noor@example.com").get("preferred_language").getAsInt() == 2
                && !app.store().find("users", "email", "noor@example.com").get("should_show_language_release_popup").getAsBoolean());
    }

    /** A page of latest articles can be parcelled and keeps its articles and its next page. */
    @Test
    public void aLatestArticlesPageIsParcelledWithItsArticlesAndNextPage() {
        LastArticlesModule page = Application.getGson().fromJson("{\"results\": [{\"id\": 1, \"title\": \"Five steps to a simple skin routine\"}], \"next\": \"2\", \"previous\": null}", LastArticlesModule.class);
        LastArticlesModule restored = Screens.parcelled(page, LastArticlesModule.CREATOR);
        assertEquals("Five steps to a simple skin routine", restored.results.get(0).title);
        assertEquals("2", restored.next);
    }

    /** A poll group of the feed can be parcelled and keeps its item type. */
    @Test
    public void aPollGroupItemIsParcelledWithItsType() {
        PollGroupModuleItem group = Application.getGson().fromJson("{\"type\": \"PollGroup\", \"id\": 1, \"name\": \"Snack talk\", \"poll_count\": 3, \"vote_count\": 5}", PollGroupModuleItem.class);
        PollGroupModuleItem restored = Screens.parcelled(group, PollGroupModuleItem.CREATOR);
        assertEquals("PollGroup", restored.type);
        assertEquals("Snack talk", restored.name);
        assertEquals(5, restored.voteCount);
    }
}
