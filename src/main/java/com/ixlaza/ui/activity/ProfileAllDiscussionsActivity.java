/*
 * Lists a user's discussions, or the signed-in user's own recent activities, in an
 * endless-scrolling list fed by a cursor-paged API. Each onResume resets the cursor and fetches
 * the first page again. The endless scroll listener calls loadMoreComments for later pages. One
 * shared callback replaces the adapter's contents when the cursor was null and appends otherwise,
 * then stores the next cursor. The loading flag blocks another page request while one is pending.
 * Failures show a dialog whose button leaves the screen.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.recentactivity.RecentActivity;
import com.ixlaza.ui.adapter.RecentActivityAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity class for show all recent activity items
 */

public class ProfileAllDiscussionsActivity extends BaseActivity {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  private RecentActivityAdapter recentActivityAdapter;
  private Long userId;
  /**
   * Starts true so that scrolling before the first response cannot trigger a page load; either
   * callback result clears it.
   */
  private boolean loading = true;
  /**
   * Cursor for the next page. It is null while the first page is requested, which makes the
   * callback replace rather than append.
   */
  private String token;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_all_reviews);
    ButterKnife.bind(this);
    if (savedInstanceState == null) {
      userId = getIntent().getExtras().getLong("userId");

      // If a userName extra is present, the title names that user. Without one, the screen gets
      // the own-discussions title and a search button in the action bar.
      if (getIntent().getExtras().containsKey("userName")) {
        setActionBarTitleWithBack(
            String.format(getString(R.string.discussions_of_a_username), getIntent().getExtras().getString("userName")));
      } else {
        setActionBarTitleWithBack(getString(R.string.my_discussions_ucase));

        WordImageView imageView = new WordImageView(this);
        // The search button is a 30dp square with a 10dp right margin and 5dp padding on every
        // side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        params.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        imageView.setLayoutParams(params);

        imageView.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        // action bar icon drawable
        imageView.setImageResource(2131231485);
        imageView.setColorFilter(ContextCompat.getColor(this,R.color.dark_text));
        imageView.setText(getString(R.string.label_search));
        // Tapping the search button opens SearchQuestionActivity.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(ProfileAllDiscussionsActivity.this,SearchQuestionActivity.class);
            startActivity(intent);
          }
        });
        addRightViewToActionBar(imageView);
      }
    } else {
      userId = savedInstanceState.getLong("userId");
    }
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
      @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

        // The loading check here and the one inside loadMoreComments both stop a second request
        // while one is pending.
        if (!loading) {
          loadMoreComments();
        }
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    recentActivityAdapter = new RecentActivityAdapter(this, new ArrayList<RecentActivity>());
    recyclerView.setAdapter(recentActivityAdapter);
  }

  @Override protected void onResume() {
    super.onResume();
    showShimmeringProgress();
    // The cursor is reset on every resume, so the first response replaces the list instead of
    // adding duplicates to it.
    token = null;
    // When the shown user is the signed-in user, the recent-activities endpoint is used; any other
    // id uses the discussions endpoint for that id.
    if (AppUtils.getUserId(this).equals(userId)) {

      ApiClient.getInstance().getRecentActivities(token, callback);
    } else {
      ApiClient.getInstance().getUserDiscussions(userId, token, callback);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("userId", userId);
  }

  public void loadMoreComments() {

    // A null or empty cursor means there is no further page to ask for.
    if (loading || token == null || token.isEmpty()) {
      return;
    }
    loading = true;
    showEndlessProgress();
    if (AppUtils.getUserId(this).equals(userId)) {

      ApiClient.getInstance().getRecentActivities(token, callback);
    } else {
      ApiClient.getInstance().getUserDiscussions(userId, token, callback);
    }
  }

  retrofit.Callback<RecentActivitiesWithCursor> callback = new ApiCallback<RecentActivitiesWithCursor>() {
    // The same callback serves first-page and later-page requests; the token still holds the
    // cursor that was sent, which tells the two apart.
    @Override public void onSuccess(RecentActivitiesWithCursor recentActivityData, Response response) {
      hideProgressDialog();
      loading = false;
      // A response with no next cursor and no results returns early, leaving both the list and the
      // cursor unchanged.
      if (recentActivityData.next == null && (recentActivityData.results == null || recentActivityData.results.size() == 0)) {
        return;
      }
      if (recentActivityData.results != null) {

        if (token == null) {
          recentActivityAdapter.setRecentActivities(recentActivityData.results);
        } else {

          recentActivityAdapter.addNewRecentActivities(recentActivityData.results);
        }
      }
      // Storing the next cursor is what lets later scrolls fetch the following page; null ends
      // paging.
      token = recentActivityData.next;
    }

    @Override public void onFailure(RetrofitError error) {
      loading = false;
      hideProgressDialog();
      String message = AppUtils.getErrorMessage(error, null);
      if (message != null) {
        // If showing the server message throws, the exception is printed and the generic
        // discussions error is shown instead.
        try {
          showError(message, false, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          showError(getString(R.string.error_on_profile_discussions_get), false, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
        }
      } else {

        showError(getString(R.string.error_on_profile_discussions_get), false, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            onBackPressed();
          }
        });
      }
    }
  };

  @Override protected void scrollToTop() {
    super.scrollToTop();
    // Besides the base behaviour, the discussion list is scrolled back to its first item.
    recyclerView.smoothScrollToPosition(0);
  }
}
