/*
 * Shows one discussion topic: a header with title, description, tint and counts, a short
 * top-sorted question list, a longer recent-sorted list, related articles, and an in-place
 * question search. The topic comes from an intent extra, from saved state, or from a deep-link id
 * that onResume uses to fetch it. Each resume resets sortType and pageSize and starts a two-step
 * load: the top-sorted page's response triggers the recent-sorted request. Responses arrive
 * through the onEvent handlers, and waitingForResponse, sortType, pageSize, nextCursor and
 * keyboardActive are shared between them. While the keyboard is up, loaded items are treated as
 * search results in rvTop, paged by scrolling.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.adapter.ArticleRelatedAdapter;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscussionModuleActivity extends BaseActivity {

    /**
     * Callers opened through startActivity get this request code back; onBackPressed returns the
     * current module, with any follow-state and count changes, under the "discussionModule" extra.
     */
    public static final int REQUEST_CODE = 499;

    /**
     * Set when the recent-sorted load returns two or fewer items. Clearing the search then keeps
     * the top section hidden instead of rebuilding it.
     */
    private boolean hiddenTopDiscussions;

    private static final int REQUEST_CODE_QUESTION = 241;
    private static final String KEY_MODULE = "module";
    /**
     * Sort keys sent to getModuleItems. A load always begins with SORT_BY_TOP, and onEvent
     * switches to SORT_BY_RECENT for the second request.
     */
    private static final String SORT_BY_TOP = "trending";
    private static final String SORT_BY_RECENT = "timestamp";

    /**
     * Written by the generated state saver. onCreate overwrites it from the intent extra only when
     * there is no saved state.
     */
    @State
    protected DiscussionsModule discussionsModule;

    /**
     * Set only from a deep-link path. onResume uses it to fetch the module when none was passed
     * in.
     */
    @State
    protected Long discussionsModuleId;

    @BindView(R.id.ivSubscribe)
    ImageView ivSubscribe;

    @BindView(R.id.tvDiscussionTopicDescription)
    TextView tvDiscussionTopicDescription;

    @BindView(R.id.tvDiscussionTopicName)
    TextView tvDiscussionTopicName;

    @BindView(R.id.tvSeeAllMore)
    TextView tvSeeAllMore;

    @BindView(R.id.tvSeeAllTop)
    TextView tvSeeAllTop;
    @BindView(R.id.tvTotalItemCount)
    TextView tvTotalItemCount;
    @BindView(R.id.tvTotalSubscriberCount)
    TextView tvTotalSubscriberCount;

    @BindView(R.id.flSearchQaInputContainer)
    FrameLayout flSearchQaInputContainer;

    @BindView(R.id.ivDeleteQuestionText)
    ImageView ivDeleteQuestionText;
    @BindView(R.id.svRootScrollContainer)
    NestedScrollView svRootScrollContainer;

    @BindView(R.id.llArticlesContainer)
    LinearLayout llArticlesContainer;
    @BindView(R.id.rvArticles)
    RecyclerView rvArticles;

    @BindView(R.id.topDiscussionsListContainer)
    LinearLayout topDiscussionsListContainer;
    @BindView(R.id.flTopDiscussionsHeader)
    FrameLayout flTopDiscussionsHeader;

    @BindView(R.id.rvTop)
    RecyclerView rvTop;

    @BindView(R.id.llMoreDiscussionsListContainer)
    LinearLayout llMoreDiscussionsListContainer;
    @BindView(R.id.flMoreDiscussionsHeader)
    FrameLayout flMoreDiscussionsHeader;

    @BindView(R.id.rvAllDiscussions)
    RecyclerView rvAllDiscussions;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.llTopicMetricsContainer)
    LinearLayout llTopicMetricsContainer;

    @BindView(R.id.llDiscussionHeaderContainer)
    LinearLayout llDiscussionHeaderContainer;

    @BindView(R.id.etSearchInput)
    EditText etSearchInput;

    @BindView(R.id.llSubscribeButton)
    LinearLayout llSubscribeButton;

    @BindView(R.id.llTotalItemCountContainer)
    LinearLayout llTotalItemCountContainer;
    @BindView(R.id.llTotalSubscribedUserCount)
    LinearLayout llTotalSubscribedUserCount;

    @BindView(R.id.vColoredBar)
    View vColoredBar;

    /**
     * Kept so that clearing the search can rebuild the top list after search results have replaced
     * rvTop's adapter.
     */
    private ArrayList<QuestionListItem> topQuestions;
    private String sortType = SORT_BY_TOP;
    /**
     * Blocks overlapping list loads. It is set before getModuleItems and before paged search
     * requests, and cleared when a ModuleLoadedEvent arrives.
     */
    private boolean waitingForResponse;
    /**
     * 2 for the top-sorted request and 20 for the recent-sorted one; reset to 2 on resume and on
     * refresh.
     */
    private int pageSize = 2;
    /**
     * Cursor from the last search response. When null, the next search response replaces rvTop's
     * adapter instead of appending, and scroll paging does not fire.
     */
    private String nextCursor;
    /**
     * Mirrors soft keyboard visibility. While true, ModuleLoadedEvent results go to the search
     * branch.
     */
    private boolean keyboardActive;

    /**
     * Stops a late module fetch from building the screen after onPause.
     */
    private boolean activityPaused;

    private void callScreenTrack() {
        AnalyticsTracker.trackScreen("Discussion Details", null);
    }

    /**
     * Requests one page with the current sortType and pageSize. The call is dropped while a load
     * is pending, so callers must set sortType and pageSize before calling.
     */
    private void getDiscussionItems() {
        if (waitingForResponse) {
            return;
        }
        waitingForResponse = true;
        ApiClient2.getInstance().getModuleItems(discussionsModule.id, null, null, sortType, null, pageSize);
    }

    private void initWithModuleItem() {
        tvDiscussionTopicName.setText(discussionsModule.title);
        tvDiscussionTopicDescription.setText(discussionsModule.description);
        tvTotalItemCount.setText(String.valueOf(discussionsModule.discussionCount));
        tvTotalSubscriberCount.setText(String.valueOf(discussionsModule.authorCount));

        // Example: tintColor "ff8800" becomes "#ff8800" for the bar and "#16ff8800" for the
        // header. If Color.parseColor throws, the exception is swallowed and the default
        // backgrounds stay.
        if (!TextUtils.isEmpty(discussionsModule.tintColor)) {
            if (!discussionsModule.tintColor.contains("#")) {
                discussionsModule.tintColor = "#" + discussionsModule.tintColor;
            }
            try {
                vColoredBar.setBackgroundColor(Color.parseColor(discussionsModule.tintColor));
                // header uses the tint color with a low alpha prefix
                llDiscussionHeaderContainer.setBackgroundColor(Color.parseColor("#16" + discussionsModule.tintColor.replace("#", "")));
            } catch (Exception ex) {
            }
        }
        setUpSubscribeButton();

        // The endless progress shows only when the top list is still empty; onResume clears the
        // adapter first, so in practice it shows on every resume.
        if (rvTop.getAdapter() == null || rvTop.getAdapter().getItemCount() == 0) {
            showEndlessProgress();
        }
        getDiscussionItems();
        // onResume never clears rvArticles, so the articles are requested only until an
        // ArticleListEvent sets an adapter.
        if (discussionsModule.categoryId != null && rvArticles.getAdapter() == null) {
            ApiClient2.getInstance().getArticles(discussionsModule.categoryId, null);
        }
    }

    private void setUpSubscribeButton() {
        if (discussionsModule.following) {
            ivSubscribe.setColorFilter(ContextCompat.getColor(DiscussionModuleActivity.this, R.color.blue));
        } else {
            ivSubscribe.setColorFilter(ContextCompat.getColor(DiscussionModuleActivity.this, R.color.inf_black));
        }
    }

    public static void startActivity(Activity activity, DiscussionsModule discussionsModule) {
        Intent intent = new Intent(activity, DiscussionModuleActivity.class);
        intent.putExtra(KEY_MODULE, discussionsModule);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a question returned from WriteQuestionActivity under REQUEST_CODE_QUESTION is
        // handled. It is added to the top of the recent list when that list has an adapter.
        if (resultCode == RESULT_OK && REQUEST_CODE_QUESTION == requestCode) {
            QuestionListItem questionListItem = data.getParcelableExtra("question");
            if (rvAllDiscussions.getAdapter() != null) {
                InfQuestionAdapter infQuestionAdapter = (InfQuestionAdapter) rvAllDiscussions.getAdapter();
                infQuestionAdapter.addToTop(questionListItem);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the current module, so the caller receives local changes such as
        // the follow toggle and subscriber count.
        Intent data = new Intent();
        data.putExtra("discussionModule", discussionsModule);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_module);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Intent questionIntent = null;

        // deep link: /{moduleId} or /{moduleId}/questions/{questionId}
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Non-numeric id segments show the list of all topics. A three-segment path whose middle
            // segment is not "questions" sets nothing and falls through to the extras check below.
            List<String> pathData = getIntent().getData().getPathSegments();

            try {
                // Example: path "/42/questions/7" has three segments, so discussionsModuleId
                // becomes 42 and an intent for question 7 is started at the end of onCreate, after
                // the views are set up. Path "/42" sets only the id.
                if (pathData.size() == 3) {
                    String termString = pathData.get(1);
                    if (termString.trim().equals("questions")) {
                        questionIntent = new Intent(this, QuestionDetailActivity.class);
                        questionIntent.putExtra("questionId", Long.valueOf(pathData.get(2).trim()));
                        discussionsModuleId = Long.valueOf(pathData.get(0).trim());
                    }
                } else if (pathData.size() == 1) {
                    discussionsModuleId = Long.valueOf(pathData.get(0).trim());
                } else {
                    startActivity(new Intent(this, AllDiscussionsTopicsActivity.class));
                    finish();
                    return;
                }
            } catch (NumberFormatException e) {
                startActivity(new Intent(this, AllDiscussionsTopicsActivity.class));
                finish();
                return;
            }
        }

        // The extra is read only on a fresh start; after recreation the state saver's value is
        // kept.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            discussionsModule = getIntent().getExtras().getParcelable(KEY_MODULE);
        }

        // With neither a module nor a parsed id there is nothing to load, so the activity closes
        // before touching any views.
        if (discussionsModule == null && discussionsModuleId == null) {
            finish();
            return;
        }

        setActionBarTitleWithBack("");

        rvArticles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAllDiscussions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so svRootScrollContainer does the scrolling; its scroll
        // listener drives search paging.
        rvAllDiscussions.setHasFixedSize(true);
        rvAllDiscussions.setNestedScrollingEnabled(false);
        rvAllDiscussions.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        rvTop.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTop.setNestedScrollingEnabled(false);
        rvTop.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The add button is built in code and placed in the action bar; a click goes through
        // startDiscussionClicked, which does nothing while the module is null.
        final WordImageView ivStartDiscussion = new WordImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        layoutParams.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        ivStartDiscussion.setLayoutParams(layoutParams);
        ivStartDiscussion.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        ivStartDiscussion.setImageResource(2131231485);
        ivStartDiscussion.setText(getString(R.string.label_add));
        ivStartDiscussion.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        ivStartDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiscussionClicked();
            }
        });
        addRightViewToActionBar(ivStartDiscussion);

        // Restarts the two-step load from the top-sorted page. If a load is already pending, only
        // the spinner is turned on, and the recent-sorted response later turns it off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (discussionsModule == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                if (!waitingForResponse) {
                    sortType = SORT_BY_TOP;
                    pageSize = 2;
                    getDiscussionItems();
                }
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text to "" in onRemoveSearchTextClicked also passes through here and
                // hides the clear icon.
                if (s.length() == 0) {
                    ivDeleteQuestionText.setVisibility(View.GONE);
                } else {
                    ivDeleteQuestionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searching starts only from three characters. Resetting nextCursor makes the
                // response replace rvTop rather than append to it. This request does not set
                // waitingForResponse.
                if (s.length() > 2) {
                    nextCursor = null;
                    ApiClient2.getInstance().searchDiscussions(discussionsModule.id, etSearchInput.getText().toString(), null);
                }
            }
        });
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // Acts only on the hidden-to-visible transition. It switches the screen into
                // search mode: the header, recent list and articles are hidden, rvTop shows the
                // results, and the title moves into the action bar. Hiding the keyboard does not
                // undo this; onRemoveSearchTextClicked does.
                if (!keyboardActive) {
                    if (isVisible) {
                        llDiscussionHeaderContainer.setVisibility(View.GONE);
                        // The scroll is posted so it runs after the layout pass triggered by
                        // hiding the header, when flSearchQaInputContainer's bottom reflects its
                        // new position.
                        svRootScrollContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                svRootScrollContainer.scrollTo(0, flSearchQaInputContainer.getBottom());
                            }
                        });
                        topDiscussionsListContainer.setVisibility(View.VISIBLE);
                        flTopDiscussionsHeader.setVisibility(View.VISIBLE);
                        flMoreDiscussionsHeader.setVisibility(View.GONE);
                        llMoreDiscussionsListContainer.setVisibility(View.GONE);
                        tvSeeAllTop.setVisibility(View.GONE);
                        llArticlesContainer.setVisibility(View.GONE);
                        setActionBarTitle(discussionsModule.title);
                    }
                }
                keyboardActive = isVisible;
            }
        });

        svRootScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Distance in pixels from the bottom of the scroll content to the bottom of the
                // visible area. For example, content bottom 2000, height 800 and scrollY 1195 give
                // 5, which is within 10 and requests the next search page.
                int diff = (svRootScrollContainer.getChildAt(svRootScrollContainer.getChildCount() - 1).getBottom() - (svRootScrollContainer.getHeight() + svRootScrollContainer.getScrollY()));

                if (keyboardActive && (diff <= 10) && null != nextCursor && !waitingForResponse) {
                    waitingForResponse = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().searchDiscussions(discussionsModule.id, etSearchInput.getText().toString(), nextCursor);
                }
            }
        });

        if (questionIntent != null) {
            startActivity(questionIntent);
        }
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    /**
     * Every result is cast to QuestionModuleItem and unwrapped into its question. The flag is
     * cleared first so that follow-up requests made from this handler are not dropped.
     */
    public void onEvent(ApiEvents.ModuleLoadedEvent moduleItemsEvent) {
        hideProgressDialog();
        waitingForResponse = false;

        ArrayList<QuestionListItem> questionList = new ArrayList<>();
        for (ModuleItem moduleItem : moduleItemsEvent.data.results) {
            QuestionModuleItem questionModuleItem = (QuestionModuleItem) moduleItem;
            questionList.add(questionModuleItem.item);
        }
        final InfQuestionAdapter infQuestionAdapter = new InfQuestionAdapter(this, questionList);
        infQuestionAdapter.setDiscussionItem(true);
        infQuestionAdapter.setBottomPadding(1);

        if (keyboardActive) {
            // In search mode the first page, or any page while nextCursor is null, replaces the
            // adapter; later pages are appended. The cursor for the next page is saved afterwards.
            if (rvTop.getAdapter() == null || nextCursor == null) {
                rvTop.setAdapter(infQuestionAdapter);
            } else {
                ((InfQuestionAdapter) rvTop.getAdapter()).addItems(questionList);
            }
            rvTop.setVisibility(View.VISIBLE);
            nextCursor = moduleItemsEvent.data.next;
            return;
        }

        // The recent-sorted response ends the two-step load. It fills rvAllDiscussions, hides the
        // top section when it has two or fewer items, and stops the refresh spinner.
        if (sortType.equals(SORT_BY_RECENT)) {
            rvAllDiscussions.setAdapter(infQuestionAdapter);
            rvAllDiscussions.setVisibility(View.VISIBLE);
            if (moduleItemsEvent.data.results.size() <= 2) {
                topDiscussionsListContainer.setVisibility(View.GONE);
                flTopDiscussionsHeader.setVisibility(View.GONE);
                hiddenTopDiscussions = true;
            } else {
                topDiscussionsListContainer.setVisibility(View.VISIBLE);
                flTopDiscussionsHeader.setVisibility(View.VISIBLE);
                hiddenTopDiscussions = false;
            }
            swipeRefreshLayout.setRefreshing(false);
        } else if (sortType.equals(SORT_BY_TOP)) {
            // The top-sorted response is kept in topQuestions for restoring after a search. It
            // then immediately requests the recent page of 20; this works because
            // waitingForResponse was cleared above.
            topQuestions = questionList;
            rvTop.setAdapter(infQuestionAdapter);
            rvTop.setVisibility(View.VISIBLE);
            sortType = SORT_BY_RECENT;
            pageSize = 20;
            getDiscussionItems();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityPaused = true;
    }

    /**
     * Leaves search mode. It restores the header, recent list, title and articles, and rebuilds
     * the top list from topQuestions unless the top section was hidden. Clearing nextCursor stops
     * scroll paging. An empty text triggers no search, because afterTextChanged needs more than
     * two characters.
     */
    @OnClick(R.id.ivDeleteQuestionText)
    public void onRemoveSearchTextClicked() {
        etSearchInput.setText("");
        llDiscussionHeaderContainer.setVisibility(View.VISIBLE);
        if (hiddenTopDiscussions) {
            topDiscussionsListContainer.setVisibility(View.GONE);
            flTopDiscussionsHeader.setVisibility(View.GONE);
        } else if (topQuestions != null) {
            InfQuestionAdapter infQuestionAdapter = new InfQuestionAdapter(this, topQuestions);
            infQuestionAdapter.setDiscussionItem(true);
            infQuestionAdapter.setBottomPadding(1);
            rvTop.setAdapter(infQuestionAdapter);
            tvSeeAllTop.setVisibility(View.VISIBLE);
        }
        flMoreDiscussionsHeader.setVisibility(View.VISIBLE);
        llMoreDiscussionsListContainer.setVisibility(View.VISIBLE);
        setActionBarTitle("");
        nextCursor = null;
        if (rvArticles.getAdapter() != null) {
            llArticlesContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every resume rebuilds both lists from scratch. Resetting waitingForResponse keeps a request
     * left pending before the pause from blocking the new load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callScreenTrack();
        activityPaused = false;
        sortType = SORT_BY_TOP;
        pageSize = 2;
        if (discussionsModule != null) {
            rvAllDiscussions.setAdapter(null);
            rvTop.setAdapter(null);
            waitingForResponse = false;
            initWithModuleItem();
        } else if (discussionsModuleId != null) {
            showShimmeringProgress();
            // This branch is reached only through a deep-link id. On success the module is stored,
            // and the screen is built only if the activity is still in the foreground; otherwise
            // the next onResume builds it through the first branch.
            ApiClient2.getInstance().getDiscussionModule(discussionsModuleId, new ApiCallback<DiscussionsModule>() {
                @Override
                public void onFailure(RetrofitError error) {
                    hideProgressDialog();
                }

                @Override
                public void onSuccess(DiscussionsModule discussionsModule, Response response) {
                    hideProgressDialog();
                    DiscussionModuleActivity.this.discussionsModule = discussionsModule;
                    if (!activityPaused) {
                        initWithModuleItem();
                    }
                }
            });
        }
    }

    @OnClick(R.id.tvSeeAllMore)
    public void onSeeAllMoreClicked() {
        Intent intent = new Intent(this, ModulesActivity.class);
        intent.putExtra("MODULE_KEY", new Module((int) discussionsModule.id, discussionsModule.title));
        startActivity(intent);
    }

    @OnClick(R.id.tvSeeAllTop)
    public void onSeeAllTopClicked() {
        Intent intent = new Intent(this, ModulesActivity.class);
        intent.putExtra("MODULE_KEY", new Module((int) discussionsModule.id, discussionsModule.title));
        startActivity(intent);
    }

    @OnClick(R.id.llSubscribeButton)
    public void onSubscribeDiscussionClicked() {
        if (discussionsModule == null) {
            return;
        }
        ApiClient2.getInstance().toggleFollow(discussionsModule.id);
        discussionsModule.following = !discussionsModule.following;

        if (discussionsModule.following) {
            discussionsModule.authorCount += 1;
        } else {
            discussionsModule.authorCount -= 1;
        }
        tvTotalSubscriberCount.setText(String.valueOf(discussionsModule.authorCount));

        setUpSubscribeButton();
    }

    @OnClick(R.id.ivStartDiscussion)
    public void startDiscussionClicked() {
        if (discussionsModule == null) {
            return;
        }
        // The written question comes back to onActivityResult under REQUEST_CODE_QUESTION.
        Intent intent = new Intent(this, WriteQuestionActivity.class);
        intent.putExtra("discoverModuleId", discussionsModule.id);
        startActivityForResult(intent, REQUEST_CODE_QUESTION);
    }

    public void onEvent(ApiEvents.ApiErrorEvent4 event) {
        Application.dismissProgressDialog();
        // Uses the server's message when there is one, otherwise a fixed string. Either dialog's
        // button leaves through onBackPressed, which returns the current module to the caller.
        if (null == event || null == event.data || TextUtils.isEmpty(event.data.getMessage())) {
            showError(getString(R.string.error_on_discussion_module_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    public void onEvent(ApiEvents.ArticleListEvent articleListEvent) {
        Application.dismissProgressDialog();
        // A new adapter is set whenever data arrives, even with no results, so initWithModuleItem
        // does not request articles again. The container shows only when there is at least one
        // article.
        if (articleListEvent.data != null) {
            ArticleRelatedAdapter articleRelatedAdapter = new ArticleRelatedAdapter(this, false);
            rvArticles.setAdapter(articleRelatedAdapter);
            if (articleListEvent.data.results != null && articleListEvent.data.results.size() > 0) {
                llArticlesContainer.setVisibility(View.VISIBLE);
                articleRelatedAdapter.addArticleListItems(articleListEvent.data.results);
            } else {
                llArticlesContainer.setVisibility(View.GONE);
            }
        }
    }
}
