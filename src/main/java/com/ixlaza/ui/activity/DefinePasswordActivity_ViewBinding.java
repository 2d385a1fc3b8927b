/*
 * Binds the define-password screen's views into a DefinePasswordActivity and routes both of its
 * buttons to one click handler. The constructor looks up each view by id and assigns the target
 * fields; the submit and "OK got it" buttons are also kept and given listeners that pass the
 * clicked view on. unbind nulls every field, removes both listeners and throws if it is called a
 * second time.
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

public class DefinePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private DefinePasswordActivity target;

  /**
   * Kept only so unbind can detach the listener from this button.
   */
  private View viewSubmit;

  private View viewOkGotIt;

  public DefinePasswordActivity_ViewBinding(DefinePasswordActivity target) {
    // Looks views up under the decor view, so setContentView must come first, as
    // DefinePasswordActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DefinePasswordActivity_ViewBinding(final DefinePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException carrying this description.
    target.tvHeaderDescription = Utils.findRequiredViewAsType(source, R.id.tv_header_description, "field 'tvHeaderDescription'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.etPasswordInput = Utils.findRequiredViewAsType(source, R.id.et_password_input, "field 'etPasswordInput'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password_input, "field 'etConfirmPassword'", EditText.class);
    target.llPasswordForm = Utils.findRequiredViewAsType(source, R.id.ll_password_form, "field 'llPasswordForm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onViewClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id; both buttons share this
        // handler.
        target.onViewClicked(p0);
      }
    });
    target.tvThanks = Utils.findRequiredViewAsType(source, R.id.tv_thanks, "field 'tvThanks'", TextView.class);
    target.tvDisconnectSucceed = Utils.findRequiredViewAsType(source, R.id.tv_disconnect_succeed, "field 'tvDisconnectSucceed'", TextView.class);
    target.tvNextLogin = Utils.findRequiredViewAsType(source, R.id.tv_next_login, "field 'tvNextLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_ok_got_it, "field 'bOkGotIt' and method 'onViewClicked'");
    target.bOkGotIt = Utils.castView(view, R.id.b_ok_got_it, "field 'bOkGotIt'", Button.class);
    viewOkGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as submit; the id in the view selects the delete-connection branch.
        target.onViewClicked(p0);
      }
    });
    target.llDefineSucceed = Utils.findRequiredViewAsType(source, R.id.ll_define_succeed, "field 'llDefineSucceed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DefinePasswordActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderDescription = null;
    target.tvUserEmail = null;
    target.etPasswordInput = null;
    target.etConfirmPassword = null;
    target.llPasswordForm = null;
    target.bSubmit = null;
    target.tvThanks = null;
    target.tvDisconnectSucceed = null;
    target.tvNextLogin = null;
    target.bOkGotIt = null;
    target.llDefineSucceed = null;

    // Removing the listeners drops the references they hold to the activity through target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewOkGotIt.setOnClickListener(null);
    viewOkGotIt = null;
  }
}
