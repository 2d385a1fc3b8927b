/*
 * Shows a list of strings as numbered rows in a RecyclerView, one row per string. Each row is
 * inflated from a layout, its text views are bound through ButterKnife, and on bind it gets its
 * 1-based number and the string rendered as HTML with tappable links.
 */
package com.ixlaza.ui.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTipBulletsAdapter extends RecyclerView.Adapter<ActivityTipBulletsAdapter.BulletListViewHolder> {

    private List<String> bullets = new ArrayList<>();

    public ActivityTipBulletsAdapter(List<String> giftBullets) {
        // The caller's list is kept rather than copied, so the row count and texts reflect its
        // contents at the time rows are bound.
        this.bullets = giftBullets;
    }

    @Override
    public int getItemCount() {
        return bullets.size();
    }

    @Override
    public void onBindViewHolder(BulletListViewHolder holder, final int position) {
        // Positions are zero-based, so position 0 shows "1" and position 2 shows "3".
        holder.tvBulletNumber.setText(String.valueOf(position + 1));
        // The string first goes through AppUtils.formatBullet, and that result is parsed as HTML.
        holder.tvText.setText(Html.fromHtml((AppUtils.formatBullet(bullets.get(position)))));
        // Without this movement method, links in the HTML text would show but not respond to taps.
        holder.tvText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public BulletListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View activityTipView = inflater.inflate(R.layout.item_activity_tip_bullets, parent, false);
        return new BulletListViewHolder(activityTipView);
    }

    public class BulletListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bullet_number)
        TextView tvBulletNumber;
        @BindView(R.id.tv_text)
        TextView tvText;

        public BulletListViewHolder(View itemView) {
            super(itemView);
            // Fills tvBulletNumber and tvText through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
