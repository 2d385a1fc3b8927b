/*
 * Lets a user record or pick a video for a campaign activity, preview it and submit it, either as
 * a product video review with a star rating or as a plain video upload with no product.
 * onCreateView picks the mode from the activity type: one fixed product, a choice from a list of
 * brand products, a product picked through a search screen, or no product at all. In the
 * no-product mode, submit hands the file to ActivityApi and the ActivityFileUploaded handler then
 * submits the activity. In the product modes, postVideoForProduct asks for an upload URL, the
 * ImageUploadedEvent handler uploads the file and submits the activity, and a finished upload
 * creates the rated media record. The mode flags, selectedProduct, fileUri and the inherited
 * activity and uploadedFilePath fields carry state between these callbacks, and getRequest reads
 * them to build the submitted request.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityRequestUploadVideo;
import com.ixlaza.model.campaign.activity.ActivityUploadVideo;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.adapter.ProductsSelectionAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivityTakeVideoFragment extends ActivityFragment {

    /**
     * Request codes that onActivityResult uses to tell the product search result from the picked
     * video.
     */
    private static final int OPEN_SELECT_PRODUCT = 519;
    private static final int UPLOAD_VIDEO_CODE = 400;
    /**
     * Modes passed to setupView, chosen in onCreateView from the product data the activity
     * carries.
     */
    private static final int NONE_PRODUCT = 0;
    private static final int SINGLE_PRODUCT = 1;
    private static final int MULTIPLE_PRODUCTS = 2;
    private static final int MIN_INPUT_CHARS_FOR_SUBMIT = 86;
    private static final int MIN_INPUT_CHARS_SHOWING = 121;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.ll_single_product_header)
    LinearLayout llSingleProductHeader;
    @BindView(R.id.ll_single_product_container)
    LinearLayout llSingleProductContainer;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.fsv_rating)
    FiveStarsView fsvRating;
    @BindView(R.id.ll_preview_product_header)
    LinearLayout llPreviewProductHeader;
    @BindView(R.id.fl_preview_container)
    FrameLayout flPreviewContainer;
    @BindView(R.id.iv_preview_product)
    ImageView ivPreviewProduct;
    @BindView(R.id.tv_preview_product_name)
    TextView tvPreviewProductName;
    @BindView(R.id.fsv_preview_rating)
    FiveStarsView fsvPreviewRating;
    @BindView(R.id.infv_video_preview)
    InfMediaView infVideoPreview;
    @BindView(R.id.ll_expandable_options)
    LinearLayout llExpandableOptions;
    @BindView(R.id.rv_multiple_products)
    RecyclerView rvMultipleProducts;
    @BindView(R.id.fl_description)
    FrameLayout flDescription;
    @BindView(R.id.tv_close_preview)
    TextView tvClosePreview;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_circled_text_1)
    TextView tvCircledText1;
    @BindView(R.id.tv_circled_text_2)
    TextView tvCircledText2;
    @BindView(R.id.tv_first_option_title)
    TextView tvFirstOptionTitle;
    @BindView(R.id.tv_second_option_title)
    TextView tvSecondOptionTitle;
    @BindView(R.id.iv_first_section_arrow)
    ImageView ivFirstSectionArrow;
    @BindView(R.id.iv_second_section_arrow)
    ImageView ivSecondSectionArrow;
    @BindView(R.id.rl_first_section)
    RelativeLayout rlFirstSection;
    @BindView(R.id.rl_second_section)
    RelativeLayout rlSecondSection;
    @BindView(R.id.fl_circle_border_1)
    FrameLayout flCircleBorder1;
    @BindView(R.id.fl_circle_border_2)
    FrameLayout flCircleBorder2;

    private Unbinder unbinder;
    protected ProductsSelectionAdapter adapter;
    /**
     * At most one of these three flags is set in each branch of onCreateView, and getRequest and
     * the submit button branch on them.
     */
    private boolean bIsSingleProduct = false;
    private boolean bIsMultipleProduct = false;
    private boolean videoWithoutProduct = false;
    /**
     * Index of the open expandable section: 0 is the product list, 1 is the rating, and -1 means
     * none is open.
     */
    private int lastActiveExpandableSection = -1;
    /**
     * Set from the list item at once and then replaced by the fuller ProductData when the refresh
     * in setProductData succeeds.
     */
    private ProductListItem selectedProduct;
    /**
     * Content Uri of the picked video, set in onActivityResult and read on submit and when the
     * upload URL arrives.
     */
    protected Uri fileUri;

    public ActivityTakeVideoFragment() {
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_take_video_activity, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Registered again whenever the view is recreated, since onDestroyView unregisters.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        if (null != savedInstanceState) {
            // The activity comes back from the key that onSaveInstanceState writes, so a recreated
            // fragment keeps its mode.
            activity = savedInstanceState.getParcelable("activity");
        }

        // The check is case-insensitive, so an activity named "Daily VLOG" gets the vlog title.
        if (null != activity && activity.getName().toLowerCase(Locale.ENGLISH).contains("vlog")) {
            tvTitle.setText(R.string.post_a_vlog);
        }

        // The input stars can be touched to set the rating, while the preview stars only show the
        // copy made when a video is picked.
        fsvRating.setStarSize(30);
        fsvRating.useShinyStars();
        fsvRating.setTouchable(true);
        fsvRating.setStarRightMargin(15);
        fsvRating.setAverageStars(0.0F);

        fsvPreviewRating.setStarSize(35);
        fsvPreviewRating.useShinyStars();
        fsvPreviewRating.setTouchable(false);
        fsvPreviewRating.setStarRightMargin(15);
        fsvPreviewRating.setAverageStars(0.0F);

        btnPreview.setText(R.string.start_video_review);

        // With no activity there is nothing to show, so the screen is left at once; the views
        // below are still set up before that happens.
        if (null == activity) {
            getBaseActivity().onBackPressed();
        } else if (activity instanceof ActivityWriteReview && ((ActivityWriteReview) activity).data != null) {
            ActivityWriteReview realActivity = (ActivityWriteReview) activity;
            // A review with no fixed product but with brand products starts in list mode, with the
            // first product preselected and shown in the header.
            if (realActivity.data.product_pk == null && realActivity.brandbadge_products != null && realActivity.brandbadge_products.size() > 0) {
                setProductData(realActivity.brandbadge_products.get(0));
                setupView(MULTIPLE_PRODUCTS);
                bIsMultipleProduct = true;
                setupRecyclerView(realActivity.brandbadge_products);
            } else if (realActivity.data.product_pk != null) {
                setupView(SINGLE_PRODUCT);
                bIsSingleProduct = true;
                // A fixed product key is looked up in the brand product list first; only when it
                // is not there is the product fetched, behind a progress dialog.
                ProductListItem selectedBrandProduct = findProductListItem(realActivity.data.product_pk);
                if (selectedBrandProduct == null) {
                    Application.showProgressDialog();
                    ApiClient2.getInstance().getProduct(realActivity.data.product_pk, new ApiCallback<ProductData>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            Application.dismissProgressDialog();
                            setupView(NONE_PRODUCT);
                            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error),
                                    false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().onBackPressed();
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onSuccess(ProductData data, Response response) {
                            Application.dismissProgressDialog();
                            setProductData(data);
                        }
                    });
                } else {
                    setProductData(selectedBrandProduct);
                }

            } else {
                // A review with neither a product key nor brand products opens the product search,
                // and the picked product arrives in onActivityResult.
                setupView(NONE_PRODUCT);
                bIsSingleProduct = false;
                bIsMultipleProduct = false;
            }
        } else if (activity instanceof ActivityUploadVideo && ((ActivityUploadVideo) activity).data != null) {
            // A plain upload activity hides every product and rating view, and from here on submit
            // and getRequest take the no-product path.
            videoWithoutProduct = true;
            llSingleProductHeader.setVisibility(View.GONE);
            llExpandableOptions.setVisibility(View.GONE);
            llPreviewProductHeader.setVisibility(View.GONE);
            fsvPreviewRating.setVisibility(View.GONE);
        } else {
            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error),
                    false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }
                    }
            );
        }

        if (null != activity) {
            bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
            bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);
        }

        return rootView;
    }

    /**
     * Both sections are first reset to the light, collapsed look, and then the chosen one is
     * styled as open. Clicking the open section again only sets the marker to -1, so the list or
     * the stars keep the visibility they had. For example, clicking 0 and then 1 hides the list
     * and shows the stars, while clicking 0 twice leaves the list shown.
     */
    private void expandableSectionClicked(int activeSection) {
        tvCircledText1.setTextColor(getResources().getColor(R.color.light_text));
        tvCircledText2.setTextColor(getResources().getColor(R.color.light_text));
        ivFirstSectionArrow.setRotation(0);
        ivSecondSectionArrow.setRotation(0);
        ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
        ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
        tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
        tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
        flCircleBorder1.setBackgroundResource(R.drawable.disabled_circle_border);
        flCircleBorder2.setBackgroundResource(R.drawable.disabled_circle_border);

        if (lastActiveExpandableSection == activeSection) {
            lastActiveExpandableSection = -1;
        } else {
            lastActiveExpandableSection = activeSection;
            if (activeSection == 0) {
                rvMultipleProducts.setVisibility(View.VISIBLE);
                fsvRating.setVisibility(View.GONE);
                tvCircledText1.setTextColor(getResources().getColor(R.color.inf_black));
                ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder1.setBackgroundResource(R.drawable.circle_black_border);
                ivFirstSectionArrow.setRotation(180);
                tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            } else if (activeSection == 1) {
                fsvRating.setVisibility(View.VISIBLE);
                rvMultipleProducts.setVisibility(View.GONE);
                tvSecondOptionTitle.setVisibility(View.VISIBLE);
                tvCircledText2.setTextColor(getResources().getColor(R.color.inf_black));
                ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder2.setBackgroundResource(R.drawable.circle_black_border);
                ivSecondSectionArrow.setRotation(180);
                tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so events are only handled while the
        // view and its bound widgets exist.
        Application.getEventBus().unregister(this);
        unbinder.unbind();
    }

    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        // uploadedFilePath is the inherited field that getRequest copies into request.file in the
        // no-product mode.
        uploadedFilePath = event.filePath;
        Application.showProgressDialog();
        ActivityApi.getInstance().submitActivity(activity, getRequest());
    }

    private void postVideoForProduct() {
        getBaseActivity().showProgressDialog();
        Uri unscaled_file = fileUri;
        UploadNotifier.getInstance().showUploadProgress(Arrays.asList(unscaled_file), getString(R.string.posting_your_video), getString(R.string.video_post_failed));
        // The name joins the user id and the current time in milliseconds, so user 42 at time 1000
        // gets "video_42_1000.mp4".
        String filename = "video_" + AppUtils.getUserId(getBaseActivity()) + "_" + new Date().getTime() + ".mp4";
        // No URL is returned here; the ImageUploadedEvent handler receives the
        // ImageUploadUrlResponse and starts the upload.
        ApiClient2.getInstance().getVideoUploadUrl(filename);
    }

    private void uploadVideoToAmazonS3(String unscaledFile, final ImageUploadUrlResponse imageUploadResponse) {
        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);
        // The MIME type is guessed from the file extension, so "/x/clip.mp4" gives "video/mp4"; an
        // unknown extension leaves the body with no media type.
        String mediaType = MimeTypeMap.getFileExtensionFromUrl(unscaledFile);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaType);
        MediaType t = mimeType == null ? null : MediaType.parse(mimeType);
        RequestBody file = RequestBody.create(t, new File(unscaledFile));

        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long uploaded, long total, boolean isSend) {
                // Only the uploaded byte count is posted; the total is not sent with the event.
                Application.getEventBus().post(new ApiEvents.UploadProgressEvent(uploaded));
            }
        });

        Call<Void> call = service.uploadFile(imageUploadResponse.url, fileBody);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful() && selectedProduct != null) {
                    // The rating is taken when the upload finishes, not when it started. intValue
                    // truncates, so a rating of 4.0 is sent as 4. Non-2xx responses, or a video
                    // with no product picked, create no media. In multiple mode the media goes to
                    // the product selected in the list, as the submitted request does.
                    NewMedia newMedia = new NewMedia(imageUploadResponse.filename, null, fsvRating.getAverageStars().intValue(), null, null, null);
                    ApiClient2.getInstance().createMedia(bIsMultipleProduct ? adapter.getSelectedData().id : selectedProduct.id, newMedia);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
                // The failure notice is posted in every case, but the error dialog is shown only
                // while the fragment is still attached to its activity.
                if (isAdded()) {
                    getBaseActivity().showError(getString(R.string.error_on_upload_video_activity), false, null);
                }
            }
        });
    }

    private void setProductData(ProductListItem data) {
        // Assigned before the request so the name and id are usable at once; a failed refresh
        // keeps this list item.
        selectedProduct = data;

        ApiClient2.getInstance().getProduct(data.id, new ApiCallback<ProductData>() {
            @Override
            public void onSuccess(ProductData data, Response response) {
                selectedProduct = data;
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        });

        // Images load only while the fragment is attached and its views are bound; the header
        // image has priority over the preview copy.
        if (isAdded() && ivProduct != null) {
            ImageLoader.with(this)
                    .load(data.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.IMMEDIATE)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivProduct);

            ImageLoader.with(this)
                    .load(data.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.LOW)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivPreviewProduct);
        }

        tvProductName.setText(selectedProduct.name);
        tvPreviewProductName.setText(selectedProduct.name);

        llSingleProductContainer.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView(List<ProductListItem> data) {
        // The adapter gets the preview button, and getRequest and the upload later read its
        // selected product through getSelectedData.
        adapter = new ProductsSelectionAdapter(getContext(), data, btnPreview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvMultipleProducts.setHasFixedSize(true);
        rvMultipleProducts.setNestedScrollingEnabled(false);
        rvMultipleProducts.setLayoutManager(linearLayoutManager);
        rvMultipleProducts.setAdapter(adapter);
    }

    private void setupView(int setupCase) {
        // With one fixed product the product list section is hidden, so the rating section is
        // numbered 1 and opened.
        if (setupCase == SINGLE_PRODUCT) {
            rlFirstSection.setVisibility(View.GONE);
            tvCircledText2.setText("1");
            expandableSectionClicked(1);
        } else if (setupCase == MULTIPLE_PRODUCTS) {
            expandableSectionClicked(0);
        } else if (setupCase == NONE_PRODUCT) {
            llSingleProductContainer.setVisibility(View.GONE);
            // The product chosen in search returns under OPEN_SELECT_PRODUCT and switches the
            // screen to single-product mode.
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product", "WRITE A REVIEW", OPEN_SELECT_PRODUCT, ActivityTakeVideoFragment.this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @OnClick({R.id.btn_submit, R.id.btn_preview, R.id.tv_close_preview, R.id.tv_edit, R.id.rl_first_section, R.id.rl_second_section, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The no-product mode uploads through ActivityApi, while the product modes go
                // through an upload URL and a media record.
                if (videoWithoutProduct) {
                    getBaseActivity().showProgressDialog();
                    ActivityApi.getInstance().uploadFile(activity, fileUri, getBaseActivity(), null);
                } else {
                    postVideoForProduct();
                }
                break;
            case R.id.btn_preview:
                // The fragment is registered as the callback before the picker opens, so the
                // chosen video comes back under UPLOAD_VIDEO_CODE.
                getBaseActivity().setFragmentCallsForPictureDialog(ActivityTakeVideoFragment.this);
                getBaseActivity().openVideoPicker(UPLOAD_VIDEO_CODE, true);
                break;
            case R.id.tv_close:
                getActivitiesActivity().onBackPressed();
                break;
            case R.id.tv_close_preview:
            case R.id.tv_edit:
                // Edit and close both hide only the preview overlay; the picked video and rating
                // stay set for the next preview or submit.
                flPreviewContainer.setVisibility(View.GONE);
                break;
            case R.id.rl_first_section:
                expandableSectionClicked(0);
                break;
            case R.id.rl_second_section:
                expandableSectionClicked(1);
                break;
        }
    }


    @Override
    public ActivityRequest getRequest() {
        if (videoWithoutProduct) {
            ActivityRequestUploadVideo request = new ActivityRequestUploadVideo();
            // The cast holds because videoWithoutProduct is set only for an ActivityUploadVideo
            // that carries data.
            request.backend = ((ActivityUploadVideo) activity).data.backend;
            request.file = uploadedFilePath;

            return request;
        } else {
            ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
            ActivityWriteReview realActivity = (ActivityWriteReview) activity;
            request.save_video = realActivity.data.save_video;
            request.badge_id = String.valueOf(activity.badge_id);
            // When neither product flag is set, product_pk is left unset on the request.
            if (bIsSingleProduct) {
                request.product_pk = selectedProduct.id;
            } else if (bIsMultipleProduct) {
                request.product_pk = adapter.getSelectedData().id;
            }
            return request;
        }

    }

    /**
     * The key is trimmed and parsed each time through the loop, so " 17 " matches the product with
     * id 17. The first match is returned, or null if there is none or the list is missing. A key
     * that is not a number throws NumberFormatException from Integer.parseInt.
     */
    public ProductListItem findProductListItem(String productPK) {
        ProductListItem res = null;
        List<ProductListItem> products = ((ActivityWriteReview) activity).brandbadge_products;
        if (products != null) {
            for (ProductListItem product : products) {
                if (product.id == Integer.parseInt(productPK.trim())) {
                    res = product;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the earlier product and video stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case OPEN_SELECT_PRODUCT:
                    ProductListItem pickedProduct = data.getParcelableExtra("product");
                    setProductData(pickedProduct);
                    bIsSingleProduct = true;
                    // If no section is open, which is the case after the search path started from
                    // none, setupView opens the rating section.
                    setupView(SINGLE_PRODUCT);
                    btnPreview.setText(R.string.start_video_review);
                    break;
                case UPLOAD_VIDEO_CODE:
                    fileUri = data.getData();
                    if (!videoWithoutProduct) {
                        // The rating chosen so far is copied into the read-only preview stars, so
                        // changes made after picking the video are not shown there.
                        fsvPreviewRating.setAverageStars(fsvRating.getAverageStars());
                        if (selectedProduct != null) {
                            tvPreviewProductName.setText(selectedProduct.name);
                        }
                    }
                    // The content Uri is resolved to a file path for the preview player, and the
                    // same path lookup is used again for the upload.
                    infVideoPreview.setMediaInfo(new MediaDetail(FileUtils.getPath(getContext(), fileUri), true));
                    flPreviewContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public void onEvent(ApiEvents.ImageUploadedEvent event) {
        // Events with no data are ignored, so the upload and the submit only start once there is
        // an upload URL response.
        if (event.data != null) {
            String filePath = FileUtils.getPath(getBaseActivity(), fileUri);
            // enqueue returns at once, so the activity is submitted while the upload runs, and the
            // media record is created later in onResponse.
            uploadVideoToAmazonS3(filePath, event.data);
            // The server filename from the URL response becomes the file reference stored with the
            // activity.
            uploadedFilePath = event.data.filename;
            Application.showProgressDialog();
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    public void onEvent(ApiEvents.EmptyEvent2 event) {

    }
    public void onEvent(ApiEvents.MediaCreateFailedEvent event) {
        getBaseActivity().hideProgressDialog();
        // The error message from the event is shown when there is one; otherwise the generic video
        // upload error text is used.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            getBaseActivity().showError(event.data.getMessage(), false, null);
        } else {
            getBaseActivity().showError(getString(R.string.error_on_upload_video_activity), false, null);
        }
    }
    public void onEvent(ApiEvents.ActivityUploadErrorEvent event) {
        getBaseActivity().hideProgressDialog();
        // Same fallback as the media failure handler: the error's own message if it has one,
        // otherwise the generic upload error text.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, null);
        } else {
            getBaseActivity().showError(getString(R.string.error_on_upload_video_activity), false, null);
        }
    }
}
