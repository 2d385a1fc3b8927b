/*
 * Shows the authors who liked something as a grid of round avatars, each opening the author's
 * public profile when tapped. The list starts empty and is replaced wholesale by setLikes, which
 * redraws every cell; the adapter keeps the given list, not a copy. Each avatar's placeholder and
 * error image are chosen from the author's id.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;

public class LikesGridAdapter extends RecyclerView.Adapter<LikesGridAdapter.Holder> {

    /**
     * setLikes must not receive null, since getItemCount calls size on this list.
     */
    ArrayList<Author> userList = new ArrayList<>();
    private Context context;

    public LikesGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public Holder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public void setLikes(ArrayList<Author> likes) {
        this.userList = likes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        ImageLoader.with(context)
                .load(userList.get(position).getPictureUrl())
                .transform(new CenterCrop(), new CircleCrop())
                .skipMemoryCache(true)
                .placeholder(DialogUtils.getAvatarPlaceholder(userList.get(position).id))
                .error(DialogUtils.getAvatarPlaceholder(userList.get(position).id))
                .into(holder.avatar);

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity context or a tap throws ClassCastException.
                ShortCut.goToPublicProfile((Activity)context,userList.get(position).id);
            }
        });

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent for its layout params but not attached; the holder then looks up
        // the avatar view once.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_likes_grid, parent,false);

        return new Holder(v);
    }

}
