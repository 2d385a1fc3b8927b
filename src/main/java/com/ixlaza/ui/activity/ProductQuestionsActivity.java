/*
 * Shows a product's questions in a paged list, with a sort choice, a text search and ways to ask a
 * new question. The list is requested through ApiClient2.loadProductQuestions and filled by the
 * QuestionsLoadedEvent handler. That handler uses nextCursor to decide whether a page replaces the
 * adapter's items or is added to them. nextCursor and sortType are shared by onResume, the sort
 * popup, the clear-search button and the endless scroll listener. Every one of these except
 * scrolling resets nextCursor to null before its request, so the reply starts a fresh list. A
 * search instead queries an Algolia index directly and replaces the adapter items with the hits.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.algolia.advice.AlgoliaAdvice;
import com.ixlaza.model.algolia.advice.AlgoliaAdviceResponse;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductQuestionsActivity extends BaseActivity {

    /**
     * Opens the screen so that it does not finish after a successful post.
     */
    public static void startActivity(Activity context, ProductListItem productListItem) {
        startActivity(context, productListItem, false);
    }

    /**
     * Starts the screen for a result with request code 500, so the caller's onActivityResult hears
     * about it when this screen finishes with RESULT_OK. The flag uses the same key that onCreate
     * and onSaveInstanceState read and write.
     */
    public static void startActivity(Activity context, ProductListItem productListItem, boolean finishActivityAfterSuccessPost) {
        Bundle extras = new Bundle();
        extras.putParcelable(INTENT_PRODUCT, productListItem);
        extras.putBoolean("finishAfterSuccess", finishActivityAfterSuccessPost);
        Intent intent = new Intent(context, ProductQuestionsActivity.class);
        intent.putExtras(extras);
        context.startActivityForResult(intent, 500);
    }

    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.rv_question)
    RecyclerView questionRecyclerView;
    @BindView(R.id.tv_all_questions_header)
    TextView tvAllReviewsHeader;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.iv_user_profile_photo)
    ImageView ivUserProfilePhoto;
    @BindView(R.id.fl_ask_new_button)
    FrameLayout flAskNewButton;
    @BindView(R.id.et_search_qa)
    EditText etQuestionSearch;
    @BindView(R.id.iv_delete_question_text)
    ImageView ivDeleteQuestionText;
    @BindView(R.id.rl_no_similar_question_result)
    RelativeLayout rlNoSimilarQuestion;
    @BindView(R.id.tv_related_questions)
    TextView tvRelatedQuestionsText;

    /**
     * When true, a RESULT_OK from a screen started for a result makes this one finish with
     * RESULT_OK too. The flag is also passed to every adapter this class creates.
     */
    private boolean finishAfterSuccess;

    public static final String INTENT_PRODUCT = "product";

    private ProductListItem product;
    private InfQuestionAdapter infQuestionAdapter;

    /**
     * Set while a scroll-triggered page request is in flight, so onLoadMore does not send a second
     * one. Both the loaded handler and the error handler clear it.
     */
    private boolean questionsLoading = false;
    /**
     * Cursor of the next page. Null means the next reply is a first page that replaces the list.
     * To the scroll listener, null also means there are no more pages to request.
     */
    private String nextCursor = null;
    /**
     * Holds one of the two keys set by the sort popup; onResume puts it back to this default.
     */
    private String sortType = "-timestamp";

    private boolean loaded;

    /**
     * Replaced on every first-page reply. The clear button puts it into a new adapter so the list
     * shows again at once.
     */
    private List<QuestionListItem> defaultQuestions = new ArrayList<>(); //initial questions list for the product, when no search

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_questions);
        ButterKnife.bind(this);
        setEndlessScrollMargin(55);

        Intent intent = getIntent();

        // A recreated activity reads the product and the flag from its saved state instead of from
        // the launching intent; onSaveInstanceState writes both under the same keys.
        if (savedInstanceState == null) {
            product = intent.getExtras().getParcelable(INTENT_PRODUCT);
            finishAfterSuccess = intent.getExtras().getBoolean("finishAfterSuccess", false);
        } else {
            product = savedInstanceState.getParcelable(INTENT_PRODUCT);
            finishAfterSuccess = savedInstanceState.getBoolean("finishAfterSuccess", false);
        }

        // The title and name are set only for a non-empty product name; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(product.name)) {
            setActionBarTitleWithExit(product.name);
            tvProductName.setText(product.name);
        }

        tvAllReviewsHeader.setText(R.string.all_questions);

        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
            tvProductBrand.setText(product.brand.name);
        }

        // skipMemoryCache(true) keeps this product image out of Glide's memory cache.
        if (!TextUtils.isEmpty(product.image)) {
            ImageLoader.with(this)
                    .load(product.image)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(ivProductImage);

        }

        tvSortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ProductQuestionsActivity.this, v);
                Menu menu = popup.getMenu();
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_sort, menu);
                // Choosing a sort resets the cursor so the reply replaces the list as a first
                // page. It also hides the search-result views and reloads with the new key. An
                // item id that matches neither case keeps the previous sortType.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        nextCursor = null;
                        showProgressDialog();
                        rlNoSimilarQuestion.setVisibility(View.GONE);
                        tvRelatedQuestionsText.setVisibility(View.GONE);
                        switch (item.getItemId()) {
                            case R.id.action_like:
                                sortType = "-like_count";
                                tvSortType.setText(R.string.most_liked_lcase);
                                break;
                            case R.id.action_timestamp:
                                sortType = "-timestamp";
                                tvSortType.setText(R.string.most_recent_lcase);
                                break;
                        }
                        ApiClient2.getInstance().loadProductQuestions(product.id, nextCursor , sortType);
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });

                popup.show();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        questionRecyclerView.setLayoutManager(linearLayoutManager);
        infQuestionAdapter = new InfQuestionAdapter(this, new ArrayList<>());
        infQuestionAdapter.setFinishAfterSuccess(finishAfterSuccess);
        questionRecyclerView.setAdapter(infQuestionAdapter);
        // Requests the next page only when a cursor exists and no scroll request is pending. For
        // example, after a first page whose next is null, scrolling sends nothing.
        questionRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursor != null && !questionsLoading ) {
                    questionsLoading = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().loadProductQuestions(product.id, nextCursor, sortType);
                }
            }
        });

        // Profile photo
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserProfilePhoto);

        loaded = false;

        initQuestionSearchBar();
    }

    private void initQuestionSearchBar() {
        // Runs a search only for the keyboard's search action with non-empty text. That action is
        // consumed even when the text is empty; other actions are passed on.
        etQuestionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().length() != 0) {
                        String searchQuery = v.getText().toString();
                        AppUtils.hideKeyboard(ProductQuestionsActivity.this.getContext(), etQuestionSearch);
                        refreshAlgoliaSearch(searchQuery);
                    }
                    return true;
                }
                return false;
            }
        });

        etQuestionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                if (s.length() == 0) {
                    ivDeleteQuestionText.setVisibility(View.GONE);
                } else {
                    ivDeleteQuestionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the search shows the last first-page list at once in a new adapter, then
        // reloads it from the API with the current sort. The null cursor makes that reply replace
        // the list.
        ivDeleteQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etQuestionSearch.setText("");
                nextCursor = null;
                infQuestionAdapter = new InfQuestionAdapter(ProductQuestionsActivity.this, defaultQuestions);
                infQuestionAdapter.setFinishAfterSuccess(finishAfterSuccess);
                questionRecyclerView.setAdapter(infQuestionAdapter);
                rlNoSimilarQuestion.setVisibility(View.GONE);
                tvRelatedQuestionsText.setVisibility(View.GONE);
                showProgressDialog();
                ApiClient2.getInstance().loadProductQuestions(product.id, nextCursor, sortType);
            }
        });
    }

    /**
     * Searches the question index for the query, limited to this product. The hits replace the
     * current list, and no paging follows.
     */
    private void refreshAlgoliaSearch(String query) {
        AnalyticsTracker.trackSearch(query, "question", null);
        showProgressDialog();
        Index index = Application.getAlgoliaClient().getIndex("prod_marketplace_question");

        // Requests only the first page of at most 20 hits. The filter keeps hits whose product_id
        // equals this product's id.
        Query search = new Query(query)
                .setPage(0)
                .setFilters("product_id = " + product.id)
                .setHitsPerPage(20);

        // When a session id exists, it is sent as an optional filter on countries_to_show_in.
        // Algolia then ranks matching hits higher without dropping the others.
        if (!TextUtils.isEmpty(Application.getSessionId())) {
            search.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        }

        if (!TextUtils.isEmpty(query)) {
            // Every space-separated word is made optional, so a hit does not need all of them;
            // "battery life" can match a question containing either word.
            search.setOptionalWords(query.split(" "));
        }

        index.searchAsync(search, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                // The JSON reply is parsed with the shared Gson instance into an
                // AlgoliaAdviceResponse.
                AlgoliaAdviceResponse response = Application.getGson().fromJson(content.toString(), AlgoliaAdviceResponse.class);

                // Zero hits empties the list and returns before the no-similar and
                // related-questions views are shown.
                if (response.nbHits == 0) {
                    nextCursor = null;
                    infQuestionAdapter.setItems(new ArrayList<>());
                    Application.dismissProgressDialog();
                    return;
                }

                List<QuestionListItem> questions = new ArrayList<>();

                if (response.hits != null) {
                    for (AlgoliaAdvice adv : response.hits) {
                        questions.add(adv.convertToListItem());
                    }
                }

                // nextCursor is set to null so the scroll listener asks for no further pages while
                // search results are shown.
                hideProgressDialog();
                nextCursor = null;
                infQuestionAdapter.setItems(questions);
                rlNoSimilarQuestion.setVisibility(View.VISIBLE);
                tvRelatedQuestionsText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the question writer with the current search text as a ready-made question and the
     * ProductData from getMinimizedProduct. Nothing happens when product is null.
     */
    @OnClick(R.id.tv_ask_question)
    public void onAskQuestionClicked() {
        if (product != null) {
            ProductData p = product.getMinimizedProduct();
            Intent intent = new Intent(this, WriteQuestionActivity.class);
            intent.putExtra("pre_defined_question", etQuestionSearch.getText().toString());
            intent.putExtra("product", p);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fl_ask_new_button)
    public void onAskNewClicked() {
        ShortCut.goToEditQuestion(this, product, null, null);
    }

    public void onEvent(ApiEvents.RequestStartedEvent3 event) {
    }

    /**
     * A null cursor marks a first page: it replaces the adapter's items and is stored as
     * defaultQuestions. Any other page is added to the list. The reply's next then becomes the
     * cursor, so a null next stops scroll loading. A null payload only clears the loading flag and
     * the progress dialog.
     */
    public void onEvent(ApiEvents.QuestionsLoadedEvent event) {
        questionsLoading = false;
        hideProgressDialog();
        if (event.payload != null) {
            loaded = true;
            if (nextCursor == null) {
                defaultQuestions = event.payload.results;
                infQuestionAdapter.setItems(event.payload.results);
            } else {
                infQuestionAdapter.addItems(event.payload.results);
            }
            nextCursor = event.payload.next;
        }
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        questionRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Every resume reloads the first page with the most-recent sort. The list is fetched again
     * each time the user comes back from another screen, and an earlier sort choice is dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showShimmeringProgress();
        nextCursor = null;
        sortType = "-timestamp";
        tvSortType.setText(R.string.most_recent_lcase);
        ApiClient2.getInstance().loadProductQuestions(product.id, nextCursor, sortType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INTENT_PRODUCT, product);
        outState.putBoolean("finishAfterSuccess", finishAfterSuccess);
    }

    /**
     * When finishAfterSuccess is set, a RESULT_OK from any screen started for a result finishes
     * this one with RESULT_OK. The request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (finishAfterSuccess) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Shows the error's own message, or a fixed fallback text when it has none. The dialog's
     * button leaves the screen through onBackPressed.
     */
    public void onEvent(ApiEvents.QuestionsErrorEvent event) {
        hideProgressDialog();
        questionsLoading = false;
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_questions_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
}
