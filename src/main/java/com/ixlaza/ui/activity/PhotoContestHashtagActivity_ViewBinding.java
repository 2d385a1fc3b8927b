/*
 * Binds PhotoContestHashtagActivity's list, scroll container and count views from a root view, by
 * default the window's decor view, and clears them on unbind. Each lookup throws when its view is
 * missing or has another type.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PhotoContestHashtagActivity_ViewBinding
  implements Unbinder
{
  private PhotoContestHashtagActivity target;
  
  public PhotoContestHashtagActivity_ViewBinding(PhotoContestHashtagActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public PhotoContestHashtagActivity_ViewBinding(PhotoContestHashtagActivity target, View source)
  {
    this.target = target;
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.rootScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_root_container, "field 'rootScrollContainer'", NestedScrollView.class);
    target.hashtagCount = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_count, "field 'hashtagCount'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    PhotoContestHashtagActivity target = this.target;
    // Unbinding twice throws because target is set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rvContainer = null;
    target.rootScrollContainer = null;
    target.hashtagCount = null;
  }
}
