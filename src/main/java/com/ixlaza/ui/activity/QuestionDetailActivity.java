/*
 * Shows one question, or a discussion when it has a discover_module, with a paged list of answers
 * and one input used to post either an answer or a reply to a single answer. onResume requests the
 * question by questionId, and QuestionLoadedEvent stores it and calls initScreen, which builds the
 * header adapter, the endless-scroll listener and the first answers request. AnswersLoadedEvent
 * then replaces or appends results depending on nextCursor. Posting runs postAnswer, then
 * AnswerPostedEvent, which uploads attached photos one at a time while ImageUploadedEvent2
 * advances the index and UploadedImagePathEvent binds each to lastAnswerId. The tag on
 * tvPostCommentButton switches the shared input between answer mode (null) and reply mode (an
 * AnswerViewHolder), and lastKeyboardState records keyboard visibility for several handlers.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.adapter.InfAnswerAdapter;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.fragment.UserTagDialogFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.SwipeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tumblr.bookends.Bookends;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Most ApiClient2 calls here return nothing. The flow continues in the onEvent overload for the
 * matching ApiEvents type, so each request and its handler have to be changed together.
 */
public class QuestionDetailActivity extends BaseActivity {

    /**
     * The same EditText holds both answers and replies. The tag on tvPostCommentButton decides
     * which one a post creates.
     */
    @BindView(R.id.et_answer)
    public EditText answerInput;

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    @BindView(R.id.rv_answers)
    RecyclerView rvAnswers;

    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;

    @BindView(R.id.fl_no_answer)
    FrameLayout noAnswerContainer;

    @BindView(R.id.ll_bottom_functions)
    LinearLayout writeAnswerFunctionsContainer;

    @BindView(R.id.tv_sort_type)
    TextView tvSortType;

    @BindView(R.id.tv_all_answers_header)
    TextView tvAllAnswersHeader;

    @BindView(R.id.fl_answers_header)
    FrameLayout flAnswersHeader;

    @BindView(R.id.fl_sticky_question)
    FrameLayout flStickyQuestion;

    @BindView(R.id.tv_sticky_question_text)
    TextView tvStickyQuestionText;

    @BindView(R.id.ll_header_container)
    LinearLayout headerContainer;

    @BindView(R.id.rl_answer_this_container)
    RelativeLayout rlAnswerThisContainer;

    @BindView(R.id.tv_post_comment_button)
    TextView tvPostCommentButton;

    /**
     * postAnswer compares this with the text length after spaces are removed. With 1, "  a "
     * becomes "a" (length 1) and passes, while "   " becomes "" and is refused.
     */
    private static final int MIN_INPUT_CHARS_FOR_ANSWER = 1;
    /**
     * The three request codes come back in onActivityResult, which branches on them.
     * EDIT_QUESTION_CODE only triggers a reload of the question there.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    public static final int UPLOAD_PHOTO_CODE = 400;
    public static final int EDIT_QUESTION_CODE = 500;
    /**
     * onCreate reads this extra only on a fresh start that is not a view-action deep link.
     */
    public static final String INTENT_QUESTION_ID_EXTRA = "questionId";

    /**
     * This action-bar button is built in code in onCreate. It is visible in answer mode and hidden
     * while a reply target is set.
     */
    private TextView postButton;
    /**
     * Stays null until the first QuestionLoadedEvent. The sort menu, postAnswer, fillAnswerCount
     * and the result handling read it without a check, so they depend on that load having
     * finished.
     */
    private QuestionListItem question;
    private InfQuestionAdapter infQuestionAdapter;

    private InfAnswerAdapter infAnswerAdapter;

    private MediaAttachedAdapter mediaAttachedAdapter;

    /**
     * Products and brands picked through the tag screen. afterTextChanged drops any whose name no
     * longer appears in the input, and DialogUtils.getTaggedText receives both lists when posting.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private List<Brand> taggedBrands = new ArrayList<>();

    /**
     * Comes from the last deep-link path segment or from the intent extra, and survives recreation
     * through the state saver. Null or 0 makes onResume skip loading.
     */
    @State
    protected Long questionId;

    /**
     * When true, a RESULT_OK for a request code not matched in onActivityResult closes this screen
     * with RESULT_OK instead of reloading answers. It is also handed to infQuestionAdapter.
     */
    @State
    protected boolean finishAfterSuccess = false;

    /**
     * Null means the next AnswersLoadedEvent replaces the list, as the first page. Non-null means
     * the next page is appended, and onLoadMore sends this value as the cursor.
     */
    private String nextCursor = null;
    /**
     * Set by onLoadMore and cleared by both the loaded and the failed answers events, so at most
     * one scroll-triggered page request is in flight.
     */
    private boolean answersLoading = false;
    private boolean openReply;
    /**
     * Kept so initScreen can remove the previous listener before adding a new one. Without this,
     * each question reload would stack another listener, and each would request pages.
     */
    private EndlessRecyclerViewScrollListener answersScrollListener;
    /**
     * Id that uploaded photos are bound to through uploadCommentImage. It is taken from each posted
     * answer.
     */
    private Long lastAnswerId;

