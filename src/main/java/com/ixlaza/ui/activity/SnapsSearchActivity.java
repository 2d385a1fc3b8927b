/*
 * Runs a product search and returns the product the user picks, or a new rating, to the calling
 * activity through setResult and finish. A query from the search app bar is stored in search and
 * sent to ApiClient2, and the answer comes back later as a SearchResultEvent on the event bus
 * rather than as a return value. That handler builds one ModuleItem list and gives it to two
 * adapters, a two-column grid in rv_search and a one-column list in rv_searchList. Tapping
 * iv_result switches which of the two lists is visible.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.NewlyProductsAdapter;
import com.ixlaza.ui.adapter.SnapSearchList;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.ui.view.FiveStarsView;

import java.util.ArrayList;
import java.util.List;

public class SnapsSearchActivity extends BaseActivity implements FiveStarsView.OnReviewedListener {

    @BindView(R.id.container_search)
    View container_search;
    @BindView(R.id.container_no_search)
    View container_no_search;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.rv_searchList)
    RecyclerView rv_searchList;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.searchResultScroll)
    ScrollView searchResultScroll;
    @BindView(R.id.scrollPlaceHolder)
    ScrollView scrollPlaceHolder;
    @BindView(R.id.submit_a_product)
    TextView submit_a_product;
    @BindView(R.id.iv_result)
    ImageView iv_result;

    private String search;

    /**
     * Passed to showSearchAppBar in onCreate, so the app bar calls these methods as the user
     * searches or clears the field.
     */
    private SearchListener searchListener = new SearchListener() {

        @Override
        public void doSearch(String search) {
            showProgressDialog();
            // Kept so the SearchResultEvent handler can put the query into the result count text.
            SnapsSearchActivity.this.search = search;
            // Only the query is varied here; the progress dialog shown above is hidden only in the
            // SearchResultEvent handler.
            ApiClient2.getInstance().search(search, null, null, null, "999999",null,null);
        }

        @Override
        public void cleanSearch() {
            search = null;
        }

        @Override
        public void textChanged(String text) {
            // nothing to do
        }
    };

    @OnClick(R.id.iv_result)
    public void changeResulView(){
        // Any state other than VISIBLE, such as GONE from the layout, falls to the else branch and
        // shows the grid.
        if (rv_search.getVisibility() == View.VISIBLE){
            rv_searchList.setVisibility(View.VISIBLE);
            rv_search.setVisibility(View.GONE);
            // The icon is set to the list drawable while the list is shown and to the grid
            // drawable while the grid is shown.
            iv_result.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_view_list));
        }else{
            rv_searchList.setVisibility(View.GONE);
            rv_search.setVisibility(View.VISIBLE);
            iv_result.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_view_grid));
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_search_product);
        ButterKnife.bind(this);
        // Hooks searchListener to the app bar; nothing is searched until the user submits a query.
        showSearchAppBar("", false, true, "snaps", searchListener);


        // Both lists share one spacing and one layout manager type; only the span count differs, 2
        // columns for the grid and 1 for the list.
        int margin = getResources().getDimensionPixelSize(R.dimen.small_margin);
        rv_search.addItemDecoration(new SpacesItemDecoration(margin));
        rv_search.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        rv_searchList.addItemDecoration(new SpacesItemDecoration(margin));
        rv_searchList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }

    @OnClick(R.id.submit_a_product)
    public void submitAProduct(){
        // Opened with startActivity, not for a result, so this screen stays open beneath it.
        Intent intent = new Intent(this, SnapSubmitProductActivity.class);
        startActivity(intent);
    }

    //------------------ EVENTBUS ------------------
    public void onEvent(ApiEvents.ApiErrorEvent2 event) {
    }

    public void onEvent(ApiEvents.SearchResultEvent event) {
        hideProgressDialog();
        // The placeholder is swapped for the results scroll even when data is null; then the
        // containers keep whatever visibility they had before.
        scrollPlaceHolder.setVisibility(View.GONE);
        searchResultScroll.setVisibility(View.VISIBLE);

        if (event.data != null) {
            container_no_search.setVisibility(View.GONE);
            container_search.setVisibility(View.VISIBLE);
            // For example, result_count 12 and a query of shoes give the string resource filled
            // with 12 and shoes.
            String resultString = String.format(getString(R.string.x_amount_of_result_with_given_search_text), event.data.result_count, search);
            tv_result.setText(resultString);

            List<ModuleItem> moduleItems = new ArrayList<>();
            // The raw List cast lets the untyped results be read as ProductListItem; each item is
            // wrapped with its minimized product.
            for (ProductListItem listItem : (List<ProductListItem>) (List) event.data.results) {
                moduleItems.add(new ProductModuleItem(listItem.getMinimizedProduct()));
            }

            // Both adapters get the same moduleItems list and the same click behavior, and each
            // new result replaces the adapters set by the previous one.
            NewlyProductsAdapter rv_searchadapter = new NewlyProductsAdapter(moduleItems, this, true, new NewlyProductsAdapter.ProductClickListener() {
                @Override
                public void onProductClicked(ProductListItem product, Context context) {
                    // The picked product goes back under the extra product with RESULT_OK, and
                    // finish hands it to the caller.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("product", product);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
            });

            SnapSearchList rv_searchListadapter = new SnapSearchList(moduleItems, this, true, new NewlyProductsAdapter.ProductClickListener() {
                @Override
                public void onProductClicked(ProductListItem product, Context context) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("product", product);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
            });

            // Rating changes in either list go to onReview below.
            rv_searchListadapter.setOnReviewedListener(this);
            rv_searchadapter.setOnReviewedListener(this);
            rv_searchList.setAdapter(rv_searchListadapter);
            rv_search.setAdapter(rv_searchadapter);

        }
    }

    @Override
    public void onReview(Long productId, float newRating) {
        // This result carries product_id and average instead of product, so the caller has to tell
        // the two cases apart by their extras.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("product_id", productId);
        returnIntent.putExtra("average", newRating);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

}
