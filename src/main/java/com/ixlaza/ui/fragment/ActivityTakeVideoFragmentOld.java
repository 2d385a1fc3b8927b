/*
 * Runs the screen where the user picks the product for a write-review activity, then records a
 * video of it and uploads it. onCreateView reads the ActivityWriteReview held in the inherited
 * activity field. From that data it sets up one of three modes: one fixed product, a list of brand
 * badge products, or product search. btn_continue either asks ApiClient2 to select a product, with
 * the result arriving as a ProductSelectedEvent or ProductErrorEvent on the event bus registered
 * in onCreate, or opens search, whose result comes back through onActivityResult. A recorded video
 * returned to onActivityResult runs postVideoForProduct and uploadVideoToAmazonS3 in turn: upload
 * URL, file upload, media creation, then activity submission. The mode flags, productId and
 * fileUri are shared state that getRequest and the upload callbacks read later.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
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
import com.ixlaza.model.campaign.activity.ActivityReviewData;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ChooseVideoTopicActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivityTakeVideoFragmentOld extends ProductSelectionFragmentOld {

  /**
   * Content URI of the recorded video, set in onActivityResult before postVideoForProduct reads
   * it.
   */
  Uri fileUri;
  private static final int UPLOAD_VIDEO_CODE = 400;
  /**
   * Request code passed to SearchProductActivity and matched again in onActivityResult to take the
   * picked product.
   */
  private static final int OPEN_SELECT_PRODUCT = 519;

  /**
   * The mode flags set in onCreateView choose the path: single mode selects productId, multiple
   * mode selects the id of the adapter's selected row, and otherwise search opens with
   * OPEN_SELECT_PRODUCT.
   */
  @OnClick public void btn_continue() {
    if (bIsSingleProduct) {
      ApiClient2.getInstance().selectProduct(String.valueOf(productId));
    } else if (bIsMultipleProduct) {
      MarketPlaceListItem selectedItem = adapter.getSelectedData();
      ApiClient2.getInstance().selectProduct(String.valueOf(selectedItem.id));
    } else {
      SearchProductActivity.startActivityFromFragment(getActivity(), "for_tag_product", "WRITE A REVIEW", OPEN_SELECT_PRODUCT, this);
    }
  }

  /**
   * The progress shown here is closed by the product event handlers below.
   */
  public void onEvent(ApiEvents.AppResumedEvent event) {
    Application.showProgressDialog();
  }

  /**
   * A null product skips navigation, but the progress dialog is still dismissed.
   */
  public void onEvent(ApiEvents.ProductSelectedEvent event) {
    ProductListItem item = (ProductListItem) event.product;
    if (item != null) {
      goToRecordVideo(item);
    }
    Application.dismissProgressDialog();
  }

  /**
   * Prefers the error's own message when it is non-empty and otherwise uses the generic
   * product-detail string; either dialog's button leaves the screen through onBackPressed.
   */
  public void onEvent(ApiEvents.ProductErrorEvent event) {
    Application.dismissProgressDialog();
    if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
      getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
    } else {
      getBaseActivity().showError(getString(R.string.error_on_loading_product_detail), false, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode == Activity.RESULT_OK) {
      // 911: a recorded video came back
      if (requestCode == 911) {
        fileUri = data.getData();
        postVideoForProduct();
      } else if (requestCode == OPEN_SELECT_PRODUCT) {
        // Search returns the chosen product as the "product" extra; its id is kept in productId
        // because getRequest and createMedia read it after the upload.
        ProductListItem productItem = data.getParcelableExtra("product");
        this.productId = productItem.id;
        goToRecordVideo(productItem);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_activity_take_video_old, container, false);
    ButterKnife.bind(this, view);

    // Restoring the saved "activity" first keeps the data put there by onSaveInstanceState across
    // recreation.
    if (savedInstanceState != null) {
      activity = (ActivityWriteReview) savedInstanceState.getParcelable("activity");
    }
    ActivityWriteReview fragmentData = (ActivityWriteReview) activity;
    // Without activity data there is nothing to show, so the screen is closed.
    if (fragmentData == null) {
      getBaseActivity().onBackPressed();
    } else {
      init();
      ActivityReviewData actData = fragmentData.data;
      if (actData != null) {
        // Without a product id, choose among the brand badge products when there are any
        if (actData.product_pk == null && fragmentData.brandbadge_products != null && fragmentData.brandbadge_products.size() > 0) {
          // One badge product gives single mode showing that item; for example, three products
          // give mode 2 with all three in the recycler list.
          if (fragmentData.brandbadge_products.size() == 1) {
            setupView(1);
            bIsSingleProduct = true;
            setProductData(fragmentData.brandbadge_products.get(0));
          } else {
            setupView(2);
            bIsMultipleProduct = true;
            setupRecyclerView(fragmentData.brandbadge_products);
          }
        } else if (fragmentData.data.product_pk != null) {
          setupView(1);
          bIsSingleProduct = true;
          ProductListItem item = findProductListItem(fragmentData.data.product_pk);
          if (item != null) {
            setProductData(item);
          } else {
            Application.showProgressDialog();
            ApiClient2.getInstance()
                .getProduct(fragmentData.data.product_pk, new ApiCallback<ProductData>() {
                  @Override public void onFailure(RetrofitError retrofitError) {
                    setupView(0);
                    ((BaseActivity) getActivity()).showError(getResources().getString(
                        R.string.activity_data_error), false,
                        new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                          }
                        });
                  }

                  // The fetched product fills the single-product view once it arrives.
                  @Override public void onSuccess(ProductData productData, Response response) {
                    Application.dismissProgressDialog();
                    setProductData(productData);
                  }
                });
          }
        } else {
          // Neither an id nor badge products: both flags are cleared, so btn_continue opens
          // search, and the button text says so.
          setupView(0);
          bIsSingleProduct = false;
          bIsMultipleProduct = false;
          btn_continue.setText(R.string.go_find_a_product);
        }
      } else {
        ((BaseActivity) getActivity())
          .showError(getResources().getString(R.string.activity_data_error), false,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  getActivity().onBackPressed();
                }
              });
      }
    }
    return view;
  }

  /**
   * Linear search of the badge products by id, where the string is trimmed and parsed as an int,
   * so " 42 " matches an item with id 42. It returns null for a null list, an empty list or no
   * match. A non-numeric id throws NumberFormatException once the list has items.
   */
  public ProductListItem findProductListItem(String productId) {
    ProductListItem foundItem = null;
    List<ProductListItem> items = ((ActivityWriteReview) activity).brandbadge_products;
    if (items == null) {
      return null;
    }
    for (ProductListItem item : items) {
      long tempId = Integer.parseInt(productId.trim());
      if (item.id == tempId) {
        foundItem = item;
        break;
      }
    }
    return foundItem;
  }

  /**
   * Hands the chosen product to ChooseVideoTopicActivity to continue the recording flow.
   */
  public void goToRecordVideo(ProductListItem item) {
    ChooseVideoTopicActivity.startActivity(getBaseActivity(), item, false);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The check keeps a second onCreate from registering the same subscriber twice.
    if (!Application.getEventBus().isRegistered(this)) {
      Application.getEventBus().register(this);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the activity data under the key onCreateView reads back.
    outState.putParcelable("activity", activity);
  }

  /**
   * product_pk comes from the selected row in multiple mode and from productId otherwise (a fixed
   * product or one picked in search).
   */
  @Override public ActivityRequest getRequest() {
    ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
    // save_video is copied from the activity data, and the badge id is taken from the hosting
    // activities screen and sent as a string.
    request.save_video = ((ActivityWriteReview) activity).data.save_video;
    request.badge_id = String.valueOf(getActivitiesActivity().badgeId);
    if (this.bIsMultipleProduct) {
      request.product_pk = adapter.getSelectedData().id;
    } else {
      request.product_pk = productId;
    }
    return request;
  }

  /**
   * Order: show progress, start the notifier for the file, get an upload URL for a generated name,
   * start the upload; the activity is submitted with getRequest once the upload has succeeded.
   * A failed step closes the progress and tells the user.
   */
  private void postVideoForProduct() {
    getBaseActivity().showProgressDialog();
    UploadNotifier.getInstance()
        .showUploadProgress(Arrays.asList(fileUri), getString(R.string.posting_your_video),
            getString(R.string.video_post_failed));

    // The name joins the user id with the current time in milliseconds; for example, user 17 at
    // time 123456 gives "video_17_123456.mp4".
    String filename =
        "video_" + AppUtils.getUserId(getBaseActivity()) + "_" + new Date().getTime() + ".mp4";

    ApiClient2.getInstance()
        .getImageUploadUrl(filename, new ApiCallback<ImageUploadUrlResponse>() {
          @Override
          public void onSuccess(ImageUploadUrlResponse imageUploadResponse, Response response) {
            // A null response body starts no upload.
            if (imageUploadResponse != null) {
              uploadVideoToAmazonS3(FileUtils.getPath(getBaseActivity(), fileUri),
                  imageUploadResponse);
              // The server-side filename is recorded as soon as the upload is queued, before it
              // completes, since the upload runs asynchronously.
              uploadedFilePath = imageUploadResponse.filename;
            }
          }

          @Override public void onFailure(RetrofitError retrofitError) {
            videoPostFailed();
          }
        });
  }

  private void uploadVideoToAmazonS3(String videoPath,
      final ImageUploadUrlResponse imageUploadResponse) {
    AmazonS3UploadService uploadService =
        ServiceFactory.createService(AmazonS3UploadService.class);
    // The type comes from the path's extension, e.g. "/x/clip.mp4" gives "video/mp4".
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(videoPath));
    MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
    // Wraps the file body so that each progress callback posts an UploadProgressEvent carrying
    // numBytes.
    ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(mediaType, new File(videoPath)),
        new ProgressRequestBody.ProgressListener() {
          @Override public void onRequestProgress(long numBytes, long totalBytes, boolean done) {
            Application.getEventBus().post(new ApiEvents.UploadProgressEvent(numBytes));
          }
        });
    // The file is sent to the url returned by getImageUploadUrl; the call is queued, and its
    // callbacks report the outcome.
    Call<Void> call = uploadService.uploadFile(imageUploadResponse.url, body);
    call.enqueue(new Callback<Void>() {
      @Override public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
        // Only a successful HTTP response attaches the uploaded file to productId as new media
        // and submits the activity.
        if (response.isSuccessful()) {
          // The media entry refers to the uploaded file by the filename the server assigned.
          NewMedia media = new NewMedia(imageUploadResponse.filename, null,
              5,
              null, null, null);
          ApiClient2.getInstance().createMedia(productId, media);
          ActivityApi.getInstance().submitActivity(activity, getRequest());
        } else {
          videoPostFailed();
        }
      }

      // A network failure takes the same path as a non-success HTTP status.
      @Override public void onFailure(Call<Void> call, Throwable t) {
        videoPostFailed();
      }
    });
  }

  /**
   * Closes the progress, posts a failure notice for other subscribers, and shows a dialog only
   * while the fragment is attached, because getString and getBaseActivity need an attached
   * fragment and the callbacks may arrive after the user has left.
   */
  private void videoPostFailed() {
    Application.dismissProgressDialog();
    Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
    if (isAdded()) {
      getBaseActivity().showError(getString(R.string.video_post_failed), false, null);
    }
  }
}
