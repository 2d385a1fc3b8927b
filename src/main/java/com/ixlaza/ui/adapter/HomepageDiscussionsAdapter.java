/*
 * Shows discussion modules as cards in a RecyclerView and lets the user open each one or follow
 * it. Items come from one of two lists, set by whichever constructor was used. A non-empty
 * discussionsModules list wins; otherwise moduleItems is read and each entry is cast to
 * DiscussionsModule. getItemCount, binding and both click handlers all make this same choice, so
 * they must stay in step. Following a module updates that model in place and rebinds its row,
 * while tapping the row opens DiscussionModuleActivity with the module.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.activity.DiscussionModuleActivity;

import java.util.ArrayList;
import java.util.List;

public class HomepageDiscussionsAdapter extends RecyclerView.Adapter<HomepageDiscussionsAdapter.DiscussionsViewHolder> {

    private final LayoutInflater inflater;

    /**
     * Source list for the first constructor; every entry must be a DiscussionsModule, or binding
     * and clicks throw ClassCastException.
     */
    private List<ModuleItem> moduleItems = new ArrayList<>();
    /**
     * Source list for the second constructor; when it is non-empty it takes priority over
     * moduleItems everywhere.
     */
    private List<DiscussionsModule> discussionsModules = new ArrayList<>();
    private final Activity activity;

    /**
     * Read only in onCreateViewHolder, so it affects only holders created after it is set.
     */
    private boolean verticalGridMode;

    /**
     * Keeps the caller's list reference itself, so addItems appends to that same list.
     */
    public HomepageDiscussionsAdapter(Activity activity,  List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Notifies only the appended range. For example, 3 existing items plus 2 new ones inserts
     * positions 3 and 4. These rows are shown only while discussionsModules is empty.
     */
    public void addItems(List<ModuleItem> newItems) {
        int currentSize = moduleItems.size();
        moduleItems.addAll(newItems);
        notifyItemRangeInserted(currentSize, newItems.size());
    }

    /**
     * A non-empty discussionsModules gives its size. Otherwise the count is the size of
     * moduleItems, or 0 if that list is null.
     */
    @Override
    public int getItemCount() {
        if (discussionsModules != null && discussionsModules.size() > 0) {
            return discussionsModules.size();
        } else if (moduleItems != null) {
            return moduleItems.size();
        } else {
            return 0;
        }
    }

    public void setVerticalGridMode(boolean verticalGridMode) {
        this.verticalGridMode = verticalGridMode;
    }

    @Override
    public void onBindViewHolder(final HomepageDiscussionsAdapter.DiscussionsViewHolder holder, int position) {
        final DiscussionsModule module;
        if (discussionsModules != null && discussionsModules.size() > 0) {
            module = discussionsModules.get(position);
        } else {
            // The cast throws ClassCastException for any ModuleItem that is not a
            // DiscussionsModule.
            module = (DiscussionsModule) moduleItems.get(position);
        }

        // Uses the default colour when the module has none, and strips any # so that both
        // "#FFEFC6" and "FFEFC6" end up as "#FFEFC6" below. Color.parseColor throws
        // IllegalArgumentException on any text it cannot read as a colour.
        String tintColor = "FFEFC6";
        if (!TextUtils.isEmpty(module.tintColor)) {
            tintColor = module.tintColor.replace("#", "");
        }

        holder.vTopBar.setBackgroundColor(Color.parseColor("#" + tintColor));

        holder.tvDiscussionName.setText(module.title);
        holder.tvTotalItemCount.setText(String.valueOf(module.discussionCount));
        holder.tvTotalSubscriberCount.setText(String.valueOf(module.authorCount));

        // Followed modules get a grey icon tint and the rest get the inf_black resource. Both
        // branches set a tint because holders are reused across positions.
        if (module.following) {
            holder.ivSubscribe.setColorFilter(Color.parseColor("#b3b3b3"));
        } else {
            holder.ivSubscribe.setColorFilter(activity.getResources().getColor(R.color.inf_black));
        }
    }

    @Override
    public DiscussionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_homepage_discussions, parent, false);
        DiscussionsViewHolder vh = new DiscussionsViewHolder(view);

        // In grid mode the card takes the full width of its parent instead of the width set in the
        // layout.
        if (verticalGridMode) {
            vh.flRootContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        return vh;
    }

    /**
     * Leaves moduleItems as its empty default list, so every lookup goes to discussionsModules.
     */
    public HomepageDiscussionsAdapter(List<DiscussionsModule> discussionsModules, Activity activity) {
        this.discussionsModules = discussionsModules;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Inner class so it can reach the adapter's lists, activity and notify methods. A tap on the
     * whole row opens the module; a tap on the subscribe button toggles following.
     */
    public class DiscussionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_discussion_name)
        TextView tvDiscussionName;

        @BindView(R.id.fl_root_container)
        FrameLayout flRootContainer;

        @BindView(R.id.tv_total_item_count)
        TextView tvTotalItemCount;

        @BindView(R.id.tv_total_subscriber_count)
        TextView tvTotalSubscriberCount;

        @BindView(R.id.ll_subscribe_button)
        LinearLayout llSubscribeButton;

        @BindView(R.id.iv_subscribe)
        ImageView ivSubscribe;

        @BindView(R.id.v_top_bar)
        View vTopBar;

        public DiscussionsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);

            llSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscussionsModule module;
                    // The holder has NO_POSITION while it is not bound to an adapter position, and
                    // indexing the list with that value would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (discussionsModules != null && discussionsModules.size() > 0) {
                        module = discussionsModules.get(getAdapterPosition());
                    } else {
                        module = (DiscussionsModule) moduleItems.get(getAdapterPosition());
                    }

                    // The local flag and count below are toggled right after this call, without
                    // reading any result from it.
                    ApiClient2.getInstance().toggleFollow(module.id);

                    // Flipping following and moving authorCount by one keeps the shown subscriber
                    // count in step. For example, 10 becomes 11 on follow and goes back to 10 on
                    // unfollow.
                    module.following = !module.following;
                    if (module.following) {
                        module.authorCount += 1;
                    } else {
                        module.authorCount -= 1;
                    }

                    // Rebinds just this row, so onBindViewHolder redraws the count and the icon
                    // tint from the updated model.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            DiscussionsModule module;

            // Takes the module from the same list that onBindViewHolder used for this position.
            if (discussionsModules != null && discussionsModules.size() > 0) {
                module = discussionsModules.get(getAdapterPosition());
            } else {
                module = (DiscussionsModule) moduleItems.get(getAdapterPosition());
            }

            DiscussionModuleActivity.startActivity(activity, module);
        }

    }
}
