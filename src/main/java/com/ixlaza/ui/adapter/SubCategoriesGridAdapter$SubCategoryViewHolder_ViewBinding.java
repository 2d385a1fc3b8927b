/*
 * Binds the holder's categoryImage and categoryName fields to the views with ids iv_category_image
 * and tv_category_name, using ButterKnife's required-view lookups, which throw if a view is
 * missing or has the wrong type. unbind() clears the target and both fields. Calling it twice
 * throws IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SubCategoriesGridAdapter$SubCategoryViewHolder_ViewBinding
    implements Unbinder
{

    private SubCategoriesGridAdapter.SubCategoryViewHolder target;

    public SubCategoriesGridAdapter$SubCategoryViewHolder_ViewBinding(SubCategoriesGridAdapter.SubCategoryViewHolder subcategoryviewholder, View view)
    {
        target = subcategoryviewholder;
        subcategoryviewholder.categoryImage = Utils.findRequiredViewAsType(view, R.id.iv_category_image, "field 'categoryImage'", ImageView.class);
        subcategoryviewholder.categoryName = Utils.findRequiredViewAsType(view, R.id.tv_category_name, "field 'categoryName'", TextView.class);
    }

    @Override
    public void unbind()
    {
        SubCategoriesGridAdapter.SubCategoryViewHolder subcategoryviewholder = target;
        if(subcategoryviewholder == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            target = null;
            subcategoryviewholder.categoryImage = null;
            subcategoryviewholder.categoryName = null;
            return;
        }
    }
}
