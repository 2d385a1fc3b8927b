/*
 * Binds the tooltips dialog's carousel and description fields and attaches a debounced listener
 * that sends taps on the close view to onCloseClicked. The handler takes no argument, so the
 * tapped view is not passed on. The close view is kept so unbind can remove its listener. unbind
 * then nulls the bound fields and marks the binding cleared.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class DMTooltipsDialogFragment_ViewBinding implements Unbinder {
  private DMTooltipsDialogFragment target;

  private View viewClose;

  public DMTooltipsDialogFragment_ViewBinding(final DMTooltipsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    viewClose = view;
    // Debouncing keeps a quick double tap from calling dismiss twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DMTooltipsDialogFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAnimationsCarousel = null;
    target.tvDescription = null;

    // Removing the listener drops its reference to the fragment so the old view does not keep the
    // fragment alive.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
