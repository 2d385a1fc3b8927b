/*
 * Binds the carousel module's holder on its own, with no header binding. The constructor stores
 * the carousel view found by id in the holder, and unbind nulls both that field and the stored
 * holder.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class HomepageAdapter$ModuleCarouselViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleCarouselViewHolder target;

    public HomepageAdapter$ModuleCarouselViewHolder_ViewBinding(HomepageAdapter.ModuleCarouselViewHolder module, View view) {
        this.target = module;
        module.headerCarouselView = Utils.findRequiredViewAsType(view, R.id.v_carousel, "field 'headerCarouselView'", CarouselView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleCarouselViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means any later unbind call fails at the check above.
        this.target = null;
        module.headerCarouselView = null;
    }
}
