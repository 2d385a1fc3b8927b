/*
 * Shows a user's media as a three-column grid that grows one cursor page at a time. onCreate takes
 * the user from the extras or saved state and loads the first page through callback. A scroll
 * listener then asks for further pages with nextCursor, and photosLoading stops requests from
 * overlapping. callback replaces the adapter's items while nextCursor is still null, appends them
 * otherwise, and then stores the server's next cursor. Refresh events and a cancelled return from
 * request 301 reset the cursor and raise pageRequestGeneration, so pageCallback drops scroll pages
 * that were requested before the reset.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileMediasActivity extends BaseActivity {

	public static String TAG_USER_ID = "user";

	@BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    private AccountUser mUser;
	/**
	 * null both before the first page arrives and after a page whose next is null; in both cases
	 * scrolling requests nothing.
	 */
	private String nextCursor;
	/**
	 * Set only by scroll loads and cleared by callback on success or failure.
	 */
	private boolean photosLoading = false;
	/**
	 * Raised on every reset; pageCallback captures it when a request is made.
	 */
	private int pageRequestGeneration = 0;
	private MediaThumbsGridAdapter memberPhotosPreviewAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_profile_uploaded_photos);
		ButterKnife.bind(this);
		
		if (savedInstanceState == null) {
			mUser = (AccountUser) getIntent().getExtras().getParcelable(TAG_USER_ID);
		} else {
			mUser = savedInstanceState.getParcelable(TAG_USER_ID);
		}
		// Without a user there is no id to load media for, so the screen closes.
		if (mUser == null) {
			finish();
			return;
		}
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
	    rvPhotos.setLayoutManager(gridLayoutManager);

	    memberPhotosPreviewAdapter = new MediaThumbsGridAdapter(this, new ArrayList<>(), false, null);
	    rvPhotos.setAdapter(memberPhotosPreviewAdapter);
	    EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
             @Override
             public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            	 // For example, after a page whose next is "abc", scrolling loads the page for
            	 // "abc", and scroll events are ignored until that response arrives.
            	 if (nextCursor != null && !photosLoading) {
         			photosLoading = true;
         			showEndlessProgress();
         			ApiClient.getInstance().getUserMedia(mUser.id, nextCursor, pageCallback());
         		} 
             }
         };
         endlessScrollListener.setVisibleThreshold(30);
	    rvPhotos.addOnScrollListener(endlessScrollListener);
	   
	    if (mUser != null && !TextUtils.isEmpty(mUser.first_name)) {
			setActionBarTitleWithBack(String.format(getString(R.string.images_of_a_user), mUser.first_name));
		} else {
			setActionBarTitleWithBack(getString(R.string.all_images_ucap));
		}
	    
	    showProgressDialog();
		// nextCursor is still null here, so onSuccess replaces the grid contents instead of
		// appending.
		ApiClient.getInstance().getUserMedia(mUser.id, nextCursor, callback);
	}
	
	public void onEvent(ApiEvents.ProgressEvent event) {
		showProgressDialog();
	}
	
	@Override
	protected void scrollToTop() {
		super.scrollToTop();
		rvPhotos.smoothScrollToPosition(0);
	}

	/**
	 * Handles the first page and the reloads directly, and scroll pages through pageCallback. A
	 * failure clears photosLoading so that scrolling can retry. It shows the server's ApiError
	 * message when the body parses, a fixed text if parsing throws, and the transport error's
	 * message when there is no response.
	 */
	Callback<MediaListWithCursor> callback = new ApiCallback<MediaListWithCursor>() {
		
		@Override
		public void onFailure(RetrofitError error) {
			hideProgressDialog();
			photosLoading = false;
			if(error.getResponse() != null){
				try{
					ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);
					Toast.makeText(ProfileMediasActivity.this, apiError.getMessage(), Toast.LENGTH_LONG).show();
				} catch(Exception e){
					Toast.makeText(ProfileMediasActivity.this, "There was a problem loading Photos information...", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ProfileMediasActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(MediaListWithCursor list, Response response) {
			photosLoading = false;
			hideProgressDialog();
			if (list != null) {
				// This check must run before nextCursor is overwritten below, because the old
				// value decides between replacing and appending.
				if (nextCursor == null) {
					memberPhotosPreviewAdapter.setMediaItems(list.results);
				} else {
					memberPhotosPreviewAdapter.addMediaItems(list.results);
				}					
				nextCursor = list.next;
			}
		}
	};

	/**
	 * For example, a page requested at generation 0 that answers after a refresh has raised the
	 * count to 1 is discarded. The dropped response does not clear photosLoading; the reload's own
	 * response does that through callback.
	 */
	private Callback<MediaListWithCursor> pageCallback() {
		final int generation = pageRequestGeneration;
		return new Callback<MediaListWithCursor>() {
			@Override
			public void success(MediaListWithCursor list, Response response) {
				if (generation == pageRequestGeneration) {
					callback.success(list, response);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (generation == pageRequestGeneration) {
					callback.failure(error);
				}
			}
		};
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Reload the photos from the first page when the photo screen returns cancelled
    	if (requestCode == 301 && resultCode == Activity.RESULT_CANCELED) {
    		// Resets the paging and invalidates scroll pages still in flight; this reload goes
    		// straight to callback, so the generation check never filters it.
    		nextCursor = null;
    		pageRequestGeneration++;
			ApiClient.getInstance().getUserMedia(mUser.id, nextCursor, callback);
    	}
    }
	
	/**
	 * The progress is hidden even when the event has no data; a reload with data starts again from
	 * the first page and replaces the grid.
	 */
	public void onEvent(ApiEvents.MediasRefreshEvent event) {
		hideProgressDialog();
		if (event != null && event.data != null) {
			nextCursor = null;
			pageRequestGeneration++;
			ApiClient.getInstance().getUserMedia(mUser.id, nextCursor, callback);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the user is saved; the cursor and items are not, so a recreated screen loads again
		// from the first page.
		outState.putParcelable(TAG_USER_ID, mUser);
	}
	
}
