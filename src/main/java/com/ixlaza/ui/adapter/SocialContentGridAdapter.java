/*
 * Shows a grid of image URLs where at most one cell can be selected. Tapping a cell selects it and
 * reports its URL to the listener; tapping it again clears the selection and reports null. The
 * selection is a single position shared by the holders and onBindViewHolder, which draws the
 * selected mask and sizes each cell from the imageHeight that addData chose. Images load through
 * ImageLoader with rounded corners, a width of half the screen minus 7 dp, and the memory cache
 * skipped.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class SocialContentGridAdapter extends RecyclerView.Adapter<SocialContentGridAdapter.SocialContentViewHolders> {

    private List<String> itemList = new ArrayList<>();
    private Context context;
    /**
     * -1 means nothing is selected. Because this is a position and not an item, clear() resets it
     * along with the list.
     */
    private int selectedItemPosition = -1;
    /**
     * Screen width in pixels, read once in the constructor; half of it, less 7 dp, is the load
     * width of every image.
     */
    final int screenwidth;
    final RoundedCornersTransformation transformation;
    private final OnItemClickListener listener;
    private int imageHeight;

    public SocialContentGridAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenwidth = size.x;
        transformation = new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL);
    }

    public void addData(List<String> itemList) {
        this.itemList.addAll(itemList);
        // Height depends on the size of the batch just added, not the whole list. Batches of 0, 1,
        // 2 or 4 items use 122 dp; batches of 3 or of 5 and more use 102 dp.
        if (itemList.size() < 3 || itemList.size() == 4)
            imageHeight = 122;
        else
            imageHeight = 102;
        notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        selectedItemPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public SocialContentViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied;
        // onBindViewHolder sets the child views' sizes itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_content_grid, null);
        return new SocialContentViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(SocialContentViewHolders holder, final int position) {

        if (selectedItemPosition == position) {
            //show selected mask
            holder.selectedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
        }

        // Both views are resized on every bind so that reused cells pick up the current
        // imageHeight.
        holder.selectedLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(imageHeight)));
        holder.brandImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(imageHeight)));
        // The override size is in pixels. At density 3 on a 1080 px wide screen, 7 dp is 21 px, so
        // the width is 540 − 21 = 519 px and 122 dp gives a height of 366 px.
        ImageLoader.with(context).load(itemList.get(position))
                .override(screenwidth / 2 - AppUtils.dpToPx(7), AppUtils.dpToPx(imageHeight)).transform(transformation)
                .skipMemoryCache(true)
                .into(holder.brandImage);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class SocialContentViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        @BindView(R.id.fl_selected)
        FrameLayout selectedLayout;
        @BindView(R.id.iv_photo)
        ImageView brandImage;

        public SocialContentViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Ignores taps while the holder has no adapter position, for example during a removal.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (selectedItemPosition != getAdapterPosition()) {
                selectedItemPosition = getAdapterPosition();
                listener.onItemClick(itemList.get(getAdapterPosition()));
            } else {
                selectedItemPosition = -1;
                listener.onItemClick(null);
            }
            // A full refresh is needed so that both the previously selected cell and the new one
            // redraw their masks.
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String selectedItem);
    }
}
