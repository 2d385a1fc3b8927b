/*
 * Runs the older screen for a tag-user campaign activity. It builds the view, labels the continue
 * button by the activity's content type, and on tap opens the matching write or search screen. A
 * chosen product comes back either as an event-bus event or through onActivityResult, and the
 * other returning screens lead to the activity being submitted. The fragment registers itself on
 * the application event bus in onCreate so that its onEvent handlers receive API events.
 */
package com.ixlaza.ui.fragment;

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
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityTagUser;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.SearchQuestionActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;

import java.util.List;

public class ActivityTagUserFragmentOld extends ProductSelectionFragmentOld
{
    private final static int OPEN_WRITE_REVIEW = 0x205;

    private final static int OPEN_POST_CONTENT = 0x205;

    /**
     * OPEN_SELECT_PRODUCT is the only request code onActivityResult tests for; any other code goes
     * to the submit branch.
     */
    private final static int OPEN_SELECT_PRODUCT = 0x207;

    /**
     * Builds a new submit-write-review request on every call; onActivityResult passes it to
     * submitActivity.
     */
    @Override
    public ActivityRequest getRequest() {
        return new ActivityRequestSubmitWriteReview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_ask_question_old, container, false);
        ButterKnife.bind(this, rootView);

        // Casts the inherited activity field. When it is null the host goes back, but the inflated
        // view is still returned.
        ActivityTagUser activity = (ActivityTagUser)this.activity;
        if (activity == null)
        {
            getBaseActivity().onBackPressed();
        }
        else {

            init();

            // Without data, an error dialog opens instead, and its button also goes back.
            if (activity.data != null) {
                setupView(0);


                // With both flags cleared, btn_continue skips the product lookup and calls
                // goToPostContent(null), unless something clears or sets them later.
                bIsSingleProduct = false;
                bIsMultipleProduct = false;
                // Any other content type leaves the button text as the layout defines it.
                if (activity.data.content_type.equals("Question")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.question)));
                } else if (activity.data.content_type.equals("Answer")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.answer_cap)));
                } else if (activity.data.content_type.equals("Review")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.review)));
                } else if (activity.data.content_type.equals("Comment")) {
                    btn_continue.setText(getString(R.string.tag_user_within_a, getString(R.string.comment_cap)));
                }

                // The host activity must be an ActivityOldDetailActivity, or this cast throws
                // ClassCastException. Contest activities get a blue button.
                if (((ActivityOldDetailActivity)getBaseActivity()).isContestActivity())
                    btn_continue.setBackgroundColor(getResources().getColor(R.color.action_blue));
            } else {
                ((BaseActivity)getActivity()).showError(
                        getResources().getString(R.string.activity_data_error),
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().onBackPressed();
                            }
                        });
            }
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The guard stops a repeated onCreate from registering the same subscriber a second time.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);
    }

    /**
     * Returns the first brand-badge product whose numeric id equals productId. It returns null
     * when the list is null or nothing matches.
     */
    public ProductListItem findProductListItem(String productId)
    {
        List<ProductListItem> brandbadge_products = ((ActivityWriteReview)this.activity).brandbadge_products;
        ProductListItem found = null;
        if (brandbadge_products != null) {
            for (ProductListItem product : brandbadge_products) {
                // Integer.parseInt throws NumberFormatException for non-numeric ids, but only when
                // the list has at least one item, because it runs inside the loop.
                int max = Integer.parseInt(productId);
                if (product.id == max) {
                    found = product;
                    break;
                }
            }
        }

        return found;
    }

    //region EventBus
    public void onEvent(ApiEvents.AppResumedEvent event)
    {
        Application.showProgressDialog();
    }

    public void onEvent(ApiEvents.ProductSelectedEvent event)
    {
        // A null product still dismisses the dialog, but the screen does not move on.
        if (event.product != null)
            goToPostContent((ProductListItem)event.product);

        Application.dismissProgressDialog();
    }

    public void onEvent(ApiEvents.ProductErrorEvent event)
    {
        Application.dismissProgressDialog();

        // The server message is used when present; otherwise a generic product-detail error is
        // shown. In both cases the dialog button goes back.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
        else {
            getBaseActivity().showError(getString(R.string.error_on_loading_product_detail), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }
    //endregion

    @OnClick public void btn_continue()
    {
        // The single-product path sends the stored productId. The multiple-product path sends the
        // id of the adapter's selected item. Otherwise the fragment goes straight to posting with
        // no product.
        if (bIsSingleProduct) {
            ApiClient2.getInstance().selectProduct(String.valueOf(productId));
        }
        else if (bIsMultipleProduct) {
            MarketPlaceListItem product = adapter.getSelectedData();
            ApiClient2.getInstance().selectProduct(String.valueOf(product.id));
        }
        else {
            goToPostContent(null);
        }
    }

    public void goToPostContent(ProductListItem product)
    {
        // Picks the next screen from content_type. The product is used only for questions;
        // answers, reviews and comments ignore it.
        ActivityTagUser tagUser = (ActivityTagUser)activity;

        if (tagUser.data.content_type.equals("Question"))
        {
            Intent intent = new Intent(getActivity(), WriteQuestionActivity.class);
            if (product != null)
                intent.putExtra("product", product);
            startActivityForResult(intent, OPEN_WRITE_REVIEW);
        }
        else if (tagUser.data.content_type.equals("Answer"))
        {
            Intent intent = new Intent(getBaseActivity(), SearchQuestionActivity.class);
            intent.putExtra("forWriteAnswer", true);
            startActivityForResult(intent, OPEN_POST_CONTENT);
        }
        else if (tagUser.data.content_type.equals("Review"))
        {
            // The product search returns under OPEN_SELECT_PRODUCT, and onActivityResult turns
            // that result into goToWriteReview.
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product", "WRITE A REVIEW", OPEN_SELECT_PRODUCT, this);
        }
        else if (tagUser.data.content_type.equals("Comment"))
        {
            // This is started without a request code, so it produces no result here.
            InitialSearchActivity.startActivity(getBaseActivity(), null);
        }
    }

    public void goToWriteReview(ProductListItem product)
    {
        Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
        // The origin is set on the passed item itself, before its minimized form is put in the
        // intent.
        product.productComesFrom = "activity";
        intent.putExtra("product", product.getMinimizedProductAsListItem());
        intent.putExtra("activityId", activity.id);
        intent.putExtra("finishWithSubmit", true);
        startActivityForResult(intent, OPEN_WRITE_REVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A product search that returns a product opens the review writer. A null intent or a
        // missing product does nothing.
        if (requestCode == OPEN_SELECT_PRODUCT) {
            // the product search may be left without picking a product
            if (data != null) {
                ProductListItem product = data.getParcelableExtra("product");
                if (product != null)
                    goToWriteReview(product);
            }
        }
        else {
            // Every other request code submits the activity, whatever the resultCode is.
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }
}
