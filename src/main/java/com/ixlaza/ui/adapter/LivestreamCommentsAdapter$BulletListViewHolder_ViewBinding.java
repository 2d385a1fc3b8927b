/*
 * Connects the livestream comment bullet-list holder's author photo, comment text and timestamp
 * fields to views in its row, and clears them on unbind. Every lookup is required, so a row
 * missing any of the three ids fails when binding. A second unbind throws because the target
 * reference is already null by then.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class LivestreamCommentsAdapter$BulletListViewHolder_ViewBinding implements Unbinder {
  private LivestreamCommentsAdapter.BulletListViewHolder target;

  public LivestreamCommentsAdapter$BulletListViewHolder_ViewBinding(LivestreamCommentsAdapter.BulletListViewHolder target,
      View source) {
    this.target = target;

    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    LivestreamCommentsAdapter.BulletListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorPhoto = null;
    target.tvComment = null;
    target.tvTimestamp = null;
  }
}
