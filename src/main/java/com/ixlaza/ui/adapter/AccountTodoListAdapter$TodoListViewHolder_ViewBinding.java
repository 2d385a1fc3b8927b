package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountTodoListAdapter$TodoListViewHolder_ViewBinding implements Unbinder {
  private AccountTodoListAdapter.TodoListViewHolder target;

  public AccountTodoListAdapter$TodoListViewHolder_ViewBinding(
      AccountTodoListAdapter.TodoListViewHolder target, View view) {
    this.target = target;

    target.ivCompleted = Utils.findRequiredViewAsType(view, R.id.iv_completed, "field 'ivCompleted'", ImageView.class);
    target.tvRepeatCount = Utils.findRequiredViewAsType(view, R.id.tv_repeat_count, "field 'tvRepeatCount'", TextView.class);
    target.ivTodoIcon = Utils.findRequiredViewAsType(view, R.id.iv_todo_icon, "field 'ivTodoIcon'", ImageView.class);
    target.tvTodoDescription = Utils.findRequiredViewAsType(view, R.id.tv_todo_description, "field 'tvTodoDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first is what makes a repeated unbind
    // detectable.
    AccountTodoListAdapter.TodoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompleted = null;
    target.tvRepeatCount = null;
    target.ivTodoIcon = null;
    target.tvTodoDescription = null;
  }
}
