/*
 * Shows one answer with its paged comments, plus an input for posting a comment with tagged
 * products and attached photos. The answer id comes from a view-intent URI, from extras or from
 * saved state. onResume fetches the answer, and once AnswerLoadedEvent delivers it, initScreen
 * builds the answer row and starts loading comments. Server calls go through ApiClient2, and their
 * results come back as event-bus events handled by the onEvent methods. Posting runs as a chain:
 * post the comment, upload each attached photo and bind it to lastCommentId, then reload the
 * comments. nextCursor is shared across these steps: null makes the next comments result replace
 * the list, and a non-null value makes it append.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ActivityRefreshEvent;
import com.ixlaza.api.ApiEvents.AnswerLoadFailedEvent;
import com.ixlaza.api.ApiEvents.AnswerLoadedEvent;
import com.ixlaza.api.ApiEvents.CommentImageBindFailed;
import com.ixlaza.api.ApiEvents.CommentImageUploaded;
import com.ixlaza.api.ApiEvents.CommentPostFailed;
import com.ixlaza.api.ApiEvents.CommentPostFailureNotice;
import com.ixlaza.api.ApiEvents.CommentPostStarted;
import com.ixlaza.api.ApiEvents.CommentPosted;
import com.ixlaza.api.ApiEvents.CommentsLoadFailedEvent;
import com.ixlaza.api.ApiEvents.CommentsLoadStarted;
import com.ixlaza.api.ApiEvents.CommentsLoaded;
import com.ixlaza.api.ApiEvents.PhotoUploadFailedEvent;
import com.ixlaza.api.ApiEvents.ProgressStartEvent;
import com.ixlaza.api.ApiEvents.SubmitAnswerEvent;
import com.ixlaza.api.ApiEvents.UploadedImagePathEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.ui.adapter.CommentAdapter;
import com.ixlaza.ui.adapter.InfAnswerAdapter;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.KeyboardUtils.KeyboardToggleListener;
import com.ixlaza.util.SwipeListener;
import com.ixlaza.util.SwipeListener.SwipeDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Display detail info about an answer
 */
public class AnswerDetailActivity extends BaseActivity {
    public static final String INTENT_ANSWER = "answer";

    /**
     * Counts characters after only space characters are removed, so "a b" becomes "ab" with length
     * 2 and passes.
     */
    private static final int MIN_INPUT_CHARS_FOR_COMMENT = 2;

    /**
     * Request codes for the product search and the image picker; onActivityResult uses them to
     * route the returned data.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    public static final int UPLOAD_PHOTO_CODE = 400;

    @BindView(R.id.tv_all_comments_header)
    TextView tvAllCommentsHeader;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.ll_header_container)
    LinearLayout headerContainer;
    @BindView(R.id.ll_no_comment_container)
    FrameLayout noCommentContainer;
    @BindView(R.id.fl_comments_header)
    FrameLayout flCommentsHeader;
    @BindView(R.id.et_comment_input)
    EditText commentInput;
    @BindView(R.id.rl_comment_this_container)
    RelativeLayout rlCommentThisContainer;
    @BindView(R.id.rv_photos_attached_to_comment)
    RecyclerView rvPhotosAttached;
    @BindView(R.id.ll_write_comment_functions_container)
    LinearLayout writeCommentFunctionsContainer;
    @BindView(R.id.iv_user_profile_photo)
    ImageView ivUserProfilePhoto;
    @BindView(R.id.tv_post_comment)
    TextView postButton;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;

    /**
     * Null until AnswerLoadedEvent sets it; onResume uses this to choose between fetching the
     * answer and rebuilding the screen.
     */
    private AnswerListItem answer;
    private Long answerId;
    /**
     * Id of the latest top-level comment posted here. Uploaded comment images are bound to it.
     */
    private Long lastCommentId;
    /**
     * Products tagged into the comment text; afterTextChanged keeps only those whose name still
     * appears in the input.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private boolean finishAfterSuccess = false;
    /**
     * Cursor for the next comments page. While it is null, a loaded page replaces the adapter's
     * items, and onLoadMore requests nothing.
     */
    private String nextCursor = null;
    /**
     * Sort key sent with every comments request; the sort popup switches it between this value and
     * "-like_count".
     */
    private String sortType = "-timestamp";
    /**
     * Stops onLoadMore from sending a second page request while one is still pending; both the
     * loaded and the failed comment events clear it.
     */
    private boolean commentsLoading = false;
    /**
     * Boxed so that null means no keyboard state has been seen yet, which lets the first toggle
     * callback always apply.
     */
    private Boolean lastKeyboardState;
    private MediaAttachedAdapter mediaAttachedAdapter;
    /**
     * Position in mediaAttachedAdapter.getUris() of the photo to upload next; each
     * CommentImageUploaded advances it.
     */
    private int uploadedImageIndex;
    private CommentAdapter commentAdapter;

