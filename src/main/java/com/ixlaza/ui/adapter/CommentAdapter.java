/*
 * Feeds a RecyclerView of comments and wires each row's likes, reply loading, reply writing and an
 * overflow menu for report, block, edit, delete and share. The constructor and addItems split
 * incoming comments into the shown comments list and blockedComments by
 * Application.shouldShowAuthor, and block and unblock bus events move entries between those two
 * lists. Opening a row's replies fetches them and builds a second CommentAdapter for the row's
 * inner list. The setters configure that inner adapter as a nested one that points back at the
 * outer holder and comment. Every list change goes through notifyBookendsDataSetChanged, so a
 * wrapping Bookends header adapter stays in step.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CommentDetailActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.ReviewDetailActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.activity.WriteCommentActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter for a list of comments. It is also reused for the nested reply list under each comment.
 * Every instance, nested ones included, registers itself on the app event bus in its constructor
 * and then reacts to flag, block and unblock events until its list lets it go.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * The comments that are shown. getItemCount and row binding read only this list.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Comments held back by the block split or by a BlockUserEvent, kept so that an
     * UnblockUserEvent can put them back into comments.
     */
    private List<Comment> blockedComments = new ArrayList<>();

    private BaseActivity activity;
    /**
     * Set when this adapter opens a report dialog from its menu and cleared once the flag
     * succeeds. While it is null, a CommentFlaggedEvent is ignored by this adapter.
     */
    private Comment commentSelected;
    private String parentUsername;
    /**
     * On a nested replies adapter, the id of the comment whose replies it shows. A reply written
     * to one of those replies is addressed to this id.
     */
    private Long parentCommentId;
    /**
     * True for nested replies adapters. It hides their own view-replies button, and it is read
     * while each holder is built to zero the dots margin.
     */
    private boolean alwaysHideRepliesButton;
    /**
     * On a nested adapter, the holder of the outer row this list sits in. It receives the reply
     * target when the user taps reply inside the nested list.
     */
    private RecyclerView.ViewHolder parentViewHolder;

    /**
     * When true, row 0 of the wrapping Bookends is a header, so adapter positions run
     * one ahead of indexes in comments. Example: adapter position 3 maps to comments.get(2).
     */
    private boolean attachedHeader;
    /**
     * The wrapper that gets change notices instead of this adapter when a header is attached.
     */
    private Bookends<CommentAdapter> bookendsAdapter;

    /**
     * The activity must be a BaseActivity, since the cast throws otherwise. The given list is not
     * kept: each entry is appended to comments or blockedComments.
     */
    public CommentAdapter(Activity activity, List<Comment> data) {
        this.activity = (BaseActivity) activity;
        filterCommentsByBlock(data);
        Application.getEventBus().register(this);
    }

    /**
     * Comments for which Application.shouldShowAuthor returns false are appended to the shown
     * list, and all others to blockedComments, in input order. An empty input changes nothing.
     */
    private void filterCommentsByBlock(List<Comment> comments) {
        for (Comment comment : comments) {
            if (!Application.shouldShowAuthor(comment.user)) {
                this.comments.add(comment);
            } else {
                blockedComments.add(comment);
            }
        }
    }

    /**
     * With a header attached, the Bookends wrapper owns the positions that include the header row,
     * so it must be told. Otherwise this adapter notifies itself.
     */
    private void notifyBookendsDataSetChanged() {
        if (attachedHeader && bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page of comments through the same block split the constructor uses, then
     * redraws.
     */
    public void addItems(List<Comment> comments) {
        filterCommentsByBlock(comments);
        notifyBookendsDataSetChanged();
    }

    /**
     * Returns the live shown list, not a copy.
     */
    public List<Comment> getData() {
        return comments;
    }

    /**
     * Every registered adapter, nested ones included, receives this event. Only the one that
     * opened the report dialog marks that comment flagged, drops its reference and redraws.
     */
    public void onEvent(ApiEvents.CommentFlaggedEvent event) {
        if (commentSelected == null) {
            return;
        }
        Application.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getString(R.string.comment_flagged));
        commentSelected.userFlagged = true;
        commentSelected = null;
        notifyBookendsDataSetChanged();
    }

    public void setAlwaysHideRepliesButton(boolean alwaysHideRepliesButton) {
        this.alwaysHideRepliesButton = alwaysHideRepliesButton;
    }

    /**
     * Both values matter together: attachedHeader shifts indexes by one in the click handlers, and
     * bookendsAdapter receives the change notices.
     */
    public void setAttachedHeader(boolean attachedHeader, Bookends<CommentAdapter> bookendsAdapter) {
        this.attachedHeader = attachedHeader;
        this.bookendsAdapter = bookendsAdapter;
    }

    /**
     * Puts the caller's list itself in place as the shown list, without the block split, and
     * leaves blockedComments as it was. Nested reply adapters are filled this way.
     */
    public void setItems(List<Comment> comments) {
        this.comments = comments;
        notifyBookendsDataSetChanged();
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setParentUsername(String parentUsername) {
        this.parentUsername = parentUsername;
    }

    public void setParentViewHolder(RecyclerView.ViewHolder parentViewHolder) {
        this.parentViewHolder = parentViewHolder;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        // The bound position is used directly as an index here. The click handlers below capture
        // this comment and this position from the current bind.
        final Comment comment = comments.get(position);
        // A count of zero or less shows empty text rather than a number. For example, 0 shows
        // nothing and 4 shows "4".
        if (comment.like_count >= 1) {
            holder.tvLikes.setText(String.valueOf(comment.like_count));
        } else {
            holder.tvLikes.setText("");
        }
        if (comment.userLiked) {
            holder.ivLike.setImageResource(R.drawable.ic_all_has_like_24dp);
            holder.tvLikes.setSelected(true);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_all_like_24dp);
            holder.tvLikes.setSelected(false);
        }

        // Tapping the count opens the list of users who liked this comment, passing its id and the
        // Comment type.
        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UsersLikedActivity.class);
                intent.putExtra("OBJECT_ID", comment.id);
                intent.putExtra("type", UsersLikedActivity.type.Comment);
                activity.startActivity(intent);
            }
        });

        holder.tvReplies.setText(R.string.reply_cap);
        holder.tvViewReplies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The replies list's visibility decides the action: hidden means fetch and expand,
                // shown means collapse.
                if (holder.llRepliesListContainer.getVisibility() == View.GONE) {
                    // The button is swapped for a spinner while the request runs. Both the failure
                    // and the success path swap them back.
                    holder.tvViewReplies.setVisibility(View.GONE);
                    holder.repliesProgress.setVisibility(View.VISIBLE);

                    // The comment is looked up again by the holder's current adapter position,
                    // minus one when a header is attached, rather than by the position captured at
                    // bind.
                    ApiClient2.getInstance().getCommentReplies(comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id, new ApiCallback<CommentList>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            holder.tvViewReplies.setVisibility(View.VISIBLE);
                            holder.repliesProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(CommentList commentList, Response response) {
                            // A negative adapter position means the holder left the list while the
                            // request was out, so no nested list is built.
                            if (holder.getAdapterPosition() < 0) {
                                return;
                            }

                            // A fresh nested adapter is built on every expand, pointing back at
                            // this holder and comment. The setters run before setItems and
                            // setAdapter, so its rows are created with alwaysHideRepliesButton
                            // already true.
                            CommentAdapter commentAdapter = new CommentAdapter(activity, new ArrayList<Comment>());
                            commentAdapter.setParentViewHolder(holder);
                            commentAdapter.setParentUsername(comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username);
                            commentAdapter.setParentCommentId(comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id);
                            commentAdapter.setAlwaysHideRepliesButton(true);
                            commentAdapter.setItems(commentList.results);

                            holder.tvViewReplies.setVisibility(View.VISIBLE);
                            holder.repliesProgress.setVisibility(View.GONE);
                            holder.rvReplies.setAdapter(commentAdapter);
                            holder.llRepliesListContainer.setVisibility(View.VISIBLE);

                            // comment_count is overwritten with the number of replies fetched. For
                            // example, 3 replies use the hide_replies format with 3, while 1 reply
                            // gives the hide_reply text followed by " 1)".
                            comment.comment_count = commentList.results.size();
                            if (comment.comment_count > 1) {
                                holder.tvViewReplies.setText(String.format(activity.getString(R.string.hide_replies), comment.comment_count));
                            } else {
                                holder.tvViewReplies.setText(String.format("%s %d)", activity.getString(R.string.hide_reply), comment.comment_count));
                            }
                        }
                    });
                } else {
                    // Collapsing rebuilds the view label from the stored count and hides the list.
                    // The nested adapter stays attached until the next expand replaces it.
                    if (comment.comment_count > 1) {
                        holder.tvViewReplies.setText(String.format(activity.getString(R.string.view_replies), comment.comment_count));
                    } else {
                        holder.tvViewReplies.setText(String.format(activity.getString(R.string.view_reply), comment.comment_count));
                    }
                    holder.llRepliesListContainer.setVisibility(View.GONE);
                }
            }
        });
        // The reply target is picked by activity type. In a nested adapter, the outer holder gets
        // parentCommentId and this reply's author, so the new reply goes under the top-level
        // comment. In an outer row, the holder targets its own comment and author.
        holder.llRepliesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof ReviewDetailActivity) {
                    if (parentViewHolder != null) {
                        ((CommentViewHolder) parentViewHolder).commentId = parentCommentId;
                        ((CommentViewHolder) parentViewHolder).username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                        ((ReviewDetailActivity) activity).openKeyboardForWriteComment((CommentViewHolder) parentViewHolder);
                    } else {
                        holder.commentId = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id;
                        holder.username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                        ((ReviewDetailActivity) activity).openKeyboardForWriteComment(holder);
                    }
                } else if (activity instanceof MediaDetailActivity) {
                    if (parentViewHolder != null) {
                        ((CommentViewHolder) parentViewHolder).commentId = parentCommentId;
                        ((CommentViewHolder) parentViewHolder).username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                        ((MediaDetailActivity) activity).openKeyboardForWriteComment((CommentViewHolder) parentViewHolder);
                    } else {
                        holder.commentId = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id;
                        holder.username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                        ((MediaDetailActivity) activity).openKeyboardForWriteComment(holder);
                    }
                } else if (activity instanceof QuestionDetailActivity) {
                    // Under a question, the outer holder may be an answer holder, which takes the
                    // id as answerId and opens the keyboard. A comment holder here only gets its
                    // fields set, and no keyboard is opened.
                    if (parentViewHolder instanceof InfAnswerAdapter.AnswerViewHolder) {
                        ((InfAnswerAdapter.AnswerViewHolder) parentViewHolder).answerId = parentCommentId;
                        ((InfAnswerAdapter.AnswerViewHolder) parentViewHolder).username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                        ((QuestionDetailActivity) activity).openKeyboardForWriteComment((InfAnswerAdapter.AnswerViewHolder) parentViewHolder);
                    } else if (parentViewHolder instanceof CommentViewHolder) {
                        ((CommentViewHolder) parentViewHolder).commentId = parentCommentId;
                        ((CommentViewHolder) parentViewHolder).username = comments.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).user.username;
                    }
                } else {
                    // Any other screen opens the comment's detail screen, using the position
                    // captured at bind time.
                    Intent intent = new Intent(activity, CommentDetailActivity.class);
                    intent.putExtra("comment_id", comments.get(position).id);
                    activity.startActivity(intent);
                }
            }
        });
        // The view-replies button appears only for comments with at least one reply, outside
        // nested adapters and outside CommentDetailActivity. Its label uses the view_replies
        // format with the count.
        if (comment.comment_count > 0 && !alwaysHideRepliesButton && !(activity instanceof CommentDetailActivity)) {
            holder.tvViewReplies.setVisibility(View.VISIBLE);
            holder.tvViewReplies.setText(String.format(activity.getString(R.string.view_replies), comment.comment_count));
        } else {
            holder.tvViewReplies.setVisibility(View.GONE);
        }
        // Both branches set the reply area's visibility, so a recycled row never keeps the
        // previous screen's state.
        if (activity instanceof CommentDetailActivity) {
            holder.llRepliesContainer.setVisibility(View.GONE);
        } else {
            holder.llRepliesContainer.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so a replies list left expanded by an earlier comment is collapsed
        // on every bind.
        holder.llRepliesListContainer.setVisibility(View.GONE);

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Guests are sent to the welcome screen instead of liking.
            if (activity.isAuthenticated()) {
                AnalyticsTracker.trackLike(AppUtils.getUserId(activity), "comment", comment.id);
                // The request receives the state from before the toggle, and the row and comment
                // change at once without waiting for an answer. For example, a liked comment with
                // like_count 1 becomes unliked with 0, so the count text is cleared.
                ApiClient2.getInstance().likeComment(comment.id, comment.userLiked);
                if (!comment.userLiked) {
                    holder.ivLike.setImageResource(R.drawable.ic_all_has_like_24dp);
                    holder.tvLikes.setSelected(true);
                    comment.userLiked = true;
                    comment.like_count += 1;
                } else {
                    holder.ivLike.setImageResource(R.drawable.ic_all_like_24dp);
                    holder.tvLikes.setSelected(false);
                    comment.userLiked = false;
                    comment.like_count -= 1;
                }
                if (comment.like_count >= 1) {
                    holder.tvLikes.setText(String.valueOf(comment.like_count));
                } else {
                    holder.tvLikes.setText("");
                }
            } else {
                WelcomeGuestActivity.startActivity(activity);
            }
            }
        });

        // The avatar is centre-cropped and then circle-cropped. A placeholder derived from the
        // user id is shown both while loading and on error.
        ImageLoader.with(activity)
                .load(comment.user.getPictureUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(comment.user.id))
                .error(DialogUtils.getAvatarPlaceholder(comment.user.id))
                .dontAnimate()
                .transform(new CenterCrop(), new CircleCrop())
                .into(holder.ivAuthorPhoto);

        holder.ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortCut.goToPublicProfile(activity, comment.user.id);
            }
        });

        holder.tvUsername.setText(String.format("@%s", comment.user.username));

        if(comment.user != null) {
            // The badge is set in both branches so that a recycled row does not keep the previous
            // author's badge.
            if (comment.user.is_staff) {
                holder.llStaffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.llStaffBadge.setVisibility(View.GONE);
            }

            holder.tvAuthorName.setText(comment.user.getNameToShowSmall());
            holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortCut.goToPublicProfile(activity, comment.user.id);
                }
            });

            // The date and location are joined with " - " when a location is present, then
            // uppercased. For example, "2h" and "Lima" give "2H - LIMA", and with no location the
            // result is "2H".
            String date = comment.getNiceTimestamp();
            String location = comment.user.location;
            String date_location;
            if (!TextUtils.isEmpty(location)) {
                date_location = date + " - " + location;
            } else {
                date_location = date;
            }
            holder.tvQuestionDate.setText(date_location.toUpperCase());
        }
        DialogUtils.setTaggedText(activity, holder.tvQuestionText, comment.getNiceText(), null, null);

        holder.tvDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is rebuilt on every tap, and its comment is taken from the position
                // captured at bind time.
                PopupMenu popup = new PopupMenu(activity, view);
                Menu menu = popup.getMenu();
                final Comment clickedComment = comments.get(position);
                popup.getMenuInflater().inflate(R.menu.menu_answer_item, menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                activity.createDialogPopup(activity.getString(R.string.ask_delete_reply), null,
                                        activity.getString(R.string.yes_im_sure),
                                        activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The delete request is sent, and the row is removed
                                                // at once by its current adapter position less the
                                                // header offset. The callbacks only dismiss the
                                                // progress dialog, and the list is not restored on
                                                // failure.
                                                ApiClient2.getInstance().deleteComment(clickedComment.id, new ApiCallback<Void>() {
                                                    @Override
                                                    public void onFailure(RetrofitError error) {
                                                        Application.dismissProgressDialog();
                                                    }

                                                    @Override
                                                    public void onSuccess(Void aVoid, Response response) {
                                                        Application.dismissProgressDialog();
                                                    }
                                                });

                                                comments.remove(holder.getAdapterPosition() - (attachedHeader ? 1 : 0));
                                                notifyBookendsDataSetChanged();
                                            }
                                        }, null);
                                break;
                            case R.id.action_report:
                                // The comment is remembered so the CommentFlaggedEvent handler can
                                // mark it. The report-and-block option below also passes the
                                // author's id to the dialog.
                                commentSelected = clickedComment;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.COMMENT, clickedComment.id, null);
                                break;
                            case R.id.action_report_block:
                                commentSelected = clickedComment;
                                DialogUtils.showReportDialog(activity, DialogUtils.ReportType.COMMENT, clickedComment.id, clickedComment.user.id);
                                break;
                            case R.id.action_edit:
                                // Edit hands the whole comment object to the writing screen as the
                                // "comment" extra.
                                Intent intent = new Intent(activity, WriteCommentActivity.class);
                                intent.putExtra("comment", clickedComment);
                                activity.startActivity(intent);
                                break;
                            case R.id.action_share:
                                ShareUtils.share(activity, null, clickedComment.text, "comment", clickedComment.id);
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the click reported as not consumed by this
                        // listener.
                        return false;
                    }
                });
                // Authors see edit and delete, and everyone else sees report and report-and-block.
                // Cancel is shown in both cases, so each branch sets all five items explicitly.
                if (AppUtils.getUserId(activity).equals(clickedComment.user.id)) { //user is author of comment
                    menu.findItem(R.id.action_report).setVisible(false);
                    menu.findItem(R.id.action_report_block).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                }else {
                    menu.findItem(R.id.action_report).setVisible(true);
                    menu.findItem(R.id.action_report_block).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                }
                popup.show();
            }
        });
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because the RecyclerView adds it itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(listItem);
        return viewHolder;
    }

    /**
     * Leaves the event bus once a list lets go of this adapter (a new replies adapter, or the
     * screen's lists emptied at destroy), and joins it again if a list takes it back.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The constructor already registered, so the first attach does nothing. The check keeps a
        // re-attached adapter from registering twice.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().unregister(this);
        }
    }

    /**
     * This handler does not check commentSelected, so each adapter registered at that moment
     * dismisses the dialog and shows the toast.
     */
    public void onEvent(ApiEvents.CommentFlagFailedEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(activity, R.string.there_was_a_flag_comment, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getItemCount() {
        // Counts shown comments only. A header row, when present, is counted by the Bookends
        // wrapper.
        return comments.size();
    }

    /**
     * An inner class, so it reads the adapter's activity and flags. commentId and username carry
     * the reply target that the reply click handler sets before opening the keyboard.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_author_photo)
        ImageView ivAuthorPhoto;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_comment_date)
        TextView tvQuestionDate;
        @BindView(R.id.tv_comment_text)
        TextView tvQuestionText;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.ll_like_container)
        LinearLayout llLikeContainer;
        @BindView(R.id.tv_dots)
        TextView tvDots;
        @BindView(R.id.ll_staff_badge)
        LinearLayout llStaffBadge;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_replies)
        TextView tvReplies;
        @BindView(R.id.ll_replies_container)
        LinearLayout llRepliesContainer;
        @BindView(R.id.tv_view_replies)
        public TextView tvViewReplies;
        @BindView(R.id.rv_replies)
        RecyclerView rvReplies;
        @BindView(R.id.ll_replies_list_container)
        public LinearLayout llRepliesListContainer;
        @BindView(R.id.pb_replies_progress)
        public ProgressBar repliesProgress;

        public Long commentId;
        public String username;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The adapter's flag is read once, while the holder is built, so it must be set before
            // the list creates rows. The dots view's layout params must be FrameLayout params for
            // this cast to succeed.
            if (alwaysHideRepliesButton) {
                ((FrameLayout.LayoutParams) tvDots.getLayoutParams()).setMargins(0, 0, 0, 0);
                tvDots.invalidate();
            }

            // Every row prepares its inner replies list up front. Nested scrolling is off so the
            // inner list moves with the outer one instead of scrolling on its own.
            rvReplies.setLayoutManager(new LinearLayoutManager(activity));
            rvReplies.setHasFixedSize(true);
            rvReplies.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Moves each shown comment by the blocked user into blockedComments, keeping their order. For
     * example, with shown [A by 1, B by 2, C by 2] and user 2 blocked: i=0 reads A and keeps it;
     * i=1 reads index 1, B, and removes it, making the counter 1; i=2 reads index 1, C, and
     * removes it, making the counter 2. The shown list becomes [A].
     */
    public void onEvent(ApiEvents.BlockUserEvent event) {
        Long userId = event.userId;
        int blockedCounter = 0;
        int count = comments.size();
        for (int i = 0; i < count; i++) {
            // removed entries shift the list, so the current element sits at i - blockedCounter
            Comment current = comments.get(i - blockedCounter);
            if (current.user != null && userId.equals(current.user.id)) {
                blockedComments.add(current);
                comments.remove(i - blockedCounter++);
            }
        }
        // Redraws only when at least one comment moved.
        if (blockedCounter > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Matching entries are inserted at the front of the shown list, each one ahead of the one
     * before. For example, blocked [X, Y], both by the unblocked user, with shown [A] gives shown
     * [Y, X, A]. Entries that do not match are collected into a new blockedComments list.
     */
    public void onEvent(ApiEvents.UnblockUserEvent event) {
        Long userId = event.userId;
        List<Comment> copy = new ArrayList<>();
        int blockedCounter = 0;
        for (int i = 0; i < blockedComments.size(); i++) {
            if (blockedComments.get(i).user != null && userId.equals(blockedComments.get(i).user.id)) {
                blockedCounter++;
                comments.add(0, blockedComments.get(i));
            } else {
                copy.add(blockedComments.get(i));
            }
        }
        blockedComments = copy;
        if (blockedCounter > 0) {
            notifyBookendsDataSetChanged();
        }
    }
}
