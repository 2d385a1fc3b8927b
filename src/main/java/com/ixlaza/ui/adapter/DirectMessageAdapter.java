/*
 * Feeds a RecyclerView with a conversation's direct messages and shows each as either a plain text
 * bubble or a rich card for a shared product, review, question or media item. Messages from
 * addNewMessage(s) go in at index 0, and messages from addOlderMessages are appended at the end.
 * onCreateViewHolder picks the layout from getItemViewType. onBindViewHolder first fills the parts
 * both layouts share, namely the day separator or paging spinner and the avatar-and-time footer,
 * by comparing a row with its neighbours, then hands off to a per-type binder. Because a row's
 * look depends on the rows beside it, every add method also rebinds the neighbour at the insertion
 * seam. Tapping a rich card opens a detail screen or media viewer.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.directmessaging.DirectMessage;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.ReviewDetailActivity;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import type.MessageType;

public class DirectMessageAdapter extends RecyclerView.Adapter<DirectMessageAdapter.DirectMessageBaseViewHolder> {

    /**
     * Type codes returned by getItemViewType and read by onCreateViewHolder; they must differ,
     * since the bind step casts the holder according to them.
     */
    private static final int BASIC_VIEW_TYPE = 0;
    private static final int MARKETPLACE_VIEW_TYPE = 1;

    /**
     * Used as the context for image loading, string resources and the current user id, and to
     * start detail screens from card clicks.
     */
    private BaseActivity activity;
    /**
     * The adapter's own list. The day separator logic looks at index+1 and the footer logic at
     * index-1, so order matters.
     */
    private List<DirectMessage> directMessages = new ArrayList<>();
    /**
     * "hh:mm aa" gives 12-hour time with an AM/PM marker in the default locale; the bind step
     * strips the space and lowercases it.
     */
    private SimpleDateFormat hourFormatter = new SimpleDateFormat("hh:mm aa");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
    /**
     * When true, the last row shows a loading spinner in place of its date separator.
     */
    private boolean haveNextPage;

    /**
     * Copies references into a new list, so later changes to the caller's list don't affect the
     * adapter. The message objects themselves are shared, so the in-place edits made while binding
     * (type and message text) are seen through the caller's references.
     */
    public DirectMessageAdapter(BaseActivity activity, List<DirectMessage> directMessageList) {
        this.activity = activity;
        for (DirectMessage directMessage : directMessageList) {
            directMessages.add(directMessage);
        }
    }

    /**
     * Example: with 4 rows, a new message becomes row 0 and the former top moves to row 1. Row 1
     * is rebound because its footer is decided by comparing it with row 0. With an empty list only
     * the insert is notified.
     */
    public void addNewMessage(DirectMessage directMessage) {
        directMessages.add(0, directMessage);
        notifyItemInserted(0);
        if (directMessages.size() > 1) {
            notifyItemChanged(1);
        }
    }

    /**
     * Example: 3 existing rows plus a batch of 2 inserts rows 0 and 1, and the former top, now at
     * row 2, is rebound.
     */
    public void addNewMessages(List<DirectMessage> directMessageList) {
        directMessages.addAll(0, directMessageList);
        notifyItemRangeInserted(0, directMessageList.size());
        // The former top row moved down below the batch. It is rebound because its footer depends
        // on the row above it.
        if (directMessages.size() > directMessageList.size()) {
            notifyItemChanged(directMessageList.size());
        }
    }

    /**
     * Example: 5 rows plus 3 older ones inserts rows 5 to 7 and rebinds row 4. Row 4 was last
     * before, and so showed a date or spinner, but its separator now depends on row 5. With an
     * empty list there is no row to rebind.
     */
    public void addOlderMessages(List<DirectMessage> directMessageList) {
        int firstNewMessagePos = directMessages.size();
        directMessages.addAll(directMessageList);
        notifyItemRangeInserted(firstNewMessagePos, directMessageList.size());
        if (firstNewMessagePos > 0) {
            notifyItemChanged(firstNewMessagePos - 1);
        }
    }

    @Override public int getItemCount() {
        return directMessages.size();
    }

    /**
     * && binds tighter than ||, so the test reads: type set and not Text, or a list item present,
     * or a non-empty attachment id. Any one of these gives the rich layout. A message with a null
     * type, no list item and a null or empty attachment id is basic.
     */
    @Override public int getItemViewType(int position) {
        DirectMessage directMessage = directMessages.get(position);
        if (directMessage.type != null && directMessage.type != MessageType.Text
                || directMessage.marketPlaceListItem != null
                || !TextUtils.isEmpty(directMessage.attachmentId)) {
            return MARKETPLACE_VIEW_TYPE;
        } else {
            return BASIC_VIEW_TYPE;
        }
    }

    /**
     * No notify is issued here, so the last row only changes between spinner and date the next
     * time it is bound.
     */
    public void setHaveNextPage(boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    @Override public void onBindViewHolder(DirectMessageBaseViewHolder holder, int position) {
        //region Universal logic bindings for the holder

        DirectMessage directMessage = directMessages.get(position);
        // Own messages are drawn on the right side and others on the left, for the footer and for
        // both per-type binders.
        boolean isCurrentUserMessage =
                directMessage.authorId.equals(AppUtils.getUserId(activity));

        // With more pages to load, the last row carries the spinner instead of its date.
        if (position == directMessages.size() - 1 && haveNextPage) {
            holder.flDaygroupAndProgressContainer.setVisibility(View.VISIBLE);
            holder.tvDateSeperator.setVisibility(View.GONE);
            holder.pbLoading.setVisibility(View.VISIBLE);
        } else if (position == directMessages.size() - 1 || !isSameDay(new Date(directMessage.timestamp),
                new Date(directMessages.get(position + 1).timestamp))) {
            holder.flDaygroupAndProgressContainer.setVisibility(View.VISIBLE);
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvDateSeperator.setVisibility(View.VISIBLE);
            holder.tvDateSeperator.setText(getDayString(new Date(directMessage.timestamp)));
        } else {
            // Same day as the next row: the whole separator/spinner container is hidden.
            holder.flDaygroupAndProgressContainer.setVisibility(View.GONE);
        }

        // The footer shows on row 0, or when the row at position-1 has another author or a
        // different hour and minute. Example: three messages from one author in the same minute at
        // rows 4, 5 and 6 show a footer only on row 4. Position 0 short-circuits before position-1
        // is read.
        if (position < 1 || !directMessages.get(position - 1).authorId.equals(directMessage.authorId)
                || !isSameMinute(new Date(directMessage.timestamp),
                new Date(directMessages.get(position - 1).timestamp))) {
            // Only the footer on the author's side is shown.
            holder.rlFooterLeft.setVisibility(isCurrentUserMessage ? View.GONE : View.VISIBLE);
            holder.rlFooterRight.setVisibility(isCurrentUserMessage ? View.VISIBLE : View.GONE);

            // Example: 3:07 in the afternoon formats as "03:07 PM" in an English locale and is
            // shown as "03:07pm".
            if (isCurrentUserMessage) {
                //Set the right timestamp string and avatar
                holder.tvRightTimestamp.setText(
                        hourFormatter.format(new Date(directMessage.timestamp)).replace(" ", "").toLowerCase());
                // Circle-cropped avatar. The placeholder and error drawable come from DialogUtils
                // keyed on the author id and are shown while loading or if the load fails.
                ImageLoader.with(activity).load(directMessage.authorImage)
                        .transform(new CircleCrop(), new CenterCrop())
                        .placeholder(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .error(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .into(holder.ivRightAuthorImage);
            } else {
                //Set the left timestamp string and avatar
                holder.tvLeftTimestamp.setText(
                        hourFormatter.format(new Date(directMessage.timestamp)).replace(" ", "").toLowerCase());
                ImageLoader.with(activity).load(directMessage.authorImage)
                        .transform(new CircleCrop(), new CenterCrop())
                        .placeholder(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .error(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .into(holder.ivLeftAuthorImage);
            }
        } else {
            // Both footers are hidden explicitly, because a recycled holder keeps whatever
            // visibility its previous row had.
            holder.rlFooterLeft.setVisibility(View.GONE);
            holder.rlFooterRight.setVisibility(View.GONE);
        }

        //endregion

        //Now since the bindings for View Holder are done we can bind the view holder depending on viewType.
        if (getItemViewType(position) != MARKETPLACE_VIEW_TYPE) {
            bindBasicMessageViewHolder((DirectMessageBasicViewHolder) holder, position, directMessage,
                    isCurrentUserMessage);
        } else {
            bindMarketplaceMessageViewHolder((DirectMessageMarketplaceViewHolder) holder, position, directMessage,
                    isCurrentUserMessage);
        }
    }

    /**
     * First collects one uniform set of attachment values from whichever source the message
     * carries. It then fills one of two mirrored cards: a product block for product messages, or a
     * general item block with author, action phrase, title, text, media and rating. Along the way
     * it rewrites the message's type and text in place on the shared object.
     */
    private void bindMarketplaceMessageViewHolder(DirectMessageMarketplaceViewHolder holder, int position,
            DirectMessage directMessage, boolean isCurrentUserMessage) {
        //region Marketplace base attachment parsing

        String attachmentTitle = "";
        // Defaults: empty strings for texts, null for images and rating. A null rating later hides
        // the stars in the general card, and a null image hides the media container.
        String attachmentBrandOrAuthorImage = null;
        String attachmentBrandOrAuthorName = "";
        String attachmentText = "";
        String attachmentImage = null;
        Double attachmentRating = null;
        String attachmentActionText = "";

        // Flat attachment fields on the message are used when there is no list item but an
        // attachment id exists; the action phrase stays empty in this case.
        if (directMessage.marketPlaceListItem == null && directMessage.attachmentId != null) {
            attachmentTitle = directMessage.attachmentTitle;
            attachmentText = directMessage.attachmentDescription;
            attachmentImage = directMessage.attachmentImage;
            attachmentBrandOrAuthorImage = directMessage.attachmentTitleAuthorImage;
            attachmentBrandOrAuthorName = directMessage.attachmentTitleAuthorName;
            attachmentRating = directMessage.attachmentRating;
        } else if (directMessage.marketPlaceListItem instanceof ReviewListItem) {
            ReviewListItem reviewListItem = (ReviewListItem) directMessage.marketPlaceListItem;
            attachmentTitle = reviewListItem.product.name;
            attachmentText = reviewListItem.getNiceText();
            attachmentActionText = "wrote a review about";
            attachmentBrandOrAuthorImage = reviewListItem.author.getPictureUrl();
            attachmentBrandOrAuthorName = reviewListItem.author.getNameToShowSmall();
            attachmentRating = (double) reviewListItem.stars;
        } else if (directMessage.marketPlaceListItem instanceof MediaDetail) {
            MediaDetail mediaDetail = (MediaDetail) directMessage.marketPlaceListItem;
            attachmentText = mediaDetail.text;
            attachmentActionText = "added a photo to";
            // Title falls back in order: contest title, then product name, then "". Example: no
            // contest and a product named "Y" gives "Y"; neither present gives "".
            attachmentTitle = mediaDetail.contest != null && mediaDetail.contest.title != null
                    ? mediaDetail.contest.title : mediaDetail.product != null
                    ? mediaDetail.product.name != null ? mediaDetail.product.name : "" : "";

            // The first non-empty of image, file and path becomes the media URL.
            if (!TextUtils.isEmpty(mediaDetail.image)) {
                attachmentImage = mediaDetail.image;
            } else if (!TextUtils.isEmpty(mediaDetail.file)) {
                attachmentImage = mediaDetail.file;
            } else if (!TextUtils.isEmpty(mediaDetail.path)) {
                attachmentImage = mediaDetail.path;
            }

            // Media without an author is classified by whether its URL contains ".mp4", and the
            // result is written back to the message. It therefore persists across rebinds and
            // drives the visibility rules and click routing. A null URL becomes CustomPhoto.
            if (mediaDetail.author == null) {
                if (attachmentImage != null && attachmentImage.contains(".mp4")) {
                    directMessage.type = MessageType.CustomVideo;
                } else {
                    directMessage.type = MessageType.CustomPhoto;
                }
            } else {
                // With an author, the author's picture and short name head the card and the type
                // is left as it was.
                attachmentBrandOrAuthorImage = mediaDetail.author.getPictureUrl();
                attachmentBrandOrAuthorName = mediaDetail.author.getNameToShowSmall();
            }
        } else if (directMessage.marketPlaceListItem instanceof QuestionListItem) {
            QuestionListItem questionListItem = (QuestionListItem) directMessage.marketPlaceListItem;
            // A question without a product gets an empty title.
            attachmentTitle = questionListItem.product != null ? questionListItem.product.name : "";
            attachmentText = questionListItem.getNiceText();
            attachmentActionText = activity.getString(R.string.asked_a_question);
            attachmentBrandOrAuthorImage = questionListItem.author.getPictureUrl();
            attachmentBrandOrAuthorName = questionListItem.author.getNameToShowSmall();
        } else if (directMessage.marketPlaceListItem instanceof ProductListItem) {
            ProductListItem productListItem = (ProductListItem) directMessage.marketPlaceListItem;
            attachmentTitle = productListItem.name;
            attachmentText = productListItem.brand != null ? productListItem.brand.name : "";
            attachmentImage = productListItem.image;
        }

        // Example: "see [product:Lipstick]" becomes "see <b>Lipstick</b>", which Html.fromHtml
        // later renders in bold. Every "]" is replaced, not only those closing a product tag, and
        // the result is stored back on the message.
        if (!TextUtils.isEmpty(directMessage.message)) {
            directMessage.message = directMessage.message.replace("[product:", "<b>").replace("]", "</b>");
        }

        //endregion

        //region View and style bindings

        if (directMessage.type == MessageType.CustomPhoto || directMessage.type == MessageType.CustomVideo) {
            holder.llMarketplaceItemLeftHeaderTexts.setVisibility(View.GONE);
            holder.llMarketplaceItemRightHeaderTexts.setVisibility(View.GONE);
        } else {
            holder.llMarketplaceItemLeftHeaderTexts.setVisibility(View.VISIBLE);
            holder.llMarketplaceItemRightHeaderTexts.setVisibility(View.VISIBLE);
        }

        // Product and contest photo cards hide the action phrase and title texts on both sides.
        if (directMessage.type == MessageType.ProductPhoto || directMessage.type == MessageType.ContestPhoto) {
            holder.tvPostedForLeft.setVisibility(View.GONE);
            holder.tvPostedForRight.setVisibility(View.GONE);
            holder.tvWroteAboutLeft.setVisibility(View.GONE);
            holder.tvWroteAboutRight.setVisibility(View.GONE);
        } else {
            holder.tvPostedForLeft.setVisibility(View.VISIBLE);
            holder.tvPostedForRight.setVisibility(View.VISIBLE);
            holder.tvWroteAboutLeft.setVisibility(View.VISIBLE);
            holder.tvWroteAboutRight.setVisibility(View.VISIBLE);
        }

        // The play overlay appears only for CustomVideo and is reset otherwise, because holders
        // are reused across rows.
        if (directMessage.type == MessageType.CustomVideo) {
            holder.ivMediaLeftPlayIcon.setVisibility(View.VISIBLE);
            holder.ivMediaRightPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivMediaLeftPlayIcon.setVisibility(View.GONE);
            holder.ivMediaRightPlayIcon.setVisibility(View.GONE);
        }

        // Only the author's side of the card is visible.
        holder.flLeftMessageContainer.setVisibility(!isCurrentUserMessage ? View.VISIBLE : View.GONE);
        holder.flRightMessageContainer.setVisibility(isCurrentUserMessage ? View.VISIBLE : View.GONE);

        if (isCurrentUserMessage) {
            // The text is parsed as HTML, so the bold tags produced above take effect.
            if (!TextUtils.isEmpty(directMessage.message)) {
                holder.tvRightMessage.setVisibility(View.VISIBLE);
                holder.tvRightMessage.setText(Html.fromHtml(directMessage.message));
            } else {
                holder.tvRightMessage.setVisibility(View.GONE);
            }

            // Only the post text's visibility is set here; its content is filled in the
            // general-card branch through DialogUtils.setTaggedText.
            if (!TextUtils.isEmpty(attachmentText)) {
                holder.tvPostTextRight.setVisibility(View.VISIBLE);
            } else {
                holder.tvPostTextRight.setVisibility(View.GONE);
            }

            // Stars are shown when the rating is null or zero. In the general-card branch this
            // visibility is set again from whether a rating exists, so this value stands only for
            // product cards.
            if (attachmentRating == null || attachmentRating == 0) {
                holder.fsvRatingRight.setVisibility(View.VISIBLE);
            } else {
                holder.fsvRatingRight.setVisibility(View.GONE);
            }
        } else {
            // Left side mirrors the right-side rules above for messages from other users.
            if (!TextUtils.isEmpty(directMessage.message)) {
                holder.tvLeftMessage.setVisibility(View.VISIBLE);
                holder.tvLeftMessage.setText(Html.fromHtml(directMessage.message));
            } else {
                holder.tvLeftMessage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(attachmentText)) {
                holder.tvPostTextLeft.setVisibility(View.VISIBLE);
            } else {
                holder.tvPostTextLeft.setVisibility(View.GONE);
            }

            if (attachmentRating == null || attachmentRating == 0) {
                holder.fsvRatingLeft.setVisibility(View.VISIBLE);
            } else {
                holder.fsvRatingLeft.setVisibility(View.GONE);
            }
        }

        //endregion

        //Depending on if it is a product, we are doing different logic
        if (directMessage.type == MessageType.Product
                || directMessage.marketPlaceListItem instanceof ProductListItem) {
            // Both general cards are hidden, and the product block is shown only on the author's
            // side.
            holder.llMarketplaceItemRight.setVisibility(View.GONE);
            holder.llMarketplaceItemLeft.setVisibility(View.GONE);
            holder.rlProductInfoContainerRight.setVisibility(isCurrentUserMessage ? View.VISIBLE : View.GONE);
            holder.rlProductInfoContainerLeft.setVisibility(!isCurrentUserMessage ? View.VISIBLE : View.GONE);

            // FitCenter keeps the whole product image inside the view, with a generic placeholder
            // while it loads.
            if (isCurrentUserMessage) {
                //Bind the information to the product holder
                ImageLoader.with(activity).load(attachmentImage)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .transform(new FitCenter())
                        .into(holder.ivProductImageRight);

                // The text slot holds the brand name for ProductListItem, or the attachment
                // description for flat-field messages.
                holder.tvProductBrandRight.setText(attachmentText);
                holder.tvProductNameRight.setText(attachmentTitle);
            } else {
                //Bind the information to the product holder
                ImageLoader.with(activity).load(attachmentImage)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .transform(new FitCenter())
                        .into(holder.ivProductImageLeft);

                holder.tvProductBrandLeft.setText(attachmentText);
                holder.tvProductNameLeft.setText(attachmentTitle);
            }
        } else {
            // General card on the author's side only, with both product blocks hidden.
            holder.llMarketplaceItemRight.setVisibility(isCurrentUserMessage ? View.VISIBLE : View.GONE);
            holder.llMarketplaceItemLeft.setVisibility(!isCurrentUserMessage ? View.VISIBLE : View.GONE);
            holder.rlProductInfoContainerRight.setVisibility(View.GONE);
            holder.rlProductInfoContainerLeft.setVisibility(View.GONE);

            // Example: for a review, the header gets the reviewer's short name, "wrote a review
            // about" and the product name.
            if (isCurrentUserMessage) {
                //Bind the information to the marketplace item view
                holder.tvAuthorShortNameRight.setText(attachmentBrandOrAuthorName);
                holder.tvPostedForRight.setText(attachmentTitle);
                holder.tvWroteAboutRight.setText(attachmentActionText);

                DialogUtils.setTaggedText(activity, holder.tvPostTextRight, attachmentText,
                        null, null);

                // A literal "None" counts as no image. Showing media adds 16dp bottom padding
                // under the header texts, and hiding it resets the padding to 0 so a recycled
                // holder doesn't keep the old value.
                if (!TextUtils.isEmpty(attachmentImage) && !attachmentImage.equals("None")) {
                    holder.llMarketplaceItemRightHeaderTexts.setPadding(0, 0, 0, AppUtils.dpToPx(16));
                    holder.flMediaContainerRight.setVisibility(View.VISIBLE);
                    //Load the media into the view
                    ImageLoader.with(activity).load(attachmentImage)
                            .placeholder(R.drawable.ic_placeholder_image)
                            .transform(new CenterCrop())
                            .into(holder.ivMediaRight);
                } else {
                    holder.flMediaContainerRight.setVisibility(View.GONE);
                    holder.llMarketplaceItemRightHeaderTexts.setPadding(0, 0, 0, 0);
                }

                // Any non-null rating, including 0.0, is shown as average stars.
                if (attachmentRating != null) {
                    holder.fsvRatingRight.setVisibility(View.VISIBLE);
                    holder.fsvRatingRight.setAverageStars(attachmentRating.floatValue());
                } else {
                    holder.fsvRatingRight.setVisibility(View.GONE);
                }

                // Avatar of the attachment's author, while the placeholder is keyed on the message
                // author's id.
                ImageLoader.with(activity).load(attachmentBrandOrAuthorImage)
                        .transform(new CircleCrop(), new CenterCrop())
                        .placeholder(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .error(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .into(holder.ivAuthorImageRight);
            } else {
                //Bind the information to the marketplace item view
                holder.tvAuthorShortNameLeft.setText(attachmentBrandOrAuthorName);
                // Left-side binding mirrors the right-side steps above.
                holder.tvPostedForLeft.setText(attachmentTitle);
                holder.tvWroteAboutLeft.setText(attachmentActionText);

                DialogUtils.setTaggedText(activity, holder.tvPostTextLeft, attachmentText,
                        null, null);

                if (!TextUtils.isEmpty(attachmentImage) && !attachmentImage.equals("None")) {
                    holder.llMarketplaceItemLeftHeaderTexts.setPadding(0, 0, 0, AppUtils.dpToPx(16));
                    holder.flMediaContainerLeft.setVisibility(View.VISIBLE);
                    //Load the media into the view
                    ImageLoader.with(activity).load(attachmentImage)
                            .placeholder(R.drawable.ic_placeholder_image)
                            .transform(new CenterCrop())
                            .into(holder.ivMediaLeft);
                } else {
                    holder.flMediaContainerLeft.setVisibility(View.GONE);
                    holder.llMarketplaceItemLeftHeaderTexts.setPadding(0, 0, 0, 0);
                }

                if (attachmentRating != null) {
                    holder.fsvRatingLeft.setVisibility(View.VISIBLE);
                    holder.fsvRatingLeft.setAverageStars(attachmentRating.floatValue());
                } else {
                    holder.fsvRatingLeft.setVisibility(View.GONE);
                }

                ImageLoader.with(activity).load(attachmentBrandOrAuthorImage)
                        .transform(new CircleCrop(), new CenterCrop())
                        .placeholder(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .error(DialogUtils.getAvatarPlaceholder(directMessage.authorId))
                        .into(holder.ivAuthorImageLeft);
            }
        }
    }

    /**
     * Messages longer than 35 characters get 16dp padding on all sides, and shorter ones get 8dp
     * top and bottom. Example: 36 characters gives 16dp, and 35 gives 8dp. The message must be
     * non-null, since its length is read.
     */
    private void bindBasicMessageViewHolder(DirectMessageBasicViewHolder holder, int position,
                                            DirectMessage directMessage, boolean isCurrentUserMessage) {
        if (isCurrentUserMessage) {
            holder.rlLeftMessage.setVisibility(View.GONE);
            holder.rlRightMessage.setVisibility(View.VISIBLE);
            holder.tvRightMessage.setText(directMessage.message);

            if (directMessage.message.length() > 35) {
                holder.tvRightMessage.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16));
            } else {
                holder.tvRightMessage.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(8), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
            }
        } else {
            holder.rlLeftMessage.setVisibility(View.VISIBLE);
            holder.rlRightMessage.setVisibility(View.GONE);
            holder.tvLeftMessage.setText(directMessage.message);
            if (directMessage.message.length() > 35) {
                holder.tvLeftMessage.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16));
            } else {
                holder.tvLeftMessage.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(8), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
            }
        }
    }

    /**
     * Any view type other than the rich one inflates the basic layout.
     */
    @Override public DirectMessageBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MARKETPLACE_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_direct_message_rich_content, parent, false);
            return new DirectMessageMarketplaceViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_direct_message_basic, parent, false);
            return new DirectMessageBasicViewHolder(view);
        }
    }

    /**
     * Static holder for the views shared by both layouts; each of these ids must exist in both
     * layouts, or binding fails when the row is created.
     */
    public static class DirectMessageBaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_seperator) TextView tvDateSeperator;
        @BindView(R.id.iv_right_author_image) ImageView ivRightAuthorImage;
        @BindView(R.id.tv_right_timestamp) TextView tvRightTimestamp;
        @BindView(R.id.iv_left_author_image) ImageView ivLeftAuthorImage;
        @BindView(R.id.tv_left_timestamp) TextView tvLeftTimestamp;
        @BindView(R.id.pb_loading) ProgressBar pbLoading;
        @BindView(R.id.fl_date_and_progress_container) FrameLayout flDaygroupAndProgressContainer;
        @BindView(R.id.tv_right_message) TextView tvRightMessage;
        @BindView(R.id.tv_left_message) TextView tvLeftMessage;
        @BindView(R.id.rl_footer_right) RelativeLayout rlFooterRight;
        @BindView(R.id.rl_footer_left) RelativeLayout rlFooterLeft;

        public DirectMessageBaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so the click handler can read the adapter's list and activity. The whole row acts
     * as one click target.
     */
    public class DirectMessageMarketplaceViewHolder extends DirectMessageBaseViewHolder
            implements View.OnClickListener {
        @BindView(R.id.fl_left_message_container) FrameLayout flLeftMessageContainer;
        @BindView(R.id.fl_right_message_container) FrameLayout flRightMessageContainer;
        @BindView(R.id.iv_product_image_right) ImageView ivProductImageRight;
        @BindView(R.id.tv_product_brand_right) TextView tvProductBrandRight;
        @BindView(R.id.tv_product_name_right) TextView tvProductNameRight;
        @BindView(R.id.rl_product_info_container_right) RelativeLayout rlProductInfoContainerRight;
        @BindView(R.id.iv_author_image_right) ImageView ivAuthorImageRight;
        @BindView(R.id.tv_author_short_name_right) TextView tvAuthorShortNameRight;
        @BindView(R.id.tv_wrote_about_right) TextView tvWroteAboutRight;
        @BindView(R.id.tv_posted_for_right) TextView tvPostedForRight;
        @BindView(R.id.fsv_rating_right) FiveStarsView fsvRatingRight;
        @BindView(R.id.tv_post_text_right) TextView tvPostTextRight;
        @BindView(R.id.iv_media_right) ImageView ivMediaRight;
        @BindView(R.id.fl_media_container_right) FrameLayout flMediaContainerRight;
        @BindView(R.id.ll_marketplace_item_right) LinearLayout llMarketplaceItemRight;
        @BindView(R.id.ll_marketplace_item_right_header_texts) LinearLayout llMarketplaceItemRightHeaderTexts;
        @BindView(R.id.iv_product_image_left) ImageView ivProductImageLeft;
        @BindView(R.id.tv_product_brand_left) TextView tvProductBrandLeft;
        @BindView(R.id.tv_product_name_left) TextView tvProductNameLeft;
        @BindView(R.id.rl_product_info_container_left) RelativeLayout rlProductInfoContainerLeft;
        @BindView(R.id.iv_author_image_left) ImageView ivAuthorImageLeft;
        @BindView(R.id.tv_author_short_name_left) TextView tvAuthorShortNameLeft;
        @BindView(R.id.tv_wrote_about_left) TextView tvWroteAboutLeft;
        @BindView(R.id.tv_posted_for_left) TextView tvPostedForLeft;
        @BindView(R.id.fsv_rating_left) FiveStarsView fsvRatingLeft;
        @BindView(R.id.tv_post_text_left) TextView tvPostTextLeft;
        @BindView(R.id.iv_media_left) ImageView ivMediaLeft;
        @BindView(R.id.fl_media_container_left) FrameLayout flMediaContainerLeft;
        @BindView(R.id.ll_marketplace_item_left) LinearLayout llMarketplaceItemLeft;
        @BindView(R.id.ll_marketplace_item_left_header_texts) LinearLayout llMarketplaceItemLeftHeaderTexts;
        @BindView(R.id.iv_media_left_play_icon) ImageView ivMediaLeftPlayIcon;
        @BindView(R.id.iv_media_right_play_icon) ImageView ivMediaRightPlayIcon;

        public DirectMessageMarketplaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Left-side stars get a right margin of 5 and both sides use the shiny star style.
            fsvRatingLeft.setStarRightMargin(5);
            fsvRatingLeft.useShinyStars();
            fsvRatingRight.useShinyStars();
        }

        /**
         * A list item is routed by its class, with its id passed as the extra. Without one, the
         * message type is routed, with the attachment id parsed as a long. Long.valueOf throws
         * NumberFormatException if that id is null or not a decimal number.
         */
        @Override public void onClick(View view) {
            DirectMessage directMessage = directMessages.get(getAdapterPosition());
            Intent intent = null;
            if (directMessage.marketPlaceListItem != null) {
                if (directMessage.marketPlaceListItem instanceof ReviewListItem) {
                    intent = new Intent(activity, ReviewDetailActivity.class);
                    intent.putExtra("reviewId", directMessage.marketPlaceListItem.id);
                } else if (directMessage.marketPlaceListItem instanceof ProductListItem) {
                    intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("productId", directMessage.marketPlaceListItem.id);
                } else if (directMessage.marketPlaceListItem instanceof QuestionListItem) {
                    intent = new Intent(activity, QuestionDetailActivity.class);
                    intent.putExtra("questionId", directMessage.marketPlaceListItem.id);
                } else if (directMessage.marketPlaceListItem instanceof MediaDetail
                        && ((MediaDetail) directMessage.marketPlaceListItem).author != null) {
                    intent = new Intent(activity, MediaDetailActivity.class);
                    intent.putExtra("mediaId", directMessage.marketPlaceListItem.id);
                }
            } else if (directMessage.type != null) {
                if (directMessage.type == MessageType.Review) {
                    intent = new Intent(activity, ReviewDetailActivity.class);
                    intent.putExtra("reviewId", Long.valueOf(directMessage.attachmentId));
                } else if (directMessage.type == MessageType.Product) {
                    intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("productId", Long.valueOf(directMessage.attachmentId));
                } else if (directMessage.type == MessageType.ProductVideo
                        || directMessage.type == MessageType.ProductPhoto
                        || directMessage.type == MessageType.ContestPhoto) {
                    // Media types start their screen through MediaDetailActivity's helper, so the
                    // intent stays null and the final step is skipped.
                    MediaDetailActivity.startActivity(activity, Long.valueOf(directMessage.attachmentId),
                            true, null);
                } else if (directMessage.type == MessageType.Question) {
                    intent = new Intent(activity, QuestionDetailActivity.class);
                    intent.putExtra("questionId", Long.valueOf(directMessage.attachmentId));
                } else if (directMessage.type == MessageType.CustomPhoto
                        || directMessage.type == MessageType.CustomVideo) {
                    // Custom media opens the raw attachment URL through AppUtils.openMedia.
                    AppUtils.openMedia(activity, directMessage.attachmentImage);
                }
            }

            // Nothing happens when no branch built an intent.
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Holder for plain text rows: only the two bubble layouts on top of the shared views.
     */
    public static class DirectMessageBasicViewHolder extends DirectMessageBaseViewHolder {
        @BindView(R.id.rl_right_message) RelativeLayout rlRightMessage;
        @BindView(R.id.rl_left_message) RelativeLayout rlLeftMessage;

        public DirectMessageBasicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({ R.id.iv_right_author_image, R.id.iv_left_author_image })
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_right_author_image:
                    break;
                case R.id.iv_left_author_image:
                    break;
            }
        }
    }

    /**
     * Returns the capitalised "today" or "yesterday" string, or else a date with month
     * abbreviation, day and four-digit year. Adding -1 day rolls across month and year boundaries,
     * so on the first day of a year "yesterday" carries the previous year and the year+day-of-year
     * test still matches.
     */
    private String getDayString(Date date) {
        final Calendar myCal = Calendar.getInstance();
        myCal.setTime(date);
        final Calendar currentCal = Calendar.getInstance();
        final Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);

        if (myCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                && myCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)) {
            return StringUtils.capitalize(activity.getString(R.string.request_message_date_today));
        } else if (myCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && myCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)) {
            return StringUtils.capitalize(activity.getString(R.string.request_message_date_yesterday));
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Same calendar day means equal year and day-of-year in the default time zone.
     */
    private boolean isSameDay(Date date1, Date date2) {
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares the hour-of-day and minute fields only.
     */
    private boolean isSameMinute(Date date1, Date date2) {
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY)
                && cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
    }
}
