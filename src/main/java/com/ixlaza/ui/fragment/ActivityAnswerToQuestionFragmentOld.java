/*
 * Shows the answer-to-question step of a campaign activity and sends the user to a question search
 * screen. When that screen returns success, it submits the activity with a request that carries
 * the badge id from the activity's data. It builds on ProductSelectionFragmentOld, reusing its
 * init, setupView and product flags. onCreateView clears both flags, so the continue button takes
 * the search path.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.campaign.activity.ActivityAskQuestion;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SearchQuestionActivity;

public class ActivityAnswerToQuestionFragmentOld extends ProductSelectionFragmentOld
{

	/**
	 * Request code that onActivityResult checks to recognise the search screen's result.
	 */
	private final static int OPEN_SEARCH_QUESTION = 534;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_activity_answer_to_question_old, container, false);
		ButterKnife.bind(this, view);

		// The cast throws if the inherited activity is of another type. A null activity backs out
		// at once, skips init and returns the bare view.
		ActivityAskQuestion activity = (ActivityAskQuestion) this.activity;
		if (activity == null)
		{
			getBaseActivity().onBackPressed();
			return view;
		}

		init();
		// Missing data shows an error dialog whose button backs out, and the view stays as init
		// left it.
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
			// Zero selects the no-product layout. Clearing both flags makes btn_continue fall
			// through to the search branch.
			setupView(0);
			bIsSingleProduct = false;
			bIsMultipleProduct = false;

			// empty product
			btn_continue.setText(R.string.go_find_a_question);

			// The cast assumes the host is an ActivityOldDetailActivity and throws otherwise.
			if (((ActivityOldDetailActivity) getBaseActivity()).isContestActivity())
			{
				btn_continue.setBackgroundColor(getResources().getColor(R.color.action_blue));
			}
		}

		return view;
	}

	@OnClick
	public void btn_continue()
	{
		// The branch is chosen by the inherited flags. With both false, as onCreateView leaves
		// them, the search screen opens instead of a product being selected.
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
			Intent search = new Intent(getBaseActivity(), SearchQuestionActivity.class);
			// Boolean extra that the search screen reads under the key forWriteAnswer.
			search.putExtra("forWriteAnswer", true);
			startActivityForResult(search, OPEN_SEARCH_QUESTION);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the search screen submits. A cancel does nothing.
		if (requestCode == OPEN_SEARCH_QUESTION && resultCode == Activity.RESULT_OK)
		{
			ActivityApi.getInstance()
						.submitActivity(activity, getRequest());
		}
	}

	@Override
	public ActivityRequest getRequest()
	{
		ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
		// Reads badge_id from the activity's data, so data must be non-null when the search screen
		// returns.
		request.badge_id = ((ActivityAskQuestion) activity).data.badge_id;
		return request;
	}
}
