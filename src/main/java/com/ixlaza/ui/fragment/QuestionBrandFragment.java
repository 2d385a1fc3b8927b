/*
 * Lets the user answer a brand question by picking brands from a two-column grid of the question's
 * initial brands, or by adding one found through the brand search screen, and turns the picks into
 * an answer of brand ids. onCreateView resolves the question data from saved state or from the
 * base class, shortens its initial brands, builds the grid and, when the question allows search, a
 * text filter over that list. The selectedBrands list is shared by the grid's selection callback,
 * the search result handler, the filter and getAnswer. Each change to it is followed by an
 * updateSubmit call that enables the next button only while at least one brand is chosen.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerBrandProduct;
import com.ixlaza.model.survey.SnapQuestionBrand;
import com.ixlaza.ui.activity.SearchBrandActivity;
import com.ixlaza.ui.adapter.SnapsBrandSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionBrandFragment extends QuestionFragment {

    /**
     * Request code passed to startActivityForResult for the brand search screen and matched again
     * in onActivityResult.
     */
    public static int CODE_SEARCH_BRAND = 817;

    /**
     * Brands the user has chosen, in the order chosen; its size drives the submit state and its
     * ids form the answer. The grid callback and the filter test membership with contains, which
     * relies on BrandDetail equality, while the search result path compares ids.
     */
    private List<BrandDetail> selectedBrands = new ArrayList<>();
    private SnapsBrandSelectionAdapter snapsBrandsSelectionAdapter;
    /**
     * Question data for this fragment; it is kept across recreation through onSaveInstanceState,
     * and onCreateView replaces its initial_brands with minimized copies.
     */
    private SnapQuestionBrand snapCurrentData;

    /**
     * Casts the base class's question to the brand type, or returns null when none is set.
     */
    private SnapQuestionBrand getSnap() {
        if (getSnapQuestion() != null)
            return (SnapQuestionBrand) getSnapQuestion();

        return null;
    }

    /**
     * Builds the answer from the ids of selectedBrands in selection order, widened from int to
     * long. For example, choosing brands 4 then 9 gives [4, 9], and an empty selection gives an
     * empty list.
     */
    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerBrandProduct value = new SnapAnswerBrandProduct();
        value.value = new ArrayList<>();
        for (BrandDetail selectedBrand : selectedBrands)
            value.value.add((long) selectedBrand.id);

        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the brand search is handled here; every other result is
        // left to the superclass call above.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_SEARCH_BRAND) {
            Brand brand = data.getParcelableExtra("brand");
            // Duplicates are found by id rather than by object, because the returned Brand is a
            // different type from the chosen BrandDetail items.
            boolean alreadyAdded = false;
            for (BrandDetail selectedBrand : selectedBrands)
                if (selectedBrand.id == brand.id.intValue()) {
                    alreadyAdded = true;
                    break;
                }

            if (!alreadyAdded) {
                // The search result becomes a BrandDetail holding only name and id. It is added to
                // both the selection and the grid, so it shows as chosen and the next button is
                // enabled.
                BrandDetail newBrand = new BrandDetail();
                newBrand.name = brand.name;
                newBrand.id = brand.id.intValue();
                selectedBrands.add(newBrand);

                snapsBrandsSelectionAdapter.addItem(newBrand);
                updateSubmit(getString(R.string.next_cap), true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        init(contentView);
        // After recreation the question comes from saved state and is handed back to the base
        // class with its help text and badge. Otherwise the base class's question is used, unless
        // this fragment already holds one.
        if (savedInstanceState != null && savedInstanceState.containsKey("snapCurrentData")) {
            snapCurrentData = savedInstanceState.getParcelable("snapCurrentData");
            setSnapQuestion(snapCurrentData);
            setHelpText(snapCurrentData.help_text);
            
            if (snapCurrentData.badge != null)
                setQuestionBadgeImageUrl(snapCurrentData.badge.image);
        } else if (snapCurrentData == null)
            snapCurrentData = getSnap();

        // Each initial brand is swapped for its minimized form; this runs on every view creation,
        // including after a restore.
        if (snapCurrentData.initial_brands != null) {
            List<BrandDetail> newList = new ArrayList<>();
            for (BrandDetail brand : snapCurrentData.initial_brands) {
                BrandDetail minimizedBrand = brand.getMinimizedBrandDetail();
                newList.add(minimizedBrand);
            }
            snapCurrentData.initial_brands = newList;
        }

        LinearLayout containerQuestion = (LinearLayout) contentView.findViewById(R.id.container_question);
        // The divider is removed before the brand view is inflated into the container with
        // attachToRoot true, so inflate returns the container itself as a LinearLayout.
        containerQuestion.setDividerDrawable(null);
        LinearLayout inflatedLayout = (LinearLayout) inflater.inflate(R.layout.view_question_brand, containerQuestion, true);

        FrameLayout flFindBrand = (FrameLayout) inflatedLayout.findViewById(R.id.fl_find_product);
        // Opens the brand search screen, narrowed to the question's category when the search
        // config gives one; the chosen brand comes back through onActivityResult.
        flFindBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchBrandActivity.class);
                if (snapCurrentData.search_config != null && snapCurrentData.search_config.category != null){
                    intent.putExtra("category", snapCurrentData.search_config.category);
                }

                startActivityForResult(intent, CODE_SEARCH_BRAND);
            }
        });

        RecyclerView rvProducts = (RecyclerView) inflatedLayout.findViewById(R.id.rv_products);
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        // The grid starts with the initial brands. Its callback toggles the tapped brand in
        // selectedBrands and refreshes the submit state: tapping the only chosen brand again
        // empties the list and disables the next button.
        snapsBrandsSelectionAdapter = new SnapsBrandSelectionAdapter(getContext(), snapCurrentData.initial_brands, false, new SnapsBrandSelectionAdapter.SnapBrandsSelectionListener() {
            @Override
            public void onSelectionChanged(BrandDetail brandDetail) {
                if (selectedBrands.contains(brandDetail))
                    selectedBrands.remove(brandDetail);
                else
                    selectedBrands.add(brandDetail);

                if (selectedBrands.size() > 0)
                    updateSubmit(getString(R.string.next_cap), true);
                else
                    updateSubmit(getString(R.string.select_an_option), false);
            }
        });

        // The text filter is shown and wired only when the question allows search.
        if (snapCurrentData.allow_search) {
            FrameLayout flSearchInAnswers = (FrameLayout) contentView.findViewById(R.id.fl_search_in_answers);
            final ImageView ivDeleteSearchText = (ImageView) contentView.findViewById(R.id.iv_delete_search_text);
            final EditText etSearchInput = (EditText) contentView.findViewById(R.id.et_search_input);
            flSearchInAnswers.setVisibility(View.VISIBLE);

            etSearchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // For a non-empty query, the grid shows initial brands whose name contains the
                    // text ignoring case and that are not yet chosen, followed by every chosen
                    // brand, so picks stay visible. Brands without a name are never matched. For
                    // example, with initial Alpha, Beta and Gamma, Beta chosen and query "A", the
                    // grid shows Alpha, Gamma, then Beta.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        List<BrandDetail> newItems = new ArrayList<>();
                        for (BrandDetail item : snapCurrentData.initial_brands)
                            if (!TextUtils.isEmpty(item.name) && item.name.toLowerCase().contains(editable.toString().toLowerCase())
                                    && !selectedBrands.contains(item))
                                newItems.add(item);

                        newItems.addAll(selectedBrands);

                        snapsBrandsSelectionAdapter.setItems(newItems);
                        ivDeleteSearchText.setVisibility(View.VISIBLE);

                    } else {
                        // An empty query hides the clear icon and shows the full initial list
                        // again.
                        ivDeleteSearchText.setVisibility(View.GONE);
                        snapsBrandsSelectionAdapter.setItems(snapCurrentData.initial_brands);
                    }
                }
            });

            ivDeleteSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text also fires afterTextChanged with an empty value, which
                    // restores the list in the same way as the next two lines.
                    etSearchInput.setText("");
                    snapsBrandsSelectionAdapter.setItems(snapCurrentData.initial_brands);
                    ivDeleteSearchText.setVisibility(View.GONE);
                }
            });
        }

        rvProducts.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvProducts.setAdapter(snapsBrandsSelectionAdapter);

        // Sets the submit state to match the current selection, so with nothing chosen the next
        // button starts disabled.
        validate();

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the question data is saved, under the key that onCreateView reads back.
        outState.putParcelable("snapCurrentData", snapCurrentData);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false without touching the button while detached. Otherwise it enables the next
     * button only if question data exists and at least one brand is chosen.
     */
    @Override
    public boolean validate() {
        if (isDetached())
            return false;

        if (snapCurrentData == null || selectedBrands.size() < 1) {
            updateSubmit(getString(R.string.select_an_option), false);
            return false;
        }

        updateSubmit(getString(R.string.next_cap), true);
        return true;
    }

}
