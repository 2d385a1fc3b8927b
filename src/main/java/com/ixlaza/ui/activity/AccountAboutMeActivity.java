/*
 * Shows the user's profile question groups in a two-column grid. onCreate shows a shimmer
 * placeholder and asks the shared ApiClient to load the questions. The answer comes back later
 * through one of the two onEvent overloads. The loaded handler caches the raw JSON in preferences
 * under PROFILE_QUESTIONS, parses each element into a ProfileQuestionGroup and installs a new
 * adapter. The error handler shows a dialog that closes the screen. A result on request code 500
 * runs the same load again, so the grid is rebuilt from fresh data through the same handler.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ProfileQuestionsErrorEvent;
import com.ixlaza.api.ApiEvents.ProfileQuestionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.adapter.ProfileQuestionsPreviewGridAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import java.util.ArrayList;

public class AccountAboutMeActivity extends BaseActivity {
	@BindView(R.id.rv_profile_question_groups)
	RecyclerView rvProfileQuestionGroups;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Only request code 500 is handled; results for any other code are ignored. The reload
			// reports back through the same loaded and error handlers as the first load, and both
			// of those call hideProgressDialog.
			case 500:
				// reload
				Application.showProgressDialog();
				ApiClient.getInstance().loadProfileQuestions();
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK with an empty Intent, so the caller learns nothing about
		// whether anything changed here.
		Intent data = new Intent();
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		ButterKnife.bind(this);
		setActionBarTitleWithBack(getResources().getString(R.string.settings_aboutme_title));
		showShimmeringProgress();

		// load
		ApiClient.getInstance().loadProfileQuestions();
	}

	@SuppressWarnings("unused")
	public void onEvent(ProfileQuestionsLoadedEvent event) {
		hideProgressDialog();
		// With null data the progress dialog is still hidden, but the grid is left as it was.
		if (null != event.data) {
			// save
			String json = event.data.toString();
			// The whole array is stored as text before any element is parsed.
			AppUtils.getEditor(this).putString(PrefKeys.PROFILE_QUESTIONS, json).apply();

			// adapter and display
			ArrayList<ProfileQuestionGroup> groups = new ArrayList<>();
			for(JsonElement element : event.data) {
				// The returned object is discarded; the call's only effect is Gson throwing if an
				// element is not a JSON object.
				element.getAsJsonObject();
				ProfileQuestionGroup group = Application.getGson()
						.fromJson(element, ProfileQuestionGroup.class);
				groups.add(group);
			}

			// A new layout manager and adapter are created on every loaded event, so a reload
			// replaces the grid instead of adding to it.
			GridLayoutManager llm = new GridLayoutManager(this, 2);
			rvProfileQuestionGroups.setLayoutManager(llm);

			RecyclerView.Adapter adapter = new ProfileQuestionsPreviewGridAdapter(this, groups);
			rvProfileQuestionGroups.setAdapter(adapter);
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(ProfileQuestionsErrorEvent event) {
		hideProgressDialog();
		// The server's message is used only when the event, its data and the message are all
		// present and non-empty; otherwise the generic string is shown. In both cases, dismissing
		// the dialog finishes the activity.
		if((null != event) && (null != event.data) && (!TextUtils.isEmpty(event.data.getMessage()))) {
			showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AccountAboutMeActivity.this.finish();
				}
			});
		} else {
			showError(getResources().getString(R.string.settings_get_fail_error), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AccountAboutMeActivity.this.finish();
				}
			});
		}
	}
}
