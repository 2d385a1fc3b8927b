/*
 * Lets the user choose which categories feed their homepage. onCreate requests the saved filters.
 * The loaded event fills the selected group and the recommended group, and the categories event
 * adds one section per parent category. Tapping a chip moves it between the selected group and the
 * group it came from, and each move sends the whole selected list to the server. The handlers
 * share two collections: the map of where each selected chip came from, and the set of ids already
 * placed. The categories handler drops only ids the loaded event put in that set, so it depends on
 * that event arriving first.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiEventRegistry;
import com.ixlaza.model.account.MyHomepageFiltersRequest;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.fragment.FeedFiltersInfoDialogFragment;
import com.ixlaza.ui.view.QuestionTopicLayout;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountSettingsFeedFiltersActivity extends BaseActivity {
	/**
	 * These view fields are filled by ButterKnife.bind in onCreate and are null before it runs.
	 */
	QuestionTopicLayout tlSelectedFilters;
	TextView tvSelectedsEmpty;
	QuestionTopicLayout tlRecommendedFilters;
	TextView tvRecommendsEmpty;
	LinearLayout llMyRoot;
	
	// Group each selected category was taken from, so it can be put back there when deselected
	private Map<Long, QuestionTopicLayout> categoryIdFilterMap = new HashMap<>();
	/**
	 * Ids placed by the loaded event, in either group. The set is used to keep those categories
	 * out of the recommended group and the category sections. Moving a chip later never removes
	 * its id.
	 */
	private Set<Long> alreadySelectedOrRecommended = new HashSet<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings_feedfilters);
		// Must follow setContentView, because binding looks the views up in the window's content.
		ButterKnife.bind(this);
		setActionBarTitleWithBack("My Homepage");
		// The loaded and error handlers hide this progress indicator.
		showShimmeringProgress();
		ApiClient.getInstance().loadHomepageFilters();
		// These hierarchy listeners keep each group's empty label in step as chips move in and
		// out.
		tlRecommendedFilters.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				tvRecommendsEmpty.setVisibility(View.GONE);
				tlRecommendedFilters.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onChildViewRemoved(View parent, View child) {
				if (tlRecommendedFilters.getChildCount() == 0) {
					tvRecommendsEmpty.setVisibility(View.VISIBLE);
				} else {
					tvRecommendsEmpty.setVisibility(View.GONE);
				}
			}
		});
		
		tlSelectedFilters.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				tvSelectedsEmpty.setVisibility(View.GONE);
				tlSelectedFilters.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onChildViewRemoved(View parent, View child) {
				if (tlSelectedFilters.getChildCount() == 0) {
					tvSelectedsEmpty.setVisibility(View.VISIBLE);
				} else {
					tvSelectedsEmpty.setVisibility(View.GONE);
				}
			}
		});
		
		// The info icon in the action bar opens a dialog that explains the filters.
		WordImageView ivInfo = new WordImageView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
		lp.setMargins(0, 0, AppUtils.dpToPx(10), 0);
		ivInfo.setLayoutParams(lp);
		ivInfo.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
		ivInfo.setImageResource(R.drawable.info);
		ivInfo.setText(getString(R.string.label_info));
		ivInfo.setColorFilter(ContextCompat.getColor(AccountSettingsFeedFiltersActivity.this, R.color.dark_text));
		ivInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FeedFiltersInfoDialogFragment fragment = new FeedFiltersInfoDialogFragment();
				fragment.show(getSupportFragmentManager(), "snap_tooltip");
			}
		});
		addRightViewToActionBar(ivInfo);
	}
	
	/**
	 * Builds a gray chip for an unselected category and adds it to the given group. The category
	 * rides in the view tag, so the click handler reads it back from the view.
	 */
	private void addCategoryToFilterGroup(final CategoryListItem categoryListItem, final QuestionTopicLayout categoryParentLayout){
		
		final TextView tvCategoryItem = new TextView(new ContextThemeWrapper(this, R.style.SectionClickable), null, 0);
		tvCategoryItem.setText(categoryListItem.name);
		tvCategoryItem.setTag(categoryListItem);
		tvCategoryItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, AppUtils.dpToPx(36));
		mlp.rightMargin = AppUtils.dpToPx(15);
		mlp.topMargin = AppUtils.dpToPx(15);
		tvCategoryItem.setBackgroundResource(R.drawable.rounded_white_gray_border);
		tvCategoryItem.setTextColor(getResources().getColor(R.color.inf_black));
		tvCategoryItem.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
		tvCategoryItem.setGravity(Gravity.CENTER);
		tvCategoryItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selected group is capped at 10 chips; with 10 already there, the tap is
				// refused.
				if (tlSelectedFilters.getChildCount() >= 10) {
					ToastUtils.show(AccountSettingsFeedFiltersActivity.this, "Max number of selected filters reached.");
				} else {
					CategoryListItem categoryListItem = (CategoryListItem) view.getTag();
					// The parent must be recorded before removeView, because the view has no
					// parent after removal; deselecting uses this entry to return the chip to the
					// same group.
					categoryIdFilterMap.put(categoryListItem.id, (QuestionTopicLayout) view.getParent());
					ViewGroup parent = (ViewGroup) view.getParent();
					parent.removeView(view);
					// The chip is rebuilt as a blue selected chip and not moved, so it gets the
					// selected chip's click behavior.
					addCategoryToMyFilters(categoryListItem);
					postMySelecteds();
				}
			}
		});
		categoryParentLayout.addView(tvCategoryItem, mlp);
	}
	
	/**
	 * Builds a blue chip in the selected group. Tapping it sends it back to an unselected group,
	 * but no fewer than 3 selected chips may remain.
	 */
	private void addCategoryToMyFilters(final CategoryListItem category) {
		final TextView tvCategoryItem = new TextView(new ContextThemeWrapper(this, R.style.SectionClickable), null, 0);
		tvCategoryItem.setText(category.name);
		tvCategoryItem.setTag(category);
		tvCategoryItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, AppUtils.dpToPx(36));
		mlp.rightMargin = AppUtils.dpToPx(15);
		mlp.topMargin = AppUtils.dpToPx(15);
		tvCategoryItem.setBackgroundResource(R.drawable.rounded_white_blue_border);
		tvCategoryItem.setTextColor(getResources().getColor(R.color.chip_blue));
		tvCategoryItem.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
		tvCategoryItem.setGravity(Gravity.CENTER);
		tvCategoryItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With 3 chips the tap is refused; with 4, one is removed and 3 remain.
				if (tlSelectedFilters.getChildCount() <= 3) {
					ToastUtils.show(AccountSettingsFeedFiltersActivity.this, "You have to select at least 3 filter.");
				} else {
					CategoryListItem categoryListItem = (CategoryListItem) view.getTag();
					// Chips loaded as already selected have no map entry, so they go to the
					// recommended group.
					if (categoryIdFilterMap.containsKey(categoryListItem.id)) {
						addCategoryToFilterGroup(categoryListItem, categoryIdFilterMap.get(categoryListItem.id));
						categoryIdFilterMap.remove(categoryListItem.id);
					} else {
						addCategoryToFilterGroup(categoryListItem, tlRecommendedFilters);
					}
					tlSelectedFilters.removeView(view);
					// Runs after removal, so the request leaves out the removed chip.
					postMySelecteds();
				}
			}
		});
		tlSelectedFilters.addView(tvCategoryItem, mlp);
	}

	/**
	 * Inflates a section with the parent's name as its header and one chip per subcategory. The
	 * caller checks that published_subcategories is not null.
	 */
	private void generateParentCategorySection(CategoryListItem category) {
		View uiRoot = LayoutInflater.from(AccountSettingsFeedFiltersActivity.this).inflate(R.layout.item_homepage_filter_setting, null);
		LinearLayout llRoot = (LinearLayout) uiRoot;
		TextView tvLabel = llRoot.findViewById(R.id.tv_filter_header);
		tvLabel.setText(category.name);
		QuestionTopicLayout tlFilters = llRoot.findViewById(R.id.tl_filters);
		for (CategoryListItem sub : category.published_subcategories) {
			addCategoryToFilterGroup(sub, tlFilters);
		}
		llMyRoot.addView(uiRoot);
	}

	/**
	 * Sends the full selected list in the order of the chips, read from their tags, and not a
	 * change list. It also sets the homepage's static updateAll flag.
	 */
	private void postMySelecteds() {
		HomepageActivity.updateAll = true;
		MyHomepageFiltersRequest myRequest = new MyHomepageFiltersRequest();
		for (int i = 0; i < tlSelectedFilters.getChildCount(); i++) {
			View child = tlSelectedFilters.getChildAt(i);
			CategoryListItem categoryListItem = (CategoryListItem) child.getTag();
			myRequest.manually_added.add(categoryListItem.id);
		}
		ApiClient.getInstance().updateMyHomepageFilters(myRequest);
	}
	
	/**
	 * Shows the saved selections, then the recommendations that are not already selected,
	 * recording every id it places.
	 */
	public void onEvent(ApiEvents.HomepageFiltersLoadedEvent event) {
		hideProgressDialog();
		if (event.data != null) {
			// A null or empty list shows the empty label.
			if (event.data.manuallyAdded != null && event.data.manuallyAdded.size() != 0) {
				tvSelectedsEmpty.setVisibility(View.GONE);
				tlSelectedFilters.setVisibility(View.VISIBLE);
				for (CategoryListItem category : event.data.manuallyAdded) {
					alreadySelectedOrRecommended.add(category.id);
					addCategoryToMyFilters(category);
				}
			} else {
				tvSelectedsEmpty.setVisibility(View.VISIBLE);
			}
			if (event.data.recommended != null && event.data.recommended.size() != 0) {
				// Removal uses the iterator, since removing through the list while looping over it
				// throws ConcurrentModificationException. It edits the event's own list.
				for (Iterator<CategoryListItem> iterator = event.data.recommended.iterator(); iterator.hasNext(); ) {
					CategoryListItem f = iterator.next();
					if (alreadySelectedOrRecommended.contains(f.id)) {
						iterator.remove();
					}
				}
				// After filtering, the list can be empty even though it was not before.
				if (event.data.recommended.size() > 0) {
					tvRecommendsEmpty.setVisibility(View.GONE);
					tlRecommendedFilters.setVisibility(View.VISIBLE);
					for (CategoryListItem category : event.data.recommended) {
						alreadySelectedOrRecommended.add(category.id);
						addCategoryToFilterGroup(category, tlRecommendedFilters);
					}
				} else {
					tvRecommendsEmpty.setVisibility(View.VISIBLE);
					tlRecommendedFilters.setVisibility(View.GONE);
				}
			} else {
				tvRecommendsEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Strips subcategories already placed by the loaded event; a parent with none left gets no
	 * section.
	 */
	public void onEvent(ApiEvents.CategoriesEvent event) {
		// event.categories must not be null.
		for (CategoryListItem item : event.categories) {
			List<CategoryListItem> subCategories = item.published_subcategories;
			// Parents without a subcategory list are skipped.
			if (subCategories != null) {
				for (Iterator<CategoryListItem> iterator = subCategories.iterator();
				     iterator.hasNext(); ) {
					CategoryListItem f = iterator.next();
					if (alreadySelectedOrRecommended.contains(f.id)) {
						iterator.remove();
					}
				}
				if (item.published_subcategories.size() > 0) {
					generateParentCategorySection(item);
				}
			}
		}
		// The activity unregisters from the event registry after it handles the first categories
		// event.
		ApiEventRegistry.getInstance().unregister(this);
	}
	
	/**
	 * Uses the error's own message when there is one, otherwise fixed text. In both cases the
	 * dialog button closes the screen.
	 */
	public void onEvent(ApiEvents.HomepageFiltersErrorEvent event) {
		hideProgressDialog();
		if (event != null && event.data != null && event.data.getMessage() != null) {
			showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					finish();
				}
			});
		} else {
			showError("There was a problem when trying to load your homepage filters. Please try again later.", false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					finish();
				}
			});
		}
	}
}
