/*
 * Connects PendingSocialRequestsActivity's view fields and click handlers to views found under a
 * root view, and undoes this on unbind. The one-argument constructor uses the window's decor view
 * as that root. Click listeners call the activity through debouncing wrappers. The clickable views
 * are kept so their listeners can be removed later.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PendingSocialRequestsActivity_ViewBinding
  implements Unbinder
{
  private View followAllView;
  private PendingSocialRequestsActivity target;
  private View seeAllRequestsView;
  
  public PendingSocialRequestsActivity_ViewBinding(PendingSocialRequestsActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public PendingSocialRequestsActivity_ViewBinding(final PendingSocialRequestsActivity target, View source)
  {
    this.target = target;
    // Each required lookup throws when the id is absent or the view has the wrong type, so the
    // layout and the fields must stay in step.
    target.tvFollowRequestsHeader = Utils.findRequiredViewAsType(source, R.id.tv_follow_requests_header, "field 'tvFollowRequestsHeader'", TextView.class);
    target.rvHeaderRecycler = Utils.findRequiredViewAsType(source, R.id.rv_header_recycler, "field 'rvHeaderRecycler'", RecyclerView.class);
    target.tvSeeAllRequests = Utils.findRequiredViewAsType(source, R.id.tv_see_all_requests, "field 'tvSeeAllRequests'", TextView.class);
    // The see-all view is looked up once and serves both as the field and as the click target.
    View view = Utils.findRequiredView(source, R.id.fl_see_all_requests, "field 'flSeeAllRequests' and method 'onSeeAllRequestsClicked'");
    target.flSeeAllRequests = Utils.castView(view, R.id.fl_see_all_requests, "field 'flSeeAllRequests'", FrameLayout.class);
    this.seeAllRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onSeeAllRequestsClicked();
      }
    });
    target.tvSugesstedUsersHeader = Utils.findRequiredViewAsType(source, R.id.tv_sugessted_users_header, "field 'tvSugesstedUsersHeader'", TextView.class);
    target.rvSuggestedUsers = Utils.findRequiredViewAsType(source, R.id.rv_suggested_users, "field 'rvSuggestedUsers'", RecyclerView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    // The source parameter is reused for the follow-all view, so this lookup must stay after every
    // other lookup under the root.
    source = Utils.findRequiredView(source, R.id.tv_follow_all, "method 'onFollowAllClicked'");
    this.followAllView = source;
    source.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onFollowAllClicked();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    PendingSocialRequestsActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvFollowRequestsHeader = null;
    target.rvHeaderRecycler = null;
    target.tvSeeAllRequests = null;
    target.flSeeAllRequests = null;
    target.tvSugesstedUsersHeader = null;
    target.rvSuggestedUsers = null;
    target.llHeader = null;
    this.seeAllRequestsView.setOnClickListener(null);
    this.seeAllRequestsView = null;
    this.followAllView.setOnClickListener(null);
    this.followAllView = null;
  }
}
