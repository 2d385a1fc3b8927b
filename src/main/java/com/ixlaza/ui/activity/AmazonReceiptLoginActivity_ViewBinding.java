/*
 * Binds the activity's views from a root view into its fields and sends clicks on the learn-more
 * text and the connect button to the activity's onViewClicked. The two clickable views are also
 * kept in this object so that unbind can detach their listeners. Build it once per activity.
 * Calling unbind clears both the fields and the listeners, and a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AmazonReceiptLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AmazonReceiptLoginActivity target;

  private View view7f0a00c6;

  private View view7f0a0aa6;

  public AmazonReceiptLoginActivity_ViewBinding(AmazonReceiptLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AmazonReceiptLoginActivity_ViewBinding(final AmazonReceiptLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.etEmailInput = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'etEmailInput'", EditText.class);
    target.etPasswordInput = Utils.findRequiredViewAsType(source, R.id.et_password_input, "field 'etPasswordInput'", EditText.class);
    // Throws when the id is not found under source; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tvLearnMore' and method 'onViewClicked'");
    target.tvLearnMore = Utils.castView(view, R.id.tv_learn_more, "field 'tvLearnMore'", TextView.class);
    view7f0a0aa6 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both clickable views share one handler, so onViewClicked has to tell them apart from the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.b_connect_amazon, "field 'bConnectAmazon' and method 'onViewClicked'");
    target.bConnectAmazon = Utils.castView(view, R.id.b_connect_amazon, "field 'bConnectAmazon'", Button.class);
    view7f0a00c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AmazonReceiptLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailInput = null;
    target.etPasswordInput = null;
    target.tvLearnMore = null;
    target.bConnectAmazon = null;
    target.llRootContainer = null;

    // The saved view references are used here because the target's fields were already nulled
    // above.
    view7f0a0aa6.setOnClickListener(null);
    view7f0a0aa6 = null;
    view7f0a00c6.setOnClickListener(null);
    view7f0a00c6 = null;
  }
}
