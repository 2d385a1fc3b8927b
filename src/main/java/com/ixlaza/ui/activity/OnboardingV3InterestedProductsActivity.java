/*
 * Lets a new user pick at least three recommended products as interests before leaving onboarding
 * for the profile screen. onCreate reads the category ids passed in the launching intent, asks
 * ProductService for recommendations and fills a two-column grid; if there are no ids or the call
 * fails, it goes straight on. Taps in the grid arrive in onProductSelectionChanged, and products
 * picked on the search screen arrive in onActivityResult; both recompute the submit button from
 * the adapter's selected ids. Submitting posts those ids and moves on without waiting for the
 * reply.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ProductService;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.personalization.GetProductRecommendationsResponse;
import com.ixlaza.model.personalization.PostProductInterestsRequestBody;
import com.ixlaza.ui.adapter.ProductSelectionGridAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.api.ApiServices.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardingV3InterestedProductsActivity extends BaseActivity implements ProductSelectionGridAdapter.ProductSelectionGridListener {

    @BindView(R.id.b_submit)
    Button bSubmit;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Request code passed to the search screen; onActivityResult only takes a product when this
     * code comes back with RESULT_OK.
     */
    public static final int TAG_PRODUCT_CODE = 300;

    private ProductSelectionGridAdapter productSelectionGridAdapter;
    /**
     * Number of selected products needed before submit is enabled; it is also the base of the
     * countdown shown on the button.
     */
    private static final int MIN_INTEREST = 3;
    /**
     * Full recommendation list kept from the last successful response, so searchProducts can
     * filter it without another request; empty until then.
     */
    private List<ProductListItem> allProducts = new ArrayList<>();

    /**
     * Matches the trimmed query against each product name as a case-insensitive substring and
     * replaces the grid contents with the matches, kept in their original order; for example " lip
     * " matches "Lipstick", and an empty or blank query matches every product.
     */
    private void searchProducts(String query) {
        List<ProductListItem> foundProducts = new ArrayList<>();
        for (ProductListItem product : allProducts) {
            if (product.name.toLowerCase()
                    .contains(query.toLowerCase()
                            .trim())) {
                foundProducts.add(product);
            }
        }
        productSelectionGridAdapter.setData(foundProducts);
    }

    public void goToNextScreeen() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("fromOnboarding", true);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on the
        // profile screen cannot return into onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The product is read from the result intent's "product" parcelable extra, so a
            // RESULT_OK reply for this code must carry an intent with that extra.
            if (requestCode == TAG_PRODUCT_CODE) {
                // get selected
                ProductListItem product
                        = data.getExtras()
                        .getParcelable("product");

                // Adds the product chosen on the search screen to the adapter's selection, then
                // re-evaluates the button with the same rule as onProductSelectionChanged.
                productSelectionGridAdapter.addSelectedData(product);

                if (productSelectionGridAdapter.getSelectedDataIds().size()
                        >= MIN_INTEREST) {
                    bSubmit.setText(R.string.next);
                    bSubmit.setEnabled(true);
                } else {
                    // Countdown text: with 1 product selected, the pick-more string is formatted
                    // with 3 - 1 = 2.
                    bSubmit.setText(String.format(getString(R.string.pick_x_more_interest),
                            MIN_INTEREST - productSelectionGridAdapter.getSelectedDataIds()
                                    .size()));
                    bSubmit.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboardingv3_interested_products);

        // Bind all view
        ButterKnife.bind(this);

        // Clean cache
        AppUtils.getEditor(this)
                .remove("interests_response_cache")
                .apply();

        ApiClient.getInstance().loadHomepageFilters();

        // Starts disabled and shows the full count of 3 to pick, since nothing is selected yet.
        bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), MIN_INTEREST));
        bSubmit.setEnabled(false);

        // Init recyclerview
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        // Two products per row.
        rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
        productSelectionGridAdapter = new ProductSelectionGridAdapter(this);
        rvProducts.setAdapter(productSelectionGridAdapter);

        // If there's no category, go to the next screen
        // Else, call API
        if (getIntent().getExtras() != null) {
            // Recommendations are requested only when the launching intent carries
            // "selectedCategoryIds", which is read as a serializable List<Long>.
            if (getIntent().getExtras().containsKey("selectedCategoryIds")) {

                showOnboardingAppBarV3();

                // Track
                AnalyticsTracker.trackScreen("Onboarding V3 Interested Products", null);

                showShimmeringProgress();
                ProductService.getInstance()
                        .getProductRecommendations((List<Long>) getIntent().getExtras().getSerializable("selectedCategoryIds"),
                                new ApiCallback<GetProductRecommendationsResponse>() {
                                    @Override
                                    public void onFailure(RetrofitError error) {
                                        // A failed request does not block onboarding; the user
                                        // goes on to the profile with no interests posted.
                                        goToNextScreeen();
                                    }

                                    @Override
                                    public void onSuccess(GetProductRecommendationsResponse getProductRecommendationsResponse, Response response) {
                                        // The list is kept for searchProducts as well as shown in
                                        // the grid.
                                        allProducts = getProductRecommendationsResponse.products;
                                        productSelectionGridAdapter.setData(getProductRecommendationsResponse.products);
                                        hideProgressDialog();
                                    }
                                });
            } else {
                goToNextScreeen();
            }
        } else {
            goToNextScreeen();
        }
    }

    /**
     * The generated binding wires this to the search row (ll_search); the chosen product comes
     * back through onActivityResult under TAG_PRODUCT_CODE.
     */
    @OnClick
    void onDeleteSearchClicked() {
        // Go to search activity
        SearchProductActivity.startActivity(this,
                "onboarding_interests",
                getString(R.string.search_for_interests),
                TAG_PRODUCT_CODE);
    }

    /**
     * Runs on each grid selection change. productId is not used, because the count is taken from
     * the adapter's whole selected set; for example, 3 or more selected shows Next and enables it.
     */
    @Override
    public void onProductSelectionChanged(Long productId) {

        if (productSelectionGridAdapter.getSelectedDataIds()
                .size() >= MIN_INTEREST) {
            bSubmit.setText(R.string.next);
            bSubmit.setEnabled(true);
        } else {
            bSubmit.setText(String.format(getString(R.string.pick_x_more_interest),
                    MIN_INTEREST - productSelectionGridAdapter.getSelectedDataIds()
                            .size()));
            bSubmit.setEnabled(false);
        }
    }

    @OnClick
    void onSubmitClicked() {
        // Copies the selected ids into a new list for the request body and navigates at once with
        // no callback, so the outcome of the post does not affect navigation.
        ProductService.getInstance()
                .postProductInterests(new PostProductInterestsRequestBody(new ArrayList<>(productSelectionGridAdapter.getSelectedDataIds())));
        goToNextScreeen();
    }
}