    @OnClick
    public void onClick(View view) {
        // Only the sort label is handled here; it opens a popup with the two sort choices.
        if (view.getId() == R.id.tv_sort_type) {
            PopupMenu popup = new PopupMenu(this, view);
            Menu menu = popup.getMenu();
            popup.getMenuInflater().inflate(R.menu.menu_sort, menu);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Both choices reset nextCursor to null, so the reply replaces the list in the
                    // new order instead of being appended to it.
                    switch (item.getItemId()) {
                        case R.id.action_like:
                            sortType = "-like_count";
                            tvSortType.setText(R.string.most_liked_lcase);
                            nextCursor = null;
                            showProgressDialog();
                            ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
                            break;
                        case R.id.action_timestamp:
                            sortType = "-timestamp";
                            tvSortType.setText(R.string.most_recent_lcase);
                            nextCursor = null;
                            showProgressDialog();
                            ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
                            break;
                    }
                    return false;
                }
            });
            popup.show();
        }
    }

    @OnClick
    public void onCommentPostClicked() {
        postComment();
    }

    private void initScreen() {
        tvAllCommentsHeader.setText(String.format(getString(R.string.amount_of_person_commented_this),
                answer.getReplyCount()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvAnswer.setLayoutManager(linearLayoutManager);
        rvAnswer.setHasFixedSize(true);
        rvAnswer.setNestedScrollingEnabled(false);

        List<AnswerListItem> answers = new ArrayList<>();
        answers.add(answer);

        InfAnswerAdapter adapter = new InfAnswerAdapter(this, answers);
        rvAnswer.setAdapter(adapter);

        // Hides the comment box when the current user is the author of the answer.
        if (AppUtils.getUserId(this).equals(answer.author.id)) {
            rlCommentThisContainer.setVisibility(View.GONE);
        }

        // With zero or one reply there is nothing to reorder, so the sort header is hidden.
        if(answer.getReplyCount() < 2) {
            flCommentsHeader.setVisibility(View.GONE);
        }

        // Takes rvComments' layout manager, which onCreate set before initScreen can run.
        rvComments.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvComments.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if (nextCursor != null && !commentsLoading) {
                    // Set before the request so that further scroll callbacks are skipped until
                    // CommentsLoaded or CommentsLoadFailedEvent clears it.
                    commentsLoading = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
                }
            }
        });

        if (answer.getReplyCount() == 0) {
            // nothing yet - show a big button to comment...
            noCommentContainer.setVisibility(View.VISIBLE);
            noCommentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentInput.requestFocus();
                    AppUtils.showKeyboard(AnswerDetailActivity.this, commentInput);
                }
            });
        } else {
            // The first load normally runs with nextCursor null, so the result replaces the
            // adapter's items.
            showEndlessProgress();
            ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
        }
    }

    private void postComment() {
        // The tagged text is built before the length check but is only sent when the check passes.
        String stringToPost = com.ixlaza.util.DialogUtils.getTaggedText(commentInput, taggedProducts, null);
        if (commentInput.getText().toString().replaceAll(" ", "").length() < MIN_INPUT_CHARS_FOR_COMMENT) {
            this.createDialogPopup(getString(R.string.not_enough_characters),
                    getString(R.string.write_reply_no_min,
                            MIN_INPUT_CHARS_FOR_COMMENT), getString(R.string.ok_got_it), null);
        } else {
            UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_comment),
                    getString(R.string.post_comment_failed));
            // The outcome arrives as a CommentPosted or CommentPostFailed event.
            ApiClient2.getInstance().postAnswerComment(answer.id, stringToPost);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPLOAD_PHOTO_CODE) {
                // Picked photos are only queued in the adapter here; they are uploaded after the
                // comment has been posted.
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == 800) {
                finish();
            } else if (requestCode == TAG_PRODUCT_CODE) {
                ProductListItem product = data.getExtras().getParcelable("product");
                taggedProducts.add(product);
                // Appends the product name and a trailing space, so afterTextChanged finds the
                // name and bolds it; for example, "nice" plus product "Pen" becomes "nice Pen ".
                commentInput.setText(String.format("%s %s ", commentInput.getText(), product.name));
                // Moves the caret to the end so typing continues after the inserted name.
                commentInput.setSelection(commentInput.getText().length());
                AnswerDetailActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                // Any other successful result either returns RESULT_OK to the caller, when started
                // with finishAfterSuccess, or reloads the comments from the first page.
                if (finishAfterSuccess) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    nextCursor = null;
                    showEndlessProgress();
                    // Uses answerId, which onCreate set, instead of answer.id.
                    ApiClient2.getInstance().getAnswerComments(answerId, nextCursor, sortType);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);

        // Must come after setContentView so the annotated fields can be found in the layout.
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.answer_ucase));
        commentInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        com.ixlaza.util.DialogUtils.setUpInput(this, commentInput);

        // handle intent params: answer ID, finishAfterSuccess
        Intent intent = getIntent();
        // For a view intent, the first path segment is the answer id, so path "/123" gives 123; a
        // non-numeric segment makes Long.valueOf throw NumberFormatException.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            List<String> path = intent.getData().getPathSegments();
            String id = path.get(0).trim().trim();
            answerId = Long.valueOf(id);
        } else if (savedInstanceState == null && intent.getExtras() != null) {
            // Bundle.getLong returns 0 when the key is absent.
            answerId = intent.getExtras().getLong("answerId");
            finishAfterSuccess = intent.getExtras().getBoolean("finishAfterSuccess", false);
        } else if (savedInstanceState != null) {
            // Restore value of members from saved state
            answerId = savedInstanceState.getLong("answerId");
            finishAfterSuccess = savedInstanceState.getBoolean("finishAfterSuccess", false);
        }

        // Loads the current user's avatar, cropped to a circle. DiskCacheStrategy.NONE keeps no
        // disk copy, so each load fetches the image again.
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(com.ixlaza.util.DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(com.ixlaza.util.DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserProfilePhoto);

        // A downward swipe hides the keyboard and consumes the gesture; other directions fall
        // through to the default handling.
        setOnSwipeListener(new SwipeListener() {
            @Override
            public boolean onSwipe(SwipeDirection direction) {
                if (direction == SwipeDirection.down) {
                    AppUtils.hideKeyboard(AnswerDetailActivity.this, commentInput);
                    return true;
                }
                return super.onSwipe(direction);
            }
        });

        // setup keyboard listener toggle
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // Acts only when the visibility actually changes, so repeated callbacks with the
                // same state do nothing.
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;
                    // An open keyboard shows the tag and photo functions and enables posting. A
                    // closed keyboard hides them and disables the post button, so posting by tap
                    // needs the keyboard open.
                    if (isVisible) {
                        postButton.setTextColor(getResources().getColor(R.color.inf_black));

                        writeCommentFunctionsContainer.setVisibility(View.VISIBLE);
                        ivUserProfilePhoto.setVisibility(View.GONE);
                        postButton.setEnabled(true);
                    } else {
                        postButton.setTextColor(getResources().getColor(R.color.light_text));

                        writeCommentFunctionsContainer.setVisibility(View.GONE);
                        ivUserProfilePhoto.setVisibility(View.VISIBLE);
                        postButton.setEnabled(false);
                    }
                }
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //we need to remove the product tagged if the user removes or edits the tagged product text manually
                List<ProductListItem> newValidProducts = new ArrayList<>();
                for (ProductListItem product : taggedProducts) {
                    // indexOf finds only the first occurrence, so only that copy of the name is
                    // bolded; a product whose name no longer appears is dropped.
                    int startPos = editable.toString().indexOf(product.name);
                    if (startPos >= 0) {
                        newValidProducts.add(product);
                        ((Spannable) editable).setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + product.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Replaces the list with only the products still found, so postComment never
                // receives stale tags.
                taggedProducts = newValidProducts;
            }
        });

        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        rvPhotosAttached.setLayoutManager(linearLayoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);
        ((ViewGroup) headerContainer.getParent()).removeView(headerContainer);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, new ArrayList<Comment>());
        // The Bookends wrapper places headerContainer above the comments; the wrapper, not
        // commentAdapter, is what the RecyclerView gets.
        com.tumblr.bookends.Bookends headersDecor = new com.tumblr.bookends.Bookends(commentAdapter);
        headersDecor.addHeader(headerContainer);
        commentAdapter.setAttachedHeader(true, headersDecor);

        rvComments.setAdapter(headersDecor);
    }


    @Override
    protected void onDestroy() {
        KeyboardUtils.removeKeyboardToggleListener();
        if (commentAdapter != null) {
            // Unregisters commentAdapter from the event bus when it is registered, so the bus
            // stops delivering events to it after this screen is destroyed.
            if (Application.getEventBus().isRegistered(commentAdapter)) {
                Application.getEventBus().unregister(commentAdapter);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume fetches the answer; later resumes rebuild the screen from the answer
        // already loaded.
        if (answer == null) {
            showProgressDialog();
            ApiClient2.getInstance().getAnswer(answerId);
        } else {
            initScreen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save UI state changes to the savedInstanceState
        outState.putLong("answerId", answerId);
        outState.putBoolean("finishAfterSuccess", finishAfterSuccess);
    }

    @Override
    public void onEvent(UploadedImagePathEvent objectCompletedEvent) {
        if(objectCompletedEvent != null && objectCompletedEvent.payload != null) {
            // The uploaded image is attached to the latest comment posted from this screen.
            ApiClient2.getInstance().bindCommentImage(lastCommentId, objectCompletedEvent.payload);
        }
    }

    @Override
    public void onEvent(PhotoUploadFailedEvent event) {
        hideProgressDialog();
        final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        // Prefers the server's message and falls back to a generic upload error string.
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, dismissListener);
        } else {
            showError(getString(R.string.error_on_answer_media_upload), false, dismissListener);
        }
        hideProgressDialog();
    }

    public void onEvent(CommentImageUploaded commentImageUploaded) {
        if(commentImageUploaded != null && commentImageUploaded.payload != null) {
            // Moves on to the next attached photo and reloads from the first page after the last
            // one. With two photos: post, upload index 0, this event sets 1 and uploads it, this
            // event sets 2, then the comments are reloaded.
            uploadedImageIndex++;
            if(uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            } else {
                nextCursor = null;
                ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
            }
        }
        // Closes the progress dialog shown while the comment was being posted.
        hideProgressDialog();
    }

    public void onEvent(CommentImageBindFailed event) {
        hideProgressDialog();
        final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, dismissListener);
        } else {
            showError(getString(R.string.error_on_answer_comment_media_bind), false, dismissListener);
        }
        hideProgressDialog();
    }

    @OnClick(R.id.tv_tag_a_product)
    public void tv_tag_a_product() {
        // The chosen product comes back through onActivityResult with TAG_PRODUCT_CODE.
        SearchProductActivity.startActivity(AnswerDetailActivity.this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE);
    }

    @OnClick(R.id.tv_upload_a_photo)
    public void tv_upload_a_photo() {
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    // ********** Events ******************************************************

    public void onEvent(ProgressStartEvent progressEvent) {
        showProgressDialog();
    }

    public void onEvent(AnswerLoadedEvent answerLoadedEvent) {
        if (answerLoadedEvent != null && answerLoadedEvent.payload != null) {
            answer = answerLoadedEvent.payload;

            // Also hides the big comment prompt for the author, in addition to the check in
            // initScreen.
            if (answer.author.id.equals(AppUtils.getUserId(this))) {
                noCommentContainer.setVisibility(View.GONE);
            }
            initScreen();
        } else {
            // A successful event without a payload is treated as a failure; dismissing the error
            // closes the screen.
            showError(getString(R.string.error_on_get_answer), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        hideProgressDialog();
    }

    public void onEvent(AnswerLoadFailedEvent answerLoadedEvent) {
        hideProgressDialog();
        showError(getString(R.string.error_on_get_answer), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    public void onEvent(CommentsLoadStarted commentsLoadedEvent) {
        showEndlessProgress();
    }

    public void onEvent(CommentsLoaded commentsEvent) {
        // Clearing the flag lets onLoadMore request the next page again.
        commentsLoading = false;
        if (commentsEvent.payload != null) {
            if (commentsEvent.payload.results != null && commentsEvent.payload.results.size() > 0) {
                noCommentContainer.setVisibility(View.GONE);
                // The sort header is shown only when the page holds more than one comment.
                if(commentsEvent.payload.results.size() > 1) {
                    flCommentsHeader.setVisibility(View.VISIBLE);
                }
            }
            // Checked before nextCursor is overwritten below: a null cursor means a first page, so
            // the list is replaced.
            if (nextCursor == null) {
                commentAdapter.setItems(commentsEvent.payload.results);
            } else {
                commentAdapter.addItems(commentsEvent.payload.results);
            }
            // Once the response's next is null, onLoadMore sends no further requests.
            nextCursor = commentsEvent.payload.next;
        }
        hideProgressDialog();
    }

    public void onEvent(CommentsLoadFailedEvent event) {
        hideProgressDialog();
        commentsLoading = false;
        // Any failure to load comments shows an error whose dismissal closes the screen.
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            showError(getString(R.string.error_on_get_more_comments), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    public void onEvent(CommentPostStarted event) {
        showProgressDialog();
    }

    public void onEvent(CommentPosted event) {
        // Sent on the bus before the payload is checked, so it goes out even when the payload is
        // empty.
        Application.getEventBus().post(new ActivityRefreshEvent());

        if (event != null && event.payload != null) {
            // Stored so that the photos uploaded next are bound to this comment.
            lastCommentId = event.payload.id;
            // Raises the reply count locally and updates the header text without fetching the
            // answer again.
            answer.newCommentAdded();
            tvAllCommentsHeader.setText(String.format(getString(R.string.amount_of_person_commented_this),
                    answer.getReplyCount()));
            com.ixlaza.util.DialogUtils.showMessage(this, getString(R.string.thanks_for_reply_post));
            KeyboardUtils.hideKeyboard(AnswerDetailActivity.this);
            commentInput.setText("");
            // If photos are queued, the upload chain starts; otherwise the comments are reloaded
            // from the first page so the new comment appears.
            if(uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            }  else {
                nextCursor = null;
                ApiClient2.getInstance().getAnswerComments(answer.id, nextCursor, sortType);
            }
        }
    }

    public void onEvent(CommentPostFailed commentPostFailed) {
        // Broadcasts the failure on the bus before showing the error here.
        Application.getEventBus().post(new CommentPostFailureNotice());

        hideProgressDialog();
        if (commentPostFailed != null && commentPostFailed.payload != null && !TextUtils.isEmpty(commentPostFailed.payload.getMessage())) {
            showError(commentPostFailed.payload.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_reply_post), false, null);
        }
    }

    @Override
    public void onEvent(SubmitAnswerEvent submitAnswerEvent) {
        // A submit event posts the current input through the same path as the post button.
        postComment();
    }
}
