/*
 * Connects SubmitVideoAndCaptionActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view by ID, casts it to the field's type, and routes clicks
 * on the submit and preview buttons through debouncing listeners. unbind reverses all of this and
 * may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;

public class SubmitVideoAndCaptionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SubmitVideoAndCaptionActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target fields
   * are nulled.
   */
  private View bSubmitView;
  private View bShowPreviewView;

  /**
   * Binds against the activity's decor view, so any view in the window can be found.
   */
  public SubmitVideoAndCaptionActivity_ViewBinding(SubmitVideoAndCaptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitVideoAndCaptionActivity_ViewBinding(final SubmitVideoAndCaptionActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing or has the wrong type fails here, and the quoted description
    // names the field in the error.
    target.etCaption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'etCaption'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onViewClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    bSubmitView = view;
    // The debouncing listener drops repeated taps in quick succession, guarding against double
    // submits. The tapped view is passed on so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_show_preview, "field 'bShowPreview' and method 'onShowPreviewClicked'");
    target.bShowPreview = Utils.castView(view, R.id.b_show_preview, "field 'bShowPreview'", Button.class);
    bShowPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPreviewClicked();
      }
    });
    target.ivPreviewProduct = Utils.findRequiredViewAsType(source, R.id.iv_preview_product, "field 'ivPreviewProduct'", ImageView.class);
    target.tvPreviewProductName = Utils.findRequiredViewAsType(source, R.id.tv_preview_product_name, "field 'tvPreviewProductName'", TextView.class);
    target.fsvPreviewRating = Utils.findRequiredViewAsType(source, R.id.fsv_preview_rating, "field 'fsvPreviewRating'", FiveStarsView.class);
    target.imvVideo = Utils.findRequiredViewAsType(source, R.id.imv_video, "field 'imvVideo'", InfMediaView.class);
    target.tvPreviewReviewText = Utils.findRequiredViewAsType(source, R.id.tv_preview_review_text, "field 'tvPreviewReviewText'", TextView.class);
    target.flPreviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_preview_container, "field 'flPreviewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SubmitVideoAndCaptionActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCaption = null;
    target.bSubmit = null;
    target.ivVideoCover = null;
    target.tvCharCount = null;
    target.bShowPreview = null;
    target.ivPreviewProduct = null;
    target.tvPreviewProductName = null;
    target.fsvPreviewRating = null;
    target.imvVideo = null;
    target.tvPreviewReviewText = null;
    target.flPreviewContainer = null;

    // Removing the listeners stops clicks from reaching the activity after its fields are nulled.
    bSubmitView.setOnClickListener(null);
    bSubmitView = null;
    bShowPreviewView.setOnClickListener(null);
    bShowPreviewView = null;
  }
}
