/*
 * Shows ten still frames spread over a video as a strip in which one frame is selected. A
 * MediaMetadataRetriever opened on the video path in the constructor decodes each frame when its
 * row is bound, and decodes it again on a click to hand the listener a bitmap.
 * lastSelectedFramePosition is the shared selection state: a click moves it and rebinds the old
 * and new rows, so only one row shows the selected look. release frees the retriever when the
 * strip is done.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;

public class VideoFramesAdapter extends RecyclerView.Adapter<VideoFramesAdapter.PhotoViewHolder> {

    /**
     * Opened once in the constructor and reused for every frame until release is called.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Whole seconds. Every frame time is scaled from this value, so 0 makes all ten frames come
     * from the start.
     */
    private int videoLengthAsSecond;
    private Activity context;
    /**
     * Starts at 0, so the first frame shows as selected before any click.
     */
    private int lastSelectedFramePosition = 0;

    private VideoFramesAdapterListener videoFramesAdapterListener;

    public VideoFramesAdapter(Activity context, String videoPath, int videoLengthAsSecond, VideoFramesAdapterListener videoFramesAdapterListener) {
        this.context = context;
        this.videoLengthAsSecond = videoLengthAsSecond;

        // setDataSource throws for a path it cannot open, so construction fails in that case.
        retriever.setDataSource(videoPath);

        this.videoFramesAdapterListener = videoFramesAdapterListener;
    }

    /**
     * Frees the retriever's native resources; call once the frames are no longer shown.
     */
    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_frame, parent, false);
        return new PhotoViewHolder(itemView);
    }

    /**
     * For example, a 30 s video at position 4 gives 30 / 10f * 4 = 12 s, which is 12000000 µs.
     * OPTION_CLOSEST takes the frame nearest that time, not only a sync frame.
     */
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Frame at position i is taken at i tenths of the video length, in microseconds
        holder.productImage.setImageBitmap(retriever.getFrameAtTime((long) ((videoLengthAsSecond / 10f * position) * 1000000), MediaMetadataRetriever.OPTION_CLOSEST));

        // The selected row hides its mask and shows the frame and underline, and every other row
        // does the opposite. All three views are set on each bind, so recycled holders carry no
        // stale state.
        if (lastSelectedFramePosition == position) {
            holder.unselectedMask.setVisibility(View.GONE);
            holder.selectedFrame.setVisibility(View.VISIBLE);
            holder.selectedUnderline.setVisibility(View.VISIBLE);
        } else {
            holder.unselectedMask.setVisibility(View.VISIBLE);
            holder.selectedFrame.setVisibility(View.GONE);
            holder.selectedUnderline.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Matches the tenths used for frame times, giving positions 0 to 9. The last frame sits at
        // nine tenths of the length.
        return 10;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_photo)
        ImageView productImage;

        @BindView(R.id.v_unselected_mask)
        View unselectedMask;
        @BindView(R.id.v_selected_frame)
        View selectedFrame;
        @BindView(R.id.v_selected_underline)
        View selectedUnderline;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Decodes the frame again at click time, using the same time formula as
            // onBindViewHolder, instead of reading it back from the image view.
            videoFramesAdapterListener.onFrameClicked(retriever.getFrameAtTime((long) ((videoLengthAsSecond / 10f * getAdapterPosition()) * 1000000), MediaMetadataRetriever.OPTION_CLOSEST), getAdapterPosition());

            // The old position is saved before it is overwritten so both rows get refreshed.
            // Clicking the frame that is already selected refreshes the same row twice.
            int previousPosition = lastSelectedFramePosition;
            lastSelectedFramePosition = getAdapterPosition();
            notifyItemChanged(previousPosition);
            notifyItemChanged(lastSelectedFramePosition);
        }
    }

    public interface VideoFramesAdapterListener {
        void onFrameClicked(Bitmap bitmap, int selectedPosition);
    }
}
