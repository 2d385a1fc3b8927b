/*
 * Shows one row per score level with its name and a badge, styled as reached or locked. The style
 * comes from comparing the level's point threshold with the user's total points, which is fixed
 * when the adapter is built. Binding loads a remote badge image when the level has one and
 * otherwise uses a bundled drawable. Tapping a locked row builds and shows a tooltip with the
 * points still missing. The level list is kept as passed, not copied, and both binding and clicks
 * read it by position, so it must not change without notifying the adapter.
 */
package com.ixlaza.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.score.Level;
import com.ixlaza.ui.activity.BaseActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import java.util.List;

public class PowerScoreMilestoneAdapter extends RecyclerView.Adapter<PowerScoreMilestoneAdapter.DayViewHolder> {

    private final List<Level> levels;
    private final int totalPoints;
    /**
     * Holds only the most recently built tooltip; each tap on a locked row replaces it.
     */
    private Balloon balloonTooltip;
    private final BaseActivity activity;

    public PowerScoreMilestoneAdapter(BaseActivity activity, int totalPoints, List<Level> levels) {
        this.totalPoints = totalPoints;
        this.levels = levels;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        Level level = levels.get(position);
        holder.tvLevelText.setText(level.name);
        // A level counts as reached when its threshold is at most the total: with totalPoints 120,
        // a 120-point level is reached and shown in green, while a 150-point level is locked.
        if (level.points <= totalPoints) {
            // Every branch sets both the badge and the text colour, so a recycled holder never
            // keeps the previous row's image or colour.
            if(!TextUtils.isEmpty(level.image)) {
                // The same placeholder shows while loading and on failure. Cropping to the centre
                // and then to a circle gives a round badge whatever the source shape.
                ImageLoader.with(holder.ivBadge.getContext())
                        .load(level.image)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .transform(new CenterCrop(), new CircleCrop())
                        .into(holder.ivBadge);
            }else{
                holder.ivBadge.setImageResource(R.drawable.ic_past_day);
            }
            holder.tvLevelText.setTextColor(ContextCompat.getColor(holder.tvLevelText.getContext(), R.color.inf_green));
        } else {
            // Locked levels use lockedImage instead, with ic_future_day as the bundled fallback,
            // mirroring the reached branch.
            if(!TextUtils.isEmpty(level.lockedImage)) {
                ImageLoader.with(holder.ivBadge.getContext())
                        .load(level.lockedImage)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .transform(new CenterCrop(),new CircleCrop())
                        .into(holder.ivBadge);
            }else{
                holder.ivBadge.setImageResource(R.drawable.ic_future_day);
            }
            holder.tvLevelText.setTextColor(ContextCompat.getColor(holder.tvLevelText.getContext(), R.color.light_text));
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the parent's layout params, while attachToRoot
        // false leaves attaching to RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_powerscore_milestones, parent, false);
        return new DayViewHolder(layoutView);
    }

    /**
     * This is an inner, non-static class so the click handler can read the adapter's levels and
     * totalPoints and set its tooltip field.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemView;

        @BindView(R.id.tv_level_text)
        TextView tvLevelText;

        @BindView(R.id.iv_badge)
        ImageView ivBadge;

        public DayViewHolder(View itemView) {
            super(itemView);
            // Fills tvLevelText and ivBadge from itemView; it must run before any bind touches
            // those fields.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Level level = levels.get(getAdapterPosition());
            // Locked levels show a tooltip with the points still needed.
            if (level.points > totalPoints) {
                // Reached levels ignore taps. For a 150-point level with a total of 120, the text
                // reads "only 30 points away". setTextIsHtml makes the br and b tags render as
                // line breaks and bold.
                balloonTooltip = new Balloon.Builder(view.getContext())
                        .setDismissWhenTouchOutside(true)
                        .setArrowSize(10)
                        .setArrowPosition(0.5f)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setTextSize(15f)
                        .setCornerRadius(4f)
                        .setPaddingLeft(3)
                        .setPaddingTop(3)
                        .setPaddingRight(3)
                        .setText("Unlock the " + level.name + " badge by completing more activities.<br/>" +
                                "<br/>" +
                                "You’re only <b>" + (level.points - totalPoints) + " points</b> away!")
                        .setTextIsHtml(true)
                        .setTextColor(ContextCompat.getColor(view.getContext(), R.color.dark_text))
                        .setCornerRadius(5f)
                        .setIsVisibleArrow(true)
                        .setAlpha(1.0f)
                        .setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray_bg))
                        .setBalloonAnimation(BalloonAnimation.CIRCULAR)
                        .setElevation(10)
                        .setWidth(192)
                        .setArrowColor(0x80000000)
                        .build();

                // Places the balloon below the tapped row, where the TOP-oriented arrow points up
                // at it.
                balloonTooltip.showAlignBottom(view);
            }

        }
    }

}
