/*
 * Shows a brand badge activity's title and HTML description alongside one product's details, a
 * list of products, or no product, by switching view visibility per mode. Callers pick the mode
 * through setupView, which sets visibilities and then calls init to fill the title and description
 * from the inherited activity. Product details arrive through setProductData, and a product list
 * through one of two setupRecyclerView overloads. Both overloads replace the adapter field and
 * hand it the continue button. Every method touches bound views, so all of them belong between
 * view binding and unbind.
 */
package com.ixlaza.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.ProductsSelectionAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.List;

/**
 * Fragment to display all products for a particular brand badge activity.
 * Depending on the activity set, it can either display particular product or a multi-selection products.
 */
public class ProductSelectionFragment extends ActivityFragment {


    /**
     * Mode values for setupView. Any other value changes no visibility, but init still runs.
     */
    public static final int SINGLE_PRODUCT = 1;
    public static final int MULTIPLE_PRODUCTS = 2;
    public static final int NONE_PRODUCT = 0;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_product_brand)
    TextView tv_product_brand;
    @BindView(R.id.ll_single_product)
    LinearLayout ll_single_product;
    @BindView(R.id.rv_multiple_products)
    RecyclerView rv_multiple_products;
    @BindView(R.id.tv_description_activity)
    WebView tv_description_activity;
    @BindView(R.id.sv_description)
    View sv_description;
    @BindView(R.id.tv_activity_name)
    TextView tv_title_activity;
    protected Dialog popup;
    protected ProductsSelectionAdapter adapter;
    protected boolean bIsSingleProduct = false;
    protected boolean bIsMultipleProduct = false;
    protected String productNameStr;
    protected String productImgUrl;
    protected Long productId;

    /**
     * Used for ProductSelection fragment.
     *
     * @return a new ActivityRequest.
     */
    @Override
    public ActivityRequest getRequest() {
        return new ActivityRequest();
    }


    /**
     * Needs the inherited activity to be set and the views to be bound. The title passes through
     * TextFormatter before display, while the description is loaded as HTML into the WebView.
     */
    protected void init() {
        TextFormatter textFormatter = new TextFormatter();
        tv_title_activity.setText(textFormatter.format(activity.getTitle()));
        AppUtils.loadHtml(tv_description_activity, activity.getDescription());
    }

    /**
     * Unpacks the list item into the private overload. product.id must not be null, because that
     * overload unboxes it.
     */
    protected void setProductData(ProductListItem product) {
        setProductData(product.name, product.id, product.image, product.brand);
    }

    /**
     * Fills whatever RecyclerView is supplied with the activity's brandbadge_products. The list
     * overload below instead always targets rv_multiple_products with a caller-given list.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        // Set up the product selection RecyclerView adapter
        adapter = new ProductsSelectionAdapter(getContext(),
                activity.brandbadge_products,
                btn_continue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Single mode shows the description, product panel and button, and hides the list. Multiple
     * mode hides the description and panel and shows the list, leaving the button's visibility as
     * it was. None mode shows the description and button and hides the panel, leaving the list's
     * visibility as it was. Single and none both relabel the button to ask_a_question.
     */
    public void setupView(int productMode) {
        if (productMode == SINGLE_PRODUCT) {
            tv_description_activity.setVisibility(View.VISIBLE);
            ll_single_product.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.VISIBLE);
            rv_multiple_products.setVisibility(View.GONE);
            btn_continue.setText(R.string.ask_a_question);
        } else if (productMode == MULTIPLE_PRODUCTS) {
            tv_description_activity.setVisibility(View.GONE);
            ll_single_product.setVisibility(View.GONE);
            rv_multiple_products.setVisibility(View.VISIBLE);
        } else if (productMode == NONE_PRODUCT) {
            tv_description_activity.setVisibility(View.VISIBLE);
            ll_single_product.setVisibility(View.GONE);
            btn_continue.setVisibility(View.VISIBLE);
            btn_continue.setText(R.string.ask_a_question);
        }

        // Init runs after every branch, so the title and description are refreshed even for an
        // unknown mode.
        init();
    }

    private void setProductData(String name, Long productId, String imageUrl, Brand brand) {
        this.productNameStr = name;
        // The id is unboxed and then reboxed into the Long field. A null productId throws
        // NullPointerException here, before any view is touched.
        this.productId = productId.longValue();
        this.productImgUrl = imageUrl;

        // The image loads only when a URL is present, the fragment is attached and the image view
        // is still bound. Otherwise the previously shown image stays.
        if (!TextUtils.isEmpty(this.productImgUrl) && isAdded() && iv_product != null) {
            // Load the product image
            ImageLoader.with(this).load(productImgUrl)
                    .skipMemoryCache(true).into(iv_product);
        }

        tv_product_name.setText(productNameStr);

        // With no brand, the brand text is left as it was rather than cleared.
        if (brand != null) tv_product_brand.setText(brand.name);
    }

    protected void setupRecyclerView(List<ProductListItem> productlistitems) {
        adapter = new ProductsSelectionAdapter(getContext(), productlistitems, btn_continue);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Fixed size tells the RecyclerView that its own size does not depend on the adapter's
        // contents. Disabled nested scrolling hands scrolling to the enclosing scroll parent.
        rv_multiple_products.setHasFixedSize(true);
        rv_multiple_products.setNestedScrollingEnabled(false);
        rv_multiple_products.setLayoutManager(mLayoutManager);
        rv_multiple_products.setAdapter(adapter);
    }
}
