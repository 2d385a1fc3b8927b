package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AnswerFollowRequest;
import com.ixlaza.model.account.RemoveFollowerRequestBody;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.activity.FollowersFollowingsActivity;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.activity.NotificationListActivity;
import com.ixlaza.ui.activity.OnboardingSocialNetworkActivity;
import com.ixlaza.ui.activity.PendingSocialRequestsActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import com.tumblr.bookends.Bookends;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialAuthorsListAdapter extends RecyclerView.Adapter<SocialAuthorsListAdapter.MyViewHolder> {

    private final Activity activity;
    private List<Author> authors;
    private FollowActionsListener followActionsListener;
    private String algoliaQueryId;

    private Bookends<SocialAuthorsListAdapter> bookendsAdapter;
    private boolean attachedHeader;

    private final LayoutInflater inflater;
    private String screenNameForMixpanel;
    private boolean actionsActive;
    private UserItemClickListener userItemClickListener;
    private boolean pendingRequestsMode;
    private boolean showThreeDotSettings;

    public void setScreenNameForMixpanel(String screenNameForMixpanel) {
        this.screenNameForMixpanel = screenNameForMixpanel;
    }

    public void setActionsActive(boolean actionsActive) {
        this.actionsActive = actionsActive;
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    public interface UserItemClickListener {
        void onUserItemClicked(Author author);
    }

    public void setPendingRequestsMode(boolean pendingRequestsMode) {
        this.pendingRequestsMode = pendingRequestsMode;

    }

    public void setShowThreeDotSettings(boolean showThreeDotSettings) {
        this.showThreeDotSettings = showThreeDotSettings;
    }

    public void followAll() {

        List<Long> followAuthorsIds = new ArrayList<>();
        for (Author author : authors) {

            followAuthorsIds.add(author.id);

            if (author.is_private && !author.following) {
                author.pending = true;
                author.following = false;
            } else {
                author.pending = false;
                author.following = true;
            }

            if (followActionsListener != null) {
                followActionsListener.userFollow(author);
            }

            AnalyticsTracker.trackFollowAction(author.id, screenNameForMixpanel, author.is_private ? activity.getString(R.string.request_follow_lcase) : activity.getString(R.string.follow_lcase));
        }

        if (followAuthorsIds.size() > 0) {
            if (bookendsAdapter != null) {
                bookendsAdapter.notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }

            ApiServices.ApiClient.getInstance().followUsers(followAuthorsIds);
        }
    }

    public List<Author> getAuthors() {
        return authors;
    }

    /** Shows these authors in place of the current ones. */
    public void setAuthors(List<Author> authors) {
        this.authors = authors;
        notifyBookendsDataSetChanged();
    }

    public SocialAuthorsListAdapter(Activity activity, List<Author> authors) {
        this.activity = activity;
        this.authors = authors;
        this.inflater = LayoutInflater.from(activity);

        if (activity instanceof UserProfileActivity) {
            screenNameForMixpanel = "profile";
        } else if (activity instanceof FollowersFollowingsActivity) {
            screenNameForMixpanel = "social networking screen";
        } else if (activity instanceof OnboardingSocialNetworkActivity) {
            screenNameForMixpanel = "suggested onboarding screen";
        } else if (activity instanceof NotificationListActivity) {
            screenNameForMixpanel = "suggested notifications screen";
        } else if (activity instanceof InitialSearchActivity) {
            screenNameForMixpanel = "general search";
        } else if (activity instanceof PendingSocialRequestsActivity) {
            screenNameForMixpanel = "suggested follow screen";
        } else {
            screenNameForMixpanel = activity.getLocalClassName();
        }
    }

    private int getCustomAdapterPosition(MyViewHolder myViewHolder) {
        return myViewHolder.getAdapterPosition() - (attachedHeader ? 1 : 0);
    }

    private void notifyBookendsDataSetChanged() {
        if (attachedHeader && this.bookendsAdapter != null) {
            this.bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void addData(List<Author> users) {
        int currentCount = authors.size();

        authors.addAll(users);

        if (bookendsAdapter != null) {
            bookendsAdapter.notifyItemRangeInserted(currentCount + 1, users.size());
        } else {
            notifyItemRangeInserted(currentCount, users.size());
        }
    }

    public void setFollowActionsListener(FollowActionsListener followActionsListener) {
        this.followActionsListener = followActionsListener;
    }

    public interface FollowActionsListener {
        void userFollow(Author user);
        void userUnfollow(Author user);
    }

    public void setUserItemClickListener(UserItemClickListener userItemClickListener) {
        this.userItemClickListener = userItemClickListener;
    }

    public void setAttachedHeader(boolean attachedHeader, Bookends<SocialAuthorsListAdapter> bookendsAdapter) {
        this.attachedHeader = attachedHeader;
        this.bookendsAdapter = bookendsAdapter;
    }

    @Override
    public void onBindViewHolder(SocialAuthorsListAdapter.MyViewHolder holder, int position) {
        final Author author = authors.get(position);

        String userShortName = author.getNameToShowSmall();
        String username = author.username;

        holder.bFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (authors != null && position < authors.size() && position >= 0) {
                    Author author = authors.get(position);

                    if (!author.following && !author.pending) {
                        AnalyticsTracker.trackFollowAction(author.id, screenNameForMixpanel, author.is_private ? activity.getString(R.string.request_follow_lcase) : activity.getString(R.string.follow_lcase));

                        // Follow user
                        ApiServices.ApiClient.getInstance().followUser(author.id);

                        if (followActionsListener != null) {
                            followActionsListener.userFollow(author);
                        }

                        if (author.is_private) {
                            author.pending = true;
                        } else {
                            author.following = true;
                        }
                    } else {
                        AnalyticsTracker.trackFollowAction(author.id, screenNameForMixpanel, author.pending ? activity.getString(R.string.remove_follow) : activity.getString(R.string.unfollow));

                        // Unfollow User
                        ApiServices.ApiClient.getInstance().unfollowUser(author.id);

                        if (followActionsListener != null) {
                            followActionsListener.userUnfollow(author);
                        }

                        author.following = false;
                        author.pending = false;
                    }

                    // The bookends adapter shows a header before the first item
                    if (bookendsAdapter != null) {
                        bookendsAdapter.notifyItemChanged(position + 1);
                    } else {
                        notifyItemChanged(position);
                    }

                    if (algoliaQueryId != null) {
                        Insights.shared().convertedObjectIDsAfterSearch("prod_accounts_user", algoliaQueryId, new EventObjects.IDs("accounts_user" + authors.get(position).id));
                    }
                }
            }
        });

        holder.bApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authors != null && position < authors.size() && position >= 0) {
                    Long authorId = authors.get(position).id;

                    AnalyticsTracker.trackFollowAction(authorId, screenNameForMixpanel, "accept request");

                    ApiServices.ApiClient.getInstance().answerFollowRequest(new AnswerFollowRequest(authorId, true));

                    authors.remove(position);
                    notifyBookendsDataSetChanged();
                }
            }
        });

        holder.bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long authorId = authors.get(position).id;

                AnalyticsTracker.trackFollowAction(authorId, screenNameForMixpanel, "decline request");

                ApiServices.ApiClient.getInstance().answerFollowRequest(new AnswerFollowRequest(authorId, false));

                Toast.makeText(activity, activity.getString(R.string.removed_from_friend_list), Toast.LENGTH_LONG).show();

                authors.remove(position);
                notifyBookendsDataSetChanged();
            }
        });

        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View modalFollowersActionsView = activity.getLayoutInflater().inflate(R.layout.view_modal_follower_actions, null);

                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.FollowerOptionsDialog);
                dialog.setContentView(modalFollowersActionsView);
                dialog.show();

                // Custom the description text with the name of user
                TextView tvDescription = modalFollowersActionsView.findViewById(R.id.tv_remove_description);
                String descriptionText = tvDescription.getText().toString().replace("[user]", authors.get(position).get_short_name);
                tvDescription.setText(descriptionText);

                modalFollowersActionsView.findViewById(R.id.tv_remove_button).setOnClickListener(v1 -> {
                    if (position >= 0) {
                        ApiServices.ApiClient.getInstance().removeFollower(authors.get(position).id, new RemoveFollowerRequestBody(false));
                        authors.remove(position);
                        notifyBookendsDataSetChanged();
                    }
                    dialog.dismiss();
                });

                modalFollowersActionsView.findViewById(R.id.tv_remove_and_block_button).setOnClickListener(v1 -> {
                    DialogUtils.showDialog(activity, null, activity.getString(R.string.are_your_sure_to_block), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ApiServices.ApiClient.getInstance().removeFollower(authors.get(position).id, new RemoveFollowerRequestBody(true));
                            authors.remove(position);
                            notifyBookendsDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                });

                modalFollowersActionsView.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        });

        if (actionsActive) {
            if (pendingRequestsMode) {
                holder.bApprove.setVisibility(View.VISIBLE);
                holder.bDelete.setVisibility(View.VISIBLE);
                holder.bFollow.setVisibility(View.GONE);
                holder.iv_profile_image.getLayoutParams().width = AppUtils.dpToPx(45);
                holder.iv_profile_image.getLayoutParams().height = AppUtils.dpToPx(45);
                holder.ivOptions.setVisibility(View.GONE);
                holder.tvUserShortName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                CalligraphyUtils.applyFontToTextView(activity, holder.tvUserShortName, "fonts/OpenSans-Regular.ttf");
                holder.tvUsername.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                holder.bApprove.setVisibility(View.GONE);
                holder.bDelete.setVisibility(View.GONE);
                holder.bFollow.setVisibility(View.VISIBLE);
            }
        }

        if (author.id.equals(AppUtils.getUserId(activity)) || !actionsActive) {
            holder.bApprove.setVisibility(View.GONE);
            holder.bDelete.setVisibility(View.GONE);
            holder.bFollow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userShortName)) {
            holder.tvUserShortName.setText(userShortName);
        }

        if (!TextUtils.isEmpty(username)) {
            holder.tvUsername.setText(String.format("@%s", username));
        }

        if (!TextUtils.isEmpty(author.location)) {
            holder.tvUserLocation.setText(author.location.toUpperCase());
        } else {
            holder.tvUserLocation.setText("");
        }

        ImageLoader.with(activity)
                .load(author.getPictureUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(author.id))
                .error(DialogUtils.getAvatarPlaceholder(author.id))
                .override(120, 120)
                .transform(new CenterCrop(), new CircleCrop())
                .into(holder.iv_profile_image);

        if (author.following || author.pending) {
            holder.bFollow.setBackgroundResource(R.drawable.rounded_white_gray_border);
            holder.bFollow.setText(author.pending ? activity.getString(R.string.requested_cap) : activity.getString(R.string.following_cap));
            holder.bFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
        } else {
            holder.bFollow.setBackgroundResource(R.drawable.rounded_white_dark_border);
            holder.bFollow.setText(R.string.follow_cap);
            holder.bFollow.setTextColor(activity.getResources().getColor(R.color.inf_black));
        }

        holder.ivFacebook.setVisibility(View.GONE);
        holder.ivTwitter.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(author.source)) {

            if (author.source.contains("facebook")) {
                holder.ivFacebook.setVisibility(View.VISIBLE);
            }

            if (author.source.contains("twitter")) {
                holder.ivTwitter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = this.inflater.inflate(R.layout.item_user_search_result, parent, false);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return authors != null ? authors.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_user_short_name)
        public TextView tvUserShortName;
        @BindView(R.id.iv_profile_image)
        public ImageView iv_profile_image;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.tv_user_location)
        public TextView tvUserLocation;
        @BindView(R.id.ll_actions_container)
        LinearLayout llActionsContainer;
        @BindView(R.id.b_follow)
        Button bFollow;
        @BindView(R.id.b_approve)
        Button bApprove;
        @BindView(R.id.b_delete)
        Button bDelete;
        @BindView(R.id.iv_options)
        ImageView ivOptions;
        @BindView(R.id.iv_facebook)
        ImageView ivFacebook;
        @BindView(R.id.iv_twitter)
        ImageView ivTwitter;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

            if (showThreeDotSettings) {
                ivOptions.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (getCustomAdapterPosition(this) > -1) {

                if (userItemClickListener != null) {
                    userItemClickListener.onUserItemClicked(authors.get(getCustomAdapterPosition(this)));
                } else {
                    ShortCut.goToPublicProfile(activity, authors.get(getCustomAdapterPosition(this)).id, algoliaQueryId);
                }

                if (algoliaQueryId != null) {
                    Insights.shared().clickedObjectIDsAfterSearch("prod_accounts_user", algoliaQueryId, new EventObjects.IDs("accounts_user" + authors.get(getCustomAdapterPosition(this)).id), Arrays.asList(getCustomAdapterPosition(this)));
                }
            }
        }
    }
}
