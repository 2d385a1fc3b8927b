package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.HashSet;
import java.util.Set;

/** Badges (the gallery, featuring one by dragging it), the power score and the daily streak. */
@RunWith(RobolectricTestRunner.class)
public class BadgesAndScoresTest extends ProfileTestBase {

    private Set<Long> featuredOnServer() {
        Set<Long> ids = new HashSet<>();
        for (JsonElement b : get("accounts/users/1/profile_badges").getAsJsonObject().getAsJsonArray("user_badges"))
            if (b.getAsJsonObject().get("featured").getAsBoolean()) ids.add(b.getAsJsonObject().getAsJsonObject("badge").get("id").getAsLong());
        return ids;
    }

    private static View tagged(View view) {
        if (view.getTag() instanceof Integer) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = tagged(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void aBadgeDraggedToTheFeaturedOnesIsSavedAsFeatured() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            TextView name = profile.findViewById(R.id.tv_user_fullname);
            return name != null && "Demo User".equals(name.getText().toString());
        });
        profile.findViewById(R.id.tv_see_all_badges).performClick();
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SeeAllProfileBadgesNewActivity.class.getName(), open.getComponent().getClassName());

        SeeAllProfileBadgesNewActivity badges = Robolectric.buildActivity(SeeAllProfileBadgesNewActivity.class, open).setup().get();
        RecyclerView all = badges.findViewById(R.id.rv_all_badges);
        RecyclerView featured = badges.findViewById(R.id.rv_featured_badges);
        AppRule.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2 && all.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, featured.getAdapter().getItemCount());

        View dragged = tagged(all.findViewHolderForAdapterPosition(0).itemView);
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build();
        ((com.ixlaza.ui.adapter.ProfileBadgesAdapter) featured.getAdapter()).getDragInstance().onDrag(featured, drop);
        assertEquals(2, featured.getAdapter().getItemCount());

        appBarRightView(badges).performClick(); // Save
        AppRule.idleUntil(badges::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(badges).getResultCode());
        assertEquals(2, featuredOnServer().size());
    }

    @Test
    public void powerScoreAndDailyStreakShowTheServersNumbers() {
        PowerScoreActivity score = Robolectric.buildActivity(PowerScoreActivity.class).setup().get();
        TextView points = score.findViewById(R.id.tv_impact_score);
        AppRule.idleUntil(() -> "120".equals(points.getText().toString()));

        DailyStreakActivity streak = Robolectric.buildActivity(DailyStreakActivity.class).setup().get();
        TextView days = streak.findViewById(R.id.tv_day_in_circle);
        AppRule.idleUntil(() -> "3".equals(days.getText().toString()));
    }
}
