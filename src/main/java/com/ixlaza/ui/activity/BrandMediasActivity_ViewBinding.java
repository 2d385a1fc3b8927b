/*
 * Wires BrandMediasActivity's annotated views and click methods to its layout and detaches them in
 * unbind. The constructor resolves the photo grid and the popup container into the target's
 * fields, then attaches a debounced click listener to four buttons. The add-media button calls
 * onAddMediaClicked, while the record-video, take-photo and cancel buttons all call onViewClicked
 * with the clicked view. Each button is kept in its own field so unbind can remove its listener.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandMediasActivity_ViewBinding implements Unbinder {
  private BrandMediasActivity target;

  private View view7f0a00bc;

  private View view7f0a03a8;

  private View view7f0a03cf;

  private View view7f0a0352;

  public BrandMediasActivity_ViewBinding(BrandMediasActivity target) {
    // Searches the activity window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrandMediasActivity_ViewBinding(final BrandMediasActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes findRequiredViewAsType fail, so the layout and
    // these fields must stay in step.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.flAddMediaPopupContainer = Utils.findRequiredViewAsType(source, R.id.fl_add_media_popup_container, "field 'flAddMediaPopupContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.b_add_media, "method 'onAddMediaClicked'");
    view7f0a00bc = view;
    // Debounced listeners ignore a click that follows another too closely, so a double tap opens
    // the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMediaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_record_video_button, "method 'onViewClicked'");
    view7f0a03a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to pick the
        // action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_take_photo_button, "method 'onViewClicked'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cancel_media_popup_button, "method 'onViewClicked'");
    view7f0a0352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrandMediasActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
    target.flAddMediaPopupContainer = null;

    // Each listener captured the activity, so removing it stops the buttons from holding a
    // reference to a finished screen.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a03a8.setOnClickListener(null);
    view7f0a03a8 = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a0352.setOnClickListener(null);
    view7f0a0352 = null;
  }
}
