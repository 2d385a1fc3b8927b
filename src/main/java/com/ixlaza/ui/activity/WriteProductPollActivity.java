/*
 * Lets the user write a question and pick two different products, then creates a new comparison
 * poll or updates an existing one. Opening with a poll item switches to edit mode, where its text
 * and first two choices fill the form. Tapping a product slot records which slot was tapped and
 * opens product search. The result returns through onActivityResult into the matching fill method,
 * which enables submit once both slots are filled. Create and update share one callback that logs
 * analytics and closes the screen on success, or shows a message on failure.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.PollApi;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.polls.PollChoice;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.StartPollRequestBody;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class WriteProductPollActivity extends BaseActivity {

    public static int REQ_CODE = 332;
    public static int SEARCH_PRODUCT_REQ_CODE = 333;

    @BindView(R.id.et_question_input) EditText etQuestion;
    @BindView(R.id.tv_char_count) TextView tvCharCount;
    @BindView(R.id.iv_author_image) ImageView ivAuthorImage;
    @BindView(R.id.b_start_poll) Button bStartPoll;
    @BindView(R.id.fl_choose_product_a) FrameLayout flChooseProductA;
    @BindView(R.id.fl_choose_product_b) FrameLayout flChooseProductB;
    @BindView(R.id.tv_change_product_a) TextView tvChangeProductA;
    @BindView(R.id.tv_change_product_b) TextView tvChangeProductB;
    @BindView(R.id.tv_product_name_a) TextView tvProductNameA;
    @BindView(R.id.tv_product_name_b) TextView tvProductNameB;
    @BindView(R.id.iv_product_a) ImageView ivProductA;
    @BindView(R.id.iv_product_b) ImageView ivProductB;
    @BindView(R.id.ll_product_detail_a) LinearLayout llProductDetailA;
    @BindView(R.id.ll_product_detail_b) LinearLayout llProductDetailB;

    /**
     * Non-null means an existing poll is being edited; saved across recreation together with the
     * two origin flags.
     */
    @State protected PollListItem pollListItem;

    /**
     * True when the last search was opened from slot A; read when the search result arrives to
     * choose the slot. Not saved across recreation.
     */
    protected boolean productAClicked;

    /**
     * Set only by the fill methods; neither is saved across recreation.
     */
    private ProductListItem selectedProductA;
    private ProductListItem selectedProductB;
    @State protected boolean fromAllPolls;
    @State protected boolean fromPollGroups;


    /**
     * Stores the product for slot A and shows its name and image. An empty name leaves whatever
     * text the view already had. The submit button is enabled once both slots hold a product and
     * is never disabled here.
     */
    private void fillProductInfoA(ProductListItem item){
        selectedProductA = item;
        llProductDetailA.setVisibility(View.VISIBLE);
        ivProductA.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.name)) {
            tvProductNameA.setText(item.name);
        }
        ImageLoader.with(this)
                .load(item.image)
                .placeholder(R.drawable.ic_placeholder_image)
                .centerCrop()
                .skipMemoryCache(true)
                .into(ivProductA);
        if (selectedProductA != null && selectedProductB != null){
            bStartPoll.setEnabled(true);
        }
    }

    /**
     * Mirrors fillProductInfoA for slot B; both check the pair, so the order in which the slots
     * are filled does not matter.
     */
    private void fillProductInfoB(ProductListItem item){
        selectedProductB = item;
        llProductDetailB.setVisibility(View.VISIBLE);
        ivProductB.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.name)) {
            tvProductNameB.setText(item.name);
        }
        ImageLoader.with(this)
                .load(item.image)
                .placeholder(R.drawable.ic_placeholder_image)
                .centerCrop()
                .skipMemoryCache(true)
                .into(ivProductB);
        if (selectedProductA != null && selectedProductB != null){
            bStartPoll.setEnabled(true);
        }
    }

    /**
     * Pass a poll item to edit it, or null for a new poll. Only a caller that is a PollsActivity
     * sets fromAllPolls; this helper never sets fromPollGroups, so that flag stays false when the
     * screen is opened this way.
     */
    public static void startActivity(Activity activity, PollListItem pollListItem) {
        Intent intent = new Intent(activity, WriteProductPollActivity.class);
        intent.putExtra("pollListItem", pollListItem);
        if (activity instanceof PollsActivity) {
            intent.putExtra("fromAllPolls", true);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful product searches are handled; a cancelled search leaves both slots
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == SEARCH_PRODUCT_REQ_CODE) {
            Parcelable parcelableExtra = data.getParcelableExtra("product");
            ProductListItem item = ((ProductListItem) parcelableExtra);
            // The new product may not match, by id, the one in the other slot; picking the product
            // already in the same slot is allowed and just refills it. For example, with B holding
            // id 7, picking 7 for A shows a toast and A keeps its old product.
            if (productAClicked) {
                if (selectedProductB != null && item.id.equals(selectedProductB.id)) {
                    DialogUtils.showToast(this, getString(R.string.cannot_choose_same_products_for_poll));
                } else {
                    fillProductInfoA(item);
                }
            } else {
                if (selectedProductA != null && item.id.equals(selectedProductA.id)) {
                    DialogUtils.showToast(this, getString(R.string.cannot_choose_same_products_for_poll));
                } else {
                    fillProductInfoB(item);
                }
            }
        }
    }

    @OnClick
    void onChooseProductClicked(View view) {
        // Any of the four bound choice views lands here; A's frame or A's change link means slot
        // A, anything else means slot B.
        productAClicked = view == flChooseProductA || view == tvChangeProductA;
        SearchProductActivity.startActivity(this, "poll", getString(R.string.search_a_product), SEARCH_PRODUCT_REQ_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_product_poll);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.compare_products));
        etQuestion.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Extras are read only on a fresh start, so a recreated screen keeps its restored values
        // instead of the intent's.
        if ((savedInstanceState == null) && getIntent().getExtras() != null) {
            fromAllPolls = getIntent().getExtras().getBoolean("fromAllPolls", false);
            fromPollGroups = getIntent().getExtras().getBoolean("fromPollGroups", false);
            if (getIntent().getExtras().containsKey("pollListItem")) {
                pollListItem = getIntent().getExtras().getParcelable("pollListItem");
            }
        }
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length out of 80, e.g. 12 characters gives "12/80"; nothing here stops
                // input beyond 80.
                tvCharCount.setText(String.format("%d/80", s.length()));
                hideBottomError();
            }
        });
        // The avatar skips the disk cache, and the user-id placeholder also serves as the error
        // image.
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivAuthorImage);

        // Edit mode needs at least two choices; the first fills slot A and the second slot B,
        // which also enables the button.
        if (pollListItem != null) {
            etQuestion.setText(pollListItem.text);
            fillProductInfoA(pollListItem.choices.get(0).product);
            fillProductInfoB(pollListItem.choices.get(1).product);
            bStartPoll.setText(R.string.update_poll);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Poll Create", null);
    }

    @OnClick
    void onStartPollClicked() {
        // Questions shorter than 5 characters are refused with a dialog, e.g. "Best?" passes but
        // "Hey" does not.
        if (etQuestion.getText().length() < 5) {
            createDialogPopup(getString(R.string.not_enough_characters), getString(R.string.write_question_no_min, 5), getString(R.string.ok_got_it), null);
            return;
        }

        List<PollChoice> choices = new ArrayList<>();
        choices.add(new PollChoice(null, selectedProductA.id));
        choices.add(new PollChoice(null, selectedProductB.id));

        showProgressDialog();
        // With no poll item, a new poll is created with both choices; an update sends only the new
        // text, with choices passed as null.
        if (pollListItem == null) {
            PollApi.getInstance().createPoll(new StartPollRequestBody(etQuestion.getText().toString(), choices, null), pollPostCallback);
        } else {
            PollApi.getInstance().updatePoll(pollListItem.id, new StartPollRequestBody(etQuestion.getText().toString(), null, null), pollPostCallback);
        }
    }

    /**
     * One callback serves both create and update, so the success analytics and toast are the same
     * for both.
     */
    private final ApiCallback<PollListItem> pollPostCallback = new ApiCallback<PollListItem>() {
        @Override
        public void onSuccess(final PollListItem pollItem, final Response response) {
            AnalyticsTracker.trackEvent("prod_polls_poll", "Created Poll", pollItem.id);
            hideProgressDialog();
            // The origin label prefers fromAllPolls, then fromPollGroups, and otherwise falls back
            // to the center menu.
            AnalyticsTracker.trackComparePoll("Compare 2 products poll", fromAllPolls ? "Poll Discover Module" : fromPollGroups ? "Poll_Groups_page" : "Center Menu", null, pollItem.choices);
            DialogUtils.showToast(WriteProductPollActivity.this, getString(R.string.your_poll_has_been_posted));
            // When the screen was not opened from the all-polls list, the polls list is opened
            // before this screen finishes.
            if (!fromAllPolls) {
                startActivity(new Intent(WriteProductPollActivity.this, PollsActivity.class));
            }
            finish();
        }

        @Override
        public void onFailure(final RetrofitError error) {
            // A request the server refuses shows this fixed message, any other failure its own
            // message; the screen stays open for editing.
            boolean rejected = error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null
                    && error.getResponse().getStatus() < 500;
            // For example, a 400 or 422 shows the fixed text, while a 500 or a network error shows
            // the error's own message.
            DialogUtils.showMessage(WriteProductPollActivity.this, rejected ?
                    "Contain Bad Word\nOne or more words in your poll question violate our website terms! Please edit your question before submitting again." : error.getLocalizedMessage(), null
            );
            hideProgressDialog();
        }
    };
}
