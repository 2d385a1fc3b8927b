/*
 * Shows a cashback product and the activities that can be done for it, and tracks the activities
 * the user submits. onCreate renders the product from the intent or saved state and asks
 * CampaignApi for fresh data; the reply reaches onEvent, which replaces the product and rebuilds
 * the activity list. Results from launched screens reach onActivityResult, which records the
 * submitted activity in the static submittedActivities map. It can also start polling, which
 * refetches every three seconds for up to a minute while a submitted activity is still "I".
 * Launching other screens is blocked until the product is claimed.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.evernote.android.state.State;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.adapter.BadgesWithActivitiesAdapter;
import com.ixlaza.ui.adapter.CashbackMerchantsAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashbackProductDetailActivity extends BaseActivity {

  public static int REQ_CODE = 347;
  @BindView(R.id.iv_product_image) ImageView ivProductImage;
  @BindView(R.id.tv_product_name) TextView tvProductName;
  @BindView(R.id.tv_offer_detail) TextView tvOfferDetail;
  @BindView(R.id.tv_offer_counts) TextView tvOfferCounts;
  @BindView(R.id.tv_merchants_title) TextView tvMerchantsTitle;
  @BindView(R.id.rv_merchants) RecyclerView rvMerchants;
  @BindView(R.id.rv_activities) RecyclerView rvActivities;
  @State protected CashbackProduct cashbackProduct;
  @State protected Long campaignId;
  @State protected boolean claimedProduct;
  /**
   * Static, so entries keyed by activity id outlive this activity instance; a new submission with
   * the same id replaces the old entry.
   */
  public static Map<Long, BadgeActivity> submittedActivities = new HashMap<>();

  /**
   * Set only when polling starts in onActivityResult; while it is still 0, the check in onEvent
   * sees more than a minute elapsed and stops.
   */
  private long pollingStartedTimeMilis;
  private boolean needPolling;

  public static void startActivityForResult(Activity activity, CashbackProduct cashbackProduct,
      Long campaignId, boolean claimedProduct) {
    Intent intent = new Intent(activity, CashbackProductDetailActivity.class);
    intent.putExtra("cashbackProduct", cashbackProduct);
    intent.putExtra("campaignId", campaignId);
    intent.putExtra("claimedProduct", claimedProduct);
    activity.startActivityForResult(intent, REQ_CODE);
  }

  /**
   * Rebuilds the single-badge list in rvActivities from cashbackProduct.activities, overlays the
   * locally submitted activities, and sorts each one into bonus, required or completed. When
   * activity is non-null, its repeat_count is copied onto the matching entry.
   */
  private void filterAndRefreshActivityList(BadgeActivity activity) {

    List<BadgeListItem> badgeListItems = new ArrayList<>();

    BadgeListItem badgeListItem = new BadgeListItem();
    badgeListItem.activities = cashbackProduct.activities;
    badgeListItem.requiredActivities = new ArrayList<>();
    badgeListItem.bonusActivities = new ArrayList<>();
    badgeListItem.completedActivities = new ArrayList<>();

    for (BadgeActivity badgeActivity : badgeListItem.activities) {

      // An entry whose server status is null, "R" or "I" is swapped for the submitted copy; the
      // swap affects only the lists built here, not the entries of cashbackProduct.activities.
      for (BadgeActivity submittedActivity : submittedActivities.values()) {
        if (badgeActivity.id.equals(submittedActivity.id)) {
          if ((badgeActivity.getStatus() != null && badgeActivity.getStatus().equals("R"))
              || badgeActivity.getStatus() == null
              || badgeActivity.getStatus().equals("I")) {
            // replace the activity if previous activity is a incomplete or rejected one
            badgeActivity = submittedActivity;
          } else {
            // When the server entry already has another status, the submitted copy's log is marked
            // "A" if that copy is "I" or the server entry is "A".
            if ("I".equals(submittedActivity.getStatus()) || badgeActivity.getStatus()
                .equals("A")) {
              submittedActivity.getActivityLog().status = "A";
            }
          }
          // The count goes onto badgeActivity, which after the swap above may be the submitted
          // copy itself.
          if (activity != null) {
            if (submittedActivity.id.equals(activity.id)) {
              badgeActivity.repeat_count = activity.repeat_count;
            }
          }
        }
      }

      // Goes to bonus unless it is a required, non-zero-point activity on a non-bonus badge, and
      // never while its status is "A". An optional activity with status null is bonus; one with
      // status "A" falls through to the checks below.
      if (!(!badgeListItem.isBonusBadge() && badgeActivity.required && badgeActivity.points != null
          && badgeActivity.points != 0) && !"A".equals(
          badgeActivity.getStatus())) {
        badgeListItem.bonusActivities.add(badgeActivity);
      } else {
        // Status null, "I", "F", "R" or "L" is required. "A" is completed when the activity is not
        // repeatable, or when times completed has reached a positive repeat_limit: 3 of 3 is
        // completed, while 2 of 3 stays required.
        if (badgeActivity.getStatus() == null
            || badgeActivity.getStatus().equals("I")
            || badgeActivity.getStatus().equals("F")
            || badgeActivity.getStatus().equals("R")
            || badgeActivity.getStatus().equals("L")) {
          badgeListItem.requiredActivities.add(badgeActivity);
        } else if (badgeActivity.getStatus().equals("A") && (
            (!badgeActivity.isRepeatable()) || (badgeActivity.getTimesCompleted() > 0
                && badgeActivity.repeat_limit > 0 && badgeActivity.getTimesCompleted()
                >= badgeActivity.repeat_limit))) {
          badgeListItem.completedActivities.add(badgeActivity);
        } else {
          badgeListItem.requiredActivities.add(badgeActivity);
        }
      }
    }

    // A new adapter is set on every call; onEvent checks for an existing adapter to tell a refresh
    // from the first load.
    rvActivities.setHasFixedSize(true);
    rvActivities.setNestedScrollingEnabled(false);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    rvActivities.setLayoutManager(linearLayoutManager);
    badgeListItems.add(badgeListItem);

    BadgesWithActivitiesAdapter badgesAdapter =
        new BadgesWithActivitiesAdapter(this, badgeListItems, false);
    rvActivities.setAdapter(badgesAdapter);

  }

  private void pollBadgeActivities() {

    // Fetches once after 3 seconds; the reply returns through onEvent, which decides whether to
    // schedule the next poll.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        CampaignApi.getInstance()
            .fetchCashbackProduct(campaignId, cashbackProduct.cashbackProductId);
      }
    }, 3000);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cashback_product_detail);

    ButterKnife.bind(this);

    // On recreation the intent is not read, so the three @State fields must already hold their
    // saved values; getLong yields 0 when the extra is absent.
    if (savedInstanceState == null) {
      cashbackProduct = getIntent().getExtras().getParcelable("cashbackProduct");
      campaignId = getIntent().getExtras().getLong("campaignId");
      claimedProduct = getIntent().getExtras().getBoolean("claimedProduct");
    }

    setActionBarTitleWithBack(cashbackProduct.product.name);

    tvProductName.setText(cashbackProduct.product.name);
    ImageLoader.with(this)
        .load(cashbackProduct.product.small_image)
        .transform(new FitCenter())
        .placeholder(R.drawable.ic_placeholder_image)
        .error(R.drawable.ic_placeholder_image)
        .into(ivProductImage);
    tvOfferDetail.setText(cashbackProduct.offerDetails);
    tvOfferCounts.setText(String.format(getString(R.string.remaining_redeem_count),
        cashbackProduct.remainingRedeemCount));

    // With no merchants, both the title and the grid are hidden, and the purchase-location text
    // set below stays hidden too.
    if (cashbackProduct.merchants != null && cashbackProduct.merchants.size() > 0) {
      rvMerchants.setHasFixedSize(true);
      rvMerchants.setNestedScrollingEnabled(false);
      rvMerchants.setLayoutManager(new GridLayoutManager(this, 3));
      CashbackMerchantsAdapter merchantsAdapter =
          new CashbackMerchantsAdapter(this, cashbackProduct.merchants);
      rvMerchants.setAdapter(merchantsAdapter);
    } else {
      tvMerchantsTitle.setVisibility(View.GONE);
      rvMerchants.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(cashbackProduct.purchaseLocation)) {
      tvMerchantsTitle.setText(String.format("%s %s", getString(R.string.buy_this_product_at),
          cashbackProduct.purchaseLocation));
    }

    showShimmeringProgress();

    CampaignApi.getInstance()
        .fetchCashbackProduct(campaignId, cashbackProduct.cashbackProductId);

    // Unclaimed products show the upload prompt now and again on each attempt to launch another
    // screen; claimed products hide the remaining count.
    if (!claimedProduct) {
      DialogUtils.showMessage(this, "Before being claimed for activities you need to upload "
          + "your receipt photo for this product.", null);
    } else {
      tvOfferCounts.setVisibility(View.GONE);
    }
  }

  public void onEvent(ApiEvents.CashbackProductEvent cashbackProductEvent) {

    hideProgressDialog();
    // Read before the list is rebuilt, so it is false on the first response and the initial load
    // never starts polling.
    boolean hadAdapter = rvActivities.getAdapter() != null;

    cashbackProduct = cashbackProductEvent.cashbackProduct;

    filterAndRefreshActivityList(null);

    if (hadAdapter) {
      needPolling = false;
      // Polling continues while any submitted activity is still "I" and less than 60 seconds have
      // passed since it started.
      for (BadgeActivity activity : submittedActivities.values()) {
        if ("I".equals(activity.getStatus())) {
          needPolling = true;
        }
      }
      if (needPolling) {
        if (System.currentTimeMillis() - pollingStartedTimeMilis > 60 * 1000) {
          // stop polling after 1 min
          needPolling = false;
        } else {
          pollBadgeActivities();
        }
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 716) {
      // The rate prompt appears after each success until one of its three buttons sets rateApp to
      // true.
      if (!AppUtils.getPrefs(this).getBoolean("rateApp", false)) {
        DialogUtils.showToast(this, getString(R.string.post_succeed));
        RateThisApp.setCallback(new RateThisApp.Callback() {
          @Override public void onCancelClicked() {
            AppUtils.getEditor(CashbackProductDetailActivity.this)
                .putBoolean("rateApp", true)
                .apply();
          }

          @Override public void onNoClicked() {
            AppUtils.getEditor(CashbackProductDetailActivity.this)
                .putBoolean("rateApp", true)
                .apply();
          }

          @Override public void onYesClicked() {
            AppUtils.getEditor(CashbackProductDetailActivity.this)
                .putBoolean("rateApp", true)
                .apply();
          }
        });
        RateThisApp.showRateDialog(this);
      }
      if (data != null && data.hasExtra("submittedActivityLog")) {
        BadgeActivity submittedActivity = data.getParcelableExtra("submittedActivityLog");
        // The returned copy's repeat_count is incremented before it is stored.
        submittedActivity.repeat_count++;
        submittedActivities.put(submittedActivity.id, submittedActivity);

        // An "A" result refreshes the list at once and passes the activity so its new repeat_count
        // is copied; any other status only shows a toast until server data arrives.
        if (!"A".equals(submittedActivity.getStatus())) {
          DialogUtils.showToast(this, getString(R.string.activity_submitted));
        } else {
          filterAndRefreshActivityList(submittedActivity);
        }

        // An "I" or repeatable result opens the one-minute polling window; otherwise a single
        // refetch is made.
        if (submittedActivity.getStatus() != null && (
            submittedActivity.getStatus().equals("I")
                || submittedActivity.isRepeatable())) {
          needPolling = true;
          pollingStartedTimeMilis = System.currentTimeMillis();
          pollBadgeActivities();
        } else {
          CampaignApi.getInstance()
              .fetchCashbackProduct(campaignId, cashbackProduct.cashbackProductId);
        }
      }
    }
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {

    // Each launch through this method carries the cashback product id when the product is claimed;
    // when it is not, nothing starts and the upload prompt is shown instead.
    if (claimedProduct) {
      intent.putExtra("cashback_product_id", cashbackProduct.cashbackProductId);
      super.startActivityForResult(intent, requestCode);
    } else {
      DialogUtils.showMessage(this, "Before being claimed for activities you need to upload "
          + "your receipt photo for this product.", null);
    }
  }

  public void onEvent(final ApiEvents.ErrorEvent event) {
    hideProgressDialog();

    // Uses the server's message when one is present and a generic string otherwise; either way,
    // dismissing the error leaves the screen.
    if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
      String reason = event.error.getMessage();
      showError(reason, false, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          onBackPressed();
        }
      });
    } else {
      showError(getString(R.string.error_on_social_connections_load), false,
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
    }
  }

  @OnClick public void onClick() {
  }
}
