/*
 * Shows a list of menu items, each drawn over a small copy of the source image, and tracks which
 * one is selected. Rows with no preview value and no url show the item's label in its typeface.
 * Other rows show an icon loaded from the url or, if there is none, from the source image file.
 * The constructor picks the first selected row from the menu string, a click on a row moves the
 * selection and notifies the listener, and setSourcePath rebinds every row with the new image.
 */
package com.ixlaza.imgeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.ixlaza.GlideRequest;

import java.io.File;
import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

  private Context context;
  /**
   * Index of the highlighted row; it stays 0 when no item matches the menu string.
   */
  private int mSelected;
  private String sourcePath;
  private List<Item> mItems;
  private OnMenuChangeListener mOnItemClickListener;

  /**
   * Text-only items are matched by label and all others by url, stopping at the first match; with
   * menu "b" and text-only items labelled "a" and "b", row 1 is selected.
   */
  public MenuItemAdapter(List<Item> items, OnMenuChangeListener listener, String menu,
      String sourcePath) {
    mSelected = 0;
    this.mItems = items;
    this.mOnItemClickListener = listener;
    this.sourcePath = sourcePath;
    for (int i = 0; i < mItems.size(); i++) {
      Item item = mItems.get(i);
      if (item.preview == 0 && TextUtils.isEmpty(item.url)) {
        if (item.label.equals(menu)) {
          mSelected = i;
          break;
        }
      } else {
        if (item.url != null && item.url.equals(menu)) {
          mSelected = i;
          break;
        }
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
   * Changes only the index; the caller must refresh the list for the highlight to move.
   */
  public void setSelected(int mSelected) {
    this.mSelected = mSelected;
  }

  public void setSourcePath(String sourcePath) {
    this.sourcePath = sourcePath;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // Every row draws the source image at 300 by 300 pixels, showing a tenth-size thumbnail while
    // it loads.
    GlideRequest<Drawable> sRequest = ImageLoader.with(context)
        .load(sourcePath);
    sRequest.override(300, 300);
    sRequest.thumbnail(0.1f).into(holder.sourceImage);
    // The selected row gets the dark text colour and every other row the light one, so each rebind
    // also resets the colour of recycled rows.
    if (position == mSelected) {
      holder.label.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
    } else {
      holder.label.setTextColor(ContextCompat.getColor(context, R.color.light_text));
    }
    // The same test as in the constructor marks a text-only row, which hides the icon and shows
    // the label in the item's typeface.
    if (mItems.get(position).preview == 0 && TextUtils.isEmpty(mItems.get(position).url)) {
      holder.icon.setVisibility(View.GONE);
      holder.label.setVisibility(View.VISIBLE);
      holder.label.setText(mItems.get(position).label);
      holder.label.setTypeface(mItems.get(position).typeface);
    } else {
      holder.icon.setVisibility(View.VISIBLE);
      holder.label.setText(mItems.get(position).label);
      String imagePath = mItems.get(position).url;
      if (!TextUtils.isEmpty(imagePath)) {

        GlideRequest<Drawable> dRequest = ImageLoader.with(context)
            .load(imagePath);

        dRequest.override(300, 300);
        dRequest.placeholder(R.drawable.ic_placeholder_image);
        dRequest.error(R.drawable.ic_placeholder_image);
        dRequest.into(holder.icon);
      } else {
        // With no url, the icon falls back to the source file itself, cropped to fill, with the
        // placeholder shown while loading and on failure.
        GlideRequest<Drawable> dRequest = ImageLoader.with(context)
            .load(new File(sourcePath));
        dRequest.override(300, 300);
        dRequest.centerCrop();
        dRequest.placeholder(R.drawable.ic_placeholder_image);
        dRequest.error(R.drawable.ic_placeholder_image);
        dRequest.into(holder.icon);
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgeditor, parent, false);
    // The context is saved before the holder is built because the holder's constructor uses it to
    // load the source image.
    context = parent.getContext();
    return new ViewHolder(view);
  }

  /**
   * Receives the clicked item and its url, which is null for items built without one.
   */
  public interface OnMenuChangeListener {

    void onChanged(Item item, String url);
  }

  /**
   * Each constructor fills one kind of entry and leaves the other fields at zero or null, and
   * those defaults decide how a row is drawn.
   */
  public static class Item {
    public int type;
    public int preview;
    public int drawable;
    public String label;
    public Typeface typeface;
    public String url;
    public Long id;

    public Item(int type, String url, Long id) {
      this.type = type;
      this.url = url;
      this.id = id;
    }

    public Item(int type, int preview, int drawable) {
      this.type = type;
      this.preview = preview;
      this.drawable = drawable;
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

    public ViewHolder(View view) {
      super(view);
      this.view = view;
      icon = (ImageView) itemView.findViewById(R.id.icon);
      label = (TextView) itemView.findViewById(R.id.label);
      sourceImage = (ImageView) itemView.findViewById(R.id.iv_source_image);

      GlideRequest<Drawable> dRequest = ImageLoader.with(context)
          .load(sourcePath);
      dRequest.override(300, 300);
      dRequest.thumbnail(0.1f).into(sourceImage);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            // Ignores a click on the row that is already selected, on a row that has neither a
            // loaded icon nor a typeface, and one made during a layout change (position -1).
            // Otherwise it reports the item and its url, then redraws every row to move the
            // highlight.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && mSelected != getAdapterPosition() && (icon.getDrawable() != null
                || mItems.get(getAdapterPosition()).typeface != null)) {
              mSelected = getAdapterPosition();
              mOnItemClickListener.onChanged(mItems.get(getAdapterPosition()), mItems.get(getAdapterPosition()).url);
              notifyDataSetChanged();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }
}
