/*
 * Shows a paged, sortable and filterable list of polls, with a search over the loaded questions
 * and category filter chips. Every load goes through requestPolls, which passes nextCursor, the
 * sort and filter fields and the selected category to PollApi.loadPolls. The answer arrives in
 * onEvent(PollListLoadedEvent), which filters it by searchTerm and then replaces or extends the
 * adapter. A null nextCursor at request time means a load from the first page, and pollsLoading
 * with reloadPending keep such a reload from mixing with an older answer. A VIEW intent whose
 * first path segment is a number opens that poll instead and closes this screen.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.PollApi;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollListWithCursor;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.adapter.PollAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.VerticalDividerItemDecoration;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PollsActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {

    private PollAdapter pollAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Cursor of the next page to request; null before a load from the first page, and null again
     * once the last page's answer has no next cursor.
     */
    private String nextCursor;

    /**
     * Sort key sent to loadPolls; the sort popup toggles it, and onResume sets it to null after a
     * new poll is created.
     */
    private String ordering = "-pk";
    /**
     * Answered filter: null for none, "0" or "1"; the popup clears it whenever pollType is set, so
     * only one of the two filters is active.
     */
    private String answered = null;
    /**
     * Poll type filter: null, "compare" or "yesno"; cleared by the popup whenever an answered
     * filter is chosen.
     */
    private String pollType = null;
    /** The lower-case term of the last search, "" for none; only polls whose question holds it are shown. */
    private String searchTerm = "";
    /** True while a loadPolls request has not been answered by a PollListLoadedEvent. */
    private boolean pollsLoading = false;
    /** True when a reload from the start waits for the request in flight to be answered. */
    private boolean reloadPending = false;

    @BindView(R.id.rv_polls)
    RecyclerView rvPolls;
    @BindView(R.id.tv_sort_by)
    TextView tvSortBy;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;
    @BindView(R.id.et_search_poll) EditText etSearchPoll;
    @BindView(R.id.iv_delete_search) ImageView ivDeleteSearch;

    /**
     * Category sent to loadPolls; null means all categories and is restored by the "all items"
     * chip.
     */
    private Long selectedCategoryId;

    /**
     * Replaces one poll in the adapter with the copy PollDetailActivity returns under "pollItem";
     * any other result, or a result without that extra, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PollDetailActivity.REQ_CODE || data == null || data.getExtras() == null ||
            !data.getExtras().containsKey("pollItem")
            )
            return;

        PollListItem updatedPoll = data.getExtras().getParcelable("pollItem");
        pollAdapter.updatePoll(updatedPoll);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polls);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.polls));

        // Deep link: open the poll whose id is the first path segment.
        final String intentAction = this.getIntent().getAction();
        if ("android.intent.action.VIEW".equals(intentAction)) {
            List<String> numericIds = this.getIntent().getData().getPathSegments();
            try {
                // Any failure, such as an empty path or a non-number, falls to the catch and the
                // list opens normally; for a path "/42" the poll id is 42, while "/polls/42" fails
                // on "polls".
                long pollId = Long.valueOf(numericIds.get(0).trim());
                PollDetailActivity.startActivity(this, pollId);

                // Returning here skips building and loading the list for a screen that is already
                // finishing.
                finish();
                return;
            }
            catch (Exception exc) {
                // Given pattern is not a deep-link URL for polls, continue on.
            }
        }

        // Show the "add new poll" button.
        WordImageView ivNewPollAction = new WordImageView(this);
        // A 30dp square button with a 10dp right margin and 5dp padding on each side.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        lp.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        ivNewPollAction.setLayoutParams(lp);
        ivNewPollAction.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5),AppUtils.dpToPx(5));
        ivNewPollAction.setImageResource(R.drawable.ic_action_add_poll);
        ivNewPollAction.setColorFilter(ContextCompat.getColor(this, R.color.inf_black));
        ivNewPollAction.setText(getString(R.string.label_add));
        ivNewPollAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewPollClicked();
            }
        });
        addRightViewToActionBar(ivNewPollAction);

        etSearchPoll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is shown only while the field holds text.
                if (editable.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                }
                else {
                    ivDeleteSearch.setVisibility(View.GONE);
                }
            }
        });

        etSearchPoll.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false so that their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hit search icon: Search the keyword.
                    performSearch(etSearchPoll.getText());
                    return true;
                }

                return false;
            }
        });

        rvPolls.setLayoutManager(new LinearLayoutManager(this));


        // The listener is kept in a field so that onEvent can reset its paging state after a load
        // from the first page.
        rvPolls.addOnScrollListener(scrollListener = new EndlessRecyclerViewScrollListener(rvPolls.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor means the last page has been reached, so no request is sent. While
                // searching, onEvent loads the next pages itself.
                if (nextCursor != null && searchTerm.isEmpty()) {
                    // Load the next page using the cursor saved from the previous response.
                    showEndlessProgress();
                    requestPolls();
                }
            }
        });

        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration(AppUtils.dpToPx(8));
        decoration.setSpaceFromTop(false);
        rvPolls.addItemDecoration(decoration);
        // The adapter starts empty; only onEvent fills it.
        pollAdapter = new PollAdapter(this, new ArrayList<PollListItem>());
        rvPolls.setAdapter(pollAdapter);
        // The first load starts from the first page, under the shimmer placeholder.
        nextCursor = null;
        showShimmeringProgress();
        requestPolls();
        // Registering lets the onEvent methods receive answers; the categories answer builds the
        // filter chips.
        ApiClient2.getInstance().register(this);
        ApiClient2.getInstance().loadCategories();
    }

    private void performSearch(CharSequence searchTerm) {
        // The API takes no search term, so the list is loaded again from the first page and onEvent
        // keeps the polls whose question holds the term; an empty term shows all polls.
        this.searchTerm = searchTerm.toString().trim().toLowerCase();
        nextCursor = null;
        showShimmeringProgress();
        requestPolls();
    }

    /** Sends the load for nextCursor; a reload from the start waits for the load in flight to be answered. */
    private void requestPolls() {
        // Example: a search is made while a sort reload is in flight, so nothing is sent now; when
        // the sort answer arrives, onEvent drops it and sends the search load instead. A next-page
        // request is sent even while another load is in flight.
        if (pollsLoading && nextCursor == null) {
            reloadPending = true;
            return;
        }
        pollsLoading = true;
        PollApi.getInstance().loadPolls(nextCursor, ordering, answered, pollType, selectedCategoryId);
    }

    /**
     * Clears the search field and hides its delete icon.
     */
    @OnClick void onDeleteSearchClicked() {
        etSearchPoll.getText().clear();
        ivDeleteSearch.setVisibility(View.GONE);
        // A search left on the list is undone, showing all polls again.
        if (!searchTerm.isEmpty()) performSearch("");
        // Show keyboard.
        AppUtils.showKeyboard(this, etSearchPoll);
    }

    public void onEvent(ApiEvents.PollListLoadedEvent event) {
        // Cleared first so that the requestPolls calls below are sent rather than deferred again.
        pollsLoading = false;
        if (reloadPending) {
            // This answers a load made before the reload from the start, so it is dropped.
            reloadPending = false;
            nextCursor = null;
            requestPolls();
            return;
        }
        // A null answer leaves the list unchanged, but the progress indicator is still hidden.
        if (event.data != null) {
            List<PollListItem> results = new ArrayList<>();
            for (PollListItem poll : event.data.results) {
                // With an empty searchTerm every question contains it, so every poll is kept.
                if (poll.text.toLowerCase().contains(searchTerm)) {
                    results.add(poll);
                }
            }
            // nextCursor still holds the cursor this request was sent with, so null here means the
            // answer is the first page.
            if (nextCursor == null) {
                // A reload from the first page starts the scroll listener's paging again.
                scrollListener.resetState();
                pollAdapter.setPolls(results);
            } else {
                pollAdapter.addPolls(results);
            }
            // A null next cursor stops both the scroll paging and the chained search loads.
            nextCursor = event.data.next;
            // A search loads every page at once, as its few matches may not fill the list to scroll.
            if (nextCursor != null && !searchTerm.isEmpty()) {
                requestPolls();
            }
        }

        hideProgressDialog();
    }


    public void onEvent(ApiEvents.PollActionEvent event) {
    }

    /**
     * Filters by the tapped chip and reloads from the first page under a progress dialog.
     */
    @Override
    public void onHomepageFilterClicked(FilterModuleItem item) {
        showProgressDialog();

        nextCursor = null;
        // Integer.MAX_VALUE is the id given to the "all items" chip in
        // onEvent(CategoriesLoadedEvent), so it maps to no category.
        if (item.id == Integer.MAX_VALUE) {
            selectedCategoryId = null;
        }
        else
            selectedCategoryId = Long.valueOf(item.id);
        requestPolls();
    }

    /**
     * Opens the poll type chooser and flags the visit so that onResume reloads the list.
     */
    @OnClick
    void onNewPollClicked() {
        fromNewPoll = true;
        Intent i = new Intent(this, ChoosePollTypeActivity.class);
        i.putExtra("fromAllPolls", true);
        startActivity(i);
    }

    /**
     * Set when the chooser is opened; onResume clears it after reloading.
     */
    private boolean fromNewPoll = false;


    @Override
    protected void onPause() {
        super.onPause();
        // The bus drops answers while the screen is paused, so the load in flight is not waited
        // for; a reload left waiting for it is made on resume.
        pollsLoading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackEvent("View Polls", null);
        // Sends the reload that waited for an answer the bus dropped while the screen was paused.
        if (reloadPending) {
            reloadPending = false;
            nextCursor = null;
            requestPolls();
        }

        // After returning from the chooser, the list is reloaded from the first page with a null
        // ordering, so the sort popup then highlights no sort item.
        if(fromNewPoll){
            fromNewPoll = false;
            nextCursor = null;
            ordering = null;
            showShimmeringProgress();
            requestPolls();
        }
    }

    /**
     * Builds a popup of sort and filter choices, colors the active ones, and reloads when one is
     * picked.
     */
    @OnClick void onSortByClicked() {

        PopupMenu popup = new PopupMenu(this, tvSortBy);
        final Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.menu_poll_sort, menu);
        PopupMenu.OnMenuItemClickListener listener = (new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_timestamp:
                        // Timestamp toggles between "-pk" and "pk"; the votes and likes items
                        // switch to their own key, or back to "pk" when theirs is already active.
                        if("-pk".equals(ordering)) {
                            ordering = "pk";
                        } else {
                            ordering = "-pk";
                        }
                        break;

                    case R.id.action_voted:
                        if("-vote_count".equals(ordering)) {
                            ordering = "pk";
                        } else {
                            ordering = "-vote_count";
                        }
                        break;

                    case R.id.action_like:
                        if("-like_count".equals(ordering)) {
                            ordering = "pk";
                        } else {
                            ordering = "-like_count";
                        }

                        break;

                    // Picking the active answered filter again clears it; picking either answered
                    // filter clears pollType.
                    case R.id.action_unanswered:
                        if("0".equals(answered)) {
                            answered = null;
                        } else {
                            answered = "0";
                        }
                        pollType = null;
                        break;
                    case R.id.action_answered:
                        if("1".equals(answered)) {
                            answered = null;
                        } else {
                            answered = "1";
                        }
                        pollType = null;
                        break;

                    // Picking the active type again clears it; picking either type clears
                    // answered.
                    case R.id.action_compare_poll:
                        if("compare".equals(pollType)) {
                            pollType = null;
                        } else {
                            pollType = "compare";
                        }
                        answered = null;
                        break;

                    case R.id.action_yes_no_poll:
                        if("yesno".equals(pollType)) {
                            pollType = null;
                        } else {
                            pollType = "yesno";
                        }
                        answered = null;
                        break;
                    case R.id.action_cancel:
                        // Cancel returns before the reload, so nothing changes.
                        return false;

                }

                // Any other item, including one not matched above, reloads from the first page
                // with the new settings.
                nextCursor = null;
                requestPolls();
                showShimmeringProgress();

                return false;
            }
        });
        // Active sort items are drawn in green and active filters in blue, so "pk" ascending
        // highlights no sort item.
        if("-pk".equals(ordering)) {
            MenuItem item = menu.findItem(R.id.action_timestamp);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_green)), 0, s.length(), 0);
            item.setTitle(s);
        }

        if("-like_count".equals(ordering)) {
            MenuItem item = menu.findItem(R.id.action_like);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_green)), 0, s.length(), 0);
            item.setTitle(s);
        }

        if("-vote_count".equals(ordering)) {
            MenuItem item = menu.findItem(R.id.action_voted);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_green)), 0, s.length(), 0);
            item.setTitle(s);
        }

        if("0".equals(answered)) {
            MenuItem item = menu.findItem(R.id.action_unanswered);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
            item.setTitle(s);
        }
        else if("1".equals(answered)) {
            MenuItem item = menu.findItem(R.id.action_answered);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
            item.setTitle(s);
        }

        if("compare".equals(pollType)) {
            MenuItem item = menu.findItem(R.id.action_compare_poll);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
            item.setTitle(s);
        }
        else if("yesno".equals(pollType)) {
            MenuItem item = menu.findItem(R.id.action_yes_no_poll);
            SpannableString s = new SpannableString(item.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
            item.setTitle(s);
        }

        // The cancel item is always drawn in red.
        MenuItem item = menu.findItem(R.id.action_cancel);
        SpannableString s = new SpannableString(item.getTitle().toString());
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, s.length(), 0);
        menu.findItem(R.id.action_cancel).setTitle(s);

        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }


    /**
     * Builds the filter chips: an "all items" chip with id Integer.MAX_VALUE first, then one per
     * category.
     */
    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        if (event.data != null) {
            List<ModuleItem> moduleItemList = new ArrayList<>();
            moduleItemList.add(new FilterModuleItem(Integer.MAX_VALUE, getString(R.string.all_items), true));

            for (CategoryListItem c : event.data) {
                // Categories with an empty name or a name containing "csv-" get no chip.
                if (!TextUtils.isEmpty(c.name) && !c.name.contains("csv-")) {
                    // The Long id is narrowed to int for the chip; onHomepageFilterClicked widens
                    // it back.
                    FilterModuleItem fItem = new FilterModuleItem(c.id.intValue(), c.name);
                    moduleItemList.add(fItem);
                }
            }

            // Each categories answer replaces the chip adapter and layout.
            rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFilters.setAdapter(new HomepageFiltersAdapter(this, moduleItemList, this));

        }
    }
}
