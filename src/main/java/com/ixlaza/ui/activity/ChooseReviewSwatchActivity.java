/*
 * Lets the user pick product varieties for a review and returns them to the caller. The caller's
 * preselected varieties become an id set that is handed to the adapter, and the adapter's click
 * callback shows the approve button while at least one swatch is selected. Varieties are fetched
 * page by page into varietyList, sorted, and closed with an "Other" entry. The search box filters
 * that list by name and swatch name, and approving returns the adapter's selected varieties under
 * RES_KEY_SELECTED_VARIETIES.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.SwatchLoadFinishedEvent;
import com.ixlaza.api.ApiEvents.SwatchLoadingEvent;
import com.ixlaza.api.ApiEvents.VarietyPageLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.ui.adapter.SwatchChooserAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ChooseReviewSwatchActivity extends BaseActivity {

    /**
     * Both launchers use this request code, and callers match it in onActivityResult to read the
     * selection.
     */
    public static final int REQ_CODE_CHOOSE_SWATCHES = 315;

    public static final String RES_KEY_SELECTED_VARIETIES = "selectedVarieties";

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRESELECTED_LIST = "preSelectedVarietyList";

    @BindView(R.id.rv_activity_choose_review_rv_swatches)
    RecyclerView rvSwatches;

    @BindView(R.id.b_activity_choose_review_approveSelections)
    Button approveSelections;

    @BindView(R.id.lbl_x_colors_available)
    TextView tvSwatchCount;

    @BindView(R.id.et_activity_choose_review_etSearchSwatch)
    EditText etSearchSwatch;

    @BindView(R.id.lbl_activity_choose_review_showAllColors)
    TextView showAllColors;

    @BindView(R.id.iv_activity_choose_review_ivBack)
    ImageView ivBack;

    private Long productId;
    /**
     * Full sorted list built up across pages; filtering builds new lists and does not add or
     * remove entries here.
     */
    private List<Variety> varietyList = new ArrayList<>();
    private SwatchChooserAdapter swatchChooserAdapter;

    private Set<Long> preSelectedVarietyIds = new HashSet<>();

    public static void startActivity(Activity act, Long productId, List<Variety> preSelectedVarietyIds) {
        Intent intent = new Intent(act, ChooseReviewSwatchActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        // The list is cast to ArrayList, so callers must pass an ArrayList of Variety or the
        // launch throws ClassCastException.
        intent.putParcelableArrayListExtra(KEY_PRESELECTED_LIST, (ArrayList<? extends Parcelable>) preSelectedVarietyIds);
        act.startActivityForResult(intent, REQ_CODE_CHOOSE_SWATCHES);
    }

    public static void startActivity(Fragment act, Long productId, List<Variety> preSelectedVarietyIds) {
        Intent intent = new Intent(act.getContext(), ChooseReviewSwatchActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putParcelableArrayListExtra(KEY_PRESELECTED_LIST, (ArrayList<? extends Parcelable>) preSelectedVarietyIds);
        act.startActivityForResult(intent, REQ_CODE_CHOOSE_SWATCHES);
    }

    @OnClick(R.id.b_activity_choose_review_approveSelections)
    public void onApproveClicked() {
        Intent intent = new Intent();
        // Returns whatever the adapter reports as selected with RESULT_OK; that value is also cast
        // to ArrayList.
        intent.putParcelableArrayListExtra(
                RES_KEY_SELECTED_VARIETIES,
                (ArrayList<? extends Parcelable>) swatchChooserAdapter.getSelectedVarieties());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.iv_activity_choose_review_ivBack)
    public void onBackClicked() {
        // Goes through the normal back path, which sets no result here, so the caller gets the
        // default RESULT_CANCELED.
        ChooseReviewSwatchActivity.this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_review_swatch);
        setActionBarTitle(getString(R.string.select_varieties));
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            productId = getIntent().getExtras().getLong(KEY_PRODUCT_ID);
            // When extras exist, the preselected list is iterated without a null check, so
            // launchers must always supply it.
            List<Variety> preSelectedIds = getIntent().getExtras().getParcelableArrayList(KEY_PRESELECTED_LIST);
            for (Variety variety : preSelectedIds) {
                preSelectedVarietyIds.add(variety.id);
            }
        }

        rvSwatches.setLayoutManager(new LinearLayoutManager(this));
        swatchChooserAdapter = new SwatchChooserAdapter(this, varietyList, preSelectedVarietyIds, new SwatchChooserAdapter.SwatchClickListener() {
            @Override
            public void onSwatchClicked(int selectedSwatchCount) {
                // The callback passes the current selection count: one or more shows approve, and
                // zero hides it.
                if (selectedSwatchCount > 0) {
                    approveSelections.setVisibility(View.VISIBLE);
                } else {
                    approveSelections.setVisibility(View.GONE);
                }
            }
        });
        rvSwatches.setAdapter(swatchChooserAdapter);

        // A null cursor requests the first page; the page handler below requests the later ones.
        ApiClient2.getInstance().getProductVarieties(productId, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0F);
        }

        showAllColors.setPaintFlags(showAllColors.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Keeps the keyboard closed on entry even though the search field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    public void onEvent(SwatchLoadingEvent event) {
        showProgressDialog();
    }

    // Filters the varieties by name and swatch name
    @OnTextChanged(R.id.et_activity_choose_review_etSearchSwatch)
    public void onSearchTextChanged(Editable editable) {
        String input = editable.toString();
        List<Variety> modifyableList = new ArrayList<>();
        if (!TextUtils.isEmpty(input)) {
            input = input.toLowerCase(Locale.ENGLISH);
            for (Variety variety : varietyList) {
                // Null names are replaced in the stored varieties themselves, so the concatenation
                // below cannot throw and the change remains for later searches.
                if (variety.name == null) {
                    variety.name = "";
                }
                if (variety.swatch_name == null) {
                    variety.swatch_name = "";
                }
                // Matching is a case-insensitive substring test on "name swatch_name". For
                // example, "red" matches name Ruby with swatch Deep Red through "ruby deep red",
                // and a query may also span the joining space.
                String searchedString = variety.name.toLowerCase(Locale.ENGLISH) + " " +  variety.swatch_name.toLowerCase(Locale.ENGLISH);
                if (!TextUtils.isEmpty(searchedString) && searchedString.contains(input)) {
                    modifyableList.add(variety);
                }
            }
            tvSwatchCount.setText(String.format(getString(R.string.x_colors_available), modifyableList.size()));
            swatchChooserAdapter.setVarieties(modifyableList);
            showAllColors.setVisibility(View.VISIBLE);
            // Approve is hidden while a filter is active and reappears through the adapter's click
            // callback or when the filter is cleared with selections present.
            approveSelections.setVisibility(View.GONE);
        } else {
            // Empty text restores the full list and its count, and shows approve only if the
            // adapter still holds selections.
            tvSwatchCount.setText(String.format(getString(R.string.x_colors_available), varietyList.size()));
            swatchChooserAdapter.setVarieties(varietyList);
            showAllColors.setVisibility(View.GONE);
            approveSelections.setVisibility(swatchChooserAdapter.getSelectedVarieties().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.lbl_activity_choose_review_showAllColors)
    public void onShowAllColorsClicked(){
        // Clearing the text fires onSearchTextChanged with empty input, which restores the full
        // list.
        etSearchSwatch.setText(null);
    }

    // Loads the varieties page by page until there is no next cursor
    public void onEvent(VarietyPageLoadedEvent event) {
        varietyList.addAll(event.data.results);
        // Sorts by Variety's natural ordering after every page, so the list stays ordered across
        // all pages loaded so far.
        Collections.sort(varietyList);
        if (event.data.next == null) {
            hideProgressDialog();
            // The -1 "Other" entry is appended after the final sort so it stays last, and it is
            // counted: pages of 20 and 5 varieties show a count of 26.
            Variety variety = new Variety(-1L,"Other");
            varietyList.add(variety);
            tvSwatchCount.setText(String.format(getString(R.string.x_colors_available), varietyList.size()));
            swatchChooserAdapter.notifyDataSetChanged();
        } else {
            // Requests the next page with the returned cursor; this handler hides the progress
            // dialog only on the last page.
            ApiClient2.getInstance().getProductVarieties(productId, event.data.next);
        }

    }

    public void onEvent(SwatchLoadFinishedEvent event) {
        hideProgressDialog();
    }
}
