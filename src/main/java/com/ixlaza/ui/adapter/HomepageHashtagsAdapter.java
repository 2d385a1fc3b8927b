/*
 * Shows hashtags as cards with a cover image, name, post count and sponsored label, and opens
 * ModulesActivity for the tapped hashtag. Items come from a non-empty hashtags list or, failing
 * that, from moduleItems, whose entries are cast to HashtagModuleItem and unwrapped through their
 * item field. Counting, binding and clicks all make this same choice. A tap reports the hashtag to
 * AnalyticsTracker, fills in fields on its related contest and passes that contest to the
 * activity.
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

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.model.marketplace.homepage.HashtagModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.util.AnalyticsTracker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomepageHashtagsAdapter extends RecyclerView.Adapter<HomepageHashtagsAdapter.HashtagViewHolder> {

    private final Activity context;
    private final LayoutInflater inflater;

    /**
     * Source list for the first constructor; every entry must be a HashtagModuleItem, or binding
     * and clicks throw ClassCastException.
     */
    private List<ModuleItem> moduleItems = new ArrayList<>();
    /**
     * Source list for the second constructor; when it is non-empty it takes priority over
     * moduleItems.
     */
    private List<Hashtag> hashtags = new ArrayList<>();

    public HomepageHashtagsAdapter(Activity context, List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A non-empty hashtags list gives its size. Otherwise the count is the size of
        // moduleItems, or 0 if that list is null.
        if (hashtags != null && hashtags.size() > 0) {
            return hashtags.size();
        } else if (moduleItems != null) {
            return moduleItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final HomepageHashtagsAdapter.HashtagViewHolder holder, int position) {
        final Hashtag hashtag;
        if (hashtags != null && hashtags.size() > 0) {
            hashtag = hashtags.get(position);
        } else {
            // Unwraps the Hashtag held in the module item's item field.
            hashtag = ((HashtagModuleItem) moduleItems.get(position)).item;
        }

        // Prefers the hashtag's top photo, then the related contest's top photo. If both are
        // missing or empty, coverPhoto stays null, and null is still passed to the loader.
        String coverPhoto = null;
        if (hashtag.topPhoto != null && !TextUtils.isEmpty(hashtag.topPhoto.image)) {
            coverPhoto = hashtag.topPhoto.image;
        } else if (hashtag.related_contest != null && !TextUtils.isEmpty(hashtag.related_contest.top_photo)) {
            coverPhoto = hashtag.related_contest.top_photo;
        }

        // The placeholder is set for both loading and error, and this call runs on every bind, so
        // a reused holder's image is replaced each time.
        ImageLoader.with(context).load(coverPhoto).centerCrop()
                .placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                .into(holder.ivGalleryImage);

        holder.hashtagName.setText(String.format("#%s", hashtag.name));
        // Formats the count with US digit grouping whatever the device locale, so 12345 becomes
        // "12,345", then places it in the x_amount_of_posts string.
        holder.tvPostCount.setText(
                String.format(context.getString(R.string.x_amount_of_posts), NumberFormat.getNumberInstance(Locale.US).format(hashtag.photoCount)));
        // The label shows only when there is a related contest with a sponsored_by value. Both
        // branches set visibility because holders are reused.
        if (hashtag.related_contest != null && hashtag.related_contest.sponsored_by != null) {
            holder.tvSponsored.setVisibility(View.VISIBLE);
        } else {
            holder.tvSponsored.setVisibility(View.GONE);
        }
    }

    @Override
    public HomepageHashtagsAdapter.HashtagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_homepage_hashtag, parent, false);
        HomepageHashtagsAdapter.HashtagViewHolder vh = new HomepageHashtagsAdapter.HashtagViewHolder(view);

        return vh;
    }

    /**
     * Leaves moduleItems as its empty default list, so every lookup goes to hashtags.
     */
    public HomepageHashtagsAdapter(List<Hashtag> hashtags, Activity context) {
        this.hashtags = hashtags;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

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

        public HashtagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Hashtag hashtag;
            // Takes the hashtag from the same list that onBindViewHolder used for this position.
            if (hashtags != null && hashtags.size() > 0) {
                hashtag = hashtags.get(getAdapterPosition());
            } else {
                hashtag = ((HashtagModuleItem) moduleItems.get(getAdapterPosition())).item;
            }

            AnalyticsTracker.trackHashtagSelected(hashtag.id, hashtag.name);
            // The related contest is changed in place before it is sent: type is set to 7, the
            // title to the hashtag name and featured to true. It is the same object the list
            // holds, so these values remain for later taps.
            if (hashtag.related_contest != null) {
                hashtag.related_contest.type = 7;
                hashtag.related_contest.title = hashtag.name;
                hashtag.related_contest.featured = true;
            }

            Intent intent = new Intent(context, ModulesActivity.class);
            // Passes the contest under MODULE_KEY, together with a fixed SOURCE label for this
            // carousel. When the hashtag has no related contest, the value passed is null.
            intent.putExtra("MODULE_KEY", hashtag.related_contest);
            intent.putExtra("SOURCE", "Homepage Galleries Carousel");

            context.startActivity(intent);
        }
    }
}
