/*
 * Binds the conversations list and the empty-state label of DMConversationsActivity to views found
 * under a root view, and sets those fields back to null on unbind; each lookup throws if the id is
 * missing or the view has the wrong type.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DMConversationsActivity_ViewBinding implements Unbinder {
  private DMConversationsActivity target;

  @UiThread
  public DMConversationsActivity_ViewBinding(DMConversationsActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DMConversationsActivity_ViewBinding(DMConversationsActivity target, View source) {
    this.target = target;

    target.rvConversations = Utils.findRequiredViewAsType(source, R.id.rv_conversations, "field 'rvConversations'", RecyclerView.class);
    target.tvNoNewMessages = Utils.findRequiredViewAsType(source, R.id.tv_no_new_messages, "field 'tvNoNewMessages'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMConversationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversations = null;
    target.tvNoNewMessages = null;
  }
}
