/*
 * Shows a module's media items as fixed-size square thumbnails built in code, with no layout
 * inflation. Tapping a thumbnail whose media has no tags opens MediaDetailActivity for that media.
 * Otherwise it opens ModulesActivity with the whole module and the tapped media's id as the first
 * item. Each item is cast to MediaModuleItem, so the module must hold only that type.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.ui.view.SquareLayout;
import com.ixlaza.util.AppUtils;

public class PhotoContestModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity context;
    /**
     * Its items list is the adapter's data source, and getItemCount requires it to be non-null.
     */
    private Module module;

    public PhotoContestModuleAdapter(Activity context, Module module) {
        this.context = context;
        this.module = module;
    }

    /**
     * Sends the entire module plus a fixed source label, so the receiving activity can show every
     * item and start at firstItemId.
     */
    private void openModuleActivity(Long firstItemId) {
        Intent intent = new Intent(this.context, ModulesActivity.class);
        intent.putExtra("MODULE_KEY", this.module);
        intent.putExtra("SOURCE", "Homepage Gallery Module");
        intent.putExtra("FIRST_ITEM_ID_KEY", firstItemId);
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.module.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null entry binds nothing, so the recycled view keeps whatever it showed before.
        MediaModuleItem item = (MediaModuleItem) this.module.items.get(position);
        if (item != null) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            holder.ivUserContestPhoto.setVisibility(View.VISIBLE);
            // HIGH priority and dontAnimate make these thumbnails load ahead of other requests and
            // appear without a fade.
            ImageLoader.with(this.context).load(item.item.thumbnail).placeholder(R.drawable.ic_placeholder_image).dontAnimate().error(R.drawable.ic_placeholder_image).priority(Priority.HIGH).into(holder.ivUserContestPhoto);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a SquareLayout created directly, and its ImageView is added inside the
        // holder's constructor.
        PhotoViewHolder holder = new PhotoViewHolder(new SquareLayout(this.context));
        return holder;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SquareLayout squareLayout;
        ImageView ivUserContestPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.squareLayout = (SquareLayout) itemView;
            this.ivUserContestPhoto = new ImageView(context);
            // The thumbnail is sized at 134 dp on each side, converted to pixels by
            // AppUtils.dpToPx, and the same params are used to add it to the square.
            android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(AppUtils.dpToPx(134), AppUtils.dpToPx(134));
            this.ivUserContestPhoto.setLayoutParams(lp);
            this.squareLayout.addView(this.ivUserContestPhoto, lp);
        }

        @Override
        public void onClick(View v) {
            MediaDetail gallery = ((MediaModuleItem) PhotoContestModuleAdapter.this.module.items.get(getAdapterPosition())).item;
            // A tag count of zero opens the single media item directly. Any other count goes to
            // the module browser starting at this item.
            if (gallery.tagCount == 0) {
                MediaDetailActivity.startActivity(PhotoContestModuleAdapter.this.context, gallery.id, true, null);
            } else {
                PhotoContestModuleAdapter.this.openModuleActivity(((MediaModuleItem) PhotoContestModuleAdapter.this.module.items.get(getAdapterPosition())).item.id);
            }
        }
    }
}
