/*
 * Shows a user's product lists, fetching every page by following cursors before anything is
 * displayed, next to a list of recommended topics. onResume starts the page chain; if a chain is
 * still running, it sets restart instead, and the callback then discards its current page and
 * starts again from the first page. Items build up in allItems and reach the adapter only when a
 * page arrives with no next cursor. The topics request is sent on every resume, separately from
 * the chain. An action-bar button opens the list editor, and errors end the chain and show a
 * dialog whose button leaves the screen.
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
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AllListData;
import com.ixlaza.model.account.AllListItem;
import com.ixlaza.model.account.TopicData;
import com.ixlaza.ui.adapter.AllListsAdapter;
import com.ixlaza.ui.adapter.TopicAdapter;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity class for show all lists items
 */

public class ProfileAllListsActivity extends BaseActivity {

  @BindView(R.id.list)
  RecyclerView profileLists;
  @BindView(R.id.recommended_list)
  RecyclerView recommendedLists;
  private AllListsAdapter adapter;
  private TopicAdapter topicAdapter;
  /**
   * Holds the items gathered so far across pages. A new list is created each time the chain starts
   * over.
   */
  private ArrayList<AllListItem> allItems = new ArrayList<AllListItem>();
  /**
   * Cursor of the next page to fetch; null marks a first-page request or the end of the chain.
   */
  private String cursor = null;

  private Long userId;

  /**
   * True while a paginated load is fetching pages.
   */
  private boolean loading = false;
  /**
   * True when the running load must start over from the first page.
   */
  private boolean restart = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_all_lists);
    setActionBarTitleWithBack(getString(R.string.my_lists_cap));
    if (savedInstanceState == null) {
      userId = getIntent().getExtras().getLong("userId");
    } else {
      userId = savedInstanceState.getLong("userId");
    }
    ButterKnife.bind(this);
    // Both lists have nested scrolling off and a fixed size.
    profileLists.setHasFixedSize(true);
    profileLists.setNestedScrollingEnabled(false);
    recommendedLists.setHasFixedSize(true);
    recommendedLists.setNestedScrollingEnabled(false);
    adapter = new AllListsAdapter();
    topicAdapter = new TopicAdapter();
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    profileLists.setLayoutManager(linearLayoutManager);
    profileLists.setAdapter(adapter);

    final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recommendedLists.setLayoutManager(linearLayoutManager2);
    recommendedLists.setAdapter(topicAdapter);

    // The add button is a 30dp square with a 10dp right margin and 5dp padding; tapping it opens
    // UserProductListEditActivity.
    WordImageView imageView = new WordImageView(this);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
    params.setMargins(0, 0, AppUtils.dpToPx(10), 0);
    imageView.setLayoutParams(params);

    imageView.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
    // action bar icon drawable
    imageView.setImageResource(2131231485);
    imageView.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
    imageView.setText(getString(R.string.label_add));
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent intent = new Intent(ProfileAllListsActivity.this, UserProductListEditActivity.class);
        startActivity(intent);
      }
    });
    addRightViewToActionBar(imageView);
  }

  @Override
  protected void onResume() {
    super.onResume();
    showShimmeringProgress();
    // A chain that is still running is not started a second time. The restart flag makes the
    // callback start over when its current page arrives, so only one chain runs at a time.
    if (loading) {
      // A load is still fetching pages; it starts over from the first page when its current page arrives.
      restart = true;
    } else {
      loading = true;
      allItems = new ArrayList<>();
      cursor = null;

      // The signed-in user's lists come from one endpoint; any other user's lists come from the
      // id-based one.
      if (AppUtils.getUserId(this).equals(userId)) {
        ApiClient.getInstance().getUserLists(null, callback);
      } else {
        ApiClient.getInstance().getUserListsById(userId, null, callback);
      }
    }
    // Topics are requested on every resume, whether or not the list chain was started or
    // restarted.
    ApiClient.getInstance().getTopics(callback_topics);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("userId", userId);
  }

  retrofit.Callback<ArrayList<TopicData>> callback_topics = new ApiCallback<ArrayList<TopicData>>() {
    @Override
    public void onSuccess(ArrayList<TopicData> topics, Response response) {

      // A null or empty topic list leaves the recommended adapter as it was.
      if (topics == null || topics.size() == 0) {
        return;
      }
      topicAdapter.setAllItems(topics);
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
  };
  retrofit.Callback<AllListData> callback = new ApiCallback<AllListData>() {

    @Override
    public void onSuccess(AllListData all_items_response, Response response) {

      // A restart throws away this page and asks again for the first page. loading stays true
      // because the chain continues.
      if (restart) {
        restart = false;
        allItems = new ArrayList<>();
        cursor = null;
        if (AppUtils.getUserId(ProfileAllListsActivity.this).equals(userId)) {
          ApiClient.getInstance().getUserLists(null, callback);
        } else {
          ApiClient.getInstance().getUserListsById(userId, null, callback);
        }
        return;
      }

      // A null response or null results end the chain without updating the adapter.
      if (all_items_response == null || all_items_response.results == null) {
        loading = false;
        hideProgressDialog();

        return;
      }
      // For example, a first page of 2 items with next set to c2 leaves 2 items and requests c2.
      // If that page brings 3 items with no next cursor, the adapter receives all 5.
      cursor = all_items_response.next;
      allItems.addAll(all_items_response.results);

      if (cursor != null) {

        if (AppUtils.getUserId(ProfileAllListsActivity.this).equals(userId)) {
          ApiClient.getInstance().getUserLists(cursor, callback);
        } else {
          ApiClient.getInstance().getUserListsById(userId, cursor, callback);
        }
      } else {
        // The chain ends here; only at this point does the adapter receive the gathered items.
        loading = false;
        adapter.setAllItems(allItems);

        hideProgressDialog();
      }
    }

    @Override
    public void onFailure(RetrofitError error) {
      // Both flags are cleared so that the next onResume starts a fresh chain.
      loading = false;
      restart = false;
      hideProgressDialog();
      // When the server answered, its body is read as an ApiError for the message.
      if (error.getResponse() != null) {
        try {
          ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
          showError(apiError.getMessage(), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
        } catch (Exception e) {
          // an unreadable error body shows the error's own message
          showError(error.getMessage(), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
        }
      } else {
        // Without a response, the error's own message is wrapped in an ApiError and shown.
        ApiError apiError = new ApiError();
        apiError.message = error.getMessage();
        showError(apiError.getMessage(), false, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onBackPressed();
          }
        });
      }
    }
  };

  @Override
  protected void scrollToTop() {
    super.scrollToTop();
    // Besides the base behaviour, the product lists are scrolled back to their first item.
    profileLists.smoothScrollToPosition(0);
  }
}
