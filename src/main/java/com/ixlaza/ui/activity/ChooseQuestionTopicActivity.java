/*
 * Lets the user choose up to three topics for a question and posts their ids. Two layouts hold
 * topic chips, and clicking a chip moves it between the "more" layout and the "selected" layout. A
 * hierarchy listener on the selected layout keeps the submit button's enabled state and label in
 * step with its chips. On creation the question's categories are requested, and the loaded event
 * fills the more layout with root categories and the selected layout with suggestions. A search
 * listener can replace the more layout with search results that leave out already selected ids,
 * and submit posts every selected id, then finishes with the first one as the result.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.PostTopicErrorEvent;
import com.ixlaza.api.ApiEvents.PostTopicLoadingEvent;
import com.ixlaza.api.ApiEvents.PostTopicSuccessEvent;
import com.ixlaza.api.ApiEvents.QuestionCategoriesLoadedEvent;
import com.ixlaza.api.ApiEvents.QuestionTopicsErrorEvent;
import com.ixlaza.api.ApiEvents.QuestionTopicsLoadingEvent;
import com.ixlaza.api.ApiEvents.SearchResultEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.question.QuestionCategoryPost;
import com.ixlaza.ui.view.QuestionTopicLayout;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseQuestionTopicActivity extends BaseActivity {

    @BindView(R.id.lbl_selected_topics)
    QuestionTopicLayout selectedTopicsContainer;

    @BindView(R.id.lbl_more_topics)
    QuestionTopicLayout moreTopicsContainer;

    @BindView(R.id.tv_selected_topics_header)
    TextView tvSelectedTopicsHeader;

    @BindView(R.id.tv_more_topics_header)
    TextView tvMoreTopicsHeader;

    @BindView(R.id.b_submit)
    Button submit;

    @BindView(R.id.tv_topic_limit_description)
    TextView tvTopicLimitDescription;

    /**
     * Read from the launching intent or from saved state, and written back in onSaveInstanceState
     * so it survives recreation; the category load and the post both use it.
     */
    private Long questionId;

    /**
     * Root categories from the last load, kept so that clearing or shortening a search can rebuild
     * the more layout; null until a load delivers roots.
     */
    private List<CategoryListItem> roots;

    private SearchListener searchListener = new SearchListener() {
        @Override
        public void textChanged(String s) {
            // Queries of two or more characters go to the search endpoint and come back as a
            // SearchResultEvent, while a shorter one such as "a" restores the root categories
            // instead.
            if (s.length() >= 2) {
                ApiClient2.getInstance().search(s, null, null, null, "999997", null, null);
            } else {
                if (roots != null) {
                    moreTopicsContainer.removeAllViews();
                    for (CategoryListItem item : roots) {
                        addTopicToMoreContainer(item);
                    }
                }
            }
        }

        @Override
        public void cleanSearch() {
            // Clears first, so if roots is still null the more layout ends up empty rather than
            // keeping old results.
            moreTopicsContainer.removeAllViews();
            if (roots != null) {
                for (CategoryListItem item : roots) {
                    addTopicToMoreContainer(item);
                    AppUtils.hideKeyboard(ChooseQuestionTopicActivity.this, etSearch);
                }
            }
        }

        @Override
        public void doSearch(String s) {

        }
    };

    /**
     * The caller receives the result in onActivityResult under reqCode: RESULT_OK with a
     * categoryId extra after a successful post, or RESULT_CANCELED on back.
     */
    public static void startActivityForResult(Activity activity, Long questionId, int reqCode) {
        Intent i = new Intent(activity, ChooseQuestionTopicActivity.class);
        i.putExtra("questionId", questionId);
        activity.startActivityForResult(i, reqCode);
    }

    @Override
    public void onBackPressed() {
        // Back reports cancellation, so the caller gets no categoryId from this path.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_question_topic);
        ButterKnife.bind(this);

        selectedTopicsContainer.setLinePadding(5);
        moreTopicsContainer.setLinePadding(5);

        // A fresh launch reads the id from the intent extras, and a recreation reads the copy
        // stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle b = getIntent().getExtras();
            questionId = b.getLong("questionId");
        } else {
            questionId = savedInstanceState.getLong("questionId");
        }

        setActionBarTitleWithExit(getString(R.string.choose_a_topic));

        // Keeps the submit button's state and label in sync with the selected topics
        selectedTopicsContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The label names the first chip's topic and counts the rest; with three chips,
                // the second format argument becomes the "and" string, then 2, then the "others"
                // string.
                submit.setEnabled(true);
                String others  = "";
                if (selectedTopicsContainer.getChildCount() > 1)
                    others = getString(R.string.and) +
                            (selectedTopicsContainer.getChildCount() - 1) +
                            getString(R.string.others);

                submit.setText(String.format(getString(R.string.post_in_category),
                        ((CategoryListItem) selectedTopicsContainer.getChildAt(0).getTag()).name,
                        others));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Counts are read from the layout as it stands when the callback runs. With no
                // chips the button is disabled and shows the up-to-three prompt, otherwise the
                // label is rebuilt the same way as on addition.
                if (selectedTopicsContainer.getChildCount() == 0) {
                    submit.setEnabled(false);
                    submit.setText(R.string.choose_up_to_3_topics);
                } else {
                    submit.setEnabled(true);
                    String others = "";
                    if (selectedTopicsContainer.getChildCount() > 1)
                        others = getString(R.string.and) +
                                (selectedTopicsContainer.getChildCount() - 1) +
                                getString(R.string.others);

                    submit.setText(String.format(getString(R.string.post_in_category),
                            ((CategoryListItem) selectedTopicsContainer.getChildAt(0).getTag()).name,
                            others));
                }
            }
        });

        // The response is handled by the onEvent methods below for the topics loading, loaded and
        // error events.
        ApiClient2.getInstance().getQuestionCategories(questionId);
    }

    /**
     * Builds a filled chip whose tag is the topic itself; submit, the label listener and the
     * search filter all cast that tag back, so every chip must carry a CategoryListItem. Clicking
     * the chip moves it back to the more layout.
     */
    private void addTopicToSelectedContainer(CategoryListItem topic) {
        tvSelectedTopicsHeader.setVisibility(View.VISIBLE);
        final TextView textView = new TextView(new ContextThemeWrapper(this, R.style.SectionClickable), null, 0);
        textView.setText(topic.name);
        textView.setTag(topic);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, AppUtils.dpToPx(30));
        marginLayoutParams.rightMargin = AppUtils.dpToPx(10);
        textView.setBackgroundResource(R.drawable.rounded_orange_button);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131231048), null, null, null);
        textView.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        textView.setCompoundDrawablePadding(AppUtils.dpToPx(8));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferCategoryView(v, selectedTopicsContainer, moreTopicsContainer);
            }
        });
        selectedTopicsContainer.addView(textView, marginLayoutParams);
    }

    /**
     * Builds an outlined chip and shows the more layout and its header again while hiding the
     * limit notice, which reverses the state set once three topics are selected. Clicking the chip
     * tries to move it into the selected layout.
     */
    private void addTopicToMoreContainer(CategoryListItem topic) {
        tvTopicLimitDescription.setVisibility(View.GONE);
        moreTopicsContainer.setVisibility(View.VISIBLE);
        tvMoreTopicsHeader.setVisibility(View.VISIBLE);
        final TextView textView = new TextView(new ContextThemeWrapper(this, R.style.SectionClickable), null, 0);
        textView.setText(topic.name);
        textView.setTag(topic);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, AppUtils.dpToPx(30));
        marginLayoutParams.rightMargin = AppUtils.dpToPx(10);
        textView.setBackgroundResource(R.drawable.rounded_white_softgray_border);
        textView.setTextColor(getResources().getColor(R.color.light_text));
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131231486), null, null, null);
        textView.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        textView.setCompoundDrawablePadding(AppUtils.dpToPx(8));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferCategoryView(v, moreTopicsContainer, selectedTopicsContainer);
            }
        });
        moreTopicsContainer.addView(textView, marginLayoutParams);
    }

    // Moves a topic view from one container to the other; at most 3 topics can be selected.
    private void transferCategoryView(View v, QuestionTopicLayout fromContainer, QuestionTopicLayout toContainer) {
        // The cap is checked before anything is removed, so with three topics selected a click on
        // a more chip returns early and nothing moves; moves toward the more layout are never
        // blocked.
        if (toContainer == selectedTopicsContainer) {
            if (selectedTopicsContainer.getChildCount() >= 3) {
                return;
            }
        }

        // The clicked view is dropped and a new chip is built from its tag, because each layout
        // styles its chips and wires their clicks differently.
        fromContainer.removeView(v);
        if (toContainer == moreTopicsContainer)  {
            addTopicToMoreContainer((CategoryListItem) v.getTag());
        } else {
            addTopicToSelectedContainer((CategoryListItem) v.getTag());
        }

        // Each header is shown only while its layout has at least one chip after the move.
        if (selectedTopicsContainer.getChildCount() == 0) {
            tvSelectedTopicsHeader.setVisibility(View.GONE);
        } else  {
            tvSelectedTopicsHeader.setVisibility(View.VISIBLE);
        }

        if (moreTopicsContainer.getChildCount() == 0) {
            tvMoreTopicsHeader.setVisibility(View.GONE);
        } else {
            tvMoreTopicsHeader.setVisibility(View.VISIBLE);
        }

        // Reaching exactly three hides the more layout and shows the limit notice; moving a chip
        // back calls addTopicToMoreContainer, which undoes this.
        if (selectedTopicsContainer.getChildCount() == 3) {
            tvTopicLimitDescription.setVisibility(View.VISIBLE);
            tvMoreTopicsHeader.setVisibility(View.GONE);
            moreTopicsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("questionId", questionId);
    }

    @OnClick (R.id.b_submit)
    public void onSubmitClicked() {
        // Collects the ids of all selected chips in display order; the outcome arrives as the post
        // success or error event.
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < selectedTopicsContainer.getChildCount(); i++) {
            idList.add(((CategoryListItem) selectedTopicsContainer.getChildAt(i).getTag()).id);

        }
        QuestionCategoryPost questionCategoryPost = new QuestionCategoryPost();
        questionCategoryPost.categories = idList;
        ApiClient2.getInstance().postQuestionCategories(questionId, questionCategoryPost);
    }

    public void onEvent(QuestionTopicsLoadingEvent event) {
        showProgressDialog();
    }

    /**
     * Roots fill the more layout and suggestions fill the selected layout, and each suggestion
     * added fires the hierarchy listener, which updates the submit label. A null data or list
     * leaves that part untouched.
     */
    public void onEvent(QuestionCategoriesLoadedEvent event) {
        hideProgressDialog();
        AppUtils.hideKeyboard(this, etSearch);
        if (event.data != null) {
            if (event.data.roots != null) {
                roots = event.data.roots;
                for (CategoryListItem item : event.data.roots) {
                    addTopicToMoreContainer(item);
                }
            }

            if (event.data.suggestions != null) {
                for (CategoryListItem item : event.data.suggestions) {
                    addTopicToSelectedContainer(item);
                }
            }
        }
    }

    public void onEvent(QuestionTopicsErrorEvent event) {
        hideProgressDialog();
        // Falls back to a generic message when the event, its data or its message is missing or
        // empty.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_question_topics), false, null);
        }
    }

    public void onEvent(PostTopicSuccessEvent event) {
        hideProgressDialog();
        Intent i = new Intent();
        // Only the first selected chip's id is returned, so at least one chip must still be
        // selected when the post succeeds.
        i.putExtra("categoryId", ((CategoryListItem) selectedTopicsContainer.getChildAt(0).getTag()).id);
        setResult(RESULT_OK, i);
        finish();
    }

    public void onEvent(PostTopicLoadingEvent loadingEvent) {
        showProgressDialog();
    }

    public void onEvent(SearchResultEvent searchResultEvent) {
        hideProgressDialog();
        // Empty or missing results keep whatever the more layout already shows. Otherwise the
        // layout is rebuilt from the results, skipping ids that are already selected so that a
        // topic never appears in both layouts.
        if (searchResultEvent.data != null && searchResultEvent.data.results != null && searchResultEvent.data.results.size() > 0) {
            moreTopicsContainer.removeAllViews();
            Set<Long> selectedSet = new HashSet<Long>();
            for (int i = 0; i < selectedTopicsContainer.getChildCount(); i++) {
                selectedSet.add(((CategoryListItem) selectedTopicsContainer.getChildAt(i).getTag()).id);
            }
            // The results are cast through a raw List, so each element must really be a
            // CategoryListItem or the loop throws ClassCastException.
            for (CategoryListItem categoryListItem : (List<CategoryListItem>) (List) searchResultEvent.data.results) {
                if (!selectedSet.contains(categoryListItem.id)) {
                    addTopicToMoreContainer(categoryListItem);
                }
            }
        }
    }

    public void onEvent(PostTopicErrorEvent postTopicErrorEvent) {
        hideProgressDialog();
        // Same fallback as the topics error: the server message is used if present, and the
        // generic post error otherwise.
        if (postTopicErrorEvent != null && postTopicErrorEvent.data != null && !TextUtils.isEmpty(postTopicErrorEvent.data.getMessage())) {
            showError(postTopicErrorEvent.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_post_question_topic), false, null);
        }
    }
}
