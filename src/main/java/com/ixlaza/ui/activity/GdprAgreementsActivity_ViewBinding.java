/*
 * Connects a GdprAgreementsActivity to the views in its layout. The constructor finds thirteen
 * views by id under a source view and stores them in the activity's fields. It attaches listeners
 * that pass check changes from four CheckBoxes to onCheckChanged and clicks on eight other views
 * to onViewClicked. The views that got listeners are also kept here so that unbind can detach
 * them. The expected order is one constructor call after the layout exists, then at most one
 * unbind; a second unbind throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

/**
 * Each anonymous listener captures the final target parameter, so the views keep a reference to
 * the activity until unbind removes those listeners.
 */
public class GdprAgreementsActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null and refuses to run when it is already
   * null.
   */
  private GdprAgreementsActivity target;

  /**
   * Each of the twelve View fields below keeps a view that got a listener, so unbind can remove
   * it. The terms description has no listener, so it has no field here.
   */
  private View cbSyndicateReviewsView;

  private View tvSyndicateReviewsView;

  private View ivSyndicateReviewsView;

  private View cbVoxboxCampaignsView;

  private View tvVoxboxCampaignsView;

  private View ivVoxboxCampaignsView;

  private View cbAdvertisingView;

  private View tvAdvertisingView;

  private View ivAdvertisingView;

  private View bSubmitView;

  private View cbAllView;

  private View tvAllView;

  public GdprAgreementsActivity_ViewBinding(GdprAgreementsActivity target) {
    // Looks views up under the window's decor view, so this works only after the activity has set
    // its content view; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public GdprAgreementsActivity_ViewBinding(final GdprAgreementsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description, when the id is not found under source. castView throws when the view is not the
    // declared type. A layout mismatch therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.cb_syndicate_reviews, "field 'cbSyndicateReviews' and method 'onCheckChanged'");
    target.cbSyndicateReviews = Utils.castView(view, R.id.cb_syndicate_reviews, "field 'cbSyndicateReviews'", CheckBox.class);
    cbSyndicateReviewsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked flag is dropped, so onCheckChanged gets only the CheckBox and must read
        // the state from it. The listener also fires when code calls setChecked and the state
        // actually changes, not only on user taps.
        target.onCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_syndicate_reviews, "field 'tvSyndicateReviews' and method 'onViewClicked'");
    target.tvSyndicateReviews = Utils.castView(view, R.id.tv_syndicate_reviews, "field 'tvSyndicateReviews'", TextView.class);
    tvSyndicateReviewsView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run the
    // re-enable it posts after an earlier click. This applies to an earlier click on this view or
    // on any other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight click views share onViewClicked, so the activity must tell them apart using
        // the view it is passed.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_syndicate_reviews, "field 'ivSyndicateReviews' and method 'onViewClicked'");
    target.ivSyndicateReviews = Utils.castView(view, R.id.iv_syndicate_reviews, "field 'ivSyndicateReviews'", ImageView.class);
    ivSyndicateReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voxbox_campaigns, "field 'cbVoxboxCampaigns' and method 'onCheckChanged'");
    target.cbVoxboxCampaigns = Utils.castView(view, R.id.cb_voxbox_campaigns, "field 'cbVoxboxCampaigns'", CheckBox.class);
    cbVoxboxCampaignsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voxbox_campaigns, "field 'tvVoxboxCampaigns' and method 'onViewClicked'");
    target.tvVoxboxCampaigns = Utils.castView(view, R.id.tv_voxbox_campaigns, "field 'tvVoxboxCampaigns'", TextView.class);
    tvVoxboxCampaignsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voxbox_campaigns, "field 'ivVoxboxCampaigns' and method 'onViewClicked'");
    target.ivVoxboxCampaigns = Utils.castView(view, R.id.iv_voxbox_campaigns, "field 'ivVoxboxCampaigns'", ImageView.class);
    ivVoxboxCampaignsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_advertising, "field 'cbAdvertising' and method 'onCheckChanged'");
    target.cbAdvertising = Utils.castView(view, R.id.cb_advertising, "field 'cbAdvertising'", CheckBox.class);
    cbAdvertisingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advertising, "field 'tvAdvertising' and method 'onViewClicked'");
    target.tvAdvertising = Utils.castView(view, R.id.tv_advertising, "field 'tvAdvertising'", TextView.class);
    tvAdvertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising' and method 'onViewClicked'");
    target.ivAdvertising = Utils.castView(view, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
    ivAdvertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the only view bound without a listener, so it has no saved View field and needs no
    // listener teardown in unbind.
    target.tvTermsPrivacyDescription = Utils.findRequiredViewAsType(source, R.id.tv_terms_privacy_description, "field 'tvTermsPrivacyDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onViewClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    bSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onCheckChanged'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so that this.target can be nulled at once. That marks the
    // binding as cleared before the rest of the teardown runs.
    GdprAgreementsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads these fields gets a NullPointerException
    // instead of a stale view.
    target.cbSyndicateReviews = null;
    target.tvSyndicateReviews = null;
    target.ivSyndicateReviews = null;
    target.cbVoxboxCampaigns = null;
    target.tvVoxboxCampaigns = null;
    target.ivVoxboxCampaigns = null;
    target.cbAdvertising = null;
    target.tvAdvertising = null;
    target.ivAdvertising = null;
    target.tvTermsPrivacyDescription = null;
    target.bSubmit = null;
    target.cbAll = null;
    target.tvAll = null;

    ((CompoundButton) cbSyndicateReviewsView).setOnCheckedChangeListener(null);
    cbSyndicateReviewsView = null;
    tvSyndicateReviewsView.setOnClickListener(null);
    tvSyndicateReviewsView = null;
    ivSyndicateReviewsView.setOnClickListener(null);
    ivSyndicateReviewsView = null;
    ((CompoundButton) cbVoxboxCampaignsView).setOnCheckedChangeListener(null);
    cbVoxboxCampaignsView = null;
    tvVoxboxCampaignsView.setOnClickListener(null);
    tvVoxboxCampaignsView = null;
    ivVoxboxCampaignsView.setOnClickListener(null);
    ivVoxboxCampaignsView = null;
    ((CompoundButton) cbAdvertisingView).setOnCheckedChangeListener(null);
    cbAdvertisingView = null;
    tvAdvertisingView.setOnClickListener(null);
    tvAdvertisingView = null;
    ivAdvertisingView.setOnClickListener(null);
    ivAdvertisingView = null;
    bSubmitView.setOnClickListener(null);
    bSubmitView = null;
    ((CompoundButton) cbAllView).setOnCheckedChangeListener(null);
    cbAllView = null;
    // The binding cannot be reused after this point; binding again needs a new constructor call.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
