/*
 * Shows a list of sticker images and reports which one the user taps. setArticleLikes replaces the
 * list and refreshes it. Each row loads its item's url at 200 by 200 pixels, with a placeholder
 * while loading and on error. A tap hands the item to the listener set through
 * setOnStikerSelectedListener. context is taken from the parent in onCreateViewHolder, which
 * RecyclerView calls before binding a new holder, so binding can use it.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.ui.util.imgeditor.MenuItemAdapter;

import java.util.ArrayList;

public class SelectStickerAdapter  extends RecyclerView.Adapter<SelectStickerAdapter.Holder> {

    ArrayList<MenuItemAdapter.Item> images;
    Context context;
    OnStickerSelected listener;

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return images!=null?images.size():0;
    }

    public class Holder extends RecyclerView.ViewHolder{
        public ImageView avatar ;

        public Holder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.avatar);
        }
    }

    public void setArticleLikes(ArrayList<MenuItemAdapter.Item> images){
        this.images=images;
        notifyDataSetChanged();
    }

    public void setOnStikerSelectedListener(OnStickerSelected listener){
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder( Holder holder,  int position) {
        // A null entry shows the placeholder drawable. skipMemoryCache keeps these images out of
        // the memory cache.
        if(images.get(position)!=null) {
            ImageLoader.with(context)
                    .load(images.get(position).url)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .override(200,200).dontAnimate()
                    .skipMemoryCache(true)
                    .into(holder.avatar);
        }else{
            ImageLoader.with(context)
                    .load(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.avatar);
        }

        // The listener is read at tap time, so one set after binding still receives taps; the item
        // comes from the position captured when the row was bound.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onStickerSelected(images.get(position));
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context=parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_selected_photo_editor, parent, false);
        return new Holder( view);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    public interface OnStickerSelected{
        void onStickerSelected(MenuItemAdapter.Item image);
    }

}
