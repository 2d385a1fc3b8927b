/*
 * Lists video topics as rows of an icon and a title, and reports a tapped topic to a listener.
 * Each holder registers itself as its row's click handler once, at creation. On a click it looks
 * up the topic by the holder's current adapter position and passes it to the listener given to the
 * constructor.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.video.VideoTopic;

import java.util.ArrayList;
import java.util.List;

public class VideoTopicAdapter extends RecyclerView.Adapter<VideoTopicAdapter.TopicViewHolder> {

    private Activity activity;
    private Long productId;
    private boolean uploadVideo;
    private boolean saveVideo;
    /**
     * The constructor replaces this empty list with its argument, so the rows show the caller's
     * own list.
     */
    private List<VideoTopic> topics = new ArrayList<>();

    private VideoTopicClickListener videoTopicClickListener;

    public VideoTopicAdapter(Activity activity, List<VideoTopic> topics, Long productId, boolean uploadVideo, boolean saveVideo, VideoTopicClickListener videoTopicClickListener) {
        this.activity = activity;
        this.topics = topics;
        this.productId = productId;
        this.uploadVideo = uploadVideo;
        this.saveVideo = saveVideo;
        this.videoTopicClickListener = videoTopicClickListener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        VideoTopic videoTopic = topics.get(position);

        // icon is passed to setImageResource, so it must hold a drawable resource id.
        holder.ivTopicImage.setImageResource(videoTopic.icon);
        holder.tvTopicTitle.setText(videoTopic.title);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_topic, parent, false);
        return new TopicViewHolder(itemView);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_topic_image)
        ImageView ivTopicImage;

        @BindView(R.id.tv_topic_title)
        TextView tvTopicTitle;

        public TopicViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // One listener per holder for its whole life, because the position is read at click
            // time rather than fixed at bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, so the topic passed on is the one at
            // that index in the list at click time.
            videoTopicClickListener.onVideoTopicClicked(topics.get(getAdapterPosition()));
        }
    }

    public interface VideoTopicClickListener {
        void onVideoTopicClicked(VideoTopic videoTopic);
    }
}
