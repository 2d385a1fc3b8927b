/*
 * Fragment for a "write a review" activity that settles on one product, sends the user to
 * WriteReviewActivity for it, and then submits the activity. onCreateView picks one of three modes
 * from the activity data: a fixed product_pk (single), a list of brand products with no product_pk
 * (multiple), or neither (free search). The continue button resolves the product for that mode,
 * either directly, through an ApiClient2 selectProduct call whose answer arrives as an EventBus
 * ProductSelectedEvent, or through SearchProductActivity. goToWriteReview fetches product details
 * and opens the review screen. On RESULT_OK from it, submitActivity sends the request built by
 * getRequest.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityWriteReviewFragmentOld extends ProductSelectionFragmentOld {

    /**
     * Request code for WriteReviewActivity; a RESULT_OK with it triggers submitting the activity.
     */
    private static final int OPEN_WRITE_REVIEW = 517;

    /**
     * Request code for SearchProductActivity in free search mode; its result carries the chosen
     * product under the "product" extra.
     */
    private static final int OPEN_SELECT_PRODUCT = 519;

    @OnClick(R.id.btn_continue)
    public void btn_continue() {
        if (bIsSingleProduct) {
            ProductListItem selectedData = findProductListItem(((ActivityWriteReview)activity).data.product_pk);
            if (selectedData != null) {
                goToWriteReview(selectedData);
            } else {
                Application.showProgressDialog();
                ApiClient2.getInstance().selectProduct(String.valueOf(productId));
            }
        } else if (bIsMultipleProduct) {
            MarketPlaceListItem selectedData = adapter.getSelectedData();
            Application.showProgressDialog();
            ApiClient2.getInstance().selectProduct(String.valueOf(selectedData.id));
        } else {
            // Neither flag is set here, so the user searches for a product, and onActivityResult
            // picks it up under OPEN_SELECT_PRODUCT.
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product",
                    "WRITE A REVIEW", OPEN_SELECT_PRODUCT, this);
        }
    }

    /**
     * Linear search of brandbadge_products for an id equal to product_pk parsed as an int after
     * trimming, so " 42 " matches id 42. It returns null when the list is null or has no match.
     * Integer.parseInt throws NumberFormatException if product_pk is not a whole number, and a
     * null product_pk fails before any comparison.
     */
    public ProductListItem findProductListItem(String product_pk) {
        ProductListItem selectedData = null;
        List<ProductListItem> productList = ((ActivityWriteReview)activity).brandbadge_products;
        if (productList != null) {
            for (ProductListItem productListItem : productList) {
                if (productListItem.id == Integer.parseInt(product_pk.trim())) {
                    selectedData = productListItem;
                    break;
                }
            }
        }
        return selectedData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_write_review_selection_old, container, false);
        ButterKnife.bind(this, rootView);

        // Restore data when orientation changes
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }

        if (activity == null) {
            // Nothing can be shown without an activity, so the fragment backs out and skips init.
            getBaseActivity().onBackPressed();
        } else {
            init();

            ActivityWriteReview writeReview = ((ActivityWriteReview)activity);
            if (writeReview.data != null) {
                // The mode is chosen by checking the multiple-product case first, so a product_pk,
                // when present, always leads to single mode. An empty product list with no
                // product_pk falls to the free search branch.
                if (writeReview.data.product_pk == null
                        && writeReview.brandbadge_products != null
                        && writeReview.brandbadge_products.size() > 0) {
                    setupView(2);

                    bIsMultipleProduct = true;
                    setupRecyclerView(writeReview.brandbadge_products);
                } else if (writeReview.data.product_pk != null) {
                    setupView(1);

                    bIsSingleProduct = true;
                    // The same lookup is repeated in btn_continue, which decides there whether an
                    // extra selectProduct call is needed.
                    ProductListItem selectedData = findProductListItem(((ActivityWriteReview)activity).data.product_pk);
                    // If we have that product in saved activity data, use it
                    // Else do only the call on API to get product details
                    if (selectedData != null) {
                        setProductData(selectedData);
                    } else {
                        Application.showProgressDialog();
                        // Falls back to the API for product details; onFailure returns early when
                        // the fragment is detached or not added, so it never touches views or
                        // resources of a dead fragment.
                        ApiClient2.getInstance().getProduct(writeReview.data.product_pk, new ApiCallback<ProductData>() {
                            @Override
                            public void onFailure(RetrofitError error) {
                                Application.dismissProgressDialog();
                                if (isDetached() || !isAdded())
                                    return;
                                // Resets the view to the no-product layout before showing an error
                                // whose button leaves the screen.
                                setupView(0);
                                ((BaseActivity)getActivity()).showError(getResources().getString(
                                        R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getActivity().onBackPressed();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(ProductData productData, Response response) {
                                Application.dismissProgressDialog();
                                setProductData(productData);
                            }
                        });
                    }
                } else {
                    // Activity without product pk ??
                    setupView(0);

                    bIsSingleProduct = false;
                    bIsMultipleProduct = false;

                    // Free search mode: both flags stay false, so btn_continue opens the product
                    // search and getRequest leaves product_pk unset.
                    btn_continue.setText(R.string.go_find_a_product);
                }
            } else {
                // Activity without activity data ??
                ((BaseActivity)getActivity()).showError(getResources().getString(
                        R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    /**
     * Does nothing for a null product. Otherwise it fetches full product details by id, and either
     * callback opens WriteReviewActivity with "product", "activityId" and "finishWithSubmit"
     * extras. On failure the passed item is sent in minimized form, so a network error still lets
     * the user write the review. Both callbacks return early, leaving the dialog up, when the
     * fragment is no longer attached.
     */
    public void goToWriteReview(final ProductListItem selectedData) {
        if (selectedData == null)
            return;
        Application.showProgressDialog();
        ApiClient2.getInstance().getProduct(selectedData.id, new ApiCallback<ProductData>() {
            @Override
            public void onFailure(RetrofitError error) {
                if (isDetached() || !isAdded())
                    return;

                Application.dismissProgressDialog();

                Intent writeReviewIntent = new Intent(getBaseActivity(), WriteReviewActivity.class);
                // Tags the product as coming from an activity before it is minimized and put into
                // the intent.
                selectedData.productComesFrom = "activity";
                writeReviewIntent.putExtra("product", selectedData.getMinimizedProductAsListItem());
                writeReviewIntent.putExtra("activityId", activity.id);
                writeReviewIntent.putExtra("finishWithSubmit", true);
                startActivityForResult(writeReviewIntent, OPEN_WRITE_REVIEW);
            }

            @Override
            public void onSuccess(ProductData productData, Response response) {
                if (isDetached() || !isAdded())
                    return;

                Application.dismissProgressDialog();

                Intent writeReviewIntent = new Intent(getBaseActivity(), WriteReviewActivity.class);
                ProductListItem product = productData.getMinimizedProductAsListItem();
                product.productComesFrom = "activity";
                writeReviewIntent.putExtra("product", product);
                writeReviewIntent.putExtra("activityId", activity.id);
                writeReviewIntent.putExtra("finishWithSubmit", true);
                startActivityForResult(writeReviewIntent, OPEN_WRITE_REVIEW);
            }
        });
    }

    @Override
    public ActivityRequest getRequest() {
        // badge_id comes from the host's badgeId. product_pk comes from productId in single mode
        // or the adapter selection in multiple mode, and is left unset in free search mode.
        ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
        request.badge_id = String.valueOf(getActivitiesActivity().badgeId);
        if (bIsSingleProduct) {
            request.product_pk = productId;
        } else if (bIsMultipleProduct) {
            request.product_pk = adapter.getSelectedData().id;
        }
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both request codes, so backing out of the review or
        // the search does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OPEN_WRITE_REVIEW) {
                ActivityApi.getInstance().submitActivity(activity, getRequest());
            } else if (requestCode == OPEN_SELECT_PRODUCT) {
                // The search result is used only when it carries a "product" extra; that product
                // then goes through the same goToWriteReview path as the other modes.
                if (data.hasExtra("product")) {
                    ProductListItem selectedData = data.getParcelableExtra("product");
                    goToWriteReview(selectedData);
                }
            }
        }
    }

    // Set EventBus events listeners
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register with the EventBus
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
    }

    /**
     * Event triggered with the product to review
     * @param event from ApiEvents
     */
    public void onEvent(ApiEvents.ProductSelectedEvent event) {
        // Answers the selectProduct calls made from btn_continue; the dialog they showed is closed
        // before the null check, so a null product still clears the spinner.
        final ProductListItem selectedData = (ProductListItem) event.product;
        Application.dismissProgressDialog();
        if (selectedData != null) {
            goToWriteReview(selectedData);
        }
    }

    /**
     * Event triggered when an api error occurred
     */
    public void onEvent(ApiEvents.ProductErrorEvent event) {
        Application.dismissProgressDialog();

        // Prefers the server's error message when it is non-empty and otherwise uses the generic
        // review-product string; either dialog backs out of the screen on its button.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(getString(R.string.error_on_review_product_get), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getBaseActivity().onBackPressed();
                        }
                    });
        }
    }
}
