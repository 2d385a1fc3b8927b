/*
 * Finds the comment input in the activity's window, or under a given root view, and stores it in
 * commentInput. unbind nulls that field and drops this binding's reference to the activity.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Fills the comment input of WriteCommentActivity and clears it on unbind.
 */
public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteCommentActivity_ViewBinding(WriteCommentActivity target, View source) {
    this.target = target;

    target.commentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'commentInput'", EditText.class);
  }

  @Override
  public void unbind() {
    WriteCommentActivity target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentInput = null;
  }
}
