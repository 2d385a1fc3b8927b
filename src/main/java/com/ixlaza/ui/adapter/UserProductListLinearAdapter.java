/*
 * Shows product lists as rows of a RecyclerView and opens a list's detail screen when a row is
 * tapped. The adapter holds a list of items that addData extends and setData replaces, and both
 * redraw every row. onBindViewHolder fills one row from one item: either a single cover photo or
 * up to four product images, then the title with em tags made bold, the author, the age, the
 * counts and a click handler. The click handler reads lastAlgoliaQueryId at click time, so
 * setLastAlgoliaQueryId can change it after rows are bound.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.ui.activity.ProductListDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserProductListLinearAdapter extends RecyclerView.Adapter<UserProductListLinearAdapter.UserProductListViewHolder> {

    /**
     * Used to inflate rows, load images and start the detail screen.
     */
    private final Context context;
    /**
     * getItemCount and onBindViewHolder read this list. addData appends to it in place, and
     * setData swaps it for another list.
     */
    private List<UserProductListItem> userProductListItems;
    /**
     * Set from outside and read only when a row is clicked, so every row uses the latest value.
     * Null or empty skips the clickedObjectIDsAfterSearch call.
     */
    private String lastAlgoliaQueryId;

    public UserProductListLinearAdapter(Context context, List<UserProductListItem> userProductListItems) {
        this.context = context;
        this.userProductListItems = userProductListItems;
    }

    /**
     * Appends to the current list object, so a list passed to the constructor or to setData is
     * changed too. The whole list is redrawn, not only the new range.
     */
    public void addData(ArrayList<? extends UserProductListItem> userProductListItems) {
        this.userProductListItems.addAll(userProductListItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userProductListItems.size();
    }

    /**
     * Returns the backing list itself, so changes made through it affect the rows but are not
     * redrawn until the next notify call.
     */
    public List<UserProductListItem> getUserProductLists() {
        return userProductListItems;
    }

    /**
     * Keeps the given list itself as the backing list, so later addData calls append to the
     * caller's list.
     */
    public void setData(ArrayList<? extends UserProductListItem> userProductListItems) {
        this.userProductListItems = (List<UserProductListItem>) userProductListItems;
        notifyDataSetChanged();
    }

    public void setLastAlgoliaQueryId(String lastAlgoliaQueryId) {
        this.lastAlgoliaQueryId = lastAlgoliaQueryId;
    }

    @Override
    public void onBindViewHolder(UserProductListViewHolder viewHolder, final int position) {
        // The listener captures this item and this position. Both stay as they were at bind time
        // until the row is bound again.
        final UserProductListItem userProductListItem = userProductListItems.get(position);

        // Set again on every bind because holders are reused for other items.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductListDetailActivity.class);
                intent.putExtra("listId", userProductListItem.id);
                intent.putExtra("algoliaQueryId", lastAlgoliaQueryId);
                context.startActivity(intent);
                // The detail screen opens either way. The clickedObjectIDsAfterSearch call runs only with a non-empty
                // query id and gets the 0-based adapter position in a list.
                if (!TextUtils.isEmpty(lastAlgoliaQueryId)) {
                    Insights.shared().clickedObjectIDsAfterSearch("prod_marketplace_productlist", lastAlgoliaQueryId, new EventObjects.IDs("marketplace_productlist_" + userProductListItem.id), Arrays.asList(position));
                }
            }
        });

        // When isNotEmpty accepts cover_photo, the single cover image is used. Otherwise the four
        // image slots are filled from cover_images.
        if (userProductListItem.isNotEmpty(userProductListItem.cover_photo)) {

            viewHolder.iv_cover_photo.setVisibility(View.VISIBLE);

            // Rounds all four corners with a 4 px radius and no margin.
            RoundedCornersTransformation transformations = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.ALL);

            ImageLoader.with(context)
                    .load(userProductListItem.cover_photo)
                    .transform(transformations)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(viewHolder.iv_cover_photo);
        } else {

            viewHolder.iv_cover_photo.setVisibility(View.GONE);

            // For example, with three cover_images, slots 0 to 2 get those images and slot 3 gets
            // the placeholder. With null cover_images, all four slots get the placeholder. Entries
            // beyond the fourth are ignored.
            for (int i = 0; i < viewHolder.coverImageViews.size(); i++) {
                if (userProductListItem.cover_images != null) {
                    if (i < userProductListItem.cover_images.size()) {
                        ImageLoader.with(context)
                                .load(userProductListItem.cover_images.get(i))
                                .dontAnimate()
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .skipMemoryCache(true)
                                .into(viewHolder.coverImageViews.get(i));
                    } else {
                        // Slots past the available images still get a load call, so a reused row
                        // does not keep a previous item's picture.
                        ImageLoader.with(context)
                                .load(R.drawable.ic_placeholder_image)
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .into(viewHolder.coverImageViews.get(i));
                    }
                } else {
                    ImageLoader.with(context)
                            .load(R.drawable.ic_placeholder_image)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .into(viewHolder.coverImageViews.get(i));
                }
            }
        }

        // em tags in the title are rewritten to b before Html.fromHtml, so the marked parts show
        // in bold. For example, "Red <em>shoe</em>" shows "shoe" in bold.
        viewHolder.tvUserProductListTitle.setText(Html.fromHtml(userProductListItem.title.replace("<em>", "<b>").replace("</em>", "</b>")));

        // The author and age texts are cleared when values are absent. The counts below are
        // always set.
        if (userProductListItem.author != null && !TextUtils.isEmpty(userProductListItem.author.get_short_name)) {
            viewHolder.tvUserProductListAuthor.setText(userProductListItem.author.get_short_name);
        } else {
            viewHolder.tvUserProductListAuthor.setText("");
        }

        if (!TextUtils.isEmpty(userProductListItem.published)) {
            viewHolder.tvCreatedAgo.setText(AppUtils.formatTimestamp(userProductListItem.published));
        } else {
            viewHolder.tvCreatedAgo.setText("");
        }

        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        viewHolder.tvLikeCount.setText(String.valueOf(userProductListItem.like_count));
        viewHolder.tvCommentCount.setText(String.valueOf(userProductListItem.comment_count));

    }

    @Override
    public UserProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets its layout params from
        // the parent while the RecyclerView attaches it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_product_list_linear, parent, false);
        return new UserProductListViewHolder(itemView);
    }

    public class UserProductListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover_photo)
        ImageView iv_cover_photo;

        @BindView(R.id.tv_user_product_list_title)
        TextView tvUserProductListTitle;
        @BindView(R.id.tv_user_product_list_author)
        TextView tvUserProductListAuthor;
        @BindView(R.id.tv_created_ago)
        TextView tvCreatedAgo;

        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindViews({R.id.iv_product_1, R.id.iv_product_2, R.id.iv_product_3, R.id.iv_product_4})
        List<ImageView> coverImageViews;

        /**
         * The row's root view, which receives the click listener. Unlike the annotated fields, it
         * is set here by hand and unbind does not clear it.
         */
        View container;

        public UserProductListViewHolder(View itemView) {
            super(itemView);

            // Binding must happen before onBindViewHolder reads any of the annotated fields.
            ButterKnife.bind(this, itemView);

            this.container = itemView;
        }
    }
}
