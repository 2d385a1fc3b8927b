/*
 * Shows one group of profile questions in a vertical list and, when the next button is pressed,
 * logs an analytics event for each question and then sends the group's answers through ApiClient.
 * The group in pageInf can arrive before or after the view exists, so both setPageInf and
 * onCreateView may build the adapter, and whichever runs second with the view bound does it.
 * nextGroupName must be set before the adapter is built, because it is read only at that point to
 * label the button. clickNext logs the analytics events and then hands off to clickedNext, which
 * builds the AnswersRequest.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.reviewer_profile.AnswerProfile;
import com.ixlaza.model.account.reviewer_profile.AnswersRequest;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.List;

public class ProfilePageFragment extends BaseFragment {

    /**
     * Kind codes are compared with equalsIgnoreCase, so "t" counts as COMPLETE_CHOICE as well.
     */
    private static final String SINGLE_CHOICE = "C";
    private static final String MULTIPLE_CHOICE = "M";
    private static final String COMPLETE_CHOICE = "T";

    @BindView(R.id.rv_questions)
    RecyclerView rv_questions;
    @BindView(R.id.btn_next)
    Button btnNext;

    public ProfileQuestionsAdapter adapter;
    public ProfileQuestionGroup pageInf;
    public String nextGroupName;

    /**
     * Read only inside setupAdapter, so a value set after the adapter is built does not change the
     * button label.
     */
    public void setNextGroupName(String nextGroupName) {
        this.nextGroupName = nextGroupName;
    }

    /**
     * The adapter is built only when the RecyclerView is already bound, the fragment has an
     * activity, and no adapter exists yet. A later call only replaces pageInf: the list keeps the
     * questions it was first built with, while clickedNext uses the new group id.
     */
    public void setPageInf(ProfileQuestionGroup pageInf) {
        this.pageInf = pageInf;

        if (rv_questions != null && getBaseActivity() != null && rv_questions.getAdapter() == null) {
            setupAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_profile_page, container, false);
        ButterKnife.bind(this, view);

        // Covers setPageInf having run before the views were bound, when it could not build the
        // adapter itself.
        if (pageInf != null) {
            setupAdapter();
        }

        return view;
    }

    /**
     * Requires pageInf to be non-null and the views to be bound. With nextGroupName "Hair" the
     * button reads the next_area string plus " Hair". A null or empty name gives the complete
     * label instead.
     */
    private void setupAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ProfileQuestionsAdapter(getBaseActivity(), pageInf.questions);
        rv_questions.setLayoutManager(layoutManager);
        rv_questions.setAdapter(adapter);

        if (!TextUtils.isEmpty(nextGroupName)) {
            btnNext.setText(getString(R.string.next_area) + " " + nextGroupName);
        } else {
            btnNext.setText(R.string.complete);
        }
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {

        // A question counts as answered only when its answer list is non-empty. Both null and
        // empty lists are logged as skipped.
        if (adapter != null && adapter.getData() != null) {
            for (ProfileQuestion question : adapter.getData()) {
                List<ChoicesProfile> answer = question.answer;
                if (answer != null && answer.size() > 0) {
                    AnalyticsTracker.trackQuestionAnswered(String.valueOf(question.id), AppUtils.getDeviceId(getContext()), pageInf.id, question.kind, null, "user profile");
                } else {
                    AnalyticsTracker.trackQuestionSkipped(String.valueOf(question.id), AppUtils.getDeviceId(getContext()), pageInf.id, question.kind, "user profile");
                }
            }
        }

        clickedNext();
    }

    /**
     * With no adapter (pageInf never set, or the view never built) nothing is sent and the
     * activity is finished instead.
     */
    public void clickedNext() {

        if (adapter != null) {

            AnswersRequest answersRequest = new AnswersRequest();
            adapter.notifyDataSetChanged();

            for (ProfileQuestion question : adapter.getData()) {
                // Only a null answer is left out. A non-null empty list still adds an
                // AnswerProfile whose value list is empty.
                if (question.answer != null) {
                    AnswerProfile answerProfile = new AnswerProfile();
                    answerProfile.questionId = question.id;
                    // Kinds "T" and "D" send the answer's name, all other kinds its id
                    for (ChoicesProfile options : question.answer) {
                        if (question.kind.equalsIgnoreCase(COMPLETE_CHOICE)) {
                            answerProfile.value.add(options.name);
                        } else if (question.kind.equalsIgnoreCase("D")) {
                            answerProfile.value.add(options.name);
                        } else {
                            answerProfile.value.add(options.id);
                        }
                    }
                    answersRequest.answers.add(answerProfile);
                }
            }

            // The progress dialog is shown before the save call, and nothing in this class
            // dismisses it.
            Application.showProgressDialog();
            ApiClient.getInstance().saveProfileAnswers(pageInf.id, answersRequest);
        } else {
            getBaseActivity().finish();
        }
    }

}
