/*
 * Shows one product's header (image, name, brand, photo count) above a three-column grid of member
 * photos and videos, and lets a signed-in user add a photo or video through a popup. Media arrives
 * in cursor-paged events: onCreate requests the first page, the scroll listener requests later
 * ones, and the MediaListEvent handler either replaces or appends items, depending on whether
 * nextCursor was null. nextCursor and photosLoading are shared by the scroll listener, the reload
 * paths and the list event handlers. A picked photo is passed on to the tagging screen, and an
 * uploaded image path is attached to the product.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

import com.tumblr.bookends.Bookends;

public class ProductMediasActivity extends BaseActivity implements MediaThumbsGridAdapter.AddMediaClickListener {

	/**
	 * Request code that the photo button passes to openImagePicker; onActivityResult matches it to
	 * forward the chosen image for tagging.
	 */
	public static final int TAKE_PHOTO_REQUEST_CODE = 234;
	/**
	 * Key for the product parcelable in both the launch intent and the saved instance state, so
	 * onCreate can read it from either one.
	 */
	private static final String INTENT_KEY_PRODUCT = "product";

	@BindView(R.id.iv_product_image)
	ImageView ivProductImage;

	@BindView(R.id.tv_product_name)
	TextView tvProductName;

	@BindView(R.id.tv_product_brand)
	TextView tvProductBrand;

	@BindView(R.id.tv_photos_header)
	TextView tvPhotosHeader;

	@BindView(R.id.rv_photos)
	RecyclerView rvPhotos;

	@BindView(R.id.ll_header_container)
	LinearLayout headerContainer;

	@BindView(R.id.fl_add_media_popup_container)
	FrameLayout flAddMediaPopupContainer;

	private MediaThumbsGridAdapter memberPhotosPreviewAdapter;
	private ProductListItem product;
	/**
	 * Cursor of the next media page. While it is null, the next response is treated as a first
	 * page and replaces the grid. Each MediaListEvent sets it, so it is null again once the last
	 * page has arrived.
	 */
	private String nextCursor;
	/**
	 * Set when the scroll listener requests a page and cleared by either list result event, so at
	 * most one scroll-triggered request is pending at a time.
	 */
	private boolean photosLoading = false;
	/**
	 * Wraps the thumbnail adapter so headerContainer appears before the thumbnails; this wrapper
	 * is the adapter given to the RecyclerView.
	 */
	private Bookends<MediaThumbsGridAdapter> joinedAdapter;

	/**
	 * Launches the screen for the given product, which onCreate reads back under
	 * INTENT_KEY_PRODUCT.
	 */
	public static void startActivity(Activity activity, ProductListItem product) {
        //Make bundle containing all the data which we need to pass to activity
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(INTENT_KEY_PRODUCT, product);

        //Create intent to switch to activity and attach the bundle to intent
        Intent intent = new Intent(activity, ProductMediasActivity.class);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only successful results are handled; cancelled or failed results fall straight through
	    // to super.
	    switch (resultCode) {
	        case RESULT_OK:
	            switch (requestCode) {
	                case TAKE_PHOTO_REQUEST_CODE:
                        if (data != null) {
                            // The picked image URI and a minimized copy of the product go to the
                            // tagging screen, which is started for result with code 912; no case
                            // here handles that code.
                            Intent intent = new Intent(this, TagProductsOnPhotoActivity.class);
	                        intent.putExtra("imageUri", data.getData());
							intent.putExtra("productListItem", product.getMinimizedProductAsListItem());
	                        startActivityForResult(intent, 912);
                        }
	                    break;
					case 911:
						//Show the message that the video was posted
						DialogUtils.showMessage(this, getString(R.string.video_posted_check_it_out));

						//Reload the list of the medias
						nextCursor = null;
						// Clearing nextCursor first makes the resulting MediaListEvent replace the
						// grid contents rather than append to them.
						ApiClient2.getInstance().loadMediaList(product.id, nextCursor);
						break;
	            }
	    }


		// Runs after the handling above, for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onAddMediaClicked() {
		// Guests are sent to the welcome screen instead of seeing the add-media popup.
		if (isAuthenticated()) {
			flAddMediaPopupContainer.setVisibility(View.VISIBLE);
        } else {
			WelcomeGuestActivity.startActivity(this);
		}
    }

	@Override
    public void onBackPressed() {
		// While the popup is showing, Back only hides it; the activity closes only when the popup
		// is gone.
		if (flAddMediaPopupContainer.getVisibility() == View.GONE) {
			super.onBackPressed();
		} else {
			flAddMediaPopupContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_medias);
		ButterKnife.bind(this);

		// After recreation the saved product wins; otherwise it comes from the launch extras, so
		// the extras must carry a product under INTENT_KEY_PRODUCT.
		if (savedInstanceState != null) {
			product = savedInstanceState.getParcelable(INTENT_KEY_PRODUCT);
		} else {
			product = getIntent().getExtras().getParcelable(INTENT_KEY_PRODUCT);
		}

		if (!TextUtils.isEmpty(product.name)) {
			setActionBarTitleWithBack(product.name);
			tvProductName.setText(product.name);
		}

		if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
			tvProductBrand.setText(product.brand.name);
		}

		if (!TextUtils.isEmpty(product.image)) {
			ImageLoader.with(this).load(product.image).centerCrop().skipMemoryCache(true).into(ivProductImage);
		}

        // When the passed item reports 0 photos, the full product is fetched and its photo_count
        // is shown instead; on failure the header text is left as laid out.
        if (product.photo_count == 0) {
            ApiClient2.getInstance().getProduct(product.id, new ApiCallback<ProductData>() {
				@Override
				public void onSuccess(ProductData productData, Response response) {
					tvPhotosHeader.setText(String.format(getString(R.string.member_images), productData.photo_count));
				}

				@Override
				public void onFailure(RetrofitError error) {

				}
			});
        } else {
            tvPhotosHeader.setText(String.format(getString(R.string.member_images), product.photo_count));
        }

		//Detach the header from its parent so it can be shown as the first item of the grid
		((ViewGroup)headerContainer.getParent()).removeView(headerContainer);

		//The header takes the whole row of the 3-column grid
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header added through Bookends and spans all 3 columns. Every
                // other position takes 1 span, so positions 1 to 3 fill the first thumbnail row.
                return position == 0 ? 3 : 1;
            }
        });
        rvPhotos.setLayoutManager(glm);

		//Adapter with photos
		memberPhotosPreviewAdapter = new MediaThumbsGridAdapter(this, new ArrayList<>(), true, this);
		memberPhotosPreviewAdapter.setProductId(product.id);

		joinedAdapter = new Bookends<>(memberPhotosPreviewAdapter);
		joinedAdapter.addHeader(headerContainer);
		memberPhotosPreviewAdapter.setAttachedHeader(true, joinedAdapter);
		joinedAdapter.notifyDataSetChanged();

		rvPhotos.setAdapter(joinedAdapter);
		rvPhotos.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvPhotos.getLayoutManager()) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// A null cursor means either that the first page has not arrived or that the last
				// one has, so no request is made. photosLoading blocks a second request while one
				// is pending.
				if (nextCursor != null && !photosLoading) {
					photosLoading = true;
					ApiClient2.getInstance().loadMediaList(product.id, nextCursor);
				}
			}
		});

		//Load first portion of data
		ApiClient2.getInstance().loadMediaList(product.id, nextCursor);

		//Send the analytics info
		AnalyticsTracker.trackEvent("prod_media", "See all user product images & videos (Product Page)", product.id);
	}

	@Override
	public void onEvent(ApiEvents.UploadedImagePathEvent event) {
		// Once an image upload reports its path, the path is attached to this product as a photo.
		// The product id is kept in productIdForImageUpload, the value the photo button passes to
		// openImagePicker.
		if (event != null && event.payload != null) {
			ApiClient2.getInstance().addProductPhoto(this.product.id, event.payload);
			productIdForImageUpload = this.product.id;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the product so onCreate can restore it without the launch extras.
		outState.putParcelable(INTENT_KEY_PRODUCT, product);

		super.onSaveInstanceState(outState);
	}

	@OnClick({R.id.fl_record_video_button, R.id.fl_take_photo_button, R.id.fl_cancel_media_popup_button})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_record_video_button:
				flAddMediaPopupContainer.setVisibility(View.GONE);
				// The popup is hidden before the video flow starts, so it is closed when the user
				// comes back.
				ChooseVideoTopicActivity.startActivity(this, product, true);
				break;
			case R.id.fl_take_photo_button:
				// Using TAKE_PHOTO_REQUEST_CODE routes the picker's result to onActivityResult,
				// which forwards the image for tagging.
				openImagePicker(getString(R.string.marketplace_product_picture_title), TAKE_PHOTO_REQUEST_CODE, null, productIdForImageUpload);
				flAddMediaPopupContainer.setVisibility(View.GONE);
				break;
			case R.id.fl_cancel_media_popup_button:
				flAddMediaPopupContainer.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void scrollToTop() {
		super.scrollToTop();
		// Position 0 is the header, so this scrolls back to the product details.
		rvPhotos.smoothScrollToPosition(0);
	}

	@Override
	public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
		//Hide the progress dialog
		hideProgressDialog();

		//Click listener on the error dialog
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		// The error dialog appears only when the failure carries a non-empty message; the progress
		// dialog is hidden either way.
		if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
			showError(event.payload.getMessage(), false, onClickListener);
		}

		hideProgressDialog();
	}

	/**
	 * Clears the cursor so the reloaded first page replaces the grid.
	 */
	public void onEvent(ApiEvents.MediaReloadEvent event) {
		nextCursor = null;
		ApiClient2.getInstance().loadMediaList(product.id, nextCursor);
	}

	public void onEvent(ApiEvents.MediaErrorEvent event) {
		//Click listener on the error dialog
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
			showError(event.data.getMessage(), false, onClickListener);
		}

		hideProgressDialog();
	}

	public void onEvent(ApiEvents.MediaRefreshFailedEvent event) {
		hideProgressDialog();
	}

	public void onEvent(ApiEvents.MediaListEvent event) {
		hideProgressDialog();
		// Clearing the flag lets the scroll listener request the next page.
		photosLoading = false;

		if (event.data != null) {
			// A null cursor marks a first page, from onCreate or a reload, and its items replace
			// the grid; otherwise they are appended. Example: the first page arrives with next
			// cursor C, its items are set and C is stored. Scrolling loads C, that page is
			// appended, and if its next is null, loading stops.
			if (nextCursor == null) {
				memberPhotosPreviewAdapter.setMediaItems(event.data.results);
				joinedAdapter.notifyDataSetChanged();
			}else {
				memberPhotosPreviewAdapter.addMediaItems(event.data.results);
			}
			nextCursor = event.data.next;
		}
	}

	public void onEvent(ApiEvents.MediaListFailedEvent event) {
		hideProgressDialog();
		photosLoading = false;

		// Dismissing this error also runs onBackPressed, which hides the add-media popup if it is
		// showing and otherwise leaves the screen.
		if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
			showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			});
		}
    }
}
