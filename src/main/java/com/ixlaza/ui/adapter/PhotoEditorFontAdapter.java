/*
 * Shows a selectable list of fonts, each row displaying its label in its own typeface with a
 * marker image for the selected row. Items are appended one at a time. Selection is tracked both
 * by position and by direct references to the selected row's text and image, so a click can
 * restyle the old row without a rebind. Clicks report to the OnMenuChangeListener, which must be
 * non-null for any selection to happen. Clicking the selected font again clears the selection.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.ui.util.imgeditor.MenuItemAdapter;

import java.util.ArrayList;

public class PhotoEditorFontAdapter extends RecyclerView.Adapter<PhotoEditorFontAdapter.Holder> {
    ArrayList<MenuItemAdapter.Item> itemArrayList = new ArrayList<>();
    MenuItemAdapter.OnMenuChangeListener listener;
    /**
     * -1 means nothing is selected.
     */
    int lastSelected = -1;
    /**
     * Points at the views of the currently highlighted row so the next click can restyle them
     * directly.
     */
    TextView lastTextSelected = null;
    ImageView lastImageSelected = null;
    private Context context;

    public PhotoEditorFontAdapter(Context context, MenuItemAdapter.OnMenuChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        ArrayList<MenuItemAdapter.Item> arrayList = this.itemArrayList;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Adds one item per call, so calling it twice with the same item lists it twice. Every row is
     * rebound afterwards.
     */
    public void setFontMenuItems(MenuItemAdapter.Item item) {
        this.itemArrayList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.text.setText(this.itemArrayList.get(position).label);
        holder.text.setTypeface(this.itemArrayList.get(position).typeface);
        // Selection styling is reapplied on every bind because holders are reused. The selected
        // row's views are recorded here so they match what is on screen.
        if (this.lastSelected == position) {
            holder.text.setTextColor(ContextCompat.getColor(this.context, R.color.inf_black));
            holder.avatar.setVisibility(View.VISIBLE);
            this.lastTextSelected = holder.text;
            this.lastImageSelected = holder.avatar;
        } else {
            holder.text.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            holder.avatar.setVisibility(View.GONE);
        }
        // Final copies let the listener restyle this row's views when it becomes the new
        // selection.
        final TextView textView = holder.text;
        final ImageView imageView = holder.avatar;
        // A new listener is set on each bind and captures the position it was bound with.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoEditorFontAdapter.this.listener != null) {
                    // The previous highlight is always cleared first, both for a new selection and
                    // for a deselect.
                    if (!(PhotoEditorFontAdapter.this.lastTextSelected == null || PhotoEditorFontAdapter.this.lastImageSelected == null)) {
                        PhotoEditorFontAdapter.this.lastTextSelected.setTextColor(ContextCompat.getColor(PhotoEditorFontAdapter.this.context, R.color.black));
                        PhotoEditorFontAdapter.this.lastImageSelected.setVisibility(View.GONE);
                    }
                    int previousSelected = PhotoEditorFontAdapter.this.lastSelected;
                    int clickedPosition = position;
                    // A second click on the selected row turns the selection off. For example,
                    // with lastSelected 5, clicking row 5 resets it to -1 and reports a new Item
                    // built from 2, null and that row's label instead of the stored item.
                    if (previousSelected == clickedPosition) {
                        PhotoEditorFontAdapter.this.lastSelected = -1;
                        PhotoEditorFontAdapter.this.lastTextSelected = null;
                        PhotoEditorFontAdapter.this.lastImageSelected = null;
                        PhotoEditorFontAdapter.this.listener.onChanged(new MenuItemAdapter.Item(2, null, PhotoEditorFontAdapter.this.itemArrayList.get(clickedPosition).label), null);
                        return;
                    }
                    // Otherwise the clicked row becomes selected. For example, with lastSelected
                    // 2, clicking row 5 unstyles row 2, styles row 5, sets lastSelected to 5 and
                    // reports item 5.
                    textView.setTextColor(ContextCompat.getColor(PhotoEditorFontAdapter.this.context, R.color.inf_black));
                    imageView.setVisibility(View.VISIBLE);
                    PhotoEditorFontAdapter.this.lastTextSelected = textView;
                    PhotoEditorFontAdapter.this.lastImageSelected = imageView;
                    PhotoEditorFontAdapter.this.lastSelected = position;
                    PhotoEditorFontAdapter.this.listener.onChanged(PhotoEditorFontAdapter.this.itemArrayList.get(PhotoEditorFontAdapter.this.lastSelected), null);
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_editor_font, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView text;

        public Holder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.text = (TextView) view.findViewById(R.id.text);
        }
    }
}
