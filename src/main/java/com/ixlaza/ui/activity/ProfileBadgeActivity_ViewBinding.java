/*
 * Connects ProfileBadgeActivity to its layout. The constructor looks up each bound view by id and
 * assigns it to the activity's field, then attaches debounced click listeners to the back and
 * share views that call onBackButtonClicked and onShareClicked. Every lookup is required, so a
 * missing view, or one of another type, fails with an error naming the field or method given in
 * the quoted string. unbind reverses all of this by nulling those fields and listeners, and a
 * second call throws because target is already null.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CircleProgressImageView;

public class ProfileBadgeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where null marks the binding as already
   * released.
   */
  private ProfileBadgeActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View backButtonView;
  private View shareButtonView;

  public ProfileBadgeActivity_ViewBinding(ProfileBadgeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileBadgeActivity_ViewBinding(final ProfileBadgeActivity target, View source) {
    this.target = target;

    View view;
    target.badge_image = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'badge_image'", CircleProgressImageView.class);
    target.badgeName = Utils.findRequiredViewAsType(source, R.id.badge_name, "field 'badgeName'", TextView.class);
    target.badgeDate = Utils.findRequiredViewAsType(source, R.id.badge_date, "field 'badgeDate'", TextView.class);
    target.badge_level = Utils.findRequiredViewAsType(source, R.id.badge_level, "field 'badge_level'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field 'reviewsCount'", TextView.class);
    target.qaCount = Utils.findRequiredViewAsType(source, R.id.qa_count, "field 'qaCount'", TextView.class);
    target.listsCount = Utils.findRequiredViewAsType(source, R.id.lists_count, "field 'listsCount'", TextView.class);
    target.photosCount = Utils.findRequiredViewAsType(source, R.id.photos_count, "field 'photosCount'", TextView.class);
    target.likesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'likesCount'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.keepGoing = Utils.findRequiredViewAsType(source, R.id.keepGoing, "field 'keepGoing'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
    target.llReviewsContainer = Utils.findRequiredViewAsType(source, R.id.ll_reviews_container, "field 'llReviewsContainer'", LinearLayout.class);
    target.llQaContainer = Utils.findRequiredViewAsType(source, R.id.ll_qa_container, "field 'llQaContainer'", LinearLayout.class);
    target.llListsContainer = Utils.findRequiredViewAsType(source, R.id.ll_lists_container, "field 'llListsContainer'", LinearLayout.class);
    target.llPhotosConrainer = Utils.findRequiredViewAsType(source, R.id.ll_photos_conrainer, "field 'llPhotosConrainer'", LinearLayout.class);
    target.llLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'llLikeContainer'", LinearLayout.class);
    target.llAllStats = Utils.findRequiredViewAsType(source, R.id.ll_all_stats, "field 'llAllStats'", LinearLayout.class);
    // Only the click is bound here; the view itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackButtonClicked'");
    backButtonView = view;
    // The debouncing listener ignores a click that follows an accepted one too quickly, so a rapid
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileBadgeActivity target = this.target;
    // Guards against a second unbind, since the fields below were already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badge_image = null;
    target.badgeName = null;
    target.badgeDate = null;
    target.badge_level = null;
    target.reviewsCount = null;
    target.qaCount = null;
    target.listsCount = null;
    target.photosCount = null;
    target.likesCount = null;
    target.description = null;
    target.keepGoing = null;
    target.background = null;
    target.llReviewsContainer = null;
    target.llQaContainer = null;
    target.llListsContainer = null;
    target.llPhotosConrainer = null;
    target.llLikeContainer = null;
    target.llAllStats = null;

    // Removing the listeners drops their anonymous classes' references to the activity along with
    // the views.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
