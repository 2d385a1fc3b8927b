/*
 * Connects a PublicProfileActivity to its inflated layout. The constructor looks up each required
 * view by resource ID, checks it against the widget class the activity expects and stores it in
 * the activity's field. It also attaches debounced click listeners that forward taps to the
 * activity's handler methods. Nine of the clicked views are also kept in this object's own fields
 * so that unbind can detach exactly those listeners. The object holds the activity until unbind,
 * which clears every bound field and listener and then refuses to run again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PublicProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set in the constructor and cleared at the start of
   * unbind, where null marks a binding that has already been released.
   */
  private PublicProfileActivity target;

  /**
   * Holds the impact score container so unbind can remove its click listener. Each view7f… field
   * below plays the same role, one per view that gets a listener, including the write review and
   * share photo buttons that have no field in the activity.
   */
  private View view7f090397;

  private View view7f0903bb;

  private View view7f09070d;

  private View view7f09020c;

  private View view7f09050f;

  private View view7f090535;

  private View view7f0904c7;

  private View view7f0904d6;

  private View view7f0900ae;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view. Otherwise the first required lookup fails with an IllegalStateException.
   */
  public PublicProfileActivity_ViewBinding(PublicProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the given ID, and Utils throws IllegalStateException if the
   * view is missing or is not of the requested class. The quoted description names the field or
   * method in that message; for example, a layout without R.id.rv_photos fails at the second
   * lookup, naming 'rvPhotos'. Lookups run top to bottom, so a failure leaves the earlier activity
   * fields assigned and no later listener attached.
   */
  public PublicProfileActivity_ViewBinding(final PublicProfileActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs a click listener, whether or not it also
    // fills an activity field.
    View view;
    // findRequiredViewAsType does the lookup and the class check in one call and is used for views
    // that need no listener.
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", LinearLayout.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.rvRecentActivities = Utils.findRequiredViewAsType(source, R.id.rv_recent_activities, "field 'rvRecentActivities'", RecyclerView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'userPhoto'", ImageView.class);
    target.coverPhoto = Utils.findRequiredViewAsType(source, R.id.cover_photo, "field 'coverPhoto'", ImageView.class);
    target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tv_user_fullname, "field 'tvUserFullName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.yearsLocation = Utils.findRequiredViewAsType(source, R.id.yearsLocation, "field 'yearsLocation'", TextView.class);
    // Views that also get a handler are fetched untyped first and cast in a separate step. The
    // same View instance is then stored in the activity, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.impact_score_container, "field 'impactScoreContainer' and method 'impactScoreClicked'");
    target.impactScoreContainer = Utils.castView(view, R.id.impact_score_container, "field 'impactScoreContainer'", LinearLayout.class);
    view7f090397 = view;
    // DebouncingOnClickListener ignores a click while its shared enabled flag is off. It turns the
    // flag off on each accepted click and posts a task to turn it back on, so a rapid double tap
    // on any bound view, not just this one, reaches the activity once. The anonymous class
    // captures target, so this view keeps a reference to the activity until unbind sets its
    // listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.impactScoreClicked();
      }
    });
    target.impactScore = Utils.findRequiredViewAsType(source, R.id.impactScore, "field 'impactScore'", TextView.class);
    target.badgesCount = Utils.findRequiredViewAsType(source, R.id.badgesCount, "field 'badgesCount'", TextView.class);
    target.biography = Utils.findRequiredViewAsType(source, R.id.biography, "field 'biography'", TextView.class);
    target.scoresContainer = Utils.findRequiredViewAsType(source, R.id.scoresContainer, "field 'scoresContainer'", FrameLayout.class);
    target.discussionsCount = Utils.findRequiredViewAsType(source, R.id.discussionsCount, "field 'discussionsCount'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.emptyName = Utils.findRequiredViewAsType(source, R.id.empty_username, "field 'emptyName'", TextView.class);
    target.editPhotoIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_photo_icon, "field 'editPhotoIcon'", ImageView.class);
    target.popUpContainer = Utils.findRequiredViewAsType(source, R.id.popupContainer, "field 'popUpContainer'", LinearLayout.class);
    target.imageFullScreen = Utils.findRequiredViewAsType(source, R.id.imageFullScreen, "field 'imageFullScreen'", ImageView.class);
    target.profileSettings = Utils.findRequiredViewAsType(source, R.id.profileSettings, "field 'profileSettings'", ImageView.class);
    // The back button both fills backButton and forwards clicks to onBackClicked. The field and
    // the listener are tied to the same view, so changing the ID here moves both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backButton' and method 'onBackClicked'");
    target.backButton = Utils.castView(view, R.id.iv_back, "field 'backButton'", ImageView.class);
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.rvCampaigns = Utils.findRequiredViewAsType(source, R.id.rv_campaigns, "field 'rvCampaigns'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.snapsButton, "field 'snapsButton' and method 'onSnapsButtonClicked'");
    target.snapsButton = Utils.castView(view, R.id.snapsButton, "field 'snapsButton'", CardView.class);
    view7f09070d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnapsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_list, "field 'createListText' and method 'onCreateListClicked'");
    target.createListText = Utils.castView(view, R.id.create_list, "field 'createListText'", TextView.class);
    view7f09020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateListClicked();
      }
    });
    target.tvImagesHeader = Utils.findRequiredViewAsType(source, R.id.tv_images_header, "field 'tvImagesHeader'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    // Requested without a class, so bumperViewForHeader is bound as a plain View with no cast
    // check. statusBarBumper below is bound the same way.
    target.bumperViewForHeader = Utils.findRequiredView(source, R.id.v_bumper_view_for_header, "field 'bumperViewForHeader'");
    target.llCustomToolbar = Utils.findRequiredViewAsType(source, R.id.ll_custom_toolbar, "field 'llCustomToolbar'", LinearLayout.class);
    target.statusBarBumper = Utils.findRequiredView(source, R.id.v_statusbar_bumper, "field 'statusBarBumper'");
    target.tvHeaderUsername = Utils.findRequiredViewAsType(source, R.id.tv_header_user_name, "field 'tvHeaderUsername'", TextView.class);
    target.ivHeaderProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_header_profile_image, "field 'ivHeaderProfileImage'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llEmptyProfileContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_profile_container, "field 'llEmptyProfileContainer'", LinearLayout.class);
    target.llSuperReviwerContainer = Utils.findRequiredViewAsType(source, R.id.ll_super_reviewer_container, "field 'llSuperReviwerContainer'", LinearLayout.class);
    target.tvSuperReviwerYear = Utils.findRequiredViewAsType(source, R.id.tv_super_reviewer_year, "field 'tvSuperReviwerYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_followers_count_container, "field 'llFollowersCountContainer' and method 'onFollowersClicked'");
    target.llFollowersCountContainer = Utils.castView(view, R.id.ll_followers_count_container, "field 'llFollowersCountContainer'", LinearLayout.class);
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClicked();
      }
    });
    target.tvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'tvFollowersCount'", TextView.class);
    // The follow button is cast to Button. A layout that puts another widget class under
    // R.id.b_follow fails at this line, while the activity is being bound, rather than later when
    // the field is used.
    view = Utils.findRequiredView(source, R.id.b_follow, "field 'bFollow' and method 'onFollowClicked'");
    target.bFollow = Utils.castView(view, R.id.b_follow, "field 'bFollow'", Button.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClicked();
      }
    });
    target.llAgeLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_age_location_container, "field 'llAgeLocationContainer'", LinearLayout.class);
    target.staffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'staffBadge'", LinearLayout.class);
    target.llRecyclerHeader = Utils.findRequiredViewAsType(source, R.id.ll_recycler_header, "field 'llRecyclerHeader'", LinearLayout.class);
    target.flFollowButtonContainer = Utils.findRequiredViewAsType(source, R.id.fl_follow_button_container, "field 'flFollowButtonContainer'", FrameLayout.class);
    target.tvSeeAllImages = Utils.findRequiredViewAsType(source, R.id.tv_see_all_images, "field 'tvSeeAllImages'", TextView.class);
    target.llMediasContainer = Utils.findRequiredViewAsType(source, R.id.ll_medias_container, "field 'llMediasContainer'", LinearLayout.class);
    target.flReviewsButton = Utils.findRequiredViewAsType(source, R.id.fl_reviews_button, "field 'flReviewsButton'", FrameLayout.class);
    target.flDiscussionsButton = Utils.findRequiredViewAsType(source, R.id.fl_discussions_button, "field 'flDiscussionsButton'", FrameLayout.class);
    target.flBadgesButton = Utils.findRequiredViewAsType(source, R.id.fl_badges_button, "field 'flBadgesButton'", FrameLayout.class);
    target.tvRemoveProfilePhoto = Utils.findRequiredViewAsType(source, R.id.tv_remove_profile_photo, "field 'tvRemoveProfilePhoto'", TextView.class);
    target.tvChangeProfilePhoto = Utils.findRequiredViewAsType(source, R.id.tv_change_profile_photo, "field 'tvChangeProfilePhoto'", TextView.class);
    target.tvChangeCoverPhoto = Utils.findRequiredViewAsType(source, R.id.tv_change_cover_photo, "field 'tvChangeCoverPhoto'", TextView.class);
    target.llRecentActivityContainer = Utils.findRequiredViewAsType(source, R.id.ll_recent_activity_container, "field 'llRecentActivityContainer'", LinearLayout.class);
    target.tvCancelPictureDialog = Utils.findRequiredViewAsType(source, R.id.tv_cancel_picture_dialog, "field 'tvCancelPictureDialog'", TextView.class);
    target.tvSnapsCount = Utils.findRequiredViewAsType(source, R.id.tv_snaps_count, "field 'tvSnapsCount'", TextView.class);
    target.tvSnapsCategories = Utils.findRequiredViewAsType(source, R.id.tv_snaps_categories, "field 'tvSnapsCategories'", TextView.class);
    target.tvSnapsButtonText = Utils.findRequiredViewAsType(source, R.id.tv_snaps_button_text, "field 'tvSnapsButtonText'", TextView.class);
    target.llSnapsContainer = Utils.findRequiredViewAsType(source, R.id.ll_snaps_container, "field 'llSnapsContainer'", LinearLayout.class);
    // The day streak container is both a field and a click target, so it needs a matching
    // view7f0904c7 entry and a listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_daystreak_container, "field 'llDayStreakContainer' and method 'onDayStreakClicked'");
    target.llDayStreakContainer = Utils.castView(view, R.id.ll_daystreak_container, "field 'llDayStreakContainer'", LinearLayout.class);
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayStreakClicked();
      }
    });
    target.tvDayStreakCount = Utils.findRequiredViewAsType(source, R.id.tv_daystreak_count, "field 'tvDayStreakCount'", TextView.class);
    // Checked against AppCompatImageView rather than ImageView, so the layout must use that class
    // or a subclass of it for this ID.
    target.ivDailyStreak = Utils.findRequiredViewAsType(source, R.id.iv_daily_streak, "field 'ivDailyStreak'", AppCompatImageView.class);
    // Bound only for clicks: the description names just the handler method and no activity field
    // is set. After this the view is reachable only through view7f090535, and the share photo
    // button below only through view7f09050f.
    view = Utils.findRequiredView(source, R.id.ll_write_review_button, "method 'onWriteReviewClicked'");
    view7f090535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteReviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_photo_button, "method 'onTakePhotoClicked'");
    view7f09050f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
  }

  /**
   * Releases the binding in a fixed order. It detaches target first so a repeat call fails fast,
   * then nulls every view field in the activity, then removes the nine click listeners and drops
   * the stored views.
   */
  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below can still reach
    // the activity.
    PublicProfileActivity target = this.target;
    // A second call finds target already null and throws here, before touching the stored views.
    // Those views are already null by then, so continuing would end in a NullPointerException on
    // the first setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so code that runs after unbind sees null rather than views
    // from a released layout. Any use of these fields after this point needs a null check.
    target.imageContainer = null;
    target.rvPhotos = null;
    target.rvRecentActivities = null;
    target.userPhoto = null;
    target.coverPhoto = null;
    target.tvUserFullName = null;
    target.tvUsername = null;
    target.yearsLocation = null;
    target.impactScoreContainer = null;
    target.impactScore = null;
    target.badgesCount = null;
    target.biography = null;
    target.scoresContainer = null;
    target.discussionsCount = null;
    target.reviewsCount = null;
    target.emptyContainer = null;
    target.emptyName = null;
    target.editPhotoIcon = null;
    target.popUpContainer = null;
    target.imageFullScreen = null;
    target.profileSettings = null;
    target.backButton = null;
    target.rvCampaigns = null;
    target.snapsButton = null;
    target.createListText = null;
    target.tvImagesHeader = null;
    target.llHeaderContainer = null;
    target.bumperViewForHeader = null;
    target.llCustomToolbar = null;
    target.statusBarBumper = null;
    target.tvHeaderUsername = null;
    target.ivHeaderProfileImage = null;
    target.refreshLayout = null;
    target.llEmptyProfileContainer = null;
    target.llSuperReviwerContainer = null;
    target.tvSuperReviwerYear = null;
    target.llFollowersCountContainer = null;
    target.tvFollowersCount = null;
    target.bFollow = null;
    target.llAgeLocationContainer = null;
    target.staffBadge = null;
    target.llRecyclerHeader = null;
    target.flFollowButtonContainer = null;
    target.tvSeeAllImages = null;
    target.llMediasContainer = null;
    target.flReviewsButton = null;
    target.flDiscussionsButton = null;
    target.flBadgesButton = null;
    target.tvRemoveProfilePhoto = null;
    target.tvChangeProfilePhoto = null;
    target.tvChangeCoverPhoto = null;
    target.llRecentActivityContainer = null;
    target.tvCancelPictureDialog = null;
    target.tvSnapsCount = null;
    target.tvSnapsCategories = null;
    target.tvSnapsButtonText = null;
    target.llSnapsContainer = null;
    target.llDayStreakContainer = null;
    target.tvDayStreakCount = null;
    target.ivDailyStreak = null;

    // Setting the listener to null breaks the view's reference to the anonymous listener and,
    // through it, to the activity. In each pair, the listener must be cleared before the field is
    // nulled, because the field is the only handle this object has on that view.
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f09070d.setOnClickListener(null);
    view7f09070d = null;
    view7f09020c.setOnClickListener(null);
    view7f09020c = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
    view7f090535.setOnClickListener(null);
    view7f090535 = null;
    // Last listener removed. After this the binding holds no references, and only a new binding
    // object can attach these views and handlers again.
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
  }
}