    /**
     * Sent with every loadAnswers call. It is changed only by the sort popup in onClick.
     */
    private String sortType = "-timestamp";
    /**
     * Position in mediaAttachedAdapter.getUris() of the photo currently uploading. It is reset to
     * 0 for each posted answer.
     */
    private int uploadedImageIndex;
    /**
     * Has three states: null means not yet seen or reset, which makes the keyboard listener treat
     * the next toggle as a change. onResume reloads only when it is null or true. Setting it to
     * false before leaving for the picker or search makes the return skip that reload.
     */
    private Boolean lastKeyboardState;

    /**
     * Set only for a view-action launch. onBackPressed then opens the question's discussion module
     * instead of going back normally.
     */
    private boolean fromDeeplink;
    /**
     * Read from the extras even after recreation, because the state saver does not store it. It is
     * passed to infQuestionAdapter.
     */
    private String algoliaQueryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail_answers);

        ButterKnife.bind(this);

        setEndlessScrollMargin(60);
        setShimmeringProgressMargin(110, 0);

        // Multi-line input with sentence capitals. The null ellipsize and setSingleLine(false)
        // keep long answers wrapping instead of showing one truncated line.
        answerInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        answerInput.setEllipsize(null);
        answerInput.setSingleLine(false);
        DialogUtils.setUpInput(this, answerInput);

        Intent intent = getIntent();

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            List<String> arguments = intent.getData().getPathSegments();
            try {
                // The id is the last path segment, e.g. segments ["question", "42"] give "42" and
                // then 42L. An empty list (get(-1)) or a non-numeric segment throws, and the catch
                // closes the screen.
                String id = arguments.get(arguments.size() - 1).trim();

                this.questionId = Long.valueOf(id);

                // to set this flow as a deeplink to back on back button open DiscussionModuleActivity of the question
                fromDeeplink = true;
            } catch (Exception ex) {
                finish();
                return;
            }

        } else if (savedInstanceState == null && intent.getExtras() != null) {
            this.questionId = intent.getExtras().getLong(INTENT_QUESTION_ID_EXTRA);
            finishAfterSuccess = intent.getExtras().getBoolean("finishAfterSuccess", false);
            algoliaQueryId = intent.getExtras().getString("algoliaQueryId", null);
            openReply = intent.getExtras().getBoolean("openReply", false);
        } else if (intent.getExtras() != null) {
            algoliaQueryId = intent.getExtras().getString("algoliaQueryId", null);
        }

        postButton = new TextView(getContext());
        postButton.setPadding(20, 0, 20, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        postButton.setLayoutParams(layoutParams);
        postButton.setText(R.string.answer_cap);
        postButton.setTextColor(getResources().getColor(R.color.soft_gray));
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postAnswer();
            }
        });
        addRightViewToActionBar(postButton);

        // A downward swipe cancels writing: it leaves reply mode, clears the text, hides the
        // keyboard and consumes the gesture. Other directions fall through to the base listener.
        setOnSwipeListener(new SwipeListener() {
            @Override
            public boolean onSwipe(SwipeDirection direction) {
                if (direction == SwipeDirection.down) {
                    tvPostCommentButton.setTag(null);
                    tvPostCommentButton.setVisibility(View.GONE);
                    postButton.setVisibility(View.VISIBLE);
                    lastKeyboardState = null;
                    answerInput.setText(null);
                    AppUtils.hideKeyboard(QuestionDetailActivity.this, answerInput);

                    return true;
                } else {
                    return super.onSwipe(direction);
                }
            }
        });

        // After every edit, each tagged name still present is styled bold and inf_black, and tags
        // whose names are gone are dropped from the lists.
        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The sizes before filtering are kept so the check at the end can tell whether any
                // tag was removed by this edit.
                int productCount = taggedProducts.size();
                List<ProductListItem> productListItems = new ArrayList<>();
                for (ProductListItem productItem : taggedProducts) {
                    if (!TextUtils.isEmpty(s.toString()) && productItem != null && !TextUtils.isEmpty(productItem.name)) {
                        // indexOf finds only the first occurrence, so a name typed twice is styled
                        // once. Entries with a null or empty name are dropped by not being copied.
                        int start = s.toString().indexOf(productItem.name);

                        if (start >= 0) {
                            productListItems.add(productItem);

                            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                                    start, start + productItem.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(QuestionDetailActivity.this, R.color.inf_black)),
                                    start, start + productItem.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                taggedProducts = productListItems;

                int brandCount = taggedBrands.size();
                List<Brand> brandListItems = new ArrayList<>();
                for (Brand brandItem : taggedBrands) {

                    if (!TextUtils.isEmpty(s.toString()) && brandItem != null && !TextUtils.isEmpty(brandItem.name)) {
                        int start = s.toString().indexOf(brandItem.name);

                        if (start >= 0) {
                            brandListItems.add(brandItem);

                            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                                    start, start + brandItem.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(QuestionDetailActivity.this, R.color.inf_black)),
                                    start, start + brandItem.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                taggedBrands = brandListItems;

                // A removed tag resets the text as a plain string, which clears every span,
                // including stale ones left on a half-deleted name. That setText re-enters this
                // watcher, which restyles the remaining tags; the counts then match, so it does
                // not loop. Example: deleting one letter of a tagged "Foo Cream" makes indexOf
                // fail, productCount 1 > 0, and the text is reset.
                if (brandCount > taggedBrands.size() || productCount > taggedProducts.size()) {
                    answerInput.setText(answerInput.getText().toString());
                    answerInput.setSelection(answerInput.getText().length());
                }
            }
        });

        // Holds the URIs picked through UPLOAD_PHOTO_CODE. AnswerPostedEvent uploads this list,
        // and ImageUploadedEvent2 replaces the adapter to clear it.
        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        rvPhotosAttached.setLayoutManager(llm);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        rvAnswers.setHasFixedSize(true);

        ((ViewGroup) headerContainer.getParent()).removeView(headerContainer);
        rvAnswers.setLayoutManager(new LinearLayoutManager(this));
        infAnswerAdapter = new InfAnswerAdapter(this, new ArrayList<AnswerListItem>());
        // Removing an answer lowers the cached count and refreshes the header text and visibility
        // through fillAnswerCount.
        infAnswerAdapter.setItemRemoveListener(new InfAnswerAdapter.ItemRemoveListener() {
            @Override
            public void onItemRemoved(AnswerListItem item) {
                question.answer_count--;
                fillAnswerCount();
            }
        });
        infAnswerAdapter.setBottomPadding(0);
        // headerContainer, detached from its layout parent beforehand, becomes a header row ahead
        // of the answers in the Bookends wrapper. The RecyclerView gets the wrapper, so refreshes
        // go through rvAnswers.getAdapter().
        Bookends headerAdapter = new Bookends<>(infAnswerAdapter);
        headerAdapter.addHeader(headerContainer);
        headerAdapter.notifyDataSetChanged();
        infAnswerAdapter.setAttachedHeader(headerAdapter);
        rvAnswers.setAdapter(headerAdapter);

        rvAnswers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The sticky question appears once the list has scrolled past half the header
                // height. For a 400px header, offset 200 shows it; offset 150 hides it unless the
                // keyboard is known to be open. A header not yet measured (height 0) never shows
                // it here.
                if (headerContainer.getMeasuredHeight() != 0 && rvAnswers.computeVerticalScrollOffset() >= headerContainer.getMeasuredHeight() / 2) {
                    flStickyQuestion.setVisibility(View.VISIBLE);
                } else if (lastKeyboardState == null || !lastKeyboardState) {
                    flStickyQuestion.setVisibility(View.GONE);
                }
            }
        });

        // Acts only when visibility differs from the last recorded state. In answer mode (tag
        // null) an open keyboard stretches the input container between the sticky question and the
        // photo strip and shows the tools row. A closed one collapses it to 58dp and hides the
        // tools. In reply mode only the state is recorded.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {

            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlAnswerThisContainer.getLayoutParams();

                    if (isVisible && tvPostCommentButton.getTag() == null) {

                        flStickyQuestion.setVisibility(View.VISIBLE);
                        params.addRule(RelativeLayout.BELOW, flStickyQuestion.getId());
                        params.addRule(RelativeLayout.ABOVE, rvPhotosAttached.getId());
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                        postButton.setTextColor(getResources().getColor(R.color.blue));
                        writeAnswerFunctionsContainer.setVisibility(View.VISIBLE);

                    } else if (tvPostCommentButton.getTag() == null) {

                        // The tag dialog is dismissed only while its dialog is showing and it is
                        // not already being removed, so a closing dialog is not dismissed twice.
                        UserTagDialogFragment utdf = (UserTagDialogFragment) getSupportFragmentManager().findFragmentByTag("user_tag_dialog");
                        if (utdf != null && utdf.getDialog() != null && utdf.getDialog().isShowing() && !utdf.isRemoving()) {
                            utdf.dismiss();
                        }

                        // Uses the same half-header threshold as the scroll listener, so closing
                        // the keyboard keeps the sticky question when the list is scrolled far
                        // enough.
                        if (headerContainer.getMeasuredHeight() == 0 || rvAnswers.computeVerticalScrollOffset() < headerContainer.getMeasuredHeight() / 2) {
                            flStickyQuestion.setVisibility(View.GONE);
                        }
                        // A 0 anchor clears the BELOW rule set while expanded; the ABOVE rule is
                        // left in place.
                        params.addRule(RelativeLayout.BELOW, 0);
                        params.height = AppUtils.dpToPx(58);

                        postButton.setTextColor(getResources().getColor(R.color.soft_gray));
                        writeAnswerFunctionsContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        setActionBarTitleWithExit(getString(R.string.question_uppercase));
        if (intent.getExtras() != null && intent.getExtras().containsKey("showCrossIcon")) {
            showCrossIconOnLeft(null);
        }
        showShimmeringProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with addKeyboardToggleListener in onCreate.
        KeyboardUtils.removeKeyboardToggleListener();
    }

    /**************************** EVENT LISTENERS ****************************/

    /**
     * PostingStartedEvent
     */
    public void onEvent(ApiEvents.PostingStartedEvent event) {
        showProgressDialog();
    }

    @OnClick
    public void onPostCommentClicked() {
        // Replies need at least 2 characters once spaces are removed: "a b" gives "ab" and passes,
        // "a " gives "a" and fails. The tag must hold an AnswerViewHolder, which holds because
        // openKeyboardForWriteComment sets it whenever it shows this button. The result arrives as
        // CommentPosted.
        if (answerInput.getText().toString().replaceAll(" ", "").length() < 2) {
            createDialogPopup(getString(R.string.not_enough_characters), "", getString(R.string.ok_got_it), null);
        } else {
            String comment = DialogUtils.getTaggedText(answerInput, taggedProducts, taggedBrands);

            ((InfAnswerAdapter.AnswerViewHolder) tvPostCommentButton.getTag()).binding.commentButton.setVisibility(View.GONE);
            ((InfAnswerAdapter.AnswerViewHolder) tvPostCommentButton.getTag()).binding.commentProgress.setVisibility(View.VISIBLE);
            ApiClient2.getInstance().postAnswerComment(((InfAnswerAdapter.AnswerViewHolder) tvPostCommentButton.getTag()).answerId, comment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each qualifying resume requests the question again. nextCursor is reset first, so the
        // initScreen that follows loads answers from the first page rather than appending.
        if (questionId != null && questionId != 0l && (lastKeyboardState == null || (lastKeyboardState))) {
            nextCursor = null;
            ApiClient2.getInstance().getQuestion(questionId);
        }

        // On the first resume the question is not loaded yet, so nothing is tracked.
        // QuestionLoadedEvent tracks again once data arrives.
        callScreenTrack();
    }

    /**
     * openKeyboardForWriteAnswer
     */
    public void openKeyboardForWriteAnswer() {

        // Clears the reply target and resets lastKeyboardState to null, so the keyboard listener
        // treats the coming toggle as a change and applies the answer-mode layout.
        tvPostCommentButton.setTag(null);
        tvPostCommentButton.setVisibility(View.GONE);
        postButton.setVisibility(View.VISIBLE);
        lastKeyboardState = null;

        AppUtils.showKeyboard(QuestionDetailActivity.this, answerInput);
    }

    /**
     * openKeyboardForWriteComment
     */

    public void openKeyboardForWriteComment(InfAnswerAdapter.AnswerViewHolder holder) {

        // Storing the holder in the tag switches to reply mode. The keyboard listener then leaves
        // the layout alone, and onPostCommentClicked reads the target back from here.
        tvPostCommentButton.setTag(holder);
        tvPostCommentButton.setVisibility(View.VISIBLE);
        postButton.setVisibility(View.GONE);

        AppUtils.showKeyboard(QuestionDetailActivity.this, answerInput);
        // The "@username " prefix is written only when the username appears nowhere in the current
        // text. For username "anna" and empty text the input becomes "@anna ". Otherwise the
        // existing text is kept and the caret moves to its end.
        if (!answerInput.getText().toString().contains(holder.username)) {
            answerInput.setText(String.format("@%s ", holder.username));
        }
        answerInput.setSelection(answerInput.getText().length());
        rvAnswers.smoothScrollToPosition(holder.getAdapterPosition() - 1);
    }

    @Override
    protected void scrollToTop() {
        rvAnswers.smoothScrollToPosition(0);
    }

    /**
     * onClick
     */
    @OnClick
    public void onClick(View v) {
        // Only the sort label is handled. Either choice resets nextCursor, so the loaded page
        // replaces the list instead of being appended. Returning false leaves the popup's default
        // item handling in place.
        switch (v.getId()) {
            case R.id.tv_sort_type:
                PopupMenu popup = new PopupMenu(this, v);
                Menu menu = popup.getMenu();

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_sort, menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_like:
                                sortType = "-like_count";
                                tvSortType.setText(R.string.most_liked_cap);
                                nextCursor = null;
                                ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);

                                break;
                            case R.id.action_timestamp:
                                sortType = "-timestamp";
                                tvSortType.setText(R.string.most_recent_cap);
                                nextCursor = null;
                                ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);
                                break;
                        }
                        return false;
                    }
                });

                popup.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // In a deep-link flow with a known discussion module, back opens that module's screen and
        // closes this one instead of performing the default back.
        if (fromDeeplink && question != null && question.discover_module != null) {
            DiscussionModuleActivity.startActivity(this, question.discover_module);
            finish();
            return;
        }

        // Leaves reply mode and clears the text before the default back, mirroring the swipe-down
        // reset.
        tvPostCommentButton.setTag(null);
        tvPostCommentButton.setVisibility(View.GONE);
        postButton.setVisibility(View.VISIBLE);
        lastKeyboardState = null;
        answerInput.setText(null);
        super.onBackPressed();
    }

    @OnClick
    public void tv_upload_a_photo() {
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
        // Marking the keyboard closed makes onResume skip the question reload on return, so
        // initScreen does not rebuild the screen around the picked photo.
        lastKeyboardState = false;
    }

    @OnClick
    public void tv_tag_a_product() {
        SearchProductActivity.startActivity(this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE);
        lastKeyboardState = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is acted on. The sticky-question check at the end runs for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_QUESTION_CODE) {
                ApiClient2.getInstance().getQuestion(questionId);
            } else if (requestCode == UPLOAD_PHOTO_CODE) {
                mediaAttachedAdapter.addItem(data.getData());

                // keep the soft keyboard visible after returning
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                flStickyQuestion.setVisibility(View.VISIBLE);
            } else if (requestCode == 800) {
                finish();
            } else if (requestCode == TAG_PRODUCT_CODE) {

                if (data.getExtras().containsKey("product")) {
                    ProductListItem productListItem = data.getExtras().getParcelable("product");
                    taggedProducts.add(productListItem);
                    String currentText = answerInput.getText().toString();

                    answerInput.setText(String.format("%s %s %s", currentText.substring(0, answerInput.getSelectionStart()), productListItem.name,
                            currentText.substring(answerInput.getSelectionEnd())));
                } else if (data.getExtras().containsKey("brand")) {
                    Brand brand = data.getExtras().getParcelable("brand");
                    taggedBrands.add(brand);
                    String currentText = answerInput.getText().toString();

                    answerInput.setText(String.format("%s %s %s", currentText.substring(0, answerInput.getSelectionStart()), brand.name,
                            currentText.substring(answerInput.getSelectionEnd())));
                }

                answerInput.setSelection(answerInput.getText().length());

                // keep the soft keyboard visible after returning
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {

                // Any other request code lands here. Both branches use question and
                // infQuestionAdapter, so a loaded question is assumed.
                if (finishAfterSuccess) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    nextCursor = null;
                    ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);
                }
                infQuestionAdapter.notifyDataSetChanged();
            }
        }

        // Reapplies the half-header rule, since returning from another screen can leave the sticky
        // question hidden while the list is scrolled down.
        if (headerContainer.getMeasuredHeight() != 0 && rvAnswers.computeVerticalScrollOffset() >= headerContainer.getMeasuredHeight() / 2) {
            flStickyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initScreen() {
        // Runs after each QuestionLoadedEvent and rebuilds the question adapter and scroll
        // listener around the new question object.
        fillAnswerCount();

        LinearLayoutManager llm = new LinearLayoutManager(QuestionDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        rvQuestion.setLayoutManager(llm);
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setNestedScrollingEnabled(false);
        // question.text is changed in place, so initScreen is meant to run once per loaded
        // question object; a second call on the same object would add a second pair of quotes.
        question.text = "\u201c" + question.text + "\u201d";
        DialogUtils.setTaggedText(this, tvStickyQuestionText, question.getNiceText(), question.tagged_products, null);

        // The single header question goes into a new ArrayList, so the adapter gets a modifiable
        // list rather than the fixed-size singleton.
        infQuestionAdapter = new InfQuestionAdapter(QuestionDetailActivity.this,
                new ArrayList<>(Collections.singletonList(question)));
        infQuestionAdapter.setAsHeaderQuestion(true);
        infQuestionAdapter.setDiscussionItem(question.discover_module != null);
        infQuestionAdapter.setAlgoliaQueryId(algoliaQueryId);
        infQuestionAdapter.setBottomPadding(0);
        rvQuestion.setAdapter(infQuestionAdapter);

        infQuestionAdapter.setFinishAfterSuccess(finishAfterSuccess);

        rvAnswers.getAdapter().notifyDataSetChanged();

        if (answersScrollListener != null) {
            rvAnswers.removeOnScrollListener(answersScrollListener);
        }
        answersScrollListener = new EndlessRecyclerViewScrollListener(rvAnswers.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Loads the next page only when the last response supplied a cursor and no page
                // request is pending. A null next from the server stops further paging.
                if (nextCursor != null && !answersLoading) {
                    answersLoading = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);
                }
            }
        };
        rvAnswers.addOnScrollListener(answersScrollListener);

        // With no answers and a viewer who is not the author, the empty state is shown and no
        // answers request is made; tapping it focuses the input. Otherwise loadAnswers uses the
        // current nextCursor, so callers wanting the first page reset it before requesting the
        // question, as onResume does.
        if (question.answer_count == 0 && !AppUtils.getUserId(QuestionDetailActivity.this).equals(question.author.id)) {
            noAnswerContainer.setVisibility(View.VISIBLE);
            noAnswerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerInput.requestFocus();
                    AppUtils.showKeyboard(QuestionDetailActivity.this, answerInput);
                }
            });
        } else {
            ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);
        }

        // openReply is never cleared, so every rebuild in this activity's life opens the answer
        // keyboard again.
        if (openReply) {
            openKeyboardForWriteAnswer();
        }
    }

    /**
     * fillAnswerCount
     */
    private void fillAnswerCount() {

        // A discussion question switches the wording to replies, the title to a back-style
        // discussion title, and tints the sticky header. tintColor must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if (question.discover_module != null) {

            if (!TextUtils.isEmpty(question.discover_module.tintColor)) {
                flStickyQuestion.setBackgroundColor(Color.parseColor(question.discover_module.tintColor));
            }
            infAnswerAdapter.setAnswerOfDiscussion(true);
            answerInput.setHint(R.string.add_a_reply);
            setActionBarTitleWithBack(getString(R.string.discussion_ucase));
            // Builds "3 " plus the replies string for a count of 3.
            tvAllAnswersHeader.setText(String.format("%d %s", question.answer_count, getString(R.string.replies_ucase)));
            postButton.setText(R.string.reply_cap);
        } else {
            tvAllAnswersHeader.setText(String.format("%d %s", question.answer_count, getString(R.string.answers_ucase)));
        }

        // Fewer than two answers hides the header. Only an AnswersLoadedEvent with more than one
        // result shows it again.
        if (question.answer_count < 2) {
            flAnswersHeader.setVisibility(View.GONE);
        }
    }

    /**
     * callScreenTrack
     */
    private void callScreenTrack() {
        if (question != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("question_id", question.id);
            params.put("like_count", question.like_count);
            params.put("answer_count", question.answer_count);
            AnalyticsTracker.trackScreen("Question", params);
        }
    }

    /**************************** EVENT LISTENERS ****************************/

    /**
     * QuestionLoadedEvent
     */
    public void onEvent(ApiEvents.QuestionLoadedEvent event) {

        // A missing payload is treated like a failed load: the error dialog closes the screen when
        // tapped. The progress dialog is hidden in both branches.
        if (event == null || event.data == null) {
            QuestionDetailActivity.this.showError(getString(R.string.error_on_question_detail_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        } else {
            question = event.data;

            // The author gets no empty-state prompt. initScreen also skips showing it for the
            // author.
            if (question.author.id.equals(AppUtils.getUserId(this))) {
                noAnswerContainer.setVisibility(View.GONE);
            }

            initScreen();
            callScreenTrack();
        }
        hideProgressDialog();
    }

    /**
     * QuestionLoadFailedEvent
     */
    public void onEvent(ApiEvents.QuestionLoadFailedEvent event) {

        // Any failure to load the question ends in closing this screen once the dialog is tapped.
        hideProgressDialog();
        QuestionDetailActivity.this.showError(getString(R.string.error_on_question_detail_get), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }

    /**
     * EndlessLoadStartedEvent
     */
    public void onEvent(ApiEvents.EndlessLoadStartedEvent event) {
        showEndlessProgress();
    }

    /**
     * AnswersLoadedEvent
     */
    public void onEvent(ApiEvents.AnswersLoadedEvent event) {
        // Cleared first, so onLoadMore can request again even when the payload is null.
        answersLoading = false;
        hideProgressDialog();

        if (event.data != null) {

            if (event.data.results != null && event.data.results.size() > 0) {
                noAnswerContainer.setVisibility(View.GONE);
                if (event.data.results.size() > 1) {
                    flAnswersHeader.setVisibility(View.VISIBLE);
                }
            }

            // The cursor decides replace versus append before it is advanced. First page: cursor
            // null, setItems, next "c1". A scroll then sends "c1", addItems, and the cursor
            // becomes the response's next (null ends paging). A null payload leaves the cursor
            // unchanged.
            if (nextCursor == null) {
                infAnswerAdapter.setItems(event.data.results);
            } else {
                infAnswerAdapter.addItems(event.data.results);
            }

            nextCursor = event.data.next;
        }
    }

    /**
     * AnswersLoadFailedEvent
     */
    public void onEvent(ApiEvents.AnswersLoadFailedEvent event) {
        hideProgressDialog();
        // Clearing the flag lets another page be requested. Any failure, including a later page,
        // shows a dialog that closes the screen when tapped.
        answersLoading = false;
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            QuestionDetailActivity.this.showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        } else {
            QuestionDetailActivity.this.showError(getString(R.string.error_on_displaying_question_answers), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }
    }

    /**
     * PostAnswerEvent
     */
    public void onEvent(ApiEvents.PostAnswerEvent event) {
        // The upload notifier gets the URIs attached at this moment, which are the photos
        // AnswerPostedEvent will upload.
        UploadNotifier.getInstance().showUploadProgress(mediaAttachedAdapter.getUris(), getString(R.string.posting_your_answer),
                getString(R.string.answer_post_failed));
        showShimmeringProgress();
    }

    /**
     * SubmitAnswerEvent
     */
    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        // Submitting from elsewhere follows the same path and checks as the action-bar post
        // button.
        postAnswer();
    }

    /**
     * AnswerPostedEvent
     */
    public void onEvent(ApiEvents.AnswerPostedEvent event) {
        if (event != null && event.data != null) {
            noAnswerContainer.setVisibility(View.GONE);

            // Stored for UploadedImagePathEvent, which binds each uploaded photo to this answer.
            lastAnswerId = event.data.id;

            int photoCount = mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null ? mediaAttachedAdapter.getUris().size() : 0;
            ArrayList<Long> productIds = new ArrayList<>();
            if (taggedProducts != null && taggedProducts.size() > 0) {
                for (ProductListItem product : taggedProducts) {
                    if (product != null) {
                        productIds.add(product.id);
                    }
                }
            }
            // Tracked before the input is cleared further down; after that, the text length would
            // read 0.
            AnalyticsTracker.trackAnswerPosted(lastAnswerId, AppUtils.getUserId(QuestionDetailActivity.this), productIds, questionId, answerInput.getText().toString().length(),
                    photoCount, taggedProducts.size());

            // Item 0 of the question adapter is the header question, the same object whose count
            // postAnswer raised.
            infQuestionAdapter.notifyDataSetChanged();
            rvAnswers.getAdapter().notifyDataSetChanged();

            // With no photos, the new answer is inserted at the top locally and
            // ActivityRefreshEvent is posted. With photos, upload 0 starts and ImageUploadedEvent2
            // chains the rest; after the last one the list reloads from the server instead.
            // Example with 2 photos: index 0, then 1, then 2 equals the size and the reload runs.
            uploadedImageIndex = 0;
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                rvPhotosAttached.setVisibility(View.GONE);

                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), QuestionDetailActivity.this);
            } else {
                hideProgressDialog();
                baseBinding.progressView.setVisibility(View.GONE);

                Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
                infAnswerAdapter.addItemToTop(event.data);
            }

            // The input returns to answer mode right away, before any photo uploads finish.
            tvPostCommentButton.setTag(null);
            tvPostCommentButton.setVisibility(View.GONE);
            postButton.setVisibility(View.VISIBLE);
            lastKeyboardState = null;
            answerInput.setText(null);
            AppUtils.hideKeyboard(QuestionDetailActivity.this, answerInput);

            // A viewer who is not the author, answering a question tied to a product, is sent to
            // write a review when the product data has no user_review_id. A failed product fetch
            // is ignored.
            if (!AppUtils.getUserId(QuestionDetailActivity.this).equals(question.author.id) && question.product != null) {
                ApiClient2.getInstance().getProduct(question.product.id, new ApiCallback<ProductData>() {
                    @Override
                    public void onSuccess(ProductData productData, Response response) {

                        if (productData.user_review_id == null) {
                            Intent intent = new Intent(QuestionDetailActivity.this, WriteReviewActivity.class);
                            productData.productComesFrom = "answer_question";
                            intent.putExtra("product", productData.getMinimizedProductAsListItem());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                    }
                });
            }
        }
    }

    /**
     * AnswerPostFailedEvent
     */
    public void onEvent(ApiEvents.AnswerPostFailedEvent event) {
        hideProgressDialog();
        // Undoes the early increment made in postAnswer so the header count matches the server
        // again. The error dialog has no close action, so the user stays with the typed text.
        question.answer_count--;
        fillAnswerCount();

        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            QuestionDetailActivity.this.showError(event.data.getMessage(), false, null);
        } else {
            QuestionDetailActivity.this.showError(getString(R.string.error_on_post_answer_of_question), false, null);
        }
    }

    /**
     * UploadedImagePathEvent
     */
    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        // Binds the uploaded path to the answer posted last. A null payload binds nothing.
        if (event != null && event.payload != null) {
            ApiClient2.getInstance().bindImage(lastAnswerId, event.payload);
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // The dialog only dismisses itself, and no further upload is requested from this handler,
        // so the remaining photos in the chain are not sent.
        hideProgressDialog();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            QuestionDetailActivity.this.showError(event.payload.getMessage(), false, listener);
        } else {
            QuestionDetailActivity.this.showError(getString(R.string.error_on_question_comment_media_upload), false, listener);
        }
    }

    /**
     * ImageUploadedEvent2
     */

    public void onEvent(ApiEvents.ImageUploadedEvent2 event) {
        if (event != null && event.data != null) {
            // Advances to the next attached photo. After the last one, a fresh adapter empties the
            // strip and shows it again (it was hidden when uploads began), and answers reload from
            // the first page.
            uploadedImageIndex++;
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                showProgressDialog();
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), QuestionDetailActivity.this);
            } else {
                hideProgressDialog();

                baseBinding.progressView.setVisibility(View.GONE);

                Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());

                nextCursor = null;
                mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
                rvPhotosAttached.setAdapter(mediaAttachedAdapter);
                rvPhotosAttached.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(QuestionDetailActivity.this, answerInput);
                ApiClient2.getInstance().loadAnswers(question.id, nextCursor, sortType);
            }
        }
    }

    /**
     * ImageBindFailedEvent
     */
    public void onEvent(ApiEvents.ImageBindFailedEvent event) {
        hideProgressDialog();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // The server message is preferred when present; otherwise a fixed string is shown. The
        // dialog only dismisses itself.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            QuestionDetailActivity.this.showError(event.data.getMessage(), false, listener);
        } else {
            QuestionDetailActivity.this.showError(getString(R.string.error_on_bind_question_image), false, listener);
        }

        hideProgressDialog();
    }

    /**
     * BlockUserEvent
     */
    public void onEvent(ApiEvents.BlockUserEvent event) {
        Long userId = event.userId;
        // Closes the screen when the blocked user wrote the question being shown.
        if (question != null && question.author != null && userId.equals(question.author.id)) {
            finish();
        }
    }

    /**
     * If the tag still holds the reply target, this hides that answer's comment box, replays a
     * click on its View replies link with the replies collapsed (so they are loaded anew, the new
     * one included), and returns the input to answer mode.
     */
    public void onEvent(ApiEvents.CommentPosted event) {
        InfAnswerAdapter.AnswerViewHolder holder = (InfAnswerAdapter.AnswerViewHolder) tvPostCommentButton.getTag();
        if (holder != null) {
            holder.binding.commentContainer.setVisibility(View.GONE);
            holder.binding.repliesContainer.setVisibility(View.GONE);
            holder.binding.viewRepliesText.performClick();
        }
        // Resets to answer mode the same way a swipe down does, with lastKeyboardState null so the
        // next keyboard toggle is applied.
        KeyboardUtils.hideKeyboard(this);
        lastKeyboardState = null;
        tvPostCommentButton.setTag(null);
        tvPostCommentButton.setVisibility(View.GONE);
        postButton.setVisibility(View.VISIBLE);
        answerInput.setText("");
    }

    /**
     * postAnswer
     */
    private void postAnswer() {
        // The tagged text is built before the length check, but the check uses the raw input with
        // spaces removed, e.g. "  " gives "" and length 0 < 1 shows the dialog.
        String answerText = DialogUtils.getTaggedText(answerInput, taggedProducts, taggedBrands);

        if (answerInput.getText().toString().replace(" ", "").length() < MIN_INPUT_CHARS_FOR_ANSWER) {
            createDialogPopup(getString(R.string.not_enough_characters),
                    getString(R.string.write_answer_no_min, MIN_INPUT_CHARS_FOR_ANSWER),
                    getString(R.string.ok_got_it), null);
        } else {
            // The count is raised before the server replies so the header updates at once.
            // AnswerPostFailedEvent lowers it again, and AnswerPostedEvent refreshes the question
            // adapter that shows this count.
            question.answer_count++;
            fillAnswerCount();
            // Posts with questionId rather than question.id, so it also works when the id was
            // taken from the intent or saved state.
            ApiClient2.getInstance().postAnswer(questionId, answerText);
        }
    }
}
