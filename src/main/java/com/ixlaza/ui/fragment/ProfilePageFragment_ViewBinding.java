/*
 * Connects ProfilePageFragment to its inflated layout. The constructor looks up rv_questions and
 * btn_next in the source view, stores them on the fragment, and sends button clicks through a
 * debouncing listener to clickNext. unbind undoes this once, clearing both fields and the
 * listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfilePageFragment_ViewBinding implements Unbinder {
  private ProfilePageFragment target;

  private View btnNextView;

  public ProfilePageFragment_ViewBinding(final ProfilePageFragment target, View source) {
    this.target = target;

    View view;
    target.rv_questions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Kept so that unbind can remove the click listener after the fragment fields are cleared.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_questions = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
