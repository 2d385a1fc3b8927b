/*
 * Binds the activity's four view fields and the add-my-look button's click handler from the
 * inflated layout. The constructor uses required lookups, which fail if a view is missing or of
 * the wrong type, and routes debounced clicks to onAddMyOwnClicked(). unbind() clears the fields
 * and the listener and may run only once; a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HashtagSearchActivity_ViewBinding implements Unbinder {
  private HashtagSearchActivity target;

  private View btnAddMyLookView;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding, as
   * onCreate does.
   */
  public HashtagSearchActivity_ViewBinding(HashtagSearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public HashtagSearchActivity_ViewBinding(final HashtagSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvRootRecycler = Utils.findRequiredViewAsType(source, R.id.rv_root_recycler, "field 'rvRootRecycler'", RecyclerView.class);
    target.rvTopPosts = Utils.findRequiredViewAsType(source, R.id.rv_top_posts, "field 'rvTopPosts'", RecyclerView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.rvDetailMedias = Utils.findRequiredViewAsType(source, R.id.rv_detail_medias, "field 'rvDetailMedias'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_my_look, "method 'onAddMyOwnClicked'");
    btnAddMyLookView = view;
    // Debounced so quick repeat taps don't start several hashtag lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddMyOwnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HashtagSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRootRecycler = null;
    target.rvTopPosts = null;
    target.llHeaderContainer = null;
    target.rvDetailMedias = null;

    btnAddMyLookView.setOnClickListener(null);
    btnAddMyLookView = null;
  }
}
