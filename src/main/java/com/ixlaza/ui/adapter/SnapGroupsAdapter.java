/*
 * Feeds a RecyclerView with snap group tiles from a list of SnapsItem, where an item with id -1
 * stands for a review group whose image and name can come from a ReviewSnapConfig. Rows can be
 * prepended, appended or replaced wholesale, and the review row is looked for only at position 0
 * by disableReviewSnapGroup and setReviewSnapConfig. Tapping a tile opens the review products
 * screen for the -1 item, otherwise a snap question screen or a deep link depending on the host
 * activity. Two constructor flags pick hidden-group behaviour for the action button and a smaller
 * square tile.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.survey.ReviewSnapConfig;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SeeAllProductsToReviewActivity;
import com.ixlaza.ui.activity.SnapQuestionActivity;
import com.ixlaza.ui.activity.SnapsActivity;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnapGroupsAdapter extends RecyclerView.Adapter<SnapGroupsAdapter.SnapGroupViewHolder> {
    private List<SnapsRequest.SnapsItem> snapGroups = new ArrayList<>();
    private BaseActivity context;
    private boolean smallSquareView;
    private boolean forHiddenGroups;

    /**
     * Null until setReviewSnapConfig is called; while null the -1 row keeps its own name and
     * image.
     */
    private ReviewSnapConfig reviewSnapConfig;

    /**
     * The list reference is kept as passed, so the add and remove methods below change the
     * caller's list too.
     */
    public SnapGroupsAdapter(BaseActivity context, List<SnapsRequest.SnapsItem> snapGroups, boolean forHiddenGroups, boolean smallSquareView){
        this.context = context;
        this.snapGroups = snapGroups;
        this.forHiddenGroups = forHiddenGroups;
        this.smallSquareView = smallSquareView;
    }

    public void addSnapGroup(SnapsRequest.SnapsItem item){
        // New groups go on top; notifying only position 0 lets RecyclerView animate one insert
        // instead of redrawing every row.
        snapGroups.add(0, item);
        notifyItemInserted(0);
    }

    public void addSnapGroups(List<SnapsRequest.SnapsItem> list){
        // The size is read before addAll so it marks the first new index, e.g. 5 existing items
        // plus 3 new ones notifies positions 5 to 7.
        int size = snapGroups.size();
        snapGroups.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    public void disableReviewSnapGroup() {
        // Only position 0 is checked, so a -1 item elsewhere stays; the count guard keeps get(0)
        // from throwing on an empty list.
        if (getItemCount() > 0 && snapGroups.get(0).id.equals(-1L)) {
            snapGroups.remove(0);
            notifyItemRemoved(0);
        }
    }

    @Override public int getItemCount() {
        return snapGroups.size();
    }

    public SnapsRequest.SnapsItem getSnapGroupById(Long id){
        if (snapGroups != null) {
            for (SnapsRequest.SnapsItem item : snapGroups){
                // Matches only groups without a completed timestamp and never returns the -1
                // review group; the first match wins, and null means none found.
                if (id.equals(item.id) && TextUtils.isEmpty(item.completed_timestamp)) {
                    if (!item.id.equals(-1L)) return item;
                }
            }
        }
        return null;
    }

    public void setReviewSnapConfig(ReviewSnapConfig reviewSnapConfig) {
        this.reviewSnapConfig = reviewSnapConfig;
        // Only row 0 is rebound, since that is where the review group sits and binding is what
        // applies the config to it.
        if (getItemCount() > 0) notifyItemChanged(0);
    }

    public void setSnapGroups(List<SnapsRequest.SnapsItem> snapGroups) {
        // Swaps the reference and redraws every row, with no per-item diff.
        this.snapGroups = snapGroups;
        notifyDataSetChanged();
    }

    public class SnapGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_snap_image) ImageView ivSnapImage;
        @BindView(R.id.action_button) AppCompatImageView ivActionButton;
        @BindView(R.id.title) TextView tvTitle;
        @BindView(R.id.iv_snap_completed) AppCompatImageView ivSnapCompleted;

        public SnapGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Small tiles get a 15dp title.
            if (smallSquareView) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ivActionButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A holder being removed or not yet laid out reports NO_POSITION, and indexing
                    // the list with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    SnapsRequest.SnapsItem item = snapGroups.get(getAdapterPosition());
                    if (forHiddenGroups) {
                        // In hidden mode the button unhides the group: a progress dialog shows
                        // while changeSnapState(false, id) goes to the API.
                        context.showProgressDialog();
                        SurveyApi.getInstance().changeSnapState(false, item.id);
                    } else {
                        Application.getEventBus().post(new ApiEvents.SnapGroupClickEvent(item.id));
                    }
                }
            });
            // Hidden mode rotates the button 45 degrees and labels it with the unhide text; the
            // cast needs action_button to be a WordImageView in the layout.
            if (forHiddenGroups) ivActionButton.setRotation(45);
            if (forHiddenGroups) ((WordImageView) ivActionButton).setText(context.getString(R.string.label_unhide));
        }

        @Override public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            SnapsRequest.SnapsItem snapsItem = snapGroups.get(getAdapterPosition());
            // The -1 review group opens the product review list, flagged as coming from snaps.
            if (snapsItem.id.equals(-1L)) {
                Intent intent = new Intent(context, SeeAllProductsToReviewActivity.class);
                intent.putExtra("fromSnaps", true);
                context.startActivity(intent);
            } else {
                if (context instanceof SnapsActivity) {
                    Intent intent = new Intent(context, SnapQuestionActivity.class);
                    intent.putExtra("snapGroupId", snapsItem.id);
                    context.startActivityForResult(intent, SnapsActivity.SNAP_QUESTION_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://snaps/" + snapsItem.id));
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override public void onBindViewHolder(SnapGroupViewHolder holder, int position) {
        SnapsRequest.SnapsItem snapsItem = snapGroups.get(position);
        // Config values overwrite the item's image and name in place, so they stay in the list
        // after binding; blank config values leave the item's own values.
        if (snapsItem.id.equals(-1L) && reviewSnapConfig != null) { // -1 is the review snap group
            if (!TextUtils.isEmpty(reviewSnapConfig.groupImage)) {
                snapsItem.image = reviewSnapConfig.groupImage;
            }
            if (!TextUtils.isEmpty(reviewSnapConfig.groupName)) {
                snapsItem.name = reviewSnapConfig.groupName;
            }
        }

        holder.tvTitle.setText(snapsItem.name);

        //if the snap group has been completed, display the completed icon
        if (!TextUtils.isEmpty(snapsItem.completed_timestamp) && !snapsItem.id.equals(-1L)) {
            holder.ivSnapCompleted.setImageResource(R.drawable.ic_snap_completed);
        } else {
            // Any other case, including a -1 row that has a timestamp, shows the in-progress icon
            // when started and an empty bordered circle when not.
            if (snapsItem.started) {
                // started but not completed
                holder.ivSnapCompleted.setImageResource(2131231296);
            } else {
                holder.ivSnapCompleted.setImageResource(R.drawable.circle_transparent_white_border);
            }
        }

        // Center-crop then 8dp rounded corners; the placeholder also shows on load error.
        ImageLoader.with(context)
                .load(snapsItem.image)
                .transforms(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(8)))
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(holder.ivSnapImage);

        // The action button is hidden for the review row and for small tiles.
        holder.ivActionButton.setVisibility(
                snapsItem.id.equals(-1L) || smallSquareView ? View.GONE : View.VISIBLE
        );
    }

    @Override public SnapGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_snap_group,
                parent,
                false
        );

        // Small mode forces each tile to 134dp square, overriding the layout size.
        if (smallSquareView) {
            view.getLayoutParams().height = AppUtils.dpToPx(134);
            view.getLayoutParams().width = AppUtils.dpToPx(134);
        }

        return new SnapGroupViewHolder(view);
    }
}
