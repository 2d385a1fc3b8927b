/*
 * Lists the articles for one product in a two-column grid, loading them page by page from the API.
 * onCreate shows a progress dialog and requests the first page with a null cursor. Each
 * ArticleListEvent appends its results, stores the next cursor and hides the dialog. Scrolling
 * near the end asks for another page only while a cursor is known, so paging stops once a response
 * carries no next cursor. Only the product id survives recreation, so a restored screen starts
 * again from the first page.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ArticleListErrorEvent;
import com.ixlaza.api.ApiEvents.ArticleListEvent;
import com.ixlaza.api.ApiEvents.NoOpEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.article.ArticleListWithCursor;
import com.ixlaza.ui.adapter.RecommendListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class ProductArticlesActivity extends BaseActivity {
    @BindView(R.id.rv_products)
    RecyclerView articlesRecycler;

    private static final String INTENT_KEY_PRODUCT_ID = "product_id";
    /**
     * Comes from saved state or the Intent through getLong, which returns a primitive, so it is
     * never null after onCreate; a missing key gives 0.
     */
    private Long productId;
    /**
     * Cursor for the next page; null before the first response and after the last page.
     */
    private String nextCursor;

    private RecommendListAdapter gridAdapter;

    public static void startActivity(Context context, Long productId) {
        Bundle bundle = new Bundle();
        // putLong unboxes productId, so a null id throws here.
        bundle.putLong(INTENT_KEY_PRODUCT_ID, productId);
        Intent intent = new Intent(context, ProductArticlesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_grid);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
        } else {
            productId = getIntent().getExtras().getLong(INTENT_KEY_PRODUCT_ID);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        articlesRecycler.setLayoutManager(layoutManager);

        gridAdapter = new RecommendListAdapter(this, new ArrayList<>());
        articlesRecycler.setAdapter(gridAdapter);

        articlesRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(articlesRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor means either the first page is still in flight or there are no
                // more pages; in both cases no request is sent.
                if (nextCursor != null) {
                    ApiClient2.getInstance().getProductArticles(productId, nextCursor);
                }
            }
        });

        setActionBarTitleWithBack(getString(R.string.product_articles_ucase));

        showProgressDialog();
        ApiClient2.getInstance().getProductArticles(productId, nextCursor);
    }

    public void onEvent(NoOpEvent event) {

    }

    /**
     * A null payload appends nothing but still hides the progress dialog.
     */
    public void onEvent(ArticleListEvent event) {
        ArticleListWithCursor result = event.data;

        if (result != null) {
            nextCursor = result.next;
            gridAdapter.addArticles(result.results);
        }

        hideProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the id under the same key the launch bundle uses, so onCreate reads either bundle
        // the same way.
        savedInstanceState.putLong(INTENT_KEY_PRODUCT_ID, productId);

        super.onSaveInstanceState(savedInstanceState);
    }

    public void onEvent(ArticleListErrorEvent event) {
        hideProgressDialog();

        // Uses the server's message when one is present and a generic string otherwise. In both
        // cases, dismissing the dialog leaves the screen through onBackPressed.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getErrorMessage())) {
            showError(event.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_articles_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
}
