/*
 * Shows one badge as a RecyclerView list. Position 0 is a header with the badge image, an HTML
 * description in a WebView, the user's points and a progress overlay; every later position shows
 * the badge activity at index position - 1. Each activity row is styled by one of several bind
 * methods, chosen from its status, any incomplete parent, whether it is repeatable or disabled,
 * and its points and required flag. Tapping a row either shows a dialog through the hosting
 * BaseActivity or starts the detail screen for a result. The badge object is shared state: the
 * list is sorted in place, and binding writes the rewritten description, default points and lock
 * reasons back into it.
 */
package com.ixlaza.ui.adapter;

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

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.campaign.InspirationImage;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContestBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The header's view type is 0 and it sits at position 0, which updateBadgePoints relies on.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
	public static final int VIEW_TYPE_ACTIVITY_LIST = 1;

	private List<InspirationImage> inspirationImageList = new ArrayList<>();
	private BaseActivity context;
	private BadgeListItem badge;
	private Dialog dialogPopup;

	/**
	 * Sorts the caller's activity list in place, so the row order matches the sorted order that
	 * later position - 1 lookups depend on.
	 */
	public ContestBadgeAdapter(BadgeListItem badge, BaseActivity context) {
		Collections.sort(badge.activities);
		this.badge = badge;
		this.context = context;
	}

	/**
	 * Rows are recycled, so every bind method sets the visibility of both the points text and the
	 * status icon itself. Otherwise a row would keep views left over from an earlier status.
	 */
	private void bindActivityItemAsDisabled(ActivityViewHolder vholder, BadgeActivity activity) {
		vholder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border);
		vholder.activityPoint.setText(String.format("+%d", activity.points));
		vholder.activityPoint.setTextColor(ContextCompat.getColor(context, R.color.light_text));
		vholder.activityDetail.setText(activity.getName());
		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
		vholder.activityStatusIcon.setVisibility(View.GONE);

		vholder.activityPoint.setVisibility(View.VISIBLE);
		// An optional activity worth 0 points, or with no points, shows a greyed check icon
		// instead of a "+0" label. Required ones keep the label.
		if (activity.points == null || activity.points == 0) {
			if(activity.required == null || !activity.required) {
				vholder.activityPoint.setVisibility(View.GONE);
				vholder.activityStatusIcon.setVisibility(View.VISIBLE);
				vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_check_disabled);
				vholder.activityStatusIcon.setColorFilter(
						context.getResources().getColor(R.color.light_text));
			}
		}
	}

	/**
	 * The points label is hidden and the red error icon is shown in its place.
	 */
	private void bindActivityItemAsFailed(ActivityViewHolder vholder, BadgeActivity activity) {
		vholder.borderContainer.setBackgroundResource(R.drawable.bg_fail_border);
		vholder.activityPoint.setVisibility(View.GONE);
		vholder.activityStatusIcon.setVisibility(View.VISIBLE);

		vholder.activityDetail.setText(activity.getName());
		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.fail_red));
		vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_error);
	}

	private void bindActivityItemAsFinished(ActivityViewHolder vholder, BadgeActivity activity) {
		// Optional zero-point activities get the purple filled border. Required ones, and any
		// activity with points, get the blue filled border.
		if (activity.points == null || activity.points == 0) {
			if(activity.required == null || !activity.required) {
				vholder.borderContainer.setBackgroundResource(R.drawable.bg_purple_border_filled);
				vholder.activityDetail.setText(activity.getName());
			}
			else {
				vholder.borderContainer.setBackgroundResource(R.drawable.bg_action_blue_border_filled);
				vholder.activityDetail.setText(activity.getName());
			}
		}
		else {
			vholder.borderContainer.setBackgroundResource(R.drawable.bg_action_blue_border_filled);
			vholder.activityDetail.setText(activity.getName());
		}
		vholder.activityPoint.setVisibility(View.GONE);
		vholder.activityStatusIcon.setVisibility(View.VISIBLE);

		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.white));
		vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_tick);
	}

	/**
	 * Shows activity.reason rather than the name. For rows locked by a parent, onBindViewHolder
	 * has just set it to "Requires <parent name>".
	 */
	private void bindActivityItemAsLocked(ActivityViewHolder vholder, BadgeActivity activity) {
		vholder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border_filled);
		vholder.activityPoint.setVisibility(View.GONE);
		vholder.activityStatusIcon.setVisibility(View.VISIBLE);

		vholder.activityDetail.setText(activity.reason);
		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
		vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_locked);
	}

	private void bindActivityItemAsNew(ActivityViewHolder vholder, BadgeActivity activity) {
		// Optional zero-point activities return early with a purple outline and check icon.
		// Everything else falls through to the blue "+N" style, for example "+25" for 25 points.
		if (activity.points == null || activity.points == 0) {
			if(activity.required == null || !activity.required) {
				vholder.borderContainer.setBackgroundResource(R.drawable.bg_purple_border);
				vholder.activityPoint.setVisibility(View.GONE);
				vholder.activityDetail.setText(activity.getName());
				vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.insta_purple));
				vholder.activityStatusIcon.setVisibility(View.VISIBLE);
				vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_check_disabled);
				vholder.activityPoint.setVisibility(View.GONE);
				return;
			}
		}
		vholder.borderContainer.setBackgroundResource(R.drawable.bg_action_blue_border);
		vholder.activityPoint.setVisibility(View.VISIBLE);
		vholder.activityPoint.setText(String.format("+%d", activity.points));
		vholder.activityPoint.setTextColor(ContextCompat.getColor(context, R.color.action_blue));
		vholder.activityDetail.setText(activity.getName());
		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.dark_text));
		vholder.activityStatusIcon.setVisibility(View.GONE);
		vholder.activityPoint.setVisibility(View.VISIBLE);
	}

	/**
	 * The in_review string replaces the activity name while the activity waits for review.
	 */
	private void bindActivityItemAsReview(ActivityViewHolder vholder, BadgeActivity activity) {
		vholder.borderContainer.setBackgroundResource(R.drawable.bg_gray_border_filled);
		vholder.activityPoint.setVisibility(View.GONE);
		vholder.activityStatusIcon.setVisibility(View.VISIBLE);

		vholder.activityDetail.setText(R.string.in_review);
		vholder.activityDetail.setTextColor(context.getResources().getColor(R.color.light_text));
		vholder.activityStatusIcon.setImageResource(R.drawable.icon_activity_refresh);
	}

	/**
	 * Closes the rejected-activity dialog, if it is still showing, before leaving for the detail
	 * screen. The result comes back to the host's onActivityResult under request code 716.
	 */
	private void openActivity(BadgeActivity activity) {
		if(dialogPopup != null && dialogPopup.isShowing()) {
			dialogPopup.dismiss();
		}

		Intent intent = new Intent(context, ActivityOldDetailActivity.class);
		intent.putExtra("activity_object", activity);
		intent.putExtra("badgeId", badge.id);
		intent.putExtra("contest_activity", true);
		context.startActivityForResult(intent, 716);
	}

	/**
	 * Appends to the existing list and redraws every row.
	 */
	public void addInspirationItems(List<InspirationImage> newItems) {
		inspirationImageList.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * onBindViewHolder and onClick both index badge.activities with position - 1. This count and
	 * that list must therefore agree.
	 */
	@Override
	public int getItemCount() {
		// only 1 for item activity header and the rest is activity lists
		return 1 + badge.activitiesSize();
	}

	/**
	 * Maps a server status reason to a readable message. It lowercases with Locale.ENGLISH so
	 * matching does not depend on the device locale, and the first matching phrase wins. For
	 * example "Photo required." becomes the please_add_a_photo string. An unmatched reason is
	 * returned in its original case, and an empty one gives please_try_again.
	 */
	public String getUserFriendlyReason(BadgeActivity activity) {
		if(!TextUtils.isEmpty(activity.getStatusReason())) {
			String originalMessage = activity.getStatusReason().toLowerCase(Locale.ENGLISH);
			// An expired session asks the user to reconnect the provider named in the activity
			// log, if there is one, and otherwise to retry.
			if (originalMessage.contains("session has expired")) {
				if (activity.getActivityLog() != null && !TextUtils
						.isEmpty(activity.getActivityLog().reconnect_provider)) {
					return String.format(context.getString(R.string.must_reconnect_facebook),
							activity.getActivityLog().reconnect_provider);
				}
				else {
					return context.getString(R.string.please_try_again);
				}
			}
			else if(originalMessage.contains("message length > 140")) {
				return context.getString(R.string.tweet_length_warning);
			}
			else if(originalMessage.contains("one or more of the uploaded media is too large")) {
				return context.getString(R.string.file_is_too_large);
			}
			else if(originalMessage.contains("photo required")) {
				return context.getString(R.string.please_add_a_photo);
			}
			else if(originalMessage.contains("hashtag not included in message from required tags")) {
				return context.getString(R.string.please_add_all_tags);
			}
			else {
				return activity.getStatusReason();
			}
		}
		else {
			return context.getString(R.string.please_try_again);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {

			case VIEW_TYPE_HEADER:
				HeaderViewHolder hViewHolder = (HeaderViewHolder) viewHolder;
				try {
					// Any exception while building the header is caught below and printed, which
					// leaves the header partly bound.
					if(!TextUtils.isEmpty(badge.image)) {
						ImageLoader.with(context).load(badge.image).override(500).into(hViewHolder.ivBackgroundImage);
					}
					if(badge.description != null && badge.description.contains("href=\"www.")) {
						badge.description = badge.description.replace("href=\"www.", "href=\"https://www.");
					}

					StringBuilder builder = new StringBuilder();
					builder.append(
							"<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} iframe{height:188px !important; max-width:100% !important;} body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} a{color: #f1623a !important;}</style>");

					// The Instagram embed script is added only when the description mentions
					// instagram.com. It needs the JavaScript setting enabled in HeaderViewHolder.
					if(badge.description != null && badge.description.contains("instagram.com")) {
						builder.append(
								"<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>");
					}

					builder.append("</head><body style=\"background-color:#FAFAFA\">");

					// With no description, a fallback text is chosen by whether the badge is
					// unlocked.
					if (!TextUtils.isEmpty(badge.description)) {
						builder.append(badge.description).append("</body></html>");
					} else {
						if (badge.isUnlocked()) {
							builder.append(context.getString(R.string.badge_succeed_description)).append("</body></html>");
						} else {
							builder.append(context.getString(R.string.badge_next_activity_description)).append("</body></html>");
						}
					}

					// With the asset base URL, relative references in the HTML resolve against the
					// app's assets.
					String file = builder.toString();
					((HeaderViewHolder) viewHolder).badgeStatusDescription.loadDataWithBaseURL("file:///android_asset/", file, "text/html", "utf-8", null);

					// A missing point total defaults to 0 and is stored back into the badge.
					if(badge.user_points == null) {
						badge.user_points = 0L;
					}
					hViewHolder.badgePointsDescription.setVisibility(View.VISIBLE);
					// The overlay fades as points grow: 20 of 100 points gives 0.8 - 0.2 = 0.6
					// alpha. The float cast keeps the division from being integer division.
					hViewHolder.badgePointsDescription.setText(String.valueOf(badge.user_points));

					((HeaderViewHolder) viewHolder).vCircleProgressOverlay
							.setAlpha(0.8f - (float) badge.user_points / badge.points);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case VIEW_TYPE_ACTIVITY_LIST:
				// Minus one skips the header at position 0.
				BadgeActivity activity = badge.activities.get(position - 1);
				ActivityViewHolder vholder = (ActivityViewHolder) viewHolder;

				// An activity not in status "A" is locked when any parent in this badge is not
				// "A". Only the reason is written into the activity; the lock is worked out again
				// on every bind and click, so it lifts once the parents are done. The break leaves
				// only the inner loop, so the reason names the last incomplete parent found.
				boolean lockedByParent = false;
				List<Long> parents = activity.parents;
				// An activity that is already "A" is never checked for parents.
				if(parents != null && parents.size() > 0 && !"A".equals(activity.getStatus())) {
					for(Long parentId : activity.parents) {
						for(BadgeActivity a : badge.activities) {
							if(a.id.equals(parentId)) {
								if(!"A".equals(a.getStatus())) {
									activity.reason = "Requires " + a.getName();
									lockedByParent = true;
									break;
								}
							}
						}
					}
				}

				// Order matters here. Parent locks and "L" come first; then a null status or a
				// repeatable activity uses the new or disabled style, whatever its status; only
				// then do "A", "I" and any other status map to finished, review and failed.
				if(lockedByParent || "L".equals(activity.getStatus())) {
					bindActivityItemAsLocked(vholder, activity);
				}
				else if(activity.getStatus() == null || activity.isRepeatable()) {

					if(activity.enabled != null && !activity.enabled) {
						bindActivityItemAsDisabled(vholder, activity);
					}
					else {
						bindActivityItemAsNew(vholder, activity);
					}
				}
				else {
					if(activity.getStatus().equals("A")) {
						bindActivityItemAsFinished(vholder, activity);
					}
					else if(activity.getStatus().equals("I")) {
						bindActivityItemAsReview(vholder, activity);
					}
					else {
						bindActivityItemAsFailed(vholder, activity);
					}
				}

				// A repeat badge shows "xN" completions. If repeat_limit is above 0 and is
				// reached, the badge is hidden and the row is restyled as finished. For example,
				// limit 3 with 2 completions shows "x2", and 3 completions shows the finished
				// style. A limit of 0 or less means no cap.
				if (!lockedByParent && !"L".equals(activity.getStatus()) && activity.isRepeatable()) {
					vholder.repeatCountContainer.setVisibility(View.VISIBLE);
					if (activity.getTimesCompleted() > 0) {
						if(activity.repeat_limit > 0) {
							if (activity.getTimesCompleted() < activity.repeat_limit) {
								vholder.repeatCount.setVisibility(View.VISIBLE);
								vholder.repeatCount.setText(String.format("x%d", activity.getTimesCompleted()));
							}
							else {
								vholder.repeatCountContainer.setVisibility(View.GONE);
								bindActivityItemAsFinished(vholder, activity);
							}
						}
						else {
							vholder.repeatCount.setVisibility(View.VISIBLE);
							vholder.repeatCount.setText(String.format("x%d", activity.getTimesCompleted()));
						}
					}
					else {
						// With no completions yet, the container stays visible but the count text
						// is hidden.
						vholder.repeatCount.setVisibility(View.GONE);
					}
				}
				else {
					vholder.repeatCountContainer.setVisibility(View.GONE);
				}

				break;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;
		RecyclerView.ViewHolder viewHolder;

		// Any unknown view type falls back to the activity row layout.
		switch (viewType) {
			case VIEW_TYPE_HEADER:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_contestbadge_header, parent, false);
				viewHolder = new HeaderViewHolder(view);
				break;
			case VIEW_TYPE_ACTIVITY_LIST:
			default:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_contestbadge_activity, parent, false);
				viewHolder = new ActivityViewHolder(view);
				break;
		}

		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return VIEW_TYPE_HEADER;
		} else {
			return VIEW_TYPE_ACTIVITY_LIST;
		}
	}

	/**
	 * Ids equal positions, so an id follows the position, not the activity.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each header holder sets up its own WebView once, at creation, rather than on every bind.
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_background_image)
		ImageView ivBackgroundImage;
		@BindView(R.id.wv_badge_status_description)
		WebView badgeStatusDescription;
		@BindView(R.id.tv_badge_points)
		TextView badgePointsDescription;
		@BindView(R.id.v_circle_progress_overlay)
		View vCircleProgressOverlay;

		HeaderViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);

			final WebSettings settings = badgeStatusDescription.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			// JavaScript and DOM storage are on for embedded content, while file access from the
			// loaded page stays off.
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(false);
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			// Link taps inside the description are routed to CustomWebViewClient instead of
			// loading in the header.
			badgeStatusDescription.setWebViewClient(new CustomWebViewClient());

			/* Load the page zoomed out to its overview */
			badgeStatusDescription.getSettings().setLoadWithOverviewMode(true);
			badgeStatusDescription.getSettings().setUseWideViewPort(false);
			badgeStatusDescription.getSettings().setBuiltInZoomControls(false);
		}

	}

	public class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.fl_root_container)
		FrameLayout rootContainer;
		@BindView(R.id.ll_border_container)
		LinearLayout borderContainer;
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

		/**
		 * The whole row view is the click target.
		 */
		public ActivityViewHolder(final View view) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			// A visible tooltip is hidden and recorded as done before the click itself is handled.
			if(activityTooltipView != null && activityTooltipView.isShown()) {
				activityTooltipView.hide();
				TooltipStateHelper.campaignActivityDone(context);
			}

			final int adapterPosition = getAdapterPosition();
			// The holder can lose its position while rows are changing. Without this guard,
			// position - 1 would index the list at -2.
			if (adapterPosition == RecyclerView.NO_POSITION) {
				return;
			}
			final BadgeActivity activity = badge.activities.get(adapterPosition - 1);
			// The lock test is left to the badge here, while onBindViewHolder works it out with
			// its own loop.
			final String status = badge.isLockedByParent(activity) ? "L" : activity.getStatus();
			// Non-repeatable activities that have a status get a dialog keyed by status. A
			// non-repeatable "A" activity matches none of the branches, so the click does nothing.
			// Activities with a null status, and repeatable ones, go to the else branch below.
			if(status != null && !activity.isRepeatable())
			{
				if (status != null) {
					if (status.equals("R")) {
						// Only this dialog is kept in dialogPopup, so that its retry button can
						// call openActivity and openActivity can dismiss it.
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
					}
					else if(status.equals("I") || status.equals("F")) {
						context.createDialogPopup(context.getString(R.string.activity_locked_title), activity.reason, context.getString(R.string.ok_got_it), null);
					}
					else if(status.equals("I") || status.equals("F")) {
						context.createDialogPopup(
								context.getString(R.string.activity_locked_title), activity.reason, context.getString(R.string.ok_got_it), null);
					}
					else if("L".equals(status)) {
						// Lists every incomplete parent, not just the last one as the bind loop
						// does.
						final String completeActivityExtra = context.getString(R.string.complete_x_to_unlock_this);
						String requiredTaskNames = "";
						for(Long parentId : activity.parents) {
							for(BadgeActivity aparent : badge.activities) {
								if(aparent.id.equals(parentId)) {
									if(!"A".equals(aparent.getStatus())) {
										requiredTaskNames += " \"" + aparent.getName() + "\" &";
									}
								}
							}
						}
						// Drops the trailing "&": for parents Share and Post, ' "Share" & "Post"
						// &' becomes ' "Share" & "Post" '.
						if (!requiredTaskNames.isEmpty()) {
							requiredTaskNames = requiredTaskNames.substring(0, requiredTaskNames.length() - 1);
						}

						String lockedNameToDisplay = String.format(completeActivityExtra, requiredTaskNames);
						context.createDialogPopup(context.getString(R.string.activity_locked_title), lockedNameToDisplay, context.getString(R.string.ok_got_it), null);
					}
				}
			}
			else
			{
				// An activity with enabled set to false gets a coming-soon dialog instead of
				// opening. A null enabled value counts as enabled.
				if(activity.enabled != null && !activity.enabled) {
					context.createDialogPopup(context.getString(R.string.get_excited), context.getString(R.string.activity_coming_soon), context.getString(R.string.ok_got_it), null);
				}
				else {
					openActivity(activity);
				}
			}
		}
	}

	/**
	 * Hands every link tap to another app through ACTION_VIEW. Returning true stops the WebView
	 * from navigating away from the description.
	 */
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
			return true;
		}
	}

	/**
	 * Replaces the list reference instead of copying the items, then redraws every row.
	 */
	public void setInspirationItems(List<InspirationImage> inspirationImageList) {
		this.inspirationImageList = inspirationImageList;
		notifyDataSetChanged();
	}

	/**
	 * Re-sorts the new list in place and redraws every row.
	 */
	public void updateActivities(BadgeListItem badge) {
		this.badge = badge;
		// Sorting happens before the refresh so that rows bind in the new order.
		Collections.sort(badge.activities);

		notifyDataSetChanged();
	}

	/**
	 * Adds the given points to the running total, starting from 0 when the total is null.
	 */
	public void updateBadgePoints(Long points) {
		if(badge.user_points == null) {
			badge.user_points = 0L;
		}
		badge.user_points = badge.user_points + points;

		// VIEW_TYPE_HEADER is 0, which is also the header's position, so this redraws the header
		// row.
		notifyItemChanged(VIEW_TYPE_HEADER);
	}

	/**
	 * Replaces the activity whose id matches and redraws only that row. The +1 accounts for the
	 * header.
	 */
	public void updateSubmittedActivity(BadgeActivity updatedActivity) {
		for (BadgeActivity activityItem : badge.activities) {
			if (activityItem.id.equals(updatedActivity.id)) {
				final int loc = badge.activities.indexOf(activityItem);
				badge.activities.set(loc, updatedActivity);
				notifyItemChanged(loc + 1);
			}
		}
	}
}
