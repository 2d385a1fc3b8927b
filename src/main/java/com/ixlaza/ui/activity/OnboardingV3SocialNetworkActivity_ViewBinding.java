/*
 * Connects OnboardingV3SocialNetworkActivity to its layout. It fills the Next button, both
 * recycler views and the recycler header fields by id, and routes taps on the skip and follow-all
 * views to onSkipClicked and onFollowAllClicked. The Next button gets no listener here, because
 * the activity sets its own in onCreate. unbind clears the fields and both listeners and may run
 * only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.ixlaza.R;

public class OnboardingV3SocialNetworkActivity_ViewBinding implements Unbinder {
  private OnboardingV3SocialNetworkActivity target;

  private View viewFollowAll;

  private View viewSkip;

  public OnboardingV3SocialNetworkActivity_ViewBinding(
      OnboardingV3SocialNetworkActivity target) {
    // Lookups start from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3SocialNetworkActivity_ViewBinding(
      final OnboardingV3SocialNetworkActivity target, View source) {
    this.target = target;

    View view;
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.b_next, "field 'nextButton'", Button.class);
    target.socialsRecycler = Utils.findRequiredViewAsType(source, R.id.snList, "field 'socialsRecycler'", RecyclerView.class);
    target.rvSuggestedUsers = Utils.findRequiredViewAsType(source, R.id.rv_suggested_users, "field 'rvSuggestedUsers'", RecyclerView.class);
    target.recyclerViewHeader = Utils.findRequiredViewAsType(source, R.id.rvh_recycler_header, "field 'recyclerViewHeader'", RecyclerViewHeader.class);
    // Skip and follow-all are click targets only; their views are kept in fields just so unbind
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    viewSkip = view;
    // The debouncing listener ignores a second tap that arrives in quick succession, so a double
    // tap does not run onSkipClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_all, "method 'onFollowAllClicked'");
    viewFollowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingV3SocialNetworkActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.socialsRecycler = null;
    target.rvSuggestedUsers = null;
    target.recyclerViewHeader = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewFollowAll.setOnClickListener(null);
    viewFollowAll = null;
  }
}
