/*
 * Connects the lists activity's two RecyclerView fields to the views with matching ids under a
 * root view, and clears them again. The one-argument constructor searches the window's decor view.
 * Each lookup is required, so a missing id or a view of the wrong type fails in the constructor.
 * unbind nulls both fields and works only once; a second call throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileAllListsActivity_ViewBinding implements Unbinder {
  private ProfileAllListsActivity target;

  public ProfileAllListsActivity_ViewBinding(ProfileAllListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileAllListsActivity_ViewBinding(ProfileAllListsActivity target, View source) {
    this.target = target;

    target.profileLists = Utils.findRequiredViewAsType(source, R.id.list, "field 'profileLists'", RecyclerView.class);
    target.recommendedLists = Utils.findRequiredViewAsType(source, R.id.recommended_list, "field 'recommendedLists'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileAllListsActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileLists = null;
    target.recommendedLists = null;
  }
}
