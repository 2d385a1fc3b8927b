/*
 * Binds an ActivitySubmitScreenshotFragment to its layout with ButterKnife. The constructor looks
 * up each required view in the source hierarchy by resource ID and stores it in a field of the
 * target. It also attaches debounced click listeners that forward taps to five of the fragment's
 * methods. The five clicked views are also kept in this object's own fields so that unbind can
 * detach their listeners later. unbind clears the target's view fields and those listeners, and it
 * works only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivitySubmitScreenshotFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings are already
   * cleared, so a second unbind throws.
   */
  private ActivitySubmitScreenshotFragment target;

  /**
   * These five view fields exist only so that unbind can remove each listener later.
   */
  private View redirectionUrlButtonView;

  private View uploadAScreenshotView;

  private View continueButtonView;

  private View removePhotoView;

  /**
   * The back view has no matching field on the fragment, so this is the only reference to it for
   * unbinding.
   */
  private View backView;

  public ActivitySubmitScreenshotFragment_ViewBinding(final ActivitySubmitScreenshotFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class. The description string names the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Lookup and cast are split here because the same view both fills a field and receives a
    // listener. The description therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton' and method 'redirectionButtonClicked'");
    target.llRedirectionUrlButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton'", LinearLayout.class);
    redirectionUrlButtonView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one burst of taps does not call
    // the fragment method several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redirectionButtonClicked();
      }
    });
    target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
    target.iv_screenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'iv_screenshot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot' and method 'uploadAScreenshotCLicked'");
    target.cvUploadAScreenshot = Utils.castView(view, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot'", CardView.class);
    uploadAScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAScreenshotCLicked();
      }
    });
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.tvUploadButtonText = Utils.findRequiredViewAsType(source, R.id.tv_upload_button_text, "field 'tvUploadButtonText'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this ID satisfies it.
    target.vRedirectionSeperator = Utils.findRequiredView(source, R.id.v_redirection_seperator, "field 'vRedirectionSeperator'");
    target.ivRedirectionImage = Utils.findRequiredViewAsType(source, R.id.iv_redirection_image, "field 'ivRedirectionImage'", ImageView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    target.llInstagramStoryTips = Utils.findRequiredViewAsType(source, R.id.ll_instagram_story_tips, "field 'llInstagramStoryTips'", LinearLayout.class);
    target.llFacebookPostTips = Utils.findRequiredViewAsType(source, R.id.ll_facebook_post_tips, "field 'llFacebookPostTips'", LinearLayout.class);
    target.llSnapchatPostTips = Utils.findRequiredViewAsType(source, R.id.ll_snapchat_post_tips, "field 'llSnapchatPostTips'", LinearLayout.class);
    target.llReceiptUploadTips = Utils.findRequiredViewAsType(source, R.id.ll_receipt_upload_tips, "field 'llReceiptUploadTips'", LinearLayout.class);
    target.llGenericTips = Utils.findRequiredViewAsType(source, R.id.ll_generic_tips, "field 'llGenericTips'", LinearLayout.class);
    // The field and the click handler share the name btn_continue; the listener below calls the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'btn_continue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_continue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_photo, "field 'ivRemovePhoto' and method 'removeSelectedPhoto'");
    target.ivRemovePhoto = Utils.castView(view, R.id.iv_remove_photo, "field 'ivRemovePhoto'", ImageView.class);
    removePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeSelectedPhoto();
      }
    });
    // Only a listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is nulled next, and the lines below still need the
    // fragment.
    ActivitySubmitScreenshotFragment target = this.target;
    // Guards against double unbind. Without it the code below would fail on already-null listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing steps, so the guard above catches any later unbind call.
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.llRedirectionUrlButton = null;
    target.tvRedirectionUrlButtonText = null;
    target.iv_screenshot = null;
    target.cvUploadAScreenshot = null;
    target.tvScreenTitle = null;
    target.tvUploadButtonText = null;
    target.vRedirectionSeperator = null;
    target.ivRedirectionImage = null;
    target.bvBullets = null;
    target.bvCaptions = null;
    target.llInstagramStoryTips = null;
    target.llFacebookPostTips = null;
    target.llSnapchatPostTips = null;
    target.llReceiptUploadTips = null;
    target.llGenericTips = null;
    target.btn_continue = null;
    target.ivRemovePhoto = null;

    // Each anonymous listener captured the final target parameter. Clearing the listeners stops
    // the views from keeping the fragment reachable after unbind.
    redirectionUrlButtonView.setOnClickListener(null);
    redirectionUrlButtonView = null;
    uploadAScreenshotView.setOnClickListener(null);
    uploadAScreenshotView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    removePhotoView.setOnClickListener(null);
    removePhotoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
