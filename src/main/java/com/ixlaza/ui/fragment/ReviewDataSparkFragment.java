/*
 * Shows one question page of a review flow, with the product image, a page count and yes, no and
 * not-sure answers, and reports the answer to the host through ReviewSparksFragmentListener. Its
 * data comes from the arguments built by newInstance and read in onCreate, and the @State fields
 * are the ones the state saver class writes and restores. Tapping an answer turns it blue and
 * reports it 500 ms later on choiceHandler, while close reports not sure at once and back reports
 * a back press. onDestroyView drops any report still waiting.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evernote.android.state.State;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.review.ReviewSparks;

public class ReviewDataSparkFragment extends BaseFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.fl_popup_header)
    FrameLayout flPopupHeader;
    @BindView(R.id.iv_spark_yes)
    ImageView ivYes;
    @BindView(R.id.tv_spark_yes)
    TextView tvYes;
    @BindView(R.id.iv_spark_no)
    ImageView ivNo;
    @BindView(R.id.tv_spark_no)
    TextView tvNo;
    @BindView(R.id.iv_spark_not_sure)
    ImageView ivNotSure;
    @BindView(R.id.tv_spark_not_sure)
    TextView tvNotSure;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    @BindView(R.id.tv_total_page_number)
    TextView tvTotalPageNumber;
    @State
    protected int totalPageCOunt;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @State
    protected ReviewSparks reviewSparks;
    @State
    protected String productImageUrl;
    @State
    protected Long reviewId;
    /**
     * Stays null when the attaching context does not implement ReviewSparksFragmentListener.
     */
    private ReviewSparksFragmentListener reviewSparksFragmentListener;
    private Unbinder unbinder;
    /**
     * Holds the delayed answer report. Every post is preceded by clearing the queue, so at most
     * one report waits at a time.
     */
    private final Handler choiceHandler = new Handler();

    public ReviewDataSparkFragment() {
    }

    /**
     * putLong unboxes reviewId, so it must not be null here. The argument keys are the ones
     * onCreate reads back.
     */
    public static ReviewDataSparkFragment newInstance(Long reviewId, String productImageUrl, ReviewSparks reviewSparks, int totalPageCOunt) {
        ReviewDataSparkFragment fragment = new ReviewDataSparkFragment();
        Bundle args = new Bundle();
        args.putLong("review_id", reviewId);
        args.putString("image_url", productImageUrl);
        args.putParcelable("review_spark", reviewSparks);
        args.putInt("total_page_count", totalPageCOunt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReviewSparksFragmentListener) {
            this.reviewSparksFragmentListener = (ReviewSparksFragmentListener) context;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong gives 0 when the key is missing, so reviewId is never null after this line
            // once arguments exist.
            reviewId = getArguments().getLong("review_id");
            productImageUrl = getArguments().getString("image_url");
            reviewSparks = getArguments().getParcelable("review_spark");
            totalPageCOunt = getArguments().getInt("total_page_count");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_data_spark, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Applied only when saved state holds review_id; the default argument keeps the current
        // image URL if image_url is absent.
        if (savedInstanceState != null && savedInstanceState.containsKey("review_id")) {
            reviewId = savedInstanceState.getLong("review_id");
            productImageUrl = savedInstanceState.getString("image_url", productImageUrl);
        }

        tvPageNumber.setText(String.valueOf(totalPageCOunt));

        // With totalPageCOunt 5, this gives a leading space, the of_x text, a space and then 5.
        String pageTotal = String.format(" %s %d", getString(R.string.of_x), totalPageCOunt);
        tvTotalPageNumber.setText(pageTotal);

        // The image loads only while the fragment is attached and the view is bound; the
        // placeholder also serves as the error image.
        if (isAdded() && ivProductImage != null) {
            ImageLoader
                    .with(this)
                    .load(productImageUrl)
                    .skipMemoryCache(true)
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .into(ivProductImage);
        }

        // reviewSparks must not be null here. A question with no question mark gets one added, so
        // "Is it soft" becomes "Is it soft?" while "Soft? Really" stays as it is. The change is
        // made on the ReviewSparks object itself, so rebuilding the view does not add a second
        // mark.
        if (!TextUtils.isEmpty(reviewSparks.question)) {
            if (!reviewSparks.question.contains("?")) {
                reviewSparks.question += "?";
            }
            tvQuestion.setText(reviewSparks.question);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pick still waiting out its delay is dropped once the page is gone, e.g. closed or
        // backed out of right after the tap, so it is not reported after the flow has ended.
        choiceHandler.removeCallbacksAndMessages(null);
        // Clears the bound view fields; the binding allows only one unbind for each onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.ll_back, R.id.ll_spark_yes, R.id.ll_spark_no, R.id.ll_spark_not_sure})
    public void onViewClicked(View view) {
        // Views are told apart by id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ll_spark_yes:
                ivYes.setColorFilter(getResources().getColor(R.color.blue));
                tvYes.setTextColor(getResources().getColor(R.color.blue));
                // Clearing first means that changing the answer within 500 ms reports only the
                // newest pick. For example, tapping yes and then no 200 ms later sends only no, at
                // 700 ms, though the yes icon stays blue.
                choiceHandler.removeCallbacksAndMessages(null);
                choiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the choice id from reviewSparks.choices together with the label
                        // yes.
                        reviewSparksFragmentListener.onReviewSparkChoosed(reviewSparks, reviewSparks.choices.yes, "yes");
                    }
                }, 500);
                break;
            case R.id.ll_spark_no:
                ivNo.setColorFilter(getResources().getColor(R.color.blue));
                tvNo.setTextColor(getResources().getColor(R.color.blue));
                choiceHandler.removeCallbacksAndMessages(null);
                choiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reviewSparksFragmentListener.onReviewSparkChoosed(reviewSparks, reviewSparks.choices.no, "no");
                    }
                }, 500);
                break;
            case R.id.ll_spark_not_sure:
                ivNotSure.setColorFilter(getResources().getColor(R.color.blue));
                tvNotSure.setTextColor(getResources().getColor(R.color.blue));
                choiceHandler.removeCallbacksAndMessages(null);
                choiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reviewSparksFragmentListener.onReviewSparkChoosed(reviewSparks, reviewSparks.choices.notSure, "not sure");
                    }
                }, 500);
                break;
            case R.id.ll_back:
                reviewSparksFragmentListener.onReviewSparkBackClicked();
                break;
            case R.id.iv_close:
                // Close counts as a not-sure answer and is reported at once, with no highlight and
                // no delay.
                reviewSparksFragmentListener.onReviewSparkChoosed(reviewSparks, reviewSparks.choices.notSure, "not sure");
                break;

        }
    }

    /**
     * Implemented by the host context; the int is a value from reviewSparks.choices and the String
     * is the answer label.
     */
    public interface ReviewSparksFragmentListener {
        void onReviewSparkChoosed(ReviewSparks reviewSparks, int id, String question);

        void onReviewSparkBackClicked();
    }
}
