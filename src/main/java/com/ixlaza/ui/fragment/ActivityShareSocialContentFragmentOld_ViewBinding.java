/*
 * Connects ActivityShareSocialContentFragmentOld to its inflated view: it assigns the grid
 * RecyclerView and the Next button, and sends debounced button clicks to nextButtonClicked. unbind
 * nulls those fields and removes the click listener; a second call throws IllegalStateException.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityShareSocialContentFragmentOld_ViewBinding implements Unbinder {
  private ActivityShareSocialContentFragmentOld target;

  /**
   * Holds the Next button so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view7f0a00da;

  public ActivityShareSocialContentFragmentOld_ViewBinding(
      final ActivityShareSocialContentFragmentOld target, View source) {
    this.target = target;

    View view;
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.rv_image_container,
        "field 'imageContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_next, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.b_next, "field 'nextButton'", Button.class);
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityShareSocialContentFragmentOld target = this.target;
    // Guards against unbinding twice; target is nulled next, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContainer = null;
    target.nextButton = null;

    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
  }
}
