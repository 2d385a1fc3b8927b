/*
 * Shows a list of coupons as image cards and opens the deal detail screen for the tapped coupon.
 * The constructor reads the display width once. onCreateViewHolder and onBindViewHolder both
 * branch on fillScreen: the first fixes a 285 by 201 dp image size for cards that do not fill the
 * screen, and the second passes the stored width to the image loader for cards that do. The coupon
 * list is the caller's own, held by reference and read by position in both binding and clicks.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.ui.activity.DealDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCouponAdapter extends RecyclerView.Adapter<ProductCouponAdapter.CouponViewHolder> {

    private Activity activity;
    private List<Coupon> productCoupons = new ArrayList<>();
    private boolean fillScreen;
    /**
     * Display width in pixels, read once at construction; it is final, so later rotation or
     * resizing does not change it.
     */
    private final int screenWidth;

    public ProductCouponAdapter(Activity activity, List<Coupon> productCoupons, boolean fillScreen) {
        this.activity = activity;
        this.productCoupons = productCoupons;
        this.fillScreen = fillScreen;
        WindowManager    windowManager   = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Display    display         = windowManager.getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
    }

    @Override
    public int getItemCount() {
        return productCoupons.size();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        final Coupon productCoupon = productCoupons.get(position);
        // The image source falls back from the coupon's image to its merchant's image;
        // TextUtils.isEmpty treats null and "" alike, and if both are empty the URL stays empty.
        String couponImageUrl = "";

        if (!TextUtils.isEmpty(productCoupon.image)) {
            couponImageUrl = productCoupon.image;
        } else if (!TextUtils.isEmpty(productCoupon.merchant.image)) {
            couponImageUrl = productCoupon.merchant.image;
        }
// Full-screen cards pass screenWidth to override. Other cards load without it and keep the size
// set in onCreateViewHolder.
if  (fillScreen)
   ImageLoader.with(activity)
           .load(couponImageUrl)
           .override(screenWidth)
           .placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
           .error(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
           .into(holder.couponImage);

        else
            ImageLoader.with(activity)
                    .load(couponImageUrl)
                    .placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                    .error(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                    .into(holder.couponImage);
    }


    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);
        final CouponViewHolder holder = new CouponViewHolder(view);
        // Only cards that do not fill the screen get a fixed 285 by 201 dp image; full-screen
        // cards keep the layout's own size.
        if  (!fillScreen) {
            holder.couponImage.getLayoutParams().width = AppUtils.dpToPx(285);
            holder.couponImage.getLayoutParams().height = AppUtils.dpToPx(201);
        }
        return holder;
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_coupon_image)
        ImageView couponImage;


        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) is returned when the holder is no longer tied to an adapter
            // position, for example right after removal; get(-1) would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Coupon coupon = productCoupons.get(position);

            DealDetailActivity.startActivity(activity, coupon);

        }
    }
}
