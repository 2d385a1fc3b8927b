/*
 * Copies the activity's five @State fields into a Bundle and back, so the Instagram onboarding
 * screen keeps its connection flags, connection parameters, popup details and account type when
 * the activity is recreated. Each method first hands off to the BaseActivity saver and then reads
 * or writes one key per field through the shared helper.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.InstagramConnectPopupDetails;

import java.util.HashMap;

public class OnboardingConnInstagramActivity$$StateSaver<T extends OnboardingConnInstagramActivity> extends BaseActivity$$StateSaver<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.OnboardingConnInstagramActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state)
  {
    // The parent's state is restored first, so base-class fields are set before this subclass's
    // fields are filled in.
    super.restore(target, state);
    // Each key is the field's own name and must match the key written in save.
    target.facebookConnected = HELPER.getBoolean(state, "facebookConnected");
    target.instaConnected = HELPER.getBoolean(state, "instaConnected");
    // The Parcelable values come back untyped and are cast to their model classes here.
    target.instaConnectionParams = ((AccountsMeSocialsConnection)HELPER.getParcelable(state, "instaConnectionParams"));
    target.instagramConnectPopupDetails = ((InstagramConnectPopupDetails)HELPER.getParcelable(state, "instagramConnectPopupDetails"));
    target.socialAccountType = HELPER.getString(state, "socialAccountType");
  }

  @Override
  public void save(T target, Bundle state)
  {
    // Fields are written in the same order they are read in restore, after the parent's state.
    super.save(target, state);
    HELPER.putBoolean(state, "facebookConnected", target.facebookConnected);
    HELPER.putBoolean(state, "instaConnected", target.instaConnected);
    HELPER.putParcelable(state, "instaConnectionParams", target.instaConnectionParams);
    HELPER.putParcelable(state, "instagramConnectPopupDetails", target.instagramConnectPopupDetails);
    HELPER.putString(state, "socialAccountType", target.socialAccountType);
  }
}
