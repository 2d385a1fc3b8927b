/*
 * Resolves a scanned product code and sends the user onward according to the answer. onCreate
 * reads the code, list id, return flag and scan source from the launching intent or saved state,
 * and onResume starts the scan until a response has arrived. ScanCallback then returns the one
 * matched product to the caller, opens its detail screen, shows a two-column grid of related
 * products, or shows an empty-result fragment. The activity and the callback share the loaded,
 * token, product and moreThanOneMatch fields, and the onEvent methods react to loading and
 * picture-upload events.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.ScanResult;
import com.ixlaza.ui.adapter.ProductsGridAdapter;
import com.ixlaza.ui.fragment.EmptyScanResultFragment;
import com.ixlaza.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductScanResultActivity extends BaseActivity {

  /**
   * Marks a picture-pick result; onActivityResult treats any other successful request code as a
   * signal to close this screen with RESULT_OK.
   */
  public static final int REQUEST_PICTURE = 100;

  @BindView(R.id.rv_products)
  RecyclerView relatedProducts;

  @BindView(R.id.fl_empty_result_container)
  FrameLayout flEmptyResultContainer;

  private String upc;

  private Long listId;

  private Long productId;

  /**
   * Null until the first scan response; it is passed with each scanUpc call and replaced by every
   * non-null result.
   */
  private String token;

  private String scanFrom;

  private boolean returnProduct;

  /**
   * Set after the first response, success or failure, so coming back from another screen or a
   * dialog does not trigger another scan.
   */
  private boolean loaded = false;

  private boolean loading = false;

  /**
   * True when the scan gave no single product; then a cancelled result from a child screen leaves
   * the related list open instead of backing out.
   */
  private boolean moreThanOneMatch;

  private ProductListItem product;

  private void goBack() {
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_PICTURE) {
        if (data != null && data.getData() != null && product != null) {
          uploadProductPicture(data.getData(), product.id);
        }
      } else {
        goBack();
      }
    } else {
      if (!moreThanOneMatch) {
        onBackPressed();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_grid);
    ButterKnife.bind(this);

    // Extras on first launch, the saved bundle after recreation; token, product and loaded are not
    // saved, so a recreated activity scans again in onResume.
    if (savedInstanceState == null) {
      upc = getIntent().getStringExtra("upc");
      // The launching intent has to carry extras here; getLong yields 0 when "listid" is absent.
      listId = getIntent().getExtras().getLong("listid");
      returnProduct = getIntent().getExtras().getBoolean("returnProduct", false);
      scanFrom = getIntent().getExtras().getString("from");
    } else {
      upc = savedInstanceState.getString("upc");
      listId = savedInstanceState.getLong("listid");
      returnProduct = savedInstanceState.getBoolean("returnProduct", false);
      scanFrom = savedInstanceState.getString("from");
    }
    setActionBarTitleWithBack(getResources().getString(R.string.marketplace_scan_result_title));
  }

  public void onEvent(ApiEvents.LoadingStartedEvent startedEvent) {
    showProgressDialog();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!loaded) {
      loading = true;
      showProgressDialog();
      ApiServices.ApiClient2.getInstance().scanUpc(upc, token, new ScanCallback(false));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("upc", upc);
    // putLong takes a primitive, so a null listId is skipped rather than unboxed.
    if (listId != null) {
      outState.putLong("listid", listId);
    }
    outState.putBoolean("returnProduct", returnProduct);
    outState.putString("from", scanFrom);
    super.onSaveInstanceState(outState);
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  /**
   * productId comes only from setProductId, so the detail screen receives null unless that was
   * called before the upload finished.
   */
  public void onEvent(ApiEvents.ProductImageUploadedEvent event) {
    Intent intent = new Intent(this, ProductDetailActivity.class);
    intent.putExtra("productId", productId);
    intent.putExtra("scrollToNewestImage", true);
    startActivity(intent);
    hideProgressDialog();
  }

  public void onEvent(ApiEvents.ImageUploadFailedEvent event) {
    hideProgressDialog();
    // The listener does nothing, so dismissing this dialog leaves the user on the scan screen.
    showError(getString(R.string.error_on_new_product_image_upload), false,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
  }

  public class ScanCallback extends ApiCallback<ScanResult> {

    private boolean addProds = false;

    public ScanCallback(boolean addProds) {
      this.addProds = addProds;
    }

    /**
     * Marks the scan as finished so onResume does not retry; the Retrofit message is shown when
     * present, otherwise a generic string, and dismissing either dialog leaves the screen.
     */
    @Override
    public void onFailure(RetrofitError error) {
      hideProgressDialog();
      loaded = true;
      loading = false;

      if (error != null && error.getMessage() != null) {
        showError(error.getMessage(), false, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            onBackPressed();
          }
        });
      } else {
        showError(getString(R.string.error_on_scan_result), false,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
              }
            });
      }
    }

    @Override
    public void onSuccess(ScanResult scanResult, Response response) {
      hideProgressDialog();
      loading = false;
      loaded = true;

      // A null result only hides the progress dialog and leaves the screen empty.
      if (scanResult != null) {
        token = scanResult.token;
        if (scanResult.data != null) {
          moreThanOneMatch = false;
          product = scanResult.data;
          AnalyticsTracker.trackProductScanned(scanFrom, product.id);
          // With returnProduct the matched product goes back to the caller in the result;
          // otherwise its detail screen opens and this activity finishes, so Back skips the scan
          // screen.
          if (returnProduct) {
            Intent intent = new Intent();
            intent.putExtra("product", product);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("productId", product.id);
            startActivityForResult(intent, 500);
            finish();
          }
        } else {
          moreThanOneMatch = true;
          // A non-empty related list fills a two-column staggered grid; the adapter receives
          // returnProduct so picking an item can follow the same return path.
          if (scanResult.related != null && scanResult.related.size() > 0) {
            StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
            relatedProducts.setLayoutManager(lm);

            ProductsGridAdapter adapter =
                new ProductsGridAdapter(ProductScanResultActivity.this, scanResult.related, true);
            adapter.setReturnProduct(returnProduct);
            relatedProducts.setAdapter(adapter);
          } else {
            // A scan with no match and no related products is recorded with the scanned code
            // before the empty state is shown.
            Map<String, Object> params = new HashMap<>();
            params.put("scanned_not_found_code", upc);
            AnalyticsTracker.trackEvent("Scan Not Found", params);
            flEmptyResultContainer.setVisibility(View.VISIBLE);
            // isDestroyed exists only from API 17, so older devices show the empty container
            // without adding the fragment.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
              return;
            }
            // The response can arrive after the activity is destroyed, and committing a fragment
            // transaction then would fail.
            if (!isDestroyed()) {
              getSupportFragmentManager().beginTransaction()
                  .replace(R.id.fl_empty_result_container, new EmptyScanResultFragment()).commit();
            }
          }
        }
      }
    }
  }
}
