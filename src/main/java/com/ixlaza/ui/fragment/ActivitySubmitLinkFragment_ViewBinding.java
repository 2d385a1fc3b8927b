/*
 * Connects the views in ActivitySubmitLinkFragment's layout to its fields and sends taps on the
 * redirection button, the clear icon and the back icon to onRedirectionClicked, onClearTextClicked
 * and onBackClicked. The constructor looks up every id in source and fails with a message naming
 * the field or method when one is absent, so the layout must contain all of them. unbind must
 * follow construction exactly once: it nulls each field and then detaches the three listeners
 * through the views cached in this object.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivitySubmitLinkFragment_ViewBinding implements Unbinder {
  private ActivitySubmitLinkFragment target;

  /**
   * These three hold the views that received click listeners, so unbind can detach them even
   * though the back icon has no field on the fragment.
   */
  private View viewRedirectionUrlButton;

  private View viewClear;

  private View viewBack;

  public ActivitySubmitLinkFragment_ViewBinding(final ActivitySubmitLinkFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton' and method 'onRedirectionClicked'");
    target.llRedirectionUrlButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton'", LinearLayout.class);
    viewRedirectionUrlButton = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread re-enables
    // clicks, so a quick double tap reaches onRedirectionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedirectionClicked();
      }
    });
    target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
    target.ivRedirectionLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_redirection_left_icon, "field 'ivRedirectionLeftIcon'", ImageView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.linkEditText = Utils.findRequiredViewAsType(source, R.id.et_activity_link, "field 'linkEditText'", EditText.class);
    target.validationResultText = Utils.findRequiredViewAsType(source, R.id.tv_validation_text, "field 'validationResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearTextClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    // Same debounced wiring as the redirection button, here clearing the link text through
    // onClearTextClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTextClicked();
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vRedirectionSeperator = Utils.findRequiredView(source, R.id.v_redirection_seperator, "field 'vRedirectionSeperator'");
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    target.llPinterestBoardTips = Utils.findRequiredViewAsType(source, R.id.ll_pinterest_board_tips, "field 'llPinterestBoardTips'", LinearLayout.class);
    target.llBlogTips = Utils.findRequiredViewAsType(source, R.id.ll_blog_tips, "field 'llBlogTips'", LinearLayout.class);
    target.llTiktokTips = Utils.findRequiredViewAsType(source, R.id.ll_tiktok_board_tips, "field 'llTiktokTips'", LinearLayout.class);
    // The back icon is bound only for its click, so the description names just the method and no
    // fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySubmitLinkFragment target = this.target;
    // After the first call, target is null and this throws, so the fragment must not unbind the
    // same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.llRedirectionUrlButton = null;
    target.tvRedirectionUrlButtonText = null;
    target.ivRedirectionLeftIcon = null;
    target.bvBullets = null;
    target.linkEditText = null;
    target.validationResultText = null;
    target.ivClear = null;
    target.vRedirectionSeperator = null;
    target.bvCaptions = null;
    target.llPinterestBoardTips = null;
    target.llBlogTips = null;
    target.llTiktokTips = null;

    // The cached views are used here because the fragment's fields were just nulled and the back
    // icon never had one.
    viewRedirectionUrlButton.setOnClickListener(null);
    viewRedirectionUrlButton = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
