/*
 * Binds the six view fields of an activity row holder by looking each id up in the given source
 * view, and nulls them again on unbind. The constructor fills the fields, and unbind may run only
 * once per binding because it clears the target reference before clearing the fields.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignActivitiesAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
    private CampaignActivitiesAdapter.ActivityViewHolder target;

    public CampaignActivitiesAdapter$ActivityViewHolder_ViewBinding(CampaignActivitiesAdapter.ActivityViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that names the field if the id is missing
        // from source, so a layout without one of these ids cannot be bound.
        target.ivActivityImage = Utils.findRequiredViewAsType(source, R.id.iv_activity_image, "field 'ivActivityImage'", ImageView.class);
        target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
        target.tvActivityInformation = Utils.findRequiredViewAsType(source, R.id.tv_activity_information, "field 'tvActivityInformation'", TextView.class);
        target.ivRightImage = Utils.findRequiredViewAsType(source, R.id.iv_right_image, "field 'ivRightImage'", ImageView.class);
        // The divider field is typed as plain View, so no cast target is passed.
        target.vTopDivider = Utils.findRequiredView(source, R.id.v_top_divider, "field 'vTopDivider'");
        target.tvRepeatCount = Utils.findRequiredViewAsType(source, R.id.tv_repeat_count, "field 'tvRepeatCount'", TextView.class);
    }

    @Override
    public void unbind() {
        CampaignActivitiesAdapter.ActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.ivActivityImage = null;
        target.tvActivityName = null;
        target.tvActivityInformation = null;
        target.ivRightImage = null;
        target.vTopDivider = null;
        target.tvRepeatCount = null;
    }
}
