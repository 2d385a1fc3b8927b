/*
 * Lists cashback products as selectable rows and keeps the chosen product ids in one set that
 * binding, row taps and checkbox changes all share. Binding reads the set to tick each checkbox
 * and greys out rows whose remaining redeem count is zero or less. A tap on a redeemable row flips
 * its id in the set, and each change reports the new set size to the ProductClickListener.
 * getSelectedProducts turns the ids back into product objects.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.activity.CashbackProduct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CashbackProductSelectionAdapter extends RecyclerView.Adapter<CashbackProductSelectionAdapter.SwatchViewHolder> {
    private final Activity context;
    private List<CashbackProduct> cashbackProducts = new ArrayList<>();

    /**
     * Holds product ids rather than positions, so a selection stays tied to its product when rows
     * are recycled or rebound.
     */
    private final Set<Long> selectedProductIdSet = new HashSet<>();
    private final ProductClickListener productClickListener;

    public CashbackProductSelectionAdapter(Activity context, List<CashbackProduct> cashbackProducts, ProductClickListener productClickListener) {
        this.context = context;
        this.cashbackProducts = cashbackProducts;
        this.productClickListener = productClickListener;
    }


    @Override
    public int getItemCount() {
        return cashbackProducts.size();
    }

    /**
     * For each selected id it scans the whole product list, so the result follows the set's hash
     * order rather than list order. Two products that share an id are both returned, and an id
     * with no matching product adds nothing.
     */
    public List<CashbackProduct> getSelectedProducts() {
        List<CashbackProduct> cashbackProductList = new ArrayList<>();
        for (Long productId: selectedProductIdSet) {
            for (CashbackProduct cashbackProduct: this.cashbackProducts) {
                if (cashbackProduct.product.id.equals(productId)) {
                    cashbackProductList.add(cashbackProduct);
                }
            }
        }
        return cashbackProductList;
    }

    @Override
    public void onBindViewHolder(final SwatchViewHolder holder, int position) {
        final CashbackProduct cashbackProduct = cashbackProducts.get(position);
        ImageLoader.with(context).load(cashbackProduct.product.small_image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(holder.ivProductImage);

        holder.tvProductName.setText(cashbackProduct.product.name);

        // The checkbox is set on every bind, both ways, because a recycled holder still shows the
        // state of the row it held before.
        if(selectedProductIdSet.contains(cashbackProduct.product.id)){
            holder.ivCheck.setChecked(true);
        }else{
            holder.ivCheck.setChecked(false);
        }

        // Example: a count of 0 or -1 gives the divider colour and the product's unavailableText,
        // while a count of 3 gives white and the remaining_redeem_count string formatted with 3.
        if (cashbackProduct.remainingRedeemCount <= 0) {
            holder.flRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_bg));
            holder.tvRedeemCount.setText(cashbackProduct.unavailableText);
        } else {
            holder.flRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tvRedeemCount.setText(String.format(context.getString(R.string.remaining_redeem_count), cashbackProduct.remainingRedeemCount));
        }
    }


    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cashback_product_selection, parent, false);
        return new SwatchViewHolder(layoutView);
    }



    public interface ProductClickListener {
        /**
         * Receives the number of selected products after each change to the selection.
         */
        void onProductClicked(int selectedItemCount);
    }


    public class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.iv_check)
        CheckBox ivCheck;
        @BindView(R.id.fl_root)
        FrameLayout flRoot;

        @BindView(R.id.tv_redeem_count)
        TextView tvRedeemCount;

        public SwatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // This toggles the id's membership in the set only when isChecked differs from it.
            ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Because of the guard below, a setChecked call that already matches the set,
                    // such as one from binding, leaves the set alone and skips the report.
                    Long cashbackProductId = cashbackProducts.get(getAdapterPosition()).product.id;

                    if (isChecked == selectedProductIdSet.contains(cashbackProductId)) {
                        return;
                    }

                    if (!selectedProductIdSet.contains(cashbackProductId)) {
                        selectedProductIdSet.add(cashbackProductId);
                    } else {
                        selectedProductIdSet.remove(cashbackProductId);
                    }

                    productClickListener.onProductClicked(selectedProductIdSet.size());
                }
            });
        }

        @Override
        public void onClick(View view) {
            CashbackProduct cashbackProduct = cashbackProducts.get(getAdapterPosition());

            // Products with nothing left to redeem cannot be selected
            if (cashbackProduct.remainingRedeemCount <= 0) {
                return;
            }

            Long cashbackProductId = cashbackProduct.product.id;

            // setChecked runs the checked-change listener when the box changes, and that listener
            // already adds or removes the id and reports. The add or remove after it then leaves
            // the set as it is, and the same size is reported a second time.
            if (!selectedProductIdSet.contains(cashbackProductId)) {
                ivCheck.setChecked(true);
                selectedProductIdSet.add(cashbackProductId);
            } else {
                ivCheck.setChecked(false);
                selectedProductIdSet.remove(cashbackProductId);
            }

            productClickListener.onProductClicked(selectedProductIdSet.size());
        }
    }

}
