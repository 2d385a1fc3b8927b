/*
 * Connects a poll-vote holder to seven views in its row. Four of them, the avatar, the short name,
 * the follow label and the username, also get a click listener that forwards to the holder's
 * onViewClicked. The other three are display only. unbind clears the holder's fields, then
 * detaches and drops the four listener views, and throws if it is called a second time.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PollVoteAdapter$PollVoteViewHolder_ViewBinding implements Unbinder {
  private PollVoteAdapter.PollVoteViewHolder target;

  /**
   * These four references exist only so unbind can remove the listeners again; the holder itself
   * keeps the cast view fields.
   */
  private View authorImageView;

  private View shortNameView;

  private View followView;

  private View usernameView;

  public PollVoteAdapter$PollVoteViewHolder_ViewBinding(final PollVoteAdapter.PollVoteViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then used both for the typed field and for the listener. If the
    // view is missing, the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_author_image, "field 'ivAuthorImage' and method 'onViewClicked'");
    target.ivAuthorImage = Utils.castView(view, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
    authorImageView = view;
    // ButterKnife's debouncing listener ignores further clicks until a task posted to the main
    // thread has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_short_name, "field 'tvUserShortName' and method 'onViewClicked'");
    target.tvUserShortName = Utils.castView(view, R.id.tv_user_short_name, "field 'tvUserShortName'", TextView.class);
    shortNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only show data, so they are looked up and cast in one step with no listener.
    target.ivVotedImage = Utils.findRequiredViewAsType(source, R.id.iv_voted_image, "field 'ivVotedImage'", ImageView.class);
    target.tvVotedText = Utils.findRequiredViewAsType(source, R.id.tv_voted_text, "field 'tvVotedText'", TextView.class);
    target.llStaffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PollVoteAdapter.PollVoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorImage = null;
    target.tvUserShortName = null;
    target.tvFollow = null;
    target.tvUsername = null;
    target.ivVotedImage = null;
    target.tvVotedText = null;
    target.llStaffBadge = null;

    // Removing the listeners releases the anonymous classes that hold the holder. After that the
    // view references are nulled, so this binding keeps no part of the row.
    authorImageView.setOnClickListener(null);
    authorImageView = null;
    shortNameView.setOnClickListener(null);
    shortNameView = null;
    followView.setOnClickListener(null);
    followView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
  }
}
