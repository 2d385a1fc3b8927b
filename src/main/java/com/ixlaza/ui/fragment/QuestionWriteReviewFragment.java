/*
 * Shows a two-column grid of products for a write-review question and lets the user either tap one
 * or search for another, then opens a review screen for it. Both routes end in
 * startActivityForResult with CODE_REVIEW. When that returns OK, the new review id is submitted to
 * the survey API directly, so getAnswer returns null and validate always passes. Search results
 * come back under CODE_SEARCH_PRODUCT and are forwarded to the review screen, and question data is
 * saved to and restored from JSON across recreation.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerWriteReview;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionWriteReview;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.activity.SnapQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.ui.adapter.SnapReviewProductAdapter;
import com.ixlaza.ui.adapter.SpacesItemDecoration;

public class QuestionWriteReviewFragment extends QuestionFragment {

    /**
     * Public request codes that match onActivityResult results to the review and product-search
     * launches below.
     */
    public static int CODE_REVIEW = 816;
    public static int CODE_SEARCH_PRODUCT = 817;

    private SnapQuestionWriteReview snapCurrentData;
    private RecyclerView recyclerView;

    /**
     * Decides the origin tag put on products chosen through search; the host sets it through
     * setGoReviewNotification before a search result arrives.
     */
    private boolean goReviewNotification;


    @Override
    public SnapAnswer getAnswer() {

        return null;
    }


    @Override
    public boolean validate() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so nothing is submitted.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_REVIEW) {
                // A missing reviewId extra yields 0, which is still wrapped and submitted for this
                // snap group.
                Long reviewId = data.getLongExtra("reviewId", 0L);
                SnapAnswerWriteReview answer = new SnapAnswerWriteReview(reviewId);
                SurveyApi.getInstance().submitWriteReview(getSnapGroupId(), answer);
            } else if (requestCode == CODE_SEARCH_PRODUCT) {
                Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                // The search screen returns the chosen product in the "product" extra; its origin
                // tag follows goReviewNotification, unlike grid taps, which always use
                // review_snap.
                ProductListItem product = data.getParcelableExtra("product");

                if (goReviewNotification) {
                    product.productComesFrom = "go_review_notification";
                } else {
                    product.productComesFrom = "review_snap";
                }

                intent.putExtra("snapQuestionId", getSnapQuestion().id);

                intent.putExtra("product", product);
                intent.putExtra("finishWithSubmit", true);
                // Chains into the review screen under CODE_REVIEW, so a review finished after a
                // search lands in the branch above.
                startActivityForResult(intent, CODE_REVIEW);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        init(rootView);

        // Restores the question and its write-review data before the null check, re-applying help
        // text and badge.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {

            SnapQuestion snapQuestion = Application.getGson().fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class);
            setSnapQuestion(snapQuestion);

            SnapQuestionWriteReview review = Application.getGson().fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionWriteReview.class);
            snapCurrentData = review;

            setHelpText(review.help_text);

            if (review.badge != null) {
                setQuestionBadgeImageUrl(review.badge.image);
            }
        }

        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return rootView;
        }

        if (snapCurrentData == null) {
            snapCurrentData = (SnapQuestionWriteReview) getSnapQuestion();
        }

        LinearLayout contentView = (LinearLayout) rootView.findViewById(R.id.container_question);
        // Write Review has displays differently
        contentView.setPadding(0, 0, 0, 0);
        contentView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // With attachToRoot true, inflate returns contentView itself, so the list lookup searches
        // the whole content view.
        View view = inflater.inflate(R.layout.fragment_snap_product_list, contentView, true);

        recyclerView = view.findViewById(R.id.rv_products);

        // Item spacing reuses the line dimension; the grid has two vertical columns.
        int spacing = getResources().getDimensionPixelSize(R.dimen.line);
        SpacesItemDecoration decoration = new SpacesItemDecoration(spacing);

        recyclerView.addItemDecoration(
                decoration
        );

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // A tapped product is sent to the review screen in minimized form. The cast requires the
        // host activity to be a SnapQuestionActivity, whose onboarding flag is forwarded.
        SnapReviewProductAdapter adapter = new SnapReviewProductAdapter(snapCurrentData.products, getActivity(), true, new SnapReviewProductAdapter.onProductClick() {
            @Override
            public void productClicked(ProductListItem product, Context aContext) {

                Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                product.productComesFrom = "review_snap";
                intent.putExtra("product",
                        product.getMinimizedProductAsListItem());

                intent.putExtra("finishWithSubmit", true);
                intent.putExtra("snapQuestionId", getSnapQuestion().id);
                intent.putExtra("fromOnboardingSnaps", ((SnapQuestionActivity) getBaseActivity()).isFromOnboarding());

                startActivityForResult(intent, CODE_REVIEW);
            }
        }, snapCurrentData.brand);
        recyclerView.setAdapter(adapter);

        // This also returns contentView, with the footer appended after the list, so the search
        // icon lookup runs over the content view.
        View footer = inflater.inflate(R.layout.item_snap_product_list_footer, contentView, true);
        footer.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand is passed to the search only when non-empty; otherwise null is passed.
                String brandString = null;
                if (!TextUtils.isEmpty(snapCurrentData.brand)) {
                    brandString = snapCurrentData.brand;
                }
                SearchProductActivity.startActivityFromFragment(getActivity(), "for_tag_product", null, CODE_SEARCH_PRODUCT, QuestionWriteReviewFragment.this, brandString);
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Read back in onCreateView when the fragment is recreated.
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    public void setGoReviewNotification(boolean goReviewNotification) {
        this.goReviewNotification = goReviewNotification;
    }
}
