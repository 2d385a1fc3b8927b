/*
 * Shows a paged list of quick-take reviews for one phrase and product, highlighting the phrase in
 * each item. On first creation the launch extras supply the phrase, its slug and the product id.
 * The first page is requested at once, and the scroll listener requests further pages with the
 * cursor the last page returned. Results and failures arrive as event callbacks: loaded pages
 * replace or extend the adapter's items and update the cursor, and errors show a dialog that
 * leaves the screen.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class QuickTakeReviewsActivity extends BaseActivity {

    private final static String INTENT_KEY_CPHRASE_SLUG = "cphrase_slug";
    private final static String INTENT_KEY_CPHRASE = "cphrase";
    private final static String INTENT_KEY_PRODUCT_ID = "product_id";

    @State
    protected String cphrase;
    @State
    protected String cphraseSlug;
    @State
    protected Long productId;

    /**
     * Paging cursor from the last loaded page. It is not saved state, so it starts null both on
     * launch and after recreation. Null also decides whether a result replaces the list or extends
     * it.
     */
    private String nextCursor;

    private InfReviewAdapter infReviewAdapter;

    @BindView(R.id.rv_quick_takes)
    RecyclerView reviewRecyclerView;

    public static void startActivity(Context context, String cphraseSlug, String cphrase, Long productId) {
        Bundle b = new Bundle();
        b.putString(INTENT_KEY_CPHRASE_SLUG, cphraseSlug);
        b.putString(INTENT_KEY_CPHRASE, cphrase);
        // putLong takes a primitive, so productId is unboxed here and must not be null.
        b.putLong(INTENT_KEY_PRODUCT_ID, productId);
        Intent intent = new Intent(context, QuickTakeReviewsActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_quick_takes);
        ButterKnife.bind(this);

        // Only a fresh launch reads the extras; on recreation the @State fields keep the values
        // restored into them.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            cphraseSlug = extras.getString(INTENT_KEY_CPHRASE_SLUG);
            cphrase = extras.getString(INTENT_KEY_CPHRASE);
            productId = extras.getLong(INTENT_KEY_PRODUCT_ID);
        }

        LinearLayoutManager llm = new LinearLayoutManager(QuickTakeReviewsActivity.this, LinearLayoutManager.VERTICAL, false);
        reviewRecyclerView.setLayoutManager(llm);

        infReviewAdapter = new InfReviewAdapter(QuickTakeReviewsActivity.this, new ArrayList<>());
        reviewRecyclerView.setAdapter(infReviewAdapter);
        infReviewAdapter.setHighlightText(cphrase);
        reviewRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor means either that no page has arrived yet or that the last page
                // had no next cursor, so no request is made.
                if (nextCursor != null) {
                    ApiClient2.getInstance().loadQuickTakeReviews(cphraseSlug, productId, nextCursor);
                }
            }
        });

        setActionBarTitleWithBack(cphrase);
        showProgressDialog();
        // The first request passes nextCursor while it is still null, so its result is handled as
        // a replacement of the list.
        ApiClient2.getInstance().loadQuickTakeReviews(cphraseSlug, productId, nextCursor);

    }

    public void onEvent(ApiEvents.ProgressStartedEvent event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.ReviewsLoadedEvent event) {
        if (event.payload != null) {
            // Example: the first page arrives while the cursor is null, so its results replace the
            // empty list and its next value, say "c2", is stored; the page requested with "c2" is
            // then appended. A null payload leaves both the list and the cursor unchanged.
            if (nextCursor == null) {
                infReviewAdapter.setItems(event.payload.results);
            } else {
                infReviewAdapter.addItems(event.payload.results);
            }
            nextCursor = event.payload.next;
        }

        hideProgressDialog();
    }

    public void onEvent(ApiEvents.ReviewsErrorEvent event) {
        hideProgressDialog();
        // The server's message is shown when present, otherwise a generic load-error string; in
        // both cases confirming the dialog acts as back and leaves the screen.
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_quick_take_review_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
    }

}
