package com.ixlaza.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.DeleteConversationMutation;
import com.amazonaws.amplify.generated.graphql.MarkConversationAsReadMutation;
import com.amazonaws.amplify.generated.graphql.MarkConversationAsUnreadMutation;
import com.amazonaws.amplify.generated.graphql.MuteConversationMutation;
import com.amazonaws.amplify.generated.graphql.UnmuteConversationMutation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiClient;
import com.ixlaza.model.directmessaging.Conversation;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.DirectMessagingActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Shows direct-message conversations with swipe actions (mark read or unread, mute, delete). Each
 * action updates the row at once and sends its mutation with enqueue(null), so the result is never
 * awaited and the row never rolls back.
 */
public class DMConversationsAdapter extends RecyclerView.Adapter<DMConversationsAdapter.ConversationViewHolder> {

    private List<Conversation> conversations = new ArrayList<>();
    private BaseActivity activity;
    private AllConversationActionsListener allConversationActionsListener;

    /**
     * The list is kept by reference, not copied. addItems, delete and the read and mute toggles
     * all change the caller's list.
     */
    public DMConversationsAdapter(BaseActivity activity, List<Conversation> conversations, AllConversationActionsListener allConversationActionsListener) {
        this.conversations = conversations;
        this.activity = activity;
        this.allConversationActionsListener = allConversationActionsListener;
    }

