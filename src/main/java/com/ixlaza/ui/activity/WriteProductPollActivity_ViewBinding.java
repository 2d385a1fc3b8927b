/*
 * Connects the poll-writing screen's fields to views in its layout and routes their clicks to the
 * screen's handlers. The constructor looks up every view and stores it in the activity; for the
 * five clickable views it also keeps a private reference. Unbind uses those references to remove
 * the listeners, and it clears every field. Binding needs the layout already set, and unbind may
 * run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class WriteProductPollActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws because of this.
   */
  private WriteProductPollActivity target;

  /**
   * Each of these holds a clickable view only so that unbind can detach its listener.
   */
  private View view7f0a00ee;

  private View view7f0a0a0f;

  private View view7f0a0a10;

  private View view7f0a0356;

  private View view7f0a0357;

  public WriteProductPollActivity_ViewBinding(WriteProductPollActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which covers
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WriteProductPollActivity_ViewBinding(final WriteProductPollActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or of another type, so a layout that drops one
    // of these ids fails at bind time rather than later.
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question_input, "field 'etQuestion'", EditText.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
    target.ivAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b_start_poll, "field 'bStartPoll' and method 'onStartPollClicked'");
    target.bStartPoll = Utils.castView(view, R.id.b_start_poll, "field 'bStartPoll'", Button.class);
    view7f0a00ee = view;
    // Debouncing listeners drop a click that arrives before the previous one has been handled,
    // which limits double submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPollClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_choose_product_a, "field 'flChooseProductA' and method 'onChooseProductClicked'");
    target.flChooseProductA = Utils.castView(view, R.id.fl_choose_product_a, "field 'flChooseProductA'", FrameLayout.class);
    view7f0a0356 = view;
    // The four product-choice views share one handler and pass in the clicked view, which the
    // activity compares against its fields to pick slot A or B.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProductClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_choose_product_b, "field 'flChooseProductB' and method 'onChooseProductClicked'");
    target.flChooseProductB = Utils.castView(view, R.id.fl_choose_product_b, "field 'flChooseProductB'", FrameLayout.class);
    view7f0a0357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProductClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_product_a, "field 'tvChangeProductA' and method 'onChooseProductClicked'");
    target.tvChangeProductA = Utils.castView(view, R.id.tv_change_product_a, "field 'tvChangeProductA'", TextView.class);
    view7f0a0a0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProductClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_product_b, "field 'tvChangeProductB' and method 'onChooseProductClicked'");
    target.tvChangeProductB = Utils.castView(view, R.id.tv_change_product_b, "field 'tvChangeProductB'", TextView.class);
    view7f0a0a10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProductClicked(p0);
      }
    });
    target.tvProductNameA = Utils.findRequiredViewAsType(source, R.id.tv_product_name_a, "field 'tvProductNameA'", TextView.class);
    target.tvProductNameB = Utils.findRequiredViewAsType(source, R.id.tv_product_name_b, "field 'tvProductNameB'", TextView.class);
    target.ivProductA = Utils.findRequiredViewAsType(source, R.id.iv_product_a, "field 'ivProductA'", ImageView.class);
    target.ivProductB = Utils.findRequiredViewAsType(source, R.id.iv_product_b, "field 'ivProductB'", ImageView.class);
    target.llProductDetailA = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_a, "field 'llProductDetailA'", LinearLayout.class);
    target.llProductDetailB = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_b, "field 'llProductDetailB'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WriteProductPollActivity target = this.target;
    // Guards against unbinding twice; the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuestion = null;
    target.tvCharCount = null;
    target.ivAuthorImage = null;
    target.bStartPoll = null;
    target.flChooseProductA = null;
    target.flChooseProductB = null;
    target.tvChangeProductA = null;
    target.tvChangeProductB = null;
    target.tvProductNameA = null;
    target.tvProductNameB = null;
    target.ivProductA = null;
    target.ivProductB = null;
    target.llProductDetailA = null;
    target.llProductDetailB = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a0356.setOnClickListener(null);
    view7f0a0356 = null;
    view7f0a0357.setOnClickListener(null);
    view7f0a0357 = null;
    view7f0a0a0f.setOnClickListener(null);
    view7f0a0a0f = null;
    view7f0a0a10.setOnClickListener(null);
    view7f0a0a10 = null;
  }
}
