/*
 * Shows the product-preference page, the page whose button reads Save rather than naming another
 * area. Like the other profile pages, clickedNext builds an AnswersRequest from the answered
 * questions and sends it for pageInf.id with a progress dialog shown. Here, a successful save
 * closes the dialog and finishes the hosting activity instead of loading another page. An error
 * closes the dialog and shows a message. This page uses its own layout,
 * fragment_product_pref_profile_page.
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
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.util.AppUtils;

public class ProductPrefProfilePageFragment extends ProfilePageFragment {

    @Override
    public void clickedNext() {
        AnswersRequest answersRequest = new AnswersRequest();
        // Rebinds the list before reading answers from the adapter.
        adapter.notifyDataSetChanged();
        for (ProfileQuestion pquestion : adapter.getData()) {
            // Unanswered questions, meaning those with a null answer, are not sent. An empty
            // answer list still sends the question id with no values.
            if (pquestion.answer != null) {
                AnswerProfile answerProf = new AnswerProfile();
                answerProf.questionId = pquestion.id;
                for (ChoicesProfile choice : pquestion.answer) {
                    // The "T" check ignores case. Text questions send choice names, and other
                    // kinds send choice ids. For example, a "T" question answered "Fragrance-free"
                    // sends that name.
                    if (pquestion.kind.equalsIgnoreCase("T")) {
                        answerProf.value.add(choice.name);
                    } else {
                        answerProf.value.add(choice.id);
                    }
                }
                answersRequest.answers.add(answerProf);
            }
        }

        // The dialog stays open until one of the two onEvent methods dismisses it.
        Application.showProgressDialog();
        ApiClient.getInstance().saveProfileAnswers(pageInf.id, answersRequest);
    }

    //********************************************** EVENTS *********************************************
    public void onEvent(BeautyProfileSavedEvent servEvent) {
        // handle response here
        Application.dismissProgressDialog();
        // The dialog is already closed before the toast, and the activity closes right after.
        AppUtils.showToast(getContext(), "Successfully updated!");
        // Finishing the activity ends the profile flow, because no further page is loaded from
        // here.
        getActivity().finish();
    }

    /**
     * Uses the event's message when all of event, error, and error.getMessage() are non-null,
     * otherwise the generic settings_fail_error text.
     */
    public void onEvent(ProfileErrorEvent servEvent) {
        // Closing the dialog first keeps it from covering the error shown next.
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
        View view = inflater.inflate(R.layout.fragment_product_pref_profile_page, container, false);
        // Binding sets rv_questions and btnNext, which are used below.
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // pageInf is restored after recreation. On first creation it must already be set,
            // since pageInf.questions is read next.
            pageInf = savedInstanceState.getParcelable("pageInf");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setAdapter(adapter);

        // Labelled Save because a successful save finishes the activity instead of moving to
        // another area.
        btnNext.setText("Save");

        return view;
    }
}
