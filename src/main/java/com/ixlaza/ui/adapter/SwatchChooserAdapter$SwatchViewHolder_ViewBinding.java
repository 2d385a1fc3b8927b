/*
 * Finds the check mark, swatch image and swatch name views inside a swatch chooser row and stores
 * them on its holder. unbind drops the holder reference and nulls the three fields, and a second
 * unbind throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SwatchChooserAdapter$SwatchViewHolder_ViewBinding implements Unbinder {
    private SwatchChooserAdapter.SwatchViewHolder target;

    public SwatchChooserAdapter$SwatchViewHolder_ViewBinding(SwatchChooserAdapter.SwatchViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has a different type.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.ivSwatchImage = Utils.findRequiredViewAsType(source, R.id.iv_swatch_image, "field 'ivSwatchImage'", ImageView.class);
        target.tvSwatchName = Utils.findRequiredViewAsType(source, R.id.tv_swatch_name, "field 'tvSwatchName'", TextView.class);
    }

    @Override
    public void unbind() {
        SwatchChooserAdapter.SwatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheck = null;
        target.ivSwatchImage = null;
        target.tvSwatchName = null;
    }
}
