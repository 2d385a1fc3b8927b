/*
 * Lists authors in a RecyclerView, one row each with a styled line of short name, location and age
 * beside a circular profile picture. Tapping the name or the picture opens that author's public
 * profile through `ShortCut`. The adapter keeps the caller's list rather than a copy, and
 * `addItems` appends to it directly.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.util.ShortCut;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.MyViewHolder> {
    /**
     * Created once from the activity and reused for every row inflated in `onCreateViewHolder`.
     */
    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * The caller's list, held by reference. `getItemCount` treats null as empty, but `addItems`
     * and `onBindViewHolder` need it non-null.
     */
    private List<Author> data;

    public BlockedUsersAdapter(Activity activity, List<Author> objects) {
        this.activity = activity;
        this.data = objects;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends into the same list the caller passed in, so the caller's list grows too.
     */
    public void addItems(List<Author> authors) {
        data.addAll(authors);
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

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Author author = data.get(position);

        // A null location is replaced by an empty string on the `Author` itself. The line then
        // reads the name, two spaces and the age part, instead of the text "null".
        if (author != null && author.location == null) {
            author.location = "";
        }

        if (author != null) {

            // For short name "Sam", location "Lyon" and age 30, the full text is "Sam  Lyon - 30 "
            // followed by the years-old string.
            String userShortName = author.get_short_name;
            String userLocation = "  " + author.location;
            String userAge = " - " + author.age + " " + activity.getString(R.string.years_old);

            String fullText = userShortName + userLocation + userAge;
            SpannableString spannableToolBarTitle = SpannableString.valueOf(fullText);
            // The name span covers indices 0 to the name's length. It gets the primary colour,
            // 1.2× size and the semibold font; the rest of the text gets the light text colour.
            spannableToolBarTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 0, author.get_short_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableToolBarTitle.setSpan(new RelativeSizeSpan(1.2f), 0, author.get_short_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is loaded from assets through `TypefaceUtils` on each bind.
            spannableToolBarTitle.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Semibold.ttf")), 0, author.get_short_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableToolBarTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.light_text)), author.get_short_name.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_user.setText(spannableToolBarTitle);

            // The picture is center-cropped, then circle-cropped, and each load skips the memory
            // cache.
            ImageLoader.with(activity)
                    .load(author.getPictureUrl())
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .transform(new CenterCrop(), new CircleCrop())
                    .skipMemoryCache(true)
                    .into(holder.iv_profile_image);
        } else {
            SpannableString spannableToolBarTitle = new SpannableString(author.get_short_name);
            spannableToolBarTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 0, spannableToolBarTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableToolBarTitle.setSpan(new RelativeSizeSpan(1.2f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String fullText = String.format("%s - %d %s", author.location, author.age, activity.getString(R.string.years_old));
            SpannableString spannableToolBarSubtitle = new SpannableString(fullText);
            spannableToolBarSubtitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.light_text)), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String username = String.format("%s %s", spannableToolBarTitle, spannableToolBarSubtitle);
            holder.tv_user.setText(username);

            ImageLoader.with(activity)
                    .load(author.getPictureUrl())
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .transform(new CenterCrop(), new CircleCrop())
                    .skipMemoryCache(true)
                    .into(holder.iv_profile_image);
        }

        // Both listeners are replaced on every bind, so a reused holder opens the profile of the
        // author at its current position.
        holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, author.id);
            }
        });

        holder.tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, author.id);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with `attachToRoot` false; the parent only supplies layout params, and
        // RecyclerView attaches the row.
        View view = inflater.inflate(R.layout.item_user_like, parent, false);
        return new MyViewHolder(view);
    }

}
