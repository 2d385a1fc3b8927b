/*
 * Shows a brand's photos and videos as a three-column grid loaded page by page, plus a popup for
 * adding new media. onCreate takes the BrandDetail from saved state or the launch intent, builds
 * an empty MediaThumbsGridAdapter and requests the first page through ApiClient2.
 * onEvent(MediaListEvent) appends each page and stores the next cursor, and scrolling near the end
 * requests another page only while a cursor exists and no request is running. The scroll listener
 * and the event handlers share photosLoading and nextCursor, and adding media requires an
 * authenticated user.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandMediasActivity extends BaseActivity {

    /**
     * One key serves both the launch extra and the saved-state entry, so the two lookups in
     * onCreate stay consistent.
     */
    private static final String INTENT_KEY_BRAND_DETAIL = "brandDetail";

    @BindView(R.id.rv_photos) RecyclerView rvPhotos;
    @BindView(R.id.fl_add_media_popup_container) FrameLayout flAddMediaPopupContainer;

    private BrandDetail brandDetail;
    private MediaThumbsGridAdapter memberPhotosPreviewAdapter;
    /**
     * Set when the scroll listener starts a follow-up page request and cleared by either the
     * success or the failure event, so at most one such request is pending at a time.
     */
    private boolean photosLoading = false;
    /**
     * Cursor for the next page; it stays null until the first page returns and becomes null again
     * when a response carries no next value.
     */
    private String nextCursor;

    /**
     * Reports the screen view with the brand id; it is called from onResume, so every return to
     * the screen is tracked.
     */
    private void callScreenTrack() {
        Map<String, Object> props = new HashMap<>();
        props.put("brand_id", brandDetail.id);

        AnalyticsTracker.trackScreen("Brand Images", props);
    }

    public static void startActivity(final Activity activity, final BrandDetail brandDetail) {
        Intent intent;

        Bundle bundle;
        bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);

        intent = new Intent(activity, BrandMediasActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @OnClick(R.id.b_add_media)
    void onAddMediaClicked() {
        if (isAuthenticated()) {
            flAddMediaPopupContainer.setVisibility(View.VISIBLE);
        } else {
            WelcomeGuestActivity.startActivity(this);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_medias);

        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            brandDetail = savedInstanceState.getParcelable(INTENT_KEY_BRAND_DETAIL);
        } else {
            brandDetail = getIntent().getExtras().getParcelable(INTENT_KEY_BRAND_DETAIL);
        }

        // The title is the brand name followed by the localized images word; for example, "Nova
        // Images" when the string resource is "Images".
        setActionBarTitleWithBack(String.format("%s %s", brandDetail.name, getString(R.string.images_ucase)));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvPhotos.setLayoutManager(gridLayoutManager);
        memberPhotosPreviewAdapter = new MediaThumbsGridAdapter(this, new ArrayList<>(), false, null);
        rvPhotos.setAdapter(memberPhotosPreviewAdapter);

        // The first page is requested with nextCursor still null, and the scroll listener below
        // cannot add a request until a response has supplied a cursor.
        ApiClient2.getInstance()
                .getBrandMedias(brandDetail.id, nextCursor);

        rvPhotos.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
                // A null cursor means either the first page has not arrived or the last page has
                // been reached; photosLoading blocks a duplicate request while one is pending.
                if (nextCursor != null && !photosLoading) {
                    photosLoading = true;

                    ApiClient2.getInstance()
                            .getBrandMedias(brandDetail.id, nextCursor);
                }
            }
        });

    }

    /**
     * Only dismisses the progress dialog; the grid and cursor are left unchanged.
     */
    public void onEvent(final ApiEvents.MediaRefreshFailedEvent event) {
        hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        callScreenTrack();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);
    }

    @OnClick({R.id.fl_record_video_button, R.id.fl_take_photo_button, R.id.fl_cancel_media_popup_button})
    public void onViewClicked(final View view) {
        // The three popup buttons share this handler, which tells them apart by view id; each
        // branch hides the popup, and both add paths check authentication again.
        switch (view.getId()) {
            case R.id.fl_record_video_button:
                flAddMediaPopupContainer.setVisibility(View.GONE);

                if (isAuthenticated()) {
                    InfMenuDescriptionActivity.startActivity(this, InfMenuDescriptionActivity.MenuType.VIDEO);
                } else {
                    WelcomeGuestActivity.startActivity(this);
                }

                break;

            case R.id.fl_take_photo_button:
                if (isAuthenticated()) {
                    SearchProductActivity.startActivity(this, "for_brand", null, 793, brandDetail.name);
                } else {
                    WelcomeGuestActivity.startActivity(this);
                }

                flAddMediaPopupContainer.setVisibility(View.GONE);
                break;

            case R.id.fl_cancel_media_popup_button:
                flAddMediaPopupContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();

        // Also scrolls the grid back to its first thumbnail, after the base behaviour.
        rvPhotos.smoothScrollToPosition(0);
    }

    public void onEvent(final ApiEvents.MediaListEvent event) {
        hideProgressDialog();
        // Clearing the flag lets the scroll listener request the next page again.
        photosLoading = false;

        // A null payload leaves both the list and the cursor unchanged.
        if (event.data != null) {
            memberPhotosPreviewAdapter.addMediaItems(event.data.results);
            // The cursor is replaced after every page, so a page without a next value ends paging.
            nextCursor = event.data.next;
        }
    }

    public void onEvent(final ApiEvents.MediaListFailedEvent event) {
        hideProgressDialog();
        photosLoading = false;

        // When there is a server message it is shown, and closing it leaves the screen; otherwise
        // a generic message is shown and the screen stays open.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_brand_media_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

}
