/*
 * Wires the views of AccountsEmailPassActivity's layout into the activity's fields and routes
 * their events to its methods. The four delete icons and the save button call deleteEmail,
 * deleteCurrentPass, deleteNewPass, deleteConfirmPass and saveChanges on click, and every edit in
 * the three password boxes calls passwordTextChange. The constructor does all lookups and listener
 * setup in one pass, keeping each view that got a listener in a private field together with its
 * TextWatcher. unbind may run once after binding; it nulls the activity's view fields and detaches
 * each listener the constructor attached.
 */
package com.ixlaza.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountsEmailPassActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private AccountsEmailPassActivity target;

  /**
   * Views that received a listener are held in fields like this one only so unbind can remove that
   * same listener later; views bound without a listener are not kept here.
   */
  private View view7f0a04c2;

  private View view7f0a02c7;

  /**
   * The watcher instance has to be kept because removeTextChangedListener removes only the exact
   * object that was added.
   */
  private TextWatcher view7f0a02c7TextWatcher;

  private View view7f0a04c1;

  private View view7f0a02da;

  private TextWatcher view7f0a02daTextWatcher;

  private View view7f0a04c3;

  private View view7f0a02c3;

  private TextWatcher view7f0a02c3TextWatcher;

  private View view7f0a04c0;

  private View view7f0a0147;

  /**
   * Binds against the window's decor view, so ids are looked up across the activity's whole view
   * tree; the content view must already be set, or the required lookups below fail.
   */
  public AccountsEmailPassActivity_ViewBinding(AccountsEmailPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountsEmailPassActivity_ViewBinding(final AccountsEmailPassActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent
    // from source, and castView also throws when the view has another type, so a layout change
    // that drops or retypes one of these views fails here at bind time.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.iv_email = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'iv_email'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_email, "field 'iv_delete_email' and method 'deleteEmail'");
    target.iv_delete_email = Utils.castView(view, R.id.iv_delete_email, "field 'iv_delete_email'", ImageView.class);
    view7f0a04c2 = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores a click arriving before
    // the main thread has re-enabled it after the previous one, so a fast double tap calls
    // deleteEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteEmail();
      }
    });
    target.iv_pass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_current_pass, "field 'et_current_pass' and method 'passwordTextChange'");
    target.et_current_pass = Utils.castView(view, R.id.et_current_pass, "field 'et_current_pass'", EditText.class);
    view7f0a02c7 = view;
    // Only onTextChanged forwards to the activity, so passwordTextChange runs once per change to
    // the text, such as each keystroke or paste; the other two callbacks exist only because the
    // interface requires them and do nothing.
    view7f0a02c7TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a02c7TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_current_pass, "field 'iv_delete_current_pass' and method 'deleteCurrentPass'");
    target.iv_delete_current_pass = Utils.castView(view, R.id.iv_delete_current_pass, "field 'iv_delete_current_pass'", ImageView.class);
    view7f0a04c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCurrentPass();
      }
    });
    target.iv_pass_new = Utils.findRequiredViewAsType(source, R.id.iv_pass_new, "field 'iv_pass_new'", ImageView.class);
    // The new-password box shares passwordTextChange with the other two password boxes, and the
    // call carries no argument saying which box changed, so the method must work from the fields
    // themselves.
    view = Utils.findRequiredView(source, R.id.et_new_pass, "field 'et_new_pass' and method 'passwordTextChange'");
    target.et_new_pass = Utils.castView(view, R.id.et_new_pass, "field 'et_new_pass'", EditText.class);
    view7f0a02da = view;
    view7f0a02daTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a02daTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_new_pass, "field 'iv_delete_new_pass' and method 'deleteNewPass'");
    target.iv_delete_new_pass = Utils.castView(view, R.id.iv_delete_new_pass, "field 'iv_delete_new_pass'", ImageView.class);
    view7f0a04c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteNewPass();
      }
    });
    target.iv_pass_confirm = Utils.findRequiredViewAsType(source, R.id.iv_pass_confirm, "field 'iv_pass_confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_confirm_pass, "field 'et_confirm_pass' and method 'passwordTextChange'");
    target.et_confirm_pass = Utils.castView(view, R.id.et_confirm_pass, "field 'et_confirm_pass'", EditText.class);
    view7f0a02c3 = view;
    view7f0a02c3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a02c3TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete_confirm_pass, "field 'iv_delete_confirm_pass' and method 'deleteConfirmPass'");
    target.iv_delete_confirm_pass = Utils.castView(view, R.id.iv_delete_confirm_pass, "field 'iv_delete_confirm_pass'", ImageView.class);
    view7f0a04c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteConfirmPass();
      }
    });
    // saveChanges is the only method bound to the save button and, like the other click targets,
    // receives no view argument.
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "field 'btn_save_changes' and method 'saveChanges'");
    target.btn_save_changes = Utils.castView(view, R.id.btn_save_changes, "field 'btn_save_changes'", Button.class);
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveChanges();
      }
    });
    // The two switches and the socials list are bound as fields only; no listener is attached to
    // them here, so any handling is left to the activity.
    target.swEmailVoxboxes = Utils.findRequiredViewAsType(source, R.id.switch_email_voxboxes, "field 'swEmailVoxboxes'", Switch.class);
    target.swEmailSiteActivity = Utils.findRequiredViewAsType(source, R.id.switch_email_site_activity, "field 'swEmailSiteActivity'", Switch.class);
    target.socialsRecycler = Utils.findRequiredViewAsType(source, R.id.snList, "field 'socialsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field before any clearing makes a second
    // unbind throw instead of repeating the work.
    AccountsEmailPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so any activity code that runs after unbind
    // and touches them would hit a NullPointerException.
    target.et_email = null;
    target.iv_email = null;
    target.iv_delete_email = null;
    target.iv_pass = null;
    target.et_current_pass = null;
    target.iv_delete_current_pass = null;
    target.iv_pass_new = null;
    target.et_new_pass = null;
    target.iv_delete_new_pass = null;
    target.iv_pass_confirm = null;
    target.et_confirm_pass = null;
    target.iv_delete_confirm_pass = null;
    target.btn_save_changes = null;
    target.swEmailVoxboxes = null;
    target.swEmailSiteActivity = null;
    target.socialsRecycler = null;

    // Each click listener and watcher is removed using the same instance the constructor added,
    // which drops the views' references back to target held by those anonymous listeners.
    view7f0a04c2.setOnClickListener(null);
    view7f0a04c2 = null;
    ((TextView) view7f0a02c7).removeTextChangedListener(view7f0a02c7TextWatcher);
    view7f0a02c7TextWatcher = null;
    view7f0a02c7 = null;
    view7f0a04c1.setOnClickListener(null);
    view7f0a04c1 = null;
    ((TextView) view7f0a02da).removeTextChangedListener(view7f0a02daTextWatcher);
    view7f0a02daTextWatcher = null;
    view7f0a02da = null;
    view7f0a04c3.setOnClickListener(null);
    view7f0a04c3 = null;
    ((TextView) view7f0a02c3).removeTextChangedListener(view7f0a02c3TextWatcher);
    view7f0a02c3TextWatcher = null;
    view7f0a02c3 = null;
    view7f0a04c0.setOnClickListener(null);
    view7f0a04c0 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
  }
}
