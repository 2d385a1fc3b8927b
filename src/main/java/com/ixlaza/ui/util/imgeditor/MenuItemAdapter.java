/*
 * Feeds a RecyclerView of editor menu items that are either text-only rows (a label in the item's
 * typeface) or thumbnail rows loaded from a url or from the source image file. One row is
 * highlighted as selected. The constructor picks the starting selection by matching a previous
 * value, and clicks move the selection and notify the listener. The Context is captured when the
 * first holder is created and shared by binding and the holders.
 */
package com.ixlaza.ui.util.imgeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;

import java.io.File;
import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    private List<Item> mItems;
    /**
     * Index of the highlighted row. It stays 0 when no item matches in the constructor.
     */
    private int mSelected = 0;
    private OnMenuChangeListener mOnItemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used by binding and by the ViewHolder
     * constructor, so it is null until the first holder is made.
     */
    private Context context;
    private String sourcePath;

    public MenuItemAdapter(List<Item> items, OnMenuChangeListener listener, String previous, String sourcePath) {
        mItems = items;
        mOnItemClickListener = listener;
        this.sourcePath = sourcePath;
        // Finds the starting selection. A text-only item (preview 0 and empty url) matches
        // previous by label, and any other item matches by url; the first match wins. For labels
        // "A" and "B" with previous "B", mSelected becomes 1.
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.preview == 0 && TextUtils.isEmpty(item.url)) {
                if (item.label.equals(previous)) {
                    mSelected = i;
                    break;
                }
            } else {
                if (item.url != null && item.url.equals(previous)) {
                    mSelected = i;
                    break;
                }
            }
        }
    }

    @Override
    public MenuItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_imgeditor, parent, false);
        // This must run before the holder is built, because the ViewHolder constructor loads an
        // image with this context.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == mSelected) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.light_text));
        }
        // This is the same text-only test as the constructor's. Such rows hide the icon and show
        // only the label in the item's typeface.
        if (mItems.get(position).preview == 0 && TextUtils.isEmpty(mItems.get(position).url)) {
            holder.icon.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(mItems.get(position).label);
            holder.label.setTypeface(mItems.get(position).typeface);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.label.setText(mItems.get(position).label);
            String url = mItems.get(position).url;

            // Items with a url show that image. The rest show the source file centre-cropped, so
            // their look follows setSourcePath.
            if(!TextUtils.isEmpty(url)) {
                ImageLoader.with(context)
                        .load(url)
                        .override(300, 300)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .into(holder.icon);
            }
            else {
                ImageLoader.with(context)
                        .load(new File(sourcePath))
                        .override(300, 300)
                        .centerCrop()
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .into(holder.icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * Only stores the index. Rows recolour when they are next bound.
     */
    public void setSelected(int selected) {
        mSelected = selected;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        // Rebinds every row so that url-less items reload their thumbnail from the new file.
        notifyDataSetChanged();
    }

    /**
     * The constructor used decides how a row is drawn. preview stays 0 and url stays null unless
     * set, so items from the last two constructors are text-only when preview is 0. Items from the
     * first constructor show an icon only when their url is non-empty.
     */
    public static class Item {
        public int type;
        public int preview;
        public String label;
        public Typeface typeface;
        public int drawable;
        public String url;
        public Long id;

        public Item(int type, String url, Long id) {
            this.type = type;
            this.url = url;
            this.id = id;
        }

        public Item(int type, int preview, int drawableId) {
            this.type = type;
            this.preview = preview;
            drawable = drawableId;
        }

        public Item(int type, int preview, Typeface typeface) {
            this.type = type;
            this.preview = preview;
            this.typeface = typeface;
        }

        public Item(int type, Typeface typeface, String label) {
            this.type = type;
            this.typeface = typeface;
            this.label = label;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView icon;
        public TextView label;
        public ImageView sourceImage;

        public ViewHolder(final View itemView) {
            super(itemView);

            view = itemView;
            icon = (ImageView) view.findViewById(R.id.icon);
            label = (TextView) view.findViewById(R.id.label);
            sourceImage = (ImageView) view.findViewById(R.id.iv_source_image);

            // Each holder loads the source path into this view once, when it is created. Binding
            // doesn't touch this view.
            ImageLoader.with(context)
                    .load(sourcePath)
                    .override(300, 300)
                    .into(sourceImage);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A click during a layout change can report position -1. Such a click is
                    // ignored.
                    try {

                        // A click counts only for a valid position other than the current one, and
                        // only once the row has something to show: a loaded icon or a typeface.
                        // Any exception here is printed and dropped.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION && mSelected != getAdapterPosition() && (icon.getDrawable() != null || mItems.get(getAdapterPosition()).typeface != null)) {
                            mSelected = getAdapterPosition();
                            mOnItemClickListener.onChanged(mItems.get(getAdapterPosition()), mItems.get(getAdapterPosition()).url);
                            // A full refresh is needed so that both the old and the new selected
                            // rows change colour.
                            notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * url is the item's url, which is null for items built without one.
     */
    public interface OnMenuChangeListener {
        void onChanged(MenuItemAdapter.Item item, String url);
    }
}
