/*
 * Shows a user's product lists as recycler rows, each with the author's round avatar, a linked
 * title, a like count and icon, the list's products in a grid, and an edit/delete menu for the
 * owner. The adapter registers itself on the application's event bus when it is built. A tap on
 * like, or a confirmed delete, sets a shared waiting flag and calls the API client. The matching
 * onEvent handler then clears the flag, hides the progress dialog and updates the rows. Each
 * holder remembers its bound position so a like result can find its item and rebind that row, and
 * binding uses the context taken from the parent in onCreateViewHolder.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.productlist.RecentActivityProductListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.UserProductListEditActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.ProductImagesGridView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserProductListAdapter extends
        RecyclerView.Adapter<UserProductListAdapter.UserProductListHolder> {

    /**
     * Backing rows. The list may be null, which getItemCount reports as zero, and setProductLists
     * replaces it wholesale.
     */
    private List<RecentActivityProductListItem> itemList;
    /**
     * Set from the parent in onCreateViewHolder and used by every bind and by the clickable spans;
     * it stays null until the first holder is created.
     */
    private Context context;
    BaseActivity activity;
    /**
     * Position, captured at bind time, of the row whose delete was confirmed.
     * ProductListDeletedEvent uses it to pick the item, and a value of -1 skips removal.
     */
    int lastDeleted;
    /**
     * One flag shared by the like and delete requests. It is set when a request is sent, and each
     * onEvent handler acts only while it is set and clears it, so only the first matching event
     * after a request is handled.
     */
    boolean waitingForEventResult = false;
    /**
     * Holder of the last tapped like icon; processLikeUnlike reads its position and selected
     * state.
     */
    private UserProductListHolder holder_selected;
    /**
     * When set, a delete result is handed to this listener instead of the row being removed here.
     */
    private ItemRemoveListener itemRemoveListener;

    public UserProductListAdapter(Activity activity,
            List<RecentActivityProductListItem> itemList) {
        // The caller must pass a BaseActivity, because the delete flow calls its
        // createDialogPopup; any other activity makes this cast throw ClassCastException.
        this.activity = (BaseActivity) activity;
        this.itemList = itemList;

        // Registering only when not yet registered keeps the adapter from being added to the bus
        // twice, so each event reaches each onEvent method once.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);
    }

    public class UserProductListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root_container)
        LinearLayout rootContainer;

        @BindView(R.id.listContainer)
        public LinearLayout list_container;

        @BindView(R.id.tv_discussion_title)
        public TextView tv_discussion_title;

        @BindView(R.id.tv_discussion)
        public TextView tv_discussion;

        @BindView(R.id.tv_days_ago)
        public TextView tv_days_ago;

        @BindView(R.id.iv_photo_profile)
        public ImageView iv_photo_profile;

        @BindView(R.id.tv_likes)
        public TextView tv_likes;

        @BindView(R.id.iv_like)
        public ImageView iv_like;

        @BindView(R.id.tv_dots)
        public TextView tv_dots;

        @BindView(R.id.seeAllList)
        public TextView see_all_list;

        @BindView(R.id.likesGallery)
        public ProductImagesGridView listGridView;

        @BindView(R.id.seeAllContainer)
        public RelativeLayout seeAllContainer;

        /**
         * Adapter position from the last bind, set at the end of onBindViewHolder;
         * processLikeUnlike uses it to find the item and the row to refresh.
         */
        private int position;

        public UserProductListHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding; a missing id throws at
            // this point.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return (null == itemList) ? 0 : itemList.size();
    }

    /**
     * Handled only while a request is outstanding. Clearing the flag before processing means a
     * later duplicate event is ignored.
     */
    public void onEvent(ApiEvents.LikeUnlikeEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            processLikeUnlike(event);
        }
    }

    /**
     * A success response applies the tap to the item: the icon's selected state after the tap decides
     * it. Example: icon selected and like_count 3 gives 4 with userLiked true; icon not selected and
     * 3 gives 2 with userLiked false. The row is rebound either way.
     */
    public void processLikeUnlike(ApiEvents event) {
        Application.dismissProgressDialog();
        // No like has been tapped yet, so there is no row to update.
        if (holder_selected == null) {
            return;
        }
        RecentActivityProductListItem item = itemList.get(holder_selected.position);

        if (event.error == null) {
            if (null != holder_selected) {
                if (holder_selected.iv_like.isSelected()) {
                    item.like_count++;
                    item.userLiked = true;
                } else {
                    item.like_count--;
                    item.userLiked = false;
                }
            }
        }
        // On an error the item is left unchanged, so rebinding resets the icon, which the tap
        // already toggled, back to match item.userLiked.
        notifyItemChanged(holder_selected.position);
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener){
        this.itemRemoveListener = itemRemoveListener;
    }

    public void setProductLists(ArrayList<RecentActivityProductListItem> discussionList){
        // Replaces the list reference rather than its contents, then redraws every row.
        this.itemList = discussionList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final UserProductListHolder holder,
                                 final int position) {
        final RecentActivityProductListItem item = itemList.get(position);

        // A null entry leaves the recycled row showing whatever it last held.
        if (item != null) {
            holder.rootContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShortCut.goToProductListDetail(activity, item.id);
                        }
                    }
            );

            String owner = item.author.get_short_name;
            String listTitle = item.title;

            // Format string with [User] and [Product] placeholders, which are filled in below.
            String format = context.getString(R.string.list_title);

            // The same 40 dp circular avatar request is tried twice, and if both attempts throw,
            // the placeholder drawable is loaded instead. CenterCrop runs before CircleCrop so the
            // circle is cut from a square, filled image, and every attempt skips the memory cache.
            try {
                ImageLoader.with(context)
                        .load(item.author.getPictureUrl())
                        .override(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .transform(new CenterCrop(), new CircleCrop())
                        .skipMemoryCache(true)
                        .into(holder.iv_photo_profile);
            } catch (Exception ex) {
                try {
                    ImageLoader.with(context)
                            .load(item.author.getPictureUrl())
                            .override(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                            .placeholder(R.drawable.ic_placeholder_image)
                            .error(R.drawable.ic_placeholder_image)
                            .transform(new CenterCrop(), new CircleCrop())
                            .skipMemoryCache(true)
                            .into(holder.iv_photo_profile);
                } catch (Exception ex2) {
                    ImageLoader.with(context)
                            .load(R.drawable.ic_placeholder_image)
                            .skipMemoryCache(true)
                            .into(holder.iv_photo_profile);
                }
            }

            // Needs context to be an Activity, which holds when the parent view's context is one.
            holder.iv_photo_profile.setOnClickListener(ShortCut.getOnClickListernerToPublicProfile((Activity) context, item.author.id));

            // A null title is replaced with an empty string so no [Product] placeholder is left in
            // the text.
            String discussionTitle = format.replace("[User]", owner);;
            if(item.title != null) {
                discussionTitle = discussionTitle.replace("[Product]", listTitle);;
            } else {
                discussionTitle = discussionTitle.replace("[Product]", "");;
            }

            // Spans are placed at the first occurrence of each name. For example, with the format
            // "[User] added [Product]", owner "Ann" and title "Shoes", the text is "Ann added
            // Shoes": the user span covers 0 to 3 and the list span covers 10 to 15. If the same
            // text appears earlier in the title, the span lands on that earlier copy.
            Spannable discussionTitleSpannable = SpannableString.valueOf(discussionTitle);

            discussionTitleSpannable.setSpan(new MyClickableSpan("user", item.author.id), discussionTitle.indexOf(owner), (discussionTitle.indexOf(owner) + owner.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listTitle != null) {
                discussionTitleSpannable.setSpan(new MyClickableSpan("list", item.id), discussionTitle.indexOf(listTitle), (discussionTitle.indexOf(listTitle) + listTitle.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            discussionTitleSpannable.setSpan(new StyleSpan(Typeface.BOLD), discussionTitle.indexOf(owner), discussionTitle.indexOf(owner) + owner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listTitle != null) {
                discussionTitleSpannable.setSpan(new StyleSpan(Typeface.BOLD), discussionTitle.indexOf(listTitle), discussionTitle.indexOf(listTitle) + listTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discussionTitleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context ,R.color.colorAccent)), discussionTitle.indexOf(listTitle), discussionTitle.indexOf(listTitle) + listTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod is what makes the clickable spans respond to taps.
            holder.tv_discussion_title.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_discussion_title.setText(discussionTitleSpannable, TextView.BufferType.SPANNABLE);

            // With 0 likes the row shows the bare like_cap label, with 1 it shows "1 " plus
            // like_cap, and with 5 it uses x_likes with [Likes] replaced by "5".
            if(item.like_count > 0){
                String likesText;
                if(item.like_count > 1){
                    likesText = context.getString(R.string.x_likes).replace("[Likes]",String.valueOf(item.like_count));
                }else{
                    likesText = String.valueOf(item.like_count) + " " + context.getString(R.string.like_cap);
                }
                holder.tv_likes.setText(likesText);
            }else{
                holder.tv_likes.setText(context.getString(R.string.like_cap));
            }

            holder.tv_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, UsersLikedActivity.class);
                    // The liked-users screen receives the list id and the Product_List type.
                    intent.putExtra("OBJECT_ID", item.id);
                    intent.putExtra("type", UsersLikedActivity.type.Product_List);
                    activity.startActivity(intent);
                }
            });

            // Both branches set a colour so a recycled row does not keep the previous item's
            // colour.
            if (item.userLiked) {
                holder.tv_likes.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                holder.tv_likes.setTextColor(ContextCompat.getColor(context, R.color.light_text));
            }

            // The selected state mirrors userLiked and is what processLikeUnlike reads after a
            // tap; the else branch clears it for recycled rows.
            if(item.userLiked){
                holder.iv_like.setImageResource(2131231246);
                holder.iv_like.setSelected(true);
            } else {
                holder.iv_like.setSelected(false);
            }

            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is toggled at once, before the request is sent. The result handler
                    // then applies the change to the item or, on an error, rebinds the row to undo
                    // it.
                    holder.iv_like.setSelected(!holder.iv_like.isSelected());
                    // Recording the holder ties the coming LikeUnlikeEvent to this row.
                    holder_selected = holder;
                    waitingForEventResult = true;

                    // The flag sent is the item's liked state from before this tap, because
                    // item.userLiked changes only in processLikeUnlike.
                    if (item.userLiked) {
                        ApiClient2.getInstance().likeProductList(item.id, true);
                    } else {
                        ApiClient2.getInstance().likeProductList(item.id, false);
                    }
                }
            });

            // Only the list's author gets the edit/delete menu
            if (AppUtils.getUserId(activity).equals(item.author.id)) {
                holder.tv_dots.setVisibility(View.VISIBLE);
                holder.tv_dots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All three menu items are made visible before the popup is shown. Edit
                        // opens the editor with the list id, and delete asks for confirmation
                        // first.
                        PopupMenu popup = new PopupMenu(activity, view);
                        Menu menu = popup.getMenu();
                        popup.getMenuInflater().inflate(R.menu.menu_productlist_item, menu);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item_) {
                                switch (item_.getItemId()) {
                                    case R.id.action_edit:{
                                        Intent intent = new Intent(activity, UserProductListEditActivity.class);
                                        intent.putExtra("listId",item.id);
                                        activity.startActivity(intent);
                                        break;
                                    }
                                    case R.id.action_delete: {
                                        activity.createDialogPopup(
                                                activity.getString(R.string.ask_delete_list),
                                                null,
                                                activity.getString(R.string.yes_im_sure),
                                                activity.getString(R.string.cancel_lower),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The position captured when this row was bound is
                                                        // stored for the delete result.
                                                        lastDeleted = position;
                                                        Application.showProgressDialog();
                                                        // Sets the shared flag so ProductListDeletedEvent
                                                        // acts on the reply.
                                                        waitingForEventResult = true;
                                                        ApiClient2.getInstance().deleteProductList(item.id);
                                                    }
                                                }, null);
                                        break;
                                    }
                                }

                                return false;
                            }
                        });
                        menu.findItem(R.id.action_edit).setVisible(true);
                        menu.findItem(R.id.action_delete).setVisible(true);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                        popup.show();
                    }
                });
            } else {
                // Hidden explicitly because a recycled row may have shown the menu for its earlier
                // item.
                holder.tv_dots.setVisibility(View.GONE);
            }

            holder.list_container.setVisibility(View.VISIBLE);
            holder.tv_discussion.setText(item.text);
            holder.tv_days_ago.setText(item.getNiceTimestamp());
            // The grid receives the whole product list. The see-all bar shows only when there are
            // more than five products, so 6 shows it and 5 hides it.
            holder.listGridView.setImages((ArrayList) item.products);

            holder.seeAllContainer.setVisibility(item.products.size() > 5 ? View.VISIBLE : View.GONE);

            holder.position = position;
        }
    }

    @Override
    public UserProductListHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        // Kept in a field because binding and the clickable spans both use it.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot set to false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.profile_recent_activity_item,
                parent, false);

        return new UserProductListHolder(view);
    }

    /**
     * Clickable span over a name in the title. A "user" span opens the public profile for the
     * stored id; any other kind opens the product-list detail.
     */
    class MyClickableSpan extends ClickableSpan {
        String clicked;
        Long id;

        public MyClickableSpan(String clicked, Long id){
            this.clicked = clicked;
            this.id = id;
        }

        @Override
        public void onClick(View textView) {
            if ("user".equals(clicked)) {
                ShortCut.getOnClickListernerToPublicProfile((Activity) context, id).onClick(textView);
                return;
            }
            ShortCut.goToProductListDetail((Activity) context,  id);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling the superclass skips both its underline and its link colour, so the text
            // keeps the bold style and the colour set by the other spans.
            ds.setUnderlineText(false);
        }
    }

    public void onEvent(ApiEvents.ProductListDeletedEvent event){
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();

            // When a listener is set, it receives the item and the list is left for it to update;
            // otherwise the row is removed here and all rows are redrawn.
            if (lastDeleted != -1) {
                if(itemRemoveListener != null){
                    itemRemoveListener.onItemRemoved(itemList.get(lastDeleted));
                }else {
                    itemList.remove(lastDeleted);
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Only closes the progress dialog; the list is not changed.
     */
    public void onEvent(ApiEvents.ProductListEditedEvent event){
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
        }
    }

    public void onEvent(ApiEvents.AnswerFlaggedEvent event){
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            // Confirms the flagging with a toast and redraws all rows.
            AppUtils.showToast(activity, activity.getString(R.string.flagged_content));
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the wait and the dialog without showing a message.
     */
    public void onEvent(ApiEvents.FlagFailedEvent event){
        if(waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
        }
    }
    /**
     * Lets the list's owner take over removal of a deleted item.
     */
    public interface ItemRemoveListener{
        void onItemRemoved(RecentActivityProductListItem item);
    }
}
