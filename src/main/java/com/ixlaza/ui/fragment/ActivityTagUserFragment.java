/*
 * Drives a tag-user activity by sending the user to a screen that posts a question, answer, review
 * or comment, then submitting the activity when that screen reports success. onCreateView labels
 * the continue button by the activity's content_type. btn_continue either selects a product
 * through the API client or goes straight to goToPostContent. Product-selection and error events
 * from the event bus continue or abort the flow. onActivityResult routes a product chosen for a
 * review to the review screen and submits on any other successful result.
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
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityTagUser;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.SearchQuestionActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;

import java.util.List;

public class ActivityTagUserFragment extends ProductSelectionFragment {
    /**
     * This and OPEN_POST_CONTENT both equal 517, so onActivityResult cannot tell their results
     * apart and handles them in the same branch.
     */
    private static final int OPEN_WRITE_REVIEW = 517;
    private static final int OPEN_POST_CONTENT = 517;
    /**
     * The only request code whose result leads on to goToWriteReview instead of submitting.
     */
    private static final int OPEN_SELECT_PRODUCT = 519;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a repeated onCreate from registering the same fragment twice.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_ask_question, container, false);

        ButterKnife.bind(this, view);

        // The cast requires the activity model to be an ActivityTagUser; a null model sends the
        // user back, but the inflated view is still returned.
        ActivityTagUser data = (ActivityTagUser) activity;
        if (data == null)
            getBaseActivity().onBackPressed();
        else {
            init();
            if (data.data != null) {
                // The product flags are cleared after setupView, so btn_continue goes to
                // goToPostContent(null) unless something sets them again.
                setupView(0);
                bIsSingleProduct = false;
                bIsMultipleProduct = false;
                // Any content_type other than the four handled here leaves the button text as it
                // is; a null content_type throws here.
                if (data.data.content_type.equals("Question")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.question)));

                } else if (data.data.content_type.equals("Answer")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.answer_cap)));
                } else if (data.data.content_type.equals("Review")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.review)));
                } else if (data.data.content_type.equals("Comment")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.comment_this)));
                }
                // Assumes the host is an ActivityDetailActivity; any other host makes this cast
                // throw.
                if (((ActivityDetailActivity) getBaseActivity()).isContestActivity()) {
                    btn_continue.setBackgroundColor(getResources().getColor(R.color.action_blue));
                }
            } else {
                ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
        return view;
    }

    @OnClick
    public void btn_continue() {
        // With a single product its stored productId is sent; with several, the adapter's current
        // selection is sent.
        if (bIsSingleProduct) {
            ApiServices.ApiClient2.getInstance().selectProduct(String.valueOf(productId));
        } else if (bIsMultipleProduct) {
            MarketPlaceListItem product = adapter.getSelectedData();
            ApiServices.ApiClient2.getInstance().selectProduct(String.valueOf(product.id));
        } else {
            goToPostContent(null);
        }
    }

    /**
     * Requires the model to be an ActivityWriteReview. id is parsed as an int, so a non-numeric or
     * out-of-range id throws NumberFormatException; if there is no list or no match, the result is
     * null.
     */
    public ProductListItem findProductListItem(String id) {
        List<ProductListItem> products = ((ActivityWriteReview) activity).brandbadge_products;
        if (products != null) {
            for (ProductListItem item : products) {
                if (item.id.longValue() == Integer.parseInt(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public ActivityRequest getRequest() {
        // The request is returned with no fields set, so the submission carries nothing from this
        // fragment.
        return new ActivityRequestSubmitWriteReview();
    }

    public void goToPostContent(ProductListItem product) {
        ActivityTagUser tagUser = (ActivityTagUser) activity;
        // Only Question passes the optional product on; Answer opens a question search flagged for
        // writing an answer.
        if (tagUser.data.content_type.equals("Question")) {
            Intent intent = new Intent(getActivity(), WriteQuestionActivity.class);
            if (product != null)
                intent.putExtra("product", product);
            startActivityForResult(intent, OPEN_POST_CONTENT);
        } else if (tagUser.data.content_type.equals("Answer")) {
            Intent intent = new Intent(getBaseActivity(), SearchQuestionActivity.class);
            intent.putExtra("forWriteAnswer", true);
            startActivityForResult(intent, OPEN_POST_CONTENT);
        } else if (tagUser.data.content_type.equals("Review")) {
            // Review goes through product search with OPEN_SELECT_PRODUCT, so the chosen product
            // comes back in onActivityResult and then opens goToWriteReview.
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product", "WRITE A REVIEW", OPEN_SELECT_PRODUCT, this);
        } else if (tagUser.data.content_type.equals("Comment")) {
            // Comment is not started for a result, so returning from it never triggers a
            // submission here.
            InitialSearchActivity.startActivity(getBaseActivity(), null);
        }
    }

    public void goToWriteReview(ProductListItem product) {
        Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
        // This marks the caller's product object itself, before the reduced list item built from
        // it is put in the intent.
        product.productComesFrom = "activity";
        intent.putExtra("product", product.getMinimizedProductAsListItem());
        intent.putExtra("activityId", activity.id);
        // A RESULT_OK from this screen lands in the OPEN_WRITE_REVIEW branch of onActivityResult,
        // which submits the activity.
        intent.putExtra("finishWithSubmit", true);
        startActivityForResult(intent, OPEN_WRITE_REVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OPEN_SELECT_PRODUCT leads to the review screen. Every other request code submits
        // the activity once its screen returns RESULT_OK; a cancel does nothing.
        if (requestCode == OPEN_SELECT_PRODUCT) {
            // A cancelled or empty product search leaves product null, so nothing happens.
            ProductListItem product = null;
            if (data != null)
                product = data.getParcelableExtra("product");
            if (product != null)
                goToWriteReview(product);
        } else if (resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    public void onEvent(ApiEvents.AppResumedEvent event) {
        // The dialog shown here on resume is dismissed by the product selected or product error
        // handlers below.
        Application.showProgressDialog();
    }

    public void onEvent(ApiEvents.ProductSelectedEvent event) {
        // A null product still dismisses the progress dialog but does not move on to posting
        // content.
        if (event.product != null)
            goToPostContent((ProductListItem) event.product);
        Application.dismissProgressDialog();
    }

    public void onEvent(ApiEvents.ProductErrorEvent event) {
        Application.dismissProgressDialog();
        // A missing event, a missing error or an empty message falls back to a fixed string; in
        // both cases, tapping the dialog leaves the screen.
        if (event == null || event.error == null || TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(getString(R.string.error_on_load_product_of_taguser_activity), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }
}
