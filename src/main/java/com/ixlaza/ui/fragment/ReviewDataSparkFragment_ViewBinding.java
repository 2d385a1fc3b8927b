/*
 * Connects a ReviewDataSparkFragment to its inflated layout. The constructor fills twelve view
 * fields by id and gives five views a click listener that forwards to the fragment's
 * onViewClicked. Four of those clickable views, the back row and the three answer rows, have no
 * fragment field and are held only in this class. The close icon is held here too, so unbind can
 * detach all five listeners. unbind clears everything and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReviewDataSparkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private ReviewDataSparkFragment target;

  private View viewIvClose;

  /**
   * Kept only so unbind can reach a view that has no field on the fragment.
   */
  private View viewLlBack;

  private View viewLlSparkYes;

  private View viewLlSparkNo;

  private View viewLlSparkNotSure;

  public ReviewDataSparkFragment_ViewBinding(final ReviewDataSparkFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the error if source
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's debouncing drops a tap that arrives before the listener re-enables itself on
    // the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.flPopupHeader = Utils.findRequiredViewAsType(source, R.id.fl_popup_header, "field 'flPopupHeader'", FrameLayout.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.iv_spark_yes, "field 'ivYes'", ImageView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_spark_yes, "field 'tvYes'", TextView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_spark_no, "field 'ivNo'", ImageView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_spark_no, "field 'tvNo'", TextView.class);
    target.ivNotSure = Utils.findRequiredViewAsType(source, R.id.iv_spark_not_sure, "field 'ivNotSure'", ImageView.class);
    target.tvNotSure = Utils.findRequiredViewAsType(source, R.id.tv_spark_not_sure, "field 'tvNotSure'", TextView.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    target.tvTotalPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_page_number, "field 'tvTotalPageNumber'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    // Bound only for its click, so the lookup needs no cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_spark_yes, "method 'onViewClicked'");
    viewLlSparkYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_spark_no, "method 'onViewClicked'");
    viewLlSparkNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_spark_not_sure, "method 'onViewClicked'");
    viewLlSparkNotSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewDataSparkFragment target = this.target;
    // The guard makes a second unbind fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment itself
    // lives on.
    target.ivClose = null;
    target.ivProductImage = null;
    target.flPopupHeader = null;
    target.ivYes = null;
    target.tvYes = null;
    target.ivNo = null;
    target.tvNo = null;
    target.ivNotSure = null;
    target.tvNotSure = null;
    target.tvPageNumber = null;
    target.tvTotalPageNumber = null;
    target.tvQuestion = null;

    // Listeners are removed through the saved views because the fragment has no field for most of
    // them.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlSparkYes.setOnClickListener(null);
    viewLlSparkYes = null;
    viewLlSparkNo.setOnClickListener(null);
    viewLlSparkNo = null;
    viewLlSparkNotSure.setOnClickListener(null);
    viewLlSparkNotSure = null;
  }
}
