/*
 * Shows product results in a list or a two-column grid, for search text, for one category, or for
 * a brand (with an optional category) preset as filters. In search mode refreshSearch sends
 * asynchronous Algolia requests: one-hit brand and category lookups that set the highlighted
 * header items, then a filtered, paged product query. The product hits trigger a batch of
 * per-product review snippet queries, and only after that do handleSearchResults and
 * addNewProducts show the page. In category mode the API client fetches cursor-paged pages that
 * arrive through the event-bus onEvent methods. pageNumber, nextCursor, resultCount and the
 * adapter are shared by both paths, and a new filter set runs resetItems before searching so that
 * paging restarts at page 0 with a fresh adapter.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.facebook.appevents.AppEventsConstants;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.algolia.brand.AlgoliaBrandResponse;
import com.ixlaza.model.algolia.category.AlgoliaCategoryResponse;
import com.ixlaza.model.algolia.product.AlgoliaProduct;
import com.ixlaza.model.algolia.product.AlgoliaProductResponse;
import com.ixlaza.model.algolia.review.AlgoliaReview;
import com.ixlaza.model.algolia.review.AlgoliaReviewResponse;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.model.marketplace.search.SubFilterObject;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchActivity;
import com.ixlaza.ui.adapter.ProductsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductResultFragment extends SearchResultBaseFragment {
	/**
	 * Holds the shown products. It is null until the first page arrives and again after
	 * resetItems, and that null is how the code tells whether a new adapter must be built.
	 */
	private ProductsGridAdapter gridAdapter;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Brand preset by the brand factory. When it is set, a search may run with empty text, and the
	 * brand filter alone does not show the filter dot.
	 */
	private String brandName;
	/**
	 * Category preset by the brand factory; it becomes the selected category filter and is also
	 * passed along with each subcategory product request.
	 */
	private String categoryName;

	/**
	 * Set by the brand lookup in refreshSearch when the top hit's name is fully highlighted. It is
	 * cleared when the hit isn't fully highlighted or there is no response, and left unchanged
	 * when there are no hits. The adapter and the grid span lookup read it.
	 */
	private Brand highlightedBrand;
	/**
	 * Set and cleared by the category lookup by the same rules as highlightedBrand.
	 */
	private CategoryListItem highlightedCategory;
	/**
	 * queryID of the latest product response, which handleSearchResults hands to the adapter
	 * together with lastIndexName.
	 */
	private String lastAlgoliaQueryId;
	/**
	 * Index the last product query ran against: "prod_" plus the chosen sort value, or the default
	 * product index.
	 */
	private String lastIndexName;
	/**
	 * Set once an empty first category page has triggered the subcategory fetch. It stops that
	 * fetch from repeating and makes later subcategory pages append instead of replace.
	 */
	private boolean subcategoriesRequested;

	/**
	 * Creates the adapter on first use. In grid mode an empty grid adapter is made first, so the
	 * products go through the setData/addData branch. Otherwise a linear layout with a load-more
	 * listener is set and the adapter starts with these products. On the search path pageNumber
	 * has already been incremented by the time this runs, so existing adapters are appended to.
	 * Only the category path's first page (no cursor yet, page 0, no subcategories requested)
	 * replaces the data.
	 */
	private void addNewProducts(List<ProductListItem> newProducts) {
		// Products that arrive while no view is bound are not kept anywhere.
		if (resultsRecycler != null) {
			if (gridAdapter == null && gridModeActive) {
				gridAdapter = new ProductsGridAdapter(baseActivity, new ArrayList<>(), true, true);
				resultsRecycler.setAdapter(gridAdapter);
			}

			if (gridAdapter == null) {
				layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
				setLoadMoreListener(getScrollListener(layoutManager));
				resultsRecycler.setLayoutManager(layoutManager);

				gridAdapter = new ProductsGridAdapter(baseActivity, newProducts, true, false);
				resultsRecycler.setAdapter(gridAdapter);
			} else {
				if (nextCursor == null && pageNumber == 0 && !subcategoriesRequested) {
					gridAdapter.setData((ArrayList) newProducts);
				} else {
					gridAdapter.addData((ArrayList) newProducts);
				}
			}
			// Highlights are applied again after every page, so the header follows the latest
			// brand and category lookups.
			gridAdapter.setHighlightedItems(highlightedBrand, highlightedCategory);
		}
	}

	/**
	 * Skips one call while fakeScroll is set and clears the flag. Otherwise it asks for more only
	 * while a category cursor remains or fewer products are shown than the last hit count.
	 * Example: resultCount 45 with 40 shown calls refreshSearch(null) for the next page; with 45
	 * shown it does nothing.
	 */
	private EndlessRecyclerViewScrollListener getScrollListener(final RecyclerView.LayoutManager layoutManager) {
		return new EndlessRecyclerViewScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				if (fakeScroll) {
					fakeScroll = false;
					return;
				}

				if (nextCursor != null || (resultCount != null && gridAdapter != null && gridAdapter.getData().size() < resultCount)) {
					Application.showEndlessProgress();

					refreshSearch(null);
				}
			}
		};
	}

	/**
	 * Called from the review callback with the merged products and the total hit count. Without a
	 * context it returns at once and touches no views. A non-empty list is appended and the total
	 * shown with US grouping, e.g. 1234 hits shows "1,234" plus the results label. An empty list
	 * while the active result type is 999999 resets paging and shows 0. Past the context check,
	 * the dialog is always dismissed.
	 */
	private void handleSearchResults(List<ProductListItem> newResultList, int hits) {
		if (getContext() == null ) {
			return;
		}

		if (newResultList != null && newResultList.size() > 0) {
			addNewProducts(newResultList);
			resultCount = hits;
			resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(hits), getString(R.string.results_cap)));
		} else if(((SearchActivity) baseActivity).getActiveResultType() == 999999){
			nextCursor = null;
			pageNumber = 0;
			resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
		}

		if (gridAdapter != null) {
			gridAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
			gridAdapter.setAlgoliaIndexName(lastIndexName);
		}
		Application.dismissProgressDialog();
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment SearchProductResultFragment.
	 */
	public static SearchProductResultFragment newInstance(boolean workForCategoryProducts, Long categoryId) {
		SearchProductResultFragment fragment = new SearchProductResultFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("workForCategoryProducts", workForCategoryProducts);
		bundle.putLong("categoryId", categoryId);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Brand-mode factory. It stores the names under the "workForBrandProducts" flag, which
	 * onCreate reads into workForBrandReviews before turning non-empty names into preset filters.
	 */
	public static SearchProductResultFragment newInstance(String brandName, String categoryName) {
		SearchProductResultFragment fragment = new SearchProductResultFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("workForBrandProducts", true);
		bundle.putString("brandName", brandName);
		bundle.putString("categoryName", categoryName);
		fragment.setArguments(bundle);

		return fragment;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof BaseActivity) {
			this.baseActivity = (BaseActivity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(savedInstanceState != null){
			workForCategoryProducts = savedInstanceState.getBoolean("workForCategoryProducts", false);
			workForBrandReviews = savedInstanceState.getBoolean("workForBrandProducts", false);
			categoryId = savedInstanceState.getLong("categoryId", 0);
			brandName = savedInstanceState.getString("brandName", null);
			categoryName = savedInstanceState.getString("categoryName", null);
			if(savedInstanceState.containsKey("resultCount")){
				resultCount = savedInstanceState.getInt("resultCount");
			}
			if(savedInstanceState.containsKey("nextCursor")){
				nextCursor = savedInstanceState.getString("nextCursor");
			}
		}else if(getArguments() !=  null){
			workForCategoryProducts = getArguments().getBoolean("workForCategoryProducts", false);
			workForBrandReviews = getArguments().getBoolean("workForBrandProducts", false);
			categoryId = getArguments().getLong("categoryId");
			brandName = getArguments().getString("brandName", null);
			categoryName = getArguments().getString("categoryName", categoryName);

			// A non-empty name becomes the only selected brand, using the name as both the first
			// and second values of the SubFilterObject.
			if(!TextUtils.isEmpty(brandName)){
				List<SubFilterObject> selectedFilters = new ArrayList<>();
				selectedFilters.add(new SubFilterObject(brandName, brandName, null, null));
				this.selectedFilters.selectedBrands = selectedFilters;
			}

			if(!TextUtils.isEmpty(categoryName)){
				List<SubFilterObject> selectedFilters = new ArrayList<>();
				selectedFilters.add(new SubFilterObject(categoryName, categoryName, null, null));
				this.selectedFilters.selectedCategories = selectedFilters;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_results, container, false);

		baseUnbinder = ButterKnife.bind(this, v);

		if (!Application.getEventBus().isRegistered(this)) {
			Application.getEventBus().register(this);
		}

		// Category mode hides the filters and fetches the first page with no cursor, unless pages
		// were kept from the previous view.
		if (workForCategoryProducts) {
			filterButtonContainer.setVisibility(View.GONE);

			if (gridAdapter == null) {
				ApiServices.ApiClient2.getInstance().getCategoryProducts(categoryId, null);
			}
		}

		// Any change in scroll state hides the keyboard for the activity's search field.
		resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
			}
		});

		// A surviving adapter is replaced by a new one over the same data list, with a layout
		// manager that matches its mode and a new load-more listener for this RecyclerView.
		if (gridAdapter != null) {
			if (gridAdapter.isGridMode()) {
				layoutManager = new GridLayoutManager(getBaseActivity(), 2);
			} else {
				layoutManager = new LinearLayoutManager(baseActivity);
			}
			resultsRecycler.setLayoutManager(layoutManager);

			gridAdapter = new ProductsGridAdapter(baseActivity, gridAdapter.getData(), true, gridAdapter.isGridMode());
			resultsRecycler.setAdapter(gridAdapter);
			setLoadMoreListener(getScrollListener(layoutManager));
		}

		// The kept count is shown here with %d, without the grouping used in handleSearchResults.
		if (resultCount != null) {
			resultCountText.setText(String.format("%d %s", resultCount, getString(R.string.results_cap)));
		}

		// refreshSearch sets waitingForSearch when it is called before the views are bound. The
		// deferred call passes null, so search mode falls back on lastSearchString or the saved
		// last search.
		if (waitingForSearch) {
			waitingForSearch = false;
			refreshSearch(null);
		}

		return v;
	}

	/**
	 * Acts only on a filter set whose typeCode is 999999, the code filterClicked opens the panel
	 * with. It clears the shown results and paging, adopts the new filters and searches from page
	 * 0 behind a progress dialog.
	 */
	public void onEvent(ApiEvents.FilterAppliedEvent event1) {
		if (event1.data.typeCode == 999999) {
			resetItems();
			selectedFilters = event1.data;

			Application.showProgressDialog();

			refreshSearch(null);
		}
	}

	/**
	 * Drops every filter and hides the dot without starting a new search.
	 */
	public void onEvent(ApiEvents.ClearFiltersEvent event1) {
		if (filteredDotView != null) {
			filteredDotView.setVisibility(View.GONE);
		}
		selectedFilters = new SelectedFilters();
	}

	/**
	 * A non-empty page is added and its cursor stored. If nothing is shown yet and the page is
	 * empty, the category is fetched once so its subcategories can be searched.
	 */
	public void onEvent(final ApiEvents.CategoryProductsEvent event) {
		Application.dismissProgressDialog();
		if (event.data != null) {
			if (event.data.results != null && event.data.results.size() > 0) {
				List<ProductListItem> results = new ArrayList<>();
				for (ProductListItem result : event.data.results) {
					results.add(result);
				}
				addNewProducts(results);
				// The cursor is stored after addNewProducts because addNewProducts tests
				// nextCursor == null to decide whether the first page replaces the data.
				nextCursor = event.data.next;
				resultCountText.setVisibility(View.GONE);
			} else if (!subcategoriesRequested && (resultsRecycler.getAdapter() == null || resultsRecycler.getAdapter().getItemCount() == 0)) {
				subcategoriesRequested = true;
				ApiServices.ApiClient2.getInstance().getCategory(categoryId);
				nextCursor = null;
				resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
			}
		}
	}

	/**
	 * Requests products for each published subcategory. Each page returns through the
	 * CategoryProductsEvent handler, where subcategoriesRequested makes it append.
	 */
	public void onEvent(final ApiEvents.CategoryEvent event) {
		if (event.data != null && event.data.published_subcategories != null) {
			for (MarketPlaceListItem child : event.data.published_subcategories) {
				ApiServices.ApiClient2.getInstance().getCategoryProducts(child.id, categoryName);
			}
		}
	}

	@Override
	public void refreshSearch(String searchString) {
		if (!TextUtils.isEmpty(searchString)) {
			lastSearchString = searchString;

			Bundle fbParams = new Bundle();
			fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
			fbParams.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
			fbParams.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);

			Application.getFacebookLogger().logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, fbParams);
		}

		// filteredDotView is bound in onCreateView, so while it is null the views are not ready
		// and the search is deferred.
		if (filteredDotView == null) {
			waitingForSearch = true;
			return;
		}

		if (workForCategoryProducts) {
			ApiServices.ApiClient2.getInstance().getCategoryProducts(categoryId, nextCursor);
		} else {
			if (TextUtils.isEmpty(searchString) && TextUtils.isEmpty(brandName)) {
				searchString = SearchHistory.getLastSearch(baseActivity);
			}

			if (!TextUtils.isEmpty(lastSearchString)) {
				searchString = lastSearchString;
			}

			// With no text and no preset brand there is nothing to query.
			if (TextUtils.isEmpty(searchString) && TextUtils.isEmpty(brandName)) {
				return;
			}

			// The two lookups and the product query run at the same time with no ordering between
			// their callbacks. addNewProducts uses whatever highlightedBrand and
			// highlightedCategory hold when the reviews return.
			Index brandIndex = Application.getAlgoliaClient().getIndex("prod_marketplace_brand");
			final String finalSearchString = searchString;

			Query brandQuery = new Query(finalSearchString).setPage(0).setHitsPerPage(1);
			// An optional filter on the user's country ranks matching records higher without
			// excluding the others.
			if (!TextUtils.isEmpty(Application.getUserCountry())) {
				brandQuery.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
			}
			brandIndex.searchAsync(brandQuery, new CompletionHandler() {
				public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
					if (jsonObject != null) {

						AlgoliaBrandResponse brandResponse = Application.getGson().fromJson(jsonObject.toString(), AlgoliaBrandResponse.class);
						if (brandResponse.hits != null && brandResponse.hits.size() > 0) {
							// Only a top hit whose name is fully highlighted by the query counts
							// as a brand match.
							if (brandResponse.hits.get(0).highlightResult != null &&
									brandResponse.hits.get(0).highlightResult.name != null &&
									brandResponse.hits.get(0).highlightResult.name.fullyHighlighted) {
								highlightedBrand = brandResponse.hits.get(0).convertToListItem();
							} else {
								highlightedBrand = null;
							}
						}
					} else {
						highlightedBrand = null;
					}
				}
			});

			Index categoryIndex = Application.getAlgoliaClient().getIndex("prod_marketplace_category");
			Query categoryQuery = new Query(finalSearchString).setPage(0).setHitsPerPage(1);
			if (!TextUtils.isEmpty(Application.getUserCountry())) {
				categoryQuery.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
			}
			categoryIndex.searchAsync(categoryQuery, new CompletionHandler() {
				public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
					if (jsonObject != null) {
						AlgoliaCategoryResponse brandResponse = Application.getGson().fromJson(jsonObject.toString(), AlgoliaCategoryResponse.class);
						if (brandResponse.hits != null && brandResponse.hits.size() > 0) {
							if (brandResponse.hits.get(0).highlightResult != null &&
									brandResponse.hits.get(0).highlightResult.name != null &&
									brandResponse.hits.get(0).highlightResult.name.fullyHighlighted) {
								highlightedCategory = brandResponse.hits.get(0).convertToListItem();
							} else {
								highlightedCategory = null;
							}
						}
					} else {
						highlightedCategory = null;
					}
				}
			});

			// The dot is hidden first and shown again below if a user filter or a sort applies.
			filteredDotView.setVisibility(View.GONE);
			List<String> filterStrings = new ArrayList<>();

			// The result of AppUtils.join is split on commas and each piece trimmed. Example:
			// categories A and B give (category_name:"A" OR category_name:"B").
			if (selectedFilters.selectedCategories != null) {
				String[] values = AppUtils.join(selectedFilters.selectedCategories).split(",");
				String value = "";
				for (int i = 0; i < values.length; i++) {
					if (i != 0) {
						value += " OR category_name:\"" + values[i].trim() + "\"";
					} else {
						value += "category_name:\"" + values[i].trim() + "\"";
					}
				}
				filterStrings.add("(" + value + ")");
			}

			if (selectedFilters.selectedBrands != null) {
				String[] values = AppUtils.join(selectedFilters.selectedBrands).split(",");
				String value = "";
				for (int i = 0; i < values.length; i++) {
					if (i != 0) {
						value += " OR brand_name:\"" + values[i].trim() + "\"";
					} else {
						value += "brand_name:\"" + values[i].trim() + "\"";
					}
				}
				filterStrings.add("(" + value + ")");
			}

			if (selectedFilters.hasCoupons) {
				filterStrings.add("coupon_count > 0");
			}

			// A minimum rating of 1 adds no filter; 3 adds "average_stars > 3".
			if (selectedFilters.selectedMinRating > 1) {
				filterStrings.add("average_stars > " + selectedFilters.selectedMinRating);
			}

			// A bound of 0 means no bound, and the maximum also ignores Integer.MAX_VALUE.
			if (selectedFilters.selectedMinPrice != 0) {
				filterStrings.add("lowest_price >= " + selectedFilters.selectedMinPrice);
			}

			if (selectedFilters.selectedMaxPrice != 0 && selectedFilters.selectedMaxPrice != Integer.MAX_VALUE) {
				filterStrings.add("highest_price <= " + selectedFilters.selectedMaxPrice);
			}

			// Any user filter shows the dot, except when a brand is preset and exactly one filter
			// exists, so a brand screen that has only its preset brand shows no dot.
			if (filterStrings.size() > 0 && !(filterStrings.size() == 1 && !TextUtils.isEmpty(brandName))) {
				filteredDotView.setVisibility(View.VISIBLE);
			}

			// The country clause is added after the dot check, so it never shows the dot. US gives
			// (countries_to_show_in:US OR countries_to_show_in:ALL), and any other country gets
			// only ALL.
			String countryString = Application.getUserCountry();
			if ("US".equals(countryString) || "CA".equals(countryString)) {
				filterStrings.add("(countries_to_show_in:" + countryString + " OR countries_to_show_in:ALL)");
			} else {
				filterStrings.add("countries_to_show_in:ALL");
			}

			// Joins the clauses with AND, the first without a prefix. Example: (brand_name:"X")
			// AND coupon_count > 0 AND countries_to_show_in:ALL.
			String filterString = "";
			for (String text : filterStrings) {
				if (filterStrings.indexOf(text) != 0) {
					filterString += " AND " + text;
				} else {
					filterString += text;
				}
			}

			List<IndexQuery> queries = new ArrayList<>();
			// Asks for 20 hits on page pageNumber with all facets and analytics on. The tags carry
			// platform, gender (defaulting to F), country and age.
			Query productQuery = new Query(finalSearchString)
					.setAttributesToRetrieve("name", "image_small_thumbnail_url", "category_name", "category_ranking", "average_stars", "highest_price", "lowest_price", "objectID",
							"review_count", "brand_name", "review_count", "coupon_count", "award_winner", "award_year")
					.setPage(pageNumber)
					.setFilters(filterString)
					.setAnalytics(true)
					.set("clickAnalytics", true)
					.setAnalyticsTags("platform:" + "android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"), "country:" + Application.getUserCountry(), "age:" + AppUtils.getCurrentUser().age)
					.set("clickAnalytics", "true")
					.setFacets("*")
					.setHitsPerPage(20);

			if (!TextUtils.isEmpty(Application.getUserCountry())) {
				productQuery.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
			}

			// A sort value selects the index "prod_" plus that value and shows the dot; without
			// one the default product index is used.
			if (selectedFilters != null && selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
				lastIndexName = "prod_" + selectedFilters.selectedSortBy.filterValue;
				filteredDotView.setVisibility(View.VISIBLE);
			} else {
				lastIndexName = "prod_marketplace_product";
			}
			queries.add(new IndexQuery(lastIndexName, productQuery));

			Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", lastIndexName, new Insights.Configuration(5000, 5000, String.valueOf(AppUtils.getUserId(Application.getAppContext()))));

			Application.getAlgoliaClient().multipleQueriesAsync(queries, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
				@Override
				public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
					// A failed request keeps the shown results, filters and page number.
					if (e != null) {
						Application.dismissProgressDialog();
						return;
					}
					try {
						JSONArray results;
						if (jsonObject == null) {
							results = new JSONArray();
						} else {
							results = jsonObject.getJSONArray("results");
						}

						// The page advances as soon as the results array is read, before any hits
						// are checked, so the next load-more asks for the following page.
						pageNumber++;

						AlgoliaProductResponse productResponse = null;
						if (results.length() > 0) {
							productResponse = Application.getGson().fromJson(results.get(0).toString(), AlgoliaProductResponse.class);
						}

						// No response or zero hits clears the filters and switches the activity to
						// the empty result screen, and handleSearchResults is not reached.
						if (productResponse == null || productResponse.nbHits == 0) {
							selectedFilters = new SelectedFilters();

							((SearchActivity) baseActivity).showEmptyResultFragment();
							return;
						}

						// The category and brand facets of this response fill the filter panel
						// lists.
						if (baseActivity instanceof SearchActivity && baseActivity != null && productResponse.facets != null) {
							((SearchActivity) baseActivity).setFilterCategories(productResponse.facets.category_name);
							((SearchActivity) baseActivity).setFilterBrands(productResponse.facets.brand_name);
						}

						lastAlgoliaQueryId = productResponse.queryID;

						List<ProductListItem> newResultList = new ArrayList<>();
						if (productResponse.hits != null) {
							for (AlgoliaProduct product : productResponse.hits) {
								newResultList.add(product.convertToListItem());
							}
						}

						// One review snippet query per product, to show a matching review text
						List<IndexQuery> queries = new ArrayList<>();
						// Keeps the products in query order for the final list and allows lookup
						// by id. A repeated id keeps its first position but holds the later item.
						final Map<Long, ProductListItem> productListMap = new LinkedHashMap<>();
						for (ProductListItem productListItem : newResultList) {
							productListMap.put(productListItem.id, productListItem);
							// Each query is limited to one product's reviews and the text
							// attribute. It returns one hit with a 25-word snippet, with no
							// analytics and no word dropping when nothing matches.
							Query reviewQuery = new Query(finalSearchString)
									.setPage(0)
									.setAttributesToRetrieve("product_id", "_snippetResult")
									.setFilters("product_id = " + productListItem.id)
									.setAttributesToHighlight("text")
									.setAnalytics(false)
									.setAttributesToSnippet("text" + ':' + 25)
									.setSnippetEllipsisText("...")
									.setRestrictSearchableAttributes("text")
									.setRemoveWordsIfNoResults(Query.RemoveWordsIfNoResults.NONE)
									.setHitsPerPage(1);
							if (!TextUtils.isEmpty(Application.getUserCountry())) {
								reviewQuery.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
							}

							queries.add(new IndexQuery("prod_marketplace_review_search", reviewQuery));
						}

						// Kept for the callback because handleSearchResults shows the total hit
						// count, not the size of this page.
						final int nbHits = productResponse.nbHits;

						// Review responses are matched back by product id rather than by position.
						// A response with empty hits is skipped. Any exception (no response, or an
						// id missing from the map) stops the remaining snippets, but handleSearchResults
						// still runs, so products still show, just without review text.
						Application.getReviewAlgoliaClient().multipleQueriesAsync(queries, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
							@Override
							public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
								try {
									JSONArray results = jsonObject.getJSONArray("results");
									List<AlgoliaReviewResponse> reviewResults = Application.getGson().fromJson(results.toString(), new TypeToken<List<AlgoliaReviewResponse>>() {
									}.getType());

									for (AlgoliaReviewResponse reviewResponse : reviewResults) {
										if (reviewResponse.hits == null || reviewResponse.hits.isEmpty()) {
											continue;
										}
										AlgoliaReview review = reviewResponse.hits.get(0);

										// The id is boxed as a Long to match the map's keys, since
										// a boxed Integer never equals a Long.
										ProductListItem productListItem = productListMap.get((long) review.productId);
										productListItem.exampleReviewText = review.snippetResult.snippetResultText.value;
										// The hit total of the product's review query becomes its
										// mention count.
										productListItem.mentionedInReviewCount = reviewResponse.nbHits;
									}
								} catch (Exception e2) {
									e2.printStackTrace();
								}

								// Products keep the product-query order, with any snippets that
								// were matched attached.
								handleSearchResults(new ArrayList<ProductListItem>(productListMap.values()), nbHits);
							}
						});
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
	}

	@OnClick
	public void filterClicked() {
		if (baseActivity instanceof SearchActivity) {
			((SearchActivity) baseActivity).openFilterPanel(999999);
		}
	}

	@OnClick
	void changeViewTypeClicked() {
		if (gridAdapter != null && gridAdapter.isGridMode()) {
			gridModeActive = false;

			layoutManager = new LinearLayoutManager(baseActivity);

			resultsRecycler.setLayoutManager(layoutManager);
			changeType.setImageResource(R.drawable.icon_btn_grid);
			resultsRecycler.setPadding(0, 0, 0, 0);
		} else {
			gridModeActive = true;

			layoutManager = new GridLayoutManager(getBaseActivity(), 2);

			// Highlighted brand/category rows span the full width
			((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int postion) {
					// Worked example: with both a brand and a category highlighted, positions 0
					// and 1 take both columns and products pair up from position 2. Otherwise
					// products start at position 1, below the header row (hidden when nothing is
					// highlighted), which takes both columns so that it leaves no empty cell.
					if (postion == 0) {
						return 2;
					}

					if (postion == 1 && highlightedBrand != null && highlightedCategory != null) {
						return 2;
					}

					return 1;
				}
			});

			resultsRecycler.setLayoutManager(layoutManager);
			changeType.setImageResource(R.drawable.icon_btn_list);
			resultsRecycler.setPadding(AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10), 0);
		}

		// The new adapter takes the old adapter's data and the newly chosen grid flag.
		gridAdapter = new ProductsGridAdapter(baseActivity, gridAdapter != null ? gridAdapter.getData() : new ArrayList<>(), true, gridModeActive);

		resultsRecycler.setAdapter(gridAdapter);
		gridAdapter.setHighlightedItems(highlightedBrand, highlightedCategory);
		setLoadMoreListener(getScrollListener(layoutManager));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if(categoryId != null){
			outState.putLong("categoryId", categoryId);
		}
		if(brandName != null){
			outState.putString("brandName" , brandName);
		}
		if(categoryName != null){
			outState.putString("categoryName", categoryName);
		}
		if(resultCount != null){
			outState.putInt("resultCount", resultCount);
		}
		if(nextCursor != null){
			outState.putString("nextCursor", nextCursor);
		}
		outState.putBoolean("workForCategoryProducts", workForCategoryProducts);
		outState.putBoolean("workForBrandProducts", workForBrandReviews);
	}

	@Override
	public void resetItems() {
		if (gridAdapter != null) {
			gridAdapter.setData(new ArrayList<>());
			gridAdapter = null;  // lists are same in adapter and this fragment so we need to clear both.
		}
		// Paging state is reset whether or not an adapter exists.
		pageNumber = 0;
		resultCount = null;
		nextCursor = null;
		lastSearchString = null;
	}
}
