/*
 * Shows the posts for one hashtag in a vertical list, loading them page by page from ApiClient2 as
 * the user scrolls near the bottom. The hashtag comes from the launch intent or from saved state.
 * Load events reply with a total count, a page of results and a cursor for the next page.
 * nextCursor and itemsLoading are shared between the scroll listener and the event handlers, so no
 * new page load starts while one is pending.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.HashtagMediaErrorEvent;
import com.ixlaza.api.ApiEvents.HashtagMediaLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ui.adapter.InfMediaAdapter;

import java.util.ArrayList;

public class PhotoContestHashtagActivity extends BaseActivity
{
  private static final String EXTRA_HASHTAG = "hashtag";
  @BindView(R.id.tv_hashtag_count)
  public TextView hashtagCount;
  private String hashtag;
  private InfMediaAdapter infMediaAdapter;
  private boolean itemsLoading;
  private String nextCursor;
  @BindView(R.id.sv_root_container)
  public NestedScrollView rootScrollContainer;
  @BindView(R.id.rv_container)
  public RecyclerView rvContainer;
  
  private void getMedias()
  {
    showProgressDialog();
    // Every # in the tag is removed before the request; a null cursor asks for the first page.
    ApiClient2.getInstance().loadHashtagMedias(this.hashtag.replace("#", ""), this.nextCursor);
  }
  
  public static void startActivity(Activity activity, String hashtag)
  {
    Intent intent = new Intent(activity, PhotoContestHashtagActivity.class);
    intent.putExtra("hashtag", hashtag);
    activity.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_contest_hashtag);
    ButterKnife.bind(this);
    // A fresh launch reads the tag from the intent and a recreation reads it from the saved
    // bundle; a fresh launch without extras closes the screen.
    if ((savedInstanceState == null) && (getIntent().getExtras() != null)) {
      this.hashtag = getIntent().getExtras().getString("hashtag");
    } else {
      if (savedInstanceState == null)
      {
        finish();
        return;
      }
      this.hashtag = savedInstanceState.getString("hashtag");
    }
    setActionBarTitleWithBack(this.hashtag);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
    this.infMediaAdapter = new InfMediaAdapter(this, new ArrayList());
    this.rvContainer.setLayoutManager(layoutManager);
    // The list lies inside a NestedScrollView, so paging is driven by the outer scroll listener.
    this.rvContainer.setNestedScrollingEnabled(false);
    this.rvContainer.setAdapter(this.infMediaAdapter);
    this.infMediaAdapter.setHomepageFeedAdapter(true);
    this.rootScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
    {
      @Override
      public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
      {
        // load the next page once the bottom of the content is almost reached
        FrameLayout container = PhotoContestHashtagActivity.this.rootScrollContainer;
        // Distance from the visible bottom to the last child's bottom. For example, a child ending
        // at 2000, a height of 800 and a scrollY of 1195 give 5, which is within the 10-pixel
        // threshold.
        int distanceToBottom = container.getChildAt(container.getChildCount() - 1).getBottom() - (PhotoContestHashtagActivity.this.rootScrollContainer.getHeight() + PhotoContestHashtagActivity.this.rootScrollContainer.getScrollY());
        // A null cursor means there is no further page, and the loading flag blocks repeat
        // requests while one is pending.
        if ((distanceToBottom <= 10) && (PhotoContestHashtagActivity.this.nextCursor != null) && (!PhotoContestHashtagActivity.this.itemsLoading))
        {
          PhotoContestHashtagActivity.this.itemsLoading = true;
          PhotoContestHashtagActivity.this.getMedias();
        }
      }
    });
    getMedias();
  }
  
  public void onEvent(HashtagMediaLoadedEvent event)
  {
    hideProgressDialog();
    this.itemsLoading = false;
    if ((event != null) && (event.response != null))
    {
      this.hashtagCount.setText(String.format(getString(R.string.x_amount_of_posts), new Object[] { Integer.valueOf(event.response.total_count) }));
      if (event.response.results != null)
      {
        // The cursor is still null only for the first page, which replaces the items; later pages
        // are appended.
        if (this.nextCursor == null) {
          this.infMediaAdapter.setItems(event.response.results);
        } else {
          this.infMediaAdapter.addItems(event.response.results);
        }
      }
      // The cursor is updated even when results are null, so a missing next value ends paging.
      this.nextCursor = event.response.next;
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("hashtag", this.hashtag);
  }
  
  public void onEvent(HashtagMediaErrorEvent event)
  {
    hideProgressDialog();
    // Clearing the flag lets the next scroll retry with the same cursor.
    this.itemsLoading = false;
    if ((event != null) && (event.error != null) && (!TextUtils.isEmpty(event.error.getMessage()))) {
      showError(event.error.getMessage(), false, null);
    } else {
      showError(getString(R.string.error_on_loading_hashtag_photos), false, null);
    }
  }
}
