/*
 * Attaches FeedFiltersInfoDialogFragment's carousel and bottom caption to its fields and sends
 * clicks on the exit view to onExit. The exit view has no field and is held only in exitView so
 * its listener can be removed. unbind clears the two fields and the listener and throws if called
 * a second time.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class FeedFiltersInfoDialogFragment_ViewBinding implements Unbinder {
  private FeedFiltersInfoDialogFragment target;

  private View exitView;

  @UiThread
  public FeedFiltersInfoDialogFragment_ViewBinding(
      final FeedFiltersInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.cv_carousel, "field 'carouselView'", CarouselView.class);
    target.tvBottomDescription = Utils.findRequiredViewAsType(source, R.id.tv_bottom_description, "field 'tvBottomDescription'", TextView.class);
    // Only the method is named in the error description, since no field is bound to iv_exit.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedFiltersInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselView = null;
    target.tvBottomDescription = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}
