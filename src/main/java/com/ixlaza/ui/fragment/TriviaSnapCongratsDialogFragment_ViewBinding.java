/*
 * Binds the answer count text view to its fragment field and forwards debounced clicks on the
 * continue view to onContinueClicked. unbind nulls the field and removes the listener, and a
 * second call throws because the target is already cleared.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class TriviaSnapCongratsDialogFragment_ViewBinding implements Unbinder {
  private TriviaSnapCongratsDialogFragment target;

  private View continueClickView;

  public TriviaSnapCongratsDialogFragment_ViewBinding(
      final TriviaSnapCongratsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    // The continue view has no field and is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onContinueClicked'");
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TriviaSnapCongratsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerCount = null;

    continueClickView.setOnClickListener(null);
    continueClickView = null;
  }
}
