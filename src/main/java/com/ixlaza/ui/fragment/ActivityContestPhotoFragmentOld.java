/*
 * Shows a contest-photo activity and turns a picked photo into a contest entry. The submit button
 * opens the host's image picker. previewCapturedImage then sends the picked image URI, with the
 * contest id and title, to the product-tagging screen under request code 801. When that screen
 * returns OK, onActivityResult submits the entry through submitContestPhoto. If the result names a
 * recommended product, it first looks that product up and, on success, opens its review screen a
 * few seconds later. The activity model survives recreation in the saved state under the key
 * "activity".
 */
package com.ixlaza.ui.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityContestPhoto;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitContestPhoto;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.TagProductsOnPhotoActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.util.AppUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityContestPhotoFragmentOld extends ActivitySubmitFragmentOld {
    /**
     * The only condition validate checks before a submission is accepted; it starts false.
     */
    private boolean bImageCaptured = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity_contest_photo_old, container, false);
        // name, description and submit are inherited fields; init runs on the inflated view before
        // any of them is read below.
        init(v);
        ButterKnife.bind(this, v);
        // A saved activity replaces whatever was set before, under the same key
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        if (activity != null) {
            name.setText(activity.getTitle());
            AppUtils.loadHtml(description, activity.getDescription());
        }
        // The host must be an ActivityOldDetailActivity or this cast throws; contest hosts get a
        // blue submit button.
        if (((ActivityOldDetailActivity) getBaseActivity()).isContestActivity())
        {
            submit.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }

        submit.setText(R.string.submit_my_photo);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 and the two null arguments go to the host's picker unchanged.
                getBaseActivity().openImagePicker(getString(R.string.choose_a_photo), 100, null ,null);
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @Override
    public String previewCapturedImage(Uri imgPath) {
        // Returns the URI's path, or null for a null or empty URI, yet still starts the tagging
        // screen whenever nothing throws. An exception is printed and swallowed, for example the
        // cast failing when activity is not an ActivityContestPhoto. The path computed so far is
        // still returned.
        String result = null;
        try {
            if (imgPath != null && imgPath.toString().length() > 0) {
                result = imgPath.getPath();
            }
            Intent intent = new Intent(getBaseActivity(), TagProductsOnPhotoActivity.class);
            intent.putExtra("imageUri", imgPath);
            intent.putExtra("moduleId", ((ActivityContestPhoto)activity).data.contest_id);
            intent.putExtra("moduleTitle", ((ActivityContestPhoto) activity).data.contest_title);
            intent.putExtra("fromCampaigns", true);
            startActivityForResult(intent, 801);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean validate() {
        return bImageCaptured;
    }

    @Override
    protected String getValidationError() {
        return "Please upload a photo before submitting";
    }

    @Override
    public ActivityRequest getRequest() {
        // No generic request is built here; onActivityResult sends the entry through
        // submitContestPhoto instead.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the tagging screen started in previewCapturedImage leads to a
        // submission; other results only reach the superclass.
        if ((requestCode == 801) && (resultCode == RESULT_OK)) {
            // submit the activity
            if(data.getExtras() != null && data.getExtras().containsKey("recommendedProductId"))
            {
                // The entry is submitted in both callbacks, so a failed product lookup never
                // blocks it; only a successful lookup adds the review screen.
                ApiClient2.getInstance().getProduct(data.getExtras().getLong("recommendedProductId"), new ApiCallback<ProductData>() {
                    @Override
                    public void onSuccess(final ProductData productData, Response response) {

                        submitContestPhoto(data);


                        // open the review screen for the recommended product after a delay
                        Handler handler = new Handler();
                        // After 3800 ms the review screen starts from whichever activity
                        // Application reports as current at that moment, with the product marked
                        // as coming from campaigns.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Application.getCurrentActivity(), WriteReviewActivity.class);
                                ProductListItem productListItem = productData.getMinimizedProductAsListItem();
                                productListItem.productComesFrom = "campaigns";
                                intent.putExtra("product", productListItem);
                                Application.getCurrentActivity().startActivity(intent);
                            }
                        }, 3800);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        submitContestPhoto(data);
                    }
                });


            }
            else
            {
                submitContestPhoto(data);

            }

        }
    }

    /**
     * Submits the contest entry for the tagged photo. A result without mediaId sends photo_id 0.
     */
    private void submitContestPhoto(Intent data) {
        ActivityRequestSubmitContestPhoto request = new ActivityRequestSubmitContestPhoto();
        // The photo id is the mediaId returned by the tagging screen, and the contest id requires
        // activity to be an ActivityContestPhoto.
        request.photo_id = data.getLongExtra("mediaId", 0L);
        request.contest_id = ((ActivityContestPhoto) activity).data.contest_id;
        ActivityApi.getInstance().submitActivity(activity, request);
    }
}
