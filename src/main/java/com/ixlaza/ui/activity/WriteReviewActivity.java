/*
 * Lets a user rate a product, optionally pick varieties, write review text with tagged products
 * and brands, attach photos or videos, and then post a new review or update an existing one.
 * onCreate reads the intent extras or the saved state, and setUpScreen builds the views, fetches
 * the product and any existing review, and restores a saved draft. onStarSelected and
 * openWriteReviewMode move the screen from the star and swatch page to the writing page.
 * postReview validates the input and sends it. From there, event-bus onEvent handlers drive the
 * rest: they upload media one at a time, wait for both the retailer and the sparks responses, run
 * the popup fragments, and then call preview. The product, review, reviewId and the flow flags are
 * shared by all of these steps, so most handlers depend on what earlier ones stored.
 */
package com.ixlaza.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.draftrequest.ReviewDraft;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.model.marketplace.review.RetailerChoicesPostBody;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.review.ReviewRetailer;
import com.ixlaza.model.marketplace.review.ReviewSparks;
import com.ixlaza.model.marketplace.review.ReviewSparksChoicePost;
import com.ixlaza.model.marketplace.review.SubmitReviewRequest;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.fragment.RetailerShoppingTypeFragment;
import com.ixlaza.ui.fragment.RetailerTaggingFragment;
import com.ixlaza.ui.fragment.ReviewDataSparkFragment;
import com.ixlaza.ui.util.MediaUploadHelper;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ProductSummaryRecycler;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.KeyboardUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the listener for the three popup fragments hosted in fl_popup_fragment_container, so
 * their button presses come back through the override methods near the end of the class.
 */
public class WriteReviewActivity extends BaseActivity implements RetailerTaggingFragment.RetailerTaggingFragmentListener, RetailerShoppingTypeFragment.RetailerShoppingTypeFragmentListener, ReviewDataSparkFragment.ReviewSparksFragmentListener {

    /**
     * Minimum count from getCharCountWithoutTags, which strips spaces and tagged product names,
     * needed before postReview will send; actionButton stays grey below it.
     */
    private static final int MIN_INPUT_CHARS_FOR_SUBMIT = 86;
    /**
     * Works out to 86 + 35 = 121. This is the number shown to the user in the
     * not-enough-characters dialog, and the length at which the suggestion text turns blue, so the
     * stated minimum is higher than the enforced one.
     */
    private static final int MIN_INPUT_CHARS_SHOWING = MIN_INPUT_CHARS_FOR_SUBMIT + 35;

    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to decide how to
     * use the returned data.
     */
    private static final int TAG_PRODUCT_CODE = 300;
    /**
     * Works out to 300 + 81 = 381; used for the custom retailer search, whose result opens the
     * shopping-type popup.
     */
    private static final int SEARCH_RETAILER_BRAND_CODE = TAG_PRODUCT_CODE + 81;
    private static final int UPLOAD_PHOTO_CODE = 400;
    private static final int PREVIEW_REQUEST_CODE = 123;
    private static final int SELECT_PRODUCT_TO_REVIEW = 124;

