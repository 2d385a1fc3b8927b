/*
 * Drives the deals screens under Robolectric for the demo user: the coupon list and a coupon's
 * page, the cashback email dialog and the offer URL it opens, a brand-coupons link with no brand,
 * and narrowing a brand's coupons through the categories screen's result. Screens are built
 * directly with Robolectric or with Screens.start, and waits go through AppRule.idleUntil on view
 * state.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;
import com.ixlaza.ui.adapter.DealsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Deals: the list of all coupons and one coupon's page; a brand's coupons narrowed by a category picked on the categories screen. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void allDealsListsTheCouponsAndACouponPageShowsItsOffer() {
        app.loginDemo();
        AllDealsActivity deals = Robolectric.buildActivity(AllDealsActivity.class).setup().get();
        RecyclerView rv = deals.findViewById(R.id.rv_deals);
        // The wait accepts three or more rows, so extra coupons in the store don't break it.
        AppRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);

        // Coupon 2 is opened as its deep link would open it; the page is ready once its header
        // reads the offer text.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://coupons/2")).setClass(Application.getAppContext(), DealDetailActivity.class);
        DealDetailActivity deal = Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> "$2 off moisturizer".contentEquals(((TextView) deal.findViewById(R.id.tv_header_text)).getText()));
        assertEquals("Corner Market", ((TextView) deal.findViewById(R.id.tv_merchant_name)).getText().toString());
    }

    @Test
    public void aCouponsCashbackTapAsksForTheCashbackEmailThenOpensItsOffer() {
        app.loginDemo();
        AllDealsActivity deals = Robolectric.buildActivity(AllDealsActivity.class).setup().get();
        RecyclerView rv = deals.findViewById(R.id.rv_deals);
        AppRule.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The cashback button on row 0 brings up an email dialog, which is then found by its
        // fragment tag.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b_buy_with_cashback).performClick();

        AppRule.idleUntil(() -> deals.getSupportFragmentManager().findFragmentByTag("ebates_email") != null);
        DialogFragment dialog = (DialogFragment) deals.getSupportFragmentManager().findFragmentByTag("ebates_email");
        // The email field is prefilled with the demo account's address; submitting starts
        // WebViewActivity with the offer URL in URL_TO_OPEN.
        assertEquals(AppRule.DEMO_EMAIL, ((TextView) dialog.getDialog().findViewById(R.id.et_email)).getText().toString());
        dialog.getDialog().findViewById(R.id.b_submit).performClick();
        String offer = Screens.started(deals, WebViewActivity.class).getStringExtra("URL_TO_OPEN");
        // The URL must contain the follow path for the coupon the adapter recorded as last
        // clicked, followed by a query; the URL itself is the failure message.
        assertTrue(offer, offer.contains("/follow-ebates-coupon/" + ((DealsAdapter) rv.getAdapter()).getLastClickedCoupon().id + "?"));
    }

    /** A link to the brand coupons screen names a category but no brand: the screen closes, as there is no brand to list. */
    @Test
    public void aBrandCouponsLinkWithoutABrandClosesTheScreen() {
        app.loginDemo();
        // The deals/2 link names a category but carries no brandDetail extra, and setup ends with
        // the screen finishing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://deals/2")).setClass(Application.getAppContext(), BrandCouponsActivity.class);
        BrandCouponsActivity coupons = Robolectric.buildActivity(BrandCouponsActivity.class, link).setup().get();
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void aBrandsCouponsAreNarrowedByTheCategoryPickedOnTheCategoriesScreen() {
        app.loginDemo();
        // Only the id is set on the brand passed to the screen.
        BrandDetail brand = new BrandDetail();
        brand.id = 1;
        BrandCouponsActivity coupons = Screens.start(BrandCouponsActivity.class, new Intent().putExtra("brandDetail", brand));
        RecyclerView rv = coupons.findViewById(R.id.rv_deals);
        assertEquals(1, Screens.rows(rv)); // brand 1 has the moisturizer coupon only

        // Tapping the all-deals text starts the categories screen; its intent is kept so that the
        // result can be matched to it.
        Screens.byText(coupons, coupons.getString(R.string.all_deals)).performClick();
        Intent request = Screens.started(coupons, DealCategoriesActivity.class);
        DealCategoriesActivity categories = Screens.start(DealCategoriesActivity.class, request);
        RecyclerView list = categories.findViewById(R.id.rv_categories);
        assertEquals(2, Screens.rows(list));
        Screens.byText(categories, "Snacks").performClick();
        AppRule.idleUntil(categories::isFinishing);

        // The categories screen's result code and intent are delivered to the coupon screen for
        // the request it started, as on return.
        shadowOf(coupons).receiveResult(request, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        // Picking Snacks leaves none of brand 1's coupons; Screens.byText then looks for the
        // picked category's name on the coupon screen.
        AppRule.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        Screens.byText(coupons, "Snacks");
    }
}
