/*
 * Answers a product review question without showing input of its own: on view creation it opens
 * the review writing screen for the question's product, or skips the question when there is no
 * product. The screen's result then drives the question activity. Success stores the returned
 * review id and submits it as the answer, cancel skips the question, and the first user-defined
 * result goes back. validate accepts in every case.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerNumber;
import com.ixlaza.model.survey.SnapQuestionBrandProductReview;
import com.ixlaza.ui.activity.SnapQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;

public class QuestionBrandProductReviewFragment extends QuestionFragment {

    /**
     * Request code for the review writing screen.
     */
    private final static int OPEN_WRITE_REVIEW = 517;

    /**
     * Set only from a successful review result and null until then; getAnswer passes it through
     * unchanged.
     */
    private Long reviewId;
    private SnapQuestionBrandProductReview snapCurrentData;
    /**
     * Must be set through setGoReviewNotification before the view is created, since onCreateView
     * reads it to choose the source label sent with the product.
     */
    private boolean goReviewNotification;

    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerNumber value = new SnapAnswerNumber();
        value.value = reviewId;
        return value;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancel and first-user results are acted on for any request code, while an OK result is
        // acted on only for the review request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OPEN_WRITE_REVIEW) {
                // Progress is shown while the answer built from the stored review id is submitted.
                Application.showProgressDialog();
                reviewId = data.getExtras().getLong("reviewId");
                getQuestionActivity().submitAnswer();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getQuestionActivity().skipSnap();
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            getQuestionActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        init(contentView);
        // Saved state is read under the key written in onSaveInstanceState; if that key holds no
        // question, the null check below skips the snap.
        if (savedInstanceState != null) {
            snapCurrentData = savedInstanceState.getParcelable("snapQuestion");
            setSnapQuestion(snapCurrentData);
        } else {
            snapCurrentData = (SnapQuestionBrandProductReview) getSnapQuestion();
        }

        if (snapCurrentData != null && snapCurrentData.review_product != null) {
            setHelpText(snapCurrentData.help_text);
            if (snapCurrentData.badge != null)
                setQuestionBadgeImageUrl(snapCurrentData.badge.image);

            // The review screen is opened on every view creation that has a product, including
            // after recreation. It shows a skip button and finishes on submit.
            Intent intent = new Intent(getActivity(), WriteReviewActivity.class);

            // Sets the label that tells the review screen where the product came from.
            if (goReviewNotification)
                snapCurrentData.review_product.productComesFrom = "go_review_notification";
            else
                snapCurrentData.review_product.productComesFrom = "review_snap";

            intent.putExtra("product", snapCurrentData.review_product.getMinimizedProductAsListItem());
            intent.putExtra("showSkipButton", true);
            intent.putExtra("snapQuestionId", getSnapQuestion().id);
            intent.putExtra("finishWithSubmit", true);
            intent.putExtra("fromOnboardingSnaps", ((SnapQuestionActivity) getBaseActivity()).isFromOnboarding());
            startActivityForResult(intent, OPEN_WRITE_REVIEW);
            getQuestionActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else getQuestionActivity().skipSnap();

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the question under the key that onCreateView reads back.
        outState.putParcelable("snapQuestion", snapCurrentData);
    }

    public void setGoReviewNotification(boolean goReviewNotification) {
        this.goReviewNotification = goReviewNotification;
    }
}
