/*
 * Shows the hair page of profile questions and saves its answers. Next collects each answered
 * question into an AnswersRequest and posts it for pageInf.id through ApiClient, with a progress
 * dialog open. The save result comes back as an event. BeautyProfileSavedEvent shows a toast and
 * makes AccountSettingsProfileActivity load the next page. ProfileErrorEvent closes the dialog and
 * shows an error through BaseActivity. The adapter built in onCreateView is the one clickedNext
 * reads.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.BeautyProfileSavedEvent;
import com.ixlaza.api.ApiEvents.ProfileErrorEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.reviewer_profile.AnswerProfile;
import com.ixlaza.model.account.reviewer_profile.AnswersRequest;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestions;
import com.ixlaza.ui.activity.AccountSettingsProfileActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.util.AppUtils;

public class HairProfilePageFragment extends ProfilePageFragment {

    @Override
    public void clickedNext() {
        // One AnswerProfile is added per question whose answer is non-null. Unanswered questions
        // are not sent at all.
        AnswersRequest answersRequest = new AnswersRequest();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        for (ProfileQuestion pquestion : adapter.getData()) {
            if (pquestion.answer != null) {
                AnswerProfile answerProf = new AnswerProfile();
                answerProf.questionId = pquestion.id;
                for (ChoicesProfile choice : pquestion.answer) {
                    // Text-kind questions, matched as "T" or "t", send each choice's name. Other
                    // kinds send each choice's id. For example, two chosen choices with ids 4 and
                    // 9 send a value list of 4 and 9.
                    if (pquestion.kind.equalsIgnoreCase("T")) {
                        answerProf.value.add(choice.name);
                    } else {
                        answerProf.value.add(choice.id);
                    }
                }
                answersRequest.answers.add(answerProf);
            }
        }

        // The dialog is shown before the asynchronous save. onEvent(ProfileErrorEvent) closes it
        // on failure.
        Application.showProgressDialog();
        ApiClient.getInstance().saveProfileAnswers(pageInf.id, answersRequest);
    }

    //********************************************** EVENTS *********************************************
    public void onEvent(BeautyProfileSavedEvent servEvent) {
        // handle response here
        AppUtils.showToast(getContext(), "Successfully updated!");
        ((AccountSettingsProfileActivity) getActivity()).loadNext();
    }

    /**
     * Shows the message from the event when the event, error, and error.getMessage() are all
     * non-null, otherwise the generic settings_fail_error text.
     */
    public void onEvent(ProfileErrorEvent servEvent) {
        // Closing the dialog first keeps it from covering the error that follows.
        Application.dismissProgressDialog();
        // error handler
        if (servEvent != null && servEvent.error != null && servEvent.error.getMessage() != null) {
            ((BaseActivity) getActivity()).showError(servEvent.error.getMessage(), false, null);
        } else {
            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_profile_page, container, false);
        // Binding fills rv_questions and btnNext, so it must come before they are used below.
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // After recreation, pageInf comes from the saved state. Otherwise it must already be
            // set, or reading pageInf.questions fails.
            pageInf = savedInstanceState.getParcelable("pageInf");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The question list is handed to the adapter, which holds the answers until clickedNext
        // gathers them.
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setAdapter(adapter);

        // Names the page that comes after this one.
        btnNext.setText("Next Area: Household");

        return view;
    }
}
