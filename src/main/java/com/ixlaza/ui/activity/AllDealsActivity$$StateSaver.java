/*
 * Saves and restores the activity's brandDetail in the instance-state Bundle as a parcelable under
 * the key brandDetail, after the parent class has handled its own fields.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.brand.BrandDetail;

import java.util.HashMap;

public class AllDealsActivity$$StateSaver<T extends AllDealsActivity> extends BaseActivity$$StateSaver<T>  {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.AllDealsActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle source) {
    // Parent fields are restored first and then the brand, and save keeps the same order.
    super.restore(target, source);
    target.brandDetail = (BrandDetail) HELPER.getParcelable(source, "brandDetail");
  }

  @Override
  public void save(T target, Bundle outState) {
    super.save(target, outState);
    HELPER.putParcelable(outState, "brandDetail", target.brandDetail);
  }
}
