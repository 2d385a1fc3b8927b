/*
 * Binds the six views of a profile badge card to the fields of a
 * ProfileBadgesAdapter.PhotoViewHolder and clears them again. The constructor resolves each view
 * by resource id inside the card's root view. unbind nulls every field and drops the holder, so
 * only the first call succeeds.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileBadgesAdapter$PhotoViewHolder_ViewBinding implements Unbinder {

    private ProfileBadgesAdapter.PhotoViewHolder target;

    public ProfileBadgesAdapter$PhotoViewHolder_ViewBinding(ProfileBadgesAdapter.PhotoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has an unexpected
        // type.
        target.ivBadgeImage = Utils.findRequiredViewAsType(source, R.id.iv_badge_image, "field 'ivBadgeImage'", ImageView.class);
        target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tvBadgeName'", TextView.class);
        target.tvBadgeLevel = Utils.findRequiredViewAsType(source, R.id.tv_badge_level, "field 'tvBadgeLevel'", TextView.class);
        target.tvBadgeLocked = Utils.findRequiredViewAsType(source, R.id.tv_badge_locked, "field 'tvBadgeLocked'", TextView.class);
        target.ivLocked = Utils.findRequiredViewAsType(source, R.id.iv_locked, "field 'ivLocked'", ImageView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProfileBadgesAdapter.PhotoViewHolder target = this.target;
        // A repeated unbind arrives here with target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBadgeImage = null;
        target.tvBadgeName = null;
        target.tvBadgeLevel = null;
        target.tvBadgeLocked = null;
        target.ivLocked = null;
        target.llRoot = null;
    }
}
