/*
 * Lists the products of a cashback campaign in a RecyclerView, showing each row's image, title,
 * offer text and a bottom status line. The line's text, color and font and the checkmark depend on
 * the ViewType chosen at construction. ALL shows how many redemptions remain; CLAIMED shows
 * rejection, activities left or review state; REDEEMED shows a redeemed label with a visible
 * checkmark. A tap opens the product detail activity for a result, shows a rejection dialog
 * fragment or shows a redeemed message, depending on the same ViewType and the product's status.
 * The campaign is held only to pass it, or its id, to those screens.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CashbackProductStatusEnum;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CashbackProductDetailActivity;
import com.ixlaza.ui.fragment.CashbackProductRejectedFragment;
import com.ixlaza.util.DialogUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;

public class CashbackCampaignProductsAdapter extends RecyclerView.Adapter<CashbackCampaignProductsAdapter.ProductViewHolder> {

    private BaseActivity context;
    private List<CashbackProduct> cashbackProducts = new ArrayList<>();
    /**
     * Set once in the constructor and read both when binding and when handling taps, so changing
     * the mode needs a new adapter.
     */
    private ViewType viewType;
    private Campaign campaign;

    public CashbackCampaignProductsAdapter(Activity context, List<CashbackProduct> cashbackProducts,
                                           Campaign campaign, ViewType viewType) {
        // The activity must be a BaseActivity, because its support fragment manager is used to
        // show the rejection dialog.
        this.context = (BaseActivity) context;
        this.cashbackProducts = cashbackProducts;
        this.viewType = viewType;
        this.campaign = campaign;
    }

    @Override
    public CashbackCampaignProductsAdapter.ProductViewHolder

    onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cashback_campaign_products, parent, false);

        return new CashbackCampaignProductsAdapter.ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Each product's nested product object must be non-null. The same placeholder drawable is
        // passed for the loading state and the error state.
        CashbackProduct cashbackProduct = cashbackProducts.get(position);

        ImageLoader.with(context).load(cashbackProduct.product.small_image).fitCenter()
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image).into(holder.ivProductImage);

        holder.tvProductTitle.setText(cashbackProduct.product.name);
        holder.tvCashbackPercentage.setText(cashbackProduct.offerDetails);

        if (viewType.equals(ViewType.ALL)) {
            // A remaining count of zero or less falls back to the product's unavailableText. For
            // example, a count of 3 is filled into the remaining_redeem_count format.
            if (cashbackProduct.remainingRedeemCount <= 0) {
                holder.tvBottomCount.setText(cashbackProduct.unavailableText);
            } else {
                holder.tvBottomCount.setText(String.format(context.getString(R.string.remaining_redeem_count),
                        cashbackProduct.remainingRedeemCount));
            }

            // The color and font are set on every bind, so the row's look does not depend on what
            // the recycled view showed before.
            holder.tvBottomCount.setTextColor(Color.parseColor("#008089"));
            CalligraphyUtils.applyFontToTextView(context, holder.tvBottomCount,
                    "fonts/OpenSans-Regular.ttf");

            // The checkmark is hidden explicitly, because a recycled view may have had it visible.
            holder.ivGreenCheckmark.setVisibility(View.GONE);
        } else if (viewType.equals(ViewType.CLAIMED)) {
            // A rejected status takes priority over the activity count. Otherwise, a positive
            // remainingActivityCount shows how many activities are left, and zero or less shows
            // the in-review label, both in blue.
            if (cashbackProduct.status.equals(CashbackProductStatusEnum.STATUS_REJECTED)) {
                holder.tvBottomCount.setText(context.getString(R.string.rejected));
                holder.tvBottomCount.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                if (cashbackProduct.remainingActivityCount > 0) {
                    holder.tvBottomCount.setText(String.format(context.getString(R.string.activities_left),
                            cashbackProduct.remainingActivityCount));
                    holder.tvBottomCount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                } else {
                    holder.tvBottomCount.setText(context.getString(R.string.in_review));
                    holder.tvBottomCount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                }
            }

            CalligraphyUtils.applyFontToTextView(context, holder.tvBottomCount,
                    "fonts/OpenSans-Semibold.ttf");

            holder.ivGreenCheckmark.setVisibility(View.GONE);
        } else if (viewType.equals(ViewType.REDEEMED)) {
            holder.tvBottomCount.setText(context.getString(R.string.redeemed));
            holder.tvBottomCount.setTextColor(ContextCompat.getColor(context, R.color.inf_green));
            CalligraphyUtils.applyFontToTextView(context, holder.tvBottomCount,
                    "fonts/OpenSans-Semibold.ttf");

            // Only REDEEMED rows show the checkmark; the other two branches hide it.
            holder.ivGreenCheckmark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cashbackProducts.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_title)
        TextView tvProductTitle;
        @BindView(R.id.tv_cashback_percentage)
        TextView tvCashbackPercentage;
        @BindView(R.id.tv_bottom_count)
        TextView tvBottomCount;
        @BindView(R.id.iv_green_checkmark)
        ImageView ivGreenCheckmark;

        public ProductViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row is being removed or the data changed before the next
            // layout. Using it would index the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CashbackProduct cashbackProduct = cashbackProducts.get(position);

            // ALL opens the detail screen with the last argument false. For CLAIMED and REDEEMED,
            // a rejected product shows the rejection fragment; otherwise CLAIMED opens the detail
            // screen with true and REDEEMED shows only a message dialog.
            if (viewType.equals(ViewType.ALL)) {
                CashbackProductDetailActivity.startActivityForResult(context, cashbackProduct, campaign.id, false);
            } else {
                if (cashbackProduct.status.equals(CashbackProductStatusEnum.STATUS_REJECTED)) {
                    CashbackProductRejectedFragment.newInstance(campaign, cashbackProduct)
                            .show(context.getSupportFragmentManager(), "instagram_pending_popup");
                } else {
                    if (viewType.equals(ViewType.CLAIMED)) {
                        CashbackProductDetailActivity.startActivityForResult(context, cashbackProduct, campaign.id, true);
                    } else if (viewType.equals(ViewType.REDEEMED)) {
                        DialogUtils.showMessage(context, context.getString(R.string.offer_redeemed), null);
                    }
                }
            }
        }
    }

    /**
     * Selects the row mode. Binding and tap handling each compare against every constant
     * separately.
     */
    public enum ViewType {
        CLAIMED,
        REDEEMED,
        ALL
    }
}
