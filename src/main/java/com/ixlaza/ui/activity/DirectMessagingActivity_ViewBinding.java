/*
 * Binds the direct-messaging screen's views into a DirectMessagingActivity and wires four
 * clickable views to its handlers. The constructor looks up each view under a root by id and
 * assigns it to the target's field. The send, unblock, add-attachment and remove-attachment views
 * are also kept and given listeners that call the matching activity method. unbind clears all
 * thirteen fields, then removes the four listeners, and may be called only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlaza.R;

public class DirectMessagingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private DirectMessagingActivity target;

  /**
   * These four views are stored only so unbind can detach their listeners.
   */
  private View viewSendMessage;

  private View viewUnblock;

  private View viewAddAttachment;

  private View viewRemoveAttachment;

  public DirectMessagingActivity_ViewBinding(DirectMessagingActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DirectMessagingActivity_ViewBinding(final DirectMessagingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with its description if the id is absent or the
    // view has a different type.
    target.appbarHeader = Utils.findRequiredViewAsType(source, R.id.appbar_header, "field 'appbarHeader'", AppBarLayout.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.etMessageInput = Utils.findRequiredViewAsType(source, R.id.et_message_input, "field 'etMessageInput'", EditText.class);
    // The send view is a TextView that acts as a button; it is fetched untyped so the same
    // reference can be cast, kept and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'onSendClicked'");
    target.tvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
    viewSendMessage = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
    // reaches onSendClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.llBottomInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_input_container, "field 'llBottomInputContainer'", LinearLayout.class);
    target.llBottomUserBlockedContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_user_blocked_container, "field 'llBottomUserBlockedContainer'", LinearLayout.class);
    target.tvBlockDescription = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tvBlockDescription'", TextView.class);
    // This control belongs to the blocked-user bar bound just above; its listener calls
    // unblockUser.
    view = Utils.findRequiredView(source, R.id.tv_unblock, "field 'tvUnblock' and method 'unblockUser'");
    target.tvUnblock = Utils.castView(view, R.id.tv_unblock, "field 'tvUnblock'", TextView.class);
    viewUnblock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unblockUser();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_attachment, "field 'ivAddAttachment' and method 'onAddAttachmentClicked'");
    target.ivAddAttachment = Utils.castView(view, R.id.iv_add_attachment, "field 'ivAddAttachment'", ImageView.class);
    viewAddAttachment = view;
    // The add control's listener calls onAddAttachmentClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAttachmentClicked();
      }
    });
    target.rvRichAttachment = Utils.findRequiredViewAsType(source, R.id.rv_rich_attachment, "field 'rvRichAttachment'", RecyclerView.class);
    // The remove control has its own listener, separate from the add control bound above.
    view = Utils.findRequiredView(source, R.id.iv_remove_attachment, "field 'ivRemoveAttachment' and method 'removeAttachmentClicked'");
    target.ivRemoveAttachment = Utils.castView(view, R.id.iv_remove_attachment, "field 'ivRemoveAttachment'", ImageView.class);
    viewRemoveAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAttachmentClicked();
      }
    });
    target.flAttachedContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_attached_content_container, "field 'flAttachedContentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DirectMessagingActivity target = this.target;
    // unbind throws on a second call because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbarHeader = null;
    target.rvMessages = null;
    target.etMessageInput = null;
    target.tvSendMessage = null;
    target.llBottomInputContainer = null;
    target.llBottomUserBlockedContainer = null;
    target.tvBlockDescription = null;
    target.tvUnblock = null;
    target.coordinatorLayout = null;
    target.ivAddAttachment = null;
    target.rvRichAttachment = null;
    target.ivRemoveAttachment = null;
    target.flAttachedContentContainer = null;

    // Clearing each listener releases the anonymous classes that captured target, so the views
    // stop keeping the activity alive.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewUnblock.setOnClickListener(null);
    viewUnblock = null;
    viewAddAttachment.setOnClickListener(null);
    viewAddAttachment = null;
    viewRemoveAttachment.setOnClickListener(null);
    viewRemoveAttachment = null;
  }
}
