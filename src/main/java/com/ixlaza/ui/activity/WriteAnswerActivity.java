/*
 * Lets a user write a new answer to a question or edit an existing one, with products and brands
 * tagged inline and photos attached. onCreate reads the question and answer ids from the launch
 * intent or saved state, requests an existing answer for editing and restores a matching draft. A
 * text watcher keeps the tag lists and their bold spans in step with the text. postAnswer sends
 * the text and saves a draft, and the onEvent handlers then run in a chain: a posted answer starts
 * uploading attachments one at a time by uploadedImageIndex, UploadedImagePathEvent binds each
 * path to answerId, and once every URI is uploaded finalizeAskAnswer clears the draft and returns
 * the ids.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.model.draftrequest.AnswerDraft;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WriteAnswerActivity extends BaseActivity {
    /**
     * Request code for the product and brand search screen; onActivityResult inserts whichever
     * product or brand extra comes back into the text at the cursor.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    /**
     * Request code for the image picker; the returned URI is appended to the attached media list.
     */
    public static final int UPLOAD_PHOTO_CODE = 400;

    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;
    @BindView(R.id.et_answer_input)
    EditText answerInput;
    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;

    /**
     * Products currently tagged in the text; the text watcher rebuilds it on every change so it
     * only keeps items whose name still appears, and a loaded answer or a draft replaces it
     * outright.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private List<Brand> taggedBrands = new ArrayList<>();
    /**
     * Answer returned by the server, either loaded for editing or just posted; a non-zero id here
     * makes postAnswer edit instead of post, and finalizeAskAnswer returns its id.
     */
    private AnswerListItem answer;
    /**
     * Boxed so null means absent: the ids are only written to saved state, and only read back,
     * when present.
     */
    private Long questionId;
    private Long answerId;
    /**
     * Last keyboard visibility seen; null until the first callback so that one always applies.
     */
    private Boolean lastKeyboardState;

    private MediaAttachedAdapter mediaAttachedAdapter;
    private TextView postButton;
    /**
     * Minimum count of non-space characters, used both for the post button colour and for the
     * check in postAnswer.
     */
    private static final int MIN_INPUT_CHARS = 1;

    /**
     * Index into the adapter's URIs of the photo being uploaded; starts at 0 and only grows,
     * advanced by ImageUploadedEvent2.
     */
    private int uploadedImageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_answer);
        ButterKnife.bind(this);

        DialogUtils.setUpInput(this, answerInput);

        answerInput.setInputType(
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                        InputType.TYPE_CLASS_TEXT);

        // A fresh launch reads ids from the intent extras; a recreated activity reads them from
        // the bundle written in onSaveInstanceState and ignores the intent.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("questionId")) {
                questionId = getIntent().getExtras().getLong("questionId");
            }
            if (getIntent().getExtras().containsKey("answerId")) {
                answerId = getIntent().getExtras().getLong("answerId");
            }

        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("questionId")) {
                questionId = savedInstanceState.getLong("questionId");
            }
            if (savedInstanceState.containsKey("answerId")) {
                answerId = savedInstanceState.getLong("answerId");
            }
        }

        if (answerId != null) {
            setActionBarTitleWithBack(getResources().getString(R.string.edit_answer_title));
        } else {
            setActionBarTitleWithBack(getResources().getString(R.string.answer_cap));
        }

        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhotosAttached.setLayoutManager(layoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        // The post or update button is built in code and placed in the action bar by
        // addRightViewToActionBar further down.
        postButton = new TextView(getContext());
        postButton.setPadding(20, 0, 20, 0);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER;

        postButton.setLayoutParams(llParams);

        if (answerId == null) {
            postButton.setText(R.string.post);
        } else {
            postButton.setText(R.string.update);
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until the text holds at least 5 characters, spaces counted;
                // postAnswer then applies its own non-space minimum.
                if (answerInput.getText().toString() != null && answerInput.getText().toString().length() >= 5) {
                    postAnswer();
                }
            }
        });

        answerInput.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped before the length check, so text of only spaces keeps the
                // button grey; for example "  a " counts as 1 character.
                String enterText = editable.toString().replace(" ", "");
                if(enterText.length() < MIN_INPUT_CHARS) {
                    postButton.setTextColor(getResources().getColor(R.color.light_text));
                } else {
                    postButton.setTextColor(getResources().getColor(R.color.inf_black));
                }

                // for products tag
                int productTagedCount = taggedProducts.size();
                Iterator<ProductListItem> it = taggedProducts.iterator();
                ArrayList<ProductListItem> tagedProducts = new ArrayList<>();

                while(it.hasNext()) {
                    ProductListItem p = it.next();
                    if (!TextUtils.isEmpty(editable.toString()) && p != null && !TextUtils.isEmpty(p.name)) {
                        int startIndex = editable.toString().indexOf(p.name);
                        if (startIndex >= 0) {
                            tagedProducts.add(p);
                            editable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + p.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteAnswerActivity.this, R.color.inf_black)), startIndex, startIndex + p.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // The filtered copy becomes the new list.
                taggedProducts = tagedProducts;

                // for brand tag
                int brandTagedCount = taggedBrands.size();
                Iterator<Brand> itb = taggedBrands.iterator();
                ArrayList<Brand> tagedBrand = new ArrayList<>();

                while(itb.hasNext()) {
                    Brand b = itb.next();
                    if (!TextUtils.isEmpty(editable.toString()) && b != null && !TextUtils.isEmpty(b.name)) {
                        int startIndex = editable.toString().indexOf(b.name);
                        if (startIndex >= 0) {
                            tagedBrand.add(b);
                            editable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + b.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteAnswerActivity.this, R.color.inf_black)), startIndex, startIndex + b.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                taggedBrands = tagedBrand;

                // If a tag was dropped, the text is reset to its plain string, which removes the
                // old spans and runs this watcher again to restyle the tags that remain. That
                // second run finds the same counts, so it does not reset again; the cursor is
                // moved to the end.
                if (brandTagedCount > taggedBrands.size() || productTagedCount > taggedProducts.size()) {
                    answerInput.setText(answerInput.getText().toString());
                    answerInput.setSelection(answerInput.getText().length());
                }
            }
        });

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // Only a change in visibility updates the views, so repeated callbacks with the
                // same state do nothing; the bottom tools and the photo strip show only while the
                // keyboard is open.
                if (lastKeyboardState == null || (lastKeyboardState != null && lastKeyboardState != isVisible)) {
                    lastKeyboardState = isVisible;
                    if (isVisible) {
                        llBottomFunctions.setVisibility(View.VISIBLE);
                        rvPhotosAttached.setVisibility(View.VISIBLE);
                    } else {
                        llBottomFunctions.setVisibility(View.GONE);
                        rvPhotosAttached.setVisibility(View.GONE);
                    }
                }
            }
        });

        addRightViewToActionBar(postButton);

        // Fetches the existing answer for editing; the result is handled by AnswerLoadedEvent or
        // AnswerLoadFailedEvent.
        if (answerId != null && answerId > 0) {
            setActionBarTitleWithBack(getResources().getString(R.string.edit_answer_title));
            ApiClient2.getInstance().getAnswer(answerId);
        }

        // load draft if necessary
        AnswerDraft draft = UploadNotifier.loadDraft(this);
        // A stored draft applies when it matches this answer id or this question id. Products are
        // set before the text so the watcher run by setText keeps those found in it; brands are
        // not part of the draft.
        if (draft != null && (answerId != null && answerId.equals(draft.answerId) || (draft.questionId != null && questionId != null && questionId.equals(draft.questionId)))) {
            taggedProducts = draft.taggedProducts;
            if (draft.questionId != null) {
                questionId = draft.questionId;
            }
            answerInput.setText(draft.text);
            if (draft.addedMedias != null) {
                for (Uri uri : draft.addedMedias) {
                    mediaAttachedAdapter.addItem(uri);
                }
            }
        }
    }

    /**
     * Clears the stored draft and returns RESULT_OK with questionId, when known, and the answer's
     * id; answer must already be set by a posted or loaded event.
     */
    private void finalizeAskAnswer() {
        UploadNotifier.clearDraft(this);
        Intent data = new Intent();

        if (questionId != null) {
            data.putExtra("questionId", questionId);
        }

        data.putExtra("answerId", answer.id);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    private void postAnswer() {
        // The tagged text is built from the input and both tag lists, while the minimum check
        // below uses the plain text.
        String answerText = DialogUtils.getTaggedText(answerInput, taggedProducts, taggedBrands);

        if(answerInput.getText().toString().replace(" ", "").length() < MIN_INPUT_CHARS) {
            createDialogPopup(getString(R.string.not_enough_chars),
                    getString(R.string.write_answer_no_min, MIN_INPUT_CHARS),
                    getString(R.string.ok_got_it),
                    null);
            return;
        }

        // The progress notification starts with the current attachment URIs before the request is
        // sent.
        UploadNotifier.getInstance().showUploadProgress(mediaAttachedAdapter.getUris(), getString(R.string.posting_your_answer), getString(R.string.failed_to_post_answer));

        // An answer with a non-zero id is edited; otherwise a new answer is posted to questionId,
        // and the onEvent handlers take the outcome.
        if (answer != null && answer.id != null && answer.id != 0) {
            ApiClient2.getInstance().editAnswer(answer.id, answerText);
        } else {
            ApiClient2.getInstance().postAnswer(questionId, answerText);
        }

        // save the draft
        AnswerDraft answerDraft = new AnswerDraft(answerText, answerId, questionId, taggedProducts, mediaAttachedAdapter.getUris());
        UploadNotifier.saveDraft(this, answerDraft);
        postButton.setVisibility(View.GONE);
    }

    @OnClick
    public void tv_tag_a_product() {
        // Opens product search for tagging; the pick comes back through onActivityResult with
        // TAG_PRODUCT_CODE.
        SearchProductActivity.startActivity(this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE);
    }

    @OnClick
    public void tv_upload_a_photo() {
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.showKeyboard(this, answerInput);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the super call, pairing with its registration in
        // onCreate.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves all state as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPLOAD_PHOTO_CODE) {
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == 800) {
                finalizeAskAnswer();
            } else if (requestCode == TAG_PRODUCT_CODE) {
                if (data.getExtras().containsKey("product")) {
                    ProductListItem product = data.getExtras().getParcelable("product");
                    // The tag is added to its list before setText so the watcher run by setText
                    // keeps and styles it.
                    taggedProducts.add(product);

                    String currentText = answerInput.getText().toString();
                    String newText = String.format("%s %s %s",
                            currentText.substring(0, answerInput.getSelectionStart()),
                            product.name,
                            currentText.substring(answerInput.getSelectionEnd()));
                    answerInput.setText(newText);
                } else if (data.getExtras().containsKey("brand")) {
                    Brand brand = data.getExtras().getParcelable("brand");
                    taggedBrands.add(brand);

                    String currentText = answerInput.getText().toString();
                    String newText = String.format("%s %s %s",
                            currentText.substring(0, answerInput.getSelectionStart()),
                            brand.name,
                            currentText.substring(answerInput.getSelectionEnd()));
                    answerInput.setText(newText);
                }

                // After any tag pick the cursor goes to the end and the keyboard is forced
                // visible.
                answerInput.setSelection(answerInput.getText().length());

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Only ids that are set are saved, matching the containsKey checks in onCreate.
        if (questionId != null) {
            out.putLong("questionId", questionId);
        }
        if (answerId != null) {
            out.putLong("answerId", answerId);
        }
        super.onSaveInstanceState(out);
    }

    public void onEvent(ApiEvents.ProgressStartEvent e) {
        showProgressDialog();
    }

    /**
     * A loaded answer replaces the tag lists when they are present, then the stored text is turned
     * back into editable text: each slug becomes its name, and "[product:" and every "]" are
     * removed. For example "[product:abc]" with slug abc and name Abc becomes "[product:Abc]" and
     * then "Abc".
     */
    public void onEvent(ApiEvents.AnswerLoadedEvent e) {
        if (e != null && e.payload != null) {
            answer = e.payload;
            if (e.payload.tagged_products != null) {
                taggedProducts = e.payload.tagged_products;
            }

            if (e.payload.tagged_brands != null) {
                taggedBrands = e.payload.tagged_brands;
            }

            String niceText = answer.getNiceText();

            if (taggedProducts != null) {
                for (ProductListItem productListItem: taggedProducts) {
                    niceText = niceText.replace(productListItem.slug, productListItem.name);
                }
            }

            if (taggedBrands != null) {
                for (Brand brand : taggedBrands) {
                    niceText = niceText.replace(brand.slug, brand.name);
                }
            }
            niceText = niceText.replace("[product:", "");
            niceText = niceText.replace("]", "");
            // setText runs the text watcher, which keeps only the tags whose names now appear and
            // styles them.
            answerInput.setText(niceText);
            mediaAttachedAdapter.setItems(answer.photos);

            AppUtils.showKeyboard(this, answerInput);
        }
        // Progress is hidden in every case, including a null payload.
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.AnswerLoadFailedEvent e) {
        hideProgressDialog();
        // The error's button goes back, leaving the screen.
        showError(getString(R.string.error_on_answer_fail), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent e) {
        // Submitting through this event runs the same path as the post button, without the
        // 5-character click check.
        postAnswer();
    }

    public void onEvent(ApiEvents.PostAnswerEvent e) {
        showProgressDialog();
    }

    /**
     * After a post or edit succeeds, answerId takes the server id when not yet known, then
     * attachments upload one at a time from uploadedImageIndex. With 2 URIs, index 0 uploads,
     * ImageUploadedEvent2 moves to 1, then to 2 and finalizes.
     */
    public void onEvent(ApiEvents.AnswerPostedEvent e) {
        if (e != null && e.data != null) {
            answer = e.data;
            if(answerId == null || answerId <= 0) {
                answerId = e.data.id;
            }

            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);

            } else {
                hideProgressDialog();
                answer = e.data;
                finalizeAskAnswer();
            }
        }
    }

    public void onEvent(ApiEvents.AnswerPostFailedEvent e) {
        hideProgressDialog();
        // The post button returns so the user can retry, and the server's message is preferred
        // over the generic error.
        postButton.setVisibility(View.VISIBLE);
        if (e != null && e.data != null && !TextUtils.isEmpty(e.data.getMessage())) {
            showError(e.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_asnwer_post), false, null);
        }
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent e) {
        if (e != null && e.payload != null) {
            // The uploaded path is bound to answerId, which AnswerPostedEvent has set for a new
            // answer.
            ApiClient2.getInstance().bindImage(answerId, e.payload);
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent e) {
        // No further upload is started and finalizeAskAnswer is not called, so the draft stays
        // saved and the screen stays open.
        hideProgressDialog();

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (e != null && e.payload != null && !TextUtils.isEmpty(e.payload.getMessage())) {
            showError(e.payload.getMessage(), false, onClickListener);
        } else {
            showError(getString(R.string.error_on_answer_photo_upload), false, onClickListener);
        }

        hideProgressDialog();
    }

    /**
     * Each successful upload advances the index and starts the next URI, or finalizes once all
     * have uploaded.
     */
    public void onEvent(ApiEvents.ImageUploadedEvent2 e) {
        if (e != null && e.data != null) {
            uploadedImageIndex++;
            if(uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), WriteAnswerActivity.this);
            } else {
                hideProgressDialog();
                finalizeAskAnswer();
            }
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.ImageBindFailedEvent e) {
        // Like a failed upload, a failed bind stops the chain and keeps the draft and the screen.
        hideProgressDialog();

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (e != null && e.data != null && !TextUtils.isEmpty(e.data.getMessage())) {
            showError(e.data.getMessage(), false, onClickListener);
        } else {
            showError(getString(R.string.error_on_answer_photo_bind), false, onClickListener);
        }
        hideProgressDialog();
    }
}
