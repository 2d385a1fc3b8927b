/*
 * Shows a dialog where the user writes or edits a review of one product: free text with inline
 * tagged product names, a star rating, and attached photos or videos. onCreateView binds the
 * views, registers with the event bus, refetches the product and loads any existing review, and
 * installs a text watcher that counts characters without tagged names and highlights those names.
 * postReview validates the input, rewrites tagged names into [product:slug] markers, creates or
 * updates the review and saves a draft. The rest runs through event bus callbacks: a submitted
 * rating starts a one-at-a-time media upload walk driven by uploadedMediaIndex and
 * lastUploadedMedia, each upload is then bound to reviewId, and the last one plays the confetti
 * and dismisses. taggedProducts, reviewId and the upload index are shared by the watcher, the
 * posting code and these callbacks.
 */
package com.ixlaza.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.model.draftrequest.ReviewDraft;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.review.SubmitReviewRequest;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class WriteReviewPopupFragment extends DialogFragment implements MediaAttachedAdapter.AttachedMediasAdapterListener {
    /**
     * Minimum count of non-space characters, tagged product names excluded, that postReview
     * accepts and that turns the action button blue; for example 85 counted characters keeps the
     * light colour and blocks posting, 86 passes.
     */
    private static final int MIN_INPUT_CHARS = 86;
    /**
     * Request code given to the product search screen, matched in onActivityResult to read back
     * the product to tag.
     */
    public static final int TAG_PRODUCT_CODE = 300;

    protected Uri fileUri;

    @BindView(R.id.tv_attached_photos)
    TextView tvAttachedPhotos;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.review_input)
    EditText reviewInput;
    @BindView(R.id.suggestion_text)
    TextView suggestionText;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;
    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;
    @BindView(R.id.action_button)
    TextView actionButton;
    @BindView(R.id.ll_review_input_root_container)
    LinearLayout llReviewInputRootContainer;
    @BindView(R.id.fl_success_anim_container)
    FrameLayout flSuccessAnimContainer;
    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;
    @BindView(R.id.stars)
    FiveStarsView stars;
    /**
     * Its secondary progress tracks the counted character length and its maximum is set to 200 in
     * onCreateView; the primary progress is reset to 0 on each edit.
     */
    @BindView(R.id.rating_bar_success)
    ProgressBar reviewLengthBar;

    /**
     * Products whose names were inserted into the text. afterTextChanged rebuilds this list on
     * every edit, keeping only entries whose name still appears, so postReview, the character
     * count and analytics see only tags still present.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    /**
     * The ids of its non-null entries are sent as varietyIds, and the list itself goes into the
     * saved draft.
     */
    private List<Variety> selectedVarieties = new ArrayList<>();

    private float averageStars;
    private ProductListItem product;
    private MediaAttachedAdapter mediaAttachedAdapter;
    /**
     * Request code for the image picker; onActivityResult adds the returned Uri to the attached
     * media adapter.
     */
    public static final int UPLOAD_PHOTO_CODE = 400;
    /**
     * Null or 0 means no review exists yet, so postReview creates one; any other value makes it
     * update. It is set from product.user_review_id, from saved state, or from the first
     * RatingSubmittedEvent.
     */
    private Long reviewId;
    private ReviewListItem review;
    /**
     * NewMedia records for video files, looked up by file path in startToUploadNextMedia so a
     * retry reuses the record of a video that is not yet bound instead of adding another one.
     */
    private List<NewMedia> reviewMedias = new ArrayList<>();
    /**
     * Position in mediaAttachedAdapter.getUris() of the next file to upload. Only
     * MediaUploadedEvent advances it, so files go up one at a time in list order, and nothing here
     * resets it.
     */
    private int uploadedMediaIndex;
    private boolean fromSubmitContestPhoto = false;
    private Long mediaIdForBind;
    /**
     * The video record whose upload is in progress; UploadedImagePathEvent writes the server path
     * into it and MediaUploadedEvent marks it bound.
     */
    private NewMedia lastUploadedMedia;
    /**
     * Becomes true when any edit happens while the current input method subtype mode contains
     * "voice"; it is never set back to false and is passed to the review analytics.
     */
    private boolean voiceInput = false;


    @OnClick
    void tv_tag_a_product() {
        // The picked product comes back through onActivityResult under TAG_PRODUCT_CODE.
        SearchProductActivity.startActivityFromFragment(getActivity(), "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE, this);
    }

    private Unbinder unbinder;

    /**
     * Shows the product name and image when present. It can run from fillScreen, which may be
     * reached from an event bus callback, hence the isAdded and bound-view checks before loading
     * the image.
     */
    private void fillProductDescriptions() {
        if (this.product != null) {

            if (!TextUtils.isEmpty(this.product.name))
                tvProductName.setText(this.product.name);

            if (!TextUtils.isEmpty(this.product.image) && isAdded() && ivProductImage != null) {
                ImageLoader.with(this)
                        .load(product.image)
                        .fitCenter()
                        .skipMemoryCache(true)
                        .into(ivProductImage);
            }
        }
    }

    @OnClick
    void addPhotoClicked() {
        // The keyboard is hidden before the picker opens, and this fragment is handed to the host
        // BaseActivity before the picker is opened with UPLOAD_PHOTO_CODE, the code
        // onActivityResult checks.
        AppUtils.hideKeyboard(getActivity(), reviewInput);
        ((BaseActivity) getActivity()).setFragmentCallsForPictureDialog(this);
        Application.getCurrentActivity().openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == UPLOAD_PHOTO_CODE) {
                mediaAttachedAdapter.addItem(data.getData());
                // The label shows the new total, for example "3 " followed by the attached_media
                // string after a third file.
                tvAttachedPhotos.setText(String.format("%d %s", mediaAttachedAdapter.getItemCount(), getString(R.string.attached_media)));
                tvAttachedPhotos.setVisibility(View.VISIBLE);
            } else if (reqCode == TAG_PRODUCT_CODE) {
                // The picked product is stored only once, deduplicated by id, and only as its
                // minimized list item; the name is inserted into the text even when the product
                // was already tagged.
                ProductListItem productListItem = data.getExtras().getParcelable("product");
                boolean isExists = false;
                for (ProductListItem tp : taggedProducts) {
                    if (tp.id.compareTo(productListItem.id) == 0) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists)
                    taggedProducts.add(productListItem.getMinimizedProductAsListItem());

                // Insert the tagged product's name at the current selection
                String text = reviewInput.getText().toString();
                // Replaces the current selection with the name padded by spaces; for "Great with"
                // with the cursor at the end, firstPart is "Great with", lastPart is empty and the
                // text becomes "Great with Salsa " if the name is Salsa. The cursor then moves to
                // the end of the whole text.
                String firstPart = text.substring(0, reviewInput.getSelectionStart());
                String lastPart = text.substring(reviewInput.getSelectionEnd());
                reviewInput.setText(String.format("%s %s %s", firstPart, productListItem.name, lastPart));
                reviewInput.setSelection(reviewInput.getText().length());
                // Keeps the soft keyboard shown after returning from the search screen.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    public void onAttachedMediaItemRemoved(int itemCount) {
        // Only the removal of the last item hides the label and list; the tag is reset to false so
        // the next label click shows the list again.
        if (itemCount == 0) {
            tvAttachedPhotos.setVisibility(View.GONE);
            tvAttachedPhotos.setTag(false);
            rvPhotosAttached.setVisibility(View.GONE);
        }
    }

    @OnClick
    void onBackClicked() {
        this.dismiss();
    }

    /**
     * Removes every occurrence of each tagged name, then every space, and returns the remaining
     * length. For "Love Tasty Jam a lot" with Tasty Jam tagged, the text becomes "Love  a lot" and
     * then "Lovealot", giving 8; newlines still count.
     */
    private int getCharCountWithoutTags() {
        String inputString = this.reviewInput.getText().toString();
        for (ProductListItem tp : taggedProducts) {
            if (tp != null && !TextUtils.isEmpty(tp.name))
                inputString = inputString.replace(tp.name, "");
        }
        return inputString.replace(" ", "").length();
    }

    public WriteReviewPopupFragment() {
    }

    /**
     * The item is stored under the "product" argument that onCreate reads back.
     */
    public static WriteReviewPopupFragment newInstance(ProductListItem item) {
        WriteReviewPopupFragment fragment = new WriteReviewPopupFragment();
        Bundle args = new Bundle();
        args.putParcelable("product", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog on the Material light dialog theme; onStart then sets its size, dim and
        // transparent background.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null)
            product = getArguments().getParcelable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_review, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the onEvent handlers below receive
        // events only while the view exists.
        Application.getEventBus().register(this);
        // Uses getDialog(), so it depends on the dialog already existing when the view is created.
        setDialogPosition();

        lottieConfettiAnim.setSpeed(1.2f);
        lottieConfettiAnim.setProgress(0.4f);

        reviewInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Saved state takes precedence over the arguments; Bundle.getLong returns 0 when
        // "reviewId" was not saved, which postReview treats as having no review.
        if (savedInstanceState != null) {
            product = savedInstanceState.getParcelable("product");
            reviewId = savedInstanceState.getLong("reviewId");
        }
        if (product != null) {
            // A non-zero review id on the product means the user already reviewed it, so the
            // dialog works in edit mode.
            if (product.user_review_id != null && product.user_review_id != 0L)
                reviewId = product.user_review_id;


            Map<String, Object> viewProps = new HashMap<>();
            viewProps.put("product_id", product.id);
            viewProps.put("user_id", AppUtils.getUserId(Application.getAppContext()));
            viewProps.put("source", product.productComesFrom);
            AnalyticsTracker.trackScreen("Write a Review", viewProps);

            // Refetches the full product. On failure nothing happens and the argument copy stays
            // in use.
            ApiServices.ApiClient2.getInstance().getProduct(product.id, new ApiCallback<ProductData>() {
                @Override
                public void onSuccess(ProductData data, Response response) {
                    // Keep the locally known source and preselected rating on the fetched product
                    String fallbackProductComesFrom = product.productComesFrom;
                    int preSelectedVal = product.preSelectedReview;
                    product = data;
                    product.productComesFrom = fallbackProductComesFrom;
                    product.preSelectedReview = preSelectedVal;
                    if (product.user_review_id != null && product.user_review_id != 0L) {
                        reviewId = product.user_review_id;
                        // The review is requested without a callback, so its result reaches this
                        // fragment only through the event bus handlers.
                        ApiServices.ApiClient2.getInstance().getReview(reviewId);
                    }
                    // For a product that takes no reviews a message is shown and the host activity
                    // is finished, which closes this dialog with it.
                    if (data.stop_reviews) {
                        DialogUtils.showMessage(getActivity(), "This product is not reviewable.");
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {

                }
            });
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReview();
            }
        });


        // Starting prompt; afterTextChanged replaces it with a length-based suggestion once the
        // product has suggestions.
        showSuggestionTextIfPossible();

        this.mediaAttachedAdapter = new MediaAttachedAdapter(getActivity(), true);
        this.mediaAttachedAdapter.setImageSizeInDP(70);
        // Removing an attached item calls back into onAttachedMediaItemRemoved.
        this.mediaAttachedAdapter.setAttachedMediasAdapterListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvPhotosAttached.setLayoutManager(mLayoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(this.mediaAttachedAdapter);


        // Star setup errors are only printed, so the dialog still opens.
        try {
            stars.setStarSize(30);
            stars.setUseMatchWidth(true);
            stars.setTouchable(true);
            stars.setAverageStars(0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A rating chosen before opening, for example 4, is applied after the reset to 0.
        if (product.preSelectedReview > 0)
            stars.setAverageStars((float) product.preSelectedReview);
        // 200 matches the count at which the last suggestion band starts.
        reviewLengthBar.setMax(200);

        this.reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Voice typing is detected from the current input method subtype on every edit.
                InputMethodSubtype ims = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype();
                if (ims != null && !TextUtils.isEmpty(ims.getMode()) && ims.getMode().contains("voice"))
                    voiceInput = true;
                // The tag-free count drives both the length bar and the button colour; for example
                // 90 turns the button blue.
                int writeWithoutTagCount = getCharCountWithoutTags();
                reviewLengthBar.setSecondaryProgress(writeWithoutTagCount);
                if (writeWithoutTagCount < MIN_INPUT_CHARS)
                    actionButton.setTextColor(getResources().getColor(R.color.light_text));
                else
                    actionButton.setTextColor(getResources().getColor(R.color.blue));
                // Highlight every occurrence of a tagged product name and drop tags no longer in the text
                List<ProductListItem> tempTaggedProducts = new ArrayList<>();
                String inputString = s.toString();
                for (ProductListItem tp : taggedProducts) {
                    if (!TextUtils.isEmpty(inputString) && tp != null && !TextUtils.isEmpty(tp.name)) {
                        boolean isFirst = true;
                        // Searching again from startIndex + 1 finds every occurrence, overlapping
                        // ones included, and each gets bold and colour spans; isFirst keeps the
                        // product once in the rebuilt list.
                        for (int startIndex = inputString.indexOf(tp.name); startIndex >= 0; startIndex = inputString.indexOf(tp.name, startIndex + 1)) {
                            if (isFirst) {
                                tempTaggedProducts.add(tp);
                                isFirst = false;
                            }
                            s.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + tp.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.inf_black)), startIndex, startIndex + tp.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                // Tags whose names were deleted are dropped here; typing such a name again by hand
                // does not restore the tag.
                taggedProducts = tempTaggedProducts;

                // Without server suggestions the bar and suggestion text are left as they are.
                if (product == null || product.review_suggestions_text == null)
                    return;

                reviewLengthBar.setProgress(0);

                // Bands of counted characters pick suggestion entries: up to 40 picks 0, 41 to 85
                // picks 1, 86 to 120 picks 2, 121 to 160 picks 3, 161 to 199 picks 4, and 200 or
                // more picks 5. For 100 characters entry 2 is shown when the list has at least 3
                // entries; otherwise the previous text stays.
                if (writeWithoutTagCount <= 40 && product.review_suggestions_text.size() > 0)
                    suggestionText.setText(product.review_suggestions_text.get(0));
                else if (writeWithoutTagCount > 40 && writeWithoutTagCount <= 85 && product.review_suggestions_text.size() > 1)
                    suggestionText.setText(product.review_suggestions_text.get(1));
                else if (writeWithoutTagCount > 85 && writeWithoutTagCount <= 120 && product.review_suggestions_text.size() > 2)
                    suggestionText.setText(product.review_suggestions_text.get(2));
                else if (writeWithoutTagCount > 120 && writeWithoutTagCount <= 160 && product.review_suggestions_text.size() > 3)
                    suggestionText.setText(product.review_suggestions_text.get(3));
                else if (writeWithoutTagCount > 160 && writeWithoutTagCount < 200 && product.review_suggestions_text.size() > 4)
                    suggestionText.setText(product.review_suggestions_text.get(4));
                else if (writeWithoutTagCount >= 200 && product.review_suggestions_text.size() > 5)
                    suggestionText.setText(product.review_suggestions_text.get(5));

            }
        });
        fillProductDescriptions();
        AppUtils.showKeyboard(getActivity(), reviewInput);
        // A known review that is not loaded yet is fetched; a review kept from an earlier event,
        // for example after the view is recreated, is shown straight away.
        if (reviewId != null && reviewId > 0 && review == null)
            ApiServices.ApiClient2.getInstance().getReview(reviewId);
        else if (review != null)
            fillScreen();
        return view;
    }

    /**
     * Reverses the marker encoding of postReview. For "[product:red-jam] is great" with a tag of
     * slug red-jam named Red Jam, the slug is swapped for the name, giving "[product:Red Jam] is
     * great", then the marker pieces are stripped to "Red Jam is great"; any other "]" in the text
     * is stripped as well.
     */
    private void fillScreen() {
        if (review.tagged_products != null)
            taggedProducts = review.tagged_products;
        // Turn [product:slug] markers back into plain product names
        String inputString = review.getNiceText();
        if (taggedProducts != null) {
            for (ProductListItem tp : taggedProducts) {
                inputString = inputString.replace(tp.slug, tp.name);
            }
        }
        inputString = inputString.replace("[product:", "").replace("]", "");
        reviewInput.setText(AppUtils.formatText(inputString));
        reviewLengthBar.setSecondaryProgress(getCharCountWithoutTags());
        // A fragment opened without a product takes it from the review.
        if (product == null)
            product = review.product;
        fillProductDescriptions();
        showSuggestionTextIfPossible();
        // Existing review photos are loaded into the attached media list.
        mediaAttachedAdapter.setItems(review.photos);
        stars.setAverageStars(review.stars);
    }


    private void showSuggestionTextIfPossible() {
        suggestionText.setVisibility(View.VISIBLE);
        suggestionText.setText(R.string.what_did_you_think_about_product);
    }

    /**
     * Order matters: names are turned into markers, the live text is validated, the form is
     * hidden, the review is created or updated, and a draft is saved. A tag without a slug gets
     * one from its name, so Red Jam becomes red-jam.
     */
    private void postReview() {
        // Replace tagged product names with [product:slug] markers
        String inputString = reviewInput.getText().toString();
        for (ProductListItem tp : taggedProducts) {
            String slug = tp.slug;
            if (TextUtils.isEmpty(slug))
                slug = tp.name.toLowerCase(Locale.ENGLISH).replace(" ", "-");
            try {
                inputString = inputString.replace(tp.name, "[product:" + slug + "]");
            } catch (Exception e) {

            }
        }

        List<Long> varietyIds = new ArrayList<>();
        if (this.selectedVarieties != null && this.selectedVarieties.size() > 0) {
            for (Variety v : selectedVarieties) {
                if (v != null)
                    varietyIds.add(v.id);
            }
        }

        // Each validation failure returns before anything is sent; the count uses the visible
        // text, not the marker text.
        if (getCharCountWithoutTags() < MIN_INPUT_CHARS) {
            Application.getCurrentActivity().createDialogPopup(getString(R.string.not_enough_characters), getString(R.string.write_review_no_min, MIN_INPUT_CHARS), getString(R.string.ok_got_it), null);
            return;
        }

        if (stars.getAverageStars().intValue() == 0) {
            Application.getCurrentActivity().showError(getString(R.string.review_rate_validation_warning), false, null);
            return;
        }

        // Three newlines in a row or more than 5 lines are rejected; six lines split into 6 parts.
        // split drops trailing empty parts, so trailing newlines do not add to the count.
        if (reviewInput.getText().toString().contains("\n\n\n") || reviewInput.getText().toString().split("\n").length > 5) {
            Application.getCurrentActivity().showError(getString(R.string.review_linebreak_warning), false, null);
            return;
        }
        AppUtils.hideKeyboard(getActivity(), reviewInput);
        // The upload progress is shown for every attached Uri before the request goes out.
        UploadNotifier.getInstance().showUploadProgress(mediaAttachedAdapter.getUris(), getString(R.string.posting_your_review), getString(R.string.review_post_failed));
        // No review id means a new review for the product; otherwise the existing one is updated,
        // which also happens on retries after the first RatingSubmittedEvent has set reviewId.
        if (reviewId == null || reviewId == 0) {
            if (product != null) {
                ApiServices.ApiClient2.getInstance().postReview(product.id, new SubmitReviewRequest(inputString, stars.getAverageStars().intValue(), null, Application.getUserCountry(), varietyIds, mediaIdForBind, null));
            }
        } else
            ApiServices.ApiClient2.getInstance().updateReview(reviewId, new SubmitReviewRequest(inputString, stars.getAverageStars().intValue(), null, Application.getUserCountry(), varietyIds, mediaIdForBind, null));

        // While waiting, the dim is removed and the form hidden; ReviewPostErrorEvent shows the
        // form again and showSuccessAnimAndDismiss restores the dim.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        llReviewInputRootContainer.setVisibility(View.GONE);

        // The draft holds the marker text, rating, review id, varieties, product, tags and media
        // Uris.
        UploadNotifier.saveDraft(getActivity(), new ReviewDraft(inputString, stars.getAverageStars().intValue(), null, reviewId, selectedVarieties, product, taggedProducts, mediaAttachedAdapter.getUris()));
    }

    /**
     * Centres the dialog window and writes its attributes back.
     */
    private void setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and leaves the event bus, so no handler touches the released views
        // afterwards.
        unbinder.unbind();
        Application.getEventBus().unregister(this);
    }

    @OnClick
    void onProductInfoClicked() {
        // Opens the detail screen of the product under review.
        ProductDetailActivity.startActivity(getActivity(), product.id, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("product", product);
        // The id is saved only when known; on restore a missing key reads as 0.
        if (reviewId != null)
            outState.putLong("reviewId", reviewId);
    }

    public void onEvent(ApiEvents.ShowProgressEvent showProgressEvent) {
        Application.getCurrentActivity().showProgressDialog();
    }

    @OnClick
    void onShowAttachedMediasClicked() {
        // The label's view tag holds whether the list is shown; a null tag counts as hidden, so
        // the first click shows the list.
        if (tvAttachedPhotos.getTag() != null && (boolean) tvAttachedPhotos.getTag()) {
            tvAttachedPhotos.setText(String.format("%d %s", mediaAttachedAdapter.getItemCount(), getString(R.string.attached_media)));
            rvPhotosAttached.setVisibility(View.GONE);
            tvAttachedPhotos.setTag(false);
        } else {
            tvAttachedPhotos.setText(R.string.hide_attached_media);
            rvPhotosAttached.setVisibility(View.VISIBLE);
            tvAttachedPhotos.setTag(true);
        }
    }


    /**
     * uploadedMediaIndex indexes mediaAttachedAdapter.getUris(). A path containing "mp4" is sent
     * as a video through the matching NewMedia that is not yet bound, or through a new one added
     * to reviewMedias when there is none. Anything else is sent as a photo.
     */
    private void startToUploadNextMedia() {
        // The Uri is resolved to a file path, and any path containing "mp4", for example one
        // ending in clip.mp4, takes the video route; a path ending in .jpg goes up as a photo.
        // lastUploadedMedia is cleared only on the video route.
        String attachedFilePath = FileUtils.getPath(getActivity(), mediaAttachedAdapter.getUris().get(uploadedMediaIndex));
        if (attachedFilePath.contains("mp4")) {
            lastUploadedMedia = null;
            for (NewMedia nm : reviewMedias) {
                if (attachedFilePath.equals(nm.filename) && !nm.alreadyBinded) {
                    lastUploadedMedia = nm;
                    break;
                }
            }
            if (lastUploadedMedia == null) {
                lastUploadedMedia = new NewMedia(attachedFilePath, null, null, null, null, null);
                reviewMedias.add(lastUploadedMedia);
            }
            // Upload results arrive as UploadedImagePathEvent, and failures as one of the failure
            // events below.
            ApiServices.ApiClient2.getInstance().uploadVideo(lastUploadedMedia, getActivity());
        } else
            ApiServices.ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedMediaIndex), getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The width leaves 20dp on each side; on a 1080px screen at density 2.625, 40dp is 105px,
        // giving 975px. The height fills the screen and the transparent background lets the layout
        // draw its own shape.
        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40); // 20dp margin on each side
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.dimAmount = 0.6f;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void showSuccessAnimAndDismiss() {
        // Posts a refresh event, restores the dim hidden by postReview, shows the confetti and
        // dismisses when it ends. dismissAllowingStateLoss is used, and its exceptions are
        // ignored, because the animation may end after the state was saved.
        Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.6f;
        window.setAttributes(windowParams);
        lottieConfettiAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flSuccessAnimContainer.setVisibility(View.VISIBLE);
        lottieConfettiAnim.playAnimation();
    }


    /**
     * First answer after posting or updating. It keeps the review, switches the button to Update
     * with the new id, reports analytics, then starts uploading the next media file or, when
     * uploadedMediaIndex already equals the count (for example with no media), shows the success
     * animation.
     */
    public void onEvent(ApiEvents.RatingSubmittedEvent reviewSubmittedEvent) {
        if (reviewSubmittedEvent != null && reviewSubmittedEvent.review != null) {
            review = reviewSubmittedEvent.review;
            if (product == null)
                product = review.product;
            if (reviewId == null || reviewId <= 0) {
                reviewId = review.id;
                actionButton.setText(R.string.update);
            }
            int mediaCount = 0;
            if (mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null)
                mediaCount = mediaAttachedAdapter.getUris().size();
            ArrayList<Long> taggedProductIds = new ArrayList<>();
            if (taggedProducts != null && taggedProducts.size() > 0) {
                for (MarketPlaceListItem tagged : this.taggedProducts) {
                    if (tagged != null)
                        taggedProductIds.add(tagged.id);
                }
            }
            // The reported length is the raw text length, tagged names included.
            AnalyticsTracker.trackReviewPosted(review.id, AppUtils.getUserId(getActivity()), taggedProductIds, product, reviewInput.getText().toString().length(), mediaCount, taggedProducts.size(), product.productComesFrom, stars.getAverageStars(), null, null, null, false, null, null, null, voiceInput, null);
            if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size())
                startToUploadNextMedia();
            else
                showSuccessAnimAndDismiss();
        }

    }

    public void onEvent(ApiEvents.UploadStartedEvent2 uploadStartedEvent) {
        Application.getCurrentActivity().showProgressDialog();
    }

    /**
     * Shows the form again and the server message when there is one, otherwise a generic error.
     */
    public void onEvent(ApiEvents.ReviewPostErrorEvent reviewPostErrorEvent) {
        Application.getCurrentActivity().hideProgressDialog();
        llReviewInputRootContainer.setVisibility(View.VISIBLE);
        if (reviewPostErrorEvent != null && reviewPostErrorEvent.data != null && !TextUtils.isEmpty(reviewPostErrorEvent.data.getMessage()))
            Application.getCurrentActivity().showError(reviewPostErrorEvent.data.getMessage(), false, null);
        else
            Application.getCurrentActivity().showError(getString(R.string.error_on_review_popup_post), false, null);
    }

    public void onEvent(ApiEvents.SubmitStartedEvent reviewPostErrorEvent) {
        Application.getCurrentActivity().showProgressDialog();
    }

    /**
     * A loaded review fills the form; the progress dialog is hidden either way.
     */
    public void onEvent(ApiEvents.ReviewAddedEvent reviewAddedEvent) {
        if (reviewAddedEvent != null && reviewAddedEvent.payload != null) {
            review = reviewAddedEvent.payload;
            fillScreen();
        }
        Application.getCurrentActivity().hideProgressDialog();
    }

    public void onEvent(ApiEvents.DuplicateReviewEvent duplicateReviewEvent) {
        Application.getCurrentActivity().hideProgressDialog();
        // Confirming the duplicate error sends a back press to the current activity.
        Application.getCurrentActivity().showError(getString(R.string.error_on_post_duplicate_review), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Application.getCurrentActivity().onBackPressed();
            }
        });
    }

    public void onEvent(ApiEvents.UploadedImagePathEvent uploadedImageEvent) {
        // The payload is the uploaded file path. An mp4 path is written into lastUploadedMedia and
        // bound as video, anything else is bound as a photo; both use reviewId, which
        // RatingSubmittedEvent set before uploads started.
        if (uploadedImageEvent != null && uploadedImageEvent.payload != null) {
            String payload = uploadedImageEvent.payload;
            if (payload.contains("mp4")) {
                lastUploadedMedia.filename = uploadedImageEvent.payload;
                ApiServices.ApiClient2.getInstance().bindVideoToReview(reviewId, lastUploadedMedia);
            } else
                ApiServices.ApiClient2.getInstance().bindPhotoToReview(reviewId, uploadedImageEvent.payload);
        }
    }

    public void onEvent(ApiEvents.PhotoUploadFailedEvent uploadFailedEvent) {
        // Only dismisses the dialog. uploadedMediaIndex is not advanced and nothing continues the
        // walk from here.
        Application.getCurrentActivity().hideProgressDialog();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (uploadFailedEvent != null && uploadFailedEvent.payload != null && !TextUtils.isEmpty(uploadFailedEvent.payload.getMessage()))
            Application.getCurrentActivity().showError(uploadFailedEvent.payload.getMessage(), false, listener);
        else
            Application.getCurrentActivity().showError(getString(R.string.error_on_popup_review_media_upload), false, listener);
        Application.getCurrentActivity().hideProgressDialog();
    }

    public void onEvent(ApiEvents.MediaUploadedEvent uploadedImageEvent) {
        if (uploadedImageEvent != null && uploadedImageEvent.payload != null) {
            // Marks the current video record bound so later lookups skip it, and reports video
            // uploads to analytics.
            if (lastUploadedMedia != null) {
                if (lastUploadedMedia.filename.contains("mp4"))
                    AnalyticsTracker.trackMediaUploaded(uploadedImageEvent.payload.id, AppUtils.getUserId(getActivity()), product.id, null, reviewId);
                lastUploadedMedia.alreadyBinded = true;
            }
            // Moves to the next file, or shows the success animation once every Uri has been
            // handled.
            ++uploadedMediaIndex;
            if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size()) {
                startToUploadNextMedia();
            } else {
                showSuccessAnimAndDismiss();
            }

        }
        Application.getCurrentActivity().hideProgressDialog();
    }

    public void onEvent(ApiEvents.MediaUploadFailedEvent uploadFailedEvent) {
        // Dismissing the error calls postReview again. Since reviewId is now set this sends an
        // update, and the next RatingSubmittedEvent resumes from uploadedMediaIndex, so files
        // already uploaded are not sent again and an unbound video record is reused by its path.
        Application.getCurrentActivity().hideProgressDialog();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                postReview();
            }
        };
        if (uploadFailedEvent != null && uploadFailedEvent.payload != null && !TextUtils.isEmpty(uploadFailedEvent.payload.getMessage()))
            Application.getCurrentActivity().showError(uploadFailedEvent.payload.getMessage(), false, listener);
        else
            Application.getCurrentActivity().showError(getString(R.string.error_on_popup_review_media_upload), false, listener);
        Application.getCurrentActivity().hideProgressDialog();
    }

    /**
     * An answer submission posts the review with the current form contents.
     */
    public void onEvent(ApiEvents.SubmitAnswerEvent answerEvent) {
        postReview();
    }
}
