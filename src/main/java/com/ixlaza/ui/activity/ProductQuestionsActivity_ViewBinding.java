/*
 * Connects ProductQuestionsActivity's view fields and click handlers to the views in its layout,
 * and undoes that in unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required view by id and stores it in the target's field.
 * For the ask-new button and the ask-question text it also installs a debouncing click listener
 * that calls the matching activity method. Those two views are kept in fields so unbind can remove
 * their listeners after it nulls the target's view fields.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductQuestionsActivity_ViewBinding implements Unbinder {
    private ProductQuestionsActivity target;

    /**
     * Kept only so unbind can detach the click listener from the ask-new button.
     */
    private View view7f0a0345;
    /**
     * Holds the ask-question view so unbind can detach its click listener too.
     */
    private View view7f0a09d1;

    public ProductQuestionsActivity_ViewBinding(ProductQuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductQuestionsActivity_ViewBinding(final ProductQuestionsActivity target, View source) {
        this.target = target;

        View view;
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
        target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'questionRecyclerView'", RecyclerView.class);
        target.tvAllReviewsHeader = Utils.findRequiredViewAsType(source, R.id.tv_all_questions_header, "field 'tvAllReviewsHeader'", TextView.class);
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
        target.ivUserProfilePhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_profile_photo, "field 'ivUserProfilePhoto'", ImageView.class);
        // Found as a plain View first, so the same reference can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.fl_ask_new_button, "field 'flAskNewButton' and method 'onAskNewClicked'");
        target.flAskNewButton = Utils.castView(view, R.id.fl_ask_new_button, "field 'flAskNewButton'", FrameLayout.class);
        view7f0a0345 = view;
        // DebouncingOnClickListener ignores further clicks posted before the first one is handled,
        // so a quick double tap calls onAskNewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAskNewClicked();
            }
        });
        target.etQuestionSearch = Utils.findRequiredViewAsType(source, R.id.et_search_qa, "field 'etQuestionSearch'", EditText.class);
        target.ivDeleteQuestionText = Utils.findRequiredViewAsType(source, R.id.iv_delete_question_text, "field 'ivDeleteQuestionText'", ImageView.class);
        target.rlNoSimilarQuestion = Utils.findRequiredViewAsType(source, R.id.rl_no_similar_question_result, "field 'rlNoSimilarQuestion'", RelativeLayout.class);
        target.tvRelatedQuestionsText = Utils.findRequiredViewAsType(source, R.id.tv_related_questions, "field 'tvRelatedQuestionsText'", TextView.class);
        // This view has no field in the activity; only its click is routed, to
        // onAskQuestionClicked.
        view = Utils.findRequiredView(source, R.id.tv_ask_question, "method 'onAskQuestionClicked'");
        view7f0a09d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAskQuestionClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProductQuestionsActivity target = this.target;
        // Clearing target first makes any later unbind call fail with this exception instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProductImage = null;
        target.tvProductName = null;
        target.tvProductBrand = null;
        target.questionRecyclerView = null;
        target.tvAllReviewsHeader = null;
        target.tvSortType = null;
        target.ivUserProfilePhoto = null;
        target.flAskNewButton = null;
        target.etQuestionSearch = null;
        target.ivDeleteQuestionText = null;
        target.rlNoSimilarQuestion = null;
        target.tvRelatedQuestionsText = null;

        view7f0a0345.setOnClickListener(null);
        view7f0a0345 = null;
        view7f0a09d1.setOnClickListener(null);
        view7f0a09d1 = null;
    }
}
