/*
 * Presents a yes/no question as two radio buttons in a RadioGroup, with option ids 1 and 2, and
 * restores a previous answer when the question carries one. Every change in either button's
 * checked state reruns validate, which enables submit only once one of them is checked. getAnswer
 * maps the checked button to true or false.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerBoolean;
import com.ixlaza.model.survey.SnapQuestionBoolean;
import com.ixlaza.ui.view.FontRadioButtonOption;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionBooleanFragment extends QuestionFragment {

	List<FontRadioButtonOption> options = new ArrayList<>();

	/**
	 * Returns null when no question is set, which validate treats as not ready.
	 */
	private SnapQuestionBoolean getSnap() {
		if (getSnapQuestion() != null) {
			return (SnapQuestionBoolean) getSnapQuestion();
		}

		return null;
	}

	@Override
	public SnapAnswer getAnswer() {
		SnapAnswerBoolean sab = new SnapAnswerBoolean();
		// Index 0 is yes and index 1 is no, matching the order they are added in onCreateView. If
		// neither is checked, value keeps whatever SnapAnswerBoolean starts with.
		if (options.get(0).isChecked()) {
			sab.value = true;
		} else if (options.get(1).isChecked()) {
			sab.value = false;
		}

		return sab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Cleared so that indices 0 and 1 refer to this view's buttons and not to ones from an
		// earlier onCreateView.
		options.clear();
		init(view);
		SnapQuestionBoolean snapQ = (SnapQuestionBoolean) getSnapQuestion();

		LinearLayout container_question = (LinearLayout) view.findViewById(R.id.container_question);

		// The RadioGroup keeps the two buttons exclusive. Checking one unchecks the other, so both
		// listeners fire and validate runs twice.
		RadioGroup rg = new RadioGroup(getActivity());
		rg.setOrientation(RadioGroup.VERTICAL);
		rg.setDividerDrawable(getResources().getDrawable(R.drawable.linear_layout_divider));
		rg.setShowDividers(RadioGroup.SHOW_DIVIDER_MIDDLE);

		FontRadioButtonOption btnOptionYes = new FontRadioButtonOption(getActivity());
		btnOptionYes.setText(getString(R.string.yes));
		btnOptionYes.setOptionId(1L);
		btnOptionYes.setButtonDrawable(R.drawable.snap_radiobutton);
		btnOptionYes.setPadding(AppUtils.dpToPx(15), 0, 0, 0);
		RadioGroup.LayoutParams paramsYes = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(70));
		paramsYes.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		paramsYes.setMargins(AppUtils.dpToPx(20), 0, 0, 0);
		rg.addView(btnOptionYes, paramsYes);
		options.add(btnOptionYes);
		btnOptionYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				validate();
			}

		});

		FontRadioButtonOption btnOptionNo = new FontRadioButtonOption(getActivity());
		btnOptionNo.setText(getString(R.string.no));
		btnOptionNo.setOptionId(2L);
		btnOptionNo.setButtonDrawable(R.drawable.snap_radiobutton);
		btnOptionNo.setPadding(AppUtils.dpToPx(15), 0, 0, 0);
		RadioGroup.LayoutParams paramsNo = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(70));
		paramsNo.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		paramsNo.setMargins(AppUtils.dpToPx(20), 0, 0, 0);
		rg.addView(btnOptionNo, paramsNo);
		options.add(btnOptionNo);
		btnOptionNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				validate();
			}

		});

		container_question.addView(rg);

		// prev_value is a nullable Boolean. Null leaves both buttons unchecked. Checking a button
		// here fires its listener and so runs validate before the final call below.
		if (getSnap() != null && getSnap().prev_value != null) {
			if (getSnap().prev_value) {
				btnOptionYes.setChecked(true);
			} else {
				btnOptionNo.setChecked(true);
			}
		}

		validate();
		
		return view;
	}

	@Override
	public boolean validate() {
		if (getSnap() == null || getQuestionActivity() == null) {
			updateSubmit("", false);

			return false;
		}

		// Either button checked gives next_cap with submit enabled. Otherwise snaps_boolean_error
		// is shown and submit is disabled.
		if (options != null && options.size() >= 2 && (options.get(0).isChecked() || options.get(1).isChecked())) {
			updateSubmit(getString(R.string.next_cap), true);

			return true;
		} else {
			updateSubmit(getString(R.string.snaps_boolean_error), false);

			return false;
		}

	}
}
