/*
 * Saves and restores the conversationId field of DirectMessagingActivity in the instance-state
 * Bundle under the key "conversationId". In both directions the BaseActivity saver runs first, so
 * parent state is handled before this field, and the same key string links save to restore.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class DirectMessagingActivity$$StateSaver<T extends DirectMessagingActivity> extends BaseActivity$$StateSaver<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.DirectMessagingActivity$$StateSaver", BUNDLERS);

  public void restore(T target, Bundle state)
  {
    super.restore(target, state);
    target.conversationId = HELPER.getString(state, "conversationId");
  }

  public void save(T target, Bundle state)
  {
    super.save(target, state);
    java.lang.Object localconversationId = target.conversationId;
    HELPER.putString(state, "conversationId", ((java.lang.String) (localconversationId)));
  }
}
