/*
 * Wires an ImpactScoreActivity to its layout by looking up thirteen required views by id and
 * storing them in the activity's fields. Debounced click listeners on the invite-friends and
 * show-more views forward to the activity's handlers. Those two views are also kept in this
 * object's own fields, so unbind can detach their listeners after nulling the activity's fields,
 * and a second unbind is refused.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ImpactScoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a repeat call can be detected.
   */
  private ImpactScoreActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View inviteFriendsView;

  private View showMoreView;

  public ImpactScoreActivity_ViewBinding(ImpactScoreActivity target) {
    // Searches the whole window's view tree for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ImpactScoreActivity_ViewBinding(final ImpactScoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error.
    target.txtReach = Utils.findRequiredViewAsType(source, R.id.txtReach, "field 'txtReach'", TextView.class);
    target.txtImpactScore = Utils.findRequiredViewAsType(source, R.id.impactscore, "field 'txtImpactScore'", TextView.class);
    target.socialsRecycler = Utils.findRequiredViewAsType(source, R.id.snList, "field 'socialsRecycler'", RecyclerView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'userImage'", ImageView.class);
    // The invite container is both a field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.rl_invite_friends, "field 'inviteFriendsContainer' and method 'inviteFriendClicked'");
    target.inviteFriendsContainer = Utils.castView(view, R.id.rl_invite_friends, "field 'inviteFriendsContainer'", RelativeLayout.class);
    inviteFriendsView = view;
    // A rapid repeat tap is dropped, so the invite screen is opened once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriendClicked();
      }
    });
    target.inviteFriendsText = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'inviteFriendsText'", TextView.class);
    target.tvBottomDescription = Utils.findRequiredViewAsType(source, R.id.tv_bottom_description, "field 'tvBottomDescription'", TextView.class);
    target.invitePointsText = Utils.findRequiredViewAsType(source, R.id.tv_invite_points, "field 'invitePointsText'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.tv_header_description, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_more, "field 'showMore' and method 'showMoreClicked'");
    target.showMore = Utils.castView(view, R.id.rl_show_more, "field 'showMore'", FrameLayout.class);
    showMoreView = view;
    // Repeat clicks are debounced; the activity's handler hides this view itself after appending
    // the remaining connections.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClicked();
      }
    });
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollContainer'", NestedScrollView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.rl_list_container, "field 'listContainer'", RelativeLayout.class);
    target.rlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'rlHeaderContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImpactScoreActivity target = this.target;
    // Refuses a second call instead of dereferencing listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReach = null;
    target.txtImpactScore = null;
    target.socialsRecycler = null;
    target.userImage = null;
    target.inviteFriendsContainer = null;
    target.inviteFriendsText = null;
    target.tvBottomDescription = null;
    target.invitePointsText = null;
    target.headerText = null;
    target.showMore = null;
    target.scrollContainer = null;
    target.listContainer = null;
    target.rlHeaderContainer = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous listener classes.
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    showMoreView.setOnClickListener(null);
    showMoreView = null;
  }
}
