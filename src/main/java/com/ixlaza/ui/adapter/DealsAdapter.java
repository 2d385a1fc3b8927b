/*
 * Shows a list of coupons as deal cards in a RecyclerView and starts a purchase flow when a card's
 * buy button is tapped. The list given to the constructor or setNewDeals is kept by reference, and
 * addNewDeals appends into that same list. Each bind picks the image, header, colours, ribbon and
 * end date from the coupon. A tap stores the coupon in lastClickedCoupon, and getLastClickedCoupon
 * hands it back once the account load finishes.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.coupon.CouponMerchant;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.PhotoViewHolder> {

    private Activity context;
    /**
     * Adapter positions index straight into this list, so its order is the on-screen order.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();
    /**
     * Null until the first tap; each later tap overwrites it, so only the most recent coupon is
     * kept.
     */
    private Coupon lastClickedCoupon;

    public DealsAdapter(Activity context, List<Coupon> coupons) {

        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Not static, so onClick can read the adapter's coupons and write lastClickedCoupon.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_deal_image)
        ImageView ivDealImage;

        @BindView(R.id.tv_header_text)
        TextView tvHeaderText;

        @BindView(R.id.fsv_product_rating)
        FiveStarsView productRating;

        @BindView(R.id.b_buy_with_cashback)
        Button bBuyWithCashback;

        @BindView(R.id.iv_exclusive_ribbon)
        ImageView ivExclusiveRibbon;

        @BindView(R.id.fl_button_container)
        FrameLayout flButtonContainer;

        @BindView(R.id.tv_end_date)
        TextView tvEndDate;

        public PhotoViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

            // Only the buy button reacts to taps; the rest of the card does not.
            bBuyWithCashback.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A tap records the coupon, shows the progress dialog and loads the account. The
            // purchase step (the screen's AccountsMeEvent) reads the coupon back through
            // getLastClickedCoupon.
            int position = getAdapterPosition();
            // NO_POSITION (-1) comes back while the row is being removed or the data is not yet
            // laid out; returning avoids coupons.get(-1).
            if (position == RecyclerView.NO_POSITION) {

                return;
            }
            lastClickedCoupon = coupons.get(position);

            Application.showProgressDialog();
            ApiServices.ApiClient.getInstance().loadAccountsMe();
        }
    }

    /**
     * Appends into the held list, which may be the caller's own list, then rebinds every row.
     */
    public void addNewDeals(List<Coupon> coupons) {

        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return coupons.size();
    }

    public Coupon getLastClickedCoupon() {

        return lastClickedCoupon;
    }

    /**
     * Swaps the reference, so later addNewDeals calls append to this new list.
     */
    public void setNewDeals(List<Coupon> coupons) {

        this.coupons = coupons;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        Coupon coupon = coupons.get(position);

        // Writes the choice back into the coupon, so customImage "a" over image "b" leaves image
        // as "a" for every later bind.
        if (!TextUtils.isEmpty(coupon.customImage)) {

            coupon.image = coupon.customImage;
        }

        // Fall back to the merchant's image when the coupon has none
        if (TextUtils.isEmpty(coupon.image)) {

            CouponMerchant merchant = coupon.merchant;
            // A merchant image that is an empty string is copied too, and the check below then
            // still hides the view.
            if (merchant != null && merchant.image != null) {

                coupon.image = merchant.image;
            }
        }

        // Visibility is set in both branches because holders are recycled; a row that once hid its
        // image would otherwise stay hidden.
        if (!TextUtils.isEmpty(coupon.image)) {

            holder.ivDealImage.setVisibility(View.VISIBLE);

            ImageLoader.with(context).load(coupon.image)
                    .placeholder(R.drawable.ic_placeholder_carousel)
                    .error(R.drawable.ic_placeholder_carousel)
                    .into(holder.ivDealImage);
        } else {

            holder.ivDealImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(coupon.header)) {

            holder.tvHeaderText.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(coupon.header);
        } else {

            holder.tvHeaderText.setVisibility(View.GONE);
        }

        // Every colour, ribbon and date setting is made in both branches so a recycled holder
        // never keeps the other style.
        if (coupon.featured) {

            holder.flButtonContainer.setBackgroundResource(R.drawable.purple_gradient_vertical);
            holder.ivExclusiveRibbon.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(coupon.endOn)) {

                holder.tvEndDate.setVisibility(View.VISIBLE);
                Date date = AppUtils.parseDate(coupon.endOn);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3, which becomes "03".
                int month = (calendar.get(Calendar.MONTH) + 1);
                String formattedMonth;

                if (month < 10) {

                    formattedMonth = "0" + month;
                } else {

                    formattedMonth = String.valueOf(month);
                }

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String formattedDay;

                if (day < 10) {

                    formattedDay = "0" + day;
                } else {

                    formattedDay = String.valueOf(day);
                }

                // Day comes first: an end date of 5 March shows as "05/03".
                holder.tvEndDate.setText(String.format("%s/%s", formattedDay, formattedMonth));
            } else {

                holder.tvEndDate.setVisibility(View.GONE);
            }

            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.white));
            holder.bBuyWithCashback.setBackgroundColor(Color.WHITE);
            holder.bBuyWithCashback.setTextColor(context.getResources().getColor(R.color.purple));
        } else {

            holder.flButtonContainer.setBackgroundColor(Color.WHITE);
            holder.ivExclusiveRibbon.setVisibility(View.GONE);
            holder.tvEndDate.setVisibility(View.GONE);
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.inf_black));
            holder.bBuyWithCashback.setBackgroundColor(context.getResources().getColor(R.color.purple));
            holder.bBuyWithCashback.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Set on every bind; the rating comes from coupon.stars.
        holder.productRating.setStarSize(18);
        holder.productRating.setAverageStars(coupon.stars);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal, parent, false);
        PhotoViewHolder cvh = new PhotoViewHolder(view);
        return cvh;
    }
}
