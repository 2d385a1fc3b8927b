/*
 * Lets the user place product tags on a photo and then passes the photo and its tag points to
 * SubmitContestPhotoActivity. A new photo, given as a file URI, is shown and uploaded straight
 * away in the background while the user taps it. Each press on the photo opens a product search,
 * and the returned product is added three ways: as a tag view in container_tag, as a
 * PhotoProductTagPoint in points, and as an item in the horizontal product list. The drag, remove
 * and scroll code all rely on one index addressing the same tag in all three. An existing photo,
 * given by id, loads its detail and server tags instead of uploading. Tags can be dragged to new
 * spots, and scrolling the list highlights the tag that matches the first fully visible product.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.marketplace.photo.PhotoProductTagPoint;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.TaggedProductsAdapter;
import com.ixlaza.ui.util.LinearLayoutManagerWithSmoothScroller;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Implements the adapter's remove callback, so removing a product from the list also drops its
 * point and rebuilds the tag views.
 */
public class TagProductsOnPhotoActivity extends BaseActivity implements TaggedProductsAdapter.RemoveProductListener {

    @BindView(R.id.container_photo)
    RelativeLayout container_photo;

    /**
     * On RESULT_OK from the submit screen, its result data is passed back to this screen's caller
     * and this screen finishes.
     */
    private static final int SUBMIT_REQUEST_CODE = 800;

    /**
     * A value of 0 means there is no existing photo to load.
     */
    private Long photoId = 0L;

    @BindView(R.id.container_tag)
    RelativeLayout container_tag;

