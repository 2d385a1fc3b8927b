/*
 * Lists the users who liked a marketplace item, one row per like with a round profile picture and
 * a styled line of name, location and age. Rows come from the list given to the constructor, which
 * addItems extends in place. Binding fills null locations with empty strings, blanks rows whose
 * like has no user, and makes both the picture and the text open that user's public profile.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.ui.util.ShortCut;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

/****
 * Adapter for the list of users who liked an item
 *
 */
public class LikedUsersAdapter extends RecyclerView.Adapter<LikedUsersAdapter.MyViewHolder> {


    /**
     * Held by reference; addItems appends to this same list, so it must be mutable and non-null by
     * then.
     */
    private List<MarketplaceItemLikes.UserLike> data;
    /**
     * Built once from the activity and reused for every row.
     */
    private final LayoutInflater inflater;
    private final Activity activity;

    public LikedUsersAdapter(Activity activity, List<MarketplaceItemLikes.UserLike> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);

    }

    /**
     * Adds new items to the list and causes an update
     */
    public void addItems(List<MarketplaceItemLikes.UserLike> data) {
        this.data.addAll(data);
        // Rebinds every row rather than notifying only the inserted range.
        this.notifyDataSetChanged();
    }


    @Override
    public LikedUsersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_like, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LikedUsersAdapter.MyViewHolder holder, final int position) {
        final MarketplaceItemLikes.UserLike userLike = data.get(position);

        // Replace missing locations with empty strings
        if (userLike.location == null) userLike.location = "";
        if (userLike.user != null) {
            if (userLike.user.location == null) userLike.user.location = "";
        } else {
            // A like without a user shows an empty row.
            ImageLoader.with(activity).clear(holder.iv_profile_image);
            holder.iv_profile_image.setImageResource(R.drawable.ic_placeholder_image);
            holder.iv_profile_image.setOnClickListener(null);
            holder.tv_user.setText("");
            holder.tv_user.setOnClickListener(null);
            return;
        }
        // Two spaces separate name and location; the age follows a dash, then the localized
        // years_old string.
        String nameAgeLocation = String.format("%s  %s - %d %s", userLike.user.get_short_name, userLike.user.location, userLike.user.age, activity.getString(R.string.years_old));

        SpannableString spannableString = SpannableString.valueOf(nameAgeLocation);
        // The first three spans cover only the short name; e.g. a 4-character name gets the
        // colour, 1.2x size and semibold font on indexes 0 to 3, and the last span colours index 4
        // to the end light.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 0, userLike.user.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, userLike.user.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The font is loaded from assets again on each bind.
        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Semibold.ttf"));
        spannableString.setSpan(span, 0, userLike.user.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.light_text)), userLike.user.get_short_name.length(), nameAgeLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_user.setText(spannableString);

        ImageLoader.with(activity)
                .load(userLike.user.getPictureUrl())
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .transform(new CenterCrop(), new CircleCrop())
                .skipMemoryCache(true)
                .into(holder.iv_profile_image);

        // Both listeners capture userLike from this bind, so a recycled holder opens the profile
        // of the row it now shows.
        holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortCut.goToPublicProfile(activity, userLike.user.id);
            }
        });

        holder.tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortCut.goToPublicProfile(activity, userLike.user.id);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return data != null ? data.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user)
        public TextView tv_user;

        @BindView(R.id.iv_profile_image)
        public ImageView iv_profile_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
