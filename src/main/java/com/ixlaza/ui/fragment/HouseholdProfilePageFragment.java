/*
 * Presents the household page of profile questions and saves the answers given there. On Next, the
 * answered questions become AnswerProfile entries in a single AnswersRequest, which is sent for
 * pageInf.id while a progress dialog shows. The outcome returns as an event. On success, a toast
 * appears and AccountSettingsProfileActivity loads the following page. On error, the dialog closes
 * and a message is shown through BaseActivity. clickedNext relies on the adapter created in
 * onCreateView.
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

public class HouseholdProfilePageFragment extends ProfilePageFragment {

    @Override
    public void clickedNext() {
        AnswersRequest answersRequest = new AnswersRequest();
        // Requests a rebind of the list before the answers are gathered from the adapter's data.
        adapter.notifyDataSetChanged();
        for (ProfileQuestion pquestion : adapter.getData()) {
            // Questions with no answer object are omitted from the request. An answered question
            // with zero choices is still sent with an empty value list.
            if (pquestion.answer != null) {
                AnswerProfile answerProf = new AnswerProfile();
                answerProf.questionId = pquestion.id;
                for (ChoicesProfile choice : pquestion.answer) {
                    // For kind "T" or "t", each choice name is sent. For any other kind, each
                    // choice id is sent. For example, a multi-choice question with choices 2 and 5
                    // picked sends 2 and 5.
                    if (pquestion.kind.equalsIgnoreCase("T")) {
                        answerProf.value.add(choice.name);
                    } else {
                        answerProf.value.add(choice.id);
                    }
                }
                answersRequest.answers.add(answerProf);
            }
        }

        // The dialog is opened before the asynchronous request. The error event closes it.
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
     * Any null along event, error, or error.getMessage() switches to the generic
     * settings_fail_error message.
     */
    public void onEvent(ProfileErrorEvent servEvent) {
        // Dismissing the dialog first keeps it from covering the error.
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
        // Must run before rv_questions and btnNext are touched, because binding is what sets them.
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // pageInf is restored from the "pageInf" key after recreation. Otherwise it has to be
            // set already, because pageInf.questions is used next.
            pageInf = savedInstanceState.getParcelable("pageInf");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter receives this page's questions, and clickedNext reads them back.
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setAdapter(adapter);

        // Points the user to the page that comes next.
        btnNext.setText("Next Area: Health");

        return view;
    }
}
