/*
 * Shows a contest-photo campaign step and turns a chosen photo into a contest entry. onCreateView
 * fills the header, image and tip lists. It then makes two independent calls with the contest id:
 * one fills the contest title and description, the other fills a horizontal strip of example
 * media. The button registers the fragment with the host via setFragmentCallsForPictureDialog and
 * opens the image picker with request code 100. That result starts TagProductsOnPhotoActivity with
 * code 801, and the 801 result submits the entry with the media id and contest id.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityContestPhoto;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitContestPhoto;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.ui.activity.TagProductsOnPhotoActivity;
import com.ixlaza.ui.adapter.MemberMediaPreviewAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityContestPhotoFragment extends ActivityFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.rv_example_images)
    RecyclerView rvExampleImages;
    @BindView(R.id.tv_contest_name)
    TextView tvContestName;
    @BindView(R.id.tv_contest_description)
    TextView tvContestDescription;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentActivityContestPhoto = inflater.inflate(R.layout.fragment_activity_contest_photo, container, false);
        unbinder = ButterKnife.bind(this, fragmentActivityContestPhoto);

        if (savedInstanceState != null) {
            // Restores the model saved under "activity" in onSaveInstanceState.
            activity = savedInstanceState.getParcelable("activity");
        }
        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        // Both calls need the model's data and contest_id to be present. The callbacks can run
        // after the view is destroyed, which is why each one checks its views before touching
        // them.
        ApiClient2.getInstance().getModule(((ActivityContestPhoto) activity).data.contest_id, new ApiCallback<Module>() {
            @Override
            public void onSuccess(Module module, Response response) {
                if (tvContestDescription == null || tvContestName == null) {
                    return;
                }
                tvContestDescription.setText(module.description);
                tvContestName.setText(module.title);
            }

            // A failure here leaves the contest title and description as the layout shows them.
            @Override
            public void onFailure(RetrofitError retrofitError) {

            }
        });

        ApiClient2.getInstance().getMediaDetails(((ActivityContestPhoto) activity).data.contest_id, new ApiCallback<ArrayList<MediaDetail>>() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                // A failed media load is reported through the app's common error handling with an
                // error event built from null.
                AppUtils.handleError(retrofitError, new ApiEvents.ErrorEvent(null));
            }

            @Override
            public void onSuccess(ArrayList<MediaDetail> mediaDetails, Response response) {
                // isAdded and the null view check stop a late response from building an adapter
                // for a detached or destroyed view.
                if (!isAdded() || rvExampleImages == null) {
                    return;
                }
                MemberMediaPreviewAdapter helpAdapter = new MemberMediaPreviewAdapter(getBaseActivity(), mediaDetails, false, new MemberMediaPreviewAdapter.AddMediaClickListener() {
                    @Override
                    public void onAddMediaClicked() {

                    }
                });
                helpAdapter.setSpecialItemSize(147);
                // The example media scroll horizontally, in normal rather than reversed order.
                rvExampleImages.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
                rvExampleImages.setAdapter(helpAdapter);
            }
        });
        return fragmentActivityContestPhoto;
    }

    @OnClick
    void onButtonClicked() {
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        // Request code 100 is the code the picker branch in onActivityResult waits for.
        getBaseActivity().openImagePicker(getString(R.string.choose_a_photo), 100, null, null);
    }

    @Override
    public ActivityRequest getRequest() {
        // No generic request is built here; submitContestPhoto creates its own request with the
        // photo and contest ids.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture-dialog registration is cleared on every result, whatever its code or
        // outcome.
        getBaseActivity().setFragmentCallsForPictureDialog(null);
        // Cancelled or failed results do nothing further.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 801) {
                // With a recommended product id, the product is fetched first, and the entry is
                // submitted whether or not that fetch succeeds. Without the id, it submits at once.
                // In both cases photo_id falls back to 0 when "mediaId" is absent.
                if (data.getExtras() != null && data.getExtras().containsKey("recommendedProductId")) {

                    // The product id is read as a long from the extras; the fetched product itself
                    // is not used.
                    ApiClient2.getInstance().getProduct(data.getExtras().getLong("recommendedProductId"), new ApiCallback<ProductData>() {
                        @Override
                        public void onSuccess(ProductData productData, Response response) {
                            submitContestPhoto(data);
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError) {
                            submitContestPhoto(data);
                        }
                    });

                } else {
                    submitContestPhoto(data);
                }
            } else if (requestCode == 100) {
                // A picker result without a URI is ignored.
                if (data.getData() != null) {
                    Uri mImageUri = data.getData();
                    // Any exception while building or starting the tagging screen is only printed,
                    // so the step stays open with no entry sent.
                    try {
                        Intent intent = new Intent(getBaseActivity(), TagProductsOnPhotoActivity.class);
                        intent.putExtra("imageUri", mImageUri);
                        intent.putExtra("moduleId", ((ActivityContestPhoto) activity).data.contest_id);
                        intent.putExtra("moduleTitle", ((ActivityContestPhoto) activity).data.contest_title);
                        intent.putExtra("fromCampaigns", true);
                        // Code 801 sends the tagging result back to the branch above that submits
                        // the entry.
                        startActivityForResult(intent, 801);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Submits the contest entry for the tagged photo; photo_id is 0 when the result has no
     * "mediaId".
     */
    private void submitContestPhoto(Intent data) {
        ActivityRequestSubmitContestPhoto request = new ActivityRequestSubmitContestPhoto();
        request.photo_id = data.getLongExtra("mediaId", 0);
        request.contest_id = ((ActivityContestPhoto) activity).data.contest_id;
        // The activity model is passed with the request so the API can tell which campaign step
        // this entry completes.
        ActivityApi.getInstance().submitActivity(activity, request);
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the view fields are null after this.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreateView reads on recreation.
        outState.putParcelable("activity", activity);
    }
}
