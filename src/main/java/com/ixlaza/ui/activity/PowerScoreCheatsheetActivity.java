/*
 * Shows a power score cheat sheet: a headline built around a points threshold, above a vertical
 * list of the score's missions. On first creation the PowerScoreDetails comes from the Intent
 * extra written by startActivity. On recreation it is left to the @State field, which the matching
 * saver handles under the same key. The screen is reported to analytics on every resume.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.model.score.PowerScoreDetails;
import com.ixlaza.ui.adapter.PowerScoreCheatsheetAdapter;
import com.ixlaza.util.AnalyticsTracker;

public class PowerScoreCheatsheetActivity extends BaseActivity {
    @State
    protected PowerScoreDetails powerScoreDetails;

    @BindView(R.id.tv_points_title)
    TextView tvPointsTitle;
    @BindView(R.id.rv_activities)
    RecyclerView rvActivities;

    /**
     * Launch helper; the extra key must match the one onCreate reads back.
     */
    public static void startActivity(Activity activity, PowerScoreDetails powerScoreDetails) {
        Intent intent = new Intent(activity, PowerScoreCheatsheetActivity.class);
        intent.putExtra("powerScoreDetails", powerScoreDetails);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerscore_cheatsheet);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.cheatsheet_cap));

        // The extra is read only on first creation. Either way, powerScoreDetails and its score
        // must be non-null by the time the adapter is built below.
        if (savedInstanceState == null) {
            powerScoreDetails = getIntent().getExtras().getParcelable("powerScoreDetails");
        }
        int threshold = 4000;
        // String.format puts 4000 into the string resource, and Html.fromHtml turns any markup in
        // the result into styled text.
        tvPointsTitle.setText(Html.fromHtml(String.format(getString(R.string.earn_x_point_to_unlock_voxbox), threshold)));

        rvActivities.setHasFixedSize(true);
        rvActivities.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvActivities.setLayoutManager(linearLayoutManager);
        rvActivities.setAdapter(new PowerScoreCheatsheetAdapter(powerScoreDetails.score.missions));

    }

    @Override
    protected void onResume() {
        super.onResume();
        addRightViewToActionBar(new View(this));
        AnalyticsTracker.trackScreen("New Impact Score Cheat Sheet", null);
    }
}
