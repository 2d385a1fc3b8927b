/*
 * Lists topics as tappable rows that show a title and a single circular picture. A tap opens
 * UserProductListEditActivity and passes the topic's title as the "preDefinedTitle" extra.
 * setAllItems replaces the whole topic list. The context used for image loading and for starting
 * the activity is captured from the parent in onCreateViewHolder, so it is set before any bind or
 * click uses it. The row layout also has four other image views and a count view. This adapter
 * hides the count view and never writes to the four image views.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.TopicData;
import com.ixlaza.ui.activity.UserProductListEditActivity;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.Holder> {

    private Context context;
    private ArrayList<TopicData> topicData = new ArrayList<>();

    /**
     * Loads url cropped to a circle, with the placeholder shown while loading and on failure.
     */
    private void loadImage(String url, ImageView target) {
        ImageLoader
                .with(context)
                .load(url)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .circleCrop()
                .into(target);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return topicData == null ? 0 : topicData.size();
    }

    public void setAllItems(ArrayList<TopicData> topicData) {
        this.topicData = topicData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // Set on every bind. The container forwards taps to the holder, so a tap on the container
        // and a tap on the row root open the same screen.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.onClick(view);
            }
        });

        holder.name.setText(topicData.get(position).title);
        // The count view is hidden and the single-picture view is shown on every bind. This resets
        // any state a reused holder may carry.
        holder.howMany.setVisibility(View.GONE);
        holder.onlyOnePicture.setVisibility(View.VISIBLE);

        // A topic with no image gets the placeholder directly, without a load request.
        if (topicData.get(position).image != null) {
            loadImage(topicData.get(position).image, holder.onlyOnePicture);
        } else {
            holder.onlyOnePicture.setImageResource(R.drawable.ic_placeholder_image);
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for later use by loadImage and by the holder's click handler.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_all_lists, parent, false);
        return new Holder(view);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout container;
        public ImageView first, second, third, fourth, onlyOnePicture;
        public TextView name, howMany;


        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);

            container = (LinearLayout) view.findViewById(R.id.container);
            first = (ImageView) view.findViewById(R.id.first);
            second = (ImageView) view.findViewById(R.id.second);
            third = (ImageView) view.findViewById(R.id.third);
            fourth = (ImageView) view.findViewById(R.id.fourth);
            onlyOnePicture = (ImageView) view.findViewById(R.id.onlyOne);
            name = (TextView) view.findViewById(R.id.listName);
            howMany = (TextView) view.findViewById(R.id.productsNumber);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // A holder that is no longer tied to an adapter position ignores the tap.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, UserProductListEditActivity.class);
            // The receiving activity reads this key.
            intent.putExtra("preDefinedTitle", topicData.get(adapterPosition).title);
            context.startActivity(intent);
        }
    }
}
