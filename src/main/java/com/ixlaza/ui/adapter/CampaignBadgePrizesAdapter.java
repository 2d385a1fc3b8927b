/*
 * Lists badge prizes as rows with a rounded image and an HTML description, and opens a prize when
 * its row is tapped. How each row is laid out depends on how many prizes the list holds when the
 * holder is created. A tap opens the prize's url in an external viewer, or opens WebViewActivity
 * with the serialized prize when there is no url.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.badge.BadgePrize;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignBadgePrizesAdapter extends RecyclerView.Adapter<CampaignBadgePrizesAdapter.CampaignBadgePrizeViewHolder> {

    private BaseActivity activity;
    private List<BadgePrize> itemList = new ArrayList<>();

    /**
     * Passing a Context that is not a BaseActivity throws ClassCastException here. The caller's
     * list is stored by reference, so clear() empties that list too.
     */
    public CampaignBadgePrizesAdapter(Context activity, List<BadgePrize> badgePrizes) {
        this.activity = (BaseActivity) activity;
        this.itemList = badgePrizes;
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(CampaignBadgePrizeViewHolder holder, int position) {
        final BadgePrize itemModel = itemList.get(position);
        // The same default image serves as placeholder and error image; the center crop runs
        // before rounding, so the corners are cut from the cropped image.
        ImageLoader.with(activity).load(itemModel.picture).placeholder(R.drawable.default_brand_image_blue).error(R.drawable.default_brand_image_blue)
                .priority(Priority.HIGH)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                .into(holder.ivImage);
        // Both text views get the same description, because each holder hides one of them in its
        // constructor.
        holder.tvBottom.setText(Html.fromHtml(AppUtils.formatHtml(itemModel.description)));
        holder.tvRight.setText(Html.fromHtml(AppUtils.formatHtml(itemModel.description)));
    }

    @Override
    public CampaignBadgePrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge_optin, parent, false);
        return new CampaignBadgePrizeViewHolder(v);
    }

    public class CampaignBadgePrizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_bottom_text)
        TextView tvBottom;
        @BindView(R.id.tv_right_text)
        TextView tvRight;

        CampaignBadgePrizeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Size is checked once per holder at creation. One prize gives a 126x100 dp image with
            // text to the right; any other count gives a 159x115 dp image with text below. Holders
            // created earlier keep their layout if the list size changes afterwards.
            if (itemList.size() == 1) {
                tvBottom.setVisibility(View.GONE);
                ivImage.getLayoutParams().width = AppUtils.dpToPx(126);
                ivImage.getLayoutParams().height = AppUtils.dpToPx(100);
            } else {
                tvRight.setVisibility(View.GONE);
                ivImage.getLayoutParams().width = AppUtils.dpToPx(159);
                ivImage.getLayoutParams().height = AppUtils.dpToPx(115);
            }
            ivImage.invalidate();
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // A tap can arrive while the row is being removed or after clear(), when the position
            // is NO_POSITION or past the end of the list.
            if (position == RecyclerView.NO_POSITION || position >= itemList.size()) {
                return;
            }
            final BadgePrize itemModel = itemList.get(position);
            if (!TextUtils.isEmpty(itemModel.url)) {
                final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemModel.url));
                activity.startActivity(webIntent);
            } else {
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("DATA_TO_OPEN", AppUtils.serialize(itemModel));
                // The subtitle is the title plus a space and the prize label, or only the label
                // when the title is empty.
                intent.putExtra("SUBTITLE", (!TextUtils.isEmpty(itemModel.title) ? itemModel.title + " " : "") + activity.getString(R.string.prize));
                activity.startActivity(intent);
            }
        }
    }
}
