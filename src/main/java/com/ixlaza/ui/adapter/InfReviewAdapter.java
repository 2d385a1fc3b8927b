/*
 * Binds a list of reviews into cards for a RecyclerView, one ReviewItemBinding per row, and
 * handles what the user does on each card: like, follow, open a profile or the detail screen,
 * report, mute and delete. Every incoming list passes through filterReviewsByBlockAndMute, which
 * splits items between the visible reviews list and blockedReviews. Block and unblock events from
 * the application event bus, which the constructor registers for, move items between the two lists
 * by author id. When the adapter sits inside a header-wrapping adapter, setAttachedHeader must be
 * called so that each position read from a holder is reduced by one and data-set refreshes go to
 * the wrapper. Report results arrive as bus events and are acted on only while
 * waitingForEventResult is set by a report menu action.
 */
package com.ixlaza.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.databinding.ReviewItemBinding;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.review.Review;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.BrandDetailActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.ProductReviewsActivity;
import com.ixlaza.ui.activity.QuickTakeReviewsActivity;
import com.ixlaza.ui.activity.ReviewDetailActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import com.tumblr.bookends.Bookends;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *  Adapter for the generic review items
 */
public class InfReviewAdapter extends RecyclerView.Adapter<InfReviewAdapter.ReviewViewHolder> {

    /**
     * The visible items. getItemCount, getItemId and every bind read this list, and positions
     * taken from holders are mapped back into it.
     */
    private List<ReviewListItem> reviews = new ArrayList<>();
    /**
     * Items held back from display. unblockUserContent moves the ones whose author matches back to
     * the top of reviews.
     */
    private List<ReviewListItem> blockedReviews = new ArrayList<>();
    private BaseActivity activity;
    private String highlightText;
    /**
     * The review chosen from a report menu entry. AnswerFlaggedEvent marks this object as flagged
     * and then redraws.
     */
    private ReviewListItem reviewFlagged;
    private Bookends<InfReviewAdapter> bookendsAdapter;
    /**
     * When true, a holder's adapter position is one more than its index in reviews, because the
     * wrapper shows a header first, so the handlers subtract one.
     */
    private boolean attachedHeader;
    /**
     * Compared with author ids to pick menu entries, to hide the follow button and to highlight a
     * sole own review on the product screen.
     */
    private Long loggedInUserId;
    /**
     * Choice names from the signed-in user's profile answers. Any review author's answer found in
     * this set is listed in that card's matching-profile block.
     */
    private Set<String> myProfileChoices = new HashSet<>();
    private ItemRemoveListener itemRemoveListener;
    /**
     * Set by the two report menu actions and cleared by the first flag result event, so flag
     * events that arrive while no report from this adapter is pending are ignored.
     */
    private boolean waitingForEventResult;
    /**
     * Value in dp; it is converted to pixels only when a holder is created.
     */
    private int bottomPadding = 10;
    private boolean homepageFeedAdapter = false;

