package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deals: the list of all coupons and one coupon's page. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void allDealsListsTheCouponsAndACouponPageShowsItsOffer() {
        app.loginDemo();
        AllDealsActivity deals = Robolectric.buildActivity(AllDealsActivity.class).setup().get();
        RecyclerView rv = deals.findViewById(R.id.rv_deals);
        AppRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://coupons/2")).setClass(Application.getAppContext(), DealDetailActivity.class);
        DealDetailActivity deal = Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> "$2 off moisturizer".contentEquals(((TextView) deal.findViewById(R.id.tv_header_text)).getText()));
        assertEquals("Corner Market", ((TextView) deal.findViewById(R.id.tv_merchant_name)).getText().toString());
    }
}
