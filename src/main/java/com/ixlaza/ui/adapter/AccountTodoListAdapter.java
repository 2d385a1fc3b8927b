/*
 * Renders BadgeActivity tasks as rows with a completion mark, an optional progress count, a
 * description and an icon. Tapping a row that is not completed opens the activity through a deep
 * link. onBindViewHolder first sets the completion mark from the status and repeat settings. It
 * then picks an icon by request type, which a keyword in the activity name can override. Rows
 * cycle through a fixed set of border drawables by position.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountTodoListAdapter extends RecyclerView.Adapter<AccountTodoListAdapter.TodoListViewHolder>{

    /**
     * The constructor replaces this default with the caller's list, and the adapter reads that
     * list directly for counts, binding and clicks.
     */
    private List<BadgeActivity> todoListActivities = new ArrayList<>();
    private Context context;
    /**
     * Border drawables applied to the icon in turn by position modulo five. Position 0 gets
     * orange, position 4 gets green, and position 5 wraps back to orange.
     */
    private int[] iconBorders = {
        R.drawable.circle_orange_border,
        R.drawable.circle_turqoise_border,
        R.drawable.circle_blue_border,
        R.drawable.circle_purple_border,
        R.drawable.circle_green_border
    };


    public AccountTodoListAdapter(Context context, List<BadgeActivity> activities) {

        this.todoListActivities = activities;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return todoListActivities.size();
    }

    @Override
    public void onBindViewHolder(TodoListViewHolder holder, int position) {

        BadgeActivity activity = todoListActivities.get(position);

        // A non-repeatable activity with status "A" gets the completed image tinted turquise_blue.
        // Every other case starts from the empty bordered circle in inf_black, which the repeat
        // branch below can still replace.
        if ((!activity.isRepeatable()) && (("A").equals(activity.getStatus()))) {
            holder.ivCompleted.setImageResource(2131230964);
            holder.ivCompleted.setColorFilter(context.getResources().getColor(R.color.turquise_blue));
        } else {
            holder.ivCompleted.setImageResource(R.drawable.circle_transparent_black_border);
            holder.ivCompleted.setColorFilter(context.getResources().getColor(R.color.inf_black));
        }



        // Hides the count when the status is "L", when the activity cannot repeat, or when
        // repeat_limit is zero or less. Only repeatable activities with a positive limit and
        // another status show progress.
        if (("L").equals(activity.getStatus()) || (!activity.isRepeatable()) || (activity.repeat_limit<=0)) {

            holder.tvRepeatCount.setVisibility(View.GONE);

        } else {
            holder.tvRepeatCount.setVisibility(View.VISIBLE);

            // Example: 2 completions with a limit of 5 shows "2/5". At 5 of 5 or more, the count
            // is hidden and the row gets the same completed image and tint as a finished
            // non-repeatable activity.
            if (activity.getTimesCompleted() < activity.repeat_limit) {

                holder.tvRepeatCount.setText(String.format("%d/%d",
                    activity.getTimesCompleted(), activity.repeat_limit));

            } else {

                holder.tvRepeatCount.setVisibility(View.GONE);
                holder.ivCompleted.setImageResource(2131230964);
                holder.ivCompleted.setColorFilter(context.getResources().getColor(R.color.turquise_blue));
            }
        }

        holder.tvTodoDescription.setText(activity.getName());
        holder.ivTodoIcon.setBackgroundResource(iconBorders[position%iconBorders.length]);

        // The request type chooses a base icon. Several types share one resource, and any type not
        // listed gets the default image.
        switch (activity.getRequestType()) {
            case CONNECT_PAYPAL:
            case CONNECT_EBATES:
            case CONNECT_SOCIAL:
            case CHECK_IN:
            case CLICK_LINK:
            case USER_FOLLOW:
            case SUBMIT_GENERIC_LINK:
                holder.ivTodoIcon.setImageResource(2131231323);
                break;
            case SUBMIT_PHOTOBOOTH:
            case SHARE_SOCIAL_CONTENT:
            case SHARE_INSTAGRAM:
            case SUBMIT_CONTESTPHOTO:
                holder.ivTodoIcon.setImageResource(2131231322);
                break;
            case SUBMIT_EMAIL:
            case CONNECT_INVITATION:
                holder.ivTodoIcon.setImageResource(2131231237);
                break;
            case RECEIPT_SCAN:
                holder.ivTodoIcon.setImageResource(2131231288);
                break;
            case PRODUCT_SCAN:
                holder.ivTodoIcon.setImageResource(2131231326);
                break;
            case SUBMIT_SCREENSHOT:
                holder.ivTodoIcon.setImageResource(2131231628);
                break;
            case SHARE_TWITTER:
                holder.ivTodoIcon.setImageResource(2131231329);
                break;
            case VIDEO_REVIEW:
            case SUBMIT_YOUTUBE_LINK:
                holder.ivTodoIcon.setImageResource(2131231330);
                break;
            case ASK_QUESTION:
                holder.ivTodoIcon.setImageResource(2131231498);
                break;
            case WRITE_ANSWER:
                holder.ivTodoIcon.setImageResource(2131231207);
                break;
            case SHARE_SNAPCHAT_VIDEO:
                holder.ivTodoIcon.setImageResource(2131231327);
                break;
            case PUBLISH_LIST:
                holder.ivTodoIcon.setImageResource(2131231421);
                break;
            case EBATES_INVITATION:
                holder.ivTodoIcon.setImageResource(2131231225);
                break;
            default:
                holder.ivTodoIcon.setImageResource(2131231324);
                break;
        }

        // Keywords in the activity name override the icon chosen by request type
        if (activity.getName().toLowerCase(Locale.ENGLISH).contains("blog")) {

            // Checks run in order and the first match wins. A name containing both "blog" and
            // "instagram" gets the blog icon. Matching uses the name lowercased with English
            // rules, so "TikTok" matches "tiktok".
            holder.ivTodoIcon.setImageResource(2131231319);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {

            holder.ivTodoIcon.setImageResource(2131231325);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("tiktok")) {

            holder.ivTodoIcon.setImageResource(2131231306);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("twitter")) {

            // Twitter, Instagram and the video keywords reuse the same resources as SHARE_TWITTER,
            // SUBMIT_PHOTOBOOTH and VIDEO_REVIEW above.
            holder.ivTodoIcon.setImageResource(2131231329);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("instagram")) {

            holder.ivTodoIcon.setImageResource(2131231322);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("facebook") || activity.getName().toLowerCase(Locale.ENGLISH).contains("fb")) {

            holder.ivTodoIcon.setImageResource(2131231321);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("snap")) {

            holder.ivTodoIcon.setImageResource(2131231330);

        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("youtube") || activity.getName().toLowerCase(Locale.ENGLISH).contains("vlog")) {

            holder.ivTodoIcon.setImageResource(2131231330);

        }
    }

    @Override
    public TodoListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates against the parent without attaching, so the row gets RecyclerView layout
        // params while the RecyclerView adds it itself.
        View todoListLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account_todo_list, viewGroup, false);
        TodoListViewHolder holder = new TodoListViewHolder(todoListLayout);

        return holder;
    }


    /**
     * Binds its four views with ButterKnife and treats the whole row as the tap target.
     */
    public class TodoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_completed)
        ImageView ivCompleted;

        @BindView(R.id.tv_repeat_count)
        TextView tvRepeatCount;

        @BindView(R.id.iv_todo_icon)
        ImageView ivTodoIcon;

        @BindView(R.id.tv_todo_description)
        TextView tvTodoDescription;


        public TodoListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Completed activities ignore taps. Otherwise the tap is recorded with the activity's
            // id and name, and an ACTION_VIEW intent for a deep link built from that id is
            // started.
            BadgeActivity todoListActivity = todoListActivities.get(getAdapterPosition());

            if (!todoListActivity.isActivityCompleted()) {

                AnalyticsTracker.trackActivity(todoListActivity.id, todoListActivity.getName());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/" + todoListActivity.id));
                context.startActivity(intent);

            }
        }
    }
}