    @BindView(R.id.rv_products)
    RecyclerView rvProducts;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.b_next)
    Button nextButton;

    @BindView(R.id.tv_tutorial)
    TextView tutorialText;

    @BindView(R.id.iv_tap_anim)
    ImageView tapAnimImage;

    @BindView(R.id.tv_any_more_to_tag)
    TextView tvAnyMoreToTag;

    /**
     * The local image to show and upload. It stays null when the intent carries no imageUri, and
     * then no upload starts.
     */
    private Uri fileUri;
    private Long moduleId = 0L;
    private String moduleTitle = "";
    /**
     * Written by the upload callback and read by the waiting thread that onNextClicked starts, so
     * each write must be visible to that thread.
     */
    private volatile String uploadedFileName;
    /**
     * Set by either upload failure path. Once it is true, the waiting loop in onNextClicked ends
     * and shows an error.
     */
    private volatile boolean uploadFailed;
    public Activity mActivity = this;
    /**
     * One entry per tag, in the same order as the children of container_tag and the items of
     * taggedProductsAdapter.
     */
    private List<PhotoProductTagPoint> points = new ArrayList<>();
    /**
     * A product passed in with the intent. It is tagged at (0, 0) on first creation and kept at
     * list position 0. It is not saved, so after recreation it is null and only its point is
     * restored.
     */
    private ProductListItem productListItem;
    private static final int TAG_PRODUCT_REQUEST_CODE = 500;
    private TaggedProductsAdapter taggedProductsAdapter;
    /**
     * The spot of the last press on the photo, kept until the product search returns and the tag
     * is placed there.
     */
    private int touchedX, touchedY;
    /**
     * The last first-fully-visible list position the scroll listener acted on, so it reacts only
     * when that position changes.
     */
    private int firstVisibleProductItem;
    /**
     * -1 means no drag-driven scroll is pending. A drag start sets the dragged tag's index so that
     * intermediate scroll positions do not move the highlight.
     */
    private int lastClickedItemIndex = -1;
    private boolean fromCampaigns;
    /**
     * Set once an existing photo's detail loads. When non-null, onNextClicked goes on without
     * waiting for an upload.
     */
    private MediaDetail photoDetail;
    /** True once the existing photo's tags are in points, so a recreated screen does not add them again. */
    private boolean tagsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_to_photo);
        ButterKnife.bind(this);
        timeoutProgressDialog = false;
        setActionBarTitleWithBack(getString(R.string.tag_a_product_ucase));

        // Saved state takes precedence over the intent extras. productListItem and fromCampaigns
        // are read only from the intent.
        if (savedInstanceState != null) {
            moduleId = savedInstanceState.getLong("moduleId");
            moduleTitle = savedInstanceState.getString("moduleTitle");
            fileUri = savedInstanceState.getParcelable("fileUri");
            points = savedInstanceState.getParcelableArrayList("points");
            photoId = savedInstanceState.getLong("photoId");
            tagsLoaded = savedInstanceState.getBoolean("tagsLoaded");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("imageUri")) {
                    fileUri = extras.getParcelable("imageUri");
                }
                if (extras.containsKey("photoId")) {
                    photoId = extras.getLong("photoId");
                }
                if (extras.containsKey("moduleId")) {
                    moduleId = extras.getLong("moduleId", 0L);
                }
                if (extras.containsKey("moduleTitle")) {
                    moduleTitle = extras.getString("moduleTitle");
                }
                if (extras.containsKey("productListItem")) {
                    productListItem = extras.getParcelable("productListItem");
                }
                fromCampaigns = extras.getBoolean("fromCampaigns", false);
            }
        }

        // Null and 0 both mean no existing photo. Otherwise its detail loads first, and its tags
        // are fetched after that succeeds, unless they were restored with points.
        if (photoId != null && !photoId.equals(0L))
        {
            showShimmeringProgress();
            // The callback shows the photo from the server path and then requests its tags.
            ApiClient2.getInstance().getMediaDetail(photoId, callback);
        }

        if (fileUri != null) {
            ImageLoader.with(this)
                    .load(new File(fileUri.getPath()))
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .dontAnimate().skipMemoryCache(true).into(iv_photo);

            // The upload name is the text after the last '/'. For example,
            // "/storage/pics/photo.jpg" gives "photo.jpg". A path with no '/' gives lastIndexOf -1
            // + 1 = 0, so the whole path is used.
            final String pathName = FileUtils.getPath(this, fileUri);
            String fileName = pathName.substring(pathName.lastIndexOf("/") + 1);

            // The upload starts at once so it overlaps tagging. onNextClicked waits for
            // uploadedFileName, or a failed upload, before moving on.
            ApiClient2.getInstance().getImageUploadUrl(fileName, new ApiCallback<ImageUploadUrlResponse>() {
                @Override
                public void onFailure(RetrofitError error) {
                    // Lets a waiting onNextClicked thread stop polling.
                    uploadFailed = true;
                    AppUtils.showToast(TagProductsOnPhotoActivity.this.getContext(), getString(R.string.error_on_photo_upload));
                    hideProgressDialog();
                }

                @Override
                public void onSuccess(ImageUploadUrlResponse imageUploadUrlResponse, Response response) {
                    // The response holds the target URL and the stored file name that uploadImage
                    // uses.
                    uploadImage(imageUploadUrlResponse);
                }
            });
        }

        // Only ACTION_DOWN is consumed: it records the spot and opens the product search. The
        // chosen product comes back in onActivityResult.
        iv_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // These offsets are kept as written. The stored spot becomes the tag
                        // position in addViewToCoordinates.
                        touchedX = (int) event.getX() - v.getTop();
                        touchedY = (int) event.getY() - v.getLeft();
                        SearchProductActivity.startActivity(TagProductsOnPhotoActivity.this, "for_tag_product", null, TAG_PRODUCT_REQUEST_CODE);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        tvAnyMoreToTag.setText(R.string.have_any_more_products, TextView.BufferType.SPANNABLE);
        // The string must contain a '?'. The part after the first one, s[1], is styled bold and
        // black. For example, "Any more? Tag them" styles " Tag them".
        String testString = tvAnyMoreToTag.getText().toString();
        String[] s = testString.split("\\?");
        AppUtils.styleTextPart(this, tvAnyMoreToTag, getString(R.string.have_any_more_products),
                s[1], getResources().getColor(R.color.inf_black), null,
                "fonts/OpenSans-Bold.ttf", false);

        final LinearLayoutManagerWithSmoothScroller productsLayoutManager = new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false);
        rvProducts.setLayoutManager(productsLayoutManager);
        // The adapter starts empty. Items are added only through addToPoints, which keeps it in
        // step with points.
        taggedProductsAdapter = new TaggedProductsAdapter(this, new ArrayList<>(), true);
        taggedProductsAdapter.setRemoveProductListener(this);
        rvProducts.setAdapter(taggedProductsAdapter);

        // Restored points get their tag views and adapter items back, in the same order.
        if (savedInstanceState != null) {
            List<PhotoProductTagPoint> restoredPoints = points;
            // points is emptied before the loop because addToPoints appends. Without this, each
            // restored point would be listed twice.
            points = new ArrayList<>();
            for (PhotoProductTagPoint point : restoredPoints) {
                addToPoints(point);
                // This overload only rebuilds the view, since addToPoints has already added the
                // point.
                loadPointTagged(point);
            }
        }

        // The preselected product is tagged at the container's top-left corner, before the user
        // places any tags.
        if (productListItem != null)
            addViewToCoordinates(0, 0, productListItem);

        // When the first fully visible product changes, every tag is reset to the plain circle and
        // the tag at that index is made active. After a drag, lastClickedItemIndex makes the
        // listener skip positions until the list reaches the dragged tag, and then it clears back
        // to -1.
        RecyclerView.OnScrollListener rvScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (productsLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0 &&
                        productsLayoutManager.findFirstCompletelyVisibleItemPosition() != firstVisibleProductItem) {
                    firstVisibleProductItem = productsLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (lastClickedItemIndex == -1 || firstVisibleProductItem == lastClickedItemIndex) {
                        for (int i = 0; i < container_tag.getChildCount(); i++) {
                            View rl = container_tag.getChildAt(i);
                            ImageView iv = (ImageView) rl.findViewById(R.id.iv_tag_bubble);
                            iv.setImageResource(R.drawable.tag_circle);
                        }
                        // The list can hold positions with no matching tag view, so the index is
                        // bounded by the child count first.
                        if (container_tag.getChildCount() > firstVisibleProductItem) {
                            View currActiveTag = container_tag.getChildAt(firstVisibleProductItem);
                            if (currActiveTag != null) {
                                ImageView iv = (ImageView) currActiveTag.findViewById(R.id.iv_tag_bubble);
                                iv.setImageResource(R.drawable.tag_circle_active);
                            }
                        }
                        lastClickedItemIndex = -1;
                    }
                }
            }
        };
        rvProducts.addOnScrollListener(rvScrollListener);

        // The tap hint runs until the first tag is added, when addToPoints calls hideTapAnim.
        showTapAnim();
    }

    private void showTapAnim() {
        try {
            tapAnimImage.setBackgroundResource(R.drawable.tap_anim_drawable);
            // Starting is posted to the main loop so it runs after onCreate returns, once the view
            // is attached. An AnimationDrawable started earlier may not play.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AnimationDrawable tapAnim = (AnimationDrawable) tapAnimImage.getBackground();
                        tapAnim.start();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideTapAnim() {
        try {
            // The background is whatever showTapAnim set. A cast or null failure is ignored, and
            // the view is hidden either way.
            AnimationDrawable tapAnim = (AnimationDrawable) tapAnimImage.getBackground();
            if (tapAnim != null)
                tapAnim.stop();
        } catch (Exception e) {

        }
        tapAnimImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.b_next)
    public void onNextClicked() {
        // Only a new upload blocks. An existing photo (photoDetail set) continues with
        // uploadedFileName null. The thread polls every 500 ms until the upload ends, then
        // re-enters this method on the UI thread, or says the upload failed.
        if (uploadedFileName == null && photoDetail == null) {
            // Stays up until the waiting thread hands control back to the UI thread below.
            showProgressDialog();
            // Photo is still uploading to Amazon S3 - wait
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (uploadedFileName == null && !uploadFailed) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            if (uploadFailed) {
                                AppUtils.showToast(getContext(), getString(R.string.error_on_photo_upload));
                            } else {
                                // Re-entering runs the else branch, because uploadedFileName is
                                // now set.
                                onNextClicked();
                            }
                        }
                    });
                }
            }).start();
        } else {
            Intent submitIntent = new Intent(TagProductsOnPhotoActivity.this, SubmitContestPhotoActivity.class);
            // The container size travels with the tag points, which are in pixels of this screen's
            // layout.
            submitIntent.putExtra("containerWidth", container_photo.getWidth());
            submitIntent.putExtra("containerHeight", container_photo.getHeight());
            submitIntent.putExtra("moduleId", moduleId);
            submitIntent.putExtra("moduleTitle", moduleTitle);
            submitIntent.putExtra("uploadedFileName", uploadedFileName);
            submitIntent.putExtra("fileUri", fileUri);
            submitIntent.putExtra("photoDetail", photoDetail);
            // The cast holds because points is always an ArrayList: either the initial one, one
            // rebuilt after restore, or one from the Bundle.
            submitIntent.putParcelableArrayListExtra("points", (ArrayList<? extends Parcelable>) points);
            // A RESULT_OK from this screen is forwarded to the caller in onActivityResult.
            startActivityForResult(submitIntent, SUBMIT_REQUEST_CODE);
        }
    }

    @Override
    public void onRemoveProductClicked(int position) {
        // The preselected product at position 0 is not removed. It is put back at position 0,
        // ahead of the item the adapter removes after this returns, and points is left unchanged.
        if (position == 0 && productListItem != null) {
            ((List<ProductListItem>) taggedProductsAdapter.getData()).add(0, productListItem);
            return;
        }

        // Removing the point shifts later indices down. Rebuilding every tag view from the
        // remaining points keeps the views in the same order. The loop uses the view-only
        // overload, so points is not appended to again.
        points.remove(position);
        container_tag.removeAllViews();
        for (PhotoProductTagPoint point : points) {
            loadPointTagged(point);
        }
        // With no tags left, the screen returns to its first state: Next is disabled, the tutorial
        // shows, and the list is hidden.
        if (points.size() == 0) {
            nextButton.setText(getString(R.string.tag_at_least_one_product));
            nextButton.setEnabled(false);
            tutorialText.setVisibility(View.VISIBLE);
            rvProducts.setVisibility(View.GONE);
            showTapAnim();
        }
    }

    /**
     * Loads an existing photo's detail. On any failure, an error dialog is shown, and dismissing
     * it leaves the screen.
     */
    private Callback<MediaDetail> callback = new ApiCallback<MediaDetail>() {
        @Override
        public void onFailure(RetrofitError error) {
            hideProgressDialog();

            // When the server answered, its body is parsed as ApiError. If that parse throws, a
            // generic load error is shown instead. With no response at all, the RetrofitError's
            // own message is used.
            if (error.getResponse() != null) {
                try {
                    ApiError e = (ApiError) error.getBodyAs(ApiError.class);
                    showError(e.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showError(getString(R.string.error_on_tag_products_photo_load), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                }
            } else {
                ApiError e = new ApiError();
                e.message = error.getMessage();
                showError(e.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            }
        }

        @Override
        public void onSuccess(MediaDetail mediaDetail, Response response) {
            // The response can arrive after the screen is destroyed, and touching its views then
            // must be avoided.
            if (isDestroyed())
                return;

            hideProgressDialog();
            photoDetail = mediaDetail;

            ImageLoader.with(TagProductsOnPhotoActivity.this)
                    .load(mediaDetail.path)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .dontAnimate().skipMemoryCache(true).into(iv_photo);

            // Skipped when the tags came back with the restored points, so they are not added
            // twice.
            if (!tagsLoaded)
                getTags();
        }
    };

    /**
     * The photo's size is read when the request is sent. It is 0 if the photo has not been laid
     * out yet, and the tag offsets are scaled by it.
     */
    public void getTags() {
        final RelativeLayout iv = container_tag;
        final int picWidth = iv_photo.getWidth();
        final int picHeight = iv_photo.getHeight();

        ApiClient2.getInstance().getPhotoTags(photoId, new ApiCallback<ArrayList<PhotoTag>>() {
            @Override
            public void onSuccess(ArrayList<PhotoTag> photoTags, Response response) {
                hideProgressDialog();
                tagsLoaded = true;

                // Each server tag is added through addToPoints, so it also gets a point and a list
                // item.
                for (PhotoTag photoTag : photoTags) {
                    loadPointTagged(photoTag, iv, picWidth, picHeight);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Tag offsets are fractions of the container size, parsed from strings. For example, xOffset
     * "0.25" with width 800 gives posX 200. The marker is shifted so its tip sits on the point: if
     * dpToPx(31) returns 93 and dpToPx(36) returns 108, the margins are posX - 24 and posY - 97.
     */
    public void loadPointTagged(PhotoTag photoTag, RelativeLayout container_photo, int containerWidth, int containerHeight) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(AppUtils.dpToPx(31),
                        AppUtils.dpToPx(36));

        int posX = (int) (Float.parseFloat(photoTag.xOffset) * containerWidth);
        int posY = (int) (Float.parseFloat(photoTag.yOffset) * containerHeight);

        // Inflated with no parent so the layout params set next take effect when the view is
        // added.
        View viewToAdd = this.getLayoutInflater().inflate(R.layout.tag_orientation_bottom, null);

        layoutParams.leftMargin = posX - (int) (AppUtils.dpToPx(31) * 0.26);
        layoutParams.topMargin = posY - (int) (AppUtils.dpToPx(36) * 0.9);
        viewToAdd.setLayoutParams(layoutParams);
        container_photo.addView(viewToAdd);

        viewToAdd.setOnTouchListener(new MyTouchListener());
        // Each call sets a new drag listener on the container, replacing the previous one.
        container_photo.setOnDragListener(new MyDragListener());

        PhotoProductTagPoint point = new PhotoProductTagPoint();
        point.posX = posX;
        point.posY = posY;
        point.product = photoTag.product.getMinimizedProductAsListItem();

        addToPoints(point);

        selectLastTag();
    }

    /**
     * Rebuilds only the tag view for a point that is already in points. The float position is
     * truncated to whole pixels.
     */
    public void loadPointTagged(PhotoProductTagPoint photoTag) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(AppUtils.dpToPx(31),
                        AppUtils.dpToPx(36));

        int posX = (int) photoTag.posX;
        int posY = (int) photoTag.posY;

        View viewToAdd = this.getLayoutInflater().inflate(R.layout.tag_orientation_bottom, null);

        layoutParams.leftMargin = posX - (int) (AppUtils.dpToPx(31) * 0.26);
        layoutParams.topMargin = posY - (int) (AppUtils.dpToPx(36) * 0.9);
        viewToAdd.setLayoutParams(layoutParams);
        container_tag.addView(viewToAdd);

        viewToAdd.setOnTouchListener(new MyTouchListener());
        container_tag.setOnDragListener(new MyDragListener());

        selectLastTag();
    }

    private void uploadImage(final ImageUploadUrlResponse imageUploadUrlResponse) {
        String pathName = FileUtils.getPath(this, fileUri);
        // The media type comes from the path's extension, for example "photo.jpg" gives "image/jpeg".
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(pathName);

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        // An extension unknown to MimeTypeMap gives a null type, and the body is then sent with no
        // media type.
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        RequestBody body = RequestBody.create(mediaType, new File(pathName));

        // Wrap the body to report upload progress
        ProgressRequestBody progressBody = new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Reports the bytes written so far as an event on the app's event bus.
                Application.getEventBus().post(new ApiEvents.UploadProgressEvent(bytesWritten));
            }
        });
        // Prepare and execute request
        Call<Void> call = ServiceFactory.createService(AmazonS3UploadService.class).uploadFile(imageUploadUrlResponse.url, progressBody);
        // The stored name is the one returned with the upload URL. An unsuccessful HTTP response
        // leaves uploadedFileName null and marks the upload failed. A transport failure re-sends
        // the same file to the same URL, with no retry count.
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                    uploadedFileName = imageUploadUrlResponse.filename; // save file name from Amazon S3
                } else {
                    uploadFailed = true;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                uploadImage(imageUploadUrlResponse);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or submit does nothing. No tag is added and the screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PRODUCT_REQUEST_CODE) {
                // The search screen returns the chosen product under the "product" extra. It is
                // tagged at the spot saved on ACTION_DOWN.
                ProductListItem productListItem = data.getParcelableExtra("product");
                addViewToCoordinates(touchedX, touchedY, productListItem);
            } else if (requestCode == SUBMIT_REQUEST_CODE) {
                // Passes the submit screen's result data back to this screen's caller.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Adds the point and its list item together, which keeps their indices equal. It also enables
     * Next and swaps the tutorial and hint for the product list.
     */
    private void addToPoints(PhotoProductTagPoint point) {
        points.add(point);
        nextButton.setText(getString(R.string.next));
        nextButton.setEnabled(true);

        // The list holds a minimized copy made from the point's product, not the object passed in.
        taggedProductsAdapter.addData(point.product.getMinimizedProductAsListItem());

        tutorialText.setVisibility(View.GONE);
        rvProducts.setVisibility(View.VISIBLE);

        hideTapAnim();
    }

    // mark the last tag circle active and scroll the product list to it
    private void selectLastTag() {
        for (int i = 0; i < container_tag.getChildCount(); i++) {
            View rl = container_tag.getChildAt(i);
            ImageView iv = (ImageView) rl.findViewById(R.id.iv_tag_bubble);
            if (i == (container_tag.getChildCount() - 1)) {
                iv.setImageResource(R.drawable.tag_circle_active);
                // Child index i is used as the list position, which holds because tags and list
                // items are added in the same order.
                rvProducts.smoothScrollToPosition(i);
            } else
                iv.setImageResource(R.drawable.tag_circle);
        }
    }

    /**
     * Places a new tag marker for a product at a layout position. For example, a press at (200,
     * 300) with dpToPx(31) = 93 and dpToPx(36) = 108 gives margins (176, 203).
     */
    private void addViewToCoordinates(int x, int y,
                                      final ProductListItem product) {
        final int posX = x;
        final int posY = y;

        final RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(AppUtils.dpToPx(31),
                        AppUtils.dpToPx(36));

        final View viewToAdd = this.getLayoutInflater().inflate(R.layout.tag_orientation_bottom, null);

        layoutParams.leftMargin = posX - (int) (AppUtils.dpToPx(31) * 0.26);
        layoutParams.topMargin = posY - (int) (AppUtils.dpToPx(36) * 0.9);
        viewToAdd.setLayoutParams(layoutParams);
        container_tag.addView(viewToAdd);

        viewToAdd.setOnTouchListener(new MyTouchListener());
        container_tag.setOnDragListener(new MyDragListener());

        PhotoProductTagPoint point = new PhotoProductTagPoint();
        point.posX = posX;
        point.posY = posY;
        point.product = product.getMinimizedProductAsListItem();

        addToPoints(point);

        selectLastTag();

        if (points.size() > 0)
            tvAnyMoreToTag.setVisibility(View.VISIBLE);
        else
            tvAnyMoreToTag.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress dialog still showing when the user returns from the search or submit
        // screen.
        hideProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onCreate. tagsLoaded is saved so the server tags are
        // not fetched into points again.
        outState.putLong("moduleId", moduleId);
        outState.putString("moduleTitle", moduleTitle);
        outState.putParcelable("fileUri", fileUri);
        outState.putParcelableArrayList("points", (ArrayList<? extends Parcelable>) points);
        outState.putLong("photoId", photoId);
        outState.putBoolean("tagsLoaded", tagsLoaded);
    }

    /**
     * Defines touch listener for drag and drop action of point tagged
     */
    private class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any touch on a tag starts a drag straight away. The original view stays hidden until
            // the drag ends, wherever it is dropped.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // create a drag shadow
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                // The dragged view itself is the local state, and MyDragListener reads it to find
                // the tag's index.
                view.startDrag(ClipData.newPlainText("", ""), // data to be
                        // dragged
                        myShadow, // drag shadow builder
                        view, // local data about the drag and drop operation
                        0 // no needed flags
                );
                // hide the actual view so another looks as being dragged
                view.setVisibility(View.INVISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Defines drag listener for drag and drop action of point tagged
     */
    private class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Handles each of the expected events
            View someView = (View) event.getLocalState();
            switch (event.getAction()) {
                // Highlights only the dragged tag and scrolls the list to its product.
                // lastClickedItemIndex holds the scroll listener back until the list gets there.
                case DragEvent.ACTION_DRAG_STARTED:
                    for (int i = 0; i < container_tag.getChildCount(); i++) {
                        View rl = container_tag.getChildAt(i);
                        ImageView iv = (ImageView) rl.findViewById(R.id.iv_tag_bubble);
                        iv.setImageResource(R.drawable.tag_circle);
                    }
                    ImageView iv = (ImageView) someView.findViewById(R.id.iv_tag_bubble);
                    iv.setImageResource(R.drawable.tag_circle_active);
                    // Skipped while the list has no items.
                    if (rvProducts.getChildCount() > 0) {
                        lastClickedItemIndex = container_tag.indexOfChild(someView);
                        rvProducts.smoothScrollToPosition(lastClickedItemIndex);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // A drop outside the container moves nothing, but the tag must show again.
                    someView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DROP:
                    // The dragged view's child index is also its index in points. The stored point
                    // is offset from the drop spot: a drop at (400, 300) with dpToPx(31) = 93 and
                    // dpToPx(36) = 108 gives posX 382 and posY 343.
                    PhotoProductTagPoint point = points.get(container_tag.indexOfChild(someView));
                    point.posX = event.getX() - (int) (AppUtils.dpToPx(31) * 0.2);
                    point.posY = event.getY() + (int) (AppUtils.dpToPx(36) * 0.4);

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(AppUtils.dpToPx(31),
                                    AppUtils.dpToPx(36));

                    // The marker is centered on the drop spot. With the same numbers it gets
                    // margins (354, 246).
                    layoutParams.leftMargin = (int) event.getX() - AppUtils.dpToPx(31) / 2;
                    layoutParams.topMargin = (int) event.getY() - AppUtils.dpToPx(36) / 2;
                    someView.setLayoutParams(layoutParams);

                    someView.setVisibility(View.VISIBLE);
                // The drop case falls through to here and only breaks.
                default:
                    break;
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the container
            // receiving this drag's later events, the drop among them.
            return true;
        }
    }
}
