/*
 * Shows notifications in a scrolling list split into dated sections, each headed by a label row.
 * Incoming messages are sorted into today, this week, this month or earlier buckets in a map
 * shared with the caller. The map is then flattened into one list in which each label precedes its
 * messages, and a set of header indices tells label rows from message rows. Binding picks one of
 * two row layouts by whether a message has button text, and a tap marks the message read, reports
 * it and opens its link. Until addDataForGroupedHeader runs, the list stays empty whatever the map
 * holds.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiServices.DeeplinkApi;
import com.ixlaza.model.message.Message;
import com.ixlaza.model.message.MessageContext;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DateUtils;
import com.ixlaza.util.svg.SvgDecoder2;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_MESSAGE = 1;
    private BaseActivity activity;
    /**
     * Holds the rows in display order: String entries are section labels and Message entries are
     * notifications. It is rebuilt wholesale from groupedMessageMap on each
     * addDataForGroupedHeader call.
     */
    private List<Object> messageListWithHeaders = new ArrayList<>();
    /**
     * Maps each section label to its messages. The caller's map is kept by reference and changed
     * in place, and its insertion order decides the section order.
     */
    private LinkedHashMap<String, ArrayList<Message>> groupedMessageMap;
    /**
     * Holds the indices in messageListWithHeaders that contain a label. It must be rebuilt
     * together with that list, or row types go out of step.
     */
    private Set<Integer> headerPositionSet = new HashSet<>();

    public NotificationsAdapter(BaseActivity activity, LinkedHashMap<String, ArrayList<Message>> groupedMessageMap) {
        this.activity = activity;
        this.groupedMessageMap = groupedMessageMap;
    }

    /**
     * Turns a yyyy-MM-dd key into the weekday, the short month and the day of month in the device
     * locale, followed by a fixed suffix. Keys that do not match the pattern throw.
     * onBindViewHolder catches that and shows the key unchanged, which is the path the
     * string-resource labels take when they are not dates.
     */
    private String getFormattedDateString(String initialString) {
        DateTime dt = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(initialString);
        String dayOfTheWeek = dt.dayOfWeek().getAsText(Locale.getDefault());
        String monthOfTheYear = dt.monthOfYear().getAsShortText(Locale.getDefault());
        int date = dt.getDayOfMonth();
        return dayOfTheWeek + ", " + monthOfTheYear + " " + date + "th";
    }

    /**
     * Puts each message into one bucket by the date in the first ten characters of its live field,
     * tested in the order today, this week, this month, else earlier, so a message from today
     * never lands in this week. A new bucket is created on first use and goes to the end of the
     * map. A message whose live value is null, shorter than ten characters or unparsable throws
     * inside the try and is skipped alone, while the rest still go in.
     */
    public void addDataForGroupedHeader(List<Message> newMessageList) {
        for (Message message : newMessageList) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(message.live.substring(0, 10));
                if (DateUtils.isSameDay(date, new Date())) {
                    // Bucket keys are the localized label strings themselves, so they also serve
                    // as the header text shown later.
                    if (groupedMessageMap.containsKey(activity.getString(R.string.today))) {
                        groupedMessageMap.get(activity.getString(R.string.today)).add(message);
                    } else {
                        ArrayList<Message> tempMesageList = new ArrayList<>();
                        tempMesageList.add(message);
                        groupedMessageMap.put(activity.getString(R.string.today), tempMesageList);
                    }
                } else if (DateUtils.isThisWeek(date)) {
                    if (groupedMessageMap.containsKey(activity.getString(R.string.this_week))) {
                        groupedMessageMap.get(activity.getString(R.string.this_week)).add(message);
                    } else {
                        ArrayList<Message> tempMesageList = new ArrayList<>();
                        tempMesageList.add(message);
                        groupedMessageMap.put(activity.getString(R.string.this_week), tempMesageList);
                    }
                } else if (DateUtils.isThisMonth(date)) {
                    if (groupedMessageMap.containsKey(activity.getString(R.string.this_month))) {
                        groupedMessageMap.get(activity.getString(R.string.this_month)).add(message);
                    } else {
                        ArrayList<Message> tempMesageList = new ArrayList<>();
                        tempMesageList.add(message);
                        groupedMessageMap.put(activity.getString(R.string.this_month), tempMesageList);
                    }
                } else {
                    if (groupedMessageMap.containsKey(activity.getString(R.string.earlier))) {
                        groupedMessageMap.get(activity.getString(R.string.earlier)).add(message);
                    } else {
                        ArrayList<Message> tempMesageList = new ArrayList<>();
                        tempMesageList.add(message);
                        groupedMessageMap.put(activity.getString(R.string.earlier), tempMesageList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The flat list is rebuilt from the whole map, not just the new messages, so items from
        // earlier calls stay in place. For example, a today bucket with two messages and an
        // earlier bucket with three give [today, m, m, earlier, m, m, m], header indices {0, 3}
        // and seven rows.
        messageListWithHeaders = new ArrayList<>();
        headerPositionSet.clear();
        for (String headerKey : groupedMessageMap.keySet()) {
            headerPositionSet.add(messageListWithHeaders.size());
            messageListWithHeaders.add(headerKey);
            messageListWithHeaders.addAll(groupedMessageMap.get(headerKey));
        }

        // A full refresh is needed because header indices can shift anywhere when a bucket grows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messageListWithHeaders.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerPositionSet.contains(position)) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_MESSAGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding happens only when the row item and the holder class agree; on a mismatch nothing
        // is bound.
        if (messageListWithHeaders.get(position) instanceof String && holder instanceof HeaderViewHolder) {
            try {
                ((HeaderViewHolder) holder).tvDayText.setText(getFormattedDateString((String) messageListWithHeaders.get(position)));
            } catch (Exception e) {
                ((HeaderViewHolder) holder).tvDayText.setText((String) messageListWithHeaders.get(position));
            }
        } else if (messageListWithHeaders.get(position) instanceof Message && holder instanceof NotificationsAdapter.MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            Message data = (Message) messageListWithHeaders.get(position);
            if (data != null) {
                // Rows without button text use the compact layout, and any button text switches to
                // the card layout. Holders are recycled, so each branch sets visibility on both
                // containers and on every optional view it uses, to clear what a previous message
                // left behind.
                if (TextUtils.isEmpty(data.buttonText)) {
                    ((MessageViewHolder) holder).simpleNotifContainer.setVisibility(View.VISIBLE);
                    ((MessageViewHolder) holder).llNotifWithButtonContainer.setVisibility(View.GONE);

                    // An image URL containing .svg is decoded into a PictureDrawable through the
                    // SvgDecoder2 listener, and any other URL takes the default bitmap path. Both
                    // are center-cropped and then clipped to a circle, and a failed load shows the
                    // placeholder.
                    if (!TextUtils.isEmpty(data.imageUrl) && data.imageUrl.contains(".svg")) {
                        ImageLoader.with(activity).as(PictureDrawable.class)
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .listener(new SvgDecoder2())
                                .load(Uri.parse(data.imageUrl))
                                .transform(new CenterCrop(),
                                        new CircleCrop())
                                .into(((MessageViewHolder) holder).ivMessageImage);

                    } else {
                        ImageLoader.with(activity)
                                .load(data.imageUrl)
                                .transform(new CenterCrop(),
                                        new CircleCrop())
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .into(((MessageViewHolder) holder).ivMessageImage);
                    }

                    // The text comes from the first non-empty of richText, title and
                    // customMessageText, else a fixed tap prompt. For richText, paragraph tags are
                    // stripped, the context's parent name is appended in bold, and a period right
                    // before the appended part is dropped. For example, "<p>Your post got a
                    // reply.</p>" with parent "Trips" becomes "Your post got a reply on
                    // <strong>Trips</strong>".
                    if (!TextUtils.isEmpty(data.richText)) {
                        MessageContext context = data.context;
                        String fullText = "";
                        if (context != null && !TextUtils.isEmpty(context.parentName)) {
                            fullText = " on <strong>" + data.context.parentName + "</strong>";
                        }
                        messageViewHolder.tvMessageDetail
                                .setText(Html.fromHtml(String.valueOf(data.richText.replace("<p>", "").replace("</p>", "") + fullText).replace(". on", " on")));
                    } else if (!TextUtils.isEmpty(data.title)) {
                        messageViewHolder.tvMessageDetail.setText(Html.fromHtml(data.title));
                    } else if (!TextUtils.isEmpty(data.customMessageText)) {
                        messageViewHolder.tvMessageDetail.setText(Html.fromHtml(data.customMessageText));
                    } else {
                        messageViewHolder.tvMessageDetail.setText(R.string.tap_for_details);
                    }

                    // Status "R" gives a plain white background, and any other status, including
                    // null, gets a fixed tint. The click handler sets "R", so a tapped row turns
                    // white on the next bind.
                    if ("R".equals(data.status)) {
                        ((MessageViewHolder) holder).simpleNotifContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    } else {
                        ((MessageViewHolder) holder).simpleNotifContainer.setBackgroundColor(Color.parseColor("#0D076cdd"));
                    }
                } else {

                    ((MessageViewHolder) holder).simpleNotifContainer.setVisibility(View.GONE);
                    ((MessageViewHolder) holder).llNotifWithButtonContainer.setVisibility(View.VISIBLE);
                    ((MessageViewHolder) holder).bNotifButton.setText(data.buttonText);

                    // With an image, the progress text sits over it, so it turns white with a drop
                    // shadow and a bold font. Without one, it reverts to dark, shadowless regular
                    // text. Both sides set every property because a recycled holder may still
                    // carry the other style.
                    if (!TextUtils.isEmpty(data.imageUrl)) {
                        ((MessageViewHolder) holder).ivBigImage.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).imageGradient.setVisibility(View.VISIBLE);
                        // This load skips the memory cache, fits the image inside the view and
                        // rounds its corners by AppUtils.getCornerRadius().
                        ImageLoader.with(activity)
                                .load(data.imageUrl)
                                .placeholder(R.drawable.ic_placeholder_carousel)
                                .error(R.drawable.ic_placeholder_carousel)
                                .skipMemoryCache(true)
                                .transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius()))
                                .into(((MessageViewHolder) holder).ivBigImage);

                        ((MessageViewHolder) holder).tvProgressText.setTextColor(activity.getResources().getColor(R.color.white));
                        ((MessageViewHolder) holder).tvProgressText.setShadowLayer(2.0f, 4.0f, 4.0f, activity.getResources().getColor(R.color.text_shadow));
                        CalligraphyUtils.applyFontToTextView(activity, ((MessageViewHolder) holder).tvProgressText, "fonts/OpenSans-Bold.ttf");
                    } else {
                        ((MessageViewHolder) holder).ivBigImage.setVisibility(View.GONE);
                        ((MessageViewHolder) holder).imageGradient.setVisibility(View.GONE);
                        ((MessageViewHolder) holder).tvProgressText.setTextColor(activity.getResources().getColor(R.color.dark_text));
                        ((MessageViewHolder) holder).tvProgressText.setShadowLayer(0.0f, 0.0f, 0.0f, activity.getResources().getColor(R.color.text_shadow));
                        CalligraphyUtils.applyFontToTextView(activity, ((MessageViewHolder) holder).tvProgressText, "fonts/OpenSans-Regular.ttf");
                    }

                    ((MessageViewHolder) holder).tvButtonNotifDescription.setVisibility(View.VISIBLE);
                    // These checks test for null, not emptiness, so an empty richText still takes
                    // precedence over customMessageText.
                    if (data.richText != null) {
                        ((MessageViewHolder) holder).tvButtonNotifDescription.setText(Html.fromHtml(data.richText.replace("<p>", "").replace("</p>", "")));
                    } else if (data.customMessageText != null) {
                        ((MessageViewHolder) holder).tvButtonNotifDescription.setText(Html.fromHtml(data.customMessageText));
                    } else {
                        ((MessageViewHolder) holder).tvButtonNotifDescription.setVisibility(View.GONE);
                    }

                    if (data.title != null) {
                        ((MessageViewHolder) holder).tvButtonNotifTitle.setText(Html.fromHtml(data.title));
                        ((MessageViewHolder) holder).tvButtonNotifTitle.setVisibility(View.VISIBLE);
                    } else {
                        ((MessageViewHolder) holder).tvButtonNotifTitle.setVisibility(View.GONE);
                    }

                    // Onboarding completion is read as a percentage out of 100 and drives both the
                    // formatted label and the progress bar.
                    if (data.onboarding != null) {
                        ((MessageViewHolder) holder).llOnboardingProgressContainer.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).tvProgressText
                                .setText(String.format(activity.getString(R.string.x_percentage_of_task_completed), data.onboarding.completion));
                        ((MessageViewHolder) holder).pbOnboardingPercentage.setMax(100);
                        ((MessageViewHolder) holder).pbOnboardingPercentage.setProgress(data.onboarding.completion);
                    } else {
                        ((MessageViewHolder) holder).llOnboardingProgressContainer.setVisibility(View.GONE);
                    }
                }
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows inflate the section label layout. Every other type gets the notification
        // layout, which holds both the compact and the card containers.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_list_parent, parent, false);
            return new HeaderViewHolder(view);
            } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);
            return new MessageViewHolder(view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_text)
        TextView tvDayText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of both notification layouts and routes taps on the card button, the compact
     * container and the round image into one click flow.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        @BindView(R.id.iv_message_image)
        ImageView ivMessageImage;
        @BindView(R.id.tv_message_detail)
        TextView tvMessageDetail;
        @BindView(R.id.rl_simple_notif_container)
        RelativeLayout simpleNotifContainer;
        @BindView(R.id.iv_big_image)
        ImageView ivBigImage;
        @BindView(R.id.tv_progress_text)
        TextView tvProgressText;
        @BindView(R.id.pb_onboarding_percentage)
        ProgressBar pbOnboardingPercentage;
        @BindView(R.id.ll_onboarding_progress_container)
        LinearLayout llOnboardingProgressContainer;
        @BindView(R.id.tv_button_notif_title)
        TextView tvButtonNotifTitle;
        @BindView(R.id.tv_button_notif_description)
        TextView tvButtonNotifDescription;
        @BindView(R.id.b_notif_button)
        Button bNotifButton;
        @BindView(R.id.ll_notif_with_button_container)
        LinearLayout llNotifWithButtonContainer;
        @BindView(R.id.v_gradient)
        View imageGradient;


        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The card button performs a container click, so both layouts share the handler below.
            bNotifButton.setOnClickListener(view -> simpleNotifContainer.performClick());
            simpleNotifContainer.setOnClickListener(view -> {
                // The row may have moved or been removed since it was bound, so NO_POSITION, an
                // index past the end or a label row all make the tap do nothing.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < messageListWithHeaders.size() && messageListWithHeaders.get(getAdapterPosition()) instanceof Message) {
                    Message message = (Message)messageListWithHeaders.get(getAdapterPosition());
                    // The status and the redraw change locally before the server call, so the row
                    // shows the read background at once. A message id of 0 skips the server call.
                    message.status = "R";
                    notifyDataSetChanged();
                    if (message.id != 0) {
                        DeeplinkApi.getInstance().markMessageRead((long) message.id);
                    }
                    // Analytics gets the custom text or an empty string, never null, plus the uri
                    // as currently stored, before this tap normalizes it.
                    AnalyticsTracker.trackNotificationClicked(!TextUtils.isEmpty(message.customMessageText) ? message.customMessageText : "", message.uri);
                    Intent intent;
                    // Badge messages, recognized by that phrase in richText, open the profile link
                    // instead of uri when one is present. Otherwise the uri path below is used.
                    if (message.richText != null && message.richText.contains("unlocked a badge") && !TextUtils.isEmpty(message.profileUri)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.profileUri));
                        // A failure to start the activity, such as no app handling the link, is
                        // swallowed, and the tap does nothing further.
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else if (!TextUtils.isEmpty(message.uri)) {
                        // Normalize the link into the app's own scheme before opening it
                        if(!message.uri.contains("ixlaza://") && !message.uri.contains("https://") && !message.uri.contains("http://")){
                            message.uri = "ixlaza://" + message.uri;
                        }
                        if(message.uri.contains("ixlaza:///")){
                            message.uri = message.uri.replace("ixlaza:///", "ixlaza://");
                        }
                        if(message.uri.contains("/media/") && message.uri.contains("/review")){
                            String[] strings = message.uri.split("/media/");
                            message.uri = "ixlaza://media/" + strings[strings.length - 1];
                        }
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.uri));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        // The round image gets its own handler, which prefers the profile link.
        ivMessageImage.setOnClickListener(this);

        }

        /**
         * Opens the message's profile link when it has one, and otherwise repeats the container
         * tap so the image acts like the rest of the row. It handles only message rows whose index
         * is below the list size.
         */
        @Override
        public void onClick(View view) {
            if (getAdapterPosition() < messageListWithHeaders.size() && messageListWithHeaders.get(getAdapterPosition()) instanceof Message) {
                Message message = (Message)messageListWithHeaders.get(getAdapterPosition());
                Intent intent;
                if (!TextUtils.isEmpty(message.profileUri)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.profileUri));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    simpleNotifContainer.performClick();
                }
            }
        }
    }
}