    @BindView(R.id.rv_old_photos_attached)
    RecyclerView rvOldPhotosAttached;
    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_review_title_container)
    LinearLayout llReviewTitleCOntainer;
    /**
     * initStarSelectionPage moves this button into llHeader at index 1 when a rating was
     * preselected, so its parent can change at runtime.
     */
    @BindView(R.id.fl_select_swatch_button)
    FrameLayout flSelectSwatchButton;
    /**
     * Has several roles: next step on the star page, "select a color" when a swatch is still
     * missing, and post button in skip mode. A Boolean true tag, set only in openWriteReviewMode's
     * skip branch, makes a click post the review.
     */
    @BindView(R.id.b_star_and_swatch_next)
    Button starAndSwatchNext;
    /**
     * The star and swatch page; onStarSelected picks "start my review" instead of "post my review"
     * while it is visible.
     */
    @BindView(R.id.ll_pre_star_container)
    LinearLayout llPreStarContainer;
    @BindView(R.id.pre_stars)
    FiveStarsView preStars;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;
    /**
     * The secondary progress holds the stripped character count; setUpScreen sets the maximum to
     * 200, the top of the suggestion bands.
     */
    @BindView(R.id.reviewLengthBar)
    ProgressBar reviewLengthBar;
    @BindView(R.id.rl_product_info_container)
    RelativeLayout rlProductInfoContainer;
    /**
     * Hosts the retailer tagging, shopping type and sparks fragments, plus the success popup shown
     * for three seconds after posting.
     */
    @BindView(R.id.fl_popup_fragment_container)
    FrameLayout flPopupFragmentContainer;
    @BindView(R.id.ll_success_popup)
    LinearLayout flSucceedPopup;
    @BindView(R.id.iv_review_success_star)
    ImageView ivReviewSuccessStar;
    @BindView(R.id.popup_five_stars)
    FiveStarsView popupFiveStars;
    @BindView(R.id.product_summary_recycler)
    ProductSummaryRecycler productSummaryRecycler;
    /**
     * The rating that postReview actually sends; preStars is the separate picker on the star page
     * whose value is copied here in openWriteReviewMode.
     */
    @BindView(R.id.selectedStars)
    FiveStarsView stars;
    @BindView(R.id.swatchSelectionContainer)
    LinearLayout swatchSelectionContainer;
    @BindView(R.id.reviewInput)
    EditText reviewInput;
    @BindView(R.id.text)
    TextView suggestionText;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.iv_success_popup_image)
    ImageView ivSuccessPopupImage;
    @BindView(R.id.tv_success_popup_brand)
    TextView tvSuccessPopupBrand;
    @BindView(R.id.tv_success_popup_product)
    TextView tvSuccessPopupProduct;
    @BindView(R.id.tv_select_swatch_text)
    TextView tvSelectSwatchText;
    @BindView(R.id.fl_add_media_popup_container)
    FrameLayout flAddMediaPopupContainer;
    @BindView(R.id.fl_take_photo_button)
    FrameLayout flTakePhotoButton;
    @BindView(R.id.fl_record_video_button)
    FrameLayout flRecordVideoButton;
    @BindView(R.id.fl_cancel_media_popup_button)
    FrameLayout flCancelMediaPopupButton;
    @BindView(R.id.tv_ask_for_rate)
    TextView tvAskForRate;
    @BindView(R.id.header_desc_for_cta)
    TextView headerDescForCTA;

    /**
     * Created in code by setUpScreen and added to the action bar. Its label is post, update or
     * skip, and its color follows the review length.
     */
    TextView actionButton;
    /**
     * Both Algolia values must be non-empty for postReview to send a conversion event, and only
     * for a newly created review.
     */
    public String algoliaIndexName;
    public String algoliaQueryId;
    protected Uri fileUri;

    /**
     * Kept in step with the text by afterTextChanged, which drops any product or brand whose name
     * no longer appears in the input.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private List<Brand> taggedBrands = new ArrayList<>();
    private List<Variety> selectedVarieties = new ArrayList<>();
    /**
     * True when the user must choose at least one variety, either because the review being edited
     * has several or because the product's category enables swatch reviews.
     */
    private boolean haveVarietySelection;

    /**
     * Retailer and sparks state filled during the post-submit popups and reported by
     * triggerMixpanelEvent and postRetailerChoices.
     */
    private List<ReviewRetailer> retailerListResponse;
    private String selectedRetailerName;
    private String selectedCustomRetailerName;
    private String retailerSourceType;
    /**
     * selectedRetailer comes from a listed retailer; selectedCustomRetailer comes from
     * SearchRetailerBrandActivity, where a returned 0 is stored as null.
     */
    private Integer selectedRetailer;
    private Integer selectedCustomRetailer;
    /**
     * Null means no shopping type was chosen, which onRetailerShoppingTypeCloseClicked reports as
     * "exit"; true is online and false is in store.
     */
    private Boolean purchaseOnline;
    private ReviewSparks reviewSparkResponse;

    /**
     * mediaAttachedAdapter holds new local Uris to upload; oldMediaAttachedAdapter shows media
     * already on the review. addMediaClicked caps their combined size.
     */
    private MediaAttachedAdapter mediaAttachedAdapter;
    private MediaAttachedAdapter oldMediaAttachedAdapter;

    /**
     * Null until set from the intent, saved state, product search or a loaded review. setUpScreen
     * replaces it with the fetched server copy.
     */
    private
    @Nullable
    ProductListItem product;
    /**
     * Set from ReviewAddedEvent when editing, or from RatingSubmittedEvent after a post. A
     * non-null value at submit time tells RatingSubmittedEvent this is an update.
     */
    private
    @Nullable
    ReviewListItem review;

    /**
     * Index into mediaAttachedAdapter.getUris() of the media currently being uploaded. The
     * bind-success, bind-failure and upload-failure handlers advance it.
     */
    private int uploadedMediaIndex;

    /**
     * Both null and 0 mean no review exists yet; every check in the class tests both.
     */
    private
    @Nullable
    Long reviewId;
    private Long activityId;
    /**
     * The rating from the most recent onStarSelected call; the swatch result handler reads it to
     * decide whether the next button can be enabled.
     */
    private float averageStars;

    /**
     * When true, the activity ends with RESULT_OK and the review in the result instead of opening
     * ReviewDetailActivity. Set from the extras, or by setUpScreen for the add_photo_to_product
     * source.
     */
    private boolean finishWithSubmit;

    /**
     * Skip mode: the action button reads skip, and leaving returns RESULT_CANCELED or
     * RESULT_FIRST_USER, with a confirmation once more than 10 characters are written.
     */
    private boolean showSkipButton = false;

    /**
     * Sent in the SubmitReviewRequest; read from the "mediaId" extra with 0 as default.
     */
    private Long mediaIdForBind;
    private boolean fromSubmitPhoto = false;
    private boolean fromOnboardingSnaps;
    private String productstoreviewsource;

    /**
     * Starts as "US" and is replaced by LocationInfoEvent. The retailer and sparks popups only run
     * for "US" or "CA".
     */
    private String countryCode = "US";

    /**
     * These two flags decide which post-submit popups run. The retailer and sparks loaded events
     * set them from the server responses.
     */
    private boolean retailerTaggingFlowActive = false;
    private boolean reviewSparksFlowActive = false;
    private Long snapQuestionId;
    private List<NewMedia> reviewMedias = new ArrayList<>();

    private NewMedia lastUploadedMedia;

    /**
     * handleRetailerAndSparks does nothing until both flags are true. The loaded handlers also use
     * them to ignore a second response.
     */
    private boolean gotRetailerTaggingResponse = false;
    private boolean gotReviewSparksResponse= false;
    /**
     * True when the chosen retailer is online-only or store-only, so the shopping-type popup is
     * not shown and is not counted.
     */
    private boolean skipStoreDialog = false;
    /**
     * Number of popup steps passed to each fragment's newInstance, counted by
     * handleRetailerAndSparks; at most 3.
     */
    private int totalDialogFragmentCount = 0;
    private boolean keyboardActive = false;
    /**
     * Only ever set to true, when the current input method subtype mode contains "voice"; it stays
     * true for the rest of the activity and is sent with the analytics event.
     */
    private boolean voiceInput = false;

    /**
     * Called when the user picks a star rating.
     *
     * @param averageStars the selected rating
     */
    private void onStarSelected(float averageStars) {
        // While the next button is hidden there is no swatch step, so a rating goes straight to
        // the writing page.
        this.averageStars = averageStars;
        if (starAndSwatchNext.getVisibility() != VISIBLE) {
            openWriteReviewMode();
        } else {
            // user in part of steps of pick swatch and star count
            preStars.setAverageStars(this.averageStars);

            // Example: rating 4 on a product that needs a swatch but has none selected gives
            // "select a color" and a disabled button until ChooseReviewSwatchActivity returns.
            if (selectedVarieties.size() == 0 && haveVarietySelection) {
                //star selected but no swatch selected
                starAndSwatchNext.setText(R.string.select_a_color);
                starAndSwatchNext.setEnabled(false);
            } else {
                //All selected, waiting start the review
                if (llPreStarContainer.getVisibility() == VISIBLE) {
                    starAndSwatchNext.setText(R.string.start_my_review);
                } else {
                    starAndSwatchNext.setText(R.string.post_my_review_ucase);
                }
                starAndSwatchNext.setEnabled(true);
            }
        }

    }

    /**
     * Configures the star page for the current product and review and decides whether the swatch
     * step is shown; it does nothing when product is null.
     */
    private void initStarSelectionPage() {

        if (product == null) {
            return;
        }
        productSummaryRecycler.setProduct(product);

        // Exceptions from configuring the star view are printed and ignored so the rest of the
        // page still sets up.
        try {
            preStars.setStarSize(55);
            preStars.setTouchable(true);
            preStars.setStarRightMargin(5);
            preStars.setAverageStars(0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        haveVarietySelection = false;

        // An existing review always gets the edit label. Its varieties are copied, but the swatch
        // summary and step appear only for more than one variety; for example Red and Blue give "2
        // selected: Red, Blue, ".
        if (review != null) {
            starAndSwatchNext.setText(R.string.edit_my_review_ucase);
            starAndSwatchNext.setEnabled(true);
            if (review.varieties != null) {
                selectedVarieties = review.varieties;
            }
            if (review.varieties != null && review.varieties.size() > 1) {
                selectedVarieties = review.varieties;
                StringBuilder builder = new StringBuilder(selectedVarieties.size() + " selected: ");
                for (Variety variety : selectedVarieties) {
                    if (!TextUtils.isEmpty(variety.swatch_name)) {
                        builder.append(variety.swatch_name).append(", ");
                    } else if (!TextUtils.isEmpty(variety.name)) {
                        builder.append(variety.name).append(", ");
                    }
                }
                tvSelectSwatchText.setText(builder.toString());
                swatchSelectionContainer.setVisibility(VISIBLE);
                starAndSwatchNext.setVisibility(VISIBLE);
                haveVarietySelection = true;
            }
        } else if (product.variety_count > 1 && product.category != null && product.category.swatch_review_enabled) {
            swatchSelectionContainer.setVisibility(VISIBLE);
            starAndSwatchNext.setVisibility(VISIBLE);
            haveVarietySelection = true;
        }

        // A nonzero preSelectedReview means a rating was already picked. The swatch button moves
        // into the header and the next button hides, so only the swatch choice remains visible
        // above the text.
        if (haveVarietySelection && product.preSelectedReview != 0) {
            ((LinearLayout) flSelectSwatchButton.getParent()).removeView(flSelectSwatchButton);
            starAndSwatchNext.setVisibility(GONE);
            llHeader.addView(flSelectSwatchButton, 1);
        } else if (haveVarietySelection || stars.getAverageStars() == 0) {
            llPreStarContainer.setVisibility(VISIBLE);
        }

        // Replays the preselected rating after the visibilities above are set, because
        // onStarSelected branches on the next button's visibility.
        if (product.preSelectedReview > 0) {
            onStarSelected(product.preSelectedReview);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Switches to the writing page. It copies the chosen rating into the stars that get posted,
     * hides the star page, goes fullscreen and opens the keyboard on the review input.
     */
    private void openWriteReviewMode() {
        stars.setAverageStars(averageStars);
        // In skip mode the bottom button becomes the post button, tagged true so
        // onStarSwatchNextClicked posts, and the bottom toolbar is re-anchored above it.
        if (showSkipButton) {
            starAndSwatchNext.setVisibility(VISIBLE);
            starAndSwatchNext.setEnabled(true);
            starAndSwatchNext.setText(R.string.post_my_review_ucase);
            starAndSwatchNext.setTag(showSkipButton);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottomFunctions.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.b_star_and_swatch_next);
            // removeRule needs API 17; on older versions setting the rule to 0 clears it instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            llBottomFunctions.setLayoutParams(layoutParams);
        } else {
            starAndSwatchNext.setVisibility(GONE);
        }
        llPreStarContainer.setVisibility(GONE);
        setFullscreen(true);
        AppUtils.showKeyboard(this, reviewInput);

    }

    /**
     * Loads an existing review into the screen; does nothing when review is null. ReviewAddedEvent
     * calls it after a review fetch.
     */
    private void fillScreen() {
        if (review != null) {
            if (review.tagged_products != null) {
                taggedProducts = review.tagged_products;
            }
            if (review.tagged_brands != null) {
                taggedBrands = review.tagged_brands;
            }
            // Rebuilds the displayed text with its product and brand tags from the review's lists,
            // then sets the length bar from that text.
            DialogUtils.setTaggedText(this, reviewInput, review.getNiceText(), taggedProducts, taggedBrands);
            reviewLengthBar.setSecondaryProgress(getCharCountWithoutTags());

            if (product == null) {
                product = review.product;
            }

            fillProductDescriptions();

            showSuggestionTextIfPossible();

            // Existing media becomes Photo items, using file when present and image otherwise, so
            // they appear in the old-media list and count toward the media cap.
            if (review.media != null) {
                ArrayList<Photo> photos = new ArrayList<>();
                for (MediaDetail mediaInReview : review.media) {
                    photos.add(new Photo(mediaInReview.id, !TextUtils.isEmpty(mediaInReview.file) ? mediaInReview.file : mediaInReview.image));
                }
                oldMediaAttachedAdapter.setItems(photos);
            }

            // Order matters: the rating is applied, the star page is configured, and then
            // openWriteReviewMode forces the writing page, so editing always lands on the text.
            onStarSelected(review.stars);
            initStarSelectionPage();
            openWriteReviewMode();
            if (!TextUtils.isEmpty(review.title)) {
                llReviewTitleCOntainer.setVisibility(VISIBLE);
                etTitle.setText(review.title);
            }

        }
    }

    /**
     * Fills the product name, brand and image on both the header and the success popup; each part
     * is skipped when its value is empty.
     */
    private void fillProductDescriptions() {
        if (product != null) {
            if (!TextUtils.isEmpty(product.name)) {
                tvProductName.setText(product.name);
                tvSuccessPopupProduct.setText(product.name);
            }
            if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
                tvProductBrand.setText(product.brand.name);
                tvSuccessPopupBrand.setText(product.brand.name);
            }
            if (!TextUtils.isEmpty(product.image)) {
                ImageLoader.with(this).load(product.image).fitCenter().skipMemoryCache(true).into(ivProductImage);
                ImageLoader.with(this).load(product.image).fitCenter().skipMemoryCache(true).into(ivSuccessPopupImage);
            }
        }
    }

    // Length of the review text without tagged product names and spaces
    private int getCharCountWithoutTags() {
        String text = reviewInput.getText().toString();
        for (ProductListItem taggedProduct : taggedProducts) {
            if (text != null && taggedProduct != null && !TextUtils.isEmpty(taggedProduct.name)) {
                text = text.replace(taggedProduct.name, "");
            }
        }
        return text.replace(" ", "").length();
    }

    /**
     * Validates in this order: length, rating, variety, title, line breaks. Any failure shows a
     * dialog and returns without sending. On success it sends a create or an update and saves a
     * draft.
     */
    private void postReview() {
        List<Long> selectedVarietiesId = new ArrayList<>();

        if (selectedVarieties != null && selectedVarieties.size() > 0) {
            for (Variety variety : selectedVarieties) {
                if (variety != null) {
                    selectedVarietiesId.add(variety.id);
                }
            }
        }
        // The dialog states MIN_INPUT_CHARS_SHOWING (121) while the check uses 86.
        if (getCharCountWithoutTags() < MIN_INPUT_CHARS_FOR_SUBMIT) {
            createDialogPopup(getString(R.string.not_enough_characters),
                    getString(R.string.write_review_no_min, MIN_INPUT_CHARS_SHOWING), getString(R.string.ok_got_it), null);
            return;
        }
        // intValue truncates, so a rating below 1 is rejected.
        if (stars.getAverageStars().intValue() == 0) {
            showError(getString(R.string.review_rate_validation_warning), false, null);
            return;
        }
        // The missing-variety error only fires when a rating was preselected; otherwise the swatch
        // step's disabled button enforces it.
        if (haveVarietySelection && selectedVarieties.size() == 0 && product.preSelectedReview != 0) {
            showError(getString(R.string.please_select_a_variety), false, null);
            return;
        } else if (product.include_review_title && (reviewId == null || reviewId == 0) && etTitle.getText().toString().length() < 5) {
            createDialogPopup("", getString(R.string.write_review_no_title_length, 5), getString(R.string.ok_got_it), null);
            return;
        }

        // Spaces are removed first, so "\n \n \n" also counts as three line breaks in a row.
        // Example: six lines "a\nb\nc\nd\ne\nf" split into 6 parts, more than 5, and are rejected.
        String textForReviewCheck = reviewInput.getText().toString().replaceAll(" ", "");

        if (textForReviewCheck.contains("\n\n\n") || textForReviewCheck.split("\n").length > 5) {
            showError(getString(R.string.review_linebreak_warning), false, null);
            return;
        }


        // Progress is shown before the request. The API calls below return nothing here; the
        // outcome arrives later through this activity's onEvent handlers.
        UploadNotifier.getInstance().showUploadProgress(mediaAttachedAdapter.getUris(), getString(R.string.posting_review), getString(R.string.couldnt_post_review));
        String reviewText = DialogUtils.getTaggedText(reviewInput, taggedProducts, taggedBrands);
        // The text carries tag markup from DialogUtils.getTaggedText, so it differs from what the
        // input shows.
        SubmitReviewRequest request = new SubmitReviewRequest(reviewText, stars.getAverageStars().intValue(), activityId, Application.getUserCountry(), selectedVarietiesId, mediaIdForBind, snapQuestionId);
        // A title is sent when the product asks for one, or when the edited review already had
        // one.
        if (product.include_review_title) {
            request.title = etTitle.getText().toString();
        } else if (review != null && !TextUtils.isEmpty(review.title)) {
            request.title = etTitle.getText().toString();
        }

        if (reviewId != null && reviewId != 0) {
            ApiClient2.getInstance().updateReview(reviewId, request);

        } else if (product != null) {
            ApiClient2.getInstance().postReview(product.id, request);
            // Algolia insights event
            if (!TextUtils.isEmpty(algoliaIndexName) && !TextUtils.isEmpty(algoliaQueryId)) {
                com.algolia.instantsearch.insights.Insights.register(this, "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", algoliaIndexName,
                        new com.algolia.instantsearch.insights.Insights.Configuration(5000, 5000, String.valueOf(AppUtils.getUserId(Application.getAppContext()))));
                com.algolia.instantsearch.insights.Insights.shared().convertedObjectIDsAfterSearch("write a review on product", algoliaQueryId, new com.algolia.instantsearch.insights.event.EventObjects.IDs("marketplace_product_" + product.id));
            }
        }

        // The draft stores the tagged text, rating, varieties and new media Uris. setUpScreen
        // restores it on the next open, and preview clears it.
        UploadNotifier.saveDraft(WriteReviewActivity.this, new ReviewDraft(reviewText, stars.getAverageStars().intValue(), activityId, reviewId, selectedVarieties, product, taggedProducts, mediaAttachedAdapter.getUris()));
    }

    /**
     * Proceeds only after both the retailer and the sparks responses have arrived, whichever comes
     * last. Example: retailer flow active, shopping-type screen not skipped and sparks active
     * gives a count of 3.
     */
    private void handleRetailerAndSparks() {
        if (gotReviewSparksResponse && gotRetailerTaggingResponse) {
            hideProgressDialog();
            if (retailerTaggingFlowActive) {
                totalDialogFragmentCount++;
            }

            if (!skipStoreDialog) {
                totalDialogFragmentCount++;
            }

            if (reviewSparksFlowActive) {
                totalDialogFragmentCount++;
            }
            // Posts ActivityRefreshEvent on the bus before the popups or preview start.
            Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
            showRetailerTaggingAfterSucceedPost();
        }

    }

    private void showRetailerTaggingAfterSucceedPost() {
        // The && binds tighter than the ||s: popups are skipped when neither flow is active, when
        // the country is neither US nor CA, or when finishing with a result. In those cases the
        // analytics event is logged with no retailer data and preview runs at once.
        if (!retailerTaggingFlowActive && !reviewSparksFlowActive || (!"US".equals(countryCode) && !"CA".equals(countryCode)) || finishWithSubmit) {
            triggerMixpanelEvent(null, null, null, null, null, null);
            preview();
            return;
        }

        // The keyboard is hidden two ways and the input loses focus and clickability, so typing
        // cannot continue under the popups.
        AppUtils.hideKeyboard(this, reviewInput);
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(reviewInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        reviewInput.clearFocus();
        reviewInput.setClickable(false);
        reviewInput.setFocusable(false);
        flPopupFragmentContainer.requestFocus();

        baseBinding.toolbar.setVisibility(GONE);
        searchBarDim.setVisibility(VISIBLE);
        starAndSwatchNext.setVisibility(GONE);

        flPopupFragmentContainer.setLayoutTransition(new LayoutTransition());
        flPopupFragmentContainer.setVisibility(VISIBLE);
        flSucceedPopup.setVisibility(VISIBLE);

        popupFiveStars.setAverageStars(stars.getAverageStars());
        // Scales the success star from 0.2 to full size about its own center (relative type 1,
        // pivot 0.5) over one second.
        ScaleAnimation secondHalfScaleAnim = new ScaleAnimation(0.2F, 1.0F, 0.2F, 1.0F, 1, 0.5F, 1, 0.5F);
        secondHalfScaleAnim.setDuration(1000L);
        ivReviewSuccessStar.startAnimation(secondHalfScaleAnim);

        // After three seconds the success popup closes and the first step starts. Without a
        // retailer flow it goes straight to the shopping-type close handler, which sends any
        // choices and then opens sparks or finalizes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flSucceedPopup.setVisibility(GONE);
                flPopupFragmentContainer.setLayoutTransition(null);
                if (retailerTaggingFlowActive) {
                    startRetailerTaggingFlow();
                } else {
                    onRetailerShoppingTypeCloseClicked();
                }
            }
        }, 3000L);
    }

    private void showSuggestionTextIfPossible() {
        suggestionText.setVisibility(VISIBLE);
        suggestionText.setText(R.string.what_did_you_think_about_product);
    }

    /**
     * Adds the retailer tagging fragment under the tag "retailer_popup", which
     * finalizeRetailerFlow later removes. commitAllowingStateLoss lets the delayed call run even
     * after the state is saved.
     */
    private void startRetailerTaggingFlow() {
        if (finishWithSubmit) {
            flPopupFragmentContainer.setBackgroundColor(Color.WHITE);
            flPopupFragmentContainer.setPadding(0, 0, 0, 0);
            getSupportActionBar().hide();
            searchBarDim.setVisibility(GONE);
        } else {
            searchBarDim.setVisibility(VISIBLE);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_popup_fragment_container, RetailerTaggingFragment.newInstance(reviewId, product.image, finishWithSubmit, totalDialogFragmentCount), "retailer_popup").commitAllowingStateLoss();
    }

    /**
     * Ends the write flow. It clears the draft and adds the existing photo URLs to the list from
     * getUris, then stores that list under reviewId for the next screen.
     */
    private void preview() {
        UploadNotifier.clear(this);
        List<Uri> uris = mediaAttachedAdapter.getUris();
        if (oldMediaAttachedAdapter.photos != null && oldMediaAttachedAdapter.photos.size() > 0) {
            for (Photo oldPhoto : oldMediaAttachedAdapter.photos) {
                uris.add(Uri.parse(oldPhoto.image));
            }
        }
        Application.putAttachmentUris(reviewId, uris);

        // With finishWithSubmit the caller gets the product id, review id and review. Otherwise
        // ReviewDetailActivity opens, and its PREVIEW_REQUEST_CODE result finishes this activity.
        if (finishWithSubmit) {
            Intent intent = new Intent();
            intent.putExtra("id", product.id);
            intent.putExtra("reviewId", review.id);
            intent.putExtra("review", review);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, ReviewDetailActivity.class);
            intent.putExtra("fromWriteReview", true);
            intent.putExtra("reviewId", reviewId);
            startActivityForResult(intent, PREVIEW_REQUEST_CODE);
        }
    }

    /**
     * Requires a non-null product. It sets up tracking, the action button, the media lists, the
     * text watcher and the star views, starts the product and review fetches, and then restores
     * any draft.
     */
    private void setUpScreen() {
        if (product.user_review_id != null && product.user_review_id != 0) {
            reviewId = product.user_review_id;
        }

        Map<String, Object> addPropertiesMap = new HashMap<String, Object>();
        addPropertiesMap.put("product_id", product.id);
        addPropertiesMap.put("user_id", AppUtils.getUserId(WriteReviewActivity.this));
        addPropertiesMap.put("source", product.productComesFrom);
        AnalyticsTracker.trackEvent("Write a Review", addPropertiesMap);

        // On success the server product replaces the local one. productComesFrom and
        // preSelectedReview are copied over first so the source and the picked rating survive the
        // swap.
        ApiClient2.getInstance().getProduct(product.id, new ApiCallback<ProductData>() {
            @Override
            public void onFailure(RetrofitError e) {
                productSummaryRecycler.setClickable(false);
            }

            @Override
            public void onSuccess(ProductData productData, Response response) {
                String productComesFrom = product.productComesFrom;
                int productPreSelectedReview = product.preSelectedReview;
                product = productData;
                product.productComesFrom = productComesFrom;
                product.preSelectedReview = productPreSelectedReview;

                if (product.include_review_title && (reviewId == null || reviewId == 0)) {
                    llReviewTitleCOntainer.setVisibility(VISIBLE);
                }

                // When the server reports an existing review from this user, it is fetched;
                // ReviewAddedEvent then fills the screen.
                if ((reviewId == null || reviewId.equals(0L)) && product.user_review_id != null) {
                    reviewId = product.user_review_id;
                    ApiClient2.getInstance().getReview(reviewId);
                }

                // finish() does not return, so the callback returns right after it for a product
                // that cannot be reviewed.
                if (productData.stop_reviews) {
                    DialogUtils.showToast(WriteReviewActivity.this, getString(R.string.product_is_not_reviewable));
                    finish();
                    return;
                }
                // Any exception from setting up the star page is swallowed, so the callback still
                // reaches the edit-mode and Appboy steps.
                try {
                    initStarSelectionPage();
                } catch (Exception e) {

                }

                if (product.user_review_id != null && product.user_review_id != 0) {
                    openWriteReviewMode();
                }

                // Logs an Appboy custom event "start_rs_review" for products flagged
                // is_rs_product.
                if (productData.is_rs_product) {
                    AppboyProperties appboyProperties = new AppboyProperties();
                    appboyProperties.addProperty("product_id", product.id.longValue());
                    Appboy.getInstance(WriteReviewActivity.this).logCustomEvent("start_rs_review", appboyProperties);
                }
            }
        });

        // Shows the title field right away from the intent product; the fetch callback repeats
        // this check with server data.
        if (product.include_review_title && (reviewId == null || reviewId == 0)) {
            llReviewTitleCOntainer.setVisibility(VISIBLE);
        }

        actionButton = new TextView(this);
        actionButton.setTextColor(getResources().getColor(R.color.blue));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        CalligraphyUtils.applyFontToTextView(this, actionButton, "fonts/OpenSans-Bold.ttf");
        actionButton.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(15), AppUtils.dpToPx(10));
        addRightViewToActionBar(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClicked();
            }
        });
        if (reviewId != null && reviewId != 0) {
            actionButton.setText(R.string.update);
        } else {
            actionButton.setText(R.string.post);
        }
        // A nonzero activityId overrides the source to "campaigns".
        if (activityId != null && activityId != 0) {
            product.productComesFrom = "campaigns";
        }

        // The header text depends on where the user came from. The add_photo_to_product source
        // also sets finishWithSubmit, so the popups are skipped and a result is returned.
        if (fromSubmitPhoto) {
            headerDescForCTA.setVisibility(VISIBLE);
            headerDescForCTA.setText(R.string.activity_write_review_37);
            tvAskForRate.setText(R.string.tap_to_rate);
        } else if ("answer_question".equals(product.productComesFrom)) {
            headerDescForCTA.setVisibility(VISIBLE);
            headerDescForCTA.setText(String.format(getString(R.string.review_rate_title_for_cta), getString(R.string.question)));
        } else if ("add_photo_to_product".equals(product.productComesFrom)) {
            finishWithSubmit = true;
            headerDescForCTA.setVisibility(VISIBLE);
            headerDescForCTA.setText(String.format(getString(R.string.review_rate_title_for_cta), getString(R.string.photo)));
        }
        // Skip mode overrides the post or update label set just above.
        if (showSkipButton) {
            actionButton.setText(R.string.skip_cap);
        }

        showSuggestionTextIfPossible();

        // Two horizontal lists: new media picked in this session, and media already on an edited
        // review.
        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        rvPhotosAttached.setLayoutManager(layoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setNestedScrollingEnabled(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        oldMediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager oldLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvOldPhotosAttached.setLayoutManager(oldLayoutManager);
        rvOldPhotosAttached.setHasFixedSize(true);
        rvOldPhotosAttached.setNestedScrollingEnabled(true);
        rvOldPhotosAttached.setAdapter(oldMediaAttachedAdapter);

        try {
            stars.setStarSize(30);
            stars.setUseMatchWidth(true);
            stars.setTouchable(true);
            stars.setAverageStars(0.0F);

            popupFiveStars.setStarSize(30);
            popupFiveStars.setUseMatchWidth(true);
            popupFiveStars.setTouchable(true);
            popupFiveStars.setAverageStars(0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        reviewLengthBar.setMax(200);
        reviewInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Product tagging
            @Override
            public void afterTextChanged(final Editable s) {
                // Marks the review as voice input once the current input method subtype reports a
                // mode containing "voice".
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                InputMethodSubtype imeSubtypeList = imeManager.getCurrentInputMethodSubtype();
                if (imeSubtypeList != null && !TextUtils.isEmpty(imeSubtypeList.getMode())) {
                    if (imeSubtypeList.getMode().contains("voice")) {
                        voiceInput = true;
                    }
                }
                int charLength = getCharCountWithoutTags();
                reviewLengthBar.setSecondaryProgress(charLength);

                // The action button is grey below 86 stripped characters, except in skip mode,
                // where it stays blue.
                if (charLength < MIN_INPUT_CHARS_FOR_SUBMIT && !showSkipButton) {
                    actionButton.setTextColor(getResources().getColor(R.color.light_text));
                } else {
                    actionButton.setTextColor(getResources().getColor(R.color.blue));
                }

                // Keeps only the tagged products and brands whose names still occur in the text,
                // and bolds and darkens the first occurrence of each.
                int taggedProductsSize = taggedProducts.size();
                List<ProductListItem> taggedProductsTemp = new ArrayList<>();
                for (ProductListItem product : taggedProducts) {
                    if (!TextUtils.isEmpty(s.toString()) && product != null && !TextUtils.isEmpty(product.name)) {
                        int index = s.toString().indexOf(product.name);
                        if (index >= 0) {
                            taggedProductsTemp.add(product);
                            s.setSpan(new StyleSpan(Typeface.BOLD), index, index + product.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteReviewActivity.this, R.color.inf_black)), index, index + product.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                taggedProducts = taggedProductsTemp;
                int taggedBrandsSize = taggedBrands.size();
                List<Brand> taggedBrandsTemp = new ArrayList<>();
                for (Brand brand : taggedBrands) {
                    if (!TextUtils.isEmpty(s.toString()) && brand != null && !TextUtils.isEmpty(brand.name)) {
                        int index = s.toString().indexOf(brand.name);
                        if (index >= 0) {
                            taggedBrandsTemp.add(brand);
                            s.setSpan(new StyleSpan(Typeface.BOLD), index, index + brand.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WriteReviewActivity.this, R.color.inf_black)), index, index + brand.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                taggedBrands = taggedBrandsTemp;

                // When a tag was dropped, the text is reset as a plain string to remove stale
                // spans, and the cursor moves to the end after layout. The reset runs this watcher
                // again, but the sizes then match, so it does not repeat.
                if (taggedBrandsSize > taggedBrands.size() || taggedProductsSize > taggedProducts.size()) {
                    reviewInput.setText(reviewInput.getText().toString());
                    reviewInput.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(reviewInput.getText())) {
                                reviewInput.setSelection(reviewInput.getText().length());
                            }
                        }
                    });
                }

                // Suggestion text
                if (product != null && product.review_suggestions_text != null) {
                    suggestionText.setTextColor(getResources().getColor(R.color.inf_black));
                    reviewLengthBar.setProgress(0);
                    if (charLength <= 40 && product.review_suggestions_text.size() > 0) {
                        suggestionText.setText(product.review_suggestions_text.get(0));
                    } else if (charLength > 40 && charLength <= 85 && product.review_suggestions_text.size() > 1) {
                        suggestionText.setText(product.review_suggestions_text.get(1));
                    } else if (charLength > 85 && charLength <= 120 && product.review_suggestions_text.size() > 2) {
                        suggestionText.setText(product.review_suggestions_text.get(2));
                    } else if (charLength > 120 && charLength <= 160 && product.review_suggestions_text.size() > 3) {
                        suggestionText.setText(product.review_suggestions_text.get(3));
                    } else if (charLength > 160 && charLength < 200 && product.review_suggestions_text.size() > 4) {
                        suggestionText.setText(product.review_suggestions_text.get(4));
                    } else if (charLength >= 200 && product.review_suggestions_text.size() > 5) {
                        suggestionText.setText(product.review_suggestions_text.get(5));
                    }
                }

                // At 121 stripped characters or more the suggestion turns blue.
                if (charLength >= MIN_INPUT_CHARS_SHOWING) {
                    suggestionText.setTextColor(getResources().getColor(R.color.action_blue));
                }
            }
        });


        // Hides the product info block while the soft keyboard is visible, reacting only when the
        // state actually changes.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible != keyboardActive) {
                    keyboardActive = isVisible;
                    if (keyboardActive) {
                        rlProductInfoContainer.setVisibility(GONE);
                    } else {
                        rlProductInfoContainer.setVisibility(VISIBLE);
                    }
                }
            }
        });
        fillProductDescriptions();
        // A tap on the star page stores the rating, truncated to an int, in
        // product.preSelectedReview and then runs onStarSelected.
        preStars.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
            @Override
            public void onReview(Long id, float averageStars) {
                product.preSelectedReview = (int) averageStars;
                onStarSelected(averageStars);
            }
        });

        // With a known review id the review is fetched and the star page waits for
        // ReviewAddedEvent; otherwise the star page is set up now.
        if (reviewId != null && reviewId != 0) {
            // Grab the actual review
            ApiClient2.getInstance().getReview(reviewId);
        } else {
            initStarSelectionPage();
        }

        if (reviewId != null && reviewId > 0 && review == null) {
            ApiClient2.getInstance().getReview(reviewId);
        } else if (review != null) {
            fillScreen();
        }

        // A draft is restored only if it is for the same existing review, or if it has a product
        // with the same id as this one; otherwise it is cleared and setUpScreen returns.
        ReviewDraft draft = UploadNotifier.getDraft(this);
        if (draft != null) {
            if (reviewId == null || reviewId == 0 || !reviewId.equals(draft.reviewId)) {
                if (draft.product == null) {
                    UploadNotifier.clear(this);
                    return;
                } else if (product == null || !product.id.equals(draft.product.id)) {
                    UploadNotifier.clear(this);
                    return;
                }
            }
            taggedProducts = draft.taggedProducts;
            activityId = draft.activity_id;
            if (draft.product != null) {
                product = draft.product;
            }
            reviewInput.setText(AppUtils.formatText(draft.text));
            selectedVarieties = draft.selectedVarieties;
            stars.setAverageStars((float) draft.stars);
            if (draft.addedMedias != null) {
                for (Uri addedMedia : draft.addedMedias) {
                    mediaAttachedAdapter.addItem(addedMedia);
                }
            }
        }
        // The draft is cleared once it has been read, so it is applied at most once.
        UploadNotifier.clear(this);
    }

    /**
     * Sends the review-posted analytics event. Media count uses only the new Uris, and length is
     * the raw text length, including spaces and tags. Reads review.id and product, so it must run
     * after a review is posted.
     */
    private void triggerMixpanelEvent(@Nullable String selectedRetailerName, @Nullable String retailerSourceType,
                                      @Nullable String selectedCustomRetailerName, @Nullable String reviewSparksAnswer,
                                      @Nullable String reviewSparksQuestion, @Nullable String reviewSparksBucketName) {

        int activityMediaCount = mediaAttachedAdapter != null && mediaAttachedAdapter.getUris() != null
                ? mediaAttachedAdapter.getUris().size() : 0;

        ArrayList<Long> taggedProductsId = new ArrayList<>();

        if (taggedProducts != null && taggedProducts.size() > 0) {
            for (ProductListItem product : taggedProducts) {
                if (product != null) {
                    taggedProductsId.add(product.id);
                }
            }
        }

        AnalyticsTracker.trackReviewPosted(review.id, AppUtils.getUserId(WriteReviewActivity.this),
                taggedProductsId, review.product, reviewInput.getText().toString().length(),
                activityMediaCount, taggedProducts.size(), product.productComesFrom, stars.getAverageStars(),
                selectedRetailerName, retailerSourceType, selectedCustomRetailerName, fromOnboardingSnaps,
                reviewSparksAnswer, reviewSparksQuestion, reviewSparksBucketName, voiceInput, productstoreviewsource);
    }

    /**
     * Opens the picker; the chosen image comes back under UPLOAD_PHOTO_CODE and is added to the
     * new-media list.
     */
    @OnClick(R.id.fl_take_photo_button)
    public void addPhotoClicked() {
        AppUtils.hideKeyboard(WriteReviewActivity.this, reviewInput);
        flAddMediaPopupContainer.setVisibility(GONE);
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    /**
     * In skip mode it leaves with RESULT_CANCELED, asking for confirmation only when more than 10
     * stripped characters are written; otherwise it posts.
     */
    public void onActionClicked() {
        if (showSkipButton) {
            if (getCharCountWithoutTags() > 10) {
                AppUtils.showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.if_you_skip_you_will_lose), WriteReviewActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        WriteReviewActivity.this.setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            } else {
                WriteReviewActivity.this.setResult(RESULT_CANCELED);
                finish();
            }

        } else {
            postReview();
        }
    }

    @OnClick(R.id.tv_product_name)
    public void onProductInfoClicked() {
        ProductDetailActivity.startActivity(WriteReviewActivity.this, product.id, null, null);
    }

    @OnClick(R.id.fl_cancel_media_popup_button)
    public void cancelAddMediaClicked() {
        flAddMediaPopupContainer.setVisibility(GONE);
    }

    @OnClick(R.id.fl_select_swatch_button)
    public void onSwatchSelectionClicked() {
        ChooseReviewSwatchActivity.startActivity(WriteReviewActivity.this, product.id, selectedVarieties);
    }

    @OnClick(R.id.b_star_and_swatch_next)
    public void onStarSwatchNextClicked() {
        // The Boolean tag is true only in skip mode, where this button posts; otherwise it moves
        // on to the writing page.
        if (starAndSwatchNext.getTag() != null && ((Boolean) starAndSwatchNext.getTag())) {
            postReview();
        } else {
            openWriteReviewMode();
        }
    }

    @OnClick(R.id.fl_add_media_button)
    public void addMediaClicked() {
        // New and existing media together must stay below 6. Example: 4 new plus 2 existing makes
        // 6, so the popup is refused.
        if (mediaAttachedAdapter.getUris().size() + oldMediaAttachedAdapter.photos.size() < 6) {
            flAddMediaPopupContainer.setVisibility(VISIBLE);
            return;
        }
        DialogUtils.showMessage(this, getString(R.string.cannot_add_more_than_three_media), null);
    }

    @OnClick(R.id.fl_record_video_button)
    public void addVideoClicked() {
        AppUtils.hideKeyboard(WriteReviewActivity.this, reviewInput);
        flAddMediaPopupContainer.setVisibility(GONE);
        // The video flow gets a minimized copy of the product marked "write_review"; the recorded
        // video returns under REQ_CODE_VIDEO.
        ProductListItem productForUpload = product.getMinimizedProductAsListItem();
        productForUpload.productComesFrom = "write_review";
        ChooseVideoTopicActivity.startActivity(this, productForUpload, false);
    }

    @Override
    public void onBackPressed() {
        // In skip mode with the media popup closed, back leaves with RESULT_FIRST_USER, asking for
        // confirmation above 10 characters. An open media popup is closed instead of leaving.
        if (showSkipButton && flAddMediaPopupContainer.getVisibility() != VISIBLE) {
            if (getCharCountWithoutTags() > 10) {
                AppUtils.showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.if_you_go_back_you_will_lose), WriteReviewActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        WriteReviewActivity.this.setResult(RESULT_FIRST_USER);
                        finish();
                    }
                });
            } else {
                WriteReviewActivity.this.setResult(RESULT_FIRST_USER);
                finish();
            }
        } else if (flAddMediaPopupContainer.getVisibility() == VISIBLE) {
            flAddMediaPopupContainer.setVisibility(GONE);
        } else if (showSkipButton) {
            setResult(RESULT_FIRST_USER);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_tag_a_product)
    public void tv_tag_a_product() {
        // The product or brand chosen in the search returns under TAG_PRODUCT_CODE and is inserted
        // at the cursor.
        SearchProductActivity.startActivity(this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchBarDim comes from BaseActivity and is usable before setContentView.
        searchBarDim.setBackgroundColor(getResources().getColor(R.color.black_transp));
        setContentView(R.layout.activity_write_review);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.write_a_review));
        getSupportActionBar().setElevation(0);
        timeoutProgressDialog = true;
        // The location result arrives as LocationInfoEvent and sets countryCode, which gates the
        // retailer popups.
        ApiClient.getInstance().fetchLocationInfo();

        reviewInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // After recreation only product, reviewId, activityId, finishWithSubmit, showSkipButton
        // and fromOnboardingSnaps come back, and the Algolia query id and index name are read from
        // the intent again. The other extras keep their field defaults.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("product")) {
                    product = getIntent().getExtras().getParcelable("product");
                }
                if (getIntent().getExtras().containsKey("snapQuestionId")) {
                    // The question id arrives as a String extra and is parsed to a Long.
                    snapQuestionId = Long.valueOf(getIntent().getExtras().getString("snapQuestionId"));
                }
                // Missing ids default to 0, which the class treats the same as null.
                reviewId = getIntent().getExtras().getLong("reviewId", 0);
                activityId = getIntent().getExtras().getLong("activityId", 0);
                finishWithSubmit = getIntent().getExtras().getBoolean("finishWithSubmit", false);
                mediaIdForBind = getIntent().getExtras().getLong("mediaId", 0);
                showSkipButton = getIntent().getExtras().getBoolean("showSkipButton", false);
                fromSubmitPhoto = getIntent().getExtras().getBoolean("fromSubmitPhoto", false);
                fromOnboardingSnaps = getIntent().getExtras().getBoolean("fromOnboardingSnaps", false);
                algoliaQueryId = getIntent().getExtras().getString("algoliaQueryId", null);
                algoliaIndexName = getIntent().getExtras().getString("algoliaIndexName", null);
                productstoreviewsource = getIntent().getExtras().getString("productstoreviewsource", null);
            }
            // Coming from a photo submission relabels the source, keeping the campaign
            // distinction.
            if (product != null && fromSubmitPhoto) {
                if (!TextUtils.isEmpty(product.productComesFrom) &&
                        product.productComesFrom.equals("campaigns")) {
                    product.productComesFrom = "campaign_post_photo_probe";
                } else {
                    product.productComesFrom = "post_photo_probe";
                }
            }
        } else {
            if (savedInstanceState.containsKey("product")) {
                product = savedInstanceState.getParcelable("product");
            }
            reviewId = savedInstanceState.getLong("reviewId", 0);
            activityId = savedInstanceState.getLong("activityId", 0);
            finishWithSubmit = savedInstanceState.getBoolean("finishWithSubmit", false);
            showSkipButton = savedInstanceState.getBoolean("showSkipButton", false);

            fromOnboardingSnaps = savedInstanceState.getBoolean("fromOnboardingSnaps", false);
            if (getIntent().getExtras() != null) {
                algoliaQueryId = getIntent().getExtras().getString("algoliaQueryId", null);
                algoliaIndexName = getIntent().getExtras().getString("algoliaIndexName", null);
            }
        }
        // Without a product the user picks one first; a non-OK result from that search backs out
        // of this screen.
        if (product != null) {
            setUpScreen();

            // Anayltics tracking
            AnalyticsTracker.trackEvent("prod_marketplace_review", "Start a review", product.id);
        } else {
            SearchProductActivity.startActivity(this, "for_review", null, SELECT_PRODUCT_TO_REVIEW);
        }
    }

    /**
     * Uploads the media at uploadedMediaIndex. Names containing "mp4" go through the video upload
     * with the first unbound NewMedia of that name; other files go through the photo upload.
     * Exceptions from the photo upload are printed.
     */
    private void startToUploadNextMedia() {
        String fileName = FileUtils.getFileName(this, mediaAttachedAdapter.getUris().get(uploadedMediaIndex));
        if (fileName.contains("mp4")) {
            for (NewMedia media : reviewMedias) {
                if (fileName.equals(media.filename) && !media.alreadyBinded) {
                    lastUploadedMedia = media;
                    break;
                }
            }

            ApiClient2.getInstance().uploadVideo(lastUploadedMedia, this);
        } else {
            try {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedMediaIndex), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard closed on every resume, including the return from pickers and search
        // screens.
        AppUtils.hideKeyboard(WriteReviewActivity.this, reviewInput);
    }

    public void onEvent(ApiEvents.MediaUploadStartedEvent event) {
        showProgressDialog();
    }

    /**
     * Saves product, reviewId, activityId and the three flags that onCreate reads back after
     * recreation; null ids are left out, so they restore as 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (product != null) {
            outState.putParcelable("product", product);
        }
        if (reviewId != null) {
            outState.putLong("reviewId", reviewId);
        }
        if (activityId != null) {
            outState.putLong("activityId", activityId);
        }
        outState.putBoolean("finishWithSubmit", finishWithSubmit);
        outState.putBoolean("showSkipButton", showSkipButton);
        outState.putBoolean("fromOnboardingSnaps", fromOnboardingSnaps);

        if (review != null) {
            reviewId = review.id;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result is handled whatever its result code: it passes the review back, opens
        // the product detail for center_menu sources, and finishes.
        if (requestCode == PREVIEW_REQUEST_CODE) {
            // comes from preview activity
            if (reviewId != null && product != null) {
                Intent intent = new Intent();
                intent.putExtra("id", product.id);
                intent.putExtra("reviewId", reviewId);
                intent.putExtra("review", review);
                setResult(RESULT_OK, intent);
            }

            if (product.productComesFrom != null && product.productComesFrom.contains("center_menu")) {
                ShortCut.goToProductDetail(this, product.id);
            }

            finish();
        } else if (requestCode == SELECT_PRODUCT_TO_REVIEW && resultCode != RESULT_OK) {
            onBackPressed();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == UPLOAD_PHOTO_CODE) {
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == 800) {
                showRetailerTaggingAfterSucceedPost();
            } else if (requestCode == TAG_PRODUCT_CODE) {
                // Without a selection the cursor moves to the end, so the substring calls below
                // have valid bounds.
                if (reviewInput.getSelectionStart() == -1 || reviewInput.getSelectionEnd() == -1) {
                    if (!TextUtils.isEmpty(reviewInput.getText())) {
                        reviewInput.setSelection(reviewInput.getText().length());
                    }
                }
                // A product is tagged once by id, and its name is inserted between spaces at the
                // selection. Example: "Great" with the cursor at the end becomes "Great Foo ".
                if (data.getExtras().containsKey("product")) {
                    ProductListItem product = data.getExtras().getParcelable("product");
                    boolean productTagged = false;
                    for (ProductListItem taggedProduct : taggedProducts) {
                        if (taggedProduct.id.compareTo(product.id) == 0) {
                            productTagged = true;
                            break;
                        }
                    }
                    if (!productTagged) {
                        taggedProducts.add(product.getMinimizedProductAsListItem());
                    }
                    String enteredText = reviewInput.getText().toString();
                    reviewInput.setText(String.format("%s %s %s", enteredText.substring(0, reviewInput.getSelectionStart()), product.name, enteredText.substring(reviewInput.getSelectionEnd())));
                } else if (data.getExtras().containsKey("brand")) {
                    Brand brand = data.getExtras().getParcelable("brand");
                    boolean brandTagged = false;
                    for (Brand brand1 : taggedBrands) {
                        if (brand1.id.compareTo(brand.id) == 0) {
                            brandTagged = true;
                            break;
                        }
                    }
                    if (!brandTagged) {
                        taggedBrands.add(brand);
                    }
                    String enteredText = reviewInput.getText().toString();
                    reviewInput.setText(String.format("%s %s %s", enteredText.substring(0, reviewInput.getSelectionStart()), brand.name, enteredText.substring(reviewInput.getSelectionEnd())));
                }

                if (!TextUtils.isEmpty(reviewInput.getText())) {
                    reviewInput.setSelection(reviewInput.getText().length());
                }
                // Keeps the keyboard open after returning from the tag search.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else if (requestCode == ChooseReviewSwatchActivity.REQ_CODE_CHOOSE_SWATCHES) {
                // Rebuilds the swatch summary from the returned varieties. The next button enables
                // only if a rating was already given.
                selectedVarieties = data.getParcelableArrayListExtra("selectedVarieties");
                String chooseSwatchTitle = String.format(getString(R.string.x_option_selected), selectedVarieties.size());

                for (Variety varietyUsed : selectedVarieties) {
                    if (!TextUtils.isEmpty(varietyUsed.swatch_name)) {
                        chooseSwatchTitle += (varietyUsed.swatch_name + ", ");
                    } else if (!TextUtils.isEmpty(varietyUsed.name)) {
                        chooseSwatchTitle += (varietyUsed.name + ", ");
                    }
                }
                tvSelectSwatchText.setText(chooseSwatchTitle);
                if (averageStars == 0) {
                    starAndSwatchNext.setText(R.string.select_a_rating);
                    starAndSwatchNext.setEnabled(false);
                } else {
                    starAndSwatchNext.setText(R.string.start_my_review);
                    starAndSwatchNext.setEnabled(true);
                }

            } else if (requestCode == ChooseVideoTopicActivity.REQ_CODE_VIDEO) {
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == SEARCH_RETAILER_BRAND_CODE) {
                // The custom retailer id defaults to 0, which becomes null, and the shopping-type
                // popup then replaces the current one.
                selectedCustomRetailer = data.getIntExtra("retailer_id", 0);
                selectedCustomRetailerName = data.getExtras().getString("retailer_name", null);
                if (selectedCustomRetailer == 0) {
                    selectedCustomRetailer = null;
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fl_popup_fragment_container, RetailerShoppingTypeFragment.newInstance(reviewId, product.image, finishWithSubmit, totalDialogFragmentCount), "retailer_shopping").addToBackStack("popup_backstack").commitAllowingStateLoss();
            } else if (requestCode == SELECT_PRODUCT_TO_REVIEW) {
                // A product picked from the search sets up the screen as if it had come in the
                // intent.
                product = data.getParcelableExtra("product");
                setUpScreen();
            }
        }
    }

    /**
     * Handles a saved rating. A new review takes the returned id, switches the action button to
     * update, and requests retailers and sparks, which later meet in handleRetailerAndSparks. An
     * update marks both responses as received with the flows off and goes straight to preview.
     */
    public void onEvent(ApiEvents.RatingSubmittedEvent event) {
        if (event != null && event.review != null) {
            ReviewListItem someReview = event.review;

            boolean needsNavigation = false;
            if (reviewId == null || reviewId <= 0) {
                reviewId = someReview.id;
                actionButton.setText(R.string.update);
            }
            if (review == null) {
                ApiClient2.getInstance().getReviewRetailers(reviewId);
                ApiClient2.getInstance().getReviewSparks(reviewId);
            } else {
                gotRetailerTaggingResponse = true;
                gotReviewSparksResponse = true;
                retailerTaggingFlowActive = false;
                reviewSparksFlowActive = false;
                needsNavigation = true;
            }

            review = someReview;
            if (product == null) {
                product = review.product;
            }

            // Every new media Uri is queued with MediaUploadHelper for this review id while
            // uploadedMediaIndex is still below the list size.
            if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size()) {
                for (Uri uploadUri : mediaAttachedAdapter.getUris()) {
                    FileUtils.getFileName(WriteReviewActivity.this, uploadUri);
                    MediaUploadHelper.getInstance().addMediaToUploadQueue(uploadUri, MediaUploadHelper.TypeOfMedia.REVIEW, reviewId, null);
                }
            }

            if (needsNavigation) {
                preview();
            }
        }
    }

    public void onEvent(ApiEvents.UploadStartedEvent2 event) {
        showProgressDialog();
    }

    /**
     * Shows the server's message when there is one, otherwise a generic error.
     */
    public void onEvent(ApiEvents.ReviewPostErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_review_post), false, null);
        }
    }

    public void onEvent(ApiEvents.ReviewLoadingEvent event) {
        showProgressDialog();
    }

    /**
     * Fills the screen with the fetched review and closes the progress dialog either way.
     */
    public void onEvent(ApiEvents.ReviewAddedEvent event) {
        if (event != null && event.payload != null) {
            review = event.payload;
            fillScreen();
        }
        hideProgressDialog();
    }

    /**
     * Shows the duplicate-review warning; dismissing it backs out of the screen.
     */
    public void onEvent(ApiEvents.ReviewAlreadyExistsEvent event) {
        hideProgressDialog();
        showError(getString(R.string.warning_on_already_have_review), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        // A returned path ending in ".mp4" is stored on lastUploadedMedia and bound as a video;
        // any other path is bound as a photo. The bind events then advance the queue.
        if (event != null && event.payload != null) {
            if (event.payload.endsWith(".mp4")) {
                lastUploadedMedia.filename = event.payload;
                ApiClient2.getInstance().bindVideoToReview(reviewId, lastUploadedMedia);
            } else {
                ApiClient2.getInstance().bindPhotoToReview(reviewId, event.payload);
            }
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // A failed upload skips to the next media so one failure does not stop the rest.
        uploadedMediaIndex++;
        if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size()) {
            startToUploadNextMedia();
        }

        hideProgressDialog();
    }

    /**
     * On a bind, the media is marked bound so startToUploadNextMedia will not pick it again, video
     * uploads are tracked, and the next item starts.
     */
    public void onEvent(ApiEvents.MediaBindSucceededEvent event) {
        if (event != null && event.data != null) {

            if (lastUploadedMedia != null) {
                if (lastUploadedMedia.filename.endsWith(".mp4")) {
                    AnalyticsTracker.trackVideoUploaded(event.data.id, AppUtils.getUserId(WriteReviewActivity.this), product.id, null, reviewId);
                }
                lastUploadedMedia.alreadyBinded = true;
            }


            FileUtils.getFileName(WriteReviewActivity.this, mediaAttachedAdapter.getUris().get(uploadedMediaIndex)).endsWith(".mp4");

            uploadedMediaIndex++;
            if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size()) {
                startToUploadNextMedia();
            }
        }

        hideProgressDialog();
    }

    public void onEvent(ApiEvents.MediaBindFailedEvent event) {
        // A failed bind also advances, mirroring the upload-failure handler.
        uploadedMediaIndex++;
        if (uploadedMediaIndex < mediaAttachedAdapter.getUris().size()) {
            startToUploadNextMedia();
        }
        hideProgressDialog();
    }

    @Override
    public void onRetailerShoppingTypeClicked(boolean type) {
        purchaseOnline = type;
        onRetailerShoppingTypeCloseClicked();
    }

    @Override
    public void onRetailerShoppingTypeBackClicked() {
        // Pops the fragment back stack down through the entry named "popup_backstack", including
        // that entry.
        getSupportFragmentManager().popBackStack("popup_backstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onReviewSparkBackClicked() {
        getSupportFragmentManager().popBackStack("popup_backstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onReviewSparkChoosed(ReviewSparks reviewSparks, int choose, String choosedLabel) {
        /*
            selectedRetailerName: retailer name
            retailerSourceType: used provide retailer source type.
            selectedCustomRetailerName: used to provide custom retailer name
        */

        triggerMixpanelEvent(selectedRetailerName, retailerSourceType, selectedCustomRetailerName, choosedLabel, reviewSparks.question, reviewSparks.bucketName);

        ApiClient2.getInstance().postReviewSparksChoice(reviewId, new ReviewSparksChoicePost(reviewSparks.id, choose));
        finalizeRetailerFlow();
    }

    @Override
    public void onRetailerShoppingTypeCloseClicked() {
        // Retailer choices are sent only when at least one was made; a missing shopping type is
        // reported as "exit".
        if (purchaseOnline != null || selectedRetailer != null || selectedCustomRetailer != null) {
            if (purchaseOnline == null) {
                retailerSourceType = "exit";
            } else if (purchaseOnline) {
                retailerSourceType = "online";
            } else {
                retailerSourceType = "in store";
            }

            ApiClient2.getInstance().postRetailerChoices(reviewId, new RetailerChoicesPostBody(selectedCustomRetailer, selectedRetailer, purchaseOnline));
        }

        // With sparks active the sparks popup replaces the current one and logs analytics when
        // answered; otherwise analytics is logged here and the flow ends.
        if (reviewSparksFlowActive) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_popup_fragment_container, ReviewDataSparkFragment.newInstance(reviewId, product.image, reviewSparkResponse, totalDialogFragmentCount), "review_sparks").addToBackStack("popup_backstack").commitAllowingStateLoss();
        } else {
            triggerMixpanelEvent(selectedRetailerName, retailerSourceType, selectedCustomRetailerName, null, null, null);
            finalizeRetailerFlow();
        }


    }

    /**
     * Hides the popup container and dim, removes each popup fragment by tag if present, and runs
     * preview.
     */
    private void finalizeRetailerFlow() {
        flPopupFragmentContainer.setVisibility(GONE);
        searchBarDim.setVisibility(GONE);
        Fragment shoppingTypeFragment = getSupportFragmentManager().findFragmentByTag("retailer_shopping");
        if (shoppingTypeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(shoppingTypeFragment).commitAllowingStateLoss();
        }

        Fragment retailerPopupFragment = getSupportFragmentManager().findFragmentByTag("retailer_popup");
        if (retailerPopupFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(retailerPopupFragment).commitAllowingStateLoss();
        }

        Fragment reviewSparksFragment = getSupportFragmentManager().findFragmentByTag("review_sparks");
        if (reviewSparksFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(reviewSparksFragment).commitAllowingStateLoss();
        }
        preview();
    }

    @Override
    public void onRetailerDoneClicked(ReviewRetailer selectedRetailer) {
        if (selectedRetailer != null) {
            if (selectedRetailer.is_custom) {
                Intent intent = new Intent(this, SearchRetailerBrandActivity.class);
                intent.putExtra("product_image_url", product.image);
                intent.putExtra("review_id", reviewId);
                startActivityForResult(intent, SEARCH_RETAILER_BRAND_CODE);
                overridePendingTransition(0, 0);
            } else {
                this.selectedRetailer = selectedRetailer.id;
                selectedRetailerName = selectedRetailer.option;
            }

            // Online-only or store-only retailers settle the shopping type automatically and skip
            // that popup.
            if (selectedRetailer.online_only || selectedRetailer.store_only) {
                skipStoreDialog = true;
                onRetailerShoppingTypeClicked(selectedRetailer.online_only);
            } else {
                skipStoreDialog = false;
            }
        } else {
            selectedRetailerName = "exit";
        }

        // The shopping-type popup opens only for a listed or null retailer when the retailer did
        // not settle the shopping type itself.
        if ((selectedRetailer == null || !selectedRetailer.is_custom) && !skipStoreDialog) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_popup_fragment_container, RetailerShoppingTypeFragment.newInstance(reviewId, product.image, finishWithSubmit, totalDialogFragmentCount), "retailer_shopping").addToBackStack("popup_backstack").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the keyboard toggle listener added in setUpScreen before the activity is
        // torn down.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    public void onEvent(ApiEvents.RetailersLoadedEvent event) {

        // Only the first retailer response counts; a non-empty list turns the retailer flow on.
        if (gotRetailerTaggingResponse) {
            return;
        }

        if (event.data != null && event.data.size() > 0) {
            retailerTaggingFlowActive = true;
            retailerListResponse = event.data;
        } else {
            retailerTaggingFlowActive = false;
        }
        gotRetailerTaggingResponse = true;
        handleRetailerAndSparks();
    }

    /**
     * A saved review counts as the retailer response, with the retailer flow off.
     */
    public void onEvent(ApiEvents.ReviewSavedEvent event) {
        gotRetailerTaggingResponse = true;
        retailerTaggingFlowActive = false;
        handleRetailerAndSparks();
    }

    public void onEvent(ApiEvents.ReviewSparksLoadedEvent event) {

        if (gotReviewSparksResponse) {
            return;
        }

        // Sparks run only for a response with a nonzero id and only when not finishing with a
        // result.
        if (event.data != null && event.data.id != 0 && !finishWithSubmit) {
            reviewSparksFlowActive = true;
            reviewSparkResponse = event.data;
        } else {
            reviewSparksFlowActive = false;
        }
        gotReviewSparksResponse = true;
        handleRetailerAndSparks();
    }

    /**
     * A sparks failure counts as a response with the sparks flow off, so the posted flow still
     * continues.
     */
    public void onEvent(ApiEvents.ReviewSparksFailedEvent event) {
        gotReviewSparksResponse = true;
        reviewSparksFlowActive = false;
        handleRetailerAndSparks();
    }

    public void onEvent(ApiEvents.LocationInfoEvent event) {
        this.countryCode = event.data.countryCode;
    }

    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        // A submitted answer triggers the same validation and post as the action button.
        postReview();
    }
}
