/*
 * Looks up the four views of one photo item by resource id, casts each to its expected widget type
 * and stores it in the matching field of a MemberMediaPreviewAdapter.PhotoViewHolder. unbind later
 * clears those fields again. ButterKnife's findRequiredViewAsType throws if a view is missing from
 * the item layout.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class MemberMediaPreviewAdapter$PhotoViewHolder_ViewBinding
    implements Unbinder
{
    private MemberMediaPreviewAdapter.PhotoViewHolder target;

    public MemberMediaPreviewAdapter$PhotoViewHolder_ViewBinding(MemberMediaPreviewAdapter.PhotoViewHolder holder, View view)
    {
        target = holder;
        holder.productImage = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'productImage'", ImageView.class);
        holder.tvVideoLength = Utils.findRequiredViewAsType(view, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
        holder.takePhoto = Utils.findRequiredViewAsType(view, R.id.rl_take_photo, "field 'takePhoto'", RelativeLayout.class);
        holder.itemContainer = Utils.findRequiredViewAsType(view, R.id.fl_image_container, "field 'itemContainer'", FrameLayout.class);
    }

    /**
     * Can run only once per binding. The first call nulls target, so a second call reaches the
     * check below and throws instead of clearing fields twice.
     */
    public void unbind()
    {
        MemberMediaPreviewAdapter.PhotoViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.productImage = null;
        target.tvVideoLength = null;
        target.takePhoto = null;
        target.itemContainer = null;
    }
}
