/*
 * Shows one page of profile questions in a vertical list and submits the user's answers.
 * onCreateView builds the adapter from pageInf.questions. clickedNext turns the adapter's
 * questions into an AnswersRequest and sends it for pageInf.id while a progress dialog shows. The
 * outcome comes back through the two onEvent handlers: success tells the hosting
 * AccountSettingsProfileActivity to load its next page, and failure closes the dialog and shows an
 * error.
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

public class ShoppingProfilePageFragment extends ProfilePageFragment {

    @Override
    public void clickedNext() {
        AnswersRequest answersRequest = new AnswersRequest();
        adapter.notifyDataSetChanged();
        for (ProfileQuestion profileQuestion : adapter.getData()) {
            // A question whose answer is null is left out of the request, so an unanswered
            // question sends nothing rather than an empty value list.
            if(profileQuestion.answer != null) {
                AnswerProfile answerProfile = new AnswerProfile();
                answerProfile.questionId = profileQuestion.id;
                // Each chosen entry adds one item to value; for example, a choice question with
                // choices 3 and 7 selected yields value [3, 7].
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
        // The save call only starts the request; its result arrives later as one of the events
        // handled below.
        Application.showProgressDialog();
        ApiClient.getInstance().saveProfileAnswers(pageInf.id, answersRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_profile_page, container, false);
        ButterKnife.bind(this, view);

        // After recreation, pageInf is read back from the saved state under the "pageInf" key. On
        // a first creation it must already be set, because pageInf.questions is read right after
        // without a check.
        if (savedInstanceState != null) {
            pageInf = (ProfileQuestionGroup) savedInstanceState.getParcelable("pageInf");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setAdapter(adapter);
        btnNext.setText("Next Area: Product Preferences");

        return view;
    }

    public void onEvent(BeautyProfileSavedEvent event) {
        AppUtils.showToast(getContext(), "Successfully updated!");
        ((AccountSettingsProfileActivity)getActivity()).loadNext();
    }

    public void onEvent(ProfileErrorEvent event) {
        Application.dismissProgressDialog();
        // If the event, its error or the error's message is null, the generic settings_fail_error
        // string is shown instead.
        if (event != null && event.error != null && event.error.getMessage() != null) {
            ((BaseActivity)getActivity()).showError(event.error.getMessage(), false, null);
        } else {
            ((BaseActivity)getActivity()).showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }
}
