/*
 * Shows one product's image, name and brand above a six-column grid of its colour swatches, which
 * it loads page by page from a cursor-based API and receives through the onEvent handlers.
 * onCreate reads the product fields from the saved state or the launching intent, builds the grid
 * and a scroll listener, and asks for the first page with a null cursor. Each page event either
 * replaces or extends the adapter's items and stores the next cursor. More pages are then
 * requested automatically while fewer than 60 swatches are shown, or when the user scrolls near
 * the bottom. The swatchesLoading flag is shared by the scroll listener and the handlers so that
 * scrolling does not start a request while one they sent is pending.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.product.VarietyListWithCursor;
import com.ixlaza.ui.adapter.SwatchesAdapter;

import java.util.ArrayList;

public class ProductSwatchesActivity extends BaseActivity {

  /**
   * These keys name both the intent extras written by startActivity and the saved-state entries,
   * so onCreate reads either source with the same names.
   */
  private static final String INTENT_KEY_PRODUCT_ID = "product_id";
  private static final String INTENT_KEY_PRODUCT_NAME = "product_name";
  private static final String INTENT_KEY_BRAND_NAME = "brand_name";
  private static final String INTENT_KEY_PRODUCT_IMAGE = "product_image";
  private static final String INTENT_KEY_VARIETY_COUNT = "variety_count";
  @BindView(R.id.sv_root_scroll_container)
  NestedScrollView rootScrollContainer;
  @BindView(R.id.iv_product_image)
  ImageView ivProductImage;
  @BindView(R.id.tv_product_name)
  TextView tvProductName;
  @BindView(R.id.tv_product_brand)
  TextView tvProductBrand;
  @BindView(R.id.tv_swatches_header)
  TextView tvSwatchesHeader;
  @BindView(R.id.rv_swatches)
  RecyclerView rvSwatches;
  /**
   * Set when a page request is sent and cleared when its page event arrives. The scroll listener
   * checks it so that it does not send a duplicate request.
   */
  private boolean swatchesLoading = false;
  private SwatchesAdapter swatchesAdapter;
  private String productName;
  private String brandName;
  private String productImage;
  /**
   * Cursor for the next page. It is null before the first page arrives and after the last page, so
   * it decides both replace-versus-append and whether more pages can be asked for.
   */
  private String nextCursor;
  private Long productId;
  private int varietyCount;

  /**
   * productId is unboxed by putLong, so a null id throws NullPointerException here.
   */
  public static void startActivity(Context context, Long productId, String productName, String brandName, String productImage, int varietyCount) {

    Bundle bundle = new Bundle();
    bundle.putString(INTENT_KEY_PRODUCT_NAME, productName);
    bundle.putString(INTENT_KEY_BRAND_NAME, brandName);
    bundle.putString(INTENT_KEY_PRODUCT_IMAGE, productImage);
    bundle.putLong(INTENT_KEY_PRODUCT_ID, productId);
    bundle.putInt(INTENT_KEY_VARIETY_COUNT, varietyCount);
    Intent i = new Intent(context, ProductSwatchesActivity.class);
    i.putExtras(bundle);
    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_swatches);
    ButterKnife.bind(this);
    // After recreation the saved state is used in place of the intent extras.
    if (savedInstanceState != null) {
      productName = savedInstanceState.getString(INTENT_KEY_PRODUCT_NAME);
      brandName = savedInstanceState.getString(INTENT_KEY_BRAND_NAME);
      productImage = savedInstanceState.getString(INTENT_KEY_PRODUCT_IMAGE);
      productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
      varietyCount = savedInstanceState.getInt(INTENT_KEY_VARIETY_COUNT);
    } else {
      // getExtras returns null when the intent carries no extras, and the reads below would then
      // throw; startActivity always supplies them.
      Bundle bundle = getIntent().getExtras();
      productName = bundle.getString(INTENT_KEY_PRODUCT_NAME);
      brandName = bundle.getString(INTENT_KEY_BRAND_NAME);
      productImage = bundle.getString(INTENT_KEY_PRODUCT_IMAGE);
      productId = bundle.getLong(INTENT_KEY_PRODUCT_ID);
      varietyCount = bundle.getInt(INTENT_KEY_VARIETY_COUNT);
    }
    if (!TextUtils.isEmpty(productName)) {
      setActionBarTitleWithBack(productName);
      tvProductName.setText(productName);
    }
    if (!TextUtils.isEmpty(brandName)) {
      tvProductBrand.setText(brandName);
    }
    if (!TextUtils.isEmpty(productImage)) {
      ImageLoader.with(this).load(productImage).fitCenter().skipMemoryCache(true).into(ivProductImage);
    }
    tvSwatchesHeader.setText(String.format(getString(R.string.x_amount_of_variety), varietyCount));
    // The grid has six columns and scrolls vertically in normal order.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this,6,GridLayoutManager.VERTICAL, false);
    rvSwatches.setLayoutManager(gridLayoutManager);
    // Nested scrolling is off, so the outer NestedScrollView does all the scrolling. This is why
    // paging watches the outer view's position rather than the RecyclerView's.
    rvSwatches.setNestedScrollingEnabled(false);
    rvSwatches.setHasFixedSize(true);
    swatchesAdapter = new SwatchesAdapter(this, new ArrayList<Variety>(), new SwatchesAdapter.SwatchClickListener() {
      @Override public void onSwatchClick(Variety variety) {
        // Clicking a swatch swaps the main image for that swatch's image and puts the swatch's
        // name into the header next to the variety count.
        ImageLoader.with(ProductSwatchesActivity.this).load(variety.image).fitCenter().skipMemoryCache(true).into(ivProductImage);
        tvSwatchesHeader.setText(String.format(getString(R.string.count_variety_colorname),varietyCount, variety.swatch_name));
      }
    }, true);
    rvSwatches.setAdapter(swatchesAdapter);

    rootScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The scroll view's last child is treated as the content whose bottom edge is measured.
        View contentView = rootScrollContainer.getChildAt(rootScrollContainer.getChildCount() - 1);

        // This is the distance in pixels from the bottom of the visible area to the bottom of the
        // content. For example, a content bottom of 2000, a view height of 800 and a scrollY of
        // 1195 give 5, which is within the 10-pixel threshold and triggers a load.
        int diff = (contentView.getBottom() - (rootScrollContainer.getHeight() + rootScrollContainer.getScrollY()));

        if (diff <= 10) {
          // A null cursor means either that no page has arrived yet or that the last page was
          // reached, so nothing is requested.
          if (nextCursor != null && !swatchesLoading) {
            swatchesLoading = true;
            ApiClient2.getInstance().getProductVarieties(productId, nextCursor);
          }
        }
      }
    });
    // First request: nextCursor is still null here, so the API is asked for the first page.
    ApiClient2.getInstance().getProductVarieties(productId, nextCursor);
  }

  public void onEvent(ApiEvents.SwatchLoadingEvent event) {

    // The loading event only raises the progress dialog; the page or finish events hide it.
    showProgressDialog();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {

    outState.putString(INTENT_KEY_PRODUCT_NAME, productName);
    outState.putString(INTENT_KEY_BRAND_NAME, brandName);
    outState.putString(INTENT_KEY_PRODUCT_IMAGE, productImage);
    // putLong unboxes productId, so the id must be set by this point.
    outState.putLong(INTENT_KEY_PRODUCT_ID, productId);
    outState.putInt(INTENT_KEY_VARIETY_COUNT, varietyCount);
    super.onSaveInstanceState(outState);
  }

  public void onEvent(ApiEvents.VarietyPageLoadedEvent event) {
    swatchesLoading = false;
    hideProgressDialog();
    // A page event with null data leaves the items and the cursor as they were.
    if (event.data != null) {
      // This check must run before nextCursor is overwritten below. A null cursor means the page
      // is the first one and replaces the items; otherwise the page is appended.
      if (nextCursor == null) {
        swatchesAdapter.setDetailItems(event.data.results);
      } else {
        swatchesAdapter.addDetailItems(event.data.results);
      }
      nextCursor = event.data.next;
    }
    // keep requesting pages until at least 60 swatches are shown
    if (swatchesAdapter.getItemCount() < 60 && nextCursor != null) {
      // With pages of 25, for example, this sends two more requests: at 25 and 50 items it
      // continues, and at 75 it stops; it also stops as soon as the server returns no next cursor.
      swatchesLoading = true;
      ApiClient2.getInstance().getProductVarieties(productId, nextCursor);
    }
  }

  public void onEvent(ApiEvents.SwatchLoadFinishedEvent event) {
    // The progress dialog is hidden before any error dialog is shown.
    hideProgressDialog();
    // This event also follows each loaded page (without data); the page event keeps the flag then,
    // set while the next page it asked for loads.
    if (event != null && event.data != null) {
      swatchesLoading = false;
    }
    // A non-empty server message is shown as it is and the method returns early; any other case,
    // including a null event or null data, falls through to the generic error text.
    if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
      showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      return;
    }

    showError(getString(R.string.error_on_variety_list), false, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
  }
}
