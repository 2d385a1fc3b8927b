/*
 * Shows coupons as plain text rows, each holding the coupon description, and opens the deal detail
 * screen when a row is tapped. Rows and clicks read the same caller-owned list by adapter
 * position.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.ui.activity.DealDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductCouponTextAdapter extends RecyclerView.Adapter<ProductCouponTextAdapter.CouponViewHolder> {

    private Activity activity;
    private List<Coupon> productCoupons = new ArrayList<>();
    private boolean fillScreen;

    public ProductCouponTextAdapter(Activity activity, List<Coupon> productCoupons) {
        this.activity = activity;
        this.productCoupons = productCoupons;
        this.fillScreen = fillScreen;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing on
        // size().
        return productCoupons != null ? productCoupons.size() : 0;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        Coupon productCoupon = productCoupons.get(position);
        // TextView.setText(null) shows empty text, so a coupon without a description gives a blank
        // row.
        holder.tvCouponTitle.setText(productCoupon.description);
    }


    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon_text, parent, false);
        return new CouponViewHolder(view);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row, not just the title, receives taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the tap resolves to the coupon currently at
            // that row.
            Coupon coupon = productCoupons.get(getAdapterPosition());
            DealDetailActivity.startActivity(activity, coupon);
        }
    }
}
