/*
 * Binds the report screen's views to fields of a ReportContentActivity and sends clicks on two of
 * them to the activity. The constructor looks up each view under a root view and stores it in the
 * activity's fields. It also keeps its own reference to each clicked view so that unbind can
 * detach that listener later. unbind clears the fields and listeners; a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ReportContentActivity_ViewBinding implements Unbinder {
  private ReportContentActivity target;

  private View viewUploadAScreenshot;

  private View viewReport;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   * The content must already be set, or the required lookups throw.
   */
  public ReportContentActivity_ViewBinding(ReportContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportContentActivity_ViewBinding(final ReportContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source. The typed forms also throw if
    // the view is of another class, and the quoted text names the field in that error.
    target.rvReasons = Utils.findRequiredViewAsType(source, R.id.rv_reasons, "field 'rvReasons'", RecyclerView.class);
    target.tvSelectedReason = Utils.findRequiredViewAsType(source, R.id.tv_selected_reason, "field 'tvSelectedReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot' and method 'onViewClicked'");
    target.cvUploadAScreenshot = Utils.castView(view, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot'", CardView.class);
    // Kept only so that unbind can remove the listener, since the activity's field is cleared
    // first.
    viewUploadAScreenshot = view;
    // The upload card and the report button both call onViewClicked(v), so the activity must tell
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvAttachedImages = Utils.findRequiredViewAsType(source, R.id.rv_attached_images, "field 'rvAttachedImages'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_report, "field 'bReport' and method 'onViewClicked'");
    target.bReport = Utils.castView(view, R.id.b_report, "field 'bReport'", Button.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svInputContainer = Utils.findRequiredViewAsType(source, R.id.sv_input_container, "field 'svInputContainer'", NestedScrollView.class);
    target.tvUploadTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_title, "field 'tvUploadTitle'", TextView.class);
    target.tvReasonSelectionListTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_selection_list_title, "field 'tvReasonSelectionListTitle'", TextView.class);
    target.tvSelectedReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_selected_reason_title, "field 'tvSelectedReasonTitle'", TextView.class);
    target.tvSubmitInfo = Utils.findRequiredViewAsType(source, R.id.tv_submit_info, "field 'tvSubmitInfo'", TextView.class);
    // Bound as a plain View, so no class check is made.
    target.vEmptyScreenshot = Utils.findRequiredView(source, R.id.v_empty_screenshot, "field 'vEmptyScreenshot'");
  }

  @Override
  public void unbind() {
    ReportContentActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReasons = null;
    target.tvSelectedReason = null;
    target.cvUploadAScreenshot = null;
    target.rvAttachedImages = null;
    target.etComment = null;
    target.bReport = null;
    target.svInputContainer = null;
    target.tvUploadTitle = null;
    target.tvReasonSelectionListTitle = null;
    target.tvSelectedReasonTitle = null;
    target.tvSubmitInfo = null;
    target.vEmptyScreenshot = null;

    // Each listener holds the final target, so removing it stops the views from keeping the
    // activity reachable.
    viewUploadAScreenshot.setOnClickListener(null);
    viewUploadAScreenshot = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
