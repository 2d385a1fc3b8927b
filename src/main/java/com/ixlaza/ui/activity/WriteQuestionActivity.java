/*
 * Lets the user write a new question or edit an existing one, asked about a product, brand,
 * campaign or discover module, or about none of these. onCreate reads that target from the intent
 * or the saved state and restores a matching draft. It also wires a text watcher that keeps tagged
 * product and brand names styled, appends one trailing question mark, and searches an Algolia
 * index for similar questions as the user types. postQuestion picks one API call by target, saves
 * a draft and hides the post button. The onEvent callbacks then clear the draft, upload or queue
 * the attached photos, and end in finalizeAskQuestion, which either asks for a topic or finishes
 * with a result intent. Fields such as questionId, question, taggedProducts and uploadedImageIndex
 * are shared state across these asynchronous callbacks.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.model.algolia.advice.AlgoliaAdvice;
import com.ixlaza.model.algolia.advice.AlgoliaAdviceResponse;
import com.ixlaza.model.draftrequest.QuestionDraft;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.search.QuestionSuggestion;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.adapter.SimilarQuestionsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.MediaUploadHelper;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.SwipeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WriteQuestionActivity extends BaseActivity {

    /**
     * Intent extra holding text that pre-fills the input, read only on first creation.
     */
    public static final String KEY_PRE_DEEFINED_QUESTION = "pre_defined_question";
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, and a
     * QUESTION_DETAIL_CODE result finishes this screen whatever its result code.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    public static final int UPLOAD_PHOTO_CODE = 400;
    public static final int CHOOSE_QUESTION_TOPIC_CODE = 321;
    public static final int QUESTION_DETAIL_CODE = 379;
    /**
     * Built in code in onCreate and placed in the action bar rather than bound from the layout;
     * its label switches between post and update, and postQuestion hides it while a request runs.
     */
    TextView postButton;
    @BindView(R.id.qd_question_input)
    EditText questionInput;
    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;
    @BindView(R.id.rv_old_photos_attached)
    RecyclerView rvOldPhotosAttached;
    @BindView(R.id.rv_similar_questions)
    RecyclerView rvSimilarQuestions;
    @BindView(R.id.nsv_attached_photos_container)
    NestedScrollView nsvAttachedPhotosContainer;
    @BindView(R.id.fl_similar_questions_container)
    FrameLayout flSimilarQuestionsContainer;
    @BindView(R.id.tutorial_container)
    RelativeLayout tutorialContainer;
    @BindView(R.id.tv_similar_header_text)
    TextView tvSimilarHeaderText;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;

    /**
     * Product the question is about; it can also come from a restored draft, and the end of
     * onCreate normalizes its productComesFrom.
     */
    private ProductListItem product;
    /**
     * Set when an existing question loads or when a post succeeds; whether it is null decides the
     * photo upload path in QuestionPostedEvent and whether finalizeAskQuestion asks for a topic.
     */
    private QuestionListItem question;
    /**
     * Non-null and non-zero means edit mode (update call, update label); after a new question is
     * posted it takes the id returned by the server.
     */
    private Long questionId;
    /**
     * The first adapter holds newly picked image URIs that are sent with the post; the second only
     * shows photos already attached to a loaded question.
     */
    private MediaAttachedAdapter mediaAttachedAdapter, oldMediaAttachedAdapter;
    /**
     * Position in mediaAttachedAdapter's URIs of the next photo to upload; ImageUploadedEvent3
     * advances it after each successful upload.
     */
    private int uploadedImageIndex;
    /**
     * Both tag lists are replaced, not mutated, by afterTextChanged, draft restore and
     * QuestionLoadedEvent, so code must not keep old references to them.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private List<Brand> taggedBrands = new ArrayList<>();
    /**
     * Query of the previous similar-question search; a different query resets paging and clears
     * the shown suggestions.
     */
    private String lastSearch = null;
    /**
     * Algolia page to request next; it is reset to 0 for a new query and incremented after each
     * non-null response.
     */
    private int pageIndex = 0;
    private SimilarQuestionsAdapter similarQuestionsAdapter;
    /**
     * nbHits of the latest response; onLoadMore compares it with the adapter's item count to
     * decide whether more pages exist.
     */
    private int totalResultCount;
    /**
     * When set, it selects the discussion title and is passed to askQuestion for untargeted
     * questions.
     */
    private Long discoverModuleId;
    /**
     * Trimmed text of the last search started by the watcher; it stops repeated searches for the
     * same text and is reused by load-more.
     */
    private String lastSimilarQueryString;
    /**
     * Both come from the intent; only when both are non-empty does a product question send an
     * Insights conversion event.
     */
    public String algoliaQueryId;
    public String algoliaIndexName;
    /**
     * Last state reported by the keyboard toggle listener; suggestionHeaderClicked uses it to
     * decide whether to show or hide the keyboard.
     */
    private boolean keyboardVisible;
    /**
     * A campaign id routes the post to CampaignApi, disables similar-question search and
     * suppresses the success message in finalizeAskQuestion.
     */
    private Long campaignId;
    private Long brandId;

    /**
     * Decides what happens after a successful post. With no brand, product, campaign or tagged
     * product, and no loaded question carrying tagged products, it opens the topic chooser and
     * returns; onActivityResult then continues. For example, a plain untagged question goes to the
     * chooser, while a question with one tagged product is tracked and finishes here.
     */
    private void finalizeAskQuestion() {
        if (brandId == null && product == null && campaignId == null && (taggedProducts == null || taggedProducts.size() <= 0)) {
            if (question == null) {

                ChooseQuestionTopicActivity.startActivityForResult(this, questionId, CHOOSE_QUESTION_TOPIC_CODE);
                return;
            } else if (question.tagged_products == null || question.tagged_products.size() <= 0) {
                ChooseQuestionTopicActivity.startActivityForResult(this, questionId, CHOOSE_QUESTION_TOPIC_CODE);

                return;
            }
        }

        // The analytics product id prefers the screen's product and falls back to the first tagged
        // product; it stays null when there are neither.
        Long productId = null;

        if (product != null) {
            productId = product.id;
        } else if (taggedProducts != null && taggedProducts.size() > 0) {
            productId = taggedProducts.get(0).id;
        }

        // Counts the newly picked URIs, for example 3 photos gives 3, and 0 when the adapter or
        // its list is missing.
        int photosToBeUploaded = mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null ? mediaAttachedAdapter.getUris().size() : 0;
        AnalyticsTracker.trackQuestionAsked(questionInput.getText().toString().length(), productId, null, product != null ? product.productComesFrom : "discussion", photosToBeUploaded, questionId,taggedProducts.size(), brandId);

        // The result is set and finish is requested before the success message, and the message is
        // skipped for campaign questions.
        finishWithExtras();

        if (campaignId == null) {
            DialogUtils.showMessage(this, getString(R.string.question_posted_success));
        }
    }

    /**
     * Returns RESULT_OK with the product id (only when a product is set), the question object
     * (possibly null) and questionId to whoever started this screen.
     */
    private void finishWithExtras() {
        Intent resultData = new Intent();
        if (product != null) {
            resultData.putExtra("id", product.id);
        }
        resultData.putExtra("question", question);
        resultData.putExtra("questionId", questionId);
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * Joins the tagged product ids and then the screen's product id with commas and drops the
     * trailing comma. For example, tags 12 and 7 plus product 40 give "12,7,40", and no products
     * at all gives null.
     */
    private String generateProductIdString() {
        String listOfIds = "";
        for (ProductListItem product : taggedProducts) {
            listOfIds = listOfIds + product.id + ",";
        }
        if (this.product != null) {
            listOfIds = listOfIds + this.product.id + ",";
        }
        if (listOfIds != null && listOfIds.length() > 0) {
            listOfIds = listOfIds.substring(0, listOfIds.length() - 1);
        }
        if (listOfIds.equals("")) {
            return null;
        }
        return listOfIds;
    }

    /**
     * Minimum length counted after removing spaces; it blocks posting in postQuestion and greys
     * the post button in the watcher.
     */
    private static final int MIN_INPUT_CHARS = 15;
    /**
     * Makes the watcher append "?" at most once per activity instance, so deleting it by hand does
     * not bring it back.
     */
    private boolean autoQuestionMarkAdded;

    /**
     * Reads the preference written by onCloseTutorialClicked; onResume shows the tutorial until it
     * is true.
     */
    private boolean isTutorialShownBefore() {
        return AppUtils.getPrefs(this).getBoolean(PrefKeys.WRITE_QUESTION_TUTORIAL_SHOWN, false);
    }

    private void postQuestion() {


        // The text sent and drafted is built by getTaggedText from the input and both tag lists,
        // not the raw input string.
        String questionText = DialogUtils.getTaggedText(questionInput, taggedProducts, taggedBrands);

        // Spaces are ignored when counting. "How long does it last?" becomes "Howlongdoesitlast?",
        // which is 18 characters and passes the 15 minimum, while "What is this" has 10 and shows
        // the dialog instead.
        if (questionInput.getText().toString().replace(" ", "").length() < MIN_INPUT_CHARS) {
            createDialogPopup(getString(R.string.not_enough_characters), getString(R.string.write_question_no_min, MIN_INPUT_CHARS), getString(R.string.ok_got_it), null);
        } else {
            // The upload progress notification starts before the request, using the currently
            // attached URIs and the success and failure texts.
            UploadNotifier.getInstance()
                    .showUploadProgress(mediaAttachedAdapter.getUris(),
                            getString(R.string.posting_your_question),
                            getString(R.string.couldnt_post_question));

            // Exactly one request is sent, in this order of priority: update an existing question,
            // then product, brand and campaign, and otherwise a general question with
            // discoverModuleId (which may be null).
            if (questionId != null && questionId != 0) {
                ApiClient2.getInstance().updateQuestion(questionId, questionText);
            } else if (product != null) {
                ApiClient2.getInstance().askProductQuestion(product.id, questionText);

                // Insights is registered with the app's credentials, the index name from the
                // intent and the user id as the configured user token. It then reports the
                // conversion for the search's query id, using object id "marketplace_product_"
                // plus the product id, for example "marketplace_product_42".
                if (!TextUtils.isEmpty(algoliaIndexName) && !TextUtils.isEmpty(algoliaQueryId)) {
                    Insights.register(this,
                            "YOUR_ALGOLIA_APP_ID",
                            "YOUR_ALGOLIA_API_KEY",
                            algoliaIndexName,
                            new Insights.Configuration(
                                    5000,
                                    5000,
                                    String.valueOf(AppUtils.getUserId(Application.getCurrentActivity()))
                            )
                    );

                    Insights.shared().convertedObjectIDsAfterSearch("write a question",
                            algoliaQueryId,
                            new com.algolia.instantsearch.insights.event.EventObjects.IDs("marketplace_product_" + product.id));
                }
            } else if (brandId != null) {
                ApiClient2.getInstance().askBrandQuestion(brandId, questionText);
            } else if (campaignId != null) {
                CampaignApi.getInstance().askCampaignQuestion(campaignId, questionText);
            } else {
                ApiClient2.getInstance().askQuestion(questionText, discoverModuleId);


            }

            // save a draft of the question
            QuestionDraft draft = new QuestionDraft(questionText, questionId, product, taggedProducts,
                    mediaAttachedAdapter.getUris(), taggedBrands);
            // The draft is stored as soon as the request is sent and is cleared only in
            // QuestionPostedEvent, so a failed or interrupted post leaves it for onCreate to
            // restore when questionId or product id matches.
            UploadNotifier.saveQuestionDraft(this, draft);


            // Hidden so a second tap cannot send the question again while the request runs.
            // onResume or a failed post shows it again.
            postButton.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the posted question in the detail screen with a close icon; when that screen returns,
     * onActivityResult always calls finishWithExtras.
     */
    private void previewQuestion() {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("finishAfterSuccess", false);
        intent.putExtra("showCrossIcon", true);
        startActivityForResult(intent, QUESTION_DETAIL_CODE);
    }

    /**
     * Fetches one page of up to 20 similar questions for userQuery. A new query resets to page 0
     * and clears the list first; repeating the last query continues from pageIndex, so load-more
     * pages are appended.
     */
    private void searchSimilarQuestions(String userQuery, String productIdString) {
        if (!userQuery.equals(lastSearch)) {
            pageIndex = 0;
            similarQuestionsAdapter.setNewSuggestions(new ArrayList<>());
        }
        lastSearch = userQuery;

        Index index =
                Application.getAlgoliaClient()
                        .getIndex("prod_marketplace_question");
        Query query = new Query(userQuery).setPage(pageIndex).setFilters(null).setHitsPerPage(20);

        // The session id is added as an optional filter on countries_to_show_in only when it is
        // non-empty.
        if (!TextUtils.isEmpty(Application.getSessionId())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        }


        // Every word becomes optional, so hits need not contain all of them; for example "is this
        // safe" sends ["is", "this", "safe"].
        if (!TextUtils.isEmpty(userQuery)) {
            String[] words = userQuery.split(" ");
            query.setOptionalWords(words);
        }

        index.searchAsync(query,
                new CompletionHandler() {
                    @Override
                    public void requestCompleted(JSONObject content, AlgoliaException error) {
                        // The callback runs when the response arrives and dismisses the
                        // application-wide progress dialog before anything else.
                        Application.dismissProgressDialog();
                        // A null content (a failed request) hides the panel and empties it without
                        // advancing pageIndex.
                        if (content == null) {
                            similarQuestionsAdapter.setNewSuggestions(new ArrayList<>());
                            flSimilarQuestionsContainer.setVisibility(View.GONE);
                            return;
                        }

                        // The page advances only after a usable response, so the next load-more
                        // requests the following page.
                        pageIndex++;

                        AlgoliaAdviceResponse response = Application.getGson().fromJson(content.toString(), AlgoliaAdviceResponse.class);

                        // Zero total hits clears and hides the panel even when earlier pages had
                        // filled it.
                        if (response.nbHits == 0) {
                            similarQuestionsAdapter.setNewSuggestions(new ArrayList<>());
                            flSimilarQuestionsContainer.setVisibility(View.GONE);
                            return;
                        }

                        // Hits are converted through AlgoliaAdvice into list items and then
                        // reduced to id and text suggestions; a null hits list yields no
                        // suggestions.
                        List<QuestionListItem> questionListItems = new ArrayList<>();

                        if (response.hits != null) {
                            for (AlgoliaAdvice advice : response.hits) {
                                questionListItems.add(advice.convertToListItem());
                            }
                        }

                        List<QuestionSuggestion> questionSuggestions = new ArrayList<>();

                        for (QuestionListItem question : questionListItems) {
                            questionSuggestions.add(new QuestionSuggestion(question.id, question.text));
                        }

                        // The header shows the total hit count, not the page size. For example,
                        // nbHits 57 with 20 hits per page reads "57 similar questions" in lower
                        // case while only 20 rows are added.
                        totalResultCount = response.nbHits;

                        if (questionSuggestions.size() > 0) {
                            flSimilarQuestionsContainer.setVisibility(View.VISIBLE);
                            tvSimilarHeaderText.setText(String.format("%d %s", totalResultCount, getString(R.string.similar_questions).toLowerCase()));
                            similarQuestionsAdapter.addNewSuggestions(questionSuggestions);
                        } else {
                            similarQuestionsAdapter.setNewSuggestions(new ArrayList<>());
                            flSimilarQuestionsContainer.setVisibility(View.GONE);
                        }
                    }

                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The analytics source is "campaigns" only when the product came from campaigns; otherwise
        // it is "discussion", including when there is no product.
        String productComesFrom = (product != null && "campaigns".equals(product.productComesFrom)) ? "campaigns" : "discussion";

        if (requestCode == QUESTION_DETAIL_CODE) {
            finishWithExtras();
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == UPLOAD_PHOTO_CODE) {
                    // With RESULT_OK the picker's returned URI is appended to the new photos that
                    // postQuestion will send.
                    mediaAttachedAdapter.addItem(data.getData());
                } else if (requestCode == TAG_PRODUCT_CODE) {
                    // The tagged product is added to the list and its name is inserted at the
                    // cursor, replacing any selection, with a space on each side. For example, "Is
                    // good?" with the cursor at 3 and name "Serum" gives "Is  Serum good?".
                    if (data.getExtras().containsKey("product")) {
                        ProductListItem newProduct = data.getExtras().getParcelable("product");
                        taggedProducts.add(newProduct);

                        // setText runs the watcher again, which keeps only tags whose names appear
                        // in the text and styles them, so the inserted name becomes bold.
                        String currentText = questionInput.getText().toString();
                        // getSelectionStart and getSelectionEnd return -1 without a selection,
                        // which makes substring throw; the catch then appends the name to the end
                        // of the text instead.
                        try {
                            questionInput.setText(String.format("%s %s %s", currentText.substring(0, questionInput.getSelectionStart()),
                                    newProduct.name, currentText.substring(questionInput.getSelectionEnd())));
                        } catch (Exception e) {
                            questionInput.setText(String.format("%s %s", currentText, newProduct.name));
                        }
                    } else if (data.getExtras().containsKey("brand")) {
                        // Brands are inserted the same way as products but go into taggedBrands.
                        Brand newBrand = data.getExtras().getParcelable("brand");
                        taggedBrands.add(newBrand);

                        String currentText = questionInput.getText().toString();
                        questionInput.setText(String.format("%s %s %s", currentText.substring(0, questionInput.getSelectionStart()),
                                newBrand.name, currentText.substring(questionInput.getSelectionEnd())));
                    }
                    // Moves the cursor to the end and forces the keyboard open again after
                    // returning from the product search.
                    questionInput.setSelection(questionInput.getText().length());
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else if (requestCode == CHOOSE_QUESTION_TOPIC_CODE) {
                    // After a topic is chosen, the category id (0 when absent) is tracked, the
                    // success message is shown and the detail preview opens; the screen finishes
                    // only when that preview returns.
                    Long categoryId = data.getLongExtra("categoryId", 0L);
                    AnalyticsTracker.trackQuestionAsked(questionInput.getText().length(), null, categoryId, productComesFrom, mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null ? mediaAttachedAdapter.getUris().size() : 0, questionId, taggedProducts.size(), brandId);
                    DialogUtils.showMessage(this, getString(R.string.question_posted_success));
                    previewQuestion();
                }
            } else if (resultCode == RESULT_CANCELED && requestCode == CHOOSE_QUESTION_TOPIC_CODE) {

                // When the topic chooser is cancelled, the question already exists on the server,
                // so it is tracked with the same product choice as finalizeAskQuestion and the
                // button is relabelled to update.
                Long productId = null;
                if (product != null) {
                    productId = product.id;
                } else if (taggedProducts != null && taggedProducts.size() > 0) {
                    productId = taggedProducts.get(0).id;
                }

                int photosToBeUploaded = mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null ? mediaAttachedAdapter.getUris().size() : 0;
                AnalyticsTracker.trackQuestionAsked(questionInput.getText().length(), productId, null, productComesFrom, photosToBeUploaded, questionId, taggedProducts.size(), brandId);

                postButton.setText(R.string.update);
            }
        }
    }

    @OnClick
    public void onCloseTutorialClicked() {
        // Hides the overlay and saves the flag so that onResume stops showing it.
        tutorialContainer.setVisibility(View.GONE);
        AppUtils.getEditor(this).putBoolean(PrefKeys.WRITE_QUESTION_TUTORIAL_SHOWN, true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_question);
        ButterKnife.bind(this);

        DialogUtils.setUpInput(this, questionInput );

        // Multi-line text with sentence capitalisation; turning off single line and ellipsize lets
        // long questions wrap instead of being cut.
        questionInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        questionInput.setEllipsize(null);
        questionInput.setSingleLine(false);

        // Intent extras are read only on first creation. After recreation, only product,
        // questionId, campaignId and brandId come back from the saved state, and the Algolia query
        // id and index name from the intent.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            // Each extra is read only if its key exists, so absent ids stay null rather than
            // becoming 0.
            if (getIntent().getExtras().containsKey("product")) {
                product = (ProductListItem) getIntent().getExtras().getParcelable("product");
            }
            if (getIntent().getExtras().containsKey("questionId")) {
                questionId = getIntent().getExtras().getLong("questionId");
            }
            if (getIntent().getExtras().containsKey("brandId")) {
                brandId = getIntent().getExtras().getLong("brandId");
            }
            if (getIntent().getExtras().containsKey(KEY_PRE_DEEFINED_QUESTION)) {
                String preDefinedQuestionText = getIntent().getExtras().getString(KEY_PRE_DEEFINED_QUESTION);
                // The preset text is set before the text watcher is attached further down, so it
                // starts no search and gets no automatic "?".
                questionInput.setText(preDefinedQuestionText);
                questionInput.setSelection(questionInput.getText().length());
            }
            if (getIntent().getExtras().containsKey("discoverModuleId")) {
                discoverModuleId = getIntent().getExtras().getLong("discoverModuleId");
            }

            if (getIntent().getExtras().containsKey("campaignId")) {
                campaignId = getIntent().getExtras().getLong("campaignId");
            }
            // Both Algolia values default to null when absent, which disables the Insights event
            // in postQuestion.
            algoliaQueryId = getIntent().getExtras().getString("algoliaQueryId", null);
            algoliaIndexName= getIntent().getExtras().getString("algoliaIndexName", null);

        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("product")) {
                product = (ProductListItem) savedInstanceState.getParcelable("product");
            }
            if (savedInstanceState.containsKey("questionId")) {
                questionId = savedInstanceState.getLong("questionId");
            }
            if (savedInstanceState.containsKey("campaignId")) {
                campaignId = savedInstanceState.getLong("campaignId");
            }
            if (savedInstanceState.containsKey("brandId")) {
                brandId = savedInstanceState.getLong("brandId");
            }
            if (getIntent().getExtras() != null) {
                algoliaQueryId = getIntent().getExtras().getString("algoliaQueryId", null);
                algoliaIndexName = getIntent().getExtras().getString("algoliaIndexName", null);
            }
        }

        // The title depends on discoverModuleId and is replaced by the edit title further down
        // when questionId is positive.
        if (discoverModuleId == null) {
            setActionBarTitleWithBack(getResources().getString(R.string.write_q_title));
        } else {
            setActionBarTitleWithBack(getResources().getString(R.string.write_d_title));
        }

        // Both photo strips scroll horizontally and use the same adapter settings; only the first
        // one's URIs are uploaded.
        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhotosAttached.setLayoutManager(llm);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setNestedScrollingEnabled(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        oldMediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvOldPhotosAttached.setLayoutManager(llm);
        rvOldPhotosAttached.setHasFixedSize(true);
        rvOldPhotosAttached.setNestedScrollingEnabled(true);
        rvOldPhotosAttached.setAdapter(oldMediaAttachedAdapter);

        // The post button is built in code rather than taken from the layout: padded, centred,
        // then added to the action bar after all listeners are set.
        postButton = new TextView(getContext());
        postButton.setPadding(20, 0, 20, 0);

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp.gravity = Gravity.CENTER;
        postButton.setLayoutParams(lllp);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap needs only 5 raw characters to call postQuestion, which then applies the
                // 15 non-space minimum and shows a dialog when it is not met; for example "Hello"
                // opens that dialog.
                if (questionInput.getText().toString().length() >= 5) {
                    postQuestion();
                }
            }
        });

        // Any change in scroll state of the suggestion list hides the keyboard.
        rvSimilarQuestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                KeyboardUtils.hideKeyboard(WriteQuestionActivity.this);
            }
        });

        questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A search starts only when the text is longer than 2 characters, no campaign is
                // set, and the last character is a space, "?" or ".". Trimming drops repeats:
                // after "is it " a second space gives "is it" again and is skipped, while "is it
                // safe?" differs from "is it safe" and searches again.
                if (s.length() > 2 && campaignId == null) {
                    //start searching when the text reaches a certain length
                    String currentQuery = s.toString();
                    String lastLetterOfText = currentQuery.substring(currentQuery.length() - 1);
                    if (lastLetterOfText.equals(" ")
                            || lastLetterOfText.equals("?")
                            || lastLetterOfText.equals(".")) {
                        if (!currentQuery.trim().equals(lastSimilarQueryString)) {
                            lastSimilarQueryString = currentQuery.trim();
                            pageIndex = 0;
                            searchSimilarQuestions(lastSimilarQueryString,
                                    generateProductIdString());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field skips restyling and the automatic "?", so clearing the input
                // leaves it empty.
                if (s.length() == 0) {
                    return;
                }

                // The button stays visible below the minimum but is greyed out until the non-space
                // length reaches 15.
                if (s.toString().replace(" ", "").length() < MIN_INPUT_CHARS) {
                    postButton.setTextColor(getResources().getColor(R.color.light_text));
                } else {
                    postButton.setTextColor(getResources().getColor(R.color.blue));
                }

                // Keeps only tagged products whose name still appears in the text and bolds and
                // colours the first occurrence. For example, deleting "Serum" from the text
                // removes that product from the list.
                int oldSize = taggedProducts.size();
                List<ProductListItem> newTaggedProducts = new ArrayList<>();
                for (ProductListItem taggedProduct : taggedProducts) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (taggedProduct != null && !TextUtils.isEmpty(taggedProduct.name)) {
                            int taggedProductIndex = s.toString().indexOf(taggedProduct.name);
                            if (taggedProductIndex >= 0) {
                                newTaggedProducts.add(taggedProduct);
                                s.setSpan(new StyleSpan(Typeface.BOLD), taggedProductIndex, taggedProductIndex + taggedProduct.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteQuestionActivity.this, R.color.inf_black)), taggedProductIndex, taggedProductIndex + taggedProduct.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                // The filtered list replaces the field; the brand pass below works the same way.
                taggedProducts = newTaggedProducts;

                int oldBrandSize = taggedBrands.size();
                List<Brand> newTaggedBrands = new ArrayList<>();
                for (Brand taggedBrand : taggedBrands) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (taggedBrand != null && !TextUtils.isEmpty(taggedBrand.name)) {
                            int taggedProductIndex = s.toString().indexOf(taggedBrand.name);
                            if (taggedProductIndex >= 0) {
                                newTaggedBrands.add(taggedBrand);
                                s.setSpan(new StyleSpan(Typeface.BOLD), taggedProductIndex, taggedProductIndex + taggedBrand.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteQuestionActivity.this, R.color.inf_black)), taggedProductIndex, taggedProductIndex + taggedBrand.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                taggedBrands = newTaggedBrands;

                // When any tag was dropped, resetting the text to a plain string removes stale
                // spans. That setText runs the watcher again, which restyles the remaining tags,
                // and the cursor then moves to the end.
                if (oldBrandSize > taggedBrands.size() || oldSize > taggedProducts.size()) {
                    questionInput.setText(questionInput.getText().toString());
                    questionInput.setSelection(questionInput.getText().length());
                }

                String currentString = s.toString();
                int lastIndex = currentString.lastIndexOf("?");
                // Only for new questions: when the text does not already end with "?", one is
                // appended the first time. For example, typing "H" gives "H?" with the cursor at
                // 1, before the mark. The flag is set before append because append runs the
                // watcher again.
                if (questionId == null && (lastIndex == -1 || lastIndex != (currentString.length() - 1)) && !autoQuestionMarkAdded) {
                    autoQuestionMarkAdded = true;
                    s.append("?");
                    questionInput.setSelection(currentString.length());
                }
            }
        });

        // Tapping a suggestion opens that question's detail screen through ShortCut.
        similarQuestionsAdapter = new SimilarQuestionsAdapter(new ArrayList<>(), new SimilarQuestionsAdapter.SimilarQuestionClickListener() {
            @Override
            public void onSimilarQuestionClicked(QuestionSuggestion questionSuggestion) {
                // go to question detail page
                ShortCut.goToQuestionDetail(WriteQuestionActivity.this, questionSuggestion.questionId);
            }
        });
        llm = new LinearLayoutManager(this);
        rvSimilarQuestions.setLayoutManager(llm);
        rvSimilarQuestions.setAdapter(similarQuestionsAdapter);
        rvSimilarQuestions.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages load only after the first response has arrived (pageIndex above 0)
                // and while fewer rows are shown than the total. For example, 20 of 57 shown
                // requests the next page of the same query.
                if (pageIndex > 0 && totalResultCount > similarQuestionsAdapter.getItemCount()) {
                    searchSimilarQuestions(lastSimilarQueryString,
                            generateProductIdString());
                }
            }
        });

        setOnSwipeListener(new SwipeListener(){
            @Override
            public boolean onSwipe(SwipeDirection direction){
                // A downward swipe hides the keyboard and consumes the gesture; other directions
                // go to the default handling.
                if (direction == SwipeDirection.down) {
                    // swipe down hides the keyboard
                    AppUtils.hideKeyboard(WriteQuestionActivity.this, questionInput);
                    return true;
                }
                return super.onSwipe(direction);
            }});

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // When the keyboard shows, the bottom bar and photo strip become visible and the
                // header counts the suggestions already loaded (not lower-cased here), or the
                // panel hides if there are none. A hidden keyboard changes no visibility.
                keyboardVisible = isVisible;

                if (keyboardVisible) {
                    llBottomFunctions.setVisibility(View.VISIBLE);
                    nsvAttachedPhotosContainer.setVisibility(View.VISIBLE);
                    if (similarQuestionsAdapter.getTextSuggestions() != null && !similarQuestionsAdapter.getTextSuggestions().isEmpty()) {
                        tvSimilarHeaderText.setText(String.format("%d %s", similarQuestionsAdapter.getTextSuggestions().size(), getString(R.string.similar_questions)));
                    } else {
                        flSimilarQuestionsContainer.setVisibility(View.GONE);
                    }
                }
                // The input is re-laid out on every keyboard change, shown or hidden.
                questionInput.requestLayout();
            }
        });

        // attach the post button to the action bar
        addRightViewToActionBar(postButton);

        // fetch question for update
        if (questionId != null && questionId > 0) {
            // Edit mode: the title changes and the question is fetched, and QuestionLoadedEvent
            // fills the input.
            setActionBarTitleWithBack(getResources().getString(R.string.edit_q_title));
            ApiClient2.getInstance().getQuestion(questionId);
        }

        QuestionDraft draft = UploadNotifier.getQuestionDraft(this);

        // A stored draft is restored only if it belongs to the same question id or to the same
        // product. Its tags, product, text and picked photos replace the current ones, and its
        // setText runs the watcher already attached.
        if (draft != null && ((questionId != null && questionId.equals(draft.questionId)) ||
                (draft.product != null && product != null && product.id.equals(draft.product.id)))) {
            taggedProducts = draft.taggedProducts;
            taggedBrands = draft.taggedBrands;
            if (draft.product != null) {
                product = draft.product;
            }
            questionInput.setText(draft.text);
            if(draft.addedMedias != null){
                for (Uri media : draft.addedMedias) {
                    mediaAttachedAdapter.addItem(media);
                }
            }
        }

        // With a brand id the product's source is forced to "brand"; otherwise it is set to
        // "product" only when still unset, keeping "campaigns" or any other value already there.
        if (brandId == null) {
            if (product != null && product.productComesFrom == null) {
                product.productComesFrom = "product";
            }
        } else {
            if (product != null) {
                product.productComesFrom = "brand";
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the keyboard toggle listener registered in onCreate.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    /************
     * EVENTS ***
     ************/

    public void onEvent(ApiEvents.PostingStartedEvent event) {
        // The progress dialog opens when posting starts; the posted, failed and upload events
        // close it.
        showProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.showKeyboard(this, questionInput);

        if (!isTutorialShownBefore()) {
            tutorialContainer.setVisibility(View.VISIBLE);
        }

        // Label and visibility are reset on every resume, which also brings the button back after
        // it was hidden by postQuestion.
        if (questionId != null && questionId != 0) {
            postButton.setText(R.string.update);
        } else {
            postButton.setText(R.string.post);
        }
        postButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (product != null) {
            outState.putParcelable("product", product);
        }
        if (question != null) {
            // questionId is updated from question first, so a question posted before recreation
            // comes back as an edit; only these four fields are saved here.
            questionId = question.id;
        }
        if (questionId != null) {
            outState.putLong("questionId", questionId);
        }
        if (campaignId != null) {
            outState.putLong("campaignId", campaignId);
        }
        if (brandId != null) {
            outState.putLong("brandId", brandId);
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick
    public void suggestionHeaderClicked() {
        // Toggles the keyboard using the last state reported by the toggle listener.
        if (keyboardVisible) {
            AppUtils.hideKeyboard(this, questionInput);
        } else {
            AppUtils.showKeyboard(this, questionInput);
        }
    }

    @OnClick
    public void tv_tag_a_product() {
        // Opens product search in tagging mode; the chosen product or brand returns through
        // TAG_PRODUCT_CODE and is inserted at the cursor.
        SearchProductActivity.startActivity(WriteQuestionActivity.this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE, true);
    }

    @OnClick
    public void tv_upload_a_photo() {
        // Opens the image picker; the chosen URI returns through UPLOAD_PHOTO_CODE.
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    /**
     * Fills the screen with the question being edited. Its tag lists replace the local ones only
     * when non-null, the text is shown with tags marked through setTaggedText, and existing photos
     * go into the old-photo strip.
     */
    public void onEvent(ApiEvents.QuestionLoadedEvent event) {
        if (event != null && event.data != null) {
            question = event.data;
            questionId = event.data.id;
            if (event.data.tagged_products != null) {
                taggedProducts = event.data.tagged_products;
            }

            if (event.data.tagged_brands != null) {
                taggedBrands = event.data.tagged_brands;
            }

            DialogUtils.setTaggedText(this, questionInput, question.getNiceText(), question.tagged_products, question.tagged_brands);
            oldMediaAttachedAdapter.setItems(event.data.photos);
        }

        hideProgressDialog();
    }

    public void onEvent(ApiEvents.QuestionLoadFailedEvent event) {
        hideProgressDialog();
        // Load failure shows an error whose button leaves the screen via onBackPressed.
        showError(getString(R.string.error_on_question_get), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }

    public void onEvent(ApiEvents.QuestionSavingStartedEvent event) {
        // The progress dialog opens while an update is being saved.
        showProgressDialog();
    }

    public void onEvent(ApiEvents.QuestionPostedEvent event) {
        // Success clears the stored draft. An update shows a message and keeps its id, while a new
        // question adopts the id from the payload.
        if (event != null && event.payload != null) {
            UploadNotifier.clearQuestionDraft(this);
            if (questionId != null && questionId > 0) {
                DialogUtils.showMessage(this, getString(R.string.question_updated));
            } else {
                questionId = event.payload.id;
            }

            // Photos are uploaded here one at a time when some remain and there is no product or
            // the question already existed; for example, a general question with 2 photos uploads
            // index 0 first. Otherwise product questions queue every photo to MediaUploadHelper
            // and finish at once.
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size() && (product == null || question != null)) {
                Application.setPendingQuestionId(questionId);
                question = event.payload;
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            } else {
                question = event.payload;
                if (product != null) {
                    for (Uri uriMedia : mediaAttachedAdapter.getUris()) {
                        MediaUploadHelper.getInstance().addMediaToUploadQueue(uriMedia,
                                MediaUploadHelper.TypeOfMedia.QUESTION,
                                questionId, null);
                    }
                }
                hideProgressDialog();
                // Stores the attached URIs under the question id before finishing.
                Application.putAttachmentUris(questionId, mediaAttachedAdapter.getUris());
                finalizeAskQuestion();

            }

        }
    }

    public void onEvent(ApiEvents.QuestionPostFailedEvent event) {
        hideProgressDialog();
        // Failure closes the dialog and shows the post button again for a retry, preferring the
        // server's message when it has one.
        postButton.setVisibility(View.VISIBLE);

        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_question_post), false, null);
        }
    }

    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        // A submit event re-runs the whole post flow, including the length check.
        postQuestion();
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        if (event != null && event.payload != null) {
            // Binds the uploaded image path returned by the server to the current question.
            ApiClient2.getInstance().bindQuestionMedia(questionId, event.payload);
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // An upload failure shows an error that only dismisses the dialog.
        hideProgressDialog();

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, clickListener);
        } else {
            showError(getString(R.string.error_on_question_media_upload), false, clickListener);
        }
        hideProgressDialog();

    }


    public void onEvent(ApiEvents.ImageUploadedEvent3 event) {
        if (event != null && event.data != null) {
            // upload the next attached image, or finish once all are uploaded
            uploadedImageIndex++;
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            } else {
                hideProgressDialog();
                finalizeAskQuestion();

            }
        }
        hideProgressDialog();

    }

    public void onEvent(ApiEvents.MediaBindFailedEvent event) {
        // A bind failure shows an error that only dismisses the dialog, preferring the server's
        // message.
        hideProgressDialog();

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, clickListener);
        } else {
            showError(getString(R.string.error_on_question_media_bind), false, clickListener);
        }
        hideProgressDialog();

    }
}
