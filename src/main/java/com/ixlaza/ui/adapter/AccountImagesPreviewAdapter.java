/*
 * Shows a list of authors as small round profile pictures and opens an author's public profile
 * when its item is tapped. The adapter holds a list of Author items that addNewAuthors extends.
 * onCreateViewHolder fixes each item at 35 dp square. onBindViewHolder loads the author's picture,
 * hides the take-photo overlay and sets a flat background. Each PhotoViewHolder resolves its
 * author from its current adapter position at tap time.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountImagesPreviewAdapter extends RecyclerView.Adapter<AccountImagesPreviewAdapter.PhotoViewHolder> {

    /**
     * The constructor replaces this empty default with the list it is given. addNewAuthors
     * therefore appends to that same list object.
     */
    private List<Author> authors = new ArrayList<Author>();
    private Activity context;

    public AccountImagesPreviewAdapter(Activity context, List<Author> initialAuthors) {

        this.context = context;
        this.authors = initialAuthors;
    }

    public void addNewAuthors(List<Author> newAuthors) {

        authors.addAll(newAuthors);
        // Rebinds every item, not just the appended range, so every visible picture request is
        // issued again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        Author author = authors.get(position);

        // Requests a center crop followed by a circle crop, shows the placeholder drawable both
        // while loading and on error, runs at low priority, and skips the memory cache.
        ImageLoader.with(context)
            .load(author.getPictureUrl())
            .transform(new CenterCrop(), new CircleCrop())
            .placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
            .error(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
            .priority(Priority.LOW)
            .skipMemoryCache(true)
            .into(holder.productImage);

        // item_photo contains a take-photo overlay that this adapter always hides. The container
        // gets a solid almost_white background.
        holder.rlTakePhoto.setVisibility(View.GONE);
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.almost_white));

        // setElevation exists only from API 21, so older devices keep whatever elevation the
        // layout gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.container.setElevation(0);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {

        View photoLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false);
        PhotoViewHolder holder = new PhotoViewHolder(photoLayout);
        // Overwrites the inflated layout params, fixing every item at 35 dp wide and 35 dp high
        // whatever size item_photo declares.
        holder.container.getLayoutParams().width = AppUtils.dpToPx(35);
        holder.container.getLayoutParams().height = AppUtils.dpToPx(35);

        return holder;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_photo) ImageView productImage;
        @BindView(R.id.rl_take_photo) RelativeLayout rlTakePhoto;
        @BindView(R.id.fl_image_container) FrameLayout container;

        public PhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or awaiting
            // layout. Returning early avoids indexing authors with that value.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ShortCut.goToPublicProfile(context, authors.get(position).id);
        }
    }
}
