/*
 * Lists the users who liked an item. Each row shows a circular 40dp avatar, the user's short name,
 * and a line made of location and age. Tapping the avatar or the name opens that user's public
 * profile. setArticleLikes supplies the data. The Context captured in onCreateViewHolder is used
 * for image loading, string resources and navigation.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class ArticleLikeDetailsAdapter extends RecyclerView.Adapter<ArticleLikeDetailsAdapter.Holder> {
	/**
	 * Stays null until setArticleLikes runs. getItemCount reads its size, so the list must be set
	 * before the RecyclerView asks for a count.
	 */
	ArrayList<MarketplaceItemLikes.UserLike> articleLikes;
	Context context;

	public ArticleLikeDetailsAdapter() {
	}

	@Override
	public int getItemCount() {
		return articleLikes.size();
	}

	public void setArticleLikes(ArrayList<MarketplaceItemLikes.UserLike> articleLikes) {
		this.articleLikes = articleLikes;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int position) {
		// Both values come from getAvatarPlaceholder for the same user id, so a user gets the same
		// value in every row.
		ImageLoader.with(context)
				.load(articleLikes.get(position).user.getPictureUrl())
				.transform(new CenterCrop(),
						new CircleCrop())
				.placeholder
						(DialogUtils
								.getAvatarPlaceholder
										(articleLikes.get(position).user.id))
				.error
						(DialogUtils
								.getAvatarPlaceholder
										(articleLikes.get(position).user.id))
				.override(AppUtils.dpToPx(40),
						AppUtils.dpToPx(40))
				.skipMemoryCache(true)
				.into(holder.avatar);

		// The user id is looked up at click time from the list, using the position this row was
		// bound with.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortCut.goToPublicProfile((Activity) context, articleLikes.get(position).user.id);
			}
		});
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortCut.goToPublicProfile((Activity) context, articleLikes.get(position).user.id);
			}
		});

		holder.name.setText(articleLikes.get(position).user.get_short_name);
		// A null location becomes an empty string, so the line starts with " - " followed by the
		// age text.
		String location;
		if (articleLikes.get(position).user.location != null)
			location = articleLikes.get(position).user.location;
		else
			location = "";
		// The resource text becomes part of the format pattern, so its placeholder gets the age as
		// the second argument. For example, "Paris" and 30 produce "Paris - " followed by the
		// resource filled with 30.
		holder.text.setText(String.format("%s - " + context.getString(R.string.x_years_old), location, articleLikes.get(position).user.age));

		// These calls replace the listeners set earlier on the same two views, so these are the
		// ones that stay in effect.
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortCut.goToPublicProfile((Activity) context, articleLikes.get(position).user.id);
			}
		});
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortCut.goToPublicProfile((Activity) context, articleLikes.get(position).user.id);
			}
		});
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This Context is the one binding and the click handlers use. The casts there require it
		// to be an Activity.
		context = parent.getContext();
		View v = LayoutInflater.from(context).inflate(R.layout.item_article_details_likes, parent, false);
		return new Holder(v);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the user id.
		return position;
	}

	public class Holder extends RecyclerView.ViewHolder {
		public ImageView avatar;
		public TextView name, text;

		public Holder(View v) {
			super(v);
			avatar = (ImageView) v.findViewById(R.id.userPic);
			name = (TextView) v.findViewById(R.id.userName);
			text = (TextView) v.findViewById(R.id.text);
		}
	}
}
