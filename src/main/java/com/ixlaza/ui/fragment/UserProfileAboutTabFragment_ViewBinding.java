/*
 * Connects the views of an inflated layout to fields of UserProfileAboutTabFragment and routes
 * their clicks to it. The constructor finds each view by resource id under the given root, casts
 * it and stores it on the fragment. For 21 of them it also installs a debounced click listener
 * that forwards the clicked view to the fragment's single onViewClicked method. Each clickable
 * view is kept in a private field of this object, so that unbind can later null the fragment's
 * view fields and remove those listeners. The constructor needs the layout already inflated, and
 * unbind may run only once per instance.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ReadMoreTextView;

/**
 * Implementing Unbinder lets the fragment release all of these bindings through one unbind call.
 */
public class UserProfileAboutTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value as a sign that it has
   * already run.
   */
  private UserProfileAboutTabFragment target;

  /**
   * Each view* field keeps a view that was given a click listener, including the six that have no
   * matching fragment field. unbind needs the view itself to remove its listener after the
   * fragment's fields have been nulled.
   */
  private View viewIvProfileImage;

  private View viewLlFollowersCountContainer;

  private View viewBEditProfile;

  private View viewTvBio;

  private View viewBFollow;

  private View viewTvSeeAllBadges;

  private View viewLlWriteAReviewBlue;

  private View viewLlWriteAReview;

  private View viewLlAddAPhotoBlue;

  private View viewLlNoRecentClickReview;

  private View viewLlTotalReviews;

  private View viewBMyInterests;

  private View viewLlImpactScoreContainer;

  private View viewLlDayStreakContainer;

  private View viewTvReviewerProfile;

  private View viewLlTotalPhotos;

  private View viewTvSeeAllSnaps;

  private View viewTvSeeAllCampaigns;

  private View viewTvSeeAllMedia;

  private View viewLlAddAPhoto;

  private View viewLlAskAQuestion;

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes the ButterKnife
   * Utils helpers throw an IllegalStateException whose message includes the quoted description, so
   * the layout and these ids must stay in step. target is final because each anonymous listener
   * below captures it.
   */
  public UserProfileAboutTabFragment_ViewBinding(final UserProfileAboutTabFragment target,
      View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is fetched into it once, then cast into the
    // fragment field and copied into its own view* field.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field and no listener.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // For clickable views the lookup and the cast are split, so that the uncast View can be saved
    // and given a listener. The description names both the field and the method, so an error
    // message points at either one.
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'ivProfileImage' and method 'onViewClicked'");
    target.ivProfileImage = Utils.castView(view, R.id.iv_profile_image, "field 'ivProfileImage'", ImageView.class);
    viewIvProfileImage = view;
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set, and it
    // re-enables the flag on the next main-thread pass. A rapid second tap inside that window, on
    // this view or any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, so the fragment must tell clicks apart by
        // the View passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvUserFullname = Utils.findRequiredViewAsType(source, R.id.tv_user_fullname, "field 'tvUserFullname'", TextView.class);
    target.tvImpactScore = Utils.findRequiredViewAsType(source, R.id.tv_impact_score, "field 'tvImpactScore'", TextView.class);
    target.tvNewImpactScore = Utils.findRequiredViewAsType(source, R.id.tv_new_impact_score, "field 'tvNewImpactScore'", TextView.class);
    target.tvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'tvFollowersCount'", TextView.class);
    // The whole container is clickable, so a tap anywhere in its area reaches onViewClicked unless
    // a child view handles it, not only a tap on the count text bound above.
    view = Utils.findRequiredView(source, R.id.ll_followers_count_container, "field 'llFollowersCountContainer' and method 'onViewClicked'");
    target.llFollowersCountContainer = Utils.castView(view, R.id.ll_followers_count_container, "field 'llFollowersCountContainer'", LinearLayout.class);
    viewLlFollowersCountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_edit_profile, "field 'bEditProfile' and method 'onViewClicked'");
    target.bEditProfile = Utils.castView(view, R.id.b_edit_profile, "field 'bEditProfile'", Button.class);
    viewBEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStaff = Utils.findRequiredViewAsType(source, R.id.ll_staff, "field 'llStaff'", LinearLayout.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.llPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'llPersonalInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bio, "field 'tvBio' and method 'onViewClicked'");
    // Cast to the app's ReadMoreTextView rather than TextView, so the layout must declare that
    // class at tv_bio or the cast fails.
    target.tvBio = Utils.castView(view, R.id.tv_bio, "field 'tvBio'", ReadMoreTextView.class);
    viewTvBio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootScrollContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_scroll_container, "field 'llRootScrollContainer'", LinearLayout.class);
    // Written fully qualified because the class is not imported; the layout must use the androidx
    // NestedScrollView.
    target.nsvRootScroll = Utils.findRequiredViewAsType(source, R.id.nsv_root_scroll, "field 'nsvRootScroll'", androidx.core.widget.NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.b_follow, "field 'bFollow' and method 'onViewClicked'");
    target.bFollow = Utils.castView(view, R.id.b_follow, "field 'bFollow'", Button.class);
    viewBFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTopBadges = Utils.findRequiredViewAsType(source, R.id.rv_top_badges, "field 'rvTopBadges'", RecyclerView.class);
    target.llBadgesSection = Utils.findRequiredViewAsType(source, R.id.ll_badges_section, "field 'llBadgesSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_badges, "field 'tvSeeAllBadges' and method 'onViewClicked'");
    target.tvSeeAllBadges = Utils.castView(view, R.id.tv_see_all_badges, "field 'tvSeeAllBadges'", TextView.class);
    viewTvSeeAllBadges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_total_review_count, "field 'tvTotalReviewCount'", TextView.class);
    target.tvTotalMediaCount = Utils.findRequiredViewAsType(source, R.id.tv_total_media_count, "field 'tvTotalMediaCount'", TextView.class);
    target.llMyActivity = Utils.findRequiredViewAsType(source, R.id.ll_my_activity, "field 'llMyActivity'", LinearLayout.class);
    target.llMediaSection = Utils.findRequiredViewAsType(source, R.id.ll_media_section, "field 'llMediaSection'", LinearLayout.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.llRecentActivityActionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_recent_activity_actions_container, "field 'llRecentActivityActionsContainer'", LinearLayout.class);
    target.rvRecentActivities = Utils.findRequiredViewAsType(source, R.id.rv_recent_activities, "field 'rvRecentActivities'", RecyclerView.class);
    // The id (ll_recent_activity_section) and the field name (llRecentActivityContainer) differ,
    // so renaming one does not rename the other.
    target.llRecentActivityContainer = Utils.findRequiredViewAsType(source, R.id.ll_recent_activity_section, "field 'llRecentActivityContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_write_a_review_blue, "field 'llWriteAReviewBlue' and method 'onViewClicked'");
    target.llWriteAReviewBlue = Utils.castView(view, R.id.ll_write_a_review_blue, "field 'llWriteAReviewBlue'", LinearLayout.class);
    viewLlWriteAReviewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_write_a_review, "field 'llWriteAReview' and method 'onViewClicked'");
    target.llWriteAReview = Utils.castView(view, R.id.ll_write_a_review, "field 'llWriteAReview'", LinearLayout.class);
    viewLlWriteAReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_a_photo_blue, "field 'llAddAPhotoBlue' and method 'onViewClicked'");
    target.llAddAPhotoBlue = Utils.castView(view, R.id.ll_add_a_photo_blue, "field 'llAddAPhotoBlue'", LinearLayout.class);
    viewLlAddAPhotoBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsersActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_users_activity_title, "field 'tvUsersActivityTitle'", TextView.class);
    // Bound from id tv_my_top_badges, though the field is called tvUserBadgesTitle.
    target.tvUserBadgesTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_top_badges, "field 'tvUserBadgesTitle'", TextView.class);
    // Field llNoRecentActivity is bound from id ll_no_recent_click_review, and its view* field is
    // named after the id, not the field.
    view = Utils.findRequiredView(source, R.id.ll_no_recent_click_review, "field 'llNoRecentActivity' and method 'onViewClicked'");
    target.llNoRecentActivity = Utils.castView(view, R.id.ll_no_recent_click_review, "field 'llNoRecentActivity'", LinearLayout.class);
    viewLlNoRecentClickReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llToDoListSection = Utils.findRequiredViewAsType(source, R.id.ll_todolist_section, "field 'llToDoListSection'", LinearLayout.class);
    target.tvTodoListCompletedCount = Utils.findRequiredViewAsType(source, R.id.tv_todo_list_completed_count, "field 'tvTodoListCompletedCount'", TextView.class);
    target.rvTodoList = Utils.findRequiredViewAsType(source, R.id.rv_todo_list, "field 'rvTodoList'", RecyclerView.class);
    target.tvEmptyBadgeText = Utils.findRequiredViewAsType(source, R.id.tv_empty_badge_text, "field 'tvEmptyBadgeText'", TextView.class);
    target.llFeaturedBadgePlaceholders = Utils.findRequiredViewAsType(source, R.id.ll_featured_badge_placeholders, "field 'llFeaturedBadgePlaceholders'", LinearLayout.class);
    // Field llTotalReviewsContainer comes from id ll_total_reviews; the view* field again follows
    // the id.
    view = Utils.findRequiredView(source, R.id.ll_total_reviews, "field 'llTotalReviewsContainer' and method 'onViewClicked'");
    target.llTotalReviewsContainer = Utils.castView(view, R.id.ll_total_reviews, "field 'llTotalReviewsContainer'", LinearLayout.class);
    viewLlTotalReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_my_interests, "field 'bMyInterests' and method 'onViewClicked'");
    target.bMyInterests = Utils.castView(view, R.id.b_my_interests, "field 'bMyInterests'", Button.class);
    viewBMyInterests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_impact_score_container, "field 'llImpactScoreContainer' and method 'onViewClicked'");
    target.llImpactScoreContainer = Utils.castView(view, R.id.ll_impact_score_container, "field 'llImpactScoreContainer'", LinearLayout.class);
    viewLlImpactScoreContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNewScoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_new_score_container, "field 'llNewScoreContainer'", LinearLayout.class);
    // Cast to AppCompatImageView, a narrower type than the ImageView used for ivProfileImage, so a
    // plain ImageView at this id would fail the cast.
    target.ivScoreLevel = Utils.findRequiredViewAsType(source, R.id.iv_score_level, "field 'ivScoreLevel'", androidx.appcompat.widget.AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_day_streak_container, "field 'llDayStreakContainer' and method 'onViewClicked'");
    target.llDayStreakContainer = Utils.castView(view, R.id.ll_day_streak_container, "field 'llDayStreakContainer'", LinearLayout.class);
    viewLlDayStreakContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDayStreak = Utils.findRequiredViewAsType(source, R.id.tv_x_day_streak, "field 'tvDayStreak'", TextView.class);
    // The field name rvSnapsCamapigns must match the fragment's declaration exactly, spelling
    // included.
    target.rvSnapsCamapigns = Utils.findRequiredViewAsType(source, R.id.rv_snaps_campaigns, "field 'rvSnapsCamapigns'", RecyclerView.class);
    target.llSnapsAndCampaignsSection = Utils.findRequiredViewAsType(source, R.id.ll_snaps_and_campaigns_section, "field 'llSnapsAndCampaignsSection'", LinearLayout.class);
    target.tvMySnapsAndCampaigns = Utils.findRequiredViewAsType(source, R.id.tv_my_snaps_and_campaigns, "field 'tvMySnapsAndCampaigns'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reviewer_profile, "field 'tvReviewerProfile' and method 'onViewClicked'");
    target.tvReviewerProfile = Utils.castView(view, R.id.tv_reviewer_profile, "field 'tvReviewerProfile'", TextView.class);
    viewTvReviewerProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get only a listener. The fragment has no field to assign, so
    // findRequiredView alone is used and the description mentions just the method, yet these views
    // must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_total_photos, "method 'onViewClicked'");
    viewLlTotalPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_all_snaps, "method 'onViewClicked'");
    viewTvSeeAllSnaps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_all_campaigns, "method 'onViewClicked'");
    viewTvSeeAllCampaigns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_all_media, "method 'onViewClicked'");
    viewTvSeeAllMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_a_photo, "method 'onViewClicked'");
    viewLlAddAPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_a_question, "method 'onViewClicked'");
    viewLlAskAQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Tears down in a fixed order: detach this object from the fragment, null every fragment view
   * field, then remove each listener and drop the saved view reference.
   */
  @Override
  public void unbind() {
    UserProfileAboutTabFragment target = this.target;
    // A second call throws, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so that a repeat call fails fast even if one of the
    // later steps throws.
    this.target = null;

    // Nulling the fragment's fields lets fragment code detect a destroyed view with a null check,
    // and the fragment no longer holds the old view tree.
    target.swipeRefreshLayout = null;
    target.ivProfileImage = null;
    target.tvUserFullname = null;
    target.tvImpactScore = null;
    target.tvNewImpactScore = null;
    target.tvFollowersCount = null;
    target.llFollowersCountContainer = null;
    target.bEditProfile = null;
    target.llStaff = null;
    target.tvUserAge = null;
    target.tvUserLocation = null;
    target.llPersonalInfo = null;
    target.tvBio = null;
    target.llRootScrollContainer = null;
    target.nsvRootScroll = null;
    target.bFollow = null;
    target.rvTopBadges = null;
    target.llBadgesSection = null;
    target.tvSeeAllBadges = null;
    target.tvTotalReviewCount = null;
    target.tvTotalMediaCount = null;
    target.llMyActivity = null;
    target.llMediaSection = null;
    target.rvMedia = null;
    target.llRecentActivityActionsContainer = null;
    target.rvRecentActivities = null;
    target.llRecentActivityContainer = null;
    target.llWriteAReviewBlue = null;
    target.llWriteAReview = null;
    target.llAddAPhotoBlue = null;
    target.tvUsersActivityTitle = null;
    target.tvUserBadgesTitle = null;
    target.llNoRecentActivity = null;
    target.llToDoListSection = null;
    target.tvTodoListCompletedCount = null;
    target.rvTodoList = null;
    target.tvEmptyBadgeText = null;
    target.llFeaturedBadgePlaceholders = null;
    target.llTotalReviewsContainer = null;
    target.bMyInterests = null;
    target.llImpactScoreContainer = null;
    target.llNewScoreContainer = null;
    target.ivScoreLevel = null;
    target.llDayStreakContainer = null;
    target.tvDayStreak = null;
    target.rvSnapsCamapigns = null;
    target.llSnapsAndCampaignsSection = null;
    target.tvMySnapsAndCampaigns = null;
    target.tvReviewerProfile = null;

    // Each listener captures the fragment, so a view that outlived this binding would otherwise
    // keep the fragment reachable and could still deliver clicks to it. All 21 view* fields set in
    // the constructor are cleared here, so adding a clickable view means adding a matching pair
    // here.
    viewIvProfileImage.setOnClickListener(null);
    viewIvProfileImage = null;
    viewLlFollowersCountContainer.setOnClickListener(null);
    viewLlFollowersCountContainer = null;
    viewBEditProfile.setOnClickListener(null);
    viewBEditProfile = null;
    viewTvBio.setOnClickListener(null);
    viewTvBio = null;
    viewBFollow.setOnClickListener(null);
    viewBFollow = null;
    viewTvSeeAllBadges.setOnClickListener(null);
    viewTvSeeAllBadges = null;
    viewLlWriteAReviewBlue.setOnClickListener(null);
    viewLlWriteAReviewBlue = null;
    viewLlWriteAReview.setOnClickListener(null);
    viewLlWriteAReview = null;
    viewLlAddAPhotoBlue.setOnClickListener(null);
    viewLlAddAPhotoBlue = null;
    viewLlNoRecentClickReview.setOnClickListener(null);
    viewLlNoRecentClickReview = null;
    viewLlTotalReviews.setOnClickListener(null);
    viewLlTotalReviews = null;
    viewBMyInterests.setOnClickListener(null);
    viewBMyInterests = null;
    viewLlImpactScoreContainer.setOnClickListener(null);
    viewLlImpactScoreContainer = null;
    viewLlDayStreakContainer.setOnClickListener(null);
    viewLlDayStreakContainer = null;
    viewTvReviewerProfile.setOnClickListener(null);
    viewTvReviewerProfile = null;
    // The six listener-only views are cleared the same way, even though the fragment has no field
    // for them.
    viewLlTotalPhotos.setOnClickListener(null);
    viewLlTotalPhotos = null;
    viewTvSeeAllSnaps.setOnClickListener(null);
    viewTvSeeAllSnaps = null;
    viewTvSeeAllCampaigns.setOnClickListener(null);
    viewTvSeeAllCampaigns = null;
    viewTvSeeAllMedia.setOnClickListener(null);
    viewTvSeeAllMedia = null;
    viewLlAddAPhoto.setOnClickListener(null);
    viewLlAddAPhoto = null;
    viewLlAskAQuestion.setOnClickListener(null);
    viewLlAskAQuestion = null;
  }
}