    /**
     * The activity must be a BaseActivity because it is cast below; any other Activity type throws
     * ClassCastException here. Stable ids are switched on before any data arrives, so RecyclerView
     * matches rows by review id.
     */
    public InfReviewAdapter(Activity activity, List<ReviewListItem> reviews) {
        setHasStableIds(true);
        this.activity = (BaseActivity) activity;


        // Only the items of the given list are kept; they are split between reviews and
        // blockedReviews, and the caller's list itself is not stored.
        filterReviewsByBlockAndMute(reviews);

        // Registers this adapter on the application event bus, which is how the onEvent methods
        // below receive block, unblock, flag and rating events.
        Application.getEventBus().register(this);

        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Removes user's content from the adapter.
     */
    private void blockUserContent(Long userId) {
        // Rebuilds reviews without the user's items and appends those items to blockedReviews;
        // reviews with a null author always stay. For example, three of ten reviews by the user
        // leave seven visible rows and one refresh.
        List<ReviewListItem> newList = new ArrayList<>();
        int flagCount = 0;

        for(ReviewListItem review : this.reviews) {
            if(review.author != null && userId.equals(review.author.id)) {
                blockedReviews.add(review);
                flagCount++;
            }
            else {
                newList.add(review);
            }
        }

        this.reviews = newList;

        // A refresh is sent only if at least one item moved, so events about users with no reviews
        // in this list cost nothing.
        if(flagCount > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    private void filterReviewsByBlockAndMute(List<ReviewListItem> reviews) {
        for(ReviewListItem item : reviews) {
            // Items for which either Application check on the author returns true go to
            // blockedReviews; the rest are appended to the end of reviews, which lets addItems
            // derive the inserted range from the old size.
            if(Application.shouldShowAuthor(item.author) || Application.isAuthorBlocked(item.author)) {
                this.blockedReviews.add(item);
            }
            else {
                this.reviews.add(item);
            }
        }
    }

    private void notifyBookendsDataSetChanged() {
        // With a header wrapper, the wrapper itself is refreshed so its header and the shifted
        // rows stay consistent; otherwise this adapter notifies directly.
        if(attachedHeader && bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        }
        else {
            notifyDataSetChanged();
        }
    }


    private void unblockUserContent(Long userId) {
        List<ReviewListItem> newList = new ArrayList<>();
        int flagCount = 0;

        // Matching items are inserted at index 0 one by one while scanning forward, so several
        // returning items end up in the reverse of their blockedReviews order, all ahead of the
        // current rows: A then B comes back as B, A.
        for(int i = 0; i<blockedReviews.size(); i++) {
            Author author = blockedReviews.get(i).author;
            if(author != null && userId.equals(author.id)) {

                reviews.add(0, blockedReviews.get(i));
                flagCount++;
            }
            else {
                newList.add(blockedReviews.get(i));
            }
        }

        this.blockedReviews = newList;

        if(flagCount > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    public List<ReviewListItem> getData() {
        return reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is an object (it is compared with equals elsewhere) and is unboxed here, so a
        // review with a null id throws; with stable ids on, ids are expected to be unique within
        // the list.
        return reviews.get(position).id;
    }

    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        // Acts only when a report from this adapter is pending; clearing the flag right away makes
        // a repeated event do nothing.
        if(reviewFlagged == null || !waitingForEventResult) { return; }
        waitingForEventResult = false;

        Application.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getString(R.string.review_flagged_successfully));

        // Only the local model changes; the refresh that follows redraws the row from it.
        reviewFlagged.userFlagged = true;

        notifyBookendsDataSetChanged();
    }

    /**
     * Both values feed notifyBookendsDataSetChanged and the position adjustment in the holder, so
     * this is to be called before data changes or taps occur; addItems uses the wrapper whenever
     * it is non-null, whatever attachedHeader says.
     */
    public void setAttachedHeader(boolean attachedHeader, Bookends<InfReviewAdapter> bookendsAdapter) {
        this.attachedHeader = attachedHeader;
        this.bookendsAdapter = bookendsAdapter;
    }

    /**
     * Read in the ReviewViewHolder constructor, so the change reaches only holders created after
     * this call.
     */
    public void setBottomPadding(int dp) {
        this.bottomPadding = dp;
    }

    public void setHighlightText(String text) {
        this.highlightText = text;
    }

    /**
     * Set to true for this adapter to indicate that it will be used in the homepage feed.
     */
    public void setHomepageFeedAdapter(boolean homepageFeedAdapter) {
        // Read when holders are created (feed-hidden views), when the popup menu is built (mute
        // entry) and on every bind (timestamp rule), so it is best set before the first layout.
        this.homepageFeedAdapter = homepageFeedAdapter;
    }

    /**
     * When a listener is set, deleting a review from the menu hands the item to it instead of
     * removing it from reviews here.
     */
    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    public void setItems(List<ReviewListItem> reviews) {
        // A fresh visible list is built and filled through the same block and mute split as the
        // constructor, then the whole list is redrawn.
        this.reviews = new ArrayList<>();
        filterReviewsByBlockAndMute(reviews);

        notifyBookendsDataSetChanged();
    }

    /**
     * Adds a review at the top of the list.
     */
    public void addItemToTop(ReviewListItem review) {
        // The item bypasses the block and mute split and goes straight in as the first row.
        this.reviews.add(0, review);
        notifyBookendsDataSetChanged();

    }

    /**
     * Adds items to the list and only notifies the items without rebinding all the data
     */
    public void addItems(List<ReviewListItem> reviews) {
        // The new rows start at the old size. For example, 20 existing reviews and 10 incoming
        // ones, of which 2 are held back, give 8 inserted rows at list indices 20 to 27.
        int oldSize = this.reviews.size();

        filterReviewsByBlockAndMute(reviews);

        try {
            if(bookendsAdapter != null) {
                // The wrapper's positions are shifted by one for its header, so the same 8 rows
                // are reported starting at position 21.
                bookendsAdapter.notifyItemRangeInserted(oldSize + 1, this.reviews.size() - oldSize);
            }
            else {
                notifyItemRangeInserted(oldSize, this.reviews.size() - oldSize);
            }
        } catch (Exception e) {
            // A failed notification is printed and swallowed; the list has already been extended
            // either way.
            e.printStackTrace();
        }
    }

    public void setMyProfileAnswers(List<ProfileQuestion> userProfileAnswers) {
        // Collects choice names from both forms a question may carry, answer objects (their name)
        // and plain answer strings; null questions and empty lists are skipped, duplicates
        // collapse in the set, and earlier choices are never removed here.
        for(ProfileQuestion profileQuestion : userProfileAnswers) {
            if(profileQuestion != null && profileQuestion.answer != null && profileQuestion.answer.size() > 0) {
                for(ChoicesProfile pc : profileQuestion.answer) {
                    myProfileChoices.add(pc.name);
                }
            }
            if(profileQuestion != null && profileQuestion.answers != null && profileQuestion.answers.size() > 0) {
                myProfileChoices.addAll(profileQuestion.answers);
            }
        }

        // Every row is redrawn so the matching-profile blocks reflect the new set.
        notifyBookendsDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, final int position) {

        final ReviewListItem review = reviews.get(position);

        // Set review media from local attachments
        List<Uri> uris = Application.getAttachmentUris(review.id);
        // Local attachment URIs, when present, replace review.media on the model itself on every
        // bind, ahead of the media checks further down.
        if (uris != null && uris.size() > 0) {
            review.media = new ArrayList<>();
            for (Uri uri : uris) {
                review.media.add(new MediaDetail(uri.toString()));
            }
        }

        // Category
        if(review.main_category == null || TextUtils.isEmpty(review.main_category.name)) {
            holder.binding.categoryText.setVisibility(View.GONE);
        }
        else {
            holder.binding.categoryText.setText(String.format("%s - %s", activity.getString(R.string.review_singular_cap), review.main_category.name));
            holder.binding.categoryText.setVisibility(View.VISIBLE);
        }

        // Hide the heart animation
        holder.binding.heartAnimation.setVisibility(View.GONE);

        // The highlight applies only on the product detail screen when the list holds exactly one
        // review and its author is the signed-in user; review.author is dereferenced here.
        if (activity instanceof ProductDetailActivity && reviews.size() == 1 && review.author.id.equals(loggedInUserId)) {
            // If this is the only item and it's yours
            holder.binding.reviewCard.setBackgroundColor(activity.getResources().getColor(R.color.soft_orange));
        }
        holder.binding.reviewCard.setVisibility(View.VISIBLE);

        // A count of zero or less shows empty text rather than a number.
        if (review.like_count > 0) {
            holder.binding.likeCount.setText(String.valueOf(review.like_count));

        } else {
            holder.binding.likeCount.setText("");
        }

        // Review for
        ArrayList<Variety> varieties = review.varieties;
        String reviewFor = "";
        // Only the first variety is named; swatch_name wins over name, and when both are empty the
        // text is just the review_for prefix and a space.
        if (varieties != null && varieties.size() > 0) {
            reviewFor = activity.getString(R.string.review_for) + " ";

            if(!TextUtils.isEmpty(review.varieties.get(0).swatch_name)) {
                reviewFor = reviewFor + review.varieties.get(0).swatch_name;
            } else if(!TextUtils.isEmpty(review.varieties.get(0).name)) {
                reviewFor = reviewFor + review.varieties.get(0).name;
            }

            holder.binding.reviewForText.setVisibility(View.VISIBLE);
            holder.binding.reviewForText.setText(reviewFor);
        }
        else {
            holder.binding.reviewForText.setVisibility(View.GONE);
        }

        // Purchased at
        if(review.merchant != null && !TextUtils.isEmpty(review.merchant.name)) {
            if(review.brand == null || TextUtils.isEmpty(review.brand.name)) {
                review.brand = new BrandDetail();
                review.brand.name = review.merchant.name;
                review.brand.slug = review.merchant.slug;
            }
        }

        if(review.brand!=null && !TextUtils.isEmpty(review.brand.name)) {
            String purchased = activity.getString(R.string.purchased_at)  + review.brand.name;

            // Make the brand name clickable, bold and without underline
            SpannableString content = new SpannableString(purchased);
            ClickableSpan c = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // A nonzero brand id opens the brand screen by id; an id of 0 falls back to
                    // the slug.
                    if(review.brand.id != 0) {
                        BrandDetailActivity.startActivity(activity, (long) review.brand.id);
                    } else {
                        BrandDetailActivity.startActivity(activity, review.brand.slug);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the linked brand name as bold dark text without an underline instead
                    // of the default link style.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setTypeface(TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Bold.ttf"));
                    ds.setColor(activity.getResources().getColor(R.color.dark_text));
                }
            };
            // The span covers the first occurrence of the brand name in the whole string; with a
            // prefix of "Purchased at " and the name "Rose", it runs from index 13 to 17.
            content.setSpan(c, purchased.indexOf(review.brand.name), purchased.indexOf(review.brand.name) + review.brand.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.binding.purchasedAtText.setText(content, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is what delivers taps on the text to the ClickableSpan.
            holder.binding.purchasedAtText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.binding.purchasedAtText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.purchasedAtText.setVisibility(View.GONE);
        }

        // Reset here because a like tap enlarges the icon to 1.6 and holders are reused for other
        // reviews.
        holder.binding.likeIcon.setScaleX(1.0f);
        holder.binding.likeIcon.setScaleY(1.0f);

        // Liked
        if (review.userLiked) {
            holder.binding.likeIcon.setImageResource(2131231246);
            holder.binding.likeCount.setSelected(true);

        } else {
            holder.binding.likeIcon.setImageResource(2131231245);
            holder.binding.likeCount.setSelected(false);
        }

        // Guests are sent to the welcome screen. Signed-in users get an optimistic toggle: the API
        // call is fired without waiting for its result and the flag and count change locally at
        // once.
        holder.binding.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!activity.isAuthenticated()) {
                    WelcomeGuestActivity.startActivity(activity);
                }
                else {
                    if (review.userLiked) {
                        // Unlike
                        ApiClient2.getInstance().unlikeReview(reviews.get(position).id);
                        review.userLiked = false;
                        review.like_count--;
                    } else {
                        // Like
                        AnalyticsTracker.trackLike(loggedInUserId,
                                "review", review.id);
                        ApiClient2.getInstance().likeReview(review.id);
                        review.userLiked = true;
                        review.like_count++;
                    }


                    // Branches on the new state: liking vibrates for 50 ms, enlarges the icon,
                    // plays its animation and the large heart; unliking restores the static icon
                    // at normal scale and cancels the heart.
                    if (review.userLiked) {
                        // Vibrate and animate when a user likes
                        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);

                        holder.binding.likeIcon.setScaleX(1.6f);
                        holder.binding.likeIcon.setScaleY(1.6f);

                        holder.binding.likeIcon.setAnimation("heart_anim.json");
                        holder.binding.likeIcon.playAnimation();
                        holder.binding.likeCount.setSelected(true);

                        // Show animated heart
                        holder.binding.heartAnimation.playAnimation();
                        holder.binding.heartAnimation.setVisibility(View.VISIBLE);

                    } else {
                        holder.binding.likeIcon.setScaleX(1.0f);
                        holder.binding.likeIcon.setScaleY(1.0f);
                        holder.binding.likeIcon.setImageResource(2131231245);
                        holder.binding.likeCount.setSelected(false);

                        holder.binding.heartAnimation.cancelAnimation();
                        holder.binding.heartAnimation.setVisibility(View.GONE);
                    }

                    // Same rule as on bind: a zero count shows empty text.
                    if (review.like_count > 0) {
                        holder.binding.likeCount.setText(String.valueOf(review.like_count));

                    } else {
                        holder.binding.likeCount.setText("");
                    }
                }
            }
        });

