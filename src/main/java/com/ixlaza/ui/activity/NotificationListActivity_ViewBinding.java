/*
 * Holds the ButterKnife view binding for NotificationListActivity: the constructor looks up each
 * required view by id and stores it in the activity's package-visible fields, and unbind clears
 * them again. Utils.findRequiredViewAsType throws when a view is absent or has the wrong type.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  /**
   * Searches the activity's decor view, so it only works after setContentView has been called, as
   * onCreate does before ButterKnife.bind.
   */
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    target.refreshAllNotifLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_all_notif, "field 'refreshAllNotifLayout'", SwipeRefreshLayout.class);
    target.refreshFollowngNotifLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_following_notif, "field 'refreshFollowngNotifLayout'", SwipeRefreshLayout.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_parent_messages_container, "field 'rvMessages'", RecyclerView.class);
    target.rvFollowingMessages = Utils.findRequiredViewAsType(source, R.id.rv_following_messages_container, "field 'rvFollowingMessages'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
    // Bound without a type cast because the field is a plain View.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.flEmptyFollowers = Utils.findRequiredViewAsType(source, R.id.fl_empty_followers, "field 'flEmptyFollowers'", FrameLayout.class);
    target.rvSuggestedUsers = Utils.findRequiredViewAsType(source, R.id.rv_suggested_users, "field 'rvSuggestedUsers'", RecyclerView.class);
    target.suggestedsHeader = Utils.findRequiredViewAsType(source, R.id.rvh_suggested_header, "field 'suggestedsHeader'", RecyclerViewHeader.class);
  }

  /**
   * Clears the activity's view fields; target is nulled first, so a second call throws instead of
   * running twice.
   */
  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshAllNotifLayout = null;
    target.refreshFollowngNotifLayout = null;
    target.rvMessages = null;
    target.rvFollowingMessages = null;
    target.tabLayout = null;
    target.mEmptyView = null;
    target.flEmptyFollowers = null;
    target.rvSuggestedUsers = null;
    target.suggestedsHeader = null;
  }
}
