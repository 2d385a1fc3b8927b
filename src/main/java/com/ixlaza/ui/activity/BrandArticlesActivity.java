/*
 * Shows the top articles of one brand in a vertical list. The BrandDetail arrives as a parcelable
 * extra through startActivity and is written back into the saved state, so a re-created screen
 * rebuilds the same list without loading anything. Each resume reports a screen view carrying the
 * brand id.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.ui.adapter.ArticleBigListAdapter;
import com.ixlaza.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class BrandArticlesActivity extends BaseActivity {
    /**
     * Used both for the intent extra and for the saved state, so one key serves both lookups.
     */
    private static final String INTENT_KEY_BRAND_DETAIL = "brandDetail";
    private BrandDetail brandDetail;
    @BindView(R.id.rv_articles)
    RecyclerView rvArticles;

    private void callScreenTrack() {
        Map<String, Object> customAttribute = new HashMap<>();
        customAttribute.put("brand_id", brandDetail.id);
        AnalyticsTracker.trackScreen("Brand Articles", customAttribute);
    }

    public static void startActivity(Activity activity, BrandDetail brandDetail) {
        Bundle extras = new Bundle();
        extras.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);
        Intent intent = new Intent(activity, BrandArticlesActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_articles);
        ButterKnife.bind(this);

        // The saved copy is preferred on re-creation and the intent is read only on a fresh start;
        // it must then hold the brand, since brandDetail is dereferenced below.
        if (savedInstanceState != null) {
            brandDetail = savedInstanceState.getParcelable(INTENT_KEY_BRAND_DETAIL);
        } else {
            brandDetail = getIntent().getExtras().getParcelable(INTENT_KEY_BRAND_DETAIL);
        }
        setActionBarTitleWithBack(getString(R.string.featured_in_ucase));

        rvArticles.setLayoutManager(new LinearLayoutManager(this));
        rvArticles.setAdapter(new ArticleBigListAdapter(this, brandDetail.topArticles));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so returning from another screen counts as a new view.
        callScreenTrack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);
    }
}
