/*
 * Connects the shares grid holder's fields to views in its item layout, including the add-photo
 * and share-content containers that onBindViewHolder switches between, and nulls them again on
 * unbind. ButterKnife.bind in the holder's constructor runs this constructor before the holder
 * attaches its click listeners, so the add-photo container is already set when the listener is
 * added.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignSharesGridAdapter$ShareViewHolders_ViewBinding implements Unbinder {
    private CampaignSharesGridAdapter.ShareViewHolders target;

    /**
     * Every lookup must find its id with the stated widget type, or binding throws and the holder
     * cannot be built; the quoted field name in the message shows which one failed.
     */
    public CampaignSharesGridAdapter$ShareViewHolders_ViewBinding(CampaignSharesGridAdapter.ShareViewHolders shareViewHolders, View view) {
        this.target = shareViewHolders;
        shareViewHolders.ivSharedImage = Utils.findRequiredViewAsType(view, R.id.iv_shared_image, "field 'ivSharedImage'", ImageView.class);
        shareViewHolders.ivAuthorImage = Utils.findRequiredViewAsType(view, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
        shareViewHolders.tvAuthorName = Utils.findRequiredViewAsType(view, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        shareViewHolders.tvShareText = Utils.findRequiredViewAsType(view, R.id.tv_share_text, "field 'tvShareText'", TextView.class);
        shareViewHolders.flRootContainer = Utils.findRequiredViewAsType(view, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
        shareViewHolders.addMyPhotoContainer = Utils.findRequiredViewAsType(view, R.id.rl_empty_image_container, "field 'addMyPhotoContainer'", RelativeLayout.class);
        shareViewHolders.shareContainer = Utils.findRequiredViewAsType(view, R.id.ll_share_content, "field 'shareContainer'", LinearLayout.class);
    }

    /**
     * Clears target first, so a repeated call throws IllegalStateException instead of clearing
     * twice.
     */
    @Override
    public void unbind() {
        CampaignSharesGridAdapter.ShareViewHolders shareViewHolders = this.target;
        if (shareViewHolders == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            shareViewHolders.ivSharedImage = null;
            shareViewHolders.ivAuthorImage = null;
            shareViewHolders.tvAuthorName = null;
            shareViewHolders.tvShareText = null;
            shareViewHolders.flRootContainer = null;
            shareViewHolders.addMyPhotoContainer = null;
            shareViewHolders.shareContainer = null;
        }
    }
}
