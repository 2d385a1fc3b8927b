/*
 * Assigns the topic image and title views of a VideoTopicAdapter row to its holder by id. unbind
 * sets both back to null, and a second unbind throws IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class VideoTopicAdapter$TopicViewHolder_ViewBinding implements Unbinder {

  private VideoTopicAdapter.TopicViewHolder target;

  public VideoTopicAdapter$TopicViewHolder_ViewBinding(VideoTopicAdapter.TopicViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing from source or the view is of
    // another type.
    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_image, "field 'ivTopicImage'", ImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTopicAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopicImage = null;
    target.tvTopicTitle = null;
  }
}
