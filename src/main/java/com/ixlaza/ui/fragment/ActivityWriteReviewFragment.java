/*
 * Runs the campaign "write a review" step for one activity. From the activity's data it picks one
 * of three modes: no product (opens a product search at once), one product, or a list of brand
 * products to choose from. The user then works through three collapsible steps (rating, text,
 * photos), passes a chain of checks, sees a preview and submits. postReview sends a new or updated
 * review with no callback. When a RatingSubmittedEvent arrives on the event bus, the attached
 * media are queued for upload, the draft stored in preferences is cleared and the activity is
 * submitted. Mode flags, selectedProduct, reviewId and selectedVarieties are shared state written
 * by the setup paths and read by the click handler and getRequest.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.review.SubmitReviewRequest;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ChooseReviewSwatchActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.adapter.ProductsSelectionAdapter;
import com.ixlaza.ui.util.MediaUploadHelper;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements AddMediaClickListener so that the add tile of the editable media list calls back into
 * onAddMediaClicked.
 */
public class ActivityWriteReviewFragment extends ActivityFragment implements MediaAttachedAdapter.AddMediaClickListener {

    /**
     * Request code given to openImagePicker and matched in onActivityResult, where the returned
     * Uri is added to the attachment list.
     */
    private static final int UPLOAD_PHOTO_CODE = 400;
    /**
     * Only the denominator of the "n/121" counter shown under the editor; it is not used by any
     * check.
     */
    private static final int MIN_INPUT_CHARS_SHOWING = 121;
    /**
     * The preview button refuses text with fewer than 85 characters, counted as
     * getCharCountWithoutTags counts them; the same number is put into the refusal message.
     */
    private static final int MIN_INPUT_CHARS_FOR_SUBMIT = 85;

    /**
     * Mode values for setupView, chosen in onCreateView from product_pk and the size of the brand
     * badge list.
     */
    private static final int NONE_PRODUCT = 0;
    private static final int SINGLE_PRODUCT = 1;
    private static final int MULTIPLE_PRODUCTS = 2;

    /**
     * Request codes: OPEN_SELECT_PRODUCT is passed to SearchProductActivity, and both codes are
     * matched in onActivityResult.
     */
    private static final int OPEN_WRITE_REVIEW = 0x205;
    private static final int OPEN_SELECT_PRODUCT = 0x207;

