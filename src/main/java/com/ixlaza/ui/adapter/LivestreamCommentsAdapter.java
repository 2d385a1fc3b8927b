package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.homepage.LivestreamComment;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The caller's comment list is used directly, so the empty field initializer is always replaced.
 */
public class LivestreamCommentsAdapter
    extends RecyclerView.Adapter<LivestreamCommentsAdapter.BulletListViewHolder> {

  private List<LivestreamComment> comments = new ArrayList<>();
  private Activity context;

  public LivestreamCommentsAdapter(Activity context, List<LivestreamComment> comments) {
    this.comments = comments;
    this.context = context;
  }

  /**
   * The user's own comment goes to the top unsorted, matching the top-first position it is shown
   * at.
   */
  public void addMyComment(LivestreamComment myComment) {
    comments.add(0, myComment);
    notifyItemInserted(0);
  }

  /**
   * Skips comments whose uuid is already in oldUuids. It adds new uuids to the caller's set, so
   * repeats within newComments and in later calls are skipped too. Returns how many were added.
   */
  public int addNewLiveComments(List<LivestreamComment> newComments, HashSet<String> oldUuids) {
    int newUnseenComments = 0;
    for (LivestreamComment comment : newComments) {
      if (!oldUuids.contains(comment.uuid)) {
        comments.add(comment);
        // The list is sorted after each add so indexOf gives the sorted position reported by
        // notifyItemInserted.
        Collections.sort(comments);
        notifyItemInserted(comments.indexOf(comment));
        oldUuids.add(comment.uuid);
        newUnseenComments++;
      }
    }
    // Boolean payload asks bound rows to refresh only their timestamps
    notifyItemRangeChanged(0, comments.size(), new Boolean(true));
    return newUnseenComments;
  }

  public void addOldComments(List<LivestreamComment> oldComments) {
    comments.addAll(oldComments);
    // Appends at the end without sorting. With 10 existing and 5 old comments, positions 10 to 14
    // are inserted.
    notifyItemRangeInserted(comments.size() - oldComments.size(), oldComments.size());
  }

  @Override
  public int getItemCount() {
    return comments.size();
  }

  @NonNull @Override public LivestreamCommentsAdapter.BulletListViewHolder
      onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_livestream_comments, parent, false);
    return new LivestreamCommentsAdapter.BulletListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull LivestreamCommentsAdapter.BulletListViewHolder holder,
      int position, @NonNull List<Object> payloads) {

    final LivestreamComment currentLivestreamComment = comments.get(position);

    // A Boolean first payload only refreshes the timestamp. Other non-empty payloads change
    // nothing. An empty payload list falls back to a full bind.
    if (!payloads.isEmpty()) {
      if (payloads.get(0) instanceof Boolean) {
        holder.tvTimestamp.setText(currentLivestreamComment.getNiceTimestamp());
      }
    } else {
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  @Override
  public void onBindViewHolder(
      final LivestreamCommentsAdapter.BulletListViewHolder holder, int position) {

    final LivestreamComment currentLivestreamComment = comments.get(position);

    ImageLoader
        .with(context)
        .load(currentLivestreamComment.user_image)
        .transform(new CenterCrop(), new CircleCrop())
        .placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
        .error(DialogUtils.getAvatarPlaceholder(currentLivestreamComment.user))
        .into(holder.ivAuthorPhoto);

    // The text is "@" plus the username, a space and the formatted comment text.
    String text = "@" + currentLivestreamComment.username + " " + currentLivestreamComment.getNiceText();
    DialogUtils.setTaggedText(context, holder.tvComment, text, null, null);

    holder.tvTimestamp.setText(currentLivestreamComment.getNiceTimestamp());

    // A tap expands the comment to show all its lines.
    holder.tvComment.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        holder.tvComment.setMaxLines(Integer.MAX_VALUE);
      }
    });
  }

  public class BulletListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_author_photo)
    ImageView ivAuthorPhoto;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_timestamp)
    TextView tvTimestamp;

    public BulletListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
