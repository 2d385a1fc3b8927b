/*
 * Copies the activity's three @State fields into a saved-state Bundle and reads them back, each
 * under a fixed string key. The parent saver handles the base activity's fields first in both
 * directions. save and restore must use the same key for each field, because restore reads by key
 * and casts the serializable values back to their map and set types.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.HashMap;
import java.util.HashSet;

public class CustomScanActivity$$StateSaver<T extends CustomScanActivity> extends BaseActivity$$StateSaver<T> {

  /**
   * The map is empty and nothing here adds to it, so the helper gets no custom Bundler for any
   * field.
   */
  private static final HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new HashMap<String, com.evernote.android.state.Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CustomScanActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.productSelected = HELPER.getParcelable(state, "productSelected");
    target.receiptProductIDs = (HashMap<Long, Double>) HELPER.getSerializable(state, "receiptProductIDs");
    target.scannedProductIDs = (HashSet<Long>) HELPER.getSerializable(state, "scannedProductIDs");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "productSelected", target.productSelected);
    HELPER.putSerializable(state, "receiptProductIDs", target.receiptProductIDs);
    HELPER.putSerializable(state, "scannedProductIDs", target.scannedProductIDs);
  }
}
