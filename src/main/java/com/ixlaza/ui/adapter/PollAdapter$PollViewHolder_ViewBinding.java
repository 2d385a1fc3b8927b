/*
 * Connects each poll row's layout to a PollAdapter.PollViewHolder. The constructor looks up every
 * view the holder needs inside the row, casts it to its widget type and stores it in the holder's
 * field. It also attaches click listeners that all forward to the holder's single onViewClicked
 * method. Clickable views are kept in this object's own fields as well, so that unbind can later
 * detach their listeners. unbind clears the holder's view fields and those listeners; it may run
 * only once, and a second call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class PollAdapter$PollViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null first, and that null is what makes a
   * repeated unbind throw instead of clearing everything twice.
   */
  private PollAdapter.PollViewHolder target;

  /**
   * Holds the iv_author_image view so that unbind can remove its click listener. Each later View
   * field plays the same part for one clickable view. Views that only display data get no field
   * here, because there is no listener to remove from them.
   */
  private View view7f0a048c;

  private View view7f0a0be9;

  private View view7f0a0bea;

  private View view7f0a0aec;

  private View view7f0a0810;

  private View view7f0a0619;

  private View view7f0a065e;

  /**
   * view7f0a0358 and view7f0a0359 keep the left and right product choice frames, whose clicks cast
   * a vote in onViewClicked.
   */
  private View view7f0a0358;

  private View view7f0a0359;

  private View view7f0a061c;

  private View view7f0a069e;

  private View view7f0a0aaa;

  private View view7f0a0b49;

  private View view7f0a0a76;

  private View view7f0a055b;

  /**
   * Runs the lookups in a fixed order against source, the inflated row. A missing id or a widget
   * of another type stops the constructor with an error whose message uses the quoted description,
   * so the row layout must contain every id used below.
   */
  public PollAdapter$PollViewHolder_ViewBinding(final PollAdapter.PollViewHolder target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same View is needed afterwards, both to store in
    // view7f0a048c and to attach the listener to it.
    view = Utils.findRequiredView(source, R.id.iv_author_image, "field 'ivAuthorImage' and method 'onViewClicked'");
    target.ivAuthorImage = Utils.castView(view, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
    view7f0a048c = view;
    // DebouncingOnClickListener drops a click, on this or any other debounced view, that arrives
    // before the main thread has run its re-enable step. A quick double tap therefore reaches
    // onViewClicked once, which matters for the vote and like handlers because they change counts
    // on each call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_short_name, "field 'tvUserShortName' and method 'onViewClicked'");
    target.tvUserShortName = Utils.castView(view, R.id.tv_user_short_name, "field 'tvUserShortName'", TextView.class);
    view7f0a0be9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view7f0a0bea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click on the question text opens the poll detail screen unless that screen is already
    // showing, as decided in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_poll_question, "field 'tvPollQuestion' and method 'onViewClicked'");
    target.tvPollQuestion = Utils.castView(view, R.id.tv_poll_question, "field 'tvPollQuestion'", TextView.class);
    view7f0a0aec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only show data are found and cast in one call and get no listener, so unbind only
    // nulls their holder field.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_product_info_container, "field 'rlProductInfoContainer' and method 'onViewClicked'");
    target.rlProductInfoContainer = Utils.castView(view, R.id.rl_product_info_container, "field 'rlProductInfoContainer'", RelativeLayout.class);
    view7f0a0810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftOption = Utils.findRequiredViewAsType(source, R.id.tv_left_bool_option, "field 'tvLeftOption'", TextView.class);
    target.tvLeftPercentage = Utils.findRequiredViewAsType(source, R.id.tv_left_bool_percentage, "field 'tvLeftPercentage'", TextView.class);
    // The whole left option row is the click target for yes/no votes, not just its text; the right
    // option row below is bound the same way.
    view = Utils.findRequiredView(source, R.id.ll_left_bool_option, "field 'llLeftOption' and method 'onViewClicked'");
    target.llLeftOption = Utils.castView(view, R.id.ll_left_bool_option, "field 'llLeftOption'", LinearLayout.class);
    view7f0a0619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightOption = Utils.findRequiredViewAsType(source, R.id.tv_right_bool_option, "field 'tvRightOption'", TextView.class);
    target.tvRightPercentage = Utils.findRequiredViewAsType(source, R.id.tv_right_bool_percentage, "field 'tvRightPercentage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right_bool_option, "field 'llRightOption' and method 'onViewClicked'");
    target.llRightOption = Utils.castView(view, R.id.ll_right_bool_option, "field 'llRightOption'", LinearLayout.class);
    view7f0a065e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBoolPollContainer = Utils.findRequiredViewAsType(source, R.id.ll_bool_poll_container, "field 'llBoolPollContainer'", LinearLayout.class);
    target.ivProductLeft = Utils.findRequiredViewAsType(source, R.id.iv_product_left, "field 'ivProductLeft'", ImageView.class);
    target.tvProductLeftPercentage = Utils.findRequiredViewAsType(source, R.id.tv_product_left_percentage, "field 'tvProductLeftPercentage'", TextView.class);
    // fsvProductLeftRate takes its own rating listener in the holder constructor, not here, so its
    // touches do not go through onViewClicked.
    target.fsvProductLeftRate = Utils.findRequiredViewAsType(source, R.id.fsv_product_left_rate, "field 'fsvProductLeftRate'", FiveStarsView.class);
    target.llProductLeftResultsContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_left_results_container, "field 'llProductLeftResultsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_choose_product_left, "field 'flChooseProductLeft' and method 'onViewClicked'");
    target.flChooseProductLeft = Utils.castView(view, R.id.fl_choose_product_left, "field 'flChooseProductLeft'", FrameLayout.class);
    view7f0a0358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProductRight = Utils.findRequiredViewAsType(source, R.id.iv_product_right, "field 'ivProductRight'", ImageView.class);
    target.tvProductRightPercentage = Utils.findRequiredViewAsType(source, R.id.tv_product_right_percentage, "field 'tvProductRightPercentage'", TextView.class);
    target.fsvProductRightRate = Utils.findRequiredViewAsType(source, R.id.fsv_product_right_rate, "field 'fsvProductRightRate'", FiveStarsView.class);
    target.llProductRightResultsContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_right_results_container, "field 'llProductRightResultsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_choose_product_right, "field 'flChooseProductRight' and method 'onViewClicked'");
    target.flChooseProductRight = Utils.castView(view, R.id.fl_choose_product_right, "field 'flChooseProductRight'", FrameLayout.class);
    view7f0a0359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_product_name_left, "field 'tvProductNameLeft'", TextView.class);
    target.tvProductNameRight = Utils.findRequiredViewAsType(source, R.id.tv_product_name_right, "field 'tvProductNameRight'", TextView.class);
    target.llProductPollContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_poll_container, "field 'llProductPollContainer'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    // Clicking the like container toggles the like in onViewClicked; the heart image and count
    // inside it are plain display views.
    view = Utils.findRequiredView(source, R.id.ll_like_count_container, "field 'llLikeCountContainer' and method 'onViewClicked'");
    target.llLikeCountContainer = Utils.castView(view, R.id.ll_like_count_container, "field 'llLikeCountContainer'", LinearLayout.class);
    view7f0a061c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoterCount = Utils.findRequiredViewAsType(source, R.id.tv_voter_count, "field 'tvVoterCount'", TextView.class);
    // The voter count container, like the question text, leads to the poll detail screen.
    view = Utils.findRequiredView(source, R.id.ll_voter_count_container, "field 'llVoterCountContainer' and method 'onViewClicked'");
    target.llVoterCountContainer = Utils.castView(view, R.id.ll_voter_count_container, "field 'llVoterCountContainer'", LinearLayout.class);
    view7f0a069e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuthorDetailsContainer = Utils.findRequiredViewAsType(source, R.id.ll_author_details_container, "field 'llAuthorDetailsContainer'", LinearLayout.class);
    target.flBottomActionsContainer = Utils.findRequiredViewAsType(source, R.id.fl_bottom_actions_container, "field 'flBottomActionsContainer'", FrameLayout.class);
    // The edit-review texts open the review screen only when the product already has a rating, per
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_left_edit_review, "field 'tvLeftEditReview' and method 'onViewClicked'");
    target.tvLeftEditReview = Utils.castView(view, R.id.tv_left_edit_review, "field 'tvLeftEditReview'", TextView.class);
    view7f0a0aaa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_edit_review, "field 'tvRightEditReview' and method 'onViewClicked'");
    target.tvRightEditReview = Utils.castView(view, R.id.tv_right_edit_review, "field 'tvRightEditReview'", TextView.class);
    view7f0a0b49 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStaffBadge = Utils.findRequiredViewAsType(source, R.id.ll_staff_badge, "field 'llStaffBadge'", LinearLayout.class);
    // tv_follow toggles following the poll's author and is redrawn through the follow payload.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view7f0a0a76 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.tv_sponsored, "field 'tvSponsored'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.tvPollDate = Utils.findRequiredViewAsType(source, R.id.tv_poll_date, "field 'tvPollDate'", TextView.class);
    // iv_three_dot has no holder field; it is kept in view7f0a055b solely so that unbind can
    // remove the menu listener.
    view = Utils.findRequiredView(source, R.id.iv_three_dot, "method 'onViewClicked'");
    view7f0a055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant to be called once, when the row's views are discarded. After it returns, the holder's
   * view fields are null, and any later use of them fails.
   */
  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the holder after the repeat-call guard is set.
    PollAdapter.PollViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled so that the holder no longer keeps the row's views alive.
    target.ivAuthorImage = null;
    target.tvUserShortName = null;
    target.tvUsername = null;
    target.tvPollQuestion = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.rlProductInfoContainer = null;
    target.tvLeftOption = null;
    target.tvLeftPercentage = null;
    target.llLeftOption = null;
    target.tvRightOption = null;
    target.tvRightPercentage = null;
    target.llRightOption = null;
    target.llBoolPollContainer = null;
    target.ivProductLeft = null;
    target.tvProductLeftPercentage = null;
    target.fsvProductLeftRate = null;
    target.llProductLeftResultsContainer = null;
    target.flChooseProductLeft = null;
    target.ivProductRight = null;
    target.tvProductRightPercentage = null;
    target.fsvProductRightRate = null;
    target.llProductRightResultsContainer = null;
    target.flChooseProductRight = null;
    target.tvProductNameLeft = null;
    target.tvProductNameRight = null;
    target.llProductPollContainer = null;
    target.tvLikeCount = null;
    target.ivLike = null;
    target.llLikeCountContainer = null;
    target.tvVoterCount = null;
    target.llVoterCountContainer = null;
    target.llAuthorDetailsContainer = null;
    target.flBottomActionsContainer = null;
    target.tvLeftEditReview = null;
    target.tvRightEditReview = null;
    target.llStaffBadge = null;
    target.tvFollow = null;
    target.tvSponsored = null;
    target.tvUserLocation = null;
    target.tvPollDate = null;

    // Each listener's anonymous class keeps target, so removing the listeners stops the views from
    // keeping the holder reachable. The fields are then nulled so that this object drops the views
    // too.
    view7f0a048c.setOnClickListener(null);
    view7f0a048c = null;
    view7f0a0be9.setOnClickListener(null);
    view7f0a0be9 = null;
    view7f0a0bea.setOnClickListener(null);
    view7f0a0bea = null;
    view7f0a0aec.setOnClickListener(null);
    view7f0a0aec = null;
    view7f0a0810.setOnClickListener(null);
    view7f0a0810 = null;
    view7f0a0619.setOnClickListener(null);
    view7f0a0619 = null;
    view7f0a065e.setOnClickListener(null);
    view7f0a065e = null;
    view7f0a0358.setOnClickListener(null);
    view7f0a0358 = null;
    view7f0a0359.setOnClickListener(null);
    view7f0a0359 = null;
    view7f0a061c.setOnClickListener(null);
    view7f0a061c = null;
    view7f0a069e.setOnClickListener(null);
    view7f0a069e = null;
    view7f0a0aaa.setOnClickListener(null);
    view7f0a0aaa = null;
    view7f0a0b49.setOnClickListener(null);
    view7f0a0b49 = null;
    view7f0a0a76.setOnClickListener(null);
    view7f0a0a76 = null;
    view7f0a055b.setOnClickListener(null);
    view7f0a055b = null;
  }
}
