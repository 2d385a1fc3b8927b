/*
 * Shows a lists-type module: its results in a two-column grid and its trending products in a
 * horizontal strip, with an action that opens the full trending list. Setup reads everything from
 * the inherited module. Scrolling the outer NestedScrollView near its bottom asks for the next
 * page using the module's cursor. Responses arrive on the event bus, which is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.ui.activity.ProductListActivity;
import com.ixlaza.ui.adapter.ListsModuleAdapter;
import com.ixlaza.ui.adapter.TrendingProductsAdapter;

import java.util.ArrayList;

public class ModuleListsFragment extends ModuleFragment {

    private ListsModuleAdapter listsModuleAdapter;
    private TrendingProductsAdapter trendingProductsAdapter;

    @BindView(R.id.tv_trending)
    TextView tv_title, tv_description, tv_trending;
    @BindView(R.id.containerTrending)
    View v_contest_header, containerTrending;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_trending)
    RecyclerView rv_trending;
    @BindView(R.id.sv_content)
    NestedScrollView sv_content;
    /**
     * Copied from module.next; null stops the scroll listener from asking for more.
     */
    String nextCursor;
    /**
     * Set when a page request starts and cleared by the loaded and error events, so scrolling
     * sends one request at a time.
     */
    private boolean loadingMore;

    @OnClick
    public void iv_back() {
        getBaseActivity().onBackPressed();
    }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_module_lists, container, false);

    baseUnbinder = ButterKnife.bind(this, view);
    if (!Application.getEventBus().isRegistered(this))
      Application.getEventBus().register(this);

    if (module != null) {

      // Modules of type 4 hide the contest header and the back button and put the title in the
      // action bar.
      if (module.type == 4) {
        v_contest_header.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);

        getBaseActivity().setActionBarTitle(module.title);
      }

      nextCursor = module.next;
      tv_title.setText(module.title);
      // The heading is the trending_list string with each "List" in it replaced by the module
      // title.
      tv_trending.setText(getString(R.string.trending_list).replace("List", module.title));

      listsModuleAdapter = new ListsModuleAdapter(getBaseActivity(), module.results);
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
      rvItems.setLayoutManager(layoutManager);
      rvItems.setHasFixedSize(true);
      rvItems.setNestedScrollingEnabled(false);
      rvItems.setAdapter(listsModuleAdapter);

      trendingProductsAdapter = new TrendingProductsAdapter(
              getBaseActivity(),
              module.trending_products);
      LinearLayoutManager layoutManagerTrending = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      rv_trending.setLayoutManager(layoutManagerTrending);
      rv_trending.setHasFixedSize(true);
      rv_trending.setAdapter(trendingProductsAdapter);

      if (module.trending_products.size() == 0)
        containerTrending.setVisibility(View.GONE);

      sv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          // Fires when the last child's bottom is within 10 pixels of the visible bottom, which is
          // height plus scroll offset. For example, a bottom of 2000, a height of 1200 and a
          // scrollY of 795 leave 5, which starts a load if a cursor exists and no load is in
          // flight.
          if (sv_content.getChildAt(sv_content.getChildCount() - 1).getBottom() - (sv_content.getHeight() + sv_content.getScrollY()) <= 10 &&
                  nextCursor != null && !loadingMore) {
            loadingMore = true;
            ApiServices.ApiClient2.getInstance()
                    .requestModuleItems(module.id, nextCursor);
          }
        }
      });
    }

    return view;
  }

    @Override
    public void onDestroy() {
        Application.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the product list screen in PRODUCT_LIST mode, passing the trending products as a
     * Parcelable list along with the module title.
     */
    @OnClick
    public void seeAll() {
        Intent intent = new Intent(getBaseActivity(), ProductListActivity.class);
        intent.putExtra("PRODUCTS_KEY", "PRODUCT_LIST");
        intent.putParcelableArrayListExtra("PRODUCTS_INFO", (ArrayList<? extends Parcelable>) module.trending_products);
        intent.putExtra("TITLE_KEY", module.title);
        startActivity(intent);
    }

    /**
     * Takes the cursor and items from module, not from the event, and passes the module's full
     * results list to the adapter.
     */
    public void onEvent(ApiEvents.ModuleLoadedEvent event) {
        Application.dismissProgressDialog();
        loadingMore = false;
        nextCursor = module.next;
        listsModuleAdapter.addItems(module.results);
    }

    /**
     * Clearing loadingMore lets a later scroll send the same page request again.
     */
    public void onEvent(ApiEvents.ApiErrorEvent4 event) {
        Application.dismissProgressDialog();
        loadingMore = false;
    }

    /**
     * A progress dialog while a cursor is set, the shimmering placeholder when there is none.
     */
    public void onEvent(ApiEvents.ModulePageLoadingEvent event) {
        if (!TextUtils.isEmpty(nextCursor))
            Application.showProgressDialog();
        else Application.showShimmeringProgress();
    }

    @OnClick
    public void btn_add_my_list() {
    }
}
