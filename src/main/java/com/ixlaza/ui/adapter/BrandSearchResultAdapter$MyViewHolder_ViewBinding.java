/*
 * Connects the brand name label and selection checkbox of a brand search row to a MyViewHolder,
 * then releases them. The constructor finds both views by id in the row view and assigns them to
 * the holder. unbind nulls the two fields and throws if it is called again once the target is
 * cleared.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandSearchResultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BrandSearchResultAdapter.MyViewHolder target;

  public BrandSearchResultAdapter$MyViewHolder_ViewBinding(BrandSearchResultAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvBrandName = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.checkbox = Utils.<CheckBox>findRequiredViewAsType(source, R.id.cb_selected, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BrandSearchResultAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBrandName = null;
    target.checkbox = null;
  }
}
