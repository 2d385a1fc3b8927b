/*
 * Shows a paged list of reviews for the user whose id comes in the "userId" extra. The screen is
 * titled with the "userName" extra when given; otherwise it is the current user's own list and
 * gets an add button. Each onResume empties the adapter, drops the cursor and requests the first
 * page, and the shared callback appends each page and stores the next cursor. The scroll listener
 * requests further pages with that cursor. The loading flag and cursor keep at most one page
 * request in flight and stop paging once a response carries no next cursor.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * My reviews/Check user reviews
 */
public class ProfileAllReviewsActivity extends BaseActivity {
    /**
     * Read from the intent on first creation and from the saved state after recreation, and
     * written back in onSaveInstanceState.
     */
    private Long userId;

    RecyclerView recyclerView;
    InfReviewAdapter allReviewsAdapter;

    /**
     * Starts true so no scroll can request a page before a response arrives; set true before each
     * scroll request and false in both callback branches.
     */
    private boolean loading = true;
    /**
     * Null before any page loads and after a response with no next cursor; in both cases
     * onLoadMore sends nothing, which also keeps it idle while the first page loads.
     */
    private String nextCursor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_all_reviews);

        if (savedInstanceState == null) {
            userId = getIntent().getExtras().getLong("userId");
        } else {
            userId = savedInstanceState.getLong("userId");
        }
        // Another user's reviews get a titled, read-only screen; without "userName" the
        // own-reviews title is used and an add button goes on the action bar.
        if (getIntent().getExtras().containsKey("userName")) {
            setActionBarTitleWithBack(String.format(getString(R.string.reviews_of_a_user), getIntent().getExtras().getString("userName")));
        } else {
            setActionBarTitleWithBack(getString(R.string.my_reviews_ucase));
            WordImageView newButton = new WordImageView(this);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
            buttonParams.setMargins(0, 0, AppUtils.dpToPx(10), 0);
            newButton.setLayoutParams(buttonParams);
            newButton.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
            newButton.setImageResource(R.drawable.icn_comunity_add_new);
            newButton.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
            newButton.setText(getString(R.string.label_add));
            newButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens product search in "for_review" mode with request code 791; coming back
                    // triggers onResume, which reloads the list from the first page.
                    SearchProductActivity.startActivity(ProfileAllReviewsActivity.this, "for_review", null, 791);
                }
            });
            addRightViewToActionBar(newButton);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // For example, after a page whose next cursor is "abc", reaching the end sends one
                // request with "abc", and further scrolls are ignored until the callback clears
                // loading.
                if (ProfileAllReviewsActivity.this.nextCursor != null && !ProfileAllReviewsActivity.this.loading) {
                    // Then we sent another request
                    ProfileAllReviewsActivity.this.loading = true;
                    showEndlessProgress();
                    ApiClient.getInstance().getReviews(userId, ProfileAllReviewsActivity.this.nextCursor, callback);
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        allReviewsAdapter = new InfReviewAdapter(this, new ArrayList<ReviewListItem>());
        recyclerView.setAdapter(allReviewsAdapter);
    }

    /**
     * Used for both the first-page request in onResume and the scroll requests, so every page is
     * appended through the same code.
     */
    Callback<ReviewListWithCursor> callback = new ApiCallback<ReviewListWithCursor>() {
        @Override
        public void onFailure(RetrofitError error) {
            loading = false;
            hideProgressDialog();
            // The dialog's button leaves the screen through onBackPressed rather than retrying.
            showError(getString(R.string.error_on_profile_reviews_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ProfileAllReviewsActivity.this.onBackPressed();
                }
            });
        }

        @Override
        public void onSuccess(ReviewListWithCursor reviewListWithCursor, Response response) {
            hideProgressDialog();
            loading = false;
            if (reviewListWithCursor != null && reviewListWithCursor.results != null) {
                allReviewsAdapter.addItems(reviewListWithCursor.results);
            }
            // A null response or a missing next value leaves the cursor null, which ends paging.
            nextCursor = reviewListWithCursor != null ? reviewListWithCursor.next : null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the list on every resume keeps a reload from repeating items already shown; the
        // null cursor asks for the first page.
        allReviewsAdapter.setItems(new ArrayList<ReviewListItem>());
        nextCursor = null;
        showShimmeringProgress();
        ApiClient.getInstance().getReviews(userId, nextCursor, callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", userId);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        recyclerView.smoothScrollToPosition(0);
    }
}
