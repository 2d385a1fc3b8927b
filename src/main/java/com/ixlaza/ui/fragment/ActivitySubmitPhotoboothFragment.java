/*
 * Drives a photobooth submission: the user settles on a product, picks an image, the image is
 * uploaded, and the activity is submitted with the uploaded file path. onCreateView reads the
 * activity's product lists to decide between a multi-product list, a single product, or a prompt
 * to find one, and it sets bIsMultipleProduct or bIsSingleProduct to match. Each press of continue
 * runs onContinueClicked, which advances one step depending on that state. onEvent handles
 * ActivityFileUploaded from the event bus, stores the path and submits, so the fragment must stay
 * registered until the upload event arrives.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitPhotobooth;
import com.ixlaza.model.campaign.activity.ActivitySubmitPhotobooth;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchProductActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitySubmitPhotoboothFragment extends ProductSelectionFragment {

  /**
   * Request code for the product search screen; onActivityResult reacts only to results carrying
   * it.
   */
  private static final int OPEN_SELECT_PRODUCT = 519;
  /**
   * Set by previewCapturedImage; once it is non-null, onContinueClicked takes the upload branch
   * instead of the picker or search.
   */
  private Uri selectedImageUri;

  @Override
  public ActivityRequest getRequest() {
    // A product picked in the adapter overrides any earlier productId. uploadedFilePath must
    // already be set, which onEvent does before calling this.
    ActivityRequestSubmitPhotobooth request = new ActivityRequestSubmitPhotobooth();
    if (adapter != null) {
      MarketPlaceListItem selectedData = adapter.getSelectedData();
      if (selectedData != null) {
        productId = selectedData.id.longValue();
      }
    }
    request.product_id = productId.longValue();
    request.file = uploadedFilePath;
    request.facebook = true;
    request.twitter = true;
    return request;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A product chosen in search switches the screen to single-product mode and continues at once;
    // with no image yet and bIsSingleProduct now true, that call opens the image picker.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == OPEN_SELECT_PRODUCT) {
        ProductListItem productListItem =
            data.getParcelableExtra("product");
        productId = productListItem.id;
        setupView(1);
        bIsSingleProduct = true;
        setProductData(productListItem);
        btn_continue.setText(R.string.create_my_photo);

        onContinueClicked();
      }
    }
  }


  /**
   * An already chosen image is uploaded; otherwise, when a product is known, the image picker
   * opens; otherwise product search starts and its result comes back through onActivityResult.
   */
  @OnClick public void onContinueClicked() {
    if (selectedImageUri != null) {
      getBaseActivity().showProgressDialog();
      ActivityApi.getInstance().uploadFile(selectedImageUri, getBaseActivity(), null);
    } else if (bIsSingleProduct || bIsMultipleProduct) {
      ((BaseActivity) getActivity()).openImagePicker("", 100, activity.id, productId, true, false);
      // With several products listed, the adapter's current pick is committed as the single
      // product while the picker is open.
      if (adapter != null) {
        ProductListItem selectedData = adapter.getSelectedData();
        if (selectedData != null) {
          productId = selectedData.id.longValue();
          setupView(1);
          bIsSingleProduct = true;
          setProductData(selectedData);
        }
      }
    } else {
      SearchProductActivity.startActivityFromFragment(getBaseActivity(),
          "for_tag_product",
          getString(R.string.tag_a_product_ucase), OPEN_SELECT_PRODUCT, this);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_activity_submit_photobooth, container, false);
    baseUnbinder = ButterKnife.bind(this, view);
    // The check stops the fragment registering twice when its view is recreated; onEvent depends
    // on this registration.
    if (!Application.getEventBus().isRegistered(this)) {
      Application.getEventBus().register(this);
    }

    // Restored before the cast below, so a recreated fragment uses the saved activity, which must
    // be an ActivitySubmitPhotobooth.
    if (savedInstanceState != null) {
      activity = savedInstanceState.getParcelable("activity");
    }

    ActivitySubmitPhotobooth activity = (ActivitySubmitPhotobooth) this.activity;

    init();

    // Without data no product mode can be chosen, so an error is shown whose button backs out, and
    // the view is returned early.
    if (activity.data == null) {
      ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          getActivity().onBackPressed();
        }
      });

      return view;

    } else if (activity.data.product_pks != null && activity.data.product_pks.size() > 1
        || activity.brandbadge_products != null && activity.brandbadge_products.size() > 1) {
      // Because && binds tighter than ||, this runs when either list has more than one entry; for
      // example, two product_pks with no brandbadge_products land here, and brandbadge_products is
      // used when it qualifies.
      setupView(2);
      bIsMultipleProduct = true;
      if (activity.brandbadge_products != null && activity.brandbadge_products.size() > 1) {
        setupRecyclerView(activity.brandbadge_products);
      } else {
        // One request per key, collected in arrival order; with three keys the list is built when
        // the third success arrives. If any request fails, the count never reaches the total, so
        // the error dialog shows instead.
        final List productListItems = new ArrayList<>();
        Application.showProgressDialog();
        for (String productPK : activity.data.product_pks) {
          ApiClient2.getInstance().getProduct(productPK, new ApiCallback<ProductData>() {
            @Override public void onFailure(RetrofitError error) {
              setupView(0);
              ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  getActivity().onBackPressed();
                }
              });

            }

            @Override public void onSuccess(ProductData productListItem, Response response) {
              productListItems.add(productListItem);
              // all requested products have arrived
              if (productListItems.size() == activity.data.product_pks.size()) {
                Application.dismissProgressDialog();
                setupRecyclerView(productListItems);
              }
            }
          });
        }
      }
    } else if (activity.data.product_pks != null && activity.data.product_pks.size() == 1
        || activity.brandbadge_products != null && activity.brandbadge_products.size() == 1) {
      // Reached when neither list has more than one entry and one has exactly one; a single
      // brandbadge product is used directly, otherwise the one key is fetched.
      setupView(1);
      bIsSingleProduct = true;
      if (activity.brandbadge_products != null && activity.brandbadge_products.size() == 1) {
        ProductListItem productListItem = activity.brandbadge_products.get(0);
        setProductData(productListItem);
      } else {
        Application.showProgressDialog();
        ApiClient2.getInstance().getProduct(activity.data.product_pks.get(0), new ApiCallback<ProductData>() {
          @Override public void onFailure(RetrofitError error) {
            setupView(0);
            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
              }
            });
          }

          @Override public void onSuccess(ProductData productListItem, Response response) {
            Application.dismissProgressDialog();
            setProductData(productListItem);
          }
        });
      }
    } else {
      // No products: both flags are false, so continue starts product search, matching the button
      // text.
      setupView(0);
      bIsSingleProduct = false;
      bIsMultipleProduct = false;
      btn_continue.setText(R.string.go_find_a_product);
    }

    return view;
  }

  /**
   * uploadedFilePath is assigned first because getRequest reads it.
   */
  public void onEvent(ApiEvents.ActivityFileUploaded event) {
    uploadedFilePath = event.filePath;
    Application.showProgressDialog();
    ActivityApi.getInstance().submitActivity(activity, getRequest());
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("activity", activity);
  }

  /**
   * The URI is stored before performClick so that the triggered onContinueClicked sees it and
   * starts the upload.
   */
  @Override public String previewCapturedImage(Uri imageuri) {
    selectedImageUri = imageuri;
    btn_continue.performClick();

    return super.previewCapturedImage(imageuri);
  }
}