        // The same author-based placeholder serves while loading and on error; the avatar is
        // center-cropped, then cut to a circle.
        ImageLoader.with(activity).load(review.author.getPictureUrl()).placeholder(DialogUtils.getAvatarPlaceholder(review.author.id)).error(DialogUtils.getAvatarPlaceholder(review.author.id)).transform(new CenterCrop(), new CircleCrop())
                .into(holder.binding.authorImage);

        String relTime = review.getNiceTimestamp();

        // The cut-off is three weeks before now: a review 22 days old falls before it and loses
        // its timestamp, one 20 days old keeps it.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, -3);
        Date threeWeeksAgo = calendar.getTime();

        // In the homepage feed, hide the timestamp of reviews older than three weeks.
        if(!(activity instanceof UserProfileActivity) && homepageFeedAdapter && AppUtils.parseDate(review.timestamp).before(threeWeeksAgo)) {
            relTime = "";
        }

        if(review.author != null){
            // Identify staff
            if(review.author.is_staff){
                holder.binding.staffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.binding.staffBadge.setVisibility(View.GONE);
            }

            // NAME
            holder.binding.authorName.setText(review.author.getNameToShowSmall());

            // USERNAME
            if(review.author.username != null) {
                holder.binding.usernameText.setVisibility(View.VISIBLE);
                holder.binding.usernameText.setText(String.format("@%s", review.author.username));
            } else {
                holder.binding.usernameText.setVisibility(View.GONE);
            }

            holder.binding.timestamp.setText(relTime);

            // The literal text "null" is treated like a missing location; a present one gets a
            // trailing dash separator.
            if(!TextUtils.isEmpty(review.author.location) && !"null".equals(review.author.location)) {
                String location = review.author.location + " - ";
                holder.binding.locationText.setText(location);
                holder.binding.locationText.setVisibility(View.VISIBLE);
            }
            else {
                holder.binding.locationText.setVisibility(View.GONE);
            }

            // Follow button
            if(loggedInUserId.equals(review.author.id) || review.author.follow_info == null || activity instanceof HomepageActivity) {
                holder.binding.followButton.setVisibility(View.GONE);
                holder.binding.followSeparator.setVisibility(View.GONE);
            } else {
                holder.binding.followButton.setVisibility(View.VISIBLE);
                holder.binding.followSeparator.setVisibility(View.VISIBLE);

                // Following takes priority over pending, and each state may come either from the
                // author fields or from follow_info.
                if (review.author.following ||
                        review.author.follow_info != null && review.author.follow_info.following) {
                    holder.binding.followButton.setText(R.string.following_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));

                } else if (review.author.pending ||
                        review.author.follow_info != null && review.author.follow_info.pending) {
                    holder.binding.followButton.setText(R.string.requested_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));

                } else {
                    holder.binding.followButton.setText(R.string.follow_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.blue));
                }
            }
        }

        // The handler reads and writes only follow_info, the same field whose presence decides
        // above whether the button is shown at all.
        holder.binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither following nor pending means a follow: private authors become pending
                // (shown as requested), others become following. Any other state is an unfollow
                // that clears both flags, with the tracked label telling a withdrawn request from
                // an unfollow.
                if (!review.author.follow_info.following && !review.author.follow_info.pending) {
                    AnalyticsTracker.trackFollowAction(review.author.id,
                            "review_item", review.author.is_private ? activity.getString(R.string.request_follow_lcase) : activity.getString(R.string.follow_lcase));
                    ApiClient.getInstance().followUser(review.author.id);
                    if (review.author.is_private) {
                        review.author.follow_info.pending = true;

                    } else {
                        review.author.follow_info.following = true;
                    }

                    if (review.author.follow_info.following) {
                        holder.binding.followButton.setText(R.string.following_cap);

                    } else if (review.author.follow_info.pending) {
                        holder.binding.followButton.setText(R.string.requested_cap);
                    }
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));

                } else {
                    AnalyticsTracker.trackFollowAction(review.author.id,
                            "review_item", review.author.follow_info.pending ?
                                    activity.getString(R.string.remove_follow) : activity.getString(R.string.unfollow));

                    ApiClient.getInstance().unfollowUser(review.author.id);
                    review.author.follow_info.following = false;
                    review.author.follow_info.pending = false;

                    holder.binding.followButton.setText(R.string.follow_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.blue));
                }
            }
        });

        // The count comes from the first media item only; the block is hidden on the detail screen
        // and when there is no media, and a zero count shows empty text.
        if(review.media != null && review.media.size() > 0 && !(activity instanceof ReviewDetailActivity)) {
            if (review.media.get(0).comment_count == 0) {
                holder.binding.commentCount.setText("");

            } else {
                holder.binding.commentCount.setText(String.valueOf(review.media.get(0).comment_count));
            }

            holder.binding.commentsContainer.setVisibility(View.VISIBLE);

        } else {
            holder.binding.commentsContainer.setVisibility(View.GONE);
        }

        // Set review stars
        if(review.stars == 0) {
            holder.binding.ratingStars.setVisibility(View.GONE);
        }
        else {
            holder.binding.ratingStars.setVisibility(View.VISIBLE);
            holder.binding.ratingStars.setAverageStars(review.stars);
        }

        // Set review text
        String reviewText = review.getNiceText();
        // String.replace wraps each exact, case-sensitive match of the highlight in bold tags; the
        // tagged-text helper below receives the marked-up text.
        if(!TextUtils.isEmpty(highlightText)) {
            reviewText = reviewText.replace(highlightText,
                    "<b>" + highlightText + "</b>");
        }

        // Expand review text directly
        if(activity instanceof ReviewDetailActivity) {
            // On the detail screen both trim limits are raised to the maximum so the review text
            // is never shortened.
            holder.binding.reviewText.setTrimLength(Integer.MAX_VALUE);
            holder.binding.reviewText.setTrimLines(Integer.MAX_VALUE);
        }
        DialogUtils.setTaggedText(activity, holder.binding.reviewText, reviewText, review.tagged_products, review.tagged_brands);

        if(review.media != null && review.media.size() > 0) {
            holder.binding.mediaContainer.setVisibility(View.VISIBLE);
            holder.binding.mediaPager.setMediaInfo(review.media);

        } else {
            holder.binding.mediaContainer.setVisibility(View.GONE);
        }

        // Show product unless we are on a product screen
        if(activity instanceof ProductDetailActivity || activity instanceof ProductReviewsActivity) {
            holder.binding.productView.setVisibility(View.GONE);
        }
        else {
            holder.binding.productView.setVisibility(View.VISIBLE);
            holder.binding.productView.setProduct(review.product, review.tagged_products);
        }


        if(review.author.user_profile != null && review.author.user_profile.size() > 0) {

            String userProfileText = "";

            StringBuilder profileChoices = new StringBuilder();

            // Builds "label: choice, choice, | " per question; for Skin with Dry and Oily plus
            // Hair with Curly this gives "Skin: Dry, Oily, | Hair: Curly, | ". Choices the
            // signed-in user shares are collected separately as "label: choice, ".
            for(ProfileQuestion question : review.author.user_profile) {
                userProfileText += question.getHelpText() + ": ";
                for(String choice : question.answers) {

                    if(myProfileChoices.contains(choice)) {
                        profileChoices.append(question.help_text).append(": ").append(choice).append(", ");
                    }

                    userProfileText += choice + ", ";

                }
                userProfileText += "| ";
            }


            // Turns each ", |" into " |" and drops the last two characters, so the example becomes
            // "Skin: Dry, Oily | Hair: Curly".
            userProfileText = userProfileText.replace(", |", " |");
            userProfileText = userProfileText.substring(0, userProfileText.length() - 2);
            SpannableString ss = SpannableString.valueOf(userProfileText);

            // Make questions bold
            for(ProfileQuestion question : review.author.user_profile) {
                // Bolds the first occurrence of each non-empty label together with its colon, so
                // "Skin:" spans indices 0 to 5.
                if(!TextUtils.isEmpty(question.getHelpText()) && userProfileText.contains(question.getHelpText() + ":")) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), userProfileText.indexOf(question.getHelpText() + ":"),
                            userProfileText.indexOf(question.getHelpText() + ":") + question.getHelpText().length() + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.binding.profileAnswersText.setText(ss);
            holder.binding.profileAnswersText.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(profileChoices.toString())) {
                String adapterAnswersText = profileChoices.toString();
                // Drops the trailing ", ", so a shared Dry answer shows as "Skin: Dry"; with no
                // shared answer the whole block is hidden.
                adapterAnswersText = adapterAnswersText.substring(0, adapterAnswersText.length() -2);
                holder.binding.matchingAnswersText.setText(adapterAnswersText);
                holder.binding.matchingProfileContainer.setVisibility(View.VISIBLE);
            }
            else {
                holder.binding.matchingProfileContainer.setVisibility(View.GONE);
            }

        }
        else {
            holder.binding.profileAnswersText.setVisibility(View.GONE);
            holder.binding.matchingProfileContainer.setVisibility(View.GONE);
        }

        // Shown when either flag is set; the text is only written when incentivized is non-empty.
        if(review.got_from_ixlaza || !TextUtils.isEmpty(review.incentivized)) {
            holder.binding.incentivizedContainer.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(review.incentivized)) {
                holder.binding.incentivizedText.setText(String.format(activity.getString(R.string.received_x_from_ixlaza), review.incentivized));
            }
        }
        else {
            holder.binding.incentivizedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row view itself.
        return new ReviewViewHolder(ReviewItemBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    public void onEvent(ApiEvents.FlagFailedEvent event) {
        // Same guard as the success event; on failure reviewFlagged keeps its value and the row is
        // not redrawn.
        if(!waitingForEventResult) { return; }
        waitingForEventResult = false;

        Application.dismissProgressDialog();
        Toast.makeText(activity, R.string.there_was_a_problem_flag_review, Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEvents.BlockUserEvent event) {
        blockUserContent(event.userId);
    }

    /**
     * The homepage variants act only when hosted by HomepageActivity, while the plain block and
     * unblock events act in every screen.
     */
    public void onEvent(ApiEvents.HomepageBlockUserEvent event) {
        if(activity instanceof HomepageActivity) {
            blockUserContent(event.userId);
        }
    }

    public void onEvent(ApiEvents.UnblockUserEvent event) {
        unblockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.HomepageUnblockUserEvent event) {
        if(activity instanceof HomepageActivity) {
            unblockUserContent(event.userId);
        }
    }

    public void onEvent(ApiEvents.RatingSubmittedEvent event) {

        ReviewListItem updatedReview = event.review;

        // Make sure the review has been updated from event
        if(updatedReview != null && reviews != null) {
            // Check if it is in the reviews list; if yes, update it
            for (ReviewListItem item : reviews) {
                // The loop only checks that a review with the same id is visible; the row index
                // itself comes from reviews.indexOf on the event's object.
                if (item.id.equals(updatedReview.id)) {
                    notifyItemChanged(reviews.indexOf(updatedReview));
                    break;
                }
            }
        }
    }

    /**
     * Lets the owning screen take over removal of a deleted review.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(ReviewListItem reviewItem);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ReviewItemBinding binding;
        /**
         * One detector per holder. onDown returns true so the overlay consumes the first touch and
         * keeps receiving the rest of the gesture, which a double tap needs.
         */
        GestureDetector gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only ever likes: an already liked review is left alone, so repeated
                // double taps never unlike it.
                if (!reviews.get(getAdapterPosition() - (attachedHeader ? 1 : 0)).userLiked) {
                    binding.likeButton.performClick();
                }

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });

        public ReviewViewHolder(ReviewItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // Taps anywhere on the row go to onClick at the end of this class.
            itemView.setOnClickListener(this);

            // The padding is fixed at creation from bottomPadding as it is at that moment.
            binding.contentContainer.setPadding(0, 0, 0, AppUtils.dpToPx(InfReviewAdapter.this.bottomPadding));

            // Read once per holder, so holders created before the flag is set keep these views.
            if(homepageFeedAdapter) {
                binding.feedHiddenView.setVisibility(View.GONE);
                binding.feedHiddenSpacer.setVisibility(View.GONE);
            }

            // Set sparkling stars
            binding.ratingStars.useShinyStars();
            binding.ratingStars.setStarSize(22);

            // Show the heart only while it animates
            binding.heartAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    binding.heartAnimation.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    binding.heartAnimation.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // Allow double click to like
            binding.touchOverlay.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Allow scrolling of images
                    binding.mediaPager.dispatchTouchEvent(event);

                    return gd.onTouchEvent(event);
                }

            });

            binding.authorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a header, a holder at adapter position 4 shows reviews.get(3).
                    int position = getAdapterPosition();
                    if(attachedHeader) {
                        position--;
                    }

                    ShortCut.goToPublicProfile(activity, reviews.get(position).author.id);
                }
            });

            binding.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(attachedHeader) {
                        position--;
                    }

                    ReviewListItem review = reviews.get(position);

                    // If no likes, fire click for heart
                    if(review.like_count == 0) {
                        binding.likeButton.performClick();
                    }
                    else {
                        Intent intentLiked = new Intent(activity, UsersLikedActivity.class);
                        intentLiked.putExtra("OBJECT_ID", review.id);
                        intentLiked.putExtra("type", UsersLikedActivity.type.Review);
                        activity.startActivity(intentLiked);
                    }
                }
            });

            binding.authorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(attachedHeader) {
                        position--;
                    }

                    ReviewListItem review = reviews.get(position);

                    ShortCut.goToPublicProfile(activity, review.author.id);
                }
            });

            binding.commentsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(attachedHeader) {
                        position--;
                    }

                    Intent i = new Intent(activity, ReviewDetailActivity.class);
                    i.putExtra("reviewId", reviews.get(position).id);
                    activity.startActivity(i);
                }
            });

            binding.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The menu is built fresh on each tap: the click listener is set first, entry
                    // visibility is adjusted by ownership, then it is shown.
                    PopupMenu popupMenu = new PopupMenu(activity, v);

                    Menu menu = popupMenu.getMenu();
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.menu_review_item, menu);

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item_menu) {
                            // -1 means RecyclerView no longer binds this holder to a position, so
                            // a menu choice after the row left the list does nothing.
                            if(getAdapterPosition() == -1) { return false; }

                            final int position = getAdapterPosition() - (attachedHeader ? 1 : 0);
                            final ReviewListItem reviewListItem = reviews.get(position);

                            switch (item_menu.getItemId()) {
                                case R.id.action_edit:
                                    // Marks the product before handing it to the write-review
                                    // screen opened for this review id.
                                    reviewListItem.product.productComesFrom = "edit_review";
                                    ShortCut.goToWriteReview(activity, reviewListItem.id, reviewListItem.product);

                                    break;
                                case R.id.action_share:
                                    AnalyticsTracker.trackEvent("prod_marketplace_review", "Share review", reviewListItem.id);

                                    // Shares a review deep link built from the review id.
                                    ShareUtils.share(activity, null,
                                            "https://www.app.example/deeplink/reviews/" + reviewListItem.id,
                                            "review", reviewListItem.id);

                                    break;
                                case R.id.action_report:
                                    // The review is stored and the result flag armed before the
                                    // dialog opens; the outcome comes back through
                                    // AnswerFlaggedEvent or FlagFailedEvent.
                                    reviewFlagged = reviewListItem;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.REVIEW, reviewListItem.id, null);

                                    break;
                                case R.id.action_report_block:
                                    reviewFlagged = reviewListItem;
                                    waitingForEventResult = true;
                                    // Same report dialog, with the author id passed as the last
                                    // argument instead of null.
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.REVIEW, reviewListItem.id, reviewListItem.author.id);

                                    break;
                                case R.id.action_mute:
                                    DialogUtils.showDialog(activity,
                                            String.format("%s %s?", activity.getString(R.string.are_you_sure_mute), reviewListItem.author.first_name), activity.getString(R.string.you_can_unmute_them), true, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Mute only calls the API after confirmation; the
                                                    // list is not changed here.
                                                    ApiClient.getInstance().muteUser(reviewListItem.author.id);
                                                }
                                            });

                                    break;
                                case R.id.action_delete:
                                    activity.createDialogPopup(activity.getString(R.string.write_review_delete_sure), null, activity.getString(R.string.yes_im_sure),
                                            activity.getString(R.string.cancel_lower), new View.OnClickListener()  {

                                                @Override
                                                public void onClick(View v) {
                                                    // The position is checked again when the delete is
                                                    // confirmed, since the row may have left the list
                                                    // meanwhile.
                                                    if(getAdapterPosition() < 0) { return; }

                                                    // The delete request is sent first, but local
                                                    // removal below does not wait for its answer.
                                                    ApiClient2.getInstance().deleteReview(reviewListItem.id, new ApiCallback<Review>() {
                                                        @Override
                                                        public void onFailure(RetrofitError error) {
                                                            Application.dismissProgressDialog();
                                                            if(activity instanceof ReviewDetailActivity) {
                                                                activity.showError(activity.getString(R.string.there_was_a_problem_delete_review), false, null);
                                                            }
                                                        }

                                                        @Override
                                                        public void onSuccess(Review review, Response response) {
                                                            activity.hideProgressDialog();
                                                            if (activity instanceof ReviewDetailActivity) {
                                                                // The detail screen closes with RESULT_FIRST_USER only
                                                                // after the server confirms the delete.
                                                                activity.setResult(Activity.RESULT_FIRST_USER);
                                                                activity.finish();
                                                            }
                                                        }
                                                    });

                                                    // Off the detail screen the row disappears at once,
                                                    // through the listener or locally; on the detail
                                                    // screen a progress dialog stays up until the
                                                    // callback runs.
                                                    if(!(activity instanceof ReviewDetailActivity)) {
                                                        if(itemRemoveListener != null) {
                                                            itemRemoveListener.onItemRemoved(reviewListItem);
                                                        }
                                                        else {
                                                            reviews.remove(reviewListItem);
                                                            notifyBookendsDataSetChanged();
                                                        }
                                                    }
                                                    else {
                                                        activity.showProgressDialog();
                                                    }
                                                }

                                            }, null);

                                    break;

                            }
                            return false;
                        }
                    });

                    // Same header offset as the handlers; the visibility below depends on whether
                    // the signed-in user wrote the review.
                    int position = getAdapterPosition() - (attachedHeader ? 1 : 0);
                    final ReviewListItem reviewListItem = reviews.get(position);

                    if(loggedInUserId.equals(reviewListItem.author.id)) {
                        menu.findItem(R.id.action_report).setVisible(false);
                        menu.findItem(R.id.action_report_block).setVisible(false);
                        menu.findItem(R.id.action_edit).setVisible(true);
                        menu.findItem(R.id.action_mute).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(true);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                    }
                    else {
                        menu.findItem(R.id.action_report).setVisible(true);
                        menu.findItem(R.id.action_report_block).setVisible(true);

                        // Mute is offered only in the homepage feed and only for other users'
                        // reviews.
                        if(homepageFeedAdapter) {
                            menu.findItem(R.id.action_mute).setVisible(true);
                        }
                        else {
                            menu.findItem(R.id.action_mute).setVisible(false);
                        }

                        menu.findItem(R.id.action_edit).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(false);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                    }

                    popupMenu.show();
                }
            });
        }

        @Override
        public void onClick(View view) {
            // A row tap opens the review detail except on the detail, product, product reviews and
            // quick take screens.
            if(!(activity instanceof ReviewDetailActivity) && !(activity instanceof ProductDetailActivity) && !(activity instanceof ProductReviewsActivity)
                    && !(activity instanceof QuickTakeReviewsActivity)) {
                Intent i = new Intent(activity, ReviewDetailActivity.class);
                i.putExtra("reviewId", reviews.get(getAdapterPosition() - (attachedHeader ? 1 : 0)).id);
                activity.startActivity(i);
            }
        }
    }

}
