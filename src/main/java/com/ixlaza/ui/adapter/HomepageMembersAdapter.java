/*
 * Shows a list of suggested members as cards, each with a round avatar, short name, username,
 * staff badge, social-source label and follow button, and every list entry must be an
 * AuthorModuleItem. The adapter holds the caller's list directly, and the holders read it when
 * clicked. The follow button flips the follow state locally and sends a follow or unfollow call.
 * The cross asks for confirmation, then mutes the member and removes the entry, and a tap on the
 * card opens the member's public profile. Each click handler re-reads the holder's adapter
 * position and checks it against the list bounds, because the list can shrink after binding.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.homepage.AuthorModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class HomepageMembersAdapter extends RecyclerView.Adapter<HomepageMembersAdapter.DealViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads and removes
     * from the caller's own list object, and the mute dialog's removals show up in it.
     */
    private List<ModuleItem> moduleItems = new ArrayList<>();
    private final Activity activity;

    public HomepageMembersAdapter(final Activity activity, final List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getItemCount() {
        return moduleItems.size();
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, int position) {
        // Every entry is cast to AuthorModuleItem, so any other ModuleItem subtype at this
        // position throws ClassCastException.
        final Author author = ((AuthorModuleItem) moduleItems.get(position)).item;
            // The same id-based placeholder serves while loading and on failure. Centre crop runs
            // before circle crop, so the picture first fills the view's bounds and is then cut to
            // a circle.
            ImageLoader.with(activity)
                    .load(author.getPictureUrl())
                    .placeholder(DialogUtils.getAvatarPlaceholder(author.id))
                    .error(DialogUtils.getAvatarPlaceholder(author.id))
                    .transform(new CenterCrop(),new CircleCrop())
                    .into(holder.memberPhoto);

        if (author.is_staff) {
            holder.ivStaff.setVisibility(View.VISIBLE);
        } else {
            holder.ivStaff.setVisibility(View.GONE);
        }
        holder.tvMemberShortName.setText(author.getNameToShowSmall());
        holder.tvUsername.setText(String.format("@%s", author.username));
        // A pending request gets the same style as an active follow, grey border and light text.
        // Only the label differs: requested when pending, otherwise following_ucase.
        if (author.following || author.pending) {
            holder.bFollow.setBackgroundResource(R.drawable.bg_gray_border);
            holder.bFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
            holder.bFollow.setText(author.pending ? activity.getString(R.string.requested) : activity.getString(R.string.following_ucase));

        } else {
            holder.bFollow.setBackgroundResource(R.drawable.bg_darkgray_border);
            holder.bFollow.setText(R.string.follow);
            holder.bFollow.setTextColor(activity.getResources().getColor(R.color.dark_text));
        }
        // Only the first match counts, so a source containing both "facebook" and "twitter" shows
        // the Facebook label. With no source the label is INVISIBLE rather than GONE, so it keeps
        // its space in the card.
        if (!TextUtils.isEmpty(author.source)) {
            holder.tvFriendFromSocial.setVisibility(View.VISIBLE);
            if (author.source.contains("facebook")) {
                holder.tvFriendFromSocial.setText(R.string.facebook_friend);
            } else if (author.source.contains("twitter")) {
                holder.tvFriendFromSocial.setText(R.string.following_on_twitter);
            }
        } else {
            holder.tvFriendFromSocial.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind and replaces the one left from the holder's previous
        // row.
        holder.bFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from bind time, since items
                // may have been removed since then. NO_POSITION (-1) and indexes past the end fail
                // these checks, and the click then does nothing.
                if (moduleItems != null
                        && holder.getAdapterPosition() < moduleItems.size()
                        && holder.getAdapterPosition() >= 0) {
                    // Toggle the follow state of the member at the current position
                    final Author item = ((AuthorModuleItem) moduleItems.get(holder.getAdapterPosition())).item;
                    // The unfollow branch covers both a pending request and an active follow, and
                    // the analytics label tells them apart. Both flags are cleared right after the
                    // call is issued, without waiting for its result.
                    if (item.following || item.pending) {
                        AnalyticsTracker.trackFollowAction(item.id,"homepage_suggested_members",(item.pending ? activity.getString(R.string.remove_follow) : activity.getString(R.string.unfollow)));
                        ApiClient.getInstance().unfollowUser(item.id);
                        item.pending = false;
                        item.following = false;
                    } else {
                        // For a private account a follow becomes a request, so only pending is
                        // set; for a public account following is set at once.
                        AnalyticsTracker.trackFollowAction(item.id,"homepage_suggested_members",(item.is_private ? activity.getString(R.string.request_follow_lcase) : activity.getString(R.string.follow_lcase)));
                        ApiClient.getInstance().followUser(item.id);
                        if (item.is_private) {
                            item.pending = true;
                        } else {
                            item.following = true;
                        }
                    }
                    // The button is restyled here directly, without notifying the adapter, so the
                    // new state shows at once. The active label here is following_cap, while
                    // binding uses following_ucase.
                    if (author.following || author.pending) {
                        holder.bFollow.setBackgroundResource(R.drawable.bg_gray_border);
                        holder.bFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                        holder.bFollow.setText(author.pending ? activity.getString(R.string.requested) : activity.getString(R.string.following_cap));

                    } else {
                        holder.bFollow.setBackgroundResource(R.drawable.bg_darkgray_border);
                        holder.bFollow.setText(R.string.follow);
                        holder.bFollow.setTextColor(activity.getResources().getColor(R.color.dark_text));
                    }
                }
            }
        });
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views itself; the parent is still
        // passed so that the item's layout params are built for it.
        final View view = inflater.inflate(R.layout.item_homepage_member,
                parent, false);
        return new DealViewHolder(view);
    }

    /**
     * As an inner class, the holder's listeners reach the adapter's list, activity and notify
     * methods.
     */
    public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cv_root_container)
        FrameLayout rootContainer;
        @BindView(R.id.ll_container)
        LinearLayout container;
        @BindView(R.id.iv_member_photo)
        ImageView memberPhoto;
        @BindView(R.id.tv_member_shortname)
        AutofitTextView tvMemberShortName;
        @BindView(R.id.iv_staff)
        ImageView ivStaff;
        @BindView(R.id.tv_username)
        AutofitTextView tvUsername;
        @BindView(R.id.tv_friend_from_social)
        TextView tvFriendFromSocial;
        @BindView(R.id.b_follow)
        Button bFollow;
        @BindView(R.id.iv_cross)
        ImageView ivCross;


        public DealViewHolder(View itemView) {
            super(itemView);
            // Binding has to run before the cross listener below is set, because ivCross is null
            // until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moduleItems != null
                            && getAdapterPosition() < moduleItems.size()
                            && getAdapterPosition() >= 0) {
                        // The entry object is kept rather than its index, so the confirm handler
                        // can find it again later.
                        final ModuleItem entry = moduleItems.get(getAdapterPosition());
                        final Author user = ((AuthorModuleItem) entry).item;
                        DialogUtils.showDialog(
                                activity,
                                String.format(activity.getString(R.string.you_sure_to_mute_username),
                                        user.getNameToShowSmall()),
                                activity.getString(R.string.you_can_unmute_them),
                                true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The mute call is sent even if the entry has meanwhile
                                        // left the list; only the local removal is skipped in that
                                        // case.
                                        ApiClient.getInstance().muteUser(user.id);
                                        // The list may have changed while the dialog was open, so the entry is looked up again
                                        int removedPosition = moduleItems.indexOf(entry);
                                        if (removedPosition < 0) {
                                            return;
                                        }
                                        moduleItems.remove(removedPosition);
                                        notifyItemRemoved(removedPosition);
                                        // Rows from the removed index onward now hold different
                                        // items, so they are marked changed and rebind with their
                                        // new positions.
                                        notifyItemRangeChanged(removedPosition, moduleItems.size());
                                    }
                                }
                        );
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // This uses the same bounds check as the buttons, so a tap while the holder is being
            // removed, or after the list shrank, is ignored.
            if (moduleItems == null || position < 0 || position >= moduleItems.size()) {
                return;
            }
            ShortCut.goToPublicProfile(activity, ((AuthorModuleItem) moduleItems.get(position)).item.id);
        }
    }
}
