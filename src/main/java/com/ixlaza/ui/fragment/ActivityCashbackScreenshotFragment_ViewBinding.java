/*
 * Connects the fragment's fields and click handlers to the inflated layout. The constructor looks
 * up each required view by id and assigns it to the matching fragment field. For five views it
 * also installs a DebouncingOnClickListener that forwards to a fragment method. unbind is meant to
 * run once after binding: it nulls the fragment's fields and detaches the listeners, and a second
 * call throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityCashbackScreenshotFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the listeners can reach the fragment. A null value marks the binding as
   * cleared.
   */
  private ActivityCashbackScreenshotFragment target;

  /**
   * Views with click handlers are kept here so unbind can remove their listeners. The back view
   * has no fragment field, so ivBackView is its only reference.
   */
  private View rlFirstSectionView;
  private View rlSecondSectionView;
  private View rlTakePhotoView;
  private View llRedirectionButtonView;
  private View ivBackView;

  public ActivityCashbackScreenshotFragment_ViewBinding(
      final ActivityCashbackScreenshotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field for that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
    target.uploadPhotoImageButton = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
    target.tvCircledText1 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_1, "field 'tvCircledText1'", TextView.class);
    target.flCircleBorder1 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_1, "field 'flCircleBorder1'", FrameLayout.class);
    target.tvFirstOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_option_title, "field 'tvFirstOptionTitle'", TextView.class);
    target.ivFirstSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_first_section_arrow, "field 'ivFirstSectionArrow'", ImageView.class);
    // A view that has both a field and a handler is found once, cast for the field, and kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.rl_first_section, "field 'rlFirstSection' and method 'onViewClicked'");
    target.rlFirstSection = Utils.castView(view, R.id.rl_first_section, "field 'rlFirstSection'", RelativeLayout.class);
    rlFirstSectionView = view;
    // The debouncing listener drops rapid repeat taps. The clicked view is passed on so
    // onViewClicked can tell the two section rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCircledText2 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_2, "field 'tvCircledText2'", TextView.class);
    target.flCircleBorder2 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_2, "field 'flCircleBorder2'", FrameLayout.class);
    target.tvSecondOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_option_title, "field 'tvSecondOptionTitle'", TextView.class);
    target.ivSecondSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_second_section_arrow, "field 'ivSecondSectionArrow'", ImageView.class);
    // The second section row routes to the same onViewClicked handler as the first.
    view = Utils.findRequiredView(source, R.id.rl_second_section, "field 'rlSecondSection' and method 'onViewClicked'");
    target.rlSecondSection = Utils.castView(view, R.id.rl_second_section, "field 'rlSecondSection'", RelativeLayout.class);
    rlSecondSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.svScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_scroll_container, "field 'svScrollContainer'", ScrollView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    // The take-photo row forwards to takePhotoClicked, which opens the image picker.
    view = Utils.findRequiredView(source, R.id.rl_take_photo, "field 'rlTakePhoto' and method 'takePhotoClicked'");
    target.rlTakePhoto = Utils.castView(view, R.id.rl_take_photo, "field 'rlTakePhoto'", RelativeLayout.class);
    rlTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takePhotoClicked();
      }
    });
    // The connect button forwards to onConnectTwitterClicked, which does nothing once the user is
    // connected.
    view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionButton' and method 'onConnectTwitterClicked'");
    target.llRedirectionButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionButton'", LinearLayout.class);
    llRedirectionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConnectTwitterClicked();
      }
    });
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.flProductListContainer = Utils.findRequiredViewAsType(source, R.id.fl_product_list_container, "field 'flProductListContainer'", FrameLayout.class);
    // Only a listener is bound here; the back view is assigned to no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCashbackScreenshotFragment target = this.target;
    // Clearing twice is an error. The target reference is dropped first, so later calls see the
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no view references after unbinding.
    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.tvRedirectionUrlButtonText = null;
    target.uploadPhotoImageButton = null;
    target.tvCircledText1 = null;
    target.flCircleBorder1 = null;
    target.tvFirstOptionTitle = null;
    target.ivFirstSectionArrow = null;
    target.rlFirstSection = null;
    target.tvCircledText2 = null;
    target.flCircleBorder2 = null;
    target.tvSecondOptionTitle = null;
    target.ivSecondSectionArrow = null;
    target.rlSecondSection = null;
    target.bvBullets = null;
    target.svScrollContainer = null;
    target.bvCaptions = null;
    target.rlTakePhoto = null;
    target.llRedirectionButton = null;
    target.rvProducts = null;
    target.flProductListContainer = null;

    // Removes each listener so the views stop referencing the fragment through their anonymous
    // listener classes.
    rlFirstSectionView.setOnClickListener(null);
    rlFirstSectionView = null;
    rlSecondSectionView.setOnClickListener(null);
    rlSecondSectionView = null;
    rlTakePhotoView.setOnClickListener(null);
    rlTakePhotoView = null;
    llRedirectionButtonView.setOnClickListener(null);
    llRedirectionButtonView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
