/*
 * Wires the views of one snap-info page into its view holder and releases them again. The
 * constructor looks up each of the five views by id in the inflated item view and stores it in the
 * matching holder field, and unbind later clears those fields. The two calls form a one-shot pair:
 * after unbind the binding keeps no target, and a second unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SnapsInfoPagerAdapter$SnapInfoViewHolder_ViewBinding implements Unbinder {
    private SnapsInfoPagerAdapter.SnapInfoViewHolder target;

    public SnapsInfoPagerAdapter$SnapInfoViewHolder_ViewBinding(SnapsInfoPagerAdapter.SnapInfoViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from the layout or the view has another type, and
        // the quoted field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTopicIcon = Utils.findRequiredViewAsType(source, R.id.iv_topic_icon, "field 'ivTopicIcon'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.piIndicator = Utils.findRequiredViewAsType(source, R.id.pi_indicator, "field 'piIndicator'", ScrollingPagerIndicator.class);
        target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SnapsInfoPagerAdapter.SnapInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivTopicIcon = null;
        target.tvDescription = null;
        target.piIndicator = null;
        target.flRootContainer = null;
    }
}
