/*
 * Looks up and casts the two views of a FilterCategoriesViewHolder from its item view, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor returns an instance of this
 * class.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class ParentSearchCategoriesAdapter$FilterCategoriesViewHolder_ViewBinding implements Unbinder {

    private ParentSearchCategoriesAdapter.FilterCategoriesViewHolder target;

    /**
     * findRequiredViewAsType throws when the id is missing or the view has another type, and its
     * error message names the field.
     */
    public ParentSearchCategoriesAdapter$FilterCategoriesViewHolder_ViewBinding(ParentSearchCategoriesAdapter.FilterCategoriesViewHolder target, View source) {
        this.target = target;
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AutofitTextView.class);
        target.ivCategoryImage = Utils.findRequiredViewAsType(source, R.id.iv_category_image, "field 'ivCategoryImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ParentSearchCategoriesAdapter.FilterCategoriesViewHolder target = this.target;
        // A second unbind throws. The target is nulled first so the holder's fields are released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvCategoryName = null;
        target.ivCategoryImage = null;
    }
}
