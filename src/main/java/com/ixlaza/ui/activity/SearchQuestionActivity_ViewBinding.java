/*
 * Looks up the views of a SearchQuestionActivity in a view hierarchy, stores them in its fields,
 * and makes the ask-question view call onAskQuestionClicked on click. Every lookup is required, so
 * a missing view fails the binding at construction. unbind may be called once, and it clears the
 * fields and detaches the listener.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
  private SearchQuestionActivity target;

  private View tvAskQuestionView;

  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target) {
    // The decor view is the search root, so this needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SearchQuestionActivity_ViewBinding(final SearchQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Found without a class check because the activity declares this field as a plain View.
    target.container_search = Utils.findRequiredView(source, R.id.container_search, "field 'container_search'");
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvQuestions'", RecyclerView.class);
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
    target.rlAskNewContainer = Utils.findRequiredViewAsType(source, R.id.rl_ask_new_container, "field 'rlAskNewContainer'", RelativeLayout.class);
    target.tvResultHeader = Utils.findRequiredViewAsType(source, R.id.tv_result_header, "field 'tvResultHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_question, "method 'onAskQuestionClicked'");
    tvAskQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskQuestionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchQuestionActivity target = this.target;
    // The target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_search = null;
    target.rvQuestions = null;
    target.flEmptyResultContainer = null;
    target.rlAskNewContainer = null;
    target.tvResultHeader = null;

    // Removing the listener frees the anonymous class's reference to the activity.
    tvAskQuestionView.setOnClickListener(null);
    tvAskQuestionView = null;
  }
}
