/*
 * Binds InfMenuDescriptionActivity's annotated view fields to views found by id in the given root,
 * and routes clicks on the scan button and search container to its onViewClicked. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind then clears
 * every bound field and can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class InfMenuDescriptionActivity_ViewBinding implements Unbinder {
  private InfMenuDescriptionActivity target;

  private View flScanButtonView;

  private View flSearchContainerView;

  public InfMenuDescriptionActivity_ViewBinding(InfMenuDescriptionActivity target) {
    // Without an explicit root the activity's whole decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public InfMenuDescriptionActivity_ViewBinding(final InfMenuDescriptionActivity target,
      View source) {
    this.target = target;

    target.ivTopImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'ivTopImage'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    View view;
    // A required lookup throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_scan_button, "field 'flScanButton' and method 'onViewClicked'");
    target.flScanButton = Utils.castView(view, R.id.fl_scan_button, "field 'flScanButton'", FrameLayout.class);
    flScanButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_container, "field 'flSearchContainer' and method 'onViewClicked'");
    target.flSearchContainer = Utils.castView(view, R.id.fl_search_container, "field 'flSearchContainer'", FrameLayout.class);
    flSearchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfMenuDescriptionActivity target = this.target;
    // A second unbind fails fast, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopImage = null;
    target.tvDescription = null;
    target.flScanButton = null;
    target.flSearchContainer = null;

    flScanButtonView.setOnClickListener(null);
    flScanButtonView = null;
    flSearchContainerView.setOnClickListener(null);
    flSearchContainerView = null;
  }
}
