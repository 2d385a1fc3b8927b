/*
 * Shows the product passed in the "product" extra and the user's product lists, so one can be
 * picked for it. Lists come from ApiClient.getProductLists and are shown through a new
 * SimpleProductListAdapters built with the product id. The fetch runs in onCreate and again in
 * every onResume, so coming back from UserProductListEditActivity, opened by the add button, shows
 * the lists again.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeProductList;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.SimpleProductListAdapters;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddToMyListActivity extends BaseActivity {
	/**
	 * Request code for the new-list screen; there is no result handler here, so the refresh comes
	 * from onResume.
	 */
	public static final int REQUEST_NEW_LIST = 501;

	@BindView(R.id.iv_product)
	ImageView iv_product;
	@BindView(R.id.tv_product_name)
	TextView tv_product_name;
	@BindView(R.id.tv_product_brand)
	TextView tv_product_brand;
	@BindView(R.id.rv_all_lists)
	RecyclerView rv_all_lists;
	@BindView(R.id.btn_add)
	Button btn_add;

	/**
	 * Holds the activity so the anonymous callbacks, where this is the callback, can hand it to
	 * the adapter.
	 */
	private Activity mActivity = this;
	private ProductListItem product;
	private SimpleProductListAdapters adapterAll;

	@OnClick(R.id.btn_add)
	public void btn_add() {
		Intent newIntent = new Intent(this, UserProductListEditActivity.class);
		startActivityForResult(newIntent, REQUEST_NEW_LIST);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_to_my_list);
		ButterKnife.bind(this);
		hideNavigationBar();
		setActionBarTitleWithBack(getString(R.string.pick_a_list).toUpperCase());


		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			product = extras.getParcelable("product");
		}

		if (product != null) {
			ImageLoader.with(this).load(product.image).placeholder(R.drawable.ic_placeholder_image)
					.error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(iv_product);
			tv_product_name.setText(product.name);
			// Without a brand the brand text keeps whatever the layout gives it.
			if (product.brand != null)
				tv_product_brand.setText(String.format(getString(R.string.by_brand_name), product.brand.name));
		}

		rv_all_lists.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		rv_all_lists.setHasFixedSize(true);
		rv_all_lists.setNestedScrollingEnabled(false);

		showProgressDialog();
		ApiClient.getInstance().getProductLists(new ApiCallback<AccountsMeProductList>() {
			// A failed fetch only closes the dialog; any adapter already set stays in place.
			@Override public void onFailure(RetrofitError error) {
				hideProgressDialog();
			}

			@Override public void onSuccess(AccountsMeProductList productList, Response response) {
				hideProgressDialog();
				// Each success builds a fresh adapter and replaces the previous one; product is
				// dereferenced here, so it must have come in the extras.
				adapterAll = new SimpleProductListAdapters(mActivity, productList.results, product.id);
				rv_all_lists.setAdapter(adapterAll);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProgressDialog();
		ApiClient.getInstance().getProductLists(new ApiCallback<AccountsMeProductList>() {
			@Override public void onFailure(RetrofitError error) {
				hideProgressDialog();
			}

			@Override public void onSuccess(AccountsMeProductList productList, Response response) {
				hideProgressDialog();
				adapterAll = new SimpleProductListAdapters(mActivity, productList.results, product.id);
				rv_all_lists.setAdapter(adapterAll);
			}
		});
	}
}
