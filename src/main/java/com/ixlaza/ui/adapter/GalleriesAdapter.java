/*
 * Shows hashtags as gallery tiles with a cover image, the name, a post count and sponsored and
 * featured badges, and opens ModulesActivity for a tapped tile. The "MODULE_KEY" extra carries the
 * hashtag's related contest when there is one, or else a Module copied from the hashtag.
 * featuredInHomepage is supplied from outside and holds the ids of hashtags that get the featured
 * badge. Binding a featured tile also marks its contest as featured, and that flag then travels
 * with the contest when the tile is tapped.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.ui.activity.ModulesActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class GalleriesAdapter extends RecyclerView.Adapter<GalleriesAdapter.HashtagViewHolder> {

    private final Activity context;
    /**
     * Built once from the Activity and reused for every tile.
     */
    private final LayoutInflater inflater;

    private List<Hashtag> hashtags = new ArrayList<>();
    /**
     * Starts empty so contains works before setFeaturedInHomepage is called.
     */
    private HashSet<Integer> featuredInHomepage = new HashSet<>();

    public class HashtagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_container)
        LinearLayout container;

        @BindView(R.id.iv_gallery_image)
        ImageView ivGalleryImage;

        @BindView(R.id.tv_post_count)
        TextView tvPostCount;

        @BindView(R.id.cv_root_container)
        FrameLayout rootContainer;

        @BindView(R.id.tv_hashtag_name)
        TextView hashtagName;

        @BindView(R.id.tv_sponsored)
        TextView tvSponsored;

        @BindView(R.id.tv_featured)
        TextView tvFeatured;

        public HashtagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Skips taps on tiles being removed, whose position is -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Hashtag hashtag = hashtags.get(position);

            Intent intent = new Intent(context, ModulesActivity.class);

            // A related contest takes priority over converting the hashtag.
            if (hashtag.related_contest != null) {
                intent.putExtra("MODULE_KEY", hashtag.related_contest);
            } else {
                // Convert the hashtag into a module through a JSON round trip
                intent.putExtra("MODULE_KEY",
                        Application.getGson().fromJson(Application.getGson().toJson(hashtag), com.ixlaza.model.marketplace.homepage.Module.class));
            }

            context.startActivity(intent);
        }
    }

    public GalleriesAdapter(Activity context, List<Hashtag> hashtags) {
        this.hashtags = hashtags;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<Hashtag> hashtags) {
        // Taken before addAll so the inserted range starts at the old size: with 10 tiles and 5
        // new ones this notifies positions 10 to 14.
        int position = this.hashtags.size();
        this.hashtags.addAll(hashtags);

        // hashtags here is the parameter, so the count is the number of new items.
        notifyItemRangeInserted(position, hashtags.size());
    }

    @Override
    public int getItemCount() {
        return hashtags.size();
    }

    public void setFeaturedInHomepage(HashSet<Integer> set) {
        // Replaces the set without notifying, so tiles already drawn change their badge only when
        // they are rebound.
        featuredInHomepage = set;
    }

    @Override
    public void onBindViewHolder(HashtagViewHolder viewHolder, int position) {
        Hashtag hashtag = hashtags.get(position);

        // Takes the top photo first, then the contest's top photo; imageUrl stays null when
        // neither has one.
        String imageUrl = null;
        if (hashtag.topPhoto != null && !TextUtils.isEmpty(hashtag.topPhoto.image)) {
            imageUrl = hashtag.topPhoto.image;
        } else if (hashtag.related_contest != null && !TextUtils.isEmpty(hashtag.related_contest.top_photo)) {
            imageUrl = hashtag.related_contest.top_photo;
        }

        ImageLoader.with(context).asBitmap().load(imageUrl)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .skipMemoryCache(true).into(viewHolder.ivGalleryImage);

        viewHolder.hashtagName.setText(String.format("#%s", hashtag.name));

        // Locale.US grouping gives 12345 as "12,345" whatever the device locale.
        viewHolder.tvPostCount.setText(String.format(context.getString(R.string.x_amount_of_posts), NumberFormat.getNumberInstance(Locale.US).format(hashtag.photoCount)));

        // The sponsored badge needs both a contest and its sponsored_by value.
        if (hashtag.related_contest == null || hashtag.related_contest.sponsored_by == null) {
            viewHolder.tvSponsored.setVisibility(View.GONE);
        } else {
            viewHolder.tvSponsored.setVisibility(View.VISIBLE);
        }

        // The cast makes the boxed key an Integer to match the set's elements; a boxed Long would
        // never be equal to any of them.
        if (featuredInHomepage.contains((int) hashtag.id)) {
            if (hashtag.related_contest != null) {
                // This flag on the model is never set back to false, even if the hashtag later
                // leaves the featured set.
                hashtag.related_contest.featured = true;
            }
            viewHolder.tvFeatured.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFeatured.setVisibility(View.GONE);
        }
    }

    @Override
    public HashtagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the Activity's inflater; attachToRoot is false because the RecyclerView attaches
        // the tile itself.
        View view = inflater.inflate(R.layout.item_gallery, parent, false);
        return new HashtagViewHolder(view);
    }
}
