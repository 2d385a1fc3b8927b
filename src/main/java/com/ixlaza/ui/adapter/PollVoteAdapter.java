/*
 * Lists the votes cast on a poll, showing each voter's avatar, names, chosen option, follow state
 * and staff badge. The constructor reads the first two choices of the PollListItem once to decide
 * whether every row shows the chosen product's image or the choice text instead. addVotes appends
 * further pages to the same list and announces only the new range. Taps on the avatar or either
 * name open the voter's public profile. A tap on the follow label flips the local follow state,
 * sends a follow or unfollow request, and rebinds that row so the label updates.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollVote;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PollVoteAdapter extends RecyclerView.Adapter<PollVoteAdapter.PollVoteViewHolder>{

	private List<PollVote> pollVotes = new ArrayList<>();
	private Activity activity;
	/**
	 * Fixed for the adapter's lifetime and shared by every row. It is true only when both of the
	 * first two choices carry a product.
	 */
	private boolean productComparePoll;
	private PollListItem pollListItem;

	public PollVoteAdapter(Activity activity, List<PollVote> pollVotes,PollListItem pollListItem) {
		this.pollVotes = pollVotes;
		this.activity = activity;
		this.pollListItem = pollListItem;

		// Requires at least two choices; with fewer, get(1) throws IndexOutOfBoundsException.
		productComparePoll = pollListItem.choices.get(0).product != null && pollListItem.choices.get(1).product != null;
	}

	/**
	 * Appends to the list given to the constructor. For example, with 20 votes already shown and
	 * 10 new ones, previousSize is 20, and positions 20 to 29 are announced as inserted.
	 */
	public void addVotes(List<PollVote> votes){
		int previousSize = pollVotes.size();
		pollVotes.addAll(votes);
		notifyItemRangeInserted(previousSize, votes.size());
	}

	@Override
	public int getItemCount() {
		return pollVotes.size();
	}

	@Override
	public void onBindViewHolder(final PollVoteViewHolder holder, final int position) {
		PollVote pollVote = pollVotes.get(position);
		// Center-crops, then cuts to a circle. The placeholder and error drawables are both picked
		// from the voter's id.
		ImageLoader.with(activity)
				.load(pollVote.user.getPictureUrl())
				.placeholder(DialogUtils.getAvatarPlaceholder(pollVote.user.id))
				.error(DialogUtils.getAvatarPlaceholder(pollVote.user.id))
				.transforms(
						new CenterCrop(),
						new CircleCrop()
						)
				.into(holder.ivAuthorImage);
		holder.tvUserShortName.setText(pollVote.user.getNameToShowSmall());
		// Prefixes the handle with @, so abc is shown as @abc.
		holder.tvUsername.setText(String.format("@%s", pollVote.user.username));
		if(productComparePoll) {
			holder.ivVotedImage.setVisibility(View.VISIBLE);
			holder.tvVotedText.setVisibility(View.GONE);
			String imageURL = "";
			// Any choiceId that does not equal the first choice's id is shown as the second
			// choice.
			if (pollVote.choiceId == pollListItem.choices.get(0).id)
				imageURL = pollListItem.choices.get(0).product.image;
			else
				imageURL = pollListItem.choices.get(1).product.image;
			ImageLoader.with(activity)
					.load(imageURL)
					.placeholder(R.drawable.ic_placeholder_image)
					.transform(new FitCenter())
					.into(holder.ivVotedImage);
		} else {
			holder.ivVotedImage.setVisibility(View.GONE);
			holder.tvVotedText.setVisibility(View.VISIBLE);
			if (pollVote.choiceId == pollListItem.choices.get(0).id)
				holder.tvVotedText.setText(pollListItem.choices.get(0).text);
			else
				holder.tvVotedText.setText(pollListItem.choices.get(1).text);
		}

		// Hidden on the signed-in user's own row and where follow_info is null. Because only
		// visible labels can be tapped, the tv_follow branch of onViewClicked sees only rows that
		// have follow_info.
		if(!pollVote.user.id.equals(AppUtils.getUserId(activity)) && pollVote.user.follow_info != null) {
			holder.tvFollow.setVisibility(View.VISIBLE);
			FollowInfo followInfo = pollVote.user.follow_info;
			// following is checked before pending, so if both are set the row shows Following.
			if (followInfo.following) {
				holder.tvFollow.setText(activity.getString(R.string.following_cap));
				holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
			} else if (followInfo.pending) {
				holder.tvFollow.setText(activity.getString(R.string.requested_cap));
				holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
			} else {
				holder.tvFollow.setText(activity.getString(R.string.follow_cap));
				holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.blue));
			}
		} else
			holder.tvFollow.setVisibility(View.GONE);

		if(pollVote.user.is_staff){
			holder.llStaffBadge.setVisibility(View.VISIBLE);
		}else{
			holder.llStaffBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public PollVoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_poll_vote, parent, false);
		return new PollVoteViewHolder(v);
	}

	public class PollVoteViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_author_image)
		ImageView ivAuthorImage;
		@BindView(R.id.tv_user_short_name)
		TextView tvUserShortName;
		@BindView(R.id.tv_follow)
		TextView tvFollow;
		@BindView(R.id.tv_username)
		TextView tvUsername;
		@BindView(R.id.iv_voted_image)
		ImageView ivVotedImage;
		@BindView(R.id.tv_voted_text)
		TextView tvVotedText;
		@BindView(R.id.ll_staff_badge)
		LinearLayout llStaffBadge;

		public PollVoteViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}

		@OnClick({R.id.iv_author_image, R.id.tv_user_short_name, R.id.tv_follow, R.id.tv_username})
		public void onViewClicked(View view) {
			// Reads the vote at the holder's current position, so the tap acts on the item shown
			// now rather than the one first bound.
			final PollVote pollVote = pollVotes.get(getAdapterPosition());
			switch (view.getId()) {
				case R.id.iv_author_image:
				case R.id.tv_user_short_name:
				case R.id.tv_username:
					ShortCut.goToPublicProfile(activity, pollVote.user.id);
					break;
				case R.id.tv_follow:
					// An existing follow or a pending request is treated as unfollow. Otherwise
					// the state becomes following for a public account, or pending for a private
					// one. For example, a private user with neither flag set ends with pending
					// true, and the label turns to Requested.
					if(pollVote.user.follow_info.following || pollVote.user.follow_info.pending){
						pollVote.user.follow_info.following = false;
						pollVote.user.follow_info.pending = false;
						ApiClient.getInstance().unfollowUser(pollVote.user.id);
					}else{
						// private accounts get a pending request instead of a direct follow
						pollVote.user.follow_info.following = !pollVote.user.is_private;
						pollVote.user.follow_info.pending = pollVote.user.is_private;
						ApiClient.getInstance().followUser(pollVote.user.id);
					}
					// The local flags change before any server reply, and this code does not
					// observe the request's result. The rebind is what redraws the label from the
					// new flags.
					notifyItemChanged(getAdapterPosition());
					break;
			}
		}
	}
}
