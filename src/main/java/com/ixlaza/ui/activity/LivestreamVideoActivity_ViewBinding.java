/*
 * Binds LivestreamVideoActivity's view fields to views found by id under a root view and wires six
 * click listeners to its click methods. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is required, and a missing view or a view of the wrong type
 * fails with the field or method description passed in. unbind undoes both steps, clearing the
 * fields and removing the listeners, and it may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class LivestreamVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private LivestreamVideoActivity target;

  /**
   * Each of these views is kept only so that unbind can remove its click listener.
   */
  private View view7f0a0396;

  private View view7f0a061b;

  private View view7f0a05c1;

  private View view7f0a04f6;

  private View view7f0a0aee;

  private View view7f0a0493;

  public LivestreamVideoActivity_ViewBinding(LivestreamVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivestreamVideoActivity_ViewBinding(final LivestreamVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.yt_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
    // The same view is bound as flNoComment and also gets a listener that calls
    // emptyCommentsClicked.
    view = Utils.findRequiredView(source, R.id.fl_no_comment, "field 'flNoComment' and method 'emptyCommentsClicked'");
    target.flNoComment = Utils.castView(view, R.id.fl_no_comment, "field 'flNoComment'", FrameLayout.class);
    view7f0a0396 = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyCommentsClicked();
      }
    });
    target.ivUserProfilePhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_profile_photo, "field 'ivUserProfilePhoto'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_like_container, "field 'llLikeContainer' and method 'onLikeClicked'");
    target.llLikeContainer = Utils.castView(view, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    view7f0a061b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'tvComments'", TextView.class);
    target.ivCommentButton = Utils.findRequiredViewAsType(source, R.id.iv_answer_or_feed_button, "field 'ivCommentButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_answers_container, "field 'llCommentsContainer' and method 'onCommentsIconClicked'");
    target.llCommentsContainer = Utils.castView(view, R.id.ll_answers_container, "field 'llCommentsContainer'", LinearLayout.class);
    view7f0a05c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsIconClicked();
      }
    });
    target.flLiveBadge = Utils.findRequiredViewAsType(source, R.id.fl_live_badge, "field 'flLiveBadge'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mute_unmute, "field 'ivMuteUnmute' and method 'muteUnmuteClicked'");
    target.ivMuteUnmute = Utils.castView(view, R.id.iv_mute_unmute, "field 'ivMuteUnmute'", ImageView.class);
    view7f0a04f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.muteUnmuteClicked();
      }
    });
    target.flheaderTitle = Utils.findRequiredViewAsType(source, R.id.fl_header_title, "field 'flheaderTitle'", FrameLayout.class);
    // The post button and the back arrow are looked up only for their listeners; the activity
    // keeps no field for either of them.
    view = Utils.findRequiredView(source, R.id.tv_post_comment_button, "method 'postComment'");
    view7f0a0aee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPress'");
    view7f0a0493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    LivestreamVideoActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity reads null, so code that runs after unbind
    // must not touch these views.
    target.rvComments = null;
    target.youTubePlayerView = null;
    target.flNoComment = null;
    target.ivUserProfilePhoto = null;
    target.etComment = null;
    target.tvLikes = null;
    target.ivLike = null;
    target.llLikeContainer = null;
    target.tvComments = null;
    target.ivCommentButton = null;
    target.llCommentsContainer = null;
    target.flLiveBadge = null;
    target.ivMuteUnmute = null;
    target.flheaderTitle = null;

    // Removing the listeners means a later click can no longer reach the activity through this
    // binding.
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a061b.setOnClickListener(null);
    view7f0a061b = null;
    view7f0a05c1.setOnClickListener(null);
    view7f0a05c1 = null;
    view7f0a04f6.setOnClickListener(null);
    view7f0a04f6 = null;
    view7f0a0aee.setOnClickListener(null);
    view7f0a0aee = null;
    view7f0a0493.setOnClickListener(null);
    view7f0a0493 = null;
  }
}
