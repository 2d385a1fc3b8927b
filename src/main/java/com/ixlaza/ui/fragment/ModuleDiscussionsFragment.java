/*
 * Shows a module's discussion questions in a paged list, filtered by a category picked on a
 * separate screen and sorted by a latest or trending toggle. getDiscussionItems sends one request
 * at a time, guarded by waitingForResponse. Results come back through the event-bus onEvent
 * handlers, which replace the list when nextCursor is null or append to it otherwise, then store
 * the server's next cursor. Each fresh load (on resume, a sort toggle or a new category) first
 * nulls nextCursor so the response counts as page one. The bus is registered in onResume and
 * unregistered in onStop.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.CategoryFilterActivity;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModuleDiscussionsFragment extends ModuleFragment {

  private InfQuestionAdapter infQuestionAdapter;
  /**
   * waitingForResponse stops overlapping requests in getDiscussionItems; itemsLoading stops the
   * scroll listener from asking for another page. Both are cleared when a page arrives and in
   * onStop.
   */
  private boolean waitingForResponse, itemsLoading;
  private LinearLayoutManager layoutManager;
  /**
   * Cursor for the next page. Null before a request means the response is a first page and
   * replaces the list; null after a response means there are no more pages, so the scroll listener
   * stops asking.
   */
  private String nextCursor;
  /**
   * The sort button now drawn as selected, so onClickButton can reset its state and colour.
   */
  private Button lastSelected;
  /**
   * Starts as a local item named after the recommended string, which sends requests to the module
   * endpoint instead of the per-category one.
   */
  private CategoryListItem categoryTag;
  /**
   * Built once by setupFilterTooltip and reused; when set, openCategoryFilters hides it and
   * records the hint as done.
   */
  private Tooltip.TooltipView filterTooltipView;
  @BindView(R.id.btn_latest)
  Button btn_latest;
  @BindView(R.id.btn_trending)
  Button btn_trending;
  @BindView(R.id.rvh_recycler_header)
  RecyclerViewHeader recyclerViewHeader;


  /**
   * Given to the action bar filter view after a category is picked, so tapping it reopens the
   * category screen.
   */
  private View.OnClickListener onCategoryFilterClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openCategoryFilters();
    }
  };

  /**
   * Requests a page for the current category and sort. A real category goes to
   * getQuestionsByCategory with the sort taken from the selected toggle. The recommended tag goes
   * to getModuleItems with a fixed "trending" argument. Returns at once while an earlier request
   * is still unanswered.
   */
  private void getDiscussionItems() {
    if (waitingForResponse) return;

    waitingForResponse = true;
    if (categoryTag != null && !categoryTag.name.equals(getString(R.string.recommended))) {
      String sort = null;
      if (btn_latest.isSelected()) sort = "-timestamp";
      else if (btn_trending.isSelected()) sort = "-ranking_score";

      // A later page shows a progress dialog; a first page (cursor null or empty) shows the
      // shimmering placeholder instead.
      if (!TextUtils.isEmpty(nextCursor))
        Application.showProgressDialog();
      else
        Application.showShimmeringProgress();
      ApiServices.ApiClient2.getInstance()
              .getQuestionsByCategory(categoryTag.id, nextCursor, sort);
    } else {
      String sort = null;

      // With the recommended tag the ternary yields the null sort, so no category id is sent and
      // the latest/trending toggle does not affect this request.
      ApiServices.ApiClient2.getInstance()
              .getModuleItems(module.id,
                      !categoryTag.name.equals(getString(R.string.recommended)) ? String.valueOf(categoryTag.id) : sort,
                      null,
                      "trending", nextCursor);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_module_discussions, container, false);

    ButterKnife.bind(this, view);
    layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    rvItems.setLayoutManager(layoutManager);
    rvItems.setHasFixedSize(true);
    rvItems.setNestedScrollingEnabled(false);

    // Starting on the recommended tag makes the first load from onResume use the module endpoint.
    categoryTag = new CategoryListItem(getString(R.string.recommended));

    // Asks for the next page only when a cursor exists and no page is in flight; itemsLoading is
    // cleared by the page handlers or by onStop.
    rvItems.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (nextCursor != null && !itemsLoading) {
          itemsLoading = true;
          getDiscussionItems();
        }
      }
    });

    // Latest is the first sort, drawn selected in white and stored as lastSelected so the first
    // toggle can unmark it.
    btn_latest.setSelected(true);
    btn_latest.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    lastSelected = btn_latest;

    recyclerViewHeader.attachTo(rvItems);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering before the load puts the response handlers in place; the isRegistered check
    // avoids a double registration on repeated resumes.
    if (!Application.getEventBus().isRegistered(this))
      Application.getEventBus().register(this);

    nextCursor = null;
    getDiscussionItems();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Application.getEventBus().isRegistered(this))
      Application.getEventBus().unregister(this);
    // Cleared so a request left unanswered while stopped cannot block the reload in the next
    // onResume.
    waitingForResponse = false;
    itemsLoading = false;
  }

  /**
   * Opening the filter screen counts as using the hint, so the tooltip is hidden and marked done.
   * The current category name goes out under CATEGORY_KEY, and the choice comes back under the
   * same key with request code 900 in onActivityResult.
   */
  private void openCategoryFilters() {
    if (filterTooltipView != null) {
      filterTooltipView.hide();
      TooltipStateHelper.discussionFilterDone(getBaseActivity());
    }
    Intent intent = new Intent(getBaseActivity(), CategoryFilterActivity.class);
    intent.putExtra("CATEGORY_KEY", categoryTag.name);
    startActivityForResult(intent, 900);
  }

  /**
   * Shows the filter hint under the given view until TooltipStateHelper records it as done. The
   * tooltip is built on the first call and only shown again on later calls, and tapping it opens
   * the filter screen.
   */
  private void setupFilterTooltip(View anchorView) {
    if (!TooltipStateHelper.isDiscussionFilterDone(getBaseActivity())) {
      if (this.filterTooltipView == null) {
        this.filterTooltipView = Tooltip.make(
                getBaseActivity(),
                new Tooltip.Builder(110)
                        .anchor(anchorView, Tooltip.Gravity.BOTTOM)
                        .activateDelay(800)
                        .showDelay(300)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false), 4000)
                        .text(getString(R.string.tap_to_filter_by_category))
                        .withArrow(true)
                        .withOverlay(false)
                        .withStyleId(R.style.CustomTooltipLayout)
                        .typeface(TypefaceUtils.load(getBaseActivity().getAssets(), "fonts/OpenSans-Semibold.ttf"))
                        .build()
        );

        this.filterTooltipView.setCustomOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openCategoryFilters();
          }
        });

        this.filterTooltipView.show();
      } else {
        filterTooltipView.show();
      }
    }
  }

  /**
   * Re-tapping the selected button first clears it, then the toggle turns it back on, so one
   * button always stays selected. For example, with latest selected, a tap on latest gives false
   * and then !false, which is true. Either tap reloads from page one.
   */
  @OnClick({R.id.btn_latest, R.id.btn_trending})
  public void onClickButton(View view) {
    //deselect previous selected
    lastSelected.setSelected(false);
    lastSelected.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));

    view.setSelected(!view.isSelected());
    ((Button)view).setTextColor(ContextCompat.getColor(getContext(), view.isSelected() ? R.color.white : R.color.gray));
    lastSelected = (Button) view;

    nextCursor = null;
    getDiscussionItems();
  }

  /**
   * The first call creates the adapter with a fresh layout manager. After that, a null cursor
   * replaces the items and scrolls to the top, and a set cursor appends. The caller must update
   * nextCursor only after this call so that the cursor still matches the request that produced
   * these items.
   */
  public void addNewQuestions(List<QuestionListItem> newQuestions) {
    if (rvItems != null) {
      if (infQuestionAdapter == null) {
        layoutManager = new LinearLayoutManager(getBaseActivity());
        rvItems.setLayoutManager(layoutManager);
        infQuestionAdapter = new InfQuestionAdapter(getBaseActivity(), newQuestions);
        rvItems.setAdapter(infQuestionAdapter);
      } else {
        if (nextCursor == null) {
          infQuestionAdapter.setItems(newQuestions);
          rvItems.smoothScrollToPosition(0);
        } else {
          infQuestionAdapter.addItems(newQuestions);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result for request 900 is handled. The chosen category replaces categoryTag and
    // its name goes into the action bar with a filter view. The hint is anchored to that view and
    // the list reloads from page one.
    if (resultCode == Activity.RESULT_OK && requestCode == 900) {
      categoryTag = data.getExtras().getParcelable("CATEGORY_KEY");
      View image = getBaseActivity().addFilteringToActionBar(categoryTag.name, onCategoryFilterClickListener);
      setupFilterTooltip(image);

      nextCursor = null;
      getDiscussionItems();
    }
  }

  /**
   * Items are also appended to module.results, and each item is cast to QuestionModuleItem to take
   * its question. A first page swaps in a new adapter set up for discussions, and a later page
   * appends. The cursor is updated last so the replace-or-append test uses the request's cursor.
   */
  public void onEvent(ApiEvents.ModuleLoadedEvent event) {
    Application.dismissProgressDialog();
    itemsLoading = false;
    module.results.addAll(event.data.results);

    List<QuestionListItem> items = new ArrayList<>();

    for (ModuleItem item : event.data.results) {
      QuestionModuleItem question = (QuestionModuleItem) item;
      items.add(question.item);
    }
    if (nextCursor == null) {
      infQuestionAdapter = new InfQuestionAdapter(getBaseActivity(), items);
      infQuestionAdapter.setDiscussionItem(true);
      infQuestionAdapter.setBottomPadding(1);
      rvItems.setAdapter(infQuestionAdapter);
    } else {
      infQuestionAdapter.addItems(items);
    }

    waitingForResponse = false;
    nextCursor = event.data.next;
  }

  /**
   * Shows the server's message, or a fixed loading error when there is none; the dialog button
   * leaves the screen through onBackPressed.
   */
  public void onEvent(ApiEvents.ApiErrorEvent4 event) {
    Application.dismissProgressDialog();

    if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage()))
      getBaseActivity().showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
    else
      getBaseActivity().showError(getString(R.string.error_on_loading_discussion_module_items), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
  }

  /**
   * Shows the endless-scroll indicator while paging, or the shimmering placeholder for a first
   * page.
   */
  public void onEvent(ApiEvents.ModulePageLoadingEvent event) {
    if (!TextUtils.isEmpty(nextCursor))
      Application.showEndlessProgress();
    else Application.showShimmeringProgress();
  }

  /**
   * This dialog covers saving a question; the posted and failed handlers dismiss it.
   */
  public void onEvent(ApiEvents.QuestionSavingStartedEvent event) {
    Application.showProgressDialog();
  }

  public void onEvent(ApiEvents.QuestionPostedEvent event) {
    Application.dismissProgressDialog();
  }

  public void onEvent(ApiEvents.QuestionPostFailedEvent event) {
    Application.dismissProgressDialog();

    if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage()))
      getBaseActivity().showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
    else
      getBaseActivity().showError(getString(R.string.error_on_posting_discussion_topic_question), false, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          getBaseActivity().onBackPressed();
        }
      });
  }

  /**
   * A non-empty page goes to addNewQuestions before the cursor moves on. An empty first page
   * clears the shown list, and any empty page nulls the cursor, which stops paging.
   * waitingForResponse is reset only when the event carries data.
   */
  public void onEvent(ApiEvents.QuestionListLoadedEvent event) {
    Application.dismissProgressDialog();
    itemsLoading = false;

    if (event.data != null) {
      if (event.data.results != null && event.data.results.size() > 0) {
        addNewQuestions(event.data.results);
        nextCursor = event.data.next;
      } else {
        if (nextCursor == null && infQuestionAdapter != null)
          infQuestionAdapter.setItems(new ArrayList<QuestionListItem>());
        nextCursor = null;
      }

      waitingForResponse = false;
    }
  }
}
