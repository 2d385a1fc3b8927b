/*
 * Lists the questions posted on a campaign, fetching them page by page by cursor from the campaign
 * API. A null cursor loads the first page and replaces the list, and a non-null cursor appends the
 * next page. An empty first page, or any failure, hides the list and shows the "be first" view
 * instead. The campaign id comes from setCampaignId or from saved state, and ongoingCall keeps
 * requests from overlapping. Questions returned from the ask and edit screens are inserted at the
 * top or updated in place.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amar.library.ui.StickyScrollView;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CampaignDiscussionsTabFragment extends BaseFragment {

	@BindView(R.id.rv_social_shares)
	RecyclerView rvDiscussions;
	@BindView(R.id.sv_root_scroll)
	StickyScrollView svRootScroll;
	@BindView(R.id.pb_progress)
	ProgressBar pbLoading;
	@BindView(R.id.sv_be_first)
	NestedScrollView svBeFirst;

	private InfQuestionAdapter questionsAdapter;
	/**
	 * Cursor for the next page. Null means the next load fetches the first page again and replaces
	 * the items.
	 */
	private String cursorNextShares;
	private Long campaignId;
	private BaseActivity activity;
	private boolean ongoingCall;

	public static int ASK_REQUEST_CODE = 451, EDIT_REQUEST_CODE = 500;

	private void loadDiscussions() {
		// No request is made until the view is bound and an id is known, or while one is already
		// running.
		if (rvDiscussions == null || campaignId == null || ongoingCall) {
			return;
		}
		// The shared endless-progress indicator appears only for follow-up pages. The first load
		// uses pbLoading instead.
		if (cursorNextShares != null) {
			Application.showEndlessProgress();
		}
		ongoingCall = true;

		CampaignApi.getInstance().loadQuestions(campaignId, cursorNextShares, new ApiCallback<QuestionListWithCursor>() {
			@Override
			public void onSuccess(QuestionListWithCursor data, Response response) {
				// pbLoading is null once the view's bindings are cleared, and then the response is
				// dropped.
				if (pbLoading == null) {
					return;
				}
				if (cursorNextShares != null && rvDiscussions != null && questionsAdapter != null) {
					questionsAdapter.addItems(data.results);
				} else if (rvDiscussions != null && questionsAdapter != null) {
					questionsAdapter.setItems(data.results);
				}
				// Only an empty first page switches to the empty state. For example, an empty
				// second page leaves the items already shown.
				if (cursorNextShares == null && data.results.size() == 0) {
					svRootScroll.setVisibility(View.GONE);
					svBeFirst.setVisibility(View.VISIBLE);
				}
				ongoingCall = false;
				// The cursor is advanced only after the items are placed, so the add-or-replace
				// decision above still sees the cursor that was just used.
				cursorNextShares = data.next;
				Application.dismissProgressDialog();
				pbLoading.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(RetrofitError error) {
				// Cleared before the view check, so a later call can retry even when the view is
				// gone.
				ongoingCall = false;
				if (pbLoading == null) {
					return;
				}
				Application.dismissProgressDialog();
				AppUtils.handleError(error, new ApiEvents.ErrorDetails(null));
				pbLoading.setVisibility(View.GONE);
				svRootScroll.setVisibility(View.GONE);
				svBeFirst.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A new question goes to the top, and the empty state is swapped back for the list,
			// since the list now has an entry.
			if (requestCode == ASK_REQUEST_CODE) {
				Bundle bundle = data.getExtras();
				QuestionListItem question = bundle.getParcelable("question");
				questionsAdapter.addToTop(question);
				svRootScroll.setVisibility(View.VISIBLE);
				svBeFirst.setVisibility(View.GONE);
				DialogUtils.showMessage(getBaseActivity(), getString(R.string.question_posted), null);
			} else if (requestCode == 500) {
				Bundle bundle = data.getExtras();
				QuestionListItem question = bundle.getParcelable("question");
				// Finds the edited question by id, copies over its text, tags and photos, and
				// stops at the first match.
				for (QuestionListItem item : questionsAdapter.getItems()) {
					if (!question.id.equals(item.id)) {
						continue;
					}
					item.text = question.text;
					item.tagged_products = question.tagged_products;
					item.tagged_brands = question.tagged_brands;
					item.photos = question.photos;
					break;
				}
				// Redraws the whole list, because the changed position is not tracked.
				questionsAdapter.notifyDataSetChanged();
				DialogUtils.showMessage(getBaseActivity(), getString(R.string.question_edited), null);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The context is only stored when it is an Activity, and the cast requires it to be a
		// BaseActivity.
		if (context instanceof Activity) {
			this.activity = (BaseActivity) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_campaign_discussions_tab, container, false);
		baseUnbinder = ButterKnife.bind(this, rootView);
		// Restores an id saved by onSaveInstanceState, so the list reloads after recreation
		// without a new setCampaignId call.
		if (savedInstanceState != null && savedInstanceState.containsKey("campaignId")) {
			campaignId = savedInstanceState.getLong("campaignId");
		}
		rvDiscussions.setHasFixedSize(true);
		rvDiscussions.setNestedScrollingEnabled(false);
		rvDiscussions.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter starts empty, and loadDiscussions fills it with setItems or addItems.
		questionsAdapter = new InfQuestionAdapter(activity, new ArrayList<>());
		questionsAdapter.setBottomPadding(0);
		questionsAdapter.setShowCampaignQuestions(true);
		rvDiscussions.setAdapter(questionsAdapter);

		//get the attrs for android:listDivider
		final int[] attrs = new int[]{android.R.attr.listDivider};
		final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs);
		final Drawable divider = styledAttributes.getDrawable(0);
		// Insets the theme's list divider by 24dp on the left and right, so lines stop short of
		// the edges.
		final InsetDrawable dividerInsets = new InsetDrawable(divider, AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24), 0);
		// The divider drawable was already read out, so the typed array can be released here.
		styledAttributes.recycle();

		DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		itemDecorator.setDrawable(dividerInsets);
		rvDiscussions.addItemDecoration(itemDecorator);

		// Loads only if an id is already known. Otherwise setCampaignId starts the load later.
		loadDiscussions();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (campaignId != null) {
			outState.putLong("campaignId", campaignId);
		}
	}

	/**
	 * Before the view exists, this call only stores the id, and onCreateView performs the load.
	 */
	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
		loadDiscussions();
	}
}