    @BindView(R.id.ll_single_product_container)
    LinearLayout llSingleProductContainer;
    @BindView(R.id.et_title_input)
    EditText etTitleInput;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Preview overlay: shown only after every check under btn_preview passes, and hidden again by
     * tv_edit or tv_close_preview.
     */
    @BindView(R.id.fl_preview_container)
    FrameLayout flPreviewContainer;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_reviewed_product)
    ImageView ivReviewProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    /**
     * Starts as the product name and is then replaced by suggestion text as the user types; the
     * preview copies its text as the review title.
     */
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    /**
     * Its max is set to 200 in onCreateView and its secondary progress follows the raw length of
     * the review text.
     */
    @BindView(R.id.pb_review_progress)
    ProgressBar pbReviewProgress;
    @BindView(R.id.tv_char_count)
    TextView tvCharCount;
    /**
     * Interactive rating: a value of 0 means unrated and blocks the preview; its value, cut to an
     * int, is the rating sent in postReview.
     */
    @BindView(R.id.fsv_rating)
    FiveStarsView fsvRating;
    @BindView(R.id.rl_first_section)
    RelativeLayout rlFirstSection;
    @BindView(R.id.tv_first_option_title)
    TextView tvFirstOptionTitle;
    @BindView(R.id.rl_second_section)
    RelativeLayout rlSecondSection;
    @BindView(R.id.tv_second_option_title)
    TextView tvSecondOptionTitle;
    @BindView(R.id.rl_third_section)
    RelativeLayout rlThirdSection;
    @BindView(R.id.tv_third_option_title)
    TextView tvThirdOptionTitle;
    /**
     * Editor panel: opened by tv_review_input and tv_edit, and closed by tv_cancel_write and
     * tv_done_write, which also hide the keyboard.
     */
    @BindView(R.id.ll_review_input_container)
    LinearLayout llReviewInputContainer;
    @BindView(R.id.tv_review_input)
    TextView tvReviewInput;
    @BindView(R.id.et_review_input)
    EditText etReviewInput;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.tv_circled_text_3)
    TextView tvCircledText3;
    @BindView(R.id.tv_circled_text_2)
    TextView tvCircledText2;
    @BindView(R.id.iv_third_section_arrow)
    ImageView ivThirdSectionArrow;
    @BindView(R.id.iv_second_section_arrow)
    ImageView ivSecondSectionArrow;
    @BindView(R.id.iv_first_section_arrow)
    ImageView ivFirstSectionArrow;
    @BindView(R.id.tv_cancel_write)
    TextView tvCancelWrite;
    @BindView(R.id.tv_done_write)
    TextView tvDoneWrite;
    @BindView(R.id.ll_write_review_header)
    LinearLayout llWriteReviewHeader;
    @BindView(R.id.ll_expandable_options)
    LinearLayout llExpandableOptions;
    @BindView(R.id.flDescription)
    FrameLayout flDescription;
    /**
     * Product list, visible only in MULTIPLE_PRODUCTS mode; it gets its adapter only once every
     * product lookup in setupRecyclerView has answered.
     */
    @BindView(R.id.rvProducts)
    RecyclerView rvMultipleProducts;
    @BindView(R.id.flCircleBorder1)
    FrameLayout flCircleBorder1;
    @BindView(R.id.flCircleBorder2)
    FrameLayout flCircleBorder2;
    @BindView(R.id.flCircleBorder3)
    FrameLayout flCircleBorder3;
    @BindView(R.id.tv_circled_text_1)
    TextView tvCircledText1;
    @BindView(R.id.ll_single_product_header)
    LinearLayout llSingleProductHeader;
    @BindView(R.id.rvAttachedMedias)
    RecyclerView rvAttachedMedias;
    @BindView(R.id.rl_review_title_input_container)
    LinearLayout llReviewTitleInputContainer;
    @BindView(R.id.ll_preview_product_header)
    LinearLayout llPreviewProductHeader;
    @BindView(R.id.iv_preview_product)
    ImageView ivPreviewProduct;
    @BindView(R.id.tv_preview_product_name)
    TextView tvPreviewProductName;
    @BindView(R.id.tv_preview_review_title)
    TextView tvPreviewReviewTitle;
    @BindView(R.id.tv_preview_review_text)
    TextView tvPreviewReviewText;
    @BindView(R.id.fsv_preview_rating)
    FiveStarsView fsvPreviewRating;
    @BindView(R.id.tv_close_preview)
    TextView tvClosePreview;
    @BindView(R.id.rv_preview_attached_medias)
    RecyclerView rvPreviewAttachedMedias;
    /**
     * Swatch picker button, shown by setupFieldsWithFreshProduct only when the product offers more
     * than one variety and its category enables swatch reviews.
     */
    @BindView(R.id.fl_select_swatch_button)
    FrameLayout flSelectSwatchButton;
    @BindView(R.id.tv_select_swatch_text)
    TextView tvSelectSwatchText;

    /**
     * Stays null until setupRecyclerView has heard back for every listed product; getRequest and
     * the first btn_preview press read its selection.
     */
    protected ProductsSelectionAdapter adapter;

    /**
     * Set once a product is fixed (directly, from search, or chosen from the list). It switches
     * btn_preview from "adopt selection" to "validate and preview", and makes getRequest use
     * selectedProduct.
     */
    private boolean bIsSingleProduct = false;
    /**
     * getRequest reads the list adapter's selection only while bIsSingleProduct is still false.
     */
    private boolean bIsMultipleProduct = false;
    /**
     * When true, the preview demands at least one entry in selectedVarieties.
     */
    private boolean haveVarietySelection = false;

    /**
     * The editable list feeds the uploads after posting; the read-only preview list receives its
     * Uris each time the preview opens.
     */
    private MediaAttachedAdapter mediaAttachedAdapter;
    private MediaAttachedAdapter previewMediaAttachedAdapter;

    // selected product from view.
    private ProductListItem selectedProduct;
    // review id for existing review.
    private Long reviewId;

    /**
     * -1 means no step is expanded; otherwise this holds 0, 1 or 2, the step now open, so a second
     * tap on that step collapses it.
     */
    private int lastActiveExpandableSection = -1;
    private Unbinder unbinder;
    protected Uri fileUri;
    private int uploadedMediaIndex;
    /**
     * Starts empty and is replaced as a whole by the swatch chooser's result; it is handed back to
     * the chooser so the current picks show, and its ids go into the review request.
     */
    private List<Variety> selectedVarieties = new ArrayList<>();
    /**
     * Latches to true after any edit made while the current input method subtype's mode contains
     * "voice"; nothing here resets it, and it is reported in the posted-review analytics.
     */
    private boolean voiceInput = false;

    /**
     * Accordion for the three steps. It first dims all headers, rotates every arrow back and sets
     * every border to disabled. It then refreshes the step 1 and step 2 summaries and finally
     * expands or collapses the tapped step. Example: with step 0 open, tapping 0 sets
     * lastActiveExpandableSection to -1 and hides both bodies, while tapping 1 records 1 and shows
     * tvReviewInput.
     */
    private void expandableSectionClicked(int type) {

        tvCircledText1.setTextColor(getResources().getColor(R.color.light_text));
        tvCircledText2.setTextColor(getResources().getColor(R.color.light_text));
        tvCircledText3.setTextColor(getResources().getColor(R.color.light_text));

        ivFirstSectionArrow.setRotation(0);
        ivSecondSectionArrow.setRotation(0);
        ivThirdSectionArrow.setRotation(0);

        ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
        ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
        ivThirdSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));

        tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
        tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
        tvThirdOptionTitle.setTextColor(getResources().getColor(R.color.light_text));

        flCircleBorder1.setBackgroundResource(R.drawable.disabled_circle_border);
        flCircleBorder2.setBackgroundResource(R.drawable.disabled_circle_border);
        flCircleBorder3.setBackgroundResource(R.drawable.disabled_circle_border);

        // reinitialize
        if (fsvRating.getAverageStars() == 0) {
            // Collapsed step 1 shows the prompt title while no rating is set; once a star value
            // exists it shows the stars instead.
            tvFirstOptionTitle.setVisibility(View.VISIBLE);
            fsvRating.setVisibility(View.GONE);
        } else {
            tvFirstOptionTitle.setVisibility(View.GONE);
            fsvRating.setVisibility(View.VISIBLE);
        }

        // More than 10 characters of text become the step 2 summary; otherwise the first review
        // suggestion is shown.
        if (etReviewInput.getText().toString().length() > 10) {
            tvSecondOptionTitle.setText(etReviewInput.getText());
        } else {
            // The catch covers a null selectedProduct, a null suggestion list or an empty one, all
            // of which fall back to the generic prompt.
            try {
                tvSecondOptionTitle.setText(selectedProduct.review_suggestions_text.get(0));
            } catch (Exception e) {
                tvSecondOptionTitle.setText(R.string.write_your_review);
            }
        }

        // Tapping the step that is already open collapses it, and the media list is hidden with
        // it.
        if (lastActiveExpandableSection == type) {
            tvReviewInput.setVisibility(View.GONE);
            rvAttachedMedias.setVisibility(View.GONE);
            lastActiveExpandableSection = -1;
        } else {
            lastActiveExpandableSection = type;
            // An opened step 1 shows both the title and the stars, whatever the rating, so that a
            // star can be tapped.
            if (type == 0) {
                tvReviewInput.setVisibility(View.GONE);
                rvAttachedMedias.setVisibility(View.GONE);

                tvCircledText1.setTextColor(getResources().getColor(R.color.inf_black));
                ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder1.setBackgroundResource(R.drawable.circle_black_border);
                ivFirstSectionArrow.setRotation(180);
                    fsvRating.setVisibility(View.VISIBLE);
                    tvFirstOptionTitle.setVisibility(View.VISIBLE);
                tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));

            } else if (type == 1) {

                // Opening step 2 shows tvReviewInput, which opens the editor panel when tapped,
                // and resets the summary to the generic prompt while the step is open.
                tvReviewInput.setVisibility(View.VISIBLE);
                rvAttachedMedias.setVisibility(View.GONE);

                tvCircledText2.setTextColor(getResources().getColor(R.color.inf_black));
                ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder2.setBackgroundResource(R.drawable.circle_black_border);
                tvSecondOptionTitle.setText(R.string.write_your_review);
                ivSecondSectionArrow.setRotation(180);
                tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            } else if (type == 2) {

                // Opening step 3 shows the attachment list with its add tile.
                tvReviewInput.setVisibility(View.GONE);
                rvAttachedMedias.setVisibility(View.VISIBLE);

                tvCircledText3.setTextColor(getResources().getColor(R.color.inf_black));
                ivThirdSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder3.setBackgroundResource(R.drawable.circle_black_border);
                ivThirdSectionArrow.setRotation(180);
                tvThirdOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            }
        }
    }

    /**
     * Builds the screen. It restores the activity from saved state, rejects anything that is not a
     * write-review activity, chooses the product mode, wires the rating stars, the text watcher
     * and the media lists, and fills the tip bullets. The mode chosen here decides which later
     * paths run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_review_selection, container, false);
        // Binding must come first, because every field used below is injected here.
        unbinder = ButterKnife.bind(this, view);
        // onCreate registers too; the isRegistered check stops a double registration when the view
        // is created again after onDestroyView unregistered it.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);

        // Reads back the activity written under the same key in onSaveInstanceState, so a
        // recreated fragment keeps any product_pk set below.
        if (savedInstanceState != null) {
            activity = (ActivityWriteReview) savedInstanceState.getParcelable("activity");
        }

        // A null activity or one of another type finishes the host and returns the bare view with
        // no listeners set.
        if (!(activity instanceof ActivityWriteReview)) {
            getBaseActivity().finish();
            return view;
        }
        final ActivityWriteReview activityWriteReview = (ActivityWriteReview) activity;

        // rating view to be clicked to open write a review
        fsvRating.setStarSize(30);
        // Editable stars for step 1, starting unrated.
        fsvRating.useShinyStars();
        fsvRating.setTouchable(true);
        fsvRating.setStarRightMargin(15);
        fsvRating.setAverageStars(0f);
        // Tapping a star jumps to the text step and opens the editor through the same click path
        // as tvReviewInput. If the text step is already the open one, this call collapses it
        // instead.
        fsvRating.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
            @Override
            public void onReview(Long entityId, float avgRating) {
                expandableSectionClicked(1);
                tvReviewInput.performClick();
            }
        });

        // load previously typed review text saved for this activity ID
        etReviewInput.setText(AppUtils.getPrefs(getBaseActivity()).getString("activity" + activity.id, ""));

        // read-only rating shown in the preview
        fsvPreviewRating.setStarSize(35);
        // Read-only stars for the preview; they are filled from fsvRating when the preview opens
        // and read for analytics after posting.
        fsvPreviewRating.useShinyStars();
        fsvPreviewRating.setTouchable(false);
        fsvPreviewRating.setStarRightMargin(15);
        fsvPreviewRating.setAverageStars(0f);

        if (activityWriteReview != null) {

            if (activityWriteReview.data != null) {
                // With photos required, the preview button stays disabled until the image picker
                // returns the first photo.
                if (activityWriteReview.data.photo_required) {
                    btnPreview.setEnabled(false);
                }


                        // a single brand badge product becomes the activity's product.
                        if (activityWriteReview.data.product_pk == null) {
                            // A lone brand badge product is written into the activity's own
                            // product_pk, so the single-product path below handles it and the
                            // value is kept in saved state.
                            if (activityWriteReview.brandbadge_products != null && activityWriteReview.brandbadge_products.size() == 1) {
                                activityWriteReview.data.product_pk = String.valueOf(activityWriteReview.brandbadge_products.get(0).id);
                            }
                        }

                        // List mode needs no product_pk and more than one brand badge product.
                        if (activityWriteReview.data.product_pk == null && activityWriteReview.brandbadge_products != null && activityWriteReview.brandbadge_products.size() > 1) {
                            // multiple product review
                            setupView(MULTIPLE_PRODUCTS);
                            bIsMultipleProduct = true;
                            setupRecyclerView(activityWriteReview.brandbadge_products);
                            // The button is hidden here; it is handed to ProductsSelectionAdapter
                            // in setupRecyclerView.
                            btnPreview.setText(R.string.choose_this_product);
                            btnPreview.setVisibility(View.GONE);
                            // if activity data hooked to a single product.
                        } else if (activityWriteReview.data.product_pk != null) {
                            // single product review
                            setupView(SINGLE_PRODUCT);
                            bIsSingleProduct = true;
                            // find the product from list.
                            final ProductListItem productListItem = findProductListItem(activityWriteReview.data.product_pk);
                            if (productListItem != null) {
                                setProductData(productListItem, false);
                            } else {
                                // call the product API and pass it on the setProductData call
                                Application.showProgressDialog();
                                // A blocking progress dialog covers the fetch, and both callbacks
                                // dismiss it.
                                ApiClient2.getInstance().getProduct(activityWriteReview.data.product_pk, new ApiCallback<ProductData>() {
                                    @Override
                                    public void onSuccess(ProductData product, Response response) {
                                        Application.dismissProgressDialog();
                                        setProductData(product, true);
                                    }

                                    @Override
                                    public void onFailure(RetrofitError error) {
                                        // The error dialog below sends the user back.
                                        Application.dismissProgressDialog();
                                        ((BaseActivity)getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        getActivity().onBackPressed();
                                                    }
                                                });
                                    }
                                });
                            }
                        } else {
                            // none product review
                            setupView(NONE_PRODUCT);
                            bIsSingleProduct = false;
                            bIsMultipleProduct = false;
                        }
            } else {
                // activity data not proper so go back to activities dashboard.
                ((BaseActivity)getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().onBackPressed();
                    }
                });
            }
        } else {
            // activity data not proper so go back to activities dashboard.
            getBaseActivity().onBackPressed();
        }

        // Matches the top suggestion bucket (200 or more characters) used by the watcher below.
        // The watcher is attached after the draft was restored, so the restore does not save the
        // draft again or change the title, and the counter stays empty until the first edit.
        pbReviewProgress.setMax(200);
        etReviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows non-space characters against 121; for example "hello world" shows
                // "10/121".
                tvCharCount.setText(String.format("%d/%d", getCharCountWithoutTags(), MIN_INPUT_CHARS_SHOWING));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the active input method subtype on every change and sets voiceInput once
                // a voice mode is seen.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
                if(ims != null && !TextUtils.isEmpty(ims.getMode()) && ims.getMode().contains("voice"))
                    voiceInput = true;
                // Raw length, including spaces and line breaks, unlike the counter and the submit
                // minimum; for "a b" it is 3 here but 2 in the counter.
                int charCount = editable.length();
                pbReviewProgress.setSecondaryProgress(charCount);
                // save review text into local pref.

                AppUtils.getEditor(getBaseActivity()).putString("activity" + activity.id, editable.toString()).apply();
                
                // Suggestion buckets by raw length: up to 40 uses entry 0, 41 to 85 entry 1, 86 to
                // 120 entry 2, 121 to 160 entry 3, 161 to 199 entry 4 and 200 or more entry 5. A
                // bucket whose entry is missing leaves the title unchanged; for example 100
                // characters with two suggestions keeps the old text.
                if (selectedProduct != null && selectedProduct.review_suggestions_text != null) {
                    tvReviewTitle.setTextColor(getResources().getColor(R.color.inf_black));
                    pbReviewProgress.setProgress(0);
                    if ((charCount <= 40) && (selectedProduct.review_suggestions_text.size() > 0)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(0));
                    } else if (charCount > 40 && charCount <= 85 && (selectedProduct.review_suggestions_text.size() > 1)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(1));
                    } else if (charCount > 85 && charCount <= 120 && (selectedProduct.review_suggestions_text.size() > 2)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(2));
                    } else if (charCount > 120 && charCount <= 160 && (selectedProduct.review_suggestions_text.size() > 3)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(3));
                    } else if (charCount > 160 && charCount < 200 && (selectedProduct.review_suggestions_text.size() > 4)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(4));
                    } else if (charCount >= 200 && (selectedProduct.review_suggestions_text.size() > 5)) {
                        tvReviewTitle.setText(selectedProduct.review_suggestions_text.get(5));
                    }
                }
                // The title turns blue from 85 raw characters; 85 itself still picks suggestion 1
                // but is already blue.
                if (charCount >= 85) {
                    tvReviewTitle.setTextColor(getResources().getColor(R.color.action_blue));
                }
            }
        });

        // Editable, with this fragment as the add-media listener; its Uris are what get uploaded
        // after posting.
        mediaAttachedAdapter = new MediaAttachedAdapter(getBaseActivity(), true, true, this);
        mediaAttachedAdapter.setImageSizeInDP(104);
        rvAttachedMedias.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAttachedMedias.setAdapter(mediaAttachedAdapter);

        // Read-only copy for the preview overlay.
        previewMediaAttachedAdapter = new MediaAttachedAdapter(getBaseActivity(), false);
        previewMediaAttachedAdapter.setImageSizeInDP(104);
        rvPreviewAttachedMedias.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPreviewAttachedMedias.setAdapter(previewMediaAttachedAdapter);

        // Tip bullets come from the activity, and the first list also carries the activity
        // description.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        return view;
    }

    /**
     * Strips only plain spaces, so line breaks and tabs still count; for example "a b\nc" gives 4.
     * Both the counter and the submit minimum use this count.
     */
    private int getCharCountWithoutTags() {
        // count the review characters without spaces
        String review_text = this.etReviewInput.getText().toString();
        review_text = review_text.replace(" ", "");
        return review_text.length();
    }

    /**
     * Applies a display mode. NONE_PRODUCT hides the product block and starts the search screen,
     * SINGLE_PRODUCT hides the list, opens the rating step and queues the showcase, and
     * MULTIPLE_PRODUCTS only shows the list.
     */
    private void setupView(int viewType) {
        switch (viewType) {
            case NONE_PRODUCT:
                // show product select page
                this.llSingleProductContainer.setVisibility(View.GONE);
                btnPreview.setText(R.string.search_a_product);
                // A cancelled search makes onActivityResult back out of this screen as well.
                SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product", "WRITE A REVIEW", OPEN_SELECT_PRODUCT, this);
                break;
            case SINGLE_PRODUCT:
                // show single product view
                this.rvMultipleProducts.setVisibility(View.GONE);
                // Called after selectedProduct is set on both the search path and the list path,
                // so the step 2 summary can use the product's suggestions.
                expandableSectionClicked(0);
                setupShowcase();
                break;
            case MULTIPLE_PRODUCTS:
                // show multiple recycler view view
                this.rvMultipleProducts.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Looks up a brand badge product by primary key. It parses the trimmed key as an int on every
     * pass, so a non-numeric key throws NumberFormatException; it returns null when the list is
     * null or nothing matches.
     */
    public ProductListItem findProductListItem(String productPk) {
        List<ProductListItem> brandbadgeProducts = ((ActivityWriteReview) activity).brandbadge_products;
        if (brandbadgeProducts != null) {
            for (ProductListItem item : brandbadgeProducts) {
                if (item.id == Integer.parseInt(productPk.trim())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Builds the activity-completion request sent by every submitActivity call in this fragment.
     * product_pk comes from selectedProduct in single mode, from the list selection in list mode,
     * and is left unset otherwise.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitWriteReview result = new ActivityRequestSubmitWriteReview();
        result.badge_id = String.valueOf(activity.badge_id);
        if (bIsSingleProduct) {
            result.product_pk = this.selectedProduct.id;
        } else if (bIsMultipleProduct) {
            if (this.adapter != null) {
                result.product_pk = this.adapter.getSelectedData().id;
            }
        }
        return result;
    }

    /**
     * Makes a product the reviewed one. It stores it, logs a "Write a Review" analytics event,
     * sets up the title, swatch and existing-review fields (after a server refresh when fromApi is
     * false), loads the product image into three views and fills the name labels.
     */
    private void setProductData(ProductListItem data, boolean fromApi) {

        this.selectedProduct = data;

        Map<String, Object> params = new HashMap<>();
        params.put("product_id", data.id);
        params.put("user_id", AppUtils.getUserId(Application.getAppContext()));
        params.put("source", data.productComesFrom);

        AnalyticsTracker.trackEvent("Write a Review", params);

        // A product taken from a list may be partial, so the full product is fetched; on failure
        // the current selectedProduct is used instead.
        if (!fromApi) {
            ApiClient2.getInstance().getProduct(data.id, new ApiCallback<ProductData>() {
                @Override
                public void onSuccess(ProductData success, Response response) {
                    setupFieldsWithFreshProduct(success);
                }

                @Override
                public void onFailure(RetrofitError error) {
                    setupFieldsWithFreshProduct(selectedProduct);
                }
            });
        } else {
            setupFieldsWithFreshProduct(this.selectedProduct);
        }

        // The image loads run only while the fragment is attached and its views are still bound.
        if (isAdded() && ivProduct != null) {
            // The header image loads first; the preview and review-header copies use low priority.
            // All three are center-cropped, then cut to a circle.
            ImageLoader.with(ActivityWriteReviewFragment.this).load(data.image).placeholder(R.drawable.placeholder_logo).error(R.drawable.placeholder_logo).
                    priority(Priority.IMMEDIATE).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(ivProduct);
            ImageLoader.with(ActivityWriteReviewFragment.this).load(data.image).placeholder(R.drawable.placeholder_logo).error(R.drawable.placeholder_logo).
                    priority(Priority.LOW).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(ivPreviewProduct);
            ImageLoader.with(ActivityWriteReviewFragment.this).load(data.image).placeholder(R.drawable.placeholder_logo).error(R.drawable.placeholder_logo).
                    priority(Priority.LOW).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(ivReviewProduct);
        }

        tvProductName.setText(selectedProduct.name);
        tvPreviewProductName.setText(selectedProduct.name);
        // Placeholder title until the text watcher swaps in a suggestion.
        tvReviewTitle.setText(selectedProduct.name);
        llSingleProductContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the product's review settings. It may run from an async callback, so it returns
     * early once ButterKnife has unbound the views and nulled the fields.
     */
    private void setupFieldsWithFreshProduct(ProductListItem data) {
        if (llReviewTitleInputContainer == null) {
            return;
        }

        selectedProduct = data;

        if (selectedProduct.include_review_title) {
            llReviewTitleInputContainer.setVisibility(View.VISIBLE);
        } else {
            llReviewTitleInputContainer.setVisibility(View.GONE);
        }

        // For example a product with 3 varieties whose category enables swatch reviews shows the
        // picker and makes a swatch choice required.
        if(this.selectedProduct.variety_count > 1 && this.selectedProduct.category != null && this.selectedProduct.category.swatch_review_enabled) {

            flSelectSwatchButton.setVisibility(View.VISIBLE);
            haveVarietySelection = true;
        } else {
            flSelectSwatchButton.setVisibility(View.GONE);
            haveVarietySelection = false;
        }

        // A non-zero user_review_id switches postReview from posting to updating, and the saved
        // review's text and stars replace any draft restored from preferences.
        if (selectedProduct.user_review_id != null && !selectedProduct.user_review_id.equals(0L)) {
            // have an existing review so fill that review into edittext and prompt user to modify it.
            this.reviewId = selectedProduct.user_review_id;

            // get review and fill the review into edit text
            ApiClient2.getInstance().getReview(this.reviewId, new ApiCallback<ReviewListItem>() {

                @Override
                public void onSuccess(ReviewListItem s, Response response) {
                    // Checks that the views are still bound before writing the fetched review.
                    if (ActivityWriteReviewFragment.this.etReviewInput != null) {
                        if (s != null) {
                            ActivityWriteReviewFragment.this.etReviewInput.setText(s.text);
                            ActivityWriteReviewFragment.this.fsvRating.setAverageStars(s.stars);
                        }
                    }
                }

                @Override
                public void onFailure(RetrofitError retrofitError) {

                }
            });
        }
    }

    /**
     * Fires one product fetch per listed item in parallel and counts answers with two counters.
     * productCount falls on every success or failure, and the answer that brings it to 0 hides the
     * dialog and builds the list. reviewavableCount falls only for products the user has already
     * reviewed.
     */
    private void setupRecyclerView(final List<ProductListItem> content) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvMultipleProducts.setHasFixedSize(true);
        rvMultipleProducts.setNestedScrollingEnabled(false);
        rvMultipleProducts.setLayoutManager(linearLayoutManager);
        getBaseActivity().showProgressDialog();
        final AtomicInteger productCount = new AtomicInteger(content.size());
        final AtomicInteger reviewavableCount = new AtomicInteger(content.size());

        // If every product in this list already has a review,
        // submit this activity as completed.

        for (final ProductListItem productListItem : content) {
            ApiClient2.getInstance().getProduct(productListItem.id, new ApiCallback<ProductData>() {
                @Override
                public void onSuccess(ProductData s, Response response) {
                    // The fresh review id is written into the shared list item, so the adapter
                    // built later sees it.
                    productListItem.user_review_id = s.user_review_id;
                    if (productListItem.user_review_id != null && !productListItem.user_review_id.equals(0L)) {
                        // When every product is already reviewed the activity is submitted, and
                        // this return skips the productCount step, so that answer does not build
                        // the list. For example, with 3 products of which 2 are reviewed,
                        // reviewavableCount only reaches 1 and the list is built.
                        if (reviewavableCount.decrementAndGet() == 0) {
                            ActivityApi.getInstance().submitActivity(activity, getRequest());
                            return;
                        }
                    }

                    if (productCount.decrementAndGet() == 0) {
                        getBaseActivity().hideProgressDialog();
                        adapter = new ProductsSelectionAdapter(getContext(), content, btnPreview);
                        rvMultipleProducts.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(RetrofitError retrofitError) {
                    // A failed fetch still counts as an answer, so one failure does not stop the
                    // list from appearing.
                    if (productCount.decrementAndGet() == 0) {
                        getBaseActivity().hideProgressDialog();
                        adapter = new ProductsSelectionAdapter(getContext(), content, btnPreview);
                        rvMultipleProducts.setAdapter(adapter);
                    }
                }
            });

        }
    }

    /**
     * Handles results from the screens this fragment starts. Only RESULT_OK results are acted on,
     * except a cancelled product search, which backs out of this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OPEN_WRITE_REVIEW) {

                // review written, submit the activity.
                ActivityApi.getInstance().submitActivity(activity, getRequest());

            } else if (requestCode == OPEN_SELECT_PRODUCT) {

                // A product chosen in the search screen becomes the single product. setProductData
                // runs before setupView so the step summaries can read it.
                if (data.hasExtra("product")) {
                    setProductData((ProductListItem) data.getParcelableExtra("product"), false);
                    this.bIsSingleProduct = true;
                    setupView(SINGLE_PRODUCT);
                    btnPreview.setText(R.string.preview_and_submit);
                }
            } else if (requestCode == UPLOAD_PHOTO_CODE) {
                // Adds the picked image to the list and re-enables the preview button that
                // photo_required may have disabled.
                mediaAttachedAdapter.addItem(data.getData());
                btnPreview.setEnabled(true);
            } else if (requestCode == 315) {

                // varieties picked in the swatch chooser
                selectedVarieties = data.getParcelableArrayListExtra("selectedVarieties");

                // Builds a summary such as "2 selected: Red, Blue, ". A variety's swatch name is
                // used before its plain name, and a variety with neither is counted but not named.
                String selectedSwatches = selectedVarieties.size() + " selected: ";
                for (Variety variety : selectedVarieties) {
                    if(!TextUtils.isEmpty(variety.swatch_name))
                        selectedSwatches += variety.swatch_name + ", ";
                    else if(!TextUtils.isEmpty(variety.name))
                        selectedSwatches += variety.name + ", ";
                }

                tvSelectSwatchText.setText(selectedSwatches);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The search was opened automatically in no-product mode, so cancelling it leaves this
            // screen too.
            if (requestCode == OPEN_SELECT_PRODUCT) {
                // this activity just return from searchproduct so need to back from here too.
                getBaseActivity().onBackPressed();
            }
        }
    }

    /**
     * Keeps the activity, including any product_pk set in onCreateView, for the restore in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", (ActivityWriteReview) activity);
    }

    /**
     * Single click handler for every tappable view in the layout.
     */
    @OnClick({R.id.rl_first_section, R.id.rl_second_section, R.id.rl_third_section,
            R.id.tv_review_input, R.id.tv_cancel_write, R.id.tv_done_write, R.id.btn_preview,
            R.id.tv_edit, R.id.btn_submit, R.id.tv_close, R.id.tv_close_preview, R.id.fl_select_swatch_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_first_section:
                expandableSectionClicked(0);
                break;
            case R.id.rl_second_section:
                expandableSectionClicked(1);
                break;
            case R.id.rl_third_section:
                expandableSectionClicked(2);
                break;
            case R.id.tv_review_input:
                llReviewInputContainer.setVisibility(View.VISIBLE);
                AppUtils.showKeyboard(getContext(), etReviewInput);
                break;
            case R.id.tv_cancel_write:
                llReviewInputContainer.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getContext(), etReviewInput);
                break;
            case R.id.tv_done_write:
                // Only text longer than 10 characters is copied into the step 2 summary; shorter
                // text leaves the earlier summary in place.
                if (etReviewInput.getText().length() > 10) {
                    tvReviewInput.setText(etReviewInput.getText());
                    tvReviewInput.setTextColor(getResources().getColor(R.color.inf_black));
                }
                llReviewInputContainer.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getContext(), etReviewInput);
                break;
            case R.id.btn_preview:
                // The first press in list mode adopts the product chosen in the list and turns the
                // button into "preview and submit"; later presses validate.
                if (!bIsSingleProduct) {
                    setProductData(adapter.getSelectedData(), false);
                    this.bIsSingleProduct = true;
                    setupView(SINGLE_PRODUCT);
                    btnPreview.setText(R.string.preview_and_submit);
                } else {
                    // show validations and then open review preview.
                    if (getCharCountWithoutTags() < MIN_INPUT_CHARS_FOR_SUBMIT) {
                        getBaseActivity().createDialogPopup(getString(R.string.not_enough_characters),
                                getString(R.string.write_review_no_min, MIN_INPUT_CHARS_FOR_SUBMIT), getString(R.string.ok_got_it), null);
                        return;
                    } else if (selectedProduct.include_review_title && etTitleInput.getText().length() == 0) {
                        getBaseActivity().showError(getString(R.string.write_review_no_title_length, 5), false, null);
                        return;
                    } else if(haveVarietySelection && selectedVarieties.size() == 0) {
                        getBaseActivity().showError(getString(R.string.warning_on_variety_validation_write_review), false, null);
                        return;
                    } else if (fsvRating.getAverageStars().intValue() == 0) {
                        getBaseActivity().showError(getString(R.string.review_rate_validation_warning), false, null);
                        return;
                    } else if(etReviewInput.getText().toString().contains("\n\n\n") || etReviewInput.getText().toString().split("\n").length > 5) {
                        Application.getCurrentActivity().showError(getString(R.string.review_linebreak_warning), false, null);
                        return;
                    } else if (((ActivityWriteReview) activity).data.photo_required && mediaAttachedAdapter.getItemCount() <= 0) {
                        Application.getCurrentActivity().showError(getString(R.string.photo_required_validation_error), false, null);
                        return;
                    }

                    // The preview copies the rating, the name, the text and the media Uris from
                    // the live inputs.
                    flPreviewContainer.setVisibility(View.VISIBLE);
                    fsvPreviewRating.setAverageStars(fsvRating.getAverageStars());
                    tvPreviewProductName.setText(selectedProduct.name);
                    // The preview title is the suggestion or product-name label, not etTitleInput.
                    tvPreviewReviewTitle.setText(tvReviewTitle.getText());
                    tvPreviewReviewText.setText(etReviewInput.getText());
                    previewMediaAttachedAdapter.setUriItems(mediaAttachedAdapter.getUris());


                }

                break;
            case R.id.tv_edit:
                flPreviewContainer.setVisibility(View.GONE);
                llReviewInputContainer.setVisibility(View.VISIBLE);
                AppUtils.showKeyboard(getContext(), etReviewInput);
                break;
            case R.id.btn_submit:
                // Sends the review. Completion arrives later through the onEvent handlers.
                postReview();
                break;
            case R.id.tv_close:
                getActivitiesActivity().onBackPressed();
                break;
            case R.id.tv_close_preview:
                flPreviewContainer.setVisibility(View.GONE);
                break;
            case R.id.fl_select_swatch_button:
                // The current picks are passed so the chooser can show them; the result comes back
                // through onActivityResult.
                ChooseReviewSwatchActivity.startActivity(this, selectedProduct.id, selectedVarieties);
                break;
            default:
                break;
        }
    }

    /**
     * Registers this fragment for the picture dialog's callbacks, then opens the picker; the
     * chosen image returns under UPLOAD_PHOTO_CODE.
     */
    @Override
    public void onAddMediaClicked() {
        // add photos option selected
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        getBaseActivity().openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    /**
     * Sends the review for selectedProduct with a progress dialog showing. It includes the rating,
     * activity id, user country and variety ids, plus the title when the product asks for one. It
     * posts a new review or updates reviewId when the product already has one. No callback is
     * passed; this fragment's onEvent handlers are the ones listening for review outcomes.
     */
    private void postReview() {
        // from input.
        String review = DialogUtils.getTaggedText(etReviewInput, null, null);

        getBaseActivity().showProgressDialog();
        // product selected by user.
        if (selectedProduct != null) {

            List<Long> varietyIds = new ArrayList<Long>();
            // Null entries are skipped, so only real variety ids are sent.
            if(this.selectedVarieties != null && this.selectedVarieties.size() > 0) {
                for(Variety variety : this.selectedVarieties) {
                    if(variety != null)
                        varietyIds.add(variety.id);
                }
            }

            // The star value is cut to an int, so 4.5 stars is sent as 4.
            SubmitReviewRequest submitReviewRequest = new SubmitReviewRequest(review, fsvRating.getAverageStars().intValue(), activity.id, Application.getUserCountry(),
                    varietyIds, null, null);

            if (selectedProduct.include_review_title) {
                submitReviewRequest.title = etTitleInput.getText().toString();
            }

            // check whether the user already has a review
            if (reviewId == null || reviewId == 0L) {

                // post new review
                ApiClient2.getInstance().postReview(selectedProduct.id, submitReviewRequest);
            } else {
                // update existing review
                ApiClient2.getInstance().updateReview(reviewId, submitReviewRequest);
            }
        }
    }

    /**
     * Registering here as well lets events reach the fragment before its view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);
    }

    /**
     * Unregistering stops event delivery. Unbinding nulls the view fields, which the late async
     * callbacks above check for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Application.getEventBus().unregister(this);
        unbinder.unbind();
    }

    /**
     * Runs after a review is saved. It queues each attached Uri for upload against the new review
     * id, records analytics with the raw text length and attachment count, stores the Uris under
     * the review id, deletes the saved draft, and finally submits the activity.
     */
    public void onEvent(ApiEvents.RatingSubmittedEvent event) {
        if (event != null && event.review != null) {
            for (Uri mediaUri : mediaAttachedAdapter.getUris()) {
                MediaUploadHelper.getInstance().addMediaToUploadQueue(mediaUri, MediaUploadHelper.TypeOfMedia.REVIEW, event.review.id, null);
            }

            int numberOfAttachments = 0;
            if (mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null) {
                numberOfAttachments = mediaAttachedAdapter.getUris().size();
            }
            // The rating reported is the preview's copy, set when the preview was last opened.
            AnalyticsTracker.trackReviewPosted(event.review.id, AppUtils.getUserId(getBaseActivity()), null, selectedProduct, etReviewInput.getText().toString().length(),
                    numberOfAttachments, 0, "campaigns", fsvPreviewRating.getAverageStars(), null, null, null, false, null, null,
                    null, voiceInput, null);

            Application.putAttachmentUris(event.review.id, mediaAttachedAdapter.getUris());
            // remove input review text from local pref.
            AppUtils.getEditor(getBaseActivity()).remove("activity" + activity.id).apply();
            // do the activity submit call to backend.
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    /**
     * Hides the posting dialog and shows the server's message, or a generic one when the event
     * carries none.
     */
    public void onEvent(ApiEvents.ReviewPostErrorEvent event) {
        getBaseActivity().hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            getBaseActivity().showError(event.data.getMessage(), false, null);
        } else {
            getBaseActivity().showError(getString(R.string.error_on_review_post_in_fragment), false, null);
        }
    }

    /**
     * One-time hint pointing at the step 1 circle. The showOnce key keeps it from appearing again,
     * and touching the screen does not close it.
     */
    private void setupShowcase() {
        FancyShowCaseView showcaseView = new FancyShowCaseView.Builder(getBaseActivity())
                .focusOn(flCircleBorder1)
                .title(getString(R.string.making_life_easier))
                .showOnce("writeReviewActivity")
                .focusCircleRadiusFactor(3.0)
                .closeOnTouch(false)
                .enableAutoTextPosition()
                .build();
        new FancyShowCaseQueue().add(showcaseView).show();
    }
}
