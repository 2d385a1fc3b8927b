/*
 * Lists the questions of one profile page and sends the answers given to the server as an
 * AnswersRequest for pageInf.id. The adapter created in onCreateView holds the questions and their
 * answers, and clickedNext later reads them back from it. Sending shows a progress dialog, and the
 * reply arrives as a BeautyProfileSavedEvent or a ProfileErrorEvent. Success advances the hosting
 * AccountSettingsProfileActivity to its next page. An error closes the dialog and shows a message.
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
import com.ixlaza.model.account.reviewer_profile.PageProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestions;
import com.ixlaza.ui.activity.AccountSettingsProfileActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.util.AppUtils;

public class SkinProfilePageFragment extends ProfilePageFragment {
    @Override
    public void clickedNext() {
        AnswersRequest answersRequest = new AnswersRequest();
        adapter.notifyDataSetChanged();
        for (ProfileQuestion profileQuestion : adapter.getData()) {
            // Unanswered questions, whose answer is null, get no AnswerProfile at all.
            if(profileQuestion.answer != null) {
                AnswerProfile answerProfile = new AnswerProfile();
                answerProfile.questionId = profileQuestion.id;
                // Every entry in the answer list becomes one value. A text question answered
                // "oily" sends value ["oily"], and a choice question with choices 2 and 5 picked
                // sends value [2, 5].
                for (ChoicesProfile choicesProfile : profileQuestion.answer) {
                    // Text questions send the typed value, the others the chosen id
                    if (profileQuestion.kind.equalsIgnoreCase("T")) {
                        answerProfile.value.add(choicesProfile.name) ;
                    } else {
                        answerProfile.value.add(choicesProfile.id) ;
                    }
                }
                answersRequest.answers.add(answerProfile);
            }

        }
        // The dialog opened here stays up until an event handler reacts to the server's reply.
        Application.showProgressDialog();
        ApiClient.getInstance().saveProfileAnswers(pageInf.id, answersRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_profile_page, container, false);
        ButterKnife.bind(this, view);

        // On recreation, pageInf comes back from the "pageInf" entry of the saved state. Otherwise
        // it must have been set before this runs, since pageInf.questions is read on the next
        // lines with no null check.
        if (savedInstanceState != null) {
            pageInf = (ProfileQuestionGroup) savedInstanceState.getParcelable("pageInf");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setAdapter(adapter);
        btnNext.setText("Next Area: Face");

        return view;
    }

    public void onEvent(BeautyProfileSavedEvent event) {
        // This toast and the call to loadNext assume the host activity is an
        // AccountSettingsProfileActivity; the cast fails for any other host.
        AppUtils.showToast(getContext(), "Successfully updated!");
        ((AccountSettingsProfileActivity)getActivity()).loadNext();
    }

    public void onEvent(ProfileErrorEvent event) {
        Application.dismissProgressDialog();
        // Each level of event.error is checked so a missing message shows the generic
        // settings_fail_error text instead.
        if (event != null && event.error != null && event.error.getMessage() != null) {
            ((BaseActivity)getActivity()).showError(event.error.getMessage(), false, null);
        } else {
            ((BaseActivity)getActivity()).showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }
}
