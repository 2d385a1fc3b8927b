/*
 * Shows the media posts of one photo contest as a list that keeps loading pages as the user
 * scrolls. The module id, focused media id and title come from the launching intent, or from the
 * saved state after the activity is recreated. The first page is requested together with the
 * focused media id. Each later page is requested with the cursor from the last ModuleLoadedEvent,
 * and the loading flag keeps only one such request in flight. Pages and failures arrive through
 * the two onEvent methods, and both of them clear loading.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ApiErrorEvent4;
import com.ixlaza.api.ApiEvents.ModuleLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.adapter.InfMediaAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Photo Contest submitted posts screen
 */
public class PhotoContestPostsActivity extends BaseActivity {

	private static final String KEY_MODULE_ID = "moduldeId";

	private static final String KEY_FOCUSED_MEDIA_ID = "focusedMediaId";

	private static final String KEY_CONTEST_TITLE = "contestTitle";
	
	@BindView(R.id.rv_medias) 
	RecyclerView rvMedias;

	private InfMediaAdapter infMediaAdapter;
	
	/**
	 * Read with getLong, so after onCreate it holds a value (0 when the extra is absent) and can
	 * be unboxed safely in onSaveInstanceState.
	 */
	private Long moduldeId;
	
	/**
	 * Cursor for the next page. It is null before the first page arrives and again when the server
	 * reports no further page, and onLoadMore then sends no request.
	 */
	private String nextCursor;
	
	/**
	 * True while a loadMoreContestMedia request is outstanding; it blocks further page requests
	 * until a page arrives or the request fails.
	 */
	private boolean loading;
	
	private EndlessRecyclerViewScrollListener scrollListener;
	
	private Long focusedMediaId;
	
	private String contestTitle;
	
    /**
     * Writes the three values under the same keys that onCreate and onSaveInstanceState read.
     */
    public static void startActivity(Activity activity, Long moduleId, Long focusedMediaId, String title) {
    	
        Intent intent = new Intent(activity, PhotoContestPostsActivity.class);
        intent.putExtra(KEY_MODULE_ID, moduleId);
        intent.putExtra(KEY_CONTEST_TITLE, title);
        intent.putExtra(KEY_FOCUSED_MEDIA_ID, focusedMediaId);
        activity.startActivity(intent);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_contest_posts);
		ButterKnife.bind(this);
        if (null == savedInstanceState) {
            moduldeId = getIntent().getExtras().getLong(KEY_MODULE_ID);
            focusedMediaId = getIntent().getExtras().getLong(KEY_FOCUSED_MEDIA_ID);
            contestTitle = getIntent().getExtras().getString(KEY_CONTEST_TITLE);
        } else {
        	
        	moduldeId = savedInstanceState.getLong(KEY_MODULE_ID);
        	focusedMediaId = savedInstanceState.getLong(KEY_FOCUSED_MEDIA_ID);
        	contestTitle = savedInstanceState.getString(KEY_CONTEST_TITLE);
        }
        
        setActionBarTitleWithBack(contestTitle);
        
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setInitialPrefetchItemCount(3);

		rvMedias.setLayoutManager(linearLayoutManager);
		infMediaAdapter = new InfMediaAdapter(this, new ArrayList<MediaDetail>(), moduldeId);
        rvMedias.setAdapter(infMediaAdapter);
		// First page: nextCursor is still null here, and only this request carries focusedMediaId.
		ApiClient2.getInstance().loadPhotoContestItems(moduldeId, nextCursor, focusedMediaId);
		
        rvMedias.addOnScrollListener(scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
            	
            	if(!loading && nextCursor != null) {
            		
            		// Set before the request so that further scroll callbacks are ignored until
            		// handleContestItems or the error handler clears it.
            		loading = true;
        			showEndlessProgress();
            		ApiClient2.getInstance().requestModuleItems(moduldeId, nextCursor);
            	}
            }
        });
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_MODULE_ID, moduldeId);
        outState.putLong(KEY_FOCUSED_MEDIA_ID, focusedMediaId);
        outState.putString(KEY_CONTEST_TITLE, contestTitle);
    }	
	
    public void onEvent(ModuleLoadedEvent event) {

		hideProgressDialog();
		handleContestItems(event.data.results);
		// Updated only after handleContestItems, which decides between replace and append from the
		// old value. For example, the first event sees null and replaces the list, then the cursor
		// becomes c1; the next event sees c1 and appends.
		nextCursor = event.data.next;
    }
    
	private void handleContestItems(List<ModuleItem> mediaList) {
		
		loading = false;
		
		List<MediaDetail> medias = new ArrayList<>();
		
		for(ModuleItem moduleItem : mediaList) {
			
			// Every result is cast to MediaModuleItem, so any other ModuleItem subtype throws
			// ClassCastException.
			MediaModuleItem item = (MediaModuleItem) moduleItem;
			medias.add(item.item);
		}
		
		// No cursor yet means this is the first page
		if(nextCursor == null) {
			
			infMediaAdapter.setItems(medias);
		} else {
			
			infMediaAdapter.addItems(medias);
		}
	}
	
	public void onEvent(ApiErrorEvent4 event) {
		
		loading = false;
		// The listener waits for the failed page too, so it is re-armed for the next scroll.
		scrollListener.resetState();
		hideProgressDialog();
		// Falls back to a generic string resource when the event, its data or its message is null
		// or empty.
		if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
			
			showError(event.data.getMessage(), false, null);
		} else {
			
			showError(getResources().getString(R.string.settings_fail_error), false, null);
		}
	}

}
