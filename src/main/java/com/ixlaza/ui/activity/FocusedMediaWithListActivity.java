/*
 * Shows a product's media as a paged vertical list in which one pre-selected item is either
 * scrolled to or placed first. onCreate reads that item and the product id, sets up the adapter
 * and an endless-scroll listener, and requests the first page with a null cursor. Each
 * MediaListEvent page goes to onEvent, which, until the item is placed, finds it in the page or
 * fetches its details and inserts it at the top. fillAdapter replaces the list on the first page
 * and appends later pages. nextCursor holds the next page's cursor, and loading stops while it is
 * null.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.ui.adapter.InfMediaAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FocusedMediaWithListActivity extends BaseActivity {

  @BindView(R.id.rv_media)
  RecyclerView rvMedia;
  public static final String INTENT_MEDIA = "preSelectedMedia";
  public static final String INTENT_PRODUCT_ID = "productId";
  private MediaDetail preSelectedMedia;
  /**
   * Null before the first page arrives; a null value from a response also stops onLoadMore from
   * asking for more. It is not saved, so a recreated screen starts from the first page.
   */
  private String nextCursor;
  /**
   * Becomes true once the pre-selected item is in the adapter's data; like nextCursor, it is not
   * saved across recreation.
   */
  private boolean selectedOneAlradyAdded;
  private Long productId;
  private InfMediaAdapter infMediaAdapter;

  /**
   * Uses the old nextCursor to tell the first page (null, so replace) from later pages (append),
   * which is why the field is updated only after that check. An unplaced pre-selected item is
   * inserted at index 0 and focus is forced to 0; a focusedPosition of -1 means no scroll.
   */
  private void fillAdapter(int focusedPosition, List<MediaDetail> list, String nextCursor) {
    if (!selectedOneAlradyAdded) {
      list.add(0, preSelectedMedia);
      selectedOneAlradyAdded = true;
      focusedPosition = 0;
    }

    if (this.nextCursor == null) {
      infMediaAdapter.setItems(list);
    } else {
      infMediaAdapter.addItems(list);
    }

    if (focusedPosition != -1) {
      rvMedia.scrollToPosition(focusedPosition);
    }

    this.nextCursor = nextCursor;
    hideProgressDialog();
  }

  /**
   * Starts the screen for a result with request code 500; putLong unboxes productId, so it must
   * not be null.
   */
  public static void startActivityWithProduct(Activity activity, MediaDetail preSelectedMedia,
      Long productId) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(INTENT_MEDIA, preSelectedMedia);
    bundle.putLong(INTENT_PRODUCT_ID, productId);
    Intent intent = new Intent(activity, FocusedMediaWithListActivity.class);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, 500);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_focused_media_with_list);
    ButterKnife.bind(this);
    setActionBarTitleWithBack(getString(R.string.product_media_ucase));
    Intent intent = getIntent();

    // A fresh start reads the extras, which must exist; after recreation the saved copies are
    // used, and the saved media may be the copy taken from a loaded page.
    if (savedInstanceState == null) {
      preSelectedMedia = intent.getExtras().getParcelable(INTENT_MEDIA);
      productId = intent.getExtras().getLong(INTENT_PRODUCT_ID);
    } else {
      preSelectedMedia = savedInstanceState.getParcelable(INTENT_MEDIA);
      productId = savedInstanceState.getLong(INTENT_PRODUCT_ID);
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    rvMedia.setLayoutManager(linearLayoutManager);
    infMediaAdapter = new InfMediaAdapter(this, new ArrayList<MediaDetail>());
    rvMedia.setAdapter(infMediaAdapter);

    // Further pages are requested only while a cursor is known, and the response comes back
    // through onEvent.
    rvMedia.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (nextCursor != null) {
          ApiClient2.getInstance().loadMediaList(productId, nextCursor);
        }
      }
    });

    showProgressDialog();
    // nextCursor is still null here, so this asks for the first page.
    ApiClient2.getInstance().loadMediaList(productId, nextCursor);
  }

  public void onEvent(ApiEvents.MediaListEvent event) {

    // Once the pre-selected item is placed, each page is simply appended without scrolling.
    if (selectedOneAlradyAdded) {
      fillAdapter(-1, event.data.results, event.data.next);
    } else {

      // Counts earlier items for which Application.shouldShowAuthor returns true and subtracts
      // that count from the match's index; a match at index 5 with 2 such earlier items is focused
      // at position 3.
      int authorVisibilityShiftPush = 0;

      for (MediaDetail item : event.data.results) {
        if (!item.id.equals(preSelectedMedia.id)) {
          if (Application.shouldShowAuthor(item.author)) {
            authorVisibilityShiftPush++;
          }
          continue;
        }

        // The flag is set before fillAdapter so the item is not inserted a second time, and the
        // page's own copy replaces the passed-in media.
        selectedOneAlradyAdded = true;
        int focusedPosition =
            event.data.results.indexOf(item) - authorVisibilityShiftPush;
        preSelectedMedia = item;
        fillAdapter(focusedPosition, event.data.results, event.data.next);
        return;
      }

      // The item is not in this page, so its details are fetched and fillAdapter inserts them at
      // position 0 ahead of the page. On failure only the progress dialog is hidden and the page
      // is not shown.
      ApiClient2.getInstance().getMediaDetail(preSelectedMedia.id,
          new ApiCallback<MediaDetail>() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
              hideProgressDialog();
            }

            @Override
            public void onSuccess(MediaDetail infMediaDetailResponse, Response response) {
              preSelectedMedia = infMediaDetailResponse;
              fillAdapter(0, event.data.results, event.data.next);
            }
          });
    }
  }

  /**
   * Only the media item and the product id are saved; the list itself is loaded again.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(INTENT_MEDIA, preSelectedMedia);
    outState.putLong(INTENT_PRODUCT_ID, productId);
  }
}
