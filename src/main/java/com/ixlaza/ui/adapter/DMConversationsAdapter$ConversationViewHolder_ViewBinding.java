/*
 * Wires a conversation row's views into the holder's fields: the constructor looks up each view by
 * ID inside the row's root view and stores it, and unbind later clears every one of those fields.
 * Utils.findRequiredViewAsType throws if an ID is missing from the layout or the view has another
 * type, and the message names the field. The layout must therefore contain all eleven views.
 * unbind must come after construction and may run only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class DMConversationsAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private DMConversationsAdapter.ConversationViewHolder target;

  public DMConversationsAdapter$ConversationViewHolder_ViewBinding(
      DMConversationsAdapter.ConversationViewHolder target, View source) {
    this.target = target;

    target.ivAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
    target.tvUserShortName = Utils.findRequiredViewAsType(source, R.id.tv_user_short_name, "field 'tvUserShortName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvLastMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_last_message_time, "field 'tvLastMessageTime'", TextView.class);
    target.tvLastMessageText = Utils.findRequiredViewAsType(source, R.id.tv_last_message_text, "field 'tvLastMessageText'", TextView.class);
    target.rlConversationItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_conversation_item_container, "field 'rlConversationItemContainer'", RelativeLayout.class);
    target.tvMarkAsRead = Utils.findRequiredViewAsType(source, R.id.tv_mark_as_read, "field 'tvMarkAsRead'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.slSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_swipe_layout, "field 'slSwipeLayout'", SwipeLayout.class);
    target.ivUserMuted = Utils.findRequiredViewAsType(source, R.id.iv_user_muted, "field 'ivUserMuted'", ImageView.class);
    // The mute icon must be an AppCompatImageView, unlike the plain ImageView used for the
    // muted-user indicator, or the type check in the lookup fails.
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DMConversationsAdapter.ConversationViewHolder target = this.target;
    // A second clear is treated as a usage error rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorImage = null;
    target.tvUserShortName = null;
    target.tvUsername = null;
    target.tvLastMessageTime = null;
    target.tvLastMessageText = null;
    target.rlConversationItemContainer = null;
    target.tvMarkAsRead = null;
    target.tvDelete = null;
    target.slSwipeLayout = null;
    target.ivUserMuted = null;
    target.ivMute = null;
  }
}
