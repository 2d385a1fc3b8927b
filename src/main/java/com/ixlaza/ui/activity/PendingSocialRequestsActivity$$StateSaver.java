/*
 * Saves and restores the activity's fromActivity flag in a Bundle under the key "fromActivity",
 * after the BaseActivity saver has handled the inherited state. The helper gets an empty bundler
 * map, so only plain boolean put and get calls are used.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PendingSocialRequestsActivity$$StateSaver<T extends PendingSocialRequestsActivity> extends BaseActivity$$StateSaver<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.PendingSocialRequestsActivity$$StateSaver", BUNDLERS);
  
  public void restore(T activity, Bundle bundle)
  {
    super.restore(activity, bundle);
    activity.fromActivity = HELPER.getBoolean(bundle, "fromActivity");
  }
  
  public void save(T activity, Bundle bundle)
  {
    super.save(activity, bundle);
    HELPER.putBoolean(bundle, "fromActivity", activity.fromActivity);
  }
}
