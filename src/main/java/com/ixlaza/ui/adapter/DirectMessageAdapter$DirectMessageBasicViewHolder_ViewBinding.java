/*
 * Extends the shared binding for plain text rows. The superclass fills the common date, footer and
 * message views first. This constructor then adds the two message layouts and wires both avatar
 * images to the holder's onViewClicked. unbind detaches those listeners and clears this class's
 * fields before handing off to the superclass.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DirectMessageAdapter$DirectMessageBasicViewHolder_ViewBinding extends DirectMessageAdapter$DirectMessageBaseViewHolder_ViewBinding {
  private DirectMessageAdapter.DirectMessageBasicViewHolder target;

  /**
   * Both avatar views are kept here so unbind can remove their listeners.
   */
  private View ivRightAuthorImageView;
  private View ivLeftAuthorImageView;

  public DirectMessageAdapter$DirectMessageBasicViewHolder_ViewBinding(
      final DirectMessageAdapter.DirectMessageBasicViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.rlRightMessage = Utils.findRequiredViewAsType(source, R.id.rl_right_message, "field 'rlRightMessage'", RelativeLayout.class);
    target.rlLeftMessage = Utils.findRequiredViewAsType(source, R.id.rl_left_message, "field 'rlLeftMessage'", RelativeLayout.class);
    ivRightAuthorImageView = Utils.findRequiredView(source, R.id.iv_right_author_image, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks before passing the view to the
    // holder.
    ivRightAuthorImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ivLeftAuthorImageView = Utils.findRequiredView(source, R.id.iv_left_author_image, "method 'onViewClicked'");
    ivLeftAuthorImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DirectMessageAdapter.DirectMessageBasicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRightMessage = null;
    target.rlLeftMessage = null;

    // Removing the listeners drops the anonymous listeners' references to the holder.
    ivRightAuthorImageView.setOnClickListener(null);
    ivRightAuthorImageView = null;
    ivLeftAuthorImageView.setOnClickListener(null);
    ivLeftAuthorImageView = null;

    // Runs last, so the shared fields and the superclass target are cleared after this class's
    // own.
    super.unbind();
  }
}
