/*
 * Shows the user's daily streak. onCreate sets up a horizontal list of streak days and a vertical
 * task list and shows a loading placeholder. onResume asks the API client for streak data, and
 * onEvent fills the day counter and both lists from a DailyStreakEvent and logs the streak length.
 * The back and terms handlers carry no ids here; the binding class attaches them to iv_back and
 * tv_terms.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.ui.adapter.DailyStreakDaysAdapter;
import com.ixlaza.ui.adapter.DailyStreakTaskAdapter;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class DailyStreakActivity extends BaseActivity {

    @BindView(R.id.tv_day_in_circle)
    TextView tvDayInCircle;

    @BindView(R.id.rv_streaks)
    RecyclerView rvStreaks;

    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;

    @OnClick
    void onBackClicked() {
        onBackPressed();
    }

    @OnClick
    void onTermsClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN",
                "https://www.reviews.example/p/daily-streak-terms-and-conditions?webview=true&site=mobile");
        startActivity(intent);
        // Zero for both animation ids makes the web page appear with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_streak);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Set and then cleared: the first call turns SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on and the
        // second XORs it off again. On API 23 and up, the status bar therefore always ends with
        // that flag off, whatever its state before.
        setLightStatusBar();
        clearLightStatusBar();
        rvTasks.setHasFixedSize(true);
        rvTasks.setNestedScrollingEnabled(false);
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        // 16 dp between task rows, converted to pixels, with no gap above the first row.
        SpacesItemDecoration decoration = new SpacesItemDecoration(AppUtils.dpToPx(16));
        decoration.setSpaceFromTop(false);
        rvTasks.addItemDecoration(decoration);
        rvStreaks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showShimmeringProgress();
    }

    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // XOR toggles rather than clears, so if the flag were not already set this call would
            // turn it on.
            flags ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Each event builds new adapters instead of updating the old ones, so both lists show only the
     * latest data. e.data is read with no null check, so a null payload throws here.
     */
    public void onEvent(ApiEvents.DailyStreakEvent e) {
        hideProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("consecutive_days", e.data.currentStreak);
        AnalyticsTracker.trackEvent("dailystreak", params);
        tvDayInCircle.setText(String.valueOf(e.data.currentStreak));
        rvStreaks.setAdapter(new DailyStreakDaysAdapter(e.data.maxStreak,
                e.data.availableGoals));
        rvTasks.setAdapter(new DailyStreakTaskAdapter(this, e.data.links));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the terms page or any other screen requests
        // fresh streak data.
        ApiServices.ApiClient.getInstance().loadDailyStreak();
    }
}