    /**
     * Notifies only the appended range. For example, 20 rows plus 5 new ones gives
     * notifyItemRangeInserted(20, 5). An empty list notifies a zero-length range.
     */
    public void addItems(List<Conversation> list) {
        final int itemCount = conversations.size();
        conversations.addAll(list);
        notifyItemRangeInserted(itemCount, conversations.size() - itemCount);
    }


    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Swaps the list reference and redraws every row. Later toggles and deletes act on this new
     * list.
     */
    public void setItems(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dm_conversation, parent, false);
        return new ConversationViewHolder(itemView);
    }

    /**
     * Partial bind driven by the strings the click handlers pass to notifyItemChanged. Only the
     * first payload is read. "UNREAD" contains "READ" and "UNMUTED" contains "MUTED", so contains
     * picks the group and equals picks the state. A payload matching neither changes no field, but
     * slSwipeLayout.animateReset() still runs.
     */
    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position, List<Object> payloads) {
        // With no payload, RecyclerView's default falls through to the full bind below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (((String) payloads.get(0)).contains("READ")) {
                if (payloads.get(0).equals("UNREAD")) {
                    holder.rlConversationItemContainer.setBackgroundColor(activity.getResources()
                            .getColor(R.color.gray_bg));
                    holder.tvMarkAsRead.setText(R.string.mark_as_read);
                    CalligraphyUtils.applyFontToTextView(activity, holder.tvLastMessageText,
                            "fonts/OpenSans-Bold.ttf");
                } else {
                    holder.rlConversationItemContainer.setBackgroundColor(Color.WHITE);
                    holder.tvMarkAsRead.setText(R.string.mark_as_unread);
                    CalligraphyUtils.applyFontToTextView(activity, holder.tvLastMessageText,
                            "fonts/OpenSans-Regular.ttf");
                }
            } else if (((String) payloads.get(0)).contains("MUTED")) {
                if (payloads.get(0).equals("MUTED")) {
                    holder.ivUserMuted.setVisibility(View.VISIBLE);
                } else {
                    holder.ivUserMuted.setVisibility(View.GONE);
                }
            }
            holder.slSwipeLayout.animateReset();
        }
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        // Called on every full bind, so a recycled holder gets this call before any field is set.
        holder.slSwipeLayout.reset();
        final Conversation conversation = conversations.get(position);
        // Each branch sets background, action label and font together, so a recycled row never
        // keeps another conversation's style. Keep these in step with the UNREAD/READ payload
        // branch above.
        if (conversation.hasUnreadMessage) {
            holder.rlConversationItemContainer.setBackgroundColor(activity.getResources()
                    .getColor(R.color.gray_bg));
            holder.tvMarkAsRead.setText(R.string.mark_as_read);
            CalligraphyUtils.applyFontToTextView(activity, holder.tvLastMessageText,
                    "fonts/OpenSans-Bold.ttf");
        } else {
            holder.rlConversationItemContainer.setBackgroundColor(Color.WHITE);
            holder.tvMarkAsRead.setText(R.string.mark_as_unread);
            CalligraphyUtils.applyFontToTextView(activity, holder.tvLastMessageText,
                    "fonts/OpenSans-Regular.ttf");
        }

        // The muted icon also shows when the author is in the app-wide blocked set, even if this
        // conversation is not muted.
        if (conversation.muted || Application.isAuthorBlocked(new Author(conversation.authorId))) {
            holder.ivUserMuted.setVisibility(View.VISIBLE);
        } else holder.ivUserMuted.setVisibility(View.GONE);

        ImageLoader.with(activity)
                .load(conversation.authorImage)
                .placeholder(DialogUtils.getAvatarPlaceholder(conversation.authorId))
                .transform(new CircleCrop(), new CenterCrop())
                .into(holder.ivAuthorImage);

        if (conversation.gdprDeleted) {
            holder.tvUserShortName.setText("Ixlaza Member (Generic)");
            holder.tvUsername.setText("");
            holder.tvLastMessageText.setText("This user account no longer exists");
        } else {
            holder.tvUserShortName.setText(conversation.authorShortName);
            holder.tvUsername.setText(String.format("@%s", conversation.authorUsername));
            // Strips product tag markup. For example, "try [product:Lip Balm]" is shown as "try
            // Lip Balm". Every "]" in the text is removed, not only the closing bracket of a tag.
            holder.tvLastMessageText.setText(conversation.lastMessageText
                    .replace("[product:", "").replace("]", ""));
            // lastMessageTime is read as epoch milliseconds, since it goes to Date(long).
            holder.tvLastMessageTime.setText(AppUtils.formatDate(new Date(conversation.lastMessageTime)));
        }
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_author_image)
        ImageView ivAuthorImage;

        @BindView(R.id.tv_user_short_name)
        TextView tvUserShortName;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_last_message_time)
        TextView tvLastMessageTime;

        @BindView(R.id.tv_last_message_text)
        TextView tvLastMessageText;

        @BindView(R.id.rl_conversation_item_container)
        RelativeLayout rlConversationItemContainer;

        @BindView(R.id.tv_mark_as_read)
        TextView tvMarkAsRead;

        @BindView(R.id.tv_delete)
        TextView tvDelete;

        @BindView(R.id.sl_swipe_layout)
        SwipeLayout slSwipeLayout;

        @BindView(R.id.iv_user_muted)
        ImageView ivUserMuted;

        @BindView(R.id.iv_mute)
        AppCompatImageView ivMute;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            slSwipeLayout.setOnClickListener(this);

            // Flips the local flag, then notifies with "READ" or "UNREAD" so only the styling
            // rebinds. The listener is called only when the state actually flips, so the caller's
            // counts track each toggle.
            tvMarkAsRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation conversation = conversations.get(getAdapterPosition());
                    if (conversation.hasUnreadMessage) {
                        ApiClient.getClient()
                                .mutate(MarkConversationAsReadMutation.builder()
                                        .conversationId(conversations.get(getAdapterPosition()).id)
                                        .build())
                                .enqueue(null);
                        allConversationActionsListener.onConversationReaded();
                        conversation.hasUnreadMessage = false;
                        notifyItemChanged(getAdapterPosition(), "READ");
                    } else {
                        ApiClient.getClient()
                                .mutate(MarkConversationAsUnreadMutation.builder()
                                        .conversationId(conversations.get(getAdapterPosition()).id)
                                        .build())
                                .enqueue(null);
                        allConversationActionsListener.onConversationUnReaded();
                        conversation.hasUnreadMessage = true;
                        notifyItemChanged(getAdapterPosition(), "UNREAD");
                    }
                }
            });

            // Muting adds the author to the app-wide blocked set that the full bind checks, and
            // unmuting removes them. Other rows of the same author show the change on their next
            // full bind.
            ivMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation conversation = conversations.get(getAdapterPosition());
                    if (conversation.muted) {
                        ApiClient.getClient().mutate(UnmuteConversationMutation.builder().setConversationId(conversation.id).build()).enqueue(null);
                        conversation.muted = false;
                        Application.removeBlockedId(conversation.authorId);
                        notifyItemChanged(getAdapterPosition(), "UNMUTED");
                        AnalyticsTracker.trackConversationUnmuted(AppUtils.getUserId(activity), conversation.authorId, conversation.id);
                    } else {
                        ApiClient.getClient().mutate(MuteConversationMutation.newBuilder().setConversationId(conversation.id).build()).enqueue(null);
                        conversation.muted = true;
                        notifyItemChanged(getAdapterPosition(), "MUTED");
                        Application.addBlockedId(conversation.authorId);
                        AnalyticsTracker.trackConversationMuted(AppUtils.getUserId(activity), conversation.authorId, conversation.id);
                    }
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion happens only after confirmation, and the row is removed locally
                    // without waiting for the server.
                    DialogUtils.showDialog(activity, activity.getString(R.string.ask_delete_conversation), null, true,
                            (dialog, which) -> {
                                ApiClient.getClient()
                                        .mutate(DeleteConversationMutation.builder()
                                                .setConversationId(conversations.get(getAdapterPosition()).id)
                                                .build())
                                        .enqueue(null);
                                // The item is removed from the list before notifying, and the same
                                // holder position is used for both.
                                conversations.remove(getAdapterPosition());
                                notifyItemRemoved(getAdapterPosition());
                            }, activity.getString(R.string.delete), null, null);
                }
            });

            View.OnClickListener authorImageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Conversation conversation = conversations.get(getAdapterPosition());
                    UserProfileActivity.startActivity(activity, conversation.authorUsername);
                }
            };

            ivAuthorImage.setOnClickListener(authorImageClickListener);
        }

        /**
         * A tap opens the chat only when the swipe layout is fully closed (offset 0), so tapping a
         * swiped-open row does nothing. Conversations of deleted accounts never open.
         */
        @Override
        public void onClick(View itemView) {
            Conversation conversation = conversations.get(getAdapterPosition());
            if (slSwipeLayout.getOffset() == 0 && !conversation.gdprDeleted) {
                if (conversation.hasUnreadMessage) {
                    allConversationActionsListener.onConversationReaded();
                }
                conversation.hasUnreadMessage = false;
                // Redraws the whole list even though only this row's read state changed.
                notifyDataSetChanged();
                // The chat screen gets an Author built only from the fields this conversation
                // carries.
                Author author = new Author(conversation.authorId);
                author.setPictureUrl(conversation.authorImage);
                author.get_short_name = conversation.authorShortName;
                author.username = conversation.authorUsername;
                author.blocked = conversation.userBlocked;
                DirectMessagingActivity.startWithoutMessage(activity, author,
                        conversation.id, conversation.muted);
            }
        }
    }

    public interface AllConversationActionsListener {
        void onConversationReaded();
        void onConversationUnReaded();
    }
}
