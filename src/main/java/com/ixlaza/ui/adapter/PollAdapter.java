/*
 * Shows a list of polls as RecyclerView rows. Each row has author details, the question, and
 * either two product choices or two text choices, plus like, voter and follow controls. The
 * two-argument onBindViewHolder fills the fixed content and then replays the payload overload with
 * vote, like and follow payloads, so first display and later in-place updates share one drawing
 * path. Clicks in PollViewHolder.onViewClicked change the PollListItem held in polls directly,
 * call the API and request a payload rebind of that row. Polls held back by the author checks sit
 * in blockedPolls and are moved in and out by event-bus handlers.
 */
package com.ixlaza.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.PollApi;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollVoteRequestBody;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.PollDetailActivity;
import com.ixlaza.ui.activity.PollsActivity;
import com.ixlaza.ui.activity.WriteBoolPollActivity;
import com.ixlaza.ui.activity.WriteProductPollActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.PollViewHolder> {

    /**
     * Payload keys passed to notifyItemChanged and read by the payload overload of
     * onBindViewHolder. PAYLOAD_ANIMATED_VOTE redraws the same parts as PAYLOAD_VOTE and also
     * fades in the product result panels.
     */
    public static final String PAYLOAD_VOTE = "PAYLOAD_VOTE";
    public static final String PAYLOAD_ANIMATED_VOTE = "PAYLOAD_ANIMATED_VOTE";
    public static final String PAYLOAD_LIKE = "PAYLOAD_LIKE";
    public static final String PAYLOAD_FOLLOW = "PAYLOAD_FOLLOW";

    /**
     * The list that rows, positions and stable ids come from. setPolls and blockUserContent
     * replace it with a new object, so a reference returned earlier by getPolls stops tracking the
     * adapter after those calls.
     */
    private List<PollListItem> polls = new ArrayList<>();
    /**
     * Polls kept out of polls, either by the filter or by a block event. unblockUserContent moves
     * the matching ones back to the top of polls.
     */
    private List<PollListItem> blockedPolls = new ArrayList<>();
    private BaseActivity activity;
    // When set, deleted polls are reported here instead of being removed from the list
    private ItemRemoveListener itemRemoveListener;
    /**
     * Bind only hides the matching container when a flag is true and never makes it visible again,
     * so both flags must be set before rows are bound.
     */
    private boolean hideAuthorDetails;
    private boolean hideBottomActions;

    /**
     * Result backgrounds. The winner colour marks the choice the current user picked; the loser
     * colour marks the other choice, and both choices when the author views results without having
     * voted.
     */
    private int winnerProductBgColor = Color.parseColor("#cc0065d8");
    private int loserProductBgColor = Color.parseColor("#bf131217");

    private int winnerBoolBgColor = Color.parseColor("#cc0078ff");
    private int loserBoolBgColor = Color.parseColor("#bf131217");

    /**
     * activity is assigned before filtering because filterPollsByBlockAndMute calls
     * AppUtils.getUserId(activity). Stable ids, which getItemId takes from the poll id, let
     * RecyclerView match rows across the notifyDataSetChanged calls made below.
     */
    public PollAdapter(BaseActivity activity, List<PollListItem> polls) {
        setHasStableIds(true);
        this.activity = activity;

        filterPollsByBlockAndMute(polls);

        // Registration lets the onEvent methods receive block and unblock events for the adapter's
        // lifetime.
        Application.getEventBus().register(this);
    }

    @Override
    public PollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poll, parent, false);
        return new PollViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PollViewHolder holder, int position) {
        PollListItem poll = polls.get(position);

        // The avatar uses an author-specific placeholder both while loading and on error. The
        // image is requested at 100 px, centre-cropped, then clipped to a circle.
        ImageLoader.with(activity).load(poll.author.getPictureUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(poll.author.id))
                .error(DialogUtils.getAvatarPlaceholder(poll.author.id))
                .override(100)
                .transform(new CenterCrop(), new CircleCrop())
                .into(holder.ivAuthorImage);

        holder.tvUserShortName.setText(String.format("%s", poll.author.getNameToShowSmall()));
        holder.tvUsername.setText(String.format("@%s", poll.author.username));
        // The question is trimmed so that leading or trailing whitespace in the stored text does
        // not add blank space to the row.
        holder.tvPollQuestion.setText(poll.text.trim());

        if (poll.author.is_staff) {
            holder.llStaffBadge.setVisibility(View.VISIBLE);
        } else {
            holder.llStaffBadge.setVisibility(View.GONE);
        }

        if (poll.sponsored) {
            holder.tvSponsored.setVisibility(View.VISIBLE);
        } else {
            holder.tvSponsored.setVisibility(View.GONE);
        }

        holder.tvPollDate.setText(poll.getNiceTimestamp());

        // A location stored as the text "null" is treated like an empty one. Otherwise " - " is
        // appended so that the location reads as a prefix to the date beside it.
        if (TextUtils.isEmpty(poll.author.location) || "null".equals(poll.author.location)) {
            holder.tvUserLocation.setVisibility(View.GONE);
        } else {
            String location = poll.author.location + " - ";
            holder.tvUserLocation.setText(location);
            holder.tvUserLocation.setVisibility(View.VISIBLE);
        }

        // Only hidden here and never restored, so a reused holder stays hidden for as long as the
        // flag is set.
        if (hideAuthorDetails) {
            holder.llAuthorDetailsContainer.setVisibility(View.GONE);
        }

        if (hideBottomActions) {
            holder.flBottomActionsContainer.setVisibility(View.GONE);
        }

        // Polls with fewer than two choices hide the choice views and bind only the counts and follow.
        // The filter lets such polls into the list only when the current user is the author.
        if (poll.choices != null && poll.choices.size() > 1) {

            // A poll counts as a product comparison only when it has no poll-level product and
            // both of its first two choices carry one. For example, a poll with its own product
            // and two text choices takes the yes/no layout, with that product shown above the
            // options.
            boolean isProductPoll = poll.product == null && poll.choices.get(0).product != null && poll.choices.get(1).product != null;

            if (isProductPoll) {
                holder.llProductPollContainer.setVisibility(View.VISIBLE);
                holder.llBoolPollContainer.setVisibility(View.GONE);

                ImageLoader.with(activity)
                        .load(poll.choices.get(0).product.image)
                        .placeholder(R.drawable.ic_placeholder_image).fitCenter()
                        .into(holder.ivProductLeft);

                ImageLoader.with(activity)
                        .load(poll.choices.get(1).product.image)
                        .placeholder(R.drawable.ic_placeholder_image).fitCenter()
                        .into(holder.ivProductRight);

                holder.tvProductNameLeft.setText(poll.choices.get(0).product.name);
                holder.tvProductNameRight.setText(poll.choices.get(1).product.name);

            } else {
                holder.llProductPollContainer.setVisibility(View.GONE);
                holder.llBoolPollContainer.setVisibility(View.VISIBLE);

                // The product area takes room only when there is a product to fill it.
                holder.rlProductInfoContainer.setVisibility(poll.product != null ? View.VISIBLE : View.GONE);
                // Visibility is set before the null check, so a reused holder that showed a
                // product earlier is hidden when this poll has none.
                if (poll.product != null) {
                    ImageLoader.with(activity)
                            .load(poll.product.image)
                            .placeholder(R.drawable.ic_placeholder_image).fitCenter()
                            .into(holder.ivProductImage);

                    holder.tvProductName.setText(poll.product.name);
                }

                // Only the first two choices are displayed; any further choices are not shown.
                holder.tvLeftOption.setText(poll.choices.get(0).text);
                holder.tvRightOption.setText(poll.choices.get(1).text);
            }

            // Set the user voted poll (if it's the case) - on every bind, update the like, follow and participants counts
            List<Object> payloads = new ArrayList<>();
            payloads.add(PAYLOAD_VOTE);
            payloads.add(PAYLOAD_LIKE);
            payloads.add(PAYLOAD_FOLLOW);
            // Calls the payload overload directly rather than through notifyItemChanged, so vote,
            // like and follow state are drawn synchronously within this bind.
            onBindViewHolder(holder, position, payloads);
        } else {
            // Polls with fewer than two choices skip PAYLOAD_VOTE, because that branch reads
            // choices 0 and 1. The voter count, which PAYLOAD_VOTE would normally set, is
            // therefore set here.
            holder.llProductPollContainer.setVisibility(View.GONE);
            holder.llBoolPollContainer.setVisibility(View.GONE);

            if (poll.total_vote_count > 0) {
                holder.tvVoterCount.setText(String.valueOf(poll.total_vote_count));
                holder.tvVoterCount.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the count's space, so the row does not shift
                // when the count goes from zero to one.
                holder.tvVoterCount.setVisibility(View.INVISIBLE);
            }

            List<Object> payloads = new ArrayList<>();
            payloads.add(PAYLOAD_LIKE);
            payloads.add(PAYLOAD_FOLLOW);
            onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(PollViewHolder holder, int position, List<Object> payloads) {
        // With no payloads, the base RecyclerView.Adapter implementation calls the two-argument
        // onBindViewHolder, which performs a full rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);

        } else {
            PollListItem poll = polls.get(position);

            // Each payload is expected to be one of the String constants, and a payload of any
            // other type fails this cast. RecyclerView may merge several pending payloads for a
            // row into this list, and they are handled in order.
            for (String payload : (List<String>) (List) payloads) {

                if (PAYLOAD_VOTE.equals(payload) || PAYLOAD_ANIMATED_VOTE.equals(payload)) {

                    boolean isProductPoll = poll.product == null && poll.choices.get(0).product != null && poll.choices.get(1).product != null;
                    // Lets the author see results without voting, but only once the poll has at
                    // least one vote, per the checks below.
                    boolean userIsAuthorAndHasNotVoted = AppUtils.getUserId(activity).equals(poll.author.id) && poll.user_choice_id == null;

                    if (poll.user_choice_id != null || (userIsAuthorAndHasNotVoted && poll.total_vote_count > 0)) {
                        // calculate the percentages on the fly - cast to float to ensure decimal precision
                        int leftPercentage = (int) (((float) poll.choices.get(0).voteCount / (float) poll.total_vote_count) * 100);
                        int rightPercentage = 100 - leftPercentage;

                        if (isProductPoll) {
                            holder.tvProductLeftPercentage.setText(String.format("%d%%", leftPercentage));
                            holder.tvProductRightPercentage.setText(String.format("%d%%", rightPercentage));
                        } else {
                            holder.tvLeftPercentage.setText(String.format("%d%%", leftPercentage));
                            holder.tvRightPercentage.setText(String.format("%d%%", rightPercentage));
                        }
                    }

                    if (isProductPoll) {

                        // The product result panels carry the percentage, star rating and review
                        // text, and they appear only once results are visible.
                        if (poll.user_choice_id != null || (userIsAuthorAndHasNotVoted && poll.total_vote_count > 0)) {
                            holder.llProductLeftResultsContainer.setVisibility(View.VISIBLE);
                            holder.llProductRightResultsContainer.setVisibility(View.VISIBLE);

                            // If the logged in user chose this option, 0.8 darker blue
                            // If the logged in user chose the other option, 0.75 very very very dark gray
                            if (userIsAuthorAndHasNotVoted) {
                                AppUtils.setDrawableColor(activity, holder.llProductLeftResultsContainer.getBackground(), loserProductBgColor);
                                AppUtils.setDrawableColor(activity, holder.llProductRightResultsContainer.getBackground(), loserProductBgColor);
                            } else if (poll.choices.get(0).id.equals(poll.user_choice_id)) {
                                AppUtils.setDrawableColor(activity, holder.llProductLeftResultsContainer.getBackground(), winnerProductBgColor);
                                AppUtils.setDrawableColor(activity, holder.llProductRightResultsContainer.getBackground(), loserProductBgColor);
                            } else {
                                AppUtils.setDrawableColor(activity, holder.llProductLeftResultsContainer.getBackground(), loserProductBgColor);
                                AppUtils.setDrawableColor(activity, holder.llProductRightResultsContainer.getBackground(), winnerProductBgColor);
                            }

                            // Set the rates to the fsv views and change the text of the edit reviews buttons
                            if (poll.choices.get(0).product.user_review_rate != null) {
                                holder.fsvProductLeftRate.setAverageStars((float) poll.choices.get(0).product.user_review_rate);
                            } else {
                                holder.fsvProductLeftRate.setAverageStars(0f); // default is 0
                            }
                            if (poll.choices.get(1).product.user_review_rate != null) {
                                holder.fsvProductRightRate.setAverageStars((float) poll.choices.get(1).product.user_review_rate);
                            } else {
                                holder.fsvProductRightRate.setAverageStars(0f); // default is 0
                            }
                            // The button reads as an edit action when the product already has a
                            // review id. Otherwise it reads as the review label followed by the
                            // product name.
                            if (poll.choices.get(0).product.user_review_id != null) {
                                holder.tvLeftEditReview.setText(R.string.edit_review);
                            } else {
                                holder.tvLeftEditReview.setText(String.format("%s %s", activity.getString(R.string.review), poll.choices.get(0).product.name));
                            }
                            if (poll.choices.get(1).product.user_review_id != null) {
                                holder.tvRightEditReview.setText(R.string.edit_review);
                            } else {
                                holder.tvRightEditReview.setText(String.format("%s %s", activity.getString(R.string.review), poll.choices.get(1).product.name));
                            }

                            if (PAYLOAD_ANIMATED_VOTE.equals(payload)) {
                                // Fades the panels in from transparent to opaque over 600 ms. The
                                // same Animation object is started on both panels so that they
                                // appear together.
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                animation.setDuration(600);
                                holder.llProductLeftResultsContainer.startAnimation(animation);
                                holder.llProductRightResultsContainer.startAnimation(animation);
                            }
                        } else {
                            // If the user has not yet voted, hide both containers
                            holder.llProductLeftResultsContainer.setVisibility(View.GONE);
                            holder.llProductRightResultsContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (poll.user_choice_id != null || (userIsAuthorAndHasNotVoted && poll.total_vote_count > 0)) {
                            // Showing results shrinks the option text from 24 dp to 17 dp and
                            // turns it white over the coloured backgrounds. The not-voted branch
                            // below sets every one of these properties back, so a reused holder
                            // does not keep another poll's look.
                            holder.tvLeftPercentage.setVisibility(View.VISIBLE);
                            holder.tvRightPercentage.setVisibility(View.VISIBLE);
                            holder.tvLeftOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            holder.tvRightOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            holder.tvLeftOption.setTextColor(Color.WHITE);
                            holder.tvRightOption.setTextColor(Color.WHITE);

                            // If the logged in user chose this option, 0.8 darker blue
                            // If the logged in user chose the other option, 0.75 very very very dark gray
                            if (userIsAuthorAndHasNotVoted) {
                                AppUtils.setDrawableColor(activity, holder.llLeftOption.getBackground(), loserBoolBgColor);
                                AppUtils.setDrawableColor(activity, holder.llRightOption.getBackground(), loserBoolBgColor);
                            } else if (poll.choices.get(0).id.equals(poll.user_choice_id)) {
                                AppUtils.setDrawableColor(activity, holder.llLeftOption.getBackground(), winnerBoolBgColor);
                                AppUtils.setDrawableColor(activity, holder.llRightOption.getBackground(), loserBoolBgColor);
                            } else {
                                AppUtils.setDrawableColor(activity, holder.llLeftOption.getBackground(), loserBoolBgColor);
                                AppUtils.setDrawableColor(activity, holder.llRightOption.getBackground(), winnerBoolBgColor);
                            }

                        } else {
                            // If the user has not yet voted, hide percentages, set white background, set bigger text
                            AppUtils.setDrawableColor(activity, holder.llLeftOption.getBackground(), Color.WHITE);
                            AppUtils.setDrawableColor(activity, holder.llRightOption.getBackground(), Color.WHITE);
                            holder.tvLeftPercentage.setVisibility(View.GONE);
                            holder.tvRightPercentage.setVisibility(View.GONE);
                            holder.tvLeftOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                            holder.tvRightOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                            holder.tvLeftOption.setTextColor(Color.BLACK);
                            holder.tvRightOption.setTextColor(Color.BLACK);
                        }
                    }

                    // The voter count is refreshed inside the vote payload because a vote
                    // increments total_vote_count.
                    int totalVotes = poll.total_vote_count;
                    if (totalVotes > 0) {
                        holder.tvVoterCount.setText(String.valueOf(totalVotes));
                        holder.tvVoterCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvVoterCount.setVisibility(View.INVISIBLE);
                    }

                } else if (PAYLOAD_LIKE.equals(payload)) {
                    // The heart image and the count are both redrawn, so a single PAYLOAD_LIKE
                    // keeps them in step after a like toggle.
                    if (poll.userLiked) {
                        holder.ivLike.setImageResource(R.drawable.ic_heart_big_red_new);
                    } else {
                        holder.ivLike.setImageResource(R.drawable.ic_heart_chat);
                    }

                    // A count of zero hides the number but keeps its space.
                    int likes = poll.like_count;
                    if (likes > 0) {
                        holder.tvLikeCount.setText(String.valueOf(likes));
                        holder.tvLikeCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvLikeCount.setVisibility(View.INVISIBLE);
                    }

                } else if (PAYLOAD_FOLLOW.equals(payload)) {

                    // The follow button is hidden on the user's own polls and when follow_info is
                    // absent. Otherwise it shows one of three states: following, requested
                    // (pending), or follow, with the follow state in the highlight colour.
                    if (poll.author.id.equals(AppUtils.getUserId(activity)) || poll.author.follow_info == null) {
                        holder.tvFollow.setVisibility(View.GONE);
                    } else {
                        holder.tvFollow.setVisibility(View.VISIBLE);
                        FollowInfo info = poll.author.follow_info;
                        if (info.following) {
                            holder.tvFollow.setText(activity.getString(R.string.following_cap));
                            holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                        } else if (info.pending) {
                            holder.tvFollow.setText(activity.getString(R.string.requested_cap));
                            holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                        } else {
                            holder.tvFollow.setText(activity.getString(R.string.follow_cap));
                            holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.blue));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live list object, not a copy.
     */
    public List<PollListItem> getPolls() {
        return polls;
    }

    /**
     * An inner, non-static class, so that its listeners can read the adapter's polls and activity
     * directly.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_author_image)
        ImageView ivAuthorImage;
        @BindView(R.id.tv_user_short_name)
        TextView tvUserShortName;
        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_poll_question)
        TextView tvPollQuestion;

        @BindView(R.id.ll_staff_badge)
        LinearLayout llStaffBadge;
        @BindView(R.id.tv_sponsored)
        TextView tvSponsored;
        @BindView(R.id.tv_user_location)
        TextView tvUserLocation;
        @BindView(R.id.tv_poll_date)
        TextView tvPollDate;

        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.rl_product_info_container)
        RelativeLayout rlProductInfoContainer;

        @BindView(R.id.tv_left_bool_option)
        TextView tvLeftOption;
        @BindView(R.id.tv_left_bool_percentage)
        TextView tvLeftPercentage;
        @BindView(R.id.ll_left_bool_option)
        LinearLayout llLeftOption;

        @BindView(R.id.tv_right_bool_option)
        TextView tvRightOption;
        @BindView(R.id.tv_right_bool_percentage)
        TextView tvRightPercentage;
        @BindView(R.id.ll_right_bool_option)
        LinearLayout llRightOption;

        @BindView(R.id.ll_bool_poll_container)
        LinearLayout llBoolPollContainer;

        @BindView(R.id.iv_product_left)
        ImageView ivProductLeft;
        @BindView(R.id.tv_product_left_percentage)
        TextView tvProductLeftPercentage;
        @BindView(R.id.fsv_product_left_rate)
        FiveStarsView fsvProductLeftRate;
        @BindView(R.id.ll_product_left_results_container)
        LinearLayout llProductLeftResultsContainer;
        @BindView(R.id.fl_choose_product_left)
        FrameLayout flChooseProductLeft;

        @BindView(R.id.iv_product_right)
        ImageView ivProductRight;
        @BindView(R.id.tv_product_right_percentage)
        TextView tvProductRightPercentage;
        @BindView(R.id.fsv_product_right_rate)
        FiveStarsView fsvProductRightRate;
        @BindView(R.id.ll_product_right_results_container)
        LinearLayout llProductRightResultsContainer;
        @BindView(R.id.fl_choose_product_right)
        FrameLayout flChooseProductRight;

        @BindView(R.id.tv_product_name_left)
        TextView tvProductNameLeft;
        @BindView(R.id.tv_product_name_right)
        TextView tvProductNameRight;

        @BindView(R.id.ll_product_poll_container)
        LinearLayout llProductPollContainer;


        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.ll_like_count_container)
        LinearLayout llLikeCountContainer;
        @BindView(R.id.tv_voter_count)
        TextView tvVoterCount;
        @BindView(R.id.ll_voter_count_container)
        LinearLayout llVoterCountContainer;

        @BindView(R.id.ll_author_details_container)
        LinearLayout llAuthorDetailsContainer;

        @BindView(R.id.fl_bottom_actions_container)
        FrameLayout flBottomActionsContainer;

        @BindView(R.id.tv_left_edit_review)
        TextView tvLeftEditReview;
        @BindView(R.id.tv_right_edit_review)
        TextView tvRightEditReview;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        public PollViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the star views below are configured, because those views
            // are reached through the bound fields.
            ButterKnife.bind(this, itemView);

            // Stars are touchable, so the user can rate a product straight from its result panel;
            // the touch goes to the listener set below, not to onViewClicked.
            fsvProductLeftRate.setUseMatchWidth(true);
            fsvProductLeftRate.setTouchable(true);
            fsvProductLeftRate.setStarRightMargin(5);
            fsvProductLeftRate.useShinyStars();
            fsvProductLeftRate.setStarColor(Color.WHITE);
            fsvProductLeftRate.setAverageStars(0f); // default is 0
            fsvProductLeftRate.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
                @Override
                public void onReview(Long reviewId, float rate) {
                    // Looks up the poll by the holder's current adapter position and takes the
                    // product of choice 0. The chosen rate is cast to int and stored both as
                    // user_review_rate and as preSelectedReview, for example 4.0 becomes 4. The
                    // review screen is then opened with a null review id.
                    PollListItem poll = polls.get(getAdapterPosition());
                    ProductListItem product = poll.choices.get(0).product;
                    // Keep the chosen rate on the product
                    product.user_review_rate = (int) rate;
                    product.preSelectedReview = (int) rate;
                    // Open the write review screen
                    ShortCut.goToWriteReview(activity, null, product.getMinimizedProductAsListItem());
                }
            });

            fsvProductRightRate.setUseMatchWidth(true);
            fsvProductRightRate.setTouchable(true);
            fsvProductRightRate.setStarRightMargin(5);
            fsvProductRightRate.useShinyStars();
            fsvProductRightRate.setStarColor(Color.WHITE);
            fsvProductRightRate.setAverageStars(0f); // default is 0
            fsvProductRightRate.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
                @Override
                public void onReview(Long reviewId, float rate) {
                    PollListItem poll = polls.get(getAdapterPosition());
                    // Mirrors the left listener but uses the product of choice 1.
                    ProductListItem product = poll.choices.get(1).product;
                    // Keep the chosen rate on the product
                    product.user_review_rate = (int) rate;
                    product.preSelectedReview = (int) rate;
                    // Open the write review screen
                    ShortCut.goToWriteReview(activity, null, product.getMinimizedProductAsListItem());
                }
            });
        }

        /**
         * One handler serves every listed id; the binding class attaches a debouncing listener for
         * each of them and forwards to this method.
         */
        @OnClick({R.id.tv_user_short_name, R.id.tv_username, R.id.tv_poll_question,
                R.id.iv_author_image, R.id.ll_left_bool_option, R.id.ll_right_bool_option,
                R.id.fl_choose_product_left, R.id.fl_choose_product_right, R.id.iv_three_dot,
                R.id.ll_like_count_container, R.id.ll_voter_count_container, R.id.rl_product_info_container,
                R.id.tv_left_edit_review, R.id.tv_right_edit_review, R.id.tv_follow})
        public void onViewClicked(View view) {

            // A negative position means the row is no longer bound to an adapter item, for example
            // while it is being removed.
            if (getAdapterPosition() < 0) {
                // No valid position, ignore the click
                return;
            }

            // With a single poll left, a reported position of 1 is treated as 0
            int position = getAdapterPosition();
            if (getAdapterPosition() == 1 && polls.size() == 1) position = 0;

            PollListItem poll = polls.get(position);

            // Unlike the bind code, this check tests for null choices and the size first, because
            // clicks can come from rows of polls that have fewer than two choices.
            boolean isProductPoll = poll.choices != null && poll.choices.size() > 1 && poll.product == null && poll.choices.get(0).product != null && poll.choices.get(1).product != null;

            // Analytics label for vote events. It defaults to the activity's local class name, and
            // two screens use fixed labels instead.
            String parentLabel = activity.getLocalClassName();
            if (activity instanceof PollsActivity) {
                parentLabel = "Poll Discover Module";
            } else if (activity instanceof PollDetailActivity) {
                parentLabel = "Poll Detail";
            }

            switch (view.getId()) {
                case R.id.tv_follow:
                    // Optimistic toggle. Following or pending switches to neither, followed by an
                    // unfollow call. Otherwise a private author becomes pending and a public
                    // author becomes following, followed by a follow call. The row is redrawn
                    // through PAYLOAD_FOLLOW without waiting for the server.
                    if (poll.author.follow_info.following || poll.author.follow_info.pending) {
                        poll.author.follow_info.following = false;
                        poll.author.follow_info.pending = false;
                        ApiClient.getInstance().unfollowUser(poll.author.id);
                    } else {
                        poll.author.follow_info.following = !poll.author.is_private;
                        poll.author.follow_info.pending = poll.author.is_private;
                        ApiClient.getInstance().followUser(poll.author.id);
                    }
                    notifyItemChanged(position, PAYLOAD_FOLLOW);
                    break;

                case R.id.tv_left_edit_review:
                    // Opens the review screen only when the product already has a rating, passing
                    // its review id so the existing review is edited.
                    if (poll.choices.get(0).product.user_review_rate != null) {
                        ShortCut.goToWriteReview(activity, poll.choices.get(0).product.user_review_id, poll.choices.get(0).product);
                    }
                    break;
                case R.id.tv_right_edit_review:
                    if (poll.choices.get(1).product.user_review_rate != null) {
                        ShortCut.goToWriteReview(activity, poll.choices.get(1).product.user_review_id, poll.choices.get(1).product);
                    }
                    break;

                case R.id.tv_user_short_name:
                case R.id.tv_username:
                case R.id.iv_author_image:
                    ShortCut.goToPublicProfile(activity, poll.author.id);
                    break;
                case R.id.tv_poll_question:
                case R.id.ll_voter_count_container:
                    // Do not do the action if we are in poll detail already
                    if (!(activity instanceof PollDetailActivity)) {
                        PollDetailActivity.startActivity(activity, poll);
                    }
                    break;

                case R.id.fl_choose_product_left:
                case R.id.ll_left_bool_option:
                    // A vote is accepted only when the user has not voted yet. Counts are then
                    // updated locally right after the API call. Example: total 4 with 1 vote on
                    // the left becomes total 5 with 2 on the left, and the animated payload shows
                    // 40% against 60%.
                    if (poll.user_choice_id == null) {

                        String action = "Create a Y/N poll";
                        if (isProductPoll) {
                            action = "Compare 2 products poll";
                        }
                        // The action label depends on the poll type, and the choice's product id
                        // is sent only for product polls.
                        AnalyticsTracker.trackPollVote(action, parentLabel, poll.product, poll.choices.get(0).id, poll.choices.get(0).text, isProductPoll ? poll.choices.get(0).product.id : null, null);

                        PollApi.getInstance().vote(poll.id, new PollVoteRequestBody(poll.choices.get(0).id));
                        poll.total_vote_count++;
                        poll.choices.get(0).voteCount += 1;
                        poll.user_choice_id = poll.choices.get(0).id;
                        notifyItemChanged(position, PAYLOAD_ANIMATED_VOTE);
                    }
                    break;
                case R.id.fl_choose_product_right:
                case R.id.ll_right_bool_option:
                    // Mirrors the left vote, using choice 1.
                    if (poll.user_choice_id == null) {

                        String action = "Create a Y/N poll";
                        if (isProductPoll) {
                            action = "Compare 2 products poll";
                        }
                        AnalyticsTracker.trackPollVote(action, parentLabel, poll.product, poll.choices.get(1).id, poll.choices.get(1).text, isProductPoll ? poll.choices.get(1).product.id : null, null);

                        PollApi.getInstance().vote(poll.id, new PollVoteRequestBody(poll.choices.get(1).id));
                        poll.total_vote_count++;
                        poll.choices.get(1).voteCount += 1;
                        poll.user_choice_id = poll.choices.get(1).id;
                        notifyItemChanged(position, PAYLOAD_ANIMATED_VOTE);
                    }
                    break;
                case R.id.ll_like_count_container:
                    // Toggles the like and adjusts like_count locally by one. Only a new like
                    // triggers a 50 ms vibration.
                    if (poll.userLiked) {
                        PollApi.getInstance().unlikePoll(poll.id);
                        poll.userLiked = false;
                        poll.like_count--;
                    } else {
                        ((Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE)).vibrate(50);
                        PollApi.getInstance().likePoll(poll.id);
                        poll.userLiked = true;
                        poll.like_count++;
                    }
                    notifyItemChanged(position, PAYLOAD_LIKE);
                    break;
                case R.id.iv_three_dot:
                    // The menu is inflated, given its listener and has its item visibility set
                    // before show, so the user never sees the unfiltered menu.
                    PopupMenu popup = new PopupMenu(activity, view, Gravity.RIGHT);
                    Menu menu = popup.getMenu();
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_question_actions_item, menu);

                    final boolean finalIsProductPoll = isProductPoll;
                    // position is reassigned above, so it needs a final copy before the anonymous
                    // listeners can capture it.
                    final int finalPosition = position;
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_report:
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.POLL, poll.id, null);
                                    break;
                                case R.id.action_report_block:
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.POLL, poll.id, poll.author.id);
                                    break;

                                case R.id.action_mute:
                                    DialogUtils.showDialog(activity, String.format("%s %s?", activity.getString(R.string.are_you_sure_mute), poll.author.first_name),
                                            activity.getString(R.string.you_can_unmute_them), true, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Mute the author of the poll
                                                    Author author = polls.get(finalPosition).author;
                                                    ApiClient.getInstance().muteUser(author.id);
                                                }
                                            });
                                    break;

                                case R.id.action_share:
                                    // A product poll shares the first product's image with the
                                    // text "question, newline, product A or product B". A yes/no
                                    // poll shares its own product image, if any, with the two
                                    // option texts.
                                    if (finalIsProductPoll) {
                                        ShareUtils.share(activity, poll.choices.get(0).product.image, String.format("%s\n%s %s %s", poll.text, poll.choices.get(0).product.name, activity.getString(R.string.or), poll.choices.get(1).product.name), "poll", poll.id);
                                    } else {
                                        ShareUtils.share(activity, poll.product != null ? poll.product.image : null, String.format("%s\n%s %s %s", poll.text, poll.choices.get(0).text, activity.getString(R.string.or), poll.choices.get(1).text), "poll", poll.id);
                                    }
                                    break;
                                case R.id.action_edit:
                                    if (finalIsProductPoll) {
                                        WriteProductPollActivity.startActivity(activity, poll);
                                    } else {
                                        WriteBoolPollActivity.startActivity(activity, poll);
                                    }
                                    break;
                                case R.id.action_delete:
                                    // After the user confirms, the poll is deleted on the server.
                                    // Outside the detail screen, the row is then removed either by
                                    // the listener's owner or here. On the detail screen the list
                                    // is left unchanged.
                                    activity.createDialogPopup(activity.getString(R.string.ask_delete_question), null, activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PollApi.getInstance().deletePoll(poll.id);
                                            if (!(activity instanceof PollDetailActivity)) {
                                                if (itemRemoveListener != null) {
                                                    itemRemoveListener.onItemRemoved(poll);
                                                } else {
                                                    // Removes the poll by object, then reports removal
                                                    // at the position captured when the menu opened.
                                                    polls.remove(poll);
                                                    notifyItemRemoved(finalPosition);
                                                }
                                            }
                                        }
                                    }, null);
                                    break;
                            }
                            return false;
                        }
                    });

                    // On the user's own polls the menu offers delete and cancel; on others' polls
                    // it offers report, report-and-block, mute and cancel. Edit is hidden in both
                    // cases.
                    if (AppUtils.getUserId(activity).equals(poll.author.id)) {
                        menu.findItem(R.id.action_report).setVisible(false);
                        menu.findItem(R.id.action_report_block).setVisible(false);
                        menu.findItem(R.id.action_edit).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(true);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                        menu.findItem(R.id.action_mute).setVisible(false);
                    } else {
                        menu.findItem(R.id.action_report).setVisible(true);
                        menu.findItem(R.id.action_report_block).setVisible(true);
                        menu.findItem(R.id.action_mute).setVisible(true);
                        menu.findItem(R.id.action_edit).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(false);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                    }

                    popup.show();
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the poll id, so ids must be unique within polls for RecyclerView to
        // keep rows apart.
        return polls.get(position).id;
    }

    public void setPolls(List<PollListItem> polls) {
        // polls starts from a new, empty list so that the filter appends only the new polls;
        // blockedPolls keeps whatever it already held.
        this.polls = new ArrayList<>();
        filterPollsByBlockAndMute(polls);
        notifyDataSetChanged();
    }

    public void addPolls(List<PollListItem> polls) {
        // Appends the filtered polls to the end of the current list and refreshes every row.
        filterPollsByBlockAndMute(polls);
        notifyDataSetChanged();
    }

    /**
     * Invoked through the event bus registered in the constructor. A block applies on every screen
     * that hosts this adapter, unlike the homepage variants below.
     */
    public void onEvent(ApiEvents.BlockUserEvent event) {
        blockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.UnblockUserEvent event) {
        unblockUserContent(event.userId);
    }

    // Only the homepage and polls screens react to the following events
    public void onEvent(ApiEvents.HomepageBlockUserEvent event) {
        if (activity instanceof HomepageActivity || activity instanceof PollsActivity) {
            blockUserContent(event.userId);
        }
    }

    public void onEvent(ApiEvents.HomepageUnblockUserEvent event) {
        if (activity instanceof HomepageActivity || activity instanceof PollsActivity) {
            unblockUserContent(event.userId);
        }
    }

    public void updatePoll(PollListItem updatedPoll) {
        // Replaces the first poll with a matching id and triggers a full rebind of that row,
        // without payloads, so every part of the row is redrawn.
        for (PollListItem poll : polls) {
            if (poll.id.equals(updatedPoll.id)) {
                int index = polls.indexOf(poll);
                polls.set(index, updatedPoll);
                notifyItemChanged(index);
                break;
            }
        }
    }

    private void filterPollsByBlockAndMute(List<PollListItem> unfilteredPolls) {
        for (PollListItem poll : unfilteredPolls) {
            // Polls for which either Application check on the author returns true go to
            // blockedPolls, where an unblock event can bring them back.
            if (Application.shouldShowAuthor(poll.author) || Application.isAuthorBlocked(poll.author)) {
                blockedPolls.add(poll);
            } else {
                // For polls, check also if they are not incomplete polls, but in case current user is the one that created it, show it
                if (poll.choices != null && poll.choices.size() >= 2 || AppUtils.getUserId(activity).equals(poll.author.id)) {
                    polls.add(poll);
                }
            }
        }
    }

    /**
     * Splits polls into the ones kept and the ones moved to blockedPolls. Polls with a null author
     * are always kept. Rows are refreshed only when at least one poll moved.
     */
    private void blockUserContent(Long userId) {
        // Move the blocked user's polls out of the list
        List<PollListItem> temp = new ArrayList<>();
        int occurences = 0;
        for (PollListItem pollItem : polls) {
            if (pollItem.author != null && userId.equals(pollItem.author.id)) {
                blockedPolls.add(pollItem);
                occurences++;
            } else {
                temp.add(pollItem);
            }
        }
        polls = temp;
        if (occurences > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each matching poll is inserted at index 0 in turn, so matches come back in reverse order:
     * blocked [A, B] puts B first and A second at the top of polls. Non-matching polls stay in
     * blockedPolls in their original order.
     */
    private void unblockUserContent(Long userId) {
        List<PollListItem> temp = new ArrayList<>();
        int occurences = 0;
        for (int i = 0; i < blockedPolls.size(); i++) {
            Author usr = blockedPolls.get(i).author;
            if (usr != null && userId.equals(usr.id)) {
                polls.add(0, blockedPolls.get(i));
                occurences++;
            } else {
                temp.add(blockedPolls.get(i));
            }
        }
        blockedPolls = temp;
        if (occurences > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * When set, the owner is responsible for removing deleted polls from the list, since the
     * delete handler then leaves polls untouched.
     */
    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    public void setHideAuthorDetails(boolean hideAuthorDetails) {
        this.hideAuthorDetails = hideAuthorDetails;
    }

    public void setHideBottomActions(boolean hideBottomActions) {
        this.hideBottomActions = hideBottomActions;
    }

    /**
     * Receives a poll the user has confirmed for deletion, after the delete request has been sent.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(PollListItem poll);
    }

}
