/*
 * Turns a list of snap popup entries into card-slider pages, one page per entry.
 * onCreateViewHolder inflates a page layout and binds its views, then bindVH fills the title,
 * description, optional icon and background for the entry at that position. Text colour follows
 * the background: a dark background gets white text, and a light or missing one gets black. Every
 * page carries its own dot indicator, set to the list size with that page's own position
 * highlighted.
 */
package com.ixlaza.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.github.islamkhsh.CardSliderAdapter;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.survey.SnapsConfigPopupInfo;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SnapsInfoPagerAdapter extends CardSliderAdapter<SnapsInfoPagerAdapter.SnapInfoViewHolder> {

    /**
     * The list is held by reference, not copied, so the item count and the indicator dot count
     * both read its current size.
     */
    private ArrayList<SnapsConfigPopupInfo> snapsConfigPopupInfos;

    static class SnapInfoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_topic_icon)
        ImageView ivTopicIcon;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.pi_indicator)
        ScrollingPagerIndicator piIndicator;

        @BindView(R.id.fl_root_container)
        FrameLayout flRootContainer;

        public SnapInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SnapsInfoPagerAdapter(final ArrayList<SnapsConfigPopupInfo> snapsConfigPopupInfos) {

        this.snapsConfigPopupInfos = snapsConfigPopupInfos;
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114, scales the sum to 0..1 and inverts
     * it, so darkness runs from 0 for white to 1 for black. For mid grey 128,128,128 the weighted
     * sum is 128, 128/255 is about 0.502 and darkness is about 0.498, so it counts as light and
     * gets black text.
     */
    private boolean isColorDark(int color){
        double darkness = 1-(0.299* Color.red(color) + 0.587* Color.green(color) + 0.114* Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }

    @Override
    public int getItemCount() {
        return snapsConfigPopupInfos.size();
    }

    @Override
    public void bindVH(SnapInfoViewHolder holder, int position) {

        final SnapsConfigPopupInfo snapsInfoItem = snapsConfigPopupInfos.get(position);

        // With no subtitle, the title is still followed by a newline and an empty second line.
        holder.tvTitle.setText(String.format("%s\n%s", snapsInfoItem.title, !TextUtils.isEmpty(snapsInfoItem.subtitle) ? snapsInfoItem.subtitle : ""));
        holder.tvDescription.setText(snapsInfoItem.text);

        // Both branches set visibility because pages are recycled, so a page that had an icon
        // would otherwise keep showing it; GONE also frees the icon's layout space.
        if(!TextUtils.isEmpty(snapsInfoItem.icon)){
            holder.ivTopicIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(Application.getCurrentActivity()).load(snapsInfoItem.icon).transform(new FitCenter()).into(holder.ivTopicIcon);
        }else{
            holder.ivTopicIcon.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(snapsInfoItem.background)){
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // malformed background value makes this bind fail.
            holder.flRootContainer.setBackgroundColor(Color.parseColor(snapsInfoItem.background));

            if (isColorDark(Color.parseColor(snapsInfoItem.background))) {
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.tvDescription.setTextColor(Color.WHITE);
            } else {
                holder.tvTitle.setTextColor(Color.BLACK);
                holder.tvDescription.setTextColor(Color.BLACK);
            }

        }else{

            holder.flRootContainer.setBackgroundColor(Color.WHITE);
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.tvDescription.setTextColor(Color.BLACK);
        }

        holder.piIndicator.setDotCount(snapsConfigPopupInfos.size());
        holder.piIndicator.setCurrentPosition(position);

    }

    @Override
    public SnapInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_snaps_info_paging, parent, false);

        return new SnapInfoViewHolder(itemView);
    }
}
