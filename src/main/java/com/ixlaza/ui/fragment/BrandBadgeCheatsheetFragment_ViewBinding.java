/*
 * Binds BrandBadgeCheatsheetFragment's seven view fields from source and connects the four social
 * icons' clicks to the fragment's matching handler methods. The clickable views are also kept
 * here, because unbind must both null the fragment's fields and detach the listeners from those
 * views. Unbinding is allowed once per instance.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandBadgeCheatsheetFragment_ViewBinding implements Unbinder {
  private BrandBadgeCheatsheetFragment target;

  /**
   * Kept only so unbind can remove the click listeners; the fragment's own fields are cleared
   * separately.
   */
  private View twitterUrlView;
  private View facebookUrlView;
  private View instaUrlView;
  private View pinterestUrlView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public BrandBadgeCheatsheetFragment_ViewBinding(final BrandBadgeCheatsheetFragment target,
      View source) {
    this.target = target;

    View view;
    target.brandName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'brandName'", TextView.class);
    target.hashTag = Utils.findRequiredViewAsType(source, R.id.tv_hashtag, "field 'hashTag'", TextView.class);
    // One findRequiredView lookup serves both the field, through castView, and the listener. The
    // description names both, so the error for a missing id points at either use.
    view = Utils.findRequiredView(source, R.id.iv_twitter_url, "field 'twitterUrlButton' and method 'twitterClicked'");
    target.twitterUrlButton = Utils.castView(view, R.id.iv_twitter_url, "field 'twitterUrlButton'", ImageView.class);
    twitterUrlView = view;
    // The debouncing listener forwards a tap to twitterClicked and collapses rapid repeat taps
    // into one. The other three icons follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.twitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook_url, "field 'facebookUrlButton' and method 'facebookClicked'");
    target.facebookUrlButton = Utils.castView(view, R.id.iv_facebook_url, "field 'facebookUrlButton'", ImageView.class);
    facebookUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insta_url, "field 'instaUrlButton' and method 'instaClicked'");
    target.instaUrlButton = Utils.castView(view, R.id.iv_insta_url, "field 'instaUrlButton'", ImageView.class);
    instaUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.instaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pinterest_url, "field 'pinterestUrlButton' and method 'pinterestClicked'");
    target.pinterestUrlButton = Utils.castView(view, R.id.iv_pinterest_url, "field 'pinterestUrlButton'", ImageView.class);
    pinterestUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pinterestClicked();
      }
    });
    target.badgeRecycler = Utils.findRequiredViewAsType(source, R.id.rv_brandbadges, "field 'badgeRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandBadgeCheatsheetFragment target = this.target;
    // Repeated unbinds throw here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandName = null;
    target.hashTag = null;
    target.twitterUrlButton = null;
    target.facebookUrlButton = null;
    target.instaUrlButton = null;
    target.pinterestUrlButton = null;
    target.badgeRecycler = null;

    // The listeners capture target, so clearing them means the views no longer reach the fragment.
    twitterUrlView.setOnClickListener(null);
    twitterUrlView = null;
    facebookUrlView.setOnClickListener(null);
    facebookUrlView = null;
    instaUrlView.setOnClickListener(null);
    instaUrlView = null;
    pinterestUrlView.setOnClickListener(null);
    pinterestUrlView = null;
  }
}
