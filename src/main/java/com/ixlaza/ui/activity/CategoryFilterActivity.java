/*
 * Lets the user pick a category filter and returns it to the caller as a result under
 * CATEGORY_KEY. onCreate registers with ApiClient2 and requests the category list. When
 * CategoriesLoadedEvent arrives, an adapter is built, and the name passed in the intent is
 * highlighted either as a matching row or as the recommended label. Tapping the recommended label
 * returns at once, and a load error sends the user back out once its dialog is dismissed.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.adapter.CategoryFilterAdapter;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CategoryFilterActivity extends BaseActivity {

    @BindView(R.id.rv_categories)
    RecyclerView rv_categories;

    @BindView(R.id.tv_recommended)
    TextView tv_recommended;

    private TextView lastSelected;
    public static final String CATEGORY_KEY = "CATEGORY_KEY";
    /**
     * Name of the category chosen earlier, read from the intent. It starts empty, so the equals
     * checks below never see null and nothing matches when no name was given.
     */
    private String tag_selected = "";
    public static final int FILTERING_CODE = 900;
    private CategoryFilterAdapter categoryFilterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtering);
        ButterKnife.bind(this);
        // Registered before the load request so this activity is already listening when the loaded
        // or error event comes back.
        ApiClient2.getInstance().register(this);
        // the list to pick from (CategoriesLoadedEvent below)
        ApiClient2.getInstance().loadCategories();

        rv_categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_categories.setHasFixedSize(true);
        rv_categories.setNestedScrollingEnabled(false);

        // The extras may be absent, in which case tag_selected stays empty.
        if (getIntent().getExtras() != null) {
            tag_selected = getIntent().getExtras().getString(CATEGORY_KEY, "");
        }

        setActionBarTitleWithExit("");
    }

    /**
     * Shows progress while a load runs; both the loaded and the error handlers hide it.
     */
    public void onEvent(ApiEvents.SearchLoadingEvent event) {
        showProgressDialog();
    }

    /**
     * Works before categories have loaded too. Once they have, the label and the adapter's rows
     * share the single lastCategorySelected highlight, so the previous pick is dimmed first. The
     * result carries only the recommended label.
     */
    @OnClick(R.id.tv_recommended)
    public void tv_recommended(){
        if(categoryFilterAdapter != null && categoryFilterAdapter.lastCategorySelected != null) {
            categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
        }
        if (categoryFilterAdapter != null) categoryFilterAdapter.lastCategorySelected = tv_recommended;
        tv_recommended.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The whole label text is set again as a span in the semibold font, so the pick stands out
        // along with the accent color.
        SpannableString s = new SpannableString(tv_recommended.getText().toString());
        s.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_recommended.setText(s);
        CategoryListItem cli = new CategoryListItem(getString(R.string.recommended));
        Intent intent = new Intent();
        intent.putExtra(CATEGORY_KEY, cli);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A null list leaves the screen without an adapter. Rows match by exact name, so only the
     * first row whose name equals tag_selected is selected, and if none matches nothing is
     * highlighted. A tag equal to the recommended string highlights the label instead and makes it
     * the adapter's shared last selection.
     */
    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            categoryFilterAdapter = new CategoryFilterAdapter(this, event.data, lastSelected);
            rv_categories.setAdapter(categoryFilterAdapter);
            if (!tag_selected.equals(getString(R.string.recommended))) {
                for (int i = 0; i < event.data.size(); i++) {
                    if (event.data.get(i).name.equals(tag_selected)) {
                        categoryFilterAdapter.setSelectedCategory(i);
                        categoryFilterAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                categoryFilterAdapter.lastCategorySelected = tv_recommended;
                categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                SpannableString s = new SpannableString(categoryFilterAdapter.lastCategorySelected.getText().toString());
                s.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                categoryFilterAdapter.lastCategorySelected.setText(s);
            }
        }
    }

    /**
     * Dismissing either dialog calls onBackPressed, so a failed load leaves this screen. The
     * server message is shown when it is non-empty; otherwise the generic load error text is used.
     */
    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        hideProgressDialog();

        if(event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
    }

}
