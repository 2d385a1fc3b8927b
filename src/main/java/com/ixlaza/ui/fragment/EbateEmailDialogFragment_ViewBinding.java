/*
 * Wires EbateEmailDialogFragment's views to its fields and routes clicks on the close and submit
 * views into its onViewClicked. It keeps references to both clickable views so their listeners can
 * be detached later. The constructor performs every lookup against the inflated view, and unbind
 * clears the fields and listeners and may run only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class EbateEmailDialogFragment_ViewBinding implements Unbinder {
  private EbateEmailDialogFragment target;

  private View ivCloseView;

  private View bSubmitView;

  @UiThread
  public EbateEmailDialogFragment_ViewBinding(final EbateEmailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string when the id is missing
    // from the layout, and castView checks the type. DebouncingOnClickListener ignores a click
    // that arrives while a previous one is still pending.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onViewClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    bSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFooterInformation = Utils.findRequiredViewAsType(source, R.id.tv_footer_information, "field 'tvFooterInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    EbateEmailDialogFragment target = this.target;
    // Nulling target before the fields are cleared makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etEmail = null;
    target.bSubmit = null;
    target.tvFooterInformation = null;

    // Removing the listeners drops the references the views hold to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    bSubmitView.setOnClickListener(null);
    bSubmitView = null;
  }
}
