package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Snaps: the group list, answering a group one question at a time (yes/no, single choice, free text), products to review, suggesting a product. */
@RunWith(RobolectricTestRunner.class)
public class SnapsTest {

    @Rule
    public final AppRule app = new AppRule();

    private JsonArray groups() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/surveys/snaps/groups?hidden=false").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return e.getAsJsonArray();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the type under root whose text is text (any text when null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && root.isShown() && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText()))))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @Test
    public void answeringAGroupQuestionByQuestionCompletesItOnTheServer() {
        app.loginDemo();
        Intent intent = new Intent(Application.getAppContext(), SnapQuestionActivity.class).putExtra("snapGroupId", 1L);
        SnapQuestionActivity snaps = Robolectric.buildActivity(SnapQuestionActivity.class, intent).setup().get();

        AppRule.idleUntil(() -> find(content(snaps), CompoundButton.class, "Yes") != null);
        find(content(snaps), CompoundButton.class, "Yes").performClick();
        snaps.findViewById(R.id.btnSubmit).performClick();

        AppRule.idleUntil(() -> find(content(snaps), TextView.class, "Oily") != null);
        assertTrue(groups().get(0).getAsJsonObject().get("started").getAsBoolean());
        View choice = find(content(snaps), TextView.class, "Oily"); // a row of the choice list
        while (!(choice.getParent() instanceof RecyclerView)) choice = (View) choice.getParent();
        choice.performClick();
        snaps.findViewById(R.id.btnSubmit).performClick();

        AppRule.idleUntil(() -> find(content(snaps), EditText.class, null) != null);
        find(content(snaps), EditText.class, null).setText("Glow Labs");
        snaps.findViewById(R.id.btnSubmit).performClick();

        AppRule.idleUntil(snaps::isFinishing);
        assertEquals(1L, shadowOf(snaps).getResultIntent().getLongExtra("snapGroupId", 0));
        assertFalse(groups().get(0).getAsJsonObject().get("completed_timestamp").isJsonNull());
        assertTrue(groups().get(1).getAsJsonObject().get("completed_timestamp").isJsonNull());
    }

    @Test
    public void theSnapsScreenListsTheLiveGroups() {
        app.loginDemo();
        SnapsActivity snaps = Robolectric.buildActivity(SnapsActivity.class).setup().get();
        RecyclerView active = snaps.findViewById(R.id.showed_snaps);
        AppRule.idleUntil(() -> active.getAdapter() != null && active.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void theReviewsLinkOfTheSnapsScreenListsTheProductsToReview() {
        app.loginDemo();
        SnapsActivity snaps = Screens.start(SnapsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://snaps/reviews")));
        SeeAllProductsToReviewActivity reviews = Screens.start(SeeAllProductsToReviewActivity.class, Screens.started(snaps, SeeAllProductsToReviewActivity.class));
        int expected = Screens.get(app, "marketplace/products/recommended_to_review").getAsJsonArray("results").size();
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
        assertEquals("https://example.com/oat-crunch", app.store().find("suggested_products", "title", "Oat Crunch Bar").get("retail_url").getAsString());
    }
}
