/*
 * Shows a user's profile badges as cards with an image, a name, and either a level label or a
 * locked marker; tapping a card opens a detail screen. With showEmptyBadgeImages set, there are
 * always four slots, and those past the end of the list show an empty-badge icon with no drag
 * wiring. Otherwise there is one card per badge, and each image is both a drop target and, for
 * unlocked badges on the viewer's own profile, a long-press drag source. updateList only swaps the
 * list reference.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.ui.activity.ProfileBadgeActivity;
import com.ixlaza.ui.activity.ProfileLockedBadgeActivity;
import com.ixlaza.ui.util.dragdrop.MyDragShadowBuilder;
import com.ixlaza.ui.util.dragdrop.ProfileBadgeDragListener;
import com.ixlaza.ui.util.dragdrop.ProfileBadgeEmptyFeaturedsListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileBadgesAdapter extends RecyclerView.Adapter<ProfileBadgesAdapter.PhotoViewHolder>
        implements View.OnLongClickListener {

    private Activity context;
    /**
     * This initial empty list is replaced by the constructor's argument.
     */
    private List<ProfileBadge> profileBadges = new ArrayList<>();
    private AccountUser user;
    /**
     * Selects the fixed four-slot display used by getItemCount and onBindViewHolder.
     */
    private boolean showEmptyBadgeImages;
    /**
     * Handed to every ProfileBadgeDragListener the adapter creates; it may be null.
     */
    private ProfileBadgeEmptyFeaturedsListener profileBadgeEmptyFeaturedsListener;

    public ProfileBadgesAdapter(Activity context, List<ProfileBadge> profileBadges, AccountUser user, boolean showEmptyBadgeImages) {
        this.context = context;
        this.profileBadges = profileBadges;
        this.user = user;
        this.showEmptyBadgeImages = showEmptyBadgeImages;
    }

    public ProfileBadgeDragListener getDragInstance() {
        // Both branches give a listener wrapping the current field value, which is null when it is
        // unset.
        if (profileBadgeEmptyFeaturedsListener != null) {
            return new ProfileBadgeDragListener(profileBadgeEmptyFeaturedsListener);
        }
        return new ProfileBadgeDragListener(null);
    }

    @Override
    public int getItemCount() {
        // In four-slot mode, a list of 2 badges fills positions 0 and 1 and leaves 2 and 3 as
        // empty icons. Badges beyond the fourth are not shown.
        if (showEmptyBadgeImages) {
            return 4;
        }
        return profileBadges.size();
    }

    public List<ProfileBadge> getList() {
        return profileBadges;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the owner of the profile, matched against the logged-in user id, may drag badges.
        if (user.id.equals(AppUtils.getUserId(context))) {
            // The tag holds the adapter position set during binding. Badges whose unlocked value
            // is null or empty are not draggable.
            if (!TextUtils.isEmpty(profileBadges.get((Integer) view.getTag()).unlocked)) {
                // The clip data is empty; the pressed view itself is passed as the drag's local
                // state for drop listeners to read.
                ClipData data = ClipData.newPlainText("", "");
                MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                // startDragAndDrop exists from API 24 (N); older releases use startDrag with the
                // same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.startDragAndDrop(data, shadowBuilder, view, 0);
                } else {
                    view.startDrag(data, shadowBuilder, view, 0);
                }
                AnalyticsTracker.trackBadgeDrag(profileBadges.get((Integer) view.getTag()).badge.id,
                        profileBadges.get((Integer) view.getTag()).badge.name);
            }
        }
        // Returning true consumes the long press even when no drag starts, so no click follows it.
        return true;
    }

    public void updateList(List<ProfileBadge> profileBadges) {
        // No notify call is made, so the caller must refresh the RecyclerView after swapping the
        // list.
        this.profileBadges = profileBadges;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Positions at or past the list size occur only in four-slot mode and fall to the
        // empty-slot branch.
        if (position < profileBadges.size()) {
            ProfileBadge badge = profileBadges.get(position);
            holder.tvBadgeName.setVisibility(View.VISIBLE);
            holder.tvBadgeName.setText(badge.badge.name);
            // A null unlocked value means locked; onClick uses the same test to choose the detail
            // screen.
            if (badge.unlocked == null) {
                holder.ivLocked.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(badge.badge.lockedImage)) {
                    // The same numeric drawable id serves as placeholder, error image and fallback
                    // when there is no locked image URL.
                    ImageLoader.with(context).load(badge.badge.lockedImage).placeholder(2131231425)
                            .error(2131231425).transform(new CenterCrop(), new CircleCrop()).into(holder.ivLocked);
                } else {
                    holder.ivLocked.setImageResource(2131231425);
                }
                holder.tvBadgeLevel.setVisibility(View.GONE);
                holder.tvBadgeLocked.setVisibility(View.VISIBLE);
            } else {
                holder.ivLocked.setVisibility(View.GONE);
                holder.tvBadgeLocked.setVisibility(View.GONE);
                // With a level, the label reads the level_cap string, a space and the number, e.g.
                // "<level_cap> 3". The level's image is preferred, with the badge image as a
                // fallback.
                if (badge.last_level != null) {
                    holder.tvBadgeLevel.setText(String.format("%s %d", context.getString(R.string.level_cap), badge.last_level.number));
                    holder.tvBadgeLevel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(badge.last_level.image)) {
                        ImageLoader.with(context).load(badge.last_level.image)
                                .transform(new CenterCrop(), new CircleCrop())
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .into(holder.ivBadgeImage);
                    } else {
                        ImageLoader.with(context).load(badge.badge.image)
                                .transform(new CenterCrop(), new CircleCrop())
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .into(holder.ivBadgeImage);
                    }
                } else {
                    holder.tvBadgeLevel.setVisibility(View.GONE);
                    ImageLoader.with(context).load(badge.badge.image)
                            .transform(new CenterCrop(), new CircleCrop())
                            .placeholder(R.drawable.ic_placeholder_image)
                            .error(R.drawable.ic_placeholder_image)
                            .into(holder.ivBadgeImage);
                }
            }

            // Long-press and drop handling are attached only in full-list mode. A fresh drop
            // listener is created on every bind.
            if (!showEmptyBadgeImages) {
                holder.ivBadgeImage.setTag(position);
                holder.ivBadgeImage.setOnLongClickListener(this);
                holder.ivBadgeImage.setOnDragListener(new ProfileBadgeDragListener(profileBadgeEmptyFeaturedsListener));
            }
        } else {
            // An empty slot hides every text and the lock image, leaving only the placeholder
            // icon.
            holder.ivLocked.setVisibility(View.GONE);
            holder.tvBadgeLocked.setVisibility(View.GONE);
            holder.tvBadgeName.setVisibility(View.GONE);
            holder.tvBadgeLevel.setVisibility(View.GONE);
            holder.ivBadgeImage.setImageResource(R.drawable.empty_badge_icon);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_badge, parent, false);
        return new PhotoViewHolder(v);
    }

    /**
     * A non-static inner class so onClick can read the adapter's badges, user and activity.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_badge_image)
        ImageView ivBadgeImage;
        @BindView(R.id.tv_badge_name)
        TextView tvBadgeName;
        @BindView(R.id.tv_badge_level)
        TextView tvBadgeLevel;
        @BindView(R.id.tv_badge_locked)
        TextView tvBadgeLocked;
        @BindView(R.id.iv_locked)
        ImageView ivLocked;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The image gets its own click listener because it also takes long presses and drag
            // events in full-list mode.
            ivBadgeImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION. The size check also ignores taps on empty four-slot
            // placeholders.
            if (getAdapterPosition() != -1 && getAdapterPosition() < profileBadges.size()) {
                ProfileBadge badge = profileBadges.get(getAdapterPosition());
                if (badge.unlocked == null) {
                    // Both detail screens receive the profile user and the badge as extras under
                    // the same ProfileBadgeActivity keys.
                    Intent viewer = new Intent(context, ProfileLockedBadgeActivity.class);
                    viewer.putExtra(ProfileBadgeActivity.TAG_USER, user);
                    viewer.putExtra(ProfileBadgeActivity.TAG_BADGE, badge);
                    context.startActivity(viewer);
                } else {
                    Intent viewer = new Intent(context, ProfileBadgeActivity.class);
                    viewer.putExtra(ProfileBadgeActivity.TAG_USER, user);
                    viewer.putExtra(ProfileBadgeActivity.TAG_BADGE, badge);
                    context.startActivity(viewer);
                }
            }
        }
    }
}
