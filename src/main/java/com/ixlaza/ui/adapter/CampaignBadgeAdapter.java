/*
 * Feeds a RecyclerView for one badge screen: a header with the badge's progress circle and HTML
 * description, one row per badge activity, a footer with prize details, then a grid of community
 * images. Position 0 is the header, 1 to n are activities, n+1 is the footer and later positions
 * are images, where n is the activity count. getItemViewType, onBindViewHolder and the click
 * handler all derive list indices from this layout. Activity rows choose their style from the
 * activity's status letter and whether its parent activities are done. A click opens the activity
 * screen or a dialog explaining the activity's state. updateSubmittedActivity and
 * updateBadgePoints change the shared badge in place and refresh rows, and a set of pending
 * positions makes a newly completed row animate its icon once.
 */
package com.ixlaza.ui.adapter;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.campaign.InspirationImage;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.view.CircleProgressImageView;
import com.ixlaza.ui.view.SquareRelativeLayout;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CampaignBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Images shown after the footer. addInspirationItems appends to this list, while
     * setInspirationItems replaces the reference.
     */
    private List<InspirationImage> inspirationImageList = new ArrayList<>();
    /**
     * Adapter positions whose finished icon should pulse the next time they bind in the finished
     * style. updateSubmittedActivity adds entries, and each entry is removed when its animation
     * starts.
     */
    private Set<Integer> waitingForAnimatePositionSet = new HashSet<>();

    /**
     * Host screen, used for strings, colors, dialogs and starting other screens.
     */
    private BaseActivity context;
    /**
     * Rejection dialog from the last "R" click, kept so openActivity can dismiss it before
     * leaving.
     */
    private Dialog dialogPopup;

    /**
     * Badge held by reference. Binding and update methods change its description, user_points and
     * activities in place.
     */
    private BadgeListItem badge;

    /**
     * Type 1 marks activity rows. onCreateViewHolder returns null for any value other than 0 to 3.
     */
    public static final int VIEW_TYPE_ACTIVITY_LIST = 1;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_COMMUNITY_LIST = 3;

    /**
     * Sorts the caller's own list in place, so BadgeActivity must be Comparable. Row positions
     * follow this sorted order.
     */
    public CampaignBadgeAdapter(BadgeListItem badge, BaseActivity context) {
        //sort activity list
        Collections.sort(badge.activities);

        this.badge = badge;
        this.context = context;
    }

    /**
     * Refreshes the whole list, so the footer also re-evaluates whether to show the inspirations
     * header.
     */
    public void addInspirationItems(List<InspirationImage> inspirationItems) {
        this.inspirationImageList.addAll(inspirationItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header and footer add one row each. For example, 3 activities and 4 images give 3 + 1 +
        // 1 + 4 = 9 rows.
        return badge.activitiesSize() + 1 + 1 + inspirationImageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 activities, 0 is the header, 1 to 3 are activities, 4 is the footer, and 5 and up
        // are images.
        if (position == 0) return VIEW_TYPE_HEADER;
        else if (position == badge.activities.size() + 1) return VIEW_TYPE_FOOTER;
        else if (position > 0 && position < (badge.activities.size() + 1)) {
            return VIEW_TYPE_ACTIVITY_LIST;
        }
        return VIEW_TYPE_COMMUNITY_LIST;
    }

    /**
     * Turns the server's status reason into friendlier text using case-insensitive substring
     * checks, where the first match wins. A null or empty reason gives the generic retry text, and
     * an unmatched reason is returned as is.
     */
    public String getUserFriendlyReason(BadgeActivity activity) {
        if (TextUtils.isEmpty(activity.getStatusReason())) {
            return context.getString(R.string.please_try_again);
        } else {
            // Locale.ENGLISH keeps lowercasing stable under device locales such as Turkish, where
            // default case rules change the letter I.
            String lowercaseReason = activity.getStatusReason().toLowerCase(Locale.ENGLISH);
            if (lowercaseReason.contains("session has expired")) {
                // The expired-session message gets specific text only when the activity log names
                // a provider to reconnect; otherwise it falls back to the retry text.
                if (activity.getActivityLog() == null || TextUtils.isEmpty(activity.getActivityLog().reconnect_provider)) {
                    return context.getString(R.string.please_try_again);
                } else {
                    // The provider name fills the placeholder of the reconnect string.
                    return String.format(context.getString(R.string.must_reconnect_facebook), activity.getActivityLog().reconnect_provider);
                }
            } else if (lowercaseReason.contains("message length > 140")) {
                return context.getString(R.string.tweet_length_warning);
            } else if (lowercaseReason.contains("one or more of the uploaded media is too large")) {
                return context.getString(R.string.file_is_too_large);
            } else if (lowercaseReason.contains("photo required")) {
                return context.getString(R.string.please_add_a_photo);
            } else if (lowercaseReason.contains("hashtag not included in message from required tags")) {
                return context.getString(R.string.please_add_all_tags);
            } else return activity.getStatusReason();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below relies on the holder having
        // been created for this position's type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Any exception while binding the header is printed and swallowed, which can leave
                // the header partly bound rather than stopping the list.
                try {
                    if (!TextUtils.isEmpty(badge.image)) {

                        // An image is loaded only when the badge has a non-empty image value.
                        ImageLoader.with(context)
                                .load(badge.image)
                                .override(500)
                                .into(headerViewHolder.circleProgressView.getBackgroundImageView());
                    }
                    // The lock flag is the inverse of unlocked. The null argument and the bonus
                    // flag are passed straight to the progress view.
                    headerViewHolder.circleProgressView.setLockState(!badge.isUnlocked(), null, badge.isBonusBadge());
                    headerViewHolder.circleProgressView.setOuterBackgroundColor(context.getResources().getColor(R.color.almost_white));
                    headerViewHolder.circleProgressView.setEmptyCircleColor(context.getResources().getColor(R.color.light_blue));
                    // Bonus badges draw the progress arc in purple, and other badges in blue.
                    if (badge.isBonusBadge()) {
                        headerViewHolder.circleProgressView.setValueCircleColor(context.getResources().getColor(R.color.inf_purple));
                    } else {
                        headerViewHolder.circleProgressView.setValueCircleColor(context.getResources().getColor(R.color.badge_blue));
                    }
                    // Progress is user points over total points, times 100, then truncated. For
                    // example, 30 of 120 gives 0.25 * 100 = 25.
                    headerViewHolder.circleProgressView.setProgressValue((int) ((badge.getUserPoints() / (float) badge.getPoints()) * 100.0f));

                    headerViewHolder.badgeTitleView.setText(badge.name);

                    if (badge.description != null && badge.description.contains("href=\"www.")) {
                        badge.description = badge.description.replace("href=\"www.", "href=\"https://www.");
                    }

                    String html;
                    // The inline style makes images and iframes fit the width and sets the body
                    // font and link color. The description is then inserted as raw HTML.
                    html = "<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} iframe{height:188px !important; max-width:100% !important;} body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} a{color: #f1623a !important;}</style>";
                    // The Instagram embed script is added only when the description mentions
                    // instagram.com, so embedded posts can render.
                    if (badge.description != null && badge.description.contains("instagram.com")) {
                        html += "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>";
                    }
                    html += "</head><body style=\"background-color:#FAFAFA\">";

                    // With no description, the text shown depends on whether the badge is
                    // unlocked.
                    if (!TextUtils.isEmpty(badge.description)) {
                        html = html + badge.description + "</body></html>";
                    } else {
                        html = html + (badge.isUnlocked() ?
                                context.getString(R.string.badge_succeed_description) : context.getString(R.string.badge_next_activity_description))
                            + "</body></html>";
                    }
                    ((HeaderViewHolder) holder).badgeStatusDescription.loadDataWithBaseURL(
                            "file:///android_asset/",
                            html, "text/html",
                            "utf-8", null);

                    // Caps the stored user points at the badge total when both are set. The capped
                    // value is what the points text below shows; for example, 150 of 120 becomes
                    // 120.
                    if (badge.user_points != null
                            && badge.points != null
                            && badge.user_points > badge.points) {
                        badge.user_points = badge.points;
                    }
                    // no_points hides the points line entirely.
                    if (badge.no_points) {
                        headerViewHolder.badgePointsDescription.setVisibility(View.GONE);
                    } else {
                        headerViewHolder.badgePointsDescription.setVisibility(View.VISIBLE);
                        // A null count is shown as 0.
                        String pointsString = context.getString(R.string.badge_points_status, badge.user_points == null?0:badge.user_points,
                                badge.points == null?0:badge.points);
                        headerViewHolder.badgePointsDescription.setText(
                                pointsString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VIEW_TYPE_ACTIVITY_LIST:
                // The row at position p shows activity p - 1, because the header takes position 0.
                BadgeActivity activity = badge.activities.get(position - 1);
                final ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) activityViewHolder.rootContainer.getLayoutParams();
                // Margins are reset on every bind because holders are reused across positions.
                // Position 2 gets 10dp on the left and right, while position 1 gets only 10dp on
                // the left.
                if (position % 2 == 0) {
                    params.setMargins(AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10), 0);
                } else {
                    params.setMargins(AppUtils.dpToPx(10), 0, 0, 0);
                }
                activityViewHolder.rootContainer.setLayoutParams(params);
                // An activity not yet "A" is locked when any listed parent in this badge is not
                // "A". Its reason is then overwritten with "Requires <parent name>".
                boolean lockedByParent = false;
                List<Long> parentList = activity.parents;
                if (parentList != null && parentList.size() > 0) {
                    if (!"A".equals(activity.getStatus())) {
                        // Parent ids are compared by equals with each activity id. A parent id
                        // that matches no activity in this badge never locks the row.
                        for (Object parentActivityId : parentList) {
                            for (BadgeActivity eachActivity : badge.activities) {
                                if (eachActivity.id.equals(parentActivityId)) {
                                    if (!"A".equals(eachActivity.getStatus())) {
                                        activity.reason = "Requires " +
                                                (eachActivity).getName();
                                        lockedByParent = true;
                                        // Leaves only the inner loop, so later parents are still
                                        // checked. When several parents are unfinished, the reason
                                        // names the last one checked.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Clears any tint left on the icon by an earlier bind of this reused holder, since
                // only some styles set one.
                activityViewHolder.activityStatusIcon.clearColorFilter();
                // Rows locked by a parent or by an "L" status use the same style as open rows.
                if (lockedByParent || "L".equals(activity.getStatus())) {//locked
                    bindActivityItemAsNew(activityViewHolder, activity);
                } else {
                    // Because && binds tighter than ||, this matches a null status, or "A" or "I"
                    // on a repeatable activity. Of these, an enabled flag that is explicitly false
                    // gives the disabled style.
                    if (activity.getStatus() == null
                            || activity.getStatus().equals("A") && activity.isRepeatable()
                            || activity.getStatus().equals("I") && activity.isRepeatable()) {
                        if (activity.enabled != null && !activity.enabled) {
                            bindActivityItemAsDisabled(activityViewHolder, activity);
                        } else {
                            bindActivityItemAsNew(activityViewHolder, activity);
                        }
                    } else if (activity.getStatus().equals("A")) {
                        // A non-repeatable "A" is shown as finished.
                        bindActivityItemAsFinished(activityViewHolder, activity);
                    } else if (activity.getStatus().equals("I")) {
                        // A non-repeatable "I" is shown as in review.
                        bindActivityItemAsReview(activityViewHolder, activity);
                    } else {
                        // Any other status letter, such as "R" or "F", gets the failed style.
                        bindActivityItemAsFailed(activityViewHolder, activity);
                    }
                }

                // The repeat counter is hidden for locked rows and for rows that cannot repeat.
                if (lockedByParent || "L".equals(activity.getStatus()) || !activity.isRepeatable()) {
                    activityViewHolder.repeatCountContainer.setVisibility(View.GONE);


                } else {
                    activityViewHolder.repeatCountContainer.setVisibility(View.VISIBLE);
                    // The count shows only for "A" with at least one completion. With repeat_limit
                    // 3, two completions show "x2", while three completions hide the counter and
                    // restyle the row as finished. A limit of 0 or less always shows the count.
                    if ("A".equals(activity.getStatus())
                            && activity.getTimesCompleted() > 0) {
                        if (activity.repeat_limit > 0) {
                            if (activity.getTimesCompleted() < activity.repeat_limit) {
                                activityViewHolder.repeatCount.setVisibility(View.VISIBLE);
                                activityViewHolder.repeatCount.setText(String.format("x%d", activity.getTimesCompleted()));
                            } else {
                                activityViewHolder.repeatCountContainer.setVisibility(View.GONE);
                                bindActivityItemAsFinished(activityViewHolder, activity);
                            }
                        } else {
                            activityViewHolder.repeatCount.setVisibility(View.VISIBLE);
                            activityViewHolder.repeatCount.setText(String.format("x%d", activity.getTimesCompleted()));
                        }
                    } else {
                        // For other statuses the count text is hidden but its container stays
                        // visible.
                        activityViewHolder.repeatCount.setVisibility(View.GONE);
                    }
                }

                if (position == 1) {
                    activityViewHolder.setupBadgeTooltip(activityViewHolder.rootContainer);
                }

                break;

            case VIEW_TYPE_FOOTER: {
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The listener is replaced on every bind. The full badge HTML (true) goes to
                // WebViewActivity with a "<name> Prize" subtitle.
                footerViewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // badge is read at click time, so a badge set later by setBadgeAndRefresh
                        // is the one shown.
                        if (badge == null) return;

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("DATA_TO_OPEN", AppUtils.getBadgeHtml(badge, true));
                        intent.putExtra("SUBTITLE", badge.name + " "
                                + "Prize");
                        context.startActivity(intent);
                    }
                });
                if (badge != null) {
                    // Settings are applied before loading, because they govern the content loaded
                    // after them.
                    WebSettings settings = footerViewHolder.prizeWebview.getSettings();
                    settings.setDefaultTextEncodingName("utf-8");
                    settings.setDomStorageEnabled(true);
                    // Enable Javascript
                    settings.setJavaScriptEnabled(true);
                    // The inline prize view loads the short HTML (false) with no base URL, while
                    // the details button opens the full version.
                    footerViewHolder.prizeWebview.loadDataWithBaseURL(null,
                            AppUtils.getBadgeHtml(badge, false), "text/html", "utf-8", null);
                    // The prize container is shown when either the prize description or the prize
                    // rules has text.
                    if (TextUtils.isEmpty(badge.prize_description) && TextUtils.isEmpty(badge.prize_rules)) {
                        footerViewHolder.prizeContainer.setVisibility(View.GONE);
                    } else {
                        footerViewHolder.prizeContainer.setVisibility(View.VISIBLE);
                    }
                }
                // The header above the image grid appears only when there is at least one image.
                if (inspirationImageList.size() > 0) {
                    footerViewHolder.inspirationsHeader.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.inspirationsHeader.setVisibility(View.GONE);
                }
                break;
            }
            case VIEW_TYPE_COMMUNITY_LIST: {
                InspirationViewHolder inspirationViewHolder = (InspirationViewHolder) holder;
                // The image index is the position minus header, footer and activity rows. With 3
                // activities, position 5 is image 0.
                InspirationImage image = inspirationImageList.get(position - 2 - badge.activitiesSize());
                // Each image is center-cropped with rounded corners and shown without a fade.
                ImageLoader.with(context)
                        .load(image.image)
        .transform(new CenterCrop(),
                new RoundedCorners(AppUtils.getCornerRadius())).dontAnimate()
        .into(inspirationViewHolder.inspirationImage);

                // The header and footer rows that come before the images.
                int activityPlusHeader = 2;

                // The grid column is the image index mod 3. Index 0 gets 10dp left padding, 1 gets
                // 5dp left, and 2 gets 5dp left and 10dp right, each with 5dp at the bottom.
                if ((position - activityPlusHeader - badge.activitiesSize()) % 3 == 2) {
                    inspirationViewHolder.squareContainer.setPadding(AppUtils.dpToPx(5), 0, AppUtils.dpToPx(10), AppUtils.dpToPx(5));
                } else {
                    if ((position - (badge.activitiesSize() + activityPlusHeader)) % 3 == 1)
                        inspirationViewHolder.squareContainer.setPadding(AppUtils.dpToPx(5), 0, 0, AppUtils.dpToPx(5));
                    else
                        inspirationViewHolder.squareContainer.setPadding(AppUtils.dpToPx(10), 0, 0, AppUtils.dpToPx(5));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Optional zero-point activities (points null or 0 and not required) get a purple border and a
     * fixed icon. Others are blue and show "+N" points; for example, 5 points shows "+5". A
     * required activity with no points shows a blue-tinted icon instead.
     */
    private void bindActivityItemAsNew(ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        if ((activity.points == null || activity.points == 0)
                && (activity.required == null || !activity.required)) {
            activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_purple_border);
            activityViewHolder.activityPoint.setVisibility(View.GONE);
            activityViewHolder.activityDetail.setText(activity.getName());
            activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.inf_purple));
            activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
            activityViewHolder.activityStatusIcon.setImageResource(2131230911);
            activityViewHolder.activityPoint.setVisibility(View.GONE);
        } else {
            activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_blue_border);
            activityViewHolder.activityDetail.setText(activity.getName());
            activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.badge_blue));
            // The icon is hidden first and shown again only in the zero-point branch below.
            activityViewHolder.activityStatusIcon.setVisibility(View.GONE);
            if (activity.points == null || activity.points == 0) {
                activityViewHolder.activityPoint.setVisibility(View.GONE);
                activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
                activityViewHolder.activityStatusIcon.setImageResource(2131231288);
                activityViewHolder.activityStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.badge_blue));
            } else {
                activityViewHolder.activityPoint.setVisibility(View.VISIBLE);
                activityViewHolder.activityPoint.setText(String.format("+%d", activity.points));
                activityViewHolder.activityPoint.setTextColor(ContextCompat.getColor(context, R.color.badge_blue));
            }
        }
    }

    /**
     * Gray style, with points and name in light text.
     */
    private void bindActivityItemAsDisabled(ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border);
        // The points text is set before the check below, which may hide it again for optional
        // zero-point activities.
        activityViewHolder.activityPoint.setText(String.format("+%d", activity.points));
        activityViewHolder.activityPoint.setTextColor(ContextCompat.getColor(context, R.color.light_text));
        activityViewHolder.activityDetail.setText(activity.getName());
        activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
        activityViewHolder.activityStatusIcon.setVisibility(View.GONE);
        activityViewHolder.activityPoint.setVisibility(View.VISIBLE);
        // Optional zero-point activities swap the points for an icon tinted to match the light
        // text.
        if ((activity.points == null || activity.points == 0)
                && (activity.required == null || !activity.required)) {
            activityViewHolder.activityPoint.setVisibility(View.GONE);
            activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
            activityViewHolder.activityStatusIcon.setImageResource(2131230911);
            activityViewHolder.activityStatusIcon.setColorFilter(context.getResources().getColor(R.color.light_text));
        }
    }

    /**
     * The name is replaced by the in-review string, and the points are hidden.
     */
    private void bindActivityItemAsReview(ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border_filled);
        activityViewHolder.activityPoint.setVisibility(View.GONE);
        activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
        activityViewHolder.activityDetail.setText(R.string.in_review);
        activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
        activityViewHolder.activityStatusIcon.setImageResource(2131231401);
    }

    private void bindActivityItemAsLocked(ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border_filled);
        activityViewHolder.activityPoint.setVisibility(View.GONE);
        activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
        activityViewHolder.activityDetail.setText(activity.reason);
        activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
        activityViewHolder.activityStatusIcon.setImageResource(2131231422);
    }

    /**
     * Red border and red name, with points hidden.
     */
    private void bindActivityItemAsFailed(ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_fail_border);
        activityViewHolder.activityPoint.setVisibility(View.GONE);
        activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
        activityViewHolder.activityDetail.setText(activity.getName());
        activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.fail_red));
        activityViewHolder.activityStatusIcon.setImageResource(2131230815);
    }

    /**
     * Optional zero-point activities get a filled purple border and others a filled blue one. Both
     * show white text and no points.
     */
    private void bindActivityItemAsFinished(final ActivityViewHolder activityViewHolder, BadgeActivity activity) {
        if ((activity.points == null || activity.points == 0)
                && (activity.required == null || !activity.required)) {
            activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_purple_border_filled);
            activityViewHolder.activityDetail.setText(activity.getName());
        } else {
            activityViewHolder.borderContainer.setBackgroundResource(R.drawable.bg_blue_border_filled);
            activityViewHolder.activityDetail.setText(activity.getName());
        }
        activityViewHolder.activityPoint.setVisibility(View.GONE);
        activityViewHolder.activityStatusIcon.setVisibility(View.VISIBLE);
        activityViewHolder.activityDetail.setTextColor(context.getResources().getColor(R.color.white));
        activityViewHolder.activityStatusIcon.setImageResource(2131230957);

        // The position is removed before the animation starts, so each completion pulses only
        // once. The icon grows to 1.4x over 500ms after a 100ms delay.
        if (waitingForAnimatePositionSet.contains(activityViewHolder.getAdapterPosition())) {
            waitingForAnimatePositionSet.remove(activityViewHolder.getAdapterPosition());
            activityViewHolder.activityStatusIcon.animate()
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Shrinks the icon back to normal size once the grow step ends.
                            activityViewHolder.activityStatusIcon.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(500)
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .scaleX(1.4f)
                    .scaleY(1.4f)
                    .setDuration(500)
                    .setStartDelay(100)
                    .start();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with attachToRoot false, because RecyclerView attaches item views
        // itself. Any unknown type returns null.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaignbadge_header,
                        parent, false);
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_ACTIVITY_LIST:
                View activityView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaignbadge_activity,
                        parent, false);
                return new ActivityViewHolder(activityView);
            case VIEW_TYPE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaignbadge_footer,
                        parent, false);
                return new FooterViewHolder(footerView);
            case VIEW_TYPE_COMMUNITY_LIST:
                View inspirationLayout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_badge_community_inspiration,
                                parent, false);
                return new InspirationViewHolder(inspirationLayout);
            default:
                return null;
        }
    }

    /**
     * Unlike the constructor, this does not sort the activities, so rows follow the order given.
     */
    public void setBadgeAndRefresh(BadgeListItem badge) {
        this.badge = badge;
        notifyDataSetChanged();
    }

    public void setInspirationItems(List<InspirationImage> result) {
        // Keeps the caller's list itself, so a later addInspirationItems appends into that same
        // list.
        this.inspirationImageList = result;
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cp_top_circle)
        CircleProgressImageView circleProgressView;
        @BindView(R.id.iv_badge_lock)
        ImageView badgeStatusIcon;
        @BindView(R.id.tv_badge_title)
        TextView badgeTitleView;
        @BindView(R.id.wv_badge_status_description)
        WebView badgeStatusDescription;
        @BindView(R.id.tv_badge_points)
        TextView badgePointsDescription;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each header web view is set up once: UTF-8, JavaScript and DOM storage on, links
            // handed to CustomWebViewClient, and no wide viewport or zoom controls.
            WebSettings settings = badgeStatusDescription.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            // Enable Javascript
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            badgeStatusDescription.setWebViewClient(new CustomWebViewClient());
            badgeStatusDescription.getSettings().setLoadWithOverviewMode(true);
            badgeStatusDescription.getSettings().setUseWideViewPort(false);
            badgeStatusDescription.getSettings().setBuiltInZoomControls(false);
        }
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.fl_root_container)
        FrameLayout rootContainer;
        @BindView(R.id.fl_border_container)
        FrameLayout borderContainer;
        @BindView(R.id.iv_activity_status)
        ImageView activityStatusIcon;
        @BindView(R.id.tv_activity_point)
        TextView activityPoint;
        @BindView(R.id.tv_activity_detail)
        TextView activityDetail;
        @BindView(R.id.fl_repeat_count_container)
        FrameLayout repeatCountContainer;
        @BindView(R.id.tv_repeat_count)
        TextView repeatCount;
        private Tooltip.TooltipView activityTooltipView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable and handled by onClick below.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // A showing tooltip is hidden and recorded through TooltipStateHelper before the click
            // is handled.
            if (activityTooltipView != null && activityTooltipView.isShown()) {
                activityTooltipView.hide();
                TooltipStateHelper.campaignActivityDone(context);
            }
            // Returns for the header and for RecyclerView.NO_POSITION (-1), which a holder not
            // currently bound reports.
            if (getAdapterPosition() < 1) return;
            final BadgeActivity activity = badge.activities.get(getAdapterPosition() - 1);
            // A parent lock is rechecked through the badge and treated as status "L".
            final String status = badge.isLockedByParent(activity) ? "L" : activity.getStatus();

            // A null status, or "A" on a repeatable activity, opens the activity, or shows a
            // coming-soon dialog when it is explicitly disabled. Unlike binding, a repeatable "I"
            // falls to the in-review branch.
            if (status == null
                    || status.equals("A") && activity.isRepeatable()) {
                if (activity.enabled != null && !activity.enabled) {
                    context.createDialogPopup(
                            context.getString(R.string.get_excited),
                            "This activity will be coming soon. Check back later!",
                            context.getString(R.string.ok_got_it), null);
                } else {
                    openActivity(activity);
                }
            } else if (status != null) {
                // The rejection dialog is stored in dialogPopup so its retry action can close it
                // through openActivity.
                if (status.equals("R")) {
                    dialogPopup = context.createDialogPopup(
                            context.getString(R.string.activity_rejected_title),
                            getUserFriendlyReason(activity),
                            context.getString(R.string.activity_ok_retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(activity);
                                }
                            });
                } else if (status.equals("F")) {
                    // "F" shows the activity's reason with no action.
                    context.createDialogPopup(context.getString(R.string.activity_locked_title),
                            activity.reason,
                            context.getString(R.string.ok_got_it), null);
                } else if (status.equals("I")) {
                    // In review with a logged reason, the Update button opens the activity and the
                    // return skips the direct open. With no logged reason, the activity opens
                    // right away.
                    if (activity.getActivityLog() != null) {
                        if (!TextUtils.isEmpty(activity.getActivityLog().status_reason)) {
                            context.createDialogPopup(context.getString(R.string.activity_is_in_review),
                                    activity.getActivityLog().status_reason,
                                    "Update", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openActivity(activity);
                                        }
                                    });
                            return;
                        }
                    }
                    openActivity(activity);
                } else if ("L".equals(status)) {
                    // Collects the unfinished parents as ` "A" & "B" &`, then drops only the last
                    // character. The string inserted is therefore ` "A" & "B" ` with a trailing
                    // space. Math.max keeps substring valid when nothing matched.
                    String reason = "";
                    for (Object parentActivityId : activity.parents) {
                        for (BadgeActivity eachActivity : badge.activities) {
                            if (eachActivity.id.equals(parentActivityId) && !"A".equals(eachActivity.getStatus())) {
                                reason = reason + " \"" +
                                        eachActivity.getName() + "\" &";
                            }
                        }
                    }
                    reason = String.format(context.getString(R.string.complete_x_to_unlock_this),
                            reason.substring(0, Math.max(0, reason.length() - 1)));
                    context.createDialogPopup(context.getString(R.string.activity_locked_title),
                            reason,
                            context.getString(R.string.ok_got_it), null);
                } else if (status.equals("A")) {
                    // A non-repeatable "A" shows a dialog only when its log carries a reason;
                    // otherwise the click does nothing.
                    if (activity.getActivityLog() != null) {
                        if (!TextUtils.isEmpty(activity.getActivityLog().status_reason)) {
                            context.createDialogPopup(context.getString(R.string.completed_this_activity),
                                    activity.getActivityLog().status_reason,
                                    context.getString(R.string.txt_ok), null);
                        }
                    }
                }
            }
        }

        private void setupBadgeTooltip(View anchorView) {
        }

    }

    /**
     * Closes a showing rejection dialog, then opens the detail screen with the activity and the
     * badge id. The result comes back to the host under request code 716.
     */
    private void openActivity(BadgeActivity activity) {
        if (dialogPopup != null && dialogPopup.isShowing()) {
            dialogPopup.dismiss();
        }
        Intent intent = new Intent(context, ActivityOldDetailActivity.class);
        intent.putExtra("activity_object", activity);
        intent.putExtra("badgeId", badge.id);
        context.startActivityForResult(intent, 716);
    }

    public class InspirationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_inspiration_image)
        ImageView inspirationImage;
        @BindView(R.id.rl_square_container)
        SquareRelativeLayout squareContainer;

        public InspirationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_prize_details)
        TextView detailsButton;
        @BindView(R.id.tv_html_content)
        TextView prizeContent;
        @BindView(R.id.wv_prize_detail)
        WebView prizeWebview;
        @BindView(R.id.ll_prize_container)
        LinearLayout prizeContainer;
        @BindView(R.id.fl_inspirations_header)
        FrameLayout inspirationsHeader;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The prize web view is drawn with a software layer rather than a hardware one.
            prizeWebview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    public void updateBadgePoints(Long rewardPoint) {
        // A null point count is treated as 0 before the reward is added.
        if (badge.user_points == null) {
            badge.user_points = 0L;
        }
        badge.addToUserPoints(rewardPoint);

        int completedActivityCount = 0;
        // Counts "A" activities that are unlimited (limit 0) or whose repeat count has reached the
        // limit. For example, 4 activities all "A", one at 2 of 3, gives 3, which is not 4, so the
        // points stay unchanged.
        for (BadgeActivity eachActivity : badge.activities) {
            if (eachActivity.getStatus() != null && eachActivity.getStatus().equals("A")) {
                if (eachActivity.repeat_limit == 0 || eachActivity.repeat_count == eachActivity.repeat_limit) {
                    completedActivityCount += 1;
                }
            }
        }
        // When every activity counts as completed, the user points are set to the badge total.
        if (completedActivityCount == badge.activities.size()) {
            badge.user_points = badge.points;
        }

        // Only the header row is refreshed, since it holds the progress and points.
        notifyItemChanged(0);
    }

    public void updateSubmittedActivity(BadgeActivity submittedObject) {
        if (badge != null && badge.activities != null) {
            for (BadgeActivity eachActivity : badge.activities) {
                // Matches the activity by id and replaces it at the same index, refreshing row
                // index + 1.
                if (eachActivity.id.equals(submittedObject.id)) {
                    int targetIndex = badge.activities.indexOf(eachActivity);
                    // A change from any other status to "A" queues the row for the one-time icon
                    // pulse when it binds as finished.
                    if (submittedObject.getStatus() != null
                            && submittedObject.getStatus().equals("A")) {
                        if (eachActivity.getStatus() == null || !eachActivity.getStatus().equals("A")) {
                            //now completed an activity
                            waitingForAnimatePositionSet.add(targetIndex + 1);//plus 1 because of header view
                        }
                    }
                    // set keeps the list size unchanged while the loop walks it.
                    badge.activities.set(targetIndex, submittedObject);
                    notifyItemChanged(targetIndex + 1);
                }
            }
        }
    }

    /**
     * Every link clicked in the header description opens through an ACTION_VIEW intent. Returning
     * true stops the web view from loading the link itself.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
            return true;
        }

    }

}
