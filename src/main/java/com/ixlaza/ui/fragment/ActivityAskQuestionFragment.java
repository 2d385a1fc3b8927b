/*
 * Runs the ask-a-question step of a campaign activity. As soon as its view is created, it opens
 * WriteQuestionActivity. When that screen returns RESULT_OK, it submits the activity with a
 * request holding the activity's badge id; any other result backs out of the host. It registers on
 * the application event bus: a ProductSelectedEvent reopens the question screen with that product,
 * and a ProductErrorEvent shows a dialog that backs out. The product flags start false, so
 * btn_continue reopens the question screen unless they are changed.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.adapter.ProductsSelectionAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityAskQuestionFragment extends ActivityFragment
{
	@BindView(R.id.iv_back)
	ImageView ivBack;

	@BindView(R.id.tv_screen_title)
	TextView tvScreenTitle;

	@BindView(R.id.iv_product)
	ImageView ivProduct;

	@BindView(R.id.tv_product_name)
	TextView tvProductName;

	@BindView(R.id.ll_single_product_header)
	LinearLayout llSingleProductHeader;

	@BindView(R.id.bv_bullets)
	ActivityTipBulletsView bvBullets;

	@BindView(R.id.rv_multiple_products)
	RecyclerView rvMultipleProducts;

	@BindView(R.id.btn_continue)
	Button btnContinue;

	/**
	 * Created by setupRecyclerView. btn_continue's multiple-product branch reads its selected row.
	 */
	protected ProductsSelectionAdapter adapter;
	/**
	 * Request code that onActivityResult checks to recognise the question screen's result.
	 */
	private static final int OPEN_ASK_QUESTION = 517;

	/**
	 * These flags choose which branch btn_continue takes, and both start false.
	 */
	private boolean bIsSingleProduct = false;
	private boolean bIsMultipleProduct = false;
	/**
	 * Holds the product passed to setProductData. It is replaced by the fetched ProductData if
	 * that call succeeds.
	 */
	private ProductListItem selectedProduct;

	/**
	 * View types accepted by setupView.
	 */
	private static final int NONE_PRODUCT = 0;
	private static final int SINGLE_PRODUCT = 1;
	private static final int MULTIPLE_PRODUCTS = 2;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Checked first so the fragment is registered on the bus only once.
		if (!Application.getEventBus()
						.isRegistered(this))
			Application.getEventBus()
						.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_activity_ask_question, container, false);
		baseUnbinder = ButterKnife.bind(this, view);

		// Opens the question screen without a product each time the view is created, so this
		// layout mostly sits behind WriteQuestionActivity.
		goToAskQuestion(null);
		return view;
	}

	// Sets the UI
	public void setupView(int viewType)
	{
		// MULTIPLE_PRODUCTS only shows the list and leaves the button's visibility and text as
		// they were. Any other value changes nothing.
		if (viewType == SINGLE_PRODUCT)
		{
			btnContinue.setVisibility(View.VISIBLE);
			rvMultipleProducts.setVisibility(View.GONE);
			btnContinue.setText(R.string.ask_a_question);
		}
		else if (viewType == MULTIPLE_PRODUCTS)
		{
			rvMultipleProducts.setVisibility(View.VISIBLE);
		}
		else if (viewType == NONE_PRODUCT)
		{
			btnContinue.setVisibility(View.VISIBLE);
			btnContinue.setText(R.string.ask_a_question);
		}
	}

	// region ---------------- CALL SERVICES METHODS ----------------------
	private void setProductData(ProductListItem product)
	{
		// The field is set first, so the name below comes from this product. The fetch replaces
		// the field only later and only on success; a failure keeps it.
		selectedProduct = product;

		ApiClient2.getInstance()
					.getProduct(product.id, new ApiCallback<ProductData>()
					{
						@Override
						public void onSuccess(ProductData productData, Response response)
						{
							selectedProduct = productData;
						}

						@Override
						public void onFailure(RetrofitError error)
						{
						}
					});

		// The image load is skipped when the fragment is detached or its views have been unbound.
		if (isAdded() && ivProduct != null)
		{
			ImageLoader.with(this)
						.load(product.image)
						.placeholder(R.drawable.default_product_image)
						.error(R.drawable.default_product_image)
						.priority(Priority.IMMEDIATE)
						.transform(new CenterCrop(), new CircleCrop())
						.into(ivProduct);
		}

		tvProductName.setText(selectedProduct.name);
	}

	/**
	 * Setup a recycler view with the products
	 */
	private void setupRecyclerView(List<ProductListItem> products)
	{
		// The continue button is handed to the adapter along with the product list.
		adapter = new ProductsSelectionAdapter(getContext(), products, btnContinue);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		// setHasFixedSize tells the RecyclerView that changes to its items do not alter its own
		// size.
		rvMultipleProducts.setHasFixedSize(true);
		rvMultipleProducts.setNestedScrollingEnabled(false);
		rvMultipleProducts.setLayoutManager(linearLayoutManager);
		rvMultipleProducts.setAdapter(adapter);
	}

	// region ------------- EVENT METHODS ----------------
	@OnClick(R.id.btn_continue)
	public void btn_continue()
	{
		// Both product branches pass a product id string to selectProduct. With neither flag set,
		// the question screen opens without a product.
		if (bIsSingleProduct)
		{
			String productId = String.valueOf(selectedProduct.id);
			ApiClient2.getInstance()
						.selectProduct(productId);
		}
		else if (bIsMultipleProduct)
		{
			// Needs setupRecyclerView to have run first and a row to be selected.
			MarketPlaceListItem selectedProduct = adapter.getSelectedData();
			String productId = String.valueOf(selectedProduct.id);
			ApiClient2.getInstance()
						.selectProduct(productId);
		}
		else
		{
			goToAskQuestion(null);
		}
	}

	// endregion

	// region --------------------- Service Methods ------------------------------------------------
	public void onEvent(ApiEvents.AppResumedEvent event)
	{
		// Shows the progress dialog that the product selected and product error handlers dismiss.
		Application.showProgressDialog();
	}

	public void onEvent(ApiEvents.ProductSelectedEvent event)
	{
		// A null product still dismisses the dialog but opens nothing.
		if (event.product != null)
		{
			ProductListItem product = event.product;
			goToAskQuestion(product);
		}
		Application.dismissProgressDialog();
	}

	public void onEvent(ApiEvents.ProductErrorEvent event)
	{
		Application.dismissProgressDialog();
		// When there is no usable message, a fixed string is shown instead. In both cases the
		// dialog's button backs out of the host.
		if (event == null || event.error == null || TextUtils.isEmpty(event.error.getMessage()))
		{
			getBaseActivity().showError(getString(R.string.error_on_ask_question_product_detail), false, new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					getBaseActivity().onBackPressed();
				}
			});
			return;
		}

		getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener()
		{
			@Override public void onClick(DialogInterface dialog, int which)
			{
				getBaseActivity().onBackPressed();
			}
		});
	}

	// endregion
	public ProductListItem findProductListItem(String id)
	{
		// The cast requires an ActivityWriteReview. A non-numeric id throws NumberFormatException,
		// and the id is parsed again for every item. A null list or no match returns null.
		List<ProductListItem> productListItems = ((ActivityWriteReview) activity).brandbadge_products;
		if (productListItems != null)
		{
			for (ProductListItem item : productListItems)
			{
				if (item.id == Integer.parseInt(id))
				{
					return item;
				}
			}
		}
		return null;
	}

	//                           END SERVICE METHODS
	// endregion --------------------------------------------------------------------------------------------

	private void goToAskQuestion(ProductListItem product)
	{
		Intent startAskQuestion = new Intent(getActivity(), WriteQuestionActivity.class);
		if (product != null)
		{
			// The origin is set on the passed object itself before it is put into the intent.
			product.productComesFrom = "campaigns";
			startAskQuestion.putExtra("product", product);
		}
		startActivityForResult(startAskQuestion, OPEN_ASK_QUESTION);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result, including a cancel from the question screen, backs out
		// of the host.
		if (requestCode == OPEN_ASK_QUESTION && resultCode == Activity.RESULT_OK)
		{
			ActivityApi.getInstance()
						.submitActivity(activity, getRequest());
		}
		else
		{
			getBaseActivity().onBackPressed();
		}
	}

	@Override
	public ActivityRequest getRequest()
	{
		ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
		// Uses the base activity's own badge_id, converted to a string.
		request.badge_id = String.valueOf(activity.badge_id);
		return request;
	}
}
