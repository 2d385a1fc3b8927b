/*
 * Shows cashback merchants as a RecyclerView of logo images, and opens a merchant's website in an
 * external app when its row is tapped. Binding only loads the logo. All link handling happens in
 * the click listener, which reads the url from the list at the holder's current position.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class CashbackMerchantsAdapter extends RecyclerView.Adapter<CashbackMerchantsAdapter.SwatchViewHolder> {

    private final Activity context;
    /**
     * The caller's list is stored by reference and only read.
     */
    private List<Merchant> cashbackMerchants = new ArrayList<>();

    public CashbackMerchantsAdapter(Activity context, List<Merchant> cashbackMerchants) {
        this.context = context;
        this.cashbackMerchants = cashbackMerchants;
    }

    @Override
    public CashbackMerchantsAdapter.SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashback_merchant,
                parent, false);

        return new SwatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        Merchant merchant = cashbackMerchants.get(position);

        // FitCenter scales the logo to fit inside the view without cropping. The placeholder is
        // used while loading and on failure.
        ImageLoader.with(context).load(merchant.small_image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image).transform(
                new FitCenter())
                .into(holder.ivMerchant);
    }

    @Override
    public int getItemCount() {
        return cashbackMerchants.size();
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_merchant)
        ImageView ivMerchant;

        public SwatchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Opening a link needs both a valid position and a non-empty url. If either check
            // fails, the no-website message is shown instead.
            if (getAdapterPosition() != RecyclerView.NO_POSITION &&
                    !TextUtils.isEmpty(cashbackMerchants.get(getAdapterPosition()).url)) {
                String url = cashbackMerchants.get(getAdapterPosition()).url;
                if (!TextUtils.isEmpty(url) && !url.contains("://")) {
                    url = "https://" + url;
                }

                // This is the VIEW action, so the system chooses which app handles the uri. If no
                // app can handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new
                        Intent("android.intent.action.VIEW", Uri.parse(url));

                context.startActivity(intent);
            } else {
                DialogUtils.showMessage(context, "This merchant don't have a website!", null);
            }
        }
    }
}
