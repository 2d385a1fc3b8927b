/*
 * Shows the ask-a-question step of a campaign activity in one of three layouts, chosen from the
 * activity's data: a list of brand badge products, a single product, or none. The continue button
 * follows the matching flag. A product choice goes to ApiClient2.selectProduct, and a
 * ProductSelectedEvent from the bus opens WriteQuestionActivity with that product. The no-product
 * case opens that screen directly. A RESULT_OK from it submits the activity with the data's
 * badge_id. Registering on the bus in onCreate is what lets the onEvent methods receive these
 * events.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityAskQuestion;
import com.ixlaza.model.campaign.activity.ActivityAskQuestionData;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityAskQuestionFragmentOld extends ProductSelectionFragmentOld
{
	/**
	 * Request code that onActivityResult checks to recognise the question screen's result.
	 */
	private final static int OPEN_ASK_QUESTION = 517;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Guarded so the fragment is registered on the bus only once.
		if (!Application.getEventBus()
						.isRegistered(this))
			Application.getEventBus()
						.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_activity_ask_question_old, container, false);
		baseUnbinder = ButterKnife.bind(this, view);

		// A null activity backs out before init and returns the bare view. An activity of any
		// other type throws on the cast.
		ActivityAskQuestion activity = (ActivityAskQuestion) this.activity;
		if (activity == null)
		{
			getBaseActivity().onBackPressed();
			return view;
		}

		init();
		if (activity.data == null)
		{
			((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					getActivity().onBackPressed();
				}
			});
		}
		else
		{
			final ActivityAskQuestionData questionData = activity.data;
			// Example: badge_id set, product_pk null and three brand badge products gives the list
			// layout. product_pk set gives the single layout, even when a badge is present.
			// badge_id set, product_pk null and an empty list falls to the no-product layout.
			if (questionData.badge_id != null && questionData.product_pk == null &&
					activity.brandbadge_products != null && activity.brandbadge_products.size() > 0)
			{
				setupView(2);
				bIsMultipleProduct = true;
				// The same list is what findProductListItem searches.
				setupRecyclerView(activity.brandbadge_products);
			}
			else if (activity.data.product_pk != null)
			{
				setupView(1);
				bIsSingleProduct = true;
				// The product is looked up in the local brand badge list first. Only a miss
				// triggers the network fetch below.
				ProductListItem item = findProductListItem(activity.data.product_pk);
				if (item != null)
					setProductData(item);
				else
				{
					// Dismissed in onSuccess and onFailure. onFailure drops back to the no-product layout and
					// shows a dialog that backs out.
					Application.showProgressDialog();
					ApiClient2.getInstance()
							.getProduct(activity.data.product_pk, new ApiCallback<ProductData>()
							{
								@Override
								public void onSuccess(ProductData productData, Response response)
								{
									Application.dismissProgressDialog();
									setProductData(productData);
								}

								@Override
								public void onFailure(RetrofitError error)
								{
									Application.dismissProgressDialog();
									setupView(0);
									((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener()
									{
										@Override public void onClick(DialogInterface dialog, int which)
										{
											getActivity().onBackPressed();
										}
									});
								}
							});
				}
			}
			else
			{
				setupView(0);
				// Both flags are cleared so btn_continue opens the question screen with no
				// product.
				bIsSingleProduct = false;
				bIsMultipleProduct = false;

				// empty product
				btn_continue.setText(R.string.ask_a_question);
			}

			// Runs for every layout once data exists. The cast assumes the host is an
			// ActivityOldDetailActivity.
			if (((ActivityOldDetailActivity) getBaseActivity()).isContestActivity())
			{
				btn_continue.setBackgroundColor(getResources().getColor(R.color.action_blue));
			}
		}
		return view;
	}

	/**
	 * A non-numeric id throws NumberFormatException. Returns null when the list is null or has no
	 * match.
	 */
	public ProductListItem findProductListItem(String id)
	{
		List<ProductListItem> productListItems = activity.brandbadge_products;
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

	@OnClick
	public void btn_continue()
	{
		// The single branch reads the inherited productId field. The multiple branch reads the
		// adapter's selected row and needs one to be selected.
		if (bIsSingleProduct)
		{
			String id = String.valueOf(productId);
			ApiClient2.getInstance()
						.selectProduct(id);
		}
		else if (bIsMultipleProduct)
		{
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

	public void goToAskQuestion(ProductListItem product)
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
		// Only a posted question submits. A cancel does nothing.
		if (requestCode == OPEN_ASK_QUESTION && resultCode == Activity.RESULT_OK)
		{
			ActivityApi.getInstance()
						.submitActivity(activity, getRequest());
		}
	}

	@Override
	public ActivityRequest getRequest()
	{
		ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
		// Reads badge_id from the question data rather than from the activity's own field.
		request.badge_id = ((ActivityAskQuestion) activity).data.badge_id;
		return request;
	}

	// region --------------------- Service Methods ------------------------------------------------
	public void onEvent(ApiEvents.AppResumedEvent event)
	{
		// Shows the progress dialog that the product selected and product error handlers dismiss.
		Application.showProgressDialog();
	}

	public void onEvent(ApiEvents.ProductSelectedEvent event)
	{
		// A null product only dismisses the dialog.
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
		// A missing event, error or message falls back to a fixed string. Both dialogs back out
		// when their button is pressed.
		if (event == null || event.error == null || TextUtils.isEmpty(event.error.getMessage()))
		{
			getBaseActivity().showError(getString(R.string.error_on_activity_ask_question_product_get), false, new DialogInterface.OnClickListener()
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
}
