/*
 * Lets the user answer a question about one brand's products by choosing from a list of the
 * question's initial products or adding one found through the product search screen, and answers
 * with the chosen product ids. onCreateView restores the question and the selection if they were
 * saved, and minimizes the initial products while dropping those already selected. It then builds
 * the list adapter and puts the selected products back at the top. selectedProducts is shared by
 * the adapter callback, the search result handler, getAnswer and validate, and onSaveInstanceState
 * saves it along with the question.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.databinding.QuestionBrandProductBinding;
import com.ixlaza.databinding.ProductSearchViewBinding;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerBrandProduct;
import com.ixlaza.model.survey.SnapQuestionBrandProduct;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.adapter.SnapsProductsSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionBrandProductFragment extends QuestionFragment {

    /**
     * Request code handed to the product search screen and checked in onActivityResult.
     */
    public static int CODE_SEARCH_PRODUCT = 817;

    /**
     * Chosen products in selection order; after recreation this is replaced by the list saved in
     * the bundle.
     */
    private List<ProductListItem> selectedProducts = new ArrayList<>();
    private SnapsProductsSelectionAdapter snapsProductsSelectionAdapter;
    private SnapQuestionBrandProduct snapCurrentData;

    /**
     * Answer ids come straight from each chosen product's id, in selection order; an empty
     * selection gives an empty list.
     */
    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerBrandProduct value = new SnapAnswerBrandProduct();
        value.value = new ArrayList<>();
        for (MarketPlaceListItem selectedProduct : selectedProducts)
            value.value.add(selectedProduct.id);

        return value;
    }

    public int getSelectedProductCount() {
        return selectedProducts.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful product search return is handled. A new product is added to the
        // selection and to the top of the list, and the next button is enabled.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_SEARCH_PRODUCT) {
            ProductListItem product = data.getParcelableExtra("product");
            // A product already chosen is not added twice.
            if (!isSelected(product)) {
                selectedProducts.add(product);
                snapsProductsSelectionAdapter.addItem(product);
                updateSubmit(getString(R.string.next_cap), true);
            }
        }
    }

    /** True when a product with the same id (not the same object) is already selected. */
    private boolean isSelected(ProductListItem product) {
        for (ProductListItem selectedProduct : selectedProducts)
            if (selectedProduct.id.equals(product.id))
                return true;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is stored in baseBinding for the base class before the question data is
        // resolved.
        QuestionBrandProductBinding binding = QuestionBrandProductBinding.inflate(inflater, container, false);
        baseBinding = binding;
        // On recreation both the question and the selected products come from saved state, and the
        // question is handed back to the base class with its help text and badge.
        if (savedInstanceState != null && savedInstanceState.containsKey("snapCurrentData")) {
            snapCurrentData = savedInstanceState.getParcelable("snapCurrentData");
            selectedProducts = savedInstanceState.getParcelableArrayList("selectedProducts");
            setSnapQuestion(snapCurrentData);
            setHelpText(snapCurrentData.help_text);
            
            if (snapCurrentData.badge != null)
                setQuestionBadgeImageUrl(snapCurrentData.badge.image);
        } else if (snapCurrentData == null)
            snapCurrentData = (SnapQuestionBrandProduct) getSnapQuestion();

        // Initial products are replaced by minimized list items on every view creation, including
        // after a restore. Products already selected are left out here and put back, checked,
        // once the adapter exists.
        if (snapCurrentData.initial_products != null) {
            // For example, with initial products A, B and C and B restored as selected, this list
            // becomes minimized A and C; B returns at the top once the adapter is built.
            List<ProductListItem> newList = new ArrayList<>();
            for (ProductListItem productListItem : snapCurrentData.initial_products)
                if (!isSelected(productListItem))
                    newList.add(productListItem.getMinimizedProductAsListItem());

            snapCurrentData.initial_products = newList;
        }

        ProductSearchViewBinding searchViewBinding = ProductSearchViewBinding.inflate(inflater);
        // Both the search label and the search screen use the brand name from search_config, so
        // the question data must carry a search config with a brand.
        searchViewBinding.tvSearchText.setText(String.format(getString(R.string.search_x), snapCurrentData.search_config.brand.name));
        searchViewBinding.flFindProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_tag_product", null, CODE_SEARCH_PRODUCT, QuestionBrandProductFragment.this, snapCurrentData.search_config.brand.name);
            }
        });

        RecyclerView rvProducts = searchViewBinding.rvProducts;
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        // The callback toggles the tapped product in selectedProducts by equality, not by id as
        // isSelected does, and then refreshes the submit state.
        snapsProductsSelectionAdapter = new SnapsProductsSelectionAdapter(getBaseActivity(), snapCurrentData.initial_products, false, new SnapsProductsSelectionAdapter.SnapProductsSelectionListener() {
            @Override
            public void onSelectionChanged(ProductListItem product) {
                if (selectedProducts.contains(product))
                    selectedProducts.remove(product);
                else
                    selectedProducts.add(product);

                if (selectedProducts.size() > 0)
                    updateSubmit(getString(R.string.next_cap), true);
                else
                    updateSubmit(getString(R.string.select_an_option), false);
            }
        });

        // addItem puts each at the top, so the last selected goes back first to keep their order.
        for (int i = selectedProducts.size() - 1; i >= 0; i--)
            snapsProductsSelectionAdapter.addItem(selectedProducts.get(i));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        rvProducts.setLayoutManager(layoutManager);
        rvProducts.setAdapter(snapsProductsSelectionAdapter);

        // Sets the submit state from the selection, which can already be non-empty after a
        // restore.
        validate();

        // The search view is placed into the question container before init receives the root
        // view.
        binding.containerQuestion.addView(searchViewBinding.getRoot());

        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selection is copied into an ArrayList because putParcelableArrayList accepts only
        // that type.
        super.onSaveInstanceState(outState);
        outState.putParcelable("snapCurrentData", snapCurrentData);
        outState.putParcelableArrayList("selectedProducts", new ArrayList<>(selectedProducts));
    }

    @Override
    public boolean validate() {
        if (isDetached())
            return false;

        if (snapCurrentData == null || selectedProducts.size() < 1) {
            updateSubmit(getString(R.string.select_an_option), false);
            return false;
        }

        updateSubmit(getString(R.string.next_cap), true);
        return true;
    }
}
