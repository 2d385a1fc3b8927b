/*
 * Shows cells for a product list: the first cell is a like button and each following cell is the
 * round picture of a user who liked the list. Adapter position 0 is the button and position p
 * shows data entry p - 1. Tapping the button sends guests to the welcome screen; for signed-in
 * users it calls the like request, flips the local userLiked flag and redraws the icon. Tapping a
 * picture opens that user's public profile.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.UserLike;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AppUtils;

import java.util.List;

public class LikesProductListAdapter extends RecyclerView.Adapter<LikesProductListAdapter.MyViewHolder> {


    /**
     * The constructor casts the given Activity to BaseActivity, so any other Activity throws at
     * construction; isAuthenticated comes from this type.
     */
    private final BaseActivity activity;
    private final LayoutInflater layoutInflater;
    private List<UserLike> data;
    /**
     * Whether the current user likes the list; picks the blue or plain icon and is sent with each
     * like request.
     */
    private boolean userLiked;
    private ProductListModuleData productList;

    public LikesProductListAdapter(Activity activity, List<UserLike> data, boolean userLiked, ProductListModuleData productList) {
        this.activity = (BaseActivity) activity;
        this.data = data;
        layoutInflater = LayoutInflater.from(this.activity);
        this.userLiked = userLiked;
        this.productList = productList;
    }


    // One extra cell for the like button in front of the users
    @Override
    public int getItemCount() {
        // With data null the count is 1 and only the button shows; three likes give four cells.
        return data != null ? data.size() + 1 : 1;
    }

    @Override
    public LikesProductListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_like_product_list, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(LikesProductListAdapter.MyViewHolder holder, int position) {
        if (position == 0) {
            // Both views share one cell, so each bind sets the visibility of both; a holder
            // recycled from a user cell would otherwise keep its photo.
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_user_liked.setVisibility(View.VISIBLE);
            int picture = userLiked ? R.drawable.ic_like_blue_squared : R.drawable.ic_like_squared;
            ImageLoader.with(activity)
                    .load(picture)
                    .skipMemoryCache(true)
                    .into(holder.iv_user_liked);
            // The button icon keeps its natural size, centred, with a 10 dp margin on every side.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.setMargins(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10));
            frameLayout.gravity = Gravity.CENTER;
            holder.iv_user_liked.setLayoutParams(frameLayout);
            holder.iv_user_liked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!activity.isAuthenticated()) {
                        // Guests cannot like; they go to WelcomeGuestActivity and userLiked stays
                        // unchanged.
                        WelcomeGuestActivity.startActivity(activity);
                    } else {
                        Application.showProgressDialog();
                        // The request gets the current userLiked flag. Only the local userLiked flag
                        // is flipped here, and the icon is redrawn from that flag right after the
                        // call.
                        ApiClient2.getInstance().likeProductList(productList.id, userLiked);
                        userLiked = !userLiked;
                        ImageLoader.with(activity)
                                .load(userLiked ? R.drawable.ic_like_blue_squared : R.drawable.ic_like_squared)
                                .skipMemoryCache(true)
                                .into(holder.iv_user_liked);
                    }
                }
            });
        } else {
            // Subtracting one skips the button cell: position 1 reads data.get(0).
            final UserLike userLike = data.get(position - 1);
            holder.iv_photo.setVisibility(View.VISIBLE);
            holder.iv_user_liked.setVisibility(View.GONE);
            // A null entry shows the default avatar and has no click listener.
            if (userLike != null) {

                // The avatar drawable shows while loading and if the picture fails.
                ImageLoader.with(activity)
                        .load(userLike.picture)
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .transform(new CenterCrop(), new CircleCrop())
                        .skipMemoryCache(true)
                        .into(holder.iv_photo);
                holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShortCut.goToPublicProfile(activity, userLike.id);
                    }
                });

            } else {
                ImageLoader.with(activity)
                        .load(R.drawable.avatar)
                        .transform(new CenterCrop(), new CircleCrop())
                        .skipMemoryCache(true)
                        .into(holder.iv_photo);
                // Clearing the listener stops a recycled holder from opening the profile of a user
                // shown earlier.
                holder.iv_photo.setOnClickListener(null);
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_photo;
        ImageView iv_user_liked;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_user_liked = (ImageView) itemView.findViewById(R.id.iv_user_liked);
        }
    }
}
