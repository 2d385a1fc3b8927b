/*
 * Lets the user pick a retailer for a review by typing a search term. Each text edit sends a
 * search request tagged with reviewId, and each BrandsLoadedEvent answer becomes a list of
 * ReviewRetailer entries. That list is then filtered locally against the most recently typed text.
 * finalizeScreen returns the pick as an activity result; it runs when the action-bar button is
 * tapped or a SearchDoneEvent arrives. The button reads "skip" until a retailer or the "not
 * listed" option is chosen, then "next", and every new result set resets it to "skip".
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.review.ReviewRetailer;
import com.ixlaza.ui.adapter.ReviewRetailerPickerAdapter;
import com.ixlaza.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchRetailerBrandActivity extends BaseActivity implements ReviewRetailerPickerAdapter.RetailerPickerListener {

    /**
     * Text from the latest edit, so an answer is filtered against what the user typed most
     * recently, even if it was requested for older text.
     */
    private String lastSearchString;
    /**
     * Unfiltered entries from the last brands answer; replaced, not merged, on each answer.
     */
    private List<ReviewRetailer> allRetailers = new ArrayList<>();
    /**
     * Action-bar text view built in code; its label and color show whether a choice is ready to
     * confirm.
     */
    private TextView nextButton;
    /**
     * Null both before any pick and after "not listed" is chosen; finalizeScreen treats the two
     * cases the same.
     */
    private ReviewRetailer selectedRetailer;

    @BindView(R.id.rv_search)
    RecyclerView rvRetailers;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.ll_search_result_container)
    LinearLayout llSearchResultContainer;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.b_no_result)
    Button bNoResult;
    @BindView(R.id.ll_empty_result_container)
    LinearLayout llEmptyResultContainer;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    /**
     * Restored by the state saver on recreation; also set from intent extras in onCreate.
     */
    @State
    protected String productImageUrl;
    /**
     * Sent with every search request so the server can scope the brands.
     */
    @State
    protected Long reviewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleWithBack(getString(R.string.search_other_options));
        setContentView(R.layout.activity_search_retailer_brand);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            productImageUrl = getIntent().getExtras().getString("product_image_url");
            // Bundle.getLong returns 0 when the key is absent, so reviewId is 0 rather than null
            // in that case.
            reviewId = getIntent().getExtras().getLong("review_id");
            // The image skips the memory cache, is center-cropped, and shows the placeholder both
            // while loading and on error.
            ImageLoader.with(this).load(productImageUrl).skipMemoryCache(true).transform(new CenterCrop()).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).into(ivProductImage);
        }
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One request per edit, including when the field is cleared to an empty string;
                // the answer arrives as a BrandsLoadedEvent.
                ApiClient2.getInstance().searchRetailerBrands(reviewId, s.toString());
                lastSearchString = s.toString();
            }
        });
        rvRetailers.setLayoutManager(new LinearLayoutManager(this));
        nextButton = new TextView(getContext());
        nextButton.setPadding(20, 0, 20, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        nextButton.setLayoutParams(params);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalizeScreen();
            }
        });
        nextButton.setTextColor(getResources().getColor(R.color.light_text));
        nextButton.setText(R.string.skip_cap);
        // Starts as "skip": tapping it now returns the "not listed" name with no retailer id.
        addRightViewToActionBar(nextButton);
    }

    /**
     * Builds the result: retailer_id and retailer_name when a retailer is selected, otherwise only
     * retailer_name set to the "my store is not listed" text; then closes with RESULT_OK.
     */
    private void finalizeScreen() {
        Intent intent = new Intent();
        if (selectedRetailer != null) {
            intent.putExtra("retailer_id", selectedRetailer.id);
            intent.putExtra("retailer_name", selectedRetailer.option);
        } else {
            intent.putExtra("retailer_name", getString(R.string.my_store_is_not_listed));
        }
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish with zero resources so the screen closes without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRetailerChoice(ReviewRetailer retailer) {
        selectedRetailer = retailer;
        nextButton.setText(R.string.next_cap);
        nextButton.setTextColor(getResources().getColor(R.color.action_blue));
        KeyboardUtils.hideKeyboard(this);
    }


    /**
     * Rebuilds the full list from the brands, narrowing each id to int and marking none as
     * selected, then reapplies the filter for the latest text.
     */
    public void onEvent(ApiEvents.BrandsLoadedEvent event) {
        Application.dismissProgressDialog();
        allRetailers = new ArrayList<>();
        for (Brand brand : event.data) {
            allRetailers.add(new ReviewRetailer(brand.id.intValue(), brand.name, false));
        }
        refreshSearch(lastSearchString);
    }

    /**
     * Closes the screen right away with whatever is currently selected.
     */
    public void onEvent(ApiEvents.SearchDoneEvent event) {
        Application.dismissProgressDialog();
        finalizeScreen();
    }

    /**
     * Case-insensitive substring match using English lower-casing, e.g. option "ACME Store"
     * matches search "cme". Both buttons are reset to their unselected look before the result view
     * is chosen.
     */
    private void refreshSearch(String searchString) {
        List<ReviewRetailer> filteredList = new ArrayList<>();
        for (ReviewRetailer reviewRetailer : allRetailers) {
            if (reviewRetailer.option.toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                filteredList.add(reviewRetailer);
            }
        }
        bNoResult.setTextColor(getResources().getColor(R.color.light_text));
        bNoResult.setBackgroundResource(R.drawable.rounded_white_softgray_border);
        nextButton.setTextColor(getResources().getColor(R.color.light_text));
        nextButton.setText(R.string.skip_cap);

        // The list shows only for non-empty text with at least one match; an empty string matches
        // every entry but still shows the no-result view.
        if (!TextUtils.isEmpty(searchString) && filteredList.size() > 0) {
            llSearchResultContainer.setVisibility(View.VISIBLE);
            llEmptyResultContainer.setVisibility(View.GONE);
            ReviewRetailerPickerAdapter adapter = new ReviewRetailerPickerAdapter(SearchRetailerBrandActivity.this, filteredList, this);
            rvRetailers.setAdapter(adapter);
        } else {
            llSearchResultContainer.setVisibility(View.GONE);
            llEmptyResultContainer.setVisibility(View.VISIBLE);
            tvNoResult.setText(getString(R.string.custom_retailer_search_no_result, searchString));
        }
    }

    @OnClick(R.id.b_no_result)
    public void onViewClicked() {
        selectedRetailer = null;
        bNoResult.setTextColor(getResources().getColor(R.color.action_blue));
        bNoResult.setBackgroundResource(R.drawable.rounded_almost_white_blue_border);
        nextButton.setText(R.string.next_cap);
        nextButton.setTextColor(getResources().getColor(R.color.action_blue));
    }
}
