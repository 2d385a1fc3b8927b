/*
 * Shows a campaign's badge activities as rows and derives each row's label, colors, repeat counter
 * and icon from its activity. Taps lead either to a dialog or to the detail screen. The
 * constructor copies and sorts the list once. Binding then scans that same list to lock any
 * activity whose parents are not approved, writing status "L" and a reason back into the shared
 * model objects. onClick later reads those values to choose its dialog. updateSubmittedActivity
 * swaps in a returned activity by id and rebinds only that row.
 */
package com.ixlaza.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CampaignActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sorted copy that adapter positions index into; its elements are the caller's objects and get
     * their status, reason and repeatable fields changed while binding.
     */
    private List<BadgeActivity> activityList;
    /**
     * Needs to be a BaseActivity because rows call its createDialogPopup and
     * startActivityForResult.
     */
    private BaseActivity context;
    /**
     * Set only for the rejection dialog, so that openActivity can dismiss it before leaving for
     * the detail screen.
     */
    private Dialog dialogPopup;

    public CampaignActivitiesAdapter(BaseActivity context, final List<BadgeActivity> activityList) {
        // Sorting a copy leaves the caller's list order as it was; the order comes from
        // BadgeActivity's own comparison.
        this.activityList = new ArrayList<BadgeActivity>(activityList);
        Collections.sort(this.activityList);
        this.context = context;
    }

    /**
     * Maps known server reasons, matched by substring regardless of case, to localized messages,
     * and returns any other non-empty reason unchanged. For example, "Your session has expired"
     * with reconnect_provider set returns must_reconnect_facebook formatted with that provider;
     * without a provider it returns please_try_again.
     */
    private String getUserFriendlyReason(BadgeActivity activity) {
        if (!TextUtils.isEmpty(activity.getStatusReason())) {
            // Lowercasing with a fixed English locale keeps the substring checks from depending on
            // the device locale.
            String reason = activity.getStatusReason().toLowerCase(Locale.ENGLISH);
            if (reason.contains("session has expired")) {
                if (activity.getActivityLog() != null && !TextUtils.isEmpty(activity.getActivityLog().reconnect_provider)) {
                    return String.format(context.getString(R.string.must_reconnect_facebook), activity.getActivityLog().reconnect_provider);
                } else {
                    return context.getString(R.string.please_try_again);
                }
            } else if (reason.contains("message length > 140")) {
                return context.getString(R.string.tweet_length_warning);
            } else if (reason.contains("one or more of the uploaded media is too large")) {
                return context.getString(R.string.file_is_too_large);
            } else if (reason.contains("photo required")) {
                return context.getString(R.string.please_add_a_photo);
            } else if (reason.contains("hashtag not included in message from required tags")) {
                return context.getString(R.string.please_add_all_tags);
            }
            // Unrecognized reasons keep their original casing because the lowercased copy is only
            // used for matching.
            return activity.getStatusReason();
        }
        return context.getString(R.string.please_try_again);
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BadgeActivity activity = activityList.get(position);
        final ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
        // Lock an activity while any of its parent activities is not yet approved
        if (activity.parents != null && activity.parents.size() > 0) {
            if (!"A".equals(activity.getStatus())) {
                // The break only leaves the inner search, so every unapproved parent is checked
                // and the last one found decides the reason text. For example, parents 3 and 7
                // both unapproved give "Requires " plus the name of 7. The "L" status stays on the
                // model until the object is replaced.
                for (Long parenterId : activity.parents) {
                    for (BadgeActivity storedActivity : activityList) {
                        if (storedActivity.id.equals(parenterId)) {
                            if (!"A".equals(storedActivity.getStatus())) {
                                activity.reason = "Requires " + storedActivity.getName();
                                activity.setStatus("L");
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The first row has nothing above it, so its divider is hidden.
        if (position == 0) {
            holder.vTopDivider.setVisibility(View.GONE);
        } else {
            holder.vTopDivider.setVisibility(View.VISIBLE);
        }
        // Every color, image and background is reset to the default look first because holders are
        // recycled; without this, a row previously bound as locked or completed would keep that
        // styling.
        holder.tvActivityName.setText(activity.getName());
        holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.inf_black));
        holder.tvActivityName.setTextColor(context.getResources().getColor(R.color.inf_black));
        holder.ivRightImage.setImageResource(R.drawable.arrow_right);
        holder.ivRightImage.setColorFilter(context.getResources().getColor(R.color.inf_black));
        holder.ivActivityImage.setImageResource(R.drawable.ic_camera_48px);
        holder.ivActivityImage.setColorFilter(context.getResources().getColor(R.color.activity_blue));
        holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        if ("L".equals(activity.getStatus())) {
            holder.tvActivityInformation.setText(R.string.locked_cap);
            holder.tvActivityName.setTextColor(context.getResources().getColor(R.color.light_text));
            holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.light_text));
            holder.ivRightImage.setColorFilter(context.getResources().getColor(R.color.light_text));
            holder.ivActivityImage.setColorFilter(context.getResources().getColor(R.color.light_text));
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.almost_white));
        } else if (activity.getStatus() != null && !activity.isRepeatable()) {
            if (activity.getStatus().equals("A")) {
                holder.tvActivityInformation.setText(R.string.completed_cap);
                holder.ivRightImage.setImageResource(R.drawable.ic_done_white_24px);
                holder.ivRightImage.setColorFilter(context.getResources().getColor(R.color.inf_green));
                holder.ivActivityImage.setColorFilter(context.getResources().getColor(R.color.inf_green));
            } else if (activity.getStatus().equals("I")) {
                holder.tvActivityInformation.setText(R.string.in_review);
                holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.blue_influence));
            } else {
                holder.tvActivityInformation.setText(R.string.rejected);
                holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.fail_red));
            }
        } else {
            // Repeatable or status-less rows show the estimated time, or the fixed five-minute
            // text when no estimate is given.
            if (!TextUtils.isEmpty(activity.estimated_time)) {
                holder.tvActivityInformation.setText(String.format(context.getString(R.string.approx_time), activity.estimated_time));
            } else {
                holder.tvActivityInformation.setText(R.string.approx_5_minute);
            }
            // The flag is a nullable Boolean, so null counts as enabled and only an explicit false
            // greys the row out.
            Boolean isEnabled = activity.enabled;
            if (isEnabled != null && !isEnabled) {
                holder.tvActivityName.setTextColor(context.getResources().getColor(R.color.light_text));
                holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.light_text));
                holder.ivRightImage.setColorFilter(context.getResources().getColor(R.color.light_text));
                holder.ivActivityImage.setColorFilter(context.getResources().getColor(R.color.light_text));
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.almost_white));
            }
        }

        // Repeatable, unlocked rows show a counter badge. An approved activity with a positive
        // limit shows a green "xN" while N is below the limit. For example, a limit of 3 and 2
        // completions shows "x2". At 3 completions the badge is hidden and the info text changes.
        // Every other case, including a limit of 0, shows an empty blue badge.
        if (!"L".equals(activity.getStatus()) && activity.isRepeatable()) {
            holder.tvRepeatCount.setVisibility(View.VISIBLE);
            if ("A".equals(activity.getStatus()) && activity.getTimesCompleted() > 0 && activity.repeat_limit > 0) {
                holder.tvRepeatCount.setBackgroundResource(R.drawable.circle_green);
                if (activity.getTimesCompleted() < activity.repeat_limit) {
                    holder.tvRepeatCount.setText(String.format("x%d", activity.getTimesCompleted()));
                } else {
                    holder.tvRepeatCount.setVisibility(View.GONE);
                    // Clearing the flag on the shared model means later binds take the
                    // non-repeatable path above and onClick treats the activity as finished.
                    activity.repeatable = false;
                    holder.tvActivityInformation.setText(R.string.all_repeats_completed);
                }
            } else {
                holder.tvRepeatCount.setText("");
                holder.tvRepeatCount.setBackgroundResource(R.drawable.circle_blue);
            }
        } else {
            holder.tvRepeatCount.setVisibility(View.GONE);
        }

        // The icon comes first from the request type. Switching on an enum throws if
        // getRequestType returns null.
        switch (activity.getRequestType()) {
            case CLICK_LINK:
            case USER_FOLLOW:
            case CHECK_IN:
            case CONNECT_EBATES:
            case CONNECT_PAYPAL:
            case CONNECT_SOCIAL:
            case SUBMIT_GENERIC_LINK:
                holder.ivActivityImage.setImageResource(R.drawable.ic_photo_link_48px);
                break;
            case SUBMIT_EMAIL:
            case CONNECT_INVITATION:
                holder.ivActivityImage.setImageResource(R.drawable.ic_email_48px);
                break;
            case SUBMIT_YOUTUBE_LINK:
            case VIDEO_REVIEW:
                holder.ivActivityImage.setImageResource(R.drawable.ic_video_48px);
                break;
            case SUBMIT_SCREENSHOT:
                holder.ivActivityImage.setImageResource(R.drawable.ic_screen_48px);
                break;
            case SHARE_SOCIAL_CONTENT:
            case SUBMIT_PHOTOBOOTH:
            case SHARE_INSTAGRAM:
            case SUBMIT_CONTESTPHOTO:
                holder.ivActivityImage.setImageResource(R.drawable.ic_camera_48px);
                break;
            case SHARE_TWITTER:
                holder.ivActivityImage.setImageResource(R.drawable.ic_twitter_48px);
                break;
            case SHARE_SNAPCHAT_VIDEO:
                holder.ivActivityImage.setImageResource(2131231327);
                break;
            case RECEIPT_SCAN:
                holder.ivActivityImage.setImageResource(R.drawable.ic_create_48px);
                break;
            case PRODUCT_SCAN:
                holder.ivActivityImage.setImageResource(R.drawable.ic_scan_48px);
                break;
            case ASK_QUESTION:
                holder.ivActivityImage.setImageResource(R.drawable.ic_question_answer_48px);
                break;
            case WRITE_ANSWER:
                holder.ivActivityImage.setImageResource(R.drawable.ic_border_color_48px);
                break;
            case PUBLISH_LIST:
                holder.ivActivityImage.setImageResource(R.drawable.ic_published_48px);
                break;
            case EBATES_INVITATION:
                holder.ivActivityImage.setImageResource(R.drawable.ic_attach_money_48px);
                break;
            default:
                holder.ivActivityImage.setImageResource(R.drawable.ic_photo_48px);
        }
        // Name keywords override the type-based icon, and they are tested in this order so the
        // first match wins. For example, "Pinterest blog post" matches "blog" before "pinterest"
        // and gets the file icon.
        if (activity.getName().toLowerCase(Locale.ENGLISH).contains("blog")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_insert_drive_file_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_wc_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("tiktok")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_music_note_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("twitter")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_twitter_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("instagram")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_camera_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("facebook") || activity.getName().toLowerCase(Locale.ENGLISH).contains("fb")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_facebook_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("snap")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_video_48px);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("youtube") || activity.getName().toLowerCase(Locale.ENGLISH).contains("vlog")) {
            holder.ivActivityImage.setImageResource(R.drawable.ic_video_48px);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaign_activity, parent, false);
        return new ActivityViewHolder(v);
    }

    /**
     * Replaces every entry whose id matches and rebinds that position, keeping list order; an id
     * that is not present changes nothing. ArrayList.set does not count as a structural change, so
     * calling it inside the for-each does not throw ConcurrentModificationException.
     */
    public void updateSubmittedActivity(BadgeActivity badgeActivity) {
        for (BadgeActivity activity : activityList) {
            if (activity.id.equals(badgeActivity.id)) {
                int positionInArray = activityList.indexOf(activity);
                activityList.set(positionInArray, badgeActivity);
                notifyItemChanged(positionInArray);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id follows the row slot rather than a particular
        // activity.
        return position;
    }

    /**
     * Dismisses a still-visible popup so it does not stay on top after returning. It then starts
     * the detail screen for a result under request code 716, which the host's result handling has
     * to match.
     */
    private void openActivity(final BadgeActivity activity) {
        if (dialogPopup != null && dialogPopup.isShowing()) {
            dialogPopup.dismiss();
        }
        Intent detailIntent = new Intent(context, ActivityDetailActivity.class);
        detailIntent.putExtra("activity_object", activity);
        detailIntent.putExtra("contest_activity", true);
        context.startActivityForResult(detailIntent, 716);
    }

    /**
     * Row holder whose fields are filled by the generated binding class; the whole row view is the
     * click target.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_activity_image)
        ImageView ivActivityImage;
        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;
        @BindView(R.id.tv_activity_information)
        TextView tvActivityInformation;
        @BindView(R.id.iv_right_image)
        ImageView ivRightImage;
        @BindView(R.id.tv_repeat_count)
        TextView tvRepeatCount;
        @BindView(R.id.v_top_divider)
        View vTopDivider;

        /**
         * Kept so binding can change the background color of the entire row.
         */
        View rootView;

        public ActivityViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the model from the adapter's list, so it sees the "L" status and reason
            // written during binding.
            final BadgeActivity activity = activityList.get(getAdapterPosition());
            // Only locked activities and non-repeatable activities that have a status show a
            // dialog here. Other repeatable activities and those without a status open directly,
            // unless they are explicitly disabled.
            if ("L".equals(activity.getStatus()) || (activity.getStatus() != null && !activity.isRepeatable())) {
                if (activity.getStatus() != null) {
                    // Rejected activities get a retry dialog that reopens the detail screen.
                    // Status "A" and statuses not handled below match no branch, so a tap on such
                    // a row does nothing.
                    if (activity.getStatus().equals("R")) {
                        dialogPopup = context.createDialogPopup(context.getString(R.string.activity_rejected_title),
                                getUserFriendlyReason(activity),
                                context.getString(R.string.activity_ok_retry),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(activity);
                                    }
                                });
                    } else if (activity.getStatus().equals("I") || activity.getStatus().equals("F")) {
                        context.createDialogPopup(context.getString(R.string.activity_submitted),
                                activity.reason,
                                context.getString(R.string.ok_got_it), null);
                    } else if (activity.getStatus().equals("I") || activity.getStatus().equals("F")) {
                        context.createDialogPopup(context.getString(R.string.activity_submitted),
                                activity.reason,
                                context.getString(R.string.ok_got_it), null);
                    } else if ("L".equals(activity.getStatus())) {
                        // Collects each unapproved parent as ` "Name" &` and then drops the last
                        // character. For example, unapproved parents A and B give ` "A" & "B" &`,
                        // which becomes ` "A" & "B" `. With no names found, Math.max keeps the
                        // substring end at zero and the text stays empty.
                        String requiresActivityName = "";
                        String locationText;
                        for (Long parentId : activity.parents) {
                            for (BadgeActivity parentActivity : activityList) {
                                if (parentActivity.id.equals(parentId)) {
                                    if (!"A".equals(parentActivity.getStatus())) {
                                        requiresActivityName += " \"" + parentActivity.getName() + "\" &";
                                    }
                                }
                            }
                        }
                        locationText = String.format(context.getString(R.string.complete_x_to_unlock_this),
                                requiresActivityName.substring(0, Math.max(0, requiresActivityName.length() - 1)));
                        context.createDialogPopup(context.getString(R.string.activity_locked_title),
                                locationText,
                                context.getString(R.string.ok_got_it), null);
                    }
                }
            } else {
                Boolean isEnabled = activity.enabled;
                // Explicitly disabled activities show a coming-soon dialog instead of opening;
                // null is treated as enabled here too.
                if (isEnabled != null && !isEnabled) {
                    context.createDialogPopup(context.getString(R.string.get_excited),
                            context.getString(R.string.activity_coming_soon),
                            context.getString(R.string.ok_got_it), null);
                } else {
                    openActivity(activity);
                }
            }
        }
    }
}
