/*
 * Binds CommentDetailActivity's view fields to views found under a root view and wires a click on
 * R.id.post to clickPost, and unbind undoes both. The one-argument constructor uses the activity
 * window's decor view as that root, and unbind may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  private CommentDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the post view.
   */
  private View postView;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    // The replies list is looked up under R.id.likeList. Each required lookup fails if the view is
    // absent or has another type, so the layout must contain all of these IDs.
    target.repliesToCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.likeList, "field 'repliesToCommentRecyclerView'", RecyclerView.class);
    target.rootComment = Utils.findRequiredViewAsType(source, R.id.rv_root_comment, "field 'rootComment'", RecyclerView.class);
    target.iv_profile_photo = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'iv_profile_photo'", ImageView.class);
    target.newComment = Utils.findRequiredViewAsType(source, R.id.newComment, "field 'newComment'", EditText.class);
    target.repliesCountAux = Utils.findRequiredViewAsType(source, R.id.repliesCount_aux, "field 'repliesCountAux'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.post, "method 'clickPost'");
    postView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run clickPost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPost();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repliesToCommentRecyclerView = null;
    target.rootComment = null;
    target.iv_profile_photo = null;
    target.newComment = null;
    target.repliesCountAux = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
