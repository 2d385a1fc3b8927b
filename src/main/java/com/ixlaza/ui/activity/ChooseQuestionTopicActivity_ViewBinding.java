/*
 * Binds the activity's view fields and its submit click handler to the views under a root, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has the wrong
 * type. The submit click goes through a debouncing listener, which drops rapid repeat clicks
 * before calling onSubmitClicked.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.QuestionTopicLayout;

public class ChooseQuestionTopicActivity_ViewBinding implements Unbinder {
  private ChooseQuestionTopicActivity target;

  private View submitView;

  public ChooseQuestionTopicActivity_ViewBinding(ChooseQuestionTopicActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseQuestionTopicActivity_ViewBinding(final ChooseQuestionTopicActivity target,
      View source) {
    this.target = target;

    View view;
    target.selectedTopicsContainer = Utils.findRequiredViewAsType(source, R.id.lbl_selected_topics, "field 'selectedTopicsContainer'", QuestionTopicLayout.class);
    target.moreTopicsContainer = Utils.findRequiredViewAsType(source, R.id.lbl_more_topics, "field 'moreTopicsContainer'", QuestionTopicLayout.class);
    target.tvSelectedTopicsHeader = Utils.findRequiredViewAsType(source, R.id.tv_selected_topics_header, "field 'tvSelectedTopicsHeader'", TextView.class);
    target.tvMoreTopicsHeader = Utils.findRequiredViewAsType(source, R.id.tv_more_topics_header, "field 'tvMoreTopicsHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.b_submit, "field 'submit'", Button.class);
    // Kept separately so unbind can detach the click listener after the activity's field is
    // cleared.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.tvTopicLimitDescription = Utils.findRequiredViewAsType(source, R.id.tv_topic_limit_description, "field 'tvTopicLimitDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseQuestionTopicActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedTopicsContainer = null;
    target.moreTopicsContainer = null;
    target.tvSelectedTopicsHeader = null;
    target.tvMoreTopicsHeader = null;
    target.submit = null;
    target.tvTopicLimitDescription = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
