/*
 * Lists the links of a click campaign activity, and each row shows a network icon, an action label
 * and either an arrow or a done mark. The constructor marks links as completed from the user's
 * comma-separated list of clicked indexes. Binding picks the icon and label from the link's
 * backend, its label and the activity description. A tap on a row hands the link and its position
 * to the ActionClickListener.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ClickLinkUrl;

import java.util.List;
import java.util.Locale;

public class ClickActivityLinksAdapter extends RecyclerView.Adapter<ClickActivityLinksAdapter.MyViewHolder> {
    private Activity context;
    private List<ClickLinkUrl> clickLinkUrls;
    private String description;
    private ActionClickListener actionClickListener;


    public ClickActivityLinksAdapter(Activity ctx, List<ClickLinkUrl> clickLinkUrls, String description, ActionClickListener actionClickListener, String userClickList) {
        this.context = ctx;
        this.clickLinkUrls = clickLinkUrls;
        this.description = description;
        this.actionClickListener = actionClickListener;
        // Links whose index appears in the comma-separated click list are already done
        for(ClickLinkUrl cLink: clickLinkUrls){
            // Both sides are wrapped in commas so only whole numbers match. For example,
            // userClickList "0,2," becomes ",0,2,", which contains ",0," and ",2," but not ",1,"
            // or ",20,", so links 0 and 2 are marked. A null list becomes ",null" and marks
            // nothing. The index comes from indexOf, which scans the list once for each link.
            if(("," + userClickList).contains("," + clickLinkUrls.indexOf(cLink) + ","))
                cLink.completed = true;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View mView = layoutInflater.inflate(R.layout.item_click_activity_link, viewGroup, false);

        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int position) {
        ClickLinkUrl clickLinkItem = clickLinkUrls.get(position);
        // Stays empty when the backend is null or not one of the known names, so the follow and
        // like texts below are then formatted with an empty network name.
        String socialNetwork = "";

        if(clickLinkItem.backend != null) {

            vh.imgSN.setVisibility(View.VISIBLE);
            // Backends are matched by exact, case-sensitive string, and each known one sets its
            // own icon and the display name used in the follow and like texts.
            if (clickLinkItem.backend.equals("facebook")) {
                vh.imgSN.setImageResource(R.drawable.faceboox_gray_icon);
                socialNetwork = "Facebook";
            } else if (clickLinkItem.backend.equals("pinterest")) {
                vh.imgSN.setImageResource(R.drawable.pinterest_gray_icon);
                socialNetwork = "Pinterest";
            } else if (clickLinkItem.backend.equals("wordpress")) {
                vh.imgSN.setImageResource(R.drawable.wordpress_gray_icon);
                socialNetwork = "Wordpress";
            } else if (clickLinkItem.backend.equals("twitter")) {
                vh.imgSN.setImageResource(R.drawable.twitter_gray_icon);
                socialNetwork = "Twitter";
            } else if (clickLinkItem.backend.equals("instagram")) {
                vh.imgSN.setImageResource(R.drawable.instagram_gray_icon);
                socialNetwork = "Instagram";
            } else if (clickLinkItem.backend.equals("google-oauth2-youtube")) {
                vh.imgSN.setImageResource(R.drawable.youtube_gray_icon);
                socialNetwork = "Youtube";
            } else if (clickLinkItem.backend.equals("tumblr")) {
                vh.imgSN.setImageResource(R.drawable.tumblr_gray_icon);
                socialNetwork = "Tumblr";
            } else if (clickLinkItem.backend.equals("foursquare")) {
                vh.imgSN.setImageResource(R.drawable.foursquare_orange_icon);
                socialNetwork = "Foursquare";
            } else if (clickLinkItem.backend.equals("linkedin-oauth2")) {
                vh.imgSN.setImageResource(R.drawable.linkedin_gray_icon);
                socialNetwork = "Linkedin";
            } else if (clickLinkItem.backend.equals("google-oauth2-plus")) {
                vh.imgSN.setImageResource(R.drawable.googlep_gray_icon);
                socialNetwork = "Google +";
            } else if (clickLinkItem.backend.equals("tiktok")) {
                vh.imgSN.setImageResource(R.drawable.ic_tiktok_gray);
                socialNetwork = "Tiktok";
            } else if (clickLinkItem.backend.equals("google-oauth2-blogger")) {
                vh.imgSN.setImageResource(R.drawable.blogger_orange_pin);
                socialNetwork = "Blogger";
            } else if (clickLinkItem.backend.equals("snapchat")) {
                vh.imgSN.setImageResource(R.drawable.snapchat_gray_icon);
                socialNetwork = "Snapchat";
            } else {
                vh.imgSN.setVisibility(View.GONE);
            }
        }else{
            vh.imgSN.setVisibility(View.GONE);
            vh.actionName.setText(R.string.go_to_webpage);
        }


        // A non-empty label from the link always wins, and only without one is the text built from
        // the activity description.
        if(!TextUtils.isEmpty(clickLinkItem.label)){
            vh.actionName.setText(String.format("%s",clickLinkItem.label));
        }else{
            // The description is lowercased with the English locale so matching does not depend on
            // the device language. "follow" is tested before "like", so a description such as
            // "Like and follow us" gives the follow text.
            if(description.toLowerCase(Locale.ENGLISH).contains("follow")){
                vh.actionName.setText(String.format(context.getString(R.string.follow_on_x_social_media), socialNetwork));
            }else if(description.toLowerCase(Locale.ENGLISH).contains("like")){
                vh.actionName.setText(String.format(context.getString(R.string.like_on_x_social_media), socialNetwork));
            }else{
                vh.actionName.setText(R.string.click);
            }
        }

        // The done icon replaces the arrow for links marked completed, and the arrow is set back
        // otherwise because holders are reused.
        if(clickLinkItem.completed){
            vh.ivArrow.setImageResource(R.drawable.ic_action_done);
        }else{
            vh.ivArrow.setImageResource(R.drawable.arrow_right);
        }



    }

    @Override
    public int getItemCount() {
        // A null link list is treated as empty.
        return (null != clickLinkUrls ? clickLinkUrls.size() : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSN;
        RelativeLayout container;
        TextView actionName;
        ImageView ivArrow;

        public MyViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.container);
            imgSN = (ImageView) view.findViewById(R.id.networklogo);
            actionName = (TextView)view.findViewById(R.id.networkName);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The position is read at tap time with getAdapterPosition, so the
                        // listener gets the link the row shows now rather than the one it was
                        // created for.
                        actionClickListener.onActionClicked(clickLinkUrls.get(ClickActivityLinksAdapter.MyViewHolder.this.getAdapterPosition()), ClickActivityLinksAdapter.MyViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public interface ActionClickListener {
        /**
         * Receives the tapped link and its adapter position.
         */
        void onActionClicked(ClickLinkUrl clickLinkUrl, int position);
    }
}
