/*
 * Lists social-network connections in a RecyclerView, each row showing a provider icon and name, a
 * points label and a switch that starts connecting or disconnecting. onBindViewHolder styles each
 * row from its connection's provider and connected flag, plus the adapter-wide instagramPending
 * flag. The view holder's click listeners read the same connections list by adapter position. A
 * switch tap either keeps the follower row on, shows a blog notice, or confirms a disconnect and
 * posts a ConnectSocialEvent on the event bus; otherwise it shows an Instagram permission dialog
 * or opens the provider's start URL with the access token added. The setters for the pending text,
 * popup details, pending flag, complete URL and list never call notifyDataSetChanged, so callers
 * refresh the view themselves.
 */
package com.ixlaza.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.InstagramConnectPopupDetails;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.fragment.InstagramConnnectDialogFragment;
import com.ixlaza.ui.fragment.InstagramPendingDialogFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.PrefKeys;

import java.util.List;

public class SocialConnectsAdapter
    extends RecyclerView.Adapter<SocialConnectsAdapter.MyViewHolder>
{
    /**
     * Kept by reference, not copied, and shared with the holder's click listeners, which index it
     * with getAdapterPosition() at tap time; addToSocialNetworksList therefore appends to the
     * caller's own list.
     */
    private List<AccountsMeSocialsConnection> connections;
    /**
     * Serves as the Context for dialogs and intents, the source of strings and colors, the owner
     * of the support fragment manager for the Instagram dialogs, and the caller of
     * startActivityForResult.
     */
    private BaseActivity context;
    private LayoutInflater inflater;
    /**
     * Return URL for every provider except PayPal; it is copied into the tapped connection's
     * completeUrl and becomes WebViewActivity's stop URL. It stays null until setUrlComplete is
     * called.
     */
    private String urlComplete;
    /**
     * Looks up the row views once and attaches both click listeners in the constructor, so each
     * listener finds the row's current connection through getAdapterPosition() when tapped, not
     * the one it was first bound to.
     */
    public class MyViewHolder
        extends RecyclerView.ViewHolder
    {

        public Switch activateSwitch;
        public RelativeLayout container;
        public ImageView imgSN;
        public TextView networkName;
        public TextView points;

        public MyViewHolder(View view)
        {
            super(view);
            container = (RelativeLayout)view.findViewById(R.id.container);
            imgSN = (ImageView)view.findViewById(R.id.networklogo);
            networkName = (TextView)view.findViewById(R.id.networkName);
            points = (TextView)view.findViewById(R.id.points);
            activateSwitch = (Switch)view.findViewById(R.id.sw_activate);
            // Acts only on the Instagram row while the adapter-wide pending flag is set, showing
            // the pending dialog with instaPendingText; taps on any other row do nothing.
            points.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    AccountsMeSocialsConnection connection = connections.get(getAdapterPosition());
                    if("instagram".equals(connection.provider) && instagramPending)
                    {
                        InstagramPendingDialogFragment.newInstance(instaPendingText).show(context.getSupportFragmentManager(), "instagram_pending_popup");
                    }
                }
            });
            // The Switch has already flipped its own checked state when this runs, so every branch
            // that cancels or defers the action sets the state back by hand.
            activateSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    final AccountsMeSocialsConnection connection = connections.get(getAdapterPosition());
                    // the follower connection always stays switched on
                    if(connection.provider.equals("ixlaza_follower"))
                    {
                        activateSwitch.setChecked(true);
                        return;
                    }
                    // completeUrl is rewritten on the connection object itself at every tap:
                    // PayPal returns to the privacy settings path and every other provider to
                    // urlComplete.
                    if("paypal".equals(connection.provider))
                    {
                        connection.completeUrl = "/profile/edit/privacy";
                    } else
                    {
                        connection.completeUrl = urlComplete;
                    }
                    // Any provider id containing "blog", such as "blog" or
                    // "google-oauth2-blogger", only gets the notice dialog, whether connected or
                    // not.
                    if(connection.provider != null && connection.provider.contains("blog"))
                    {
                        performBlogAction();
                    } else
                    if(connection.connected)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.err_disconnect_title));
                        // The message is the first string, a space, the provider's display name, a
                        // space and the second string.
                        builder.setMessage((new StringBuilder()).append(context.getString(R.string.err_disconnect_message1)).append(" ").append(connection.provider_name).append(" ").append(context.getString(R.string.err_disconnect_message2)).toString());
                        builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                AnalyticsTracker.trackDisconnect(connection.provider_name);
                                // No network work happens here and the row's data is left
                                // unchanged; the provider id is handed to whatever subscribes to
                                // the event.
                                deleteSocialConnection(connection.provider);
                            }
                        });
                        builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                activateSwitch.setChecked(true);
                            }
                        });
                        builder.show();
                    } else
                    if("instagram".equals(connection.provider) && instagramConnectPopupDetails != null)
                    {
                        InstagramConnnectDialogFragment fragment = InstagramConnnectDialogFragment.newInstance(instagramConnectPopupDetails);
                        fragment.setInstagramConnectPermissionPopupListener(new InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener() {

                            @Override
                            public void onConfirmClicked()
                            {
                                activateSwitch.setChecked(true);
                                performWebViewAction(connection.getStartUrl(), connection.completeUrl);
                                AnalyticsTracker.trackInstagramPermission(true);
                            }

                            @Override
                            public void onDenyClicked()
                            {
                                // Deny turns the switch back off, undoing the tap.
                                activateSwitch.setChecked(false);
                                AnalyticsTracker.trackInstagramPermission(false);
                            }
                        });
                        fragment.show(context.getSupportFragmentManager(), "instagram_permission_popup");
                    } else
                    {
                        // Each remaining unconnected provider goes straight to the web flow, with
                        // the completeUrl chosen above as the stop URL.
                        performWebViewAction(connection.getStartUrl(), connection.completeUrl);
                    }
                }
            });
        }
    }


    /**
     * Message for the Instagram pending dialog; it is null until setInstaPendingText is called.
     */
    private String instaPendingText;
    /**
     * While null, an Instagram switch tap skips the permission dialog and opens the web flow
     * directly.
     */
    private InstagramConnectPopupDetails instagramConnectPopupDetails;
    /**
     * One flag for the whole adapter, not stored per row. While true, the Instagram row's points
     * label reads "pending" and tapping it opens the pending dialog.
     */
    private boolean instagramPending;

    /**
     * The list may be null, which getItemCount reports as zero rows. It must be set before
     * addToSocialNetworksList is used.
     */
    public SocialConnectsAdapter(BaseActivity activity, List<AccountsMeSocialsConnection> connections)
    {
        context = activity;
        this.connections = connections;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends the token parameter name and the token read from encrypted prefs on each call,
     * joining with "&" when the URL already contains "?" and with "?" otherwise. For example
     * "/connect" becomes "/connect?" followed by the parameter and the token, while "/connect?a=1"
     * gets "&" instead.
     */
    private String addParameters(String url)
    {
        if(url.contains("?"))
        {
            return (new StringBuilder()).append(url).append("&").append(PrefKeys.ACCESS_TOKEN_PARAM).append(Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null)).toString();
        } else
        {
            return (new StringBuilder()).append(url).append("?").append(PrefKeys.ACCESS_TOKEN_PARAM).append(Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null)).toString();
        }
    }

    /**
     * Does no request itself; it posts a ConnectSocialEvent naming the provider for whatever
     * subscribes to the event bus.
     */
    private void deleteSocialConnection(String provider)
    {
        Application.getEventBus().post(new ApiEvents.ConnectSocialEvent(provider));
    }

    /**
     * Shows a notice whose only button simply closes it.
     */
    private void performBlogAction()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.err_blog_title));
        builder.setMessage(context.getString(R.string.err_blog));
        builder.setPositiveButton(context.getString(R.string.accept_gotit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

    /**
     * Only the start URL gets the extra parameter; the stop URL is passed unchanged. Start URLs
     * containing "google-oauth2" are opened through CustomTabsIntent instead of WebViewActivity, and that path
     * returns no result.
     */
    private void performWebViewAction(String startUrl, String stopUrl)
    {
        // The token is added before the google-oauth2 check, so both branches open a URL that
        // carries it.
        String fullUrl = addParameters(startUrl);
        if(startUrl.contains("google-oauth2"))
        {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), 2131231184));
            intentBuilder.setShowTitle(false);
            CustomTabsIntent browserIntent = intentBuilder.build();
            // FLAG_ACTIVITY_NO_HISTORY keeps the tab out of the back stack once the user leaves
            // it.
            browserIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            browserIntent.launchUrl(context, Uri.parse(fullUrl));
            return;
        } else
        {
            // WebViewActivity receives the tokened start URL, the stop URL and a fullscreen flag.
            // Its result reaches the hosting activity's onActivityResult with the request code
            // ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL_TO_OPEN", fullUrl);
            intent.putExtra("URL_TO_STOP", stopUrl);
            intent.putExtra("fullscreen", true);
            context.startActivityForResult(intent, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
            return;
        }
    }

    /**
     * Appends to the current list without notifying the RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void addToSocialNetworksList(List<AccountsMeSocialsConnection> connections)
    {
        this.connections.addAll(connections);
    }

    @Override
    public int getItemCount()
    {
        // A null list reports zero rows instead of failing.
        int count;
        if(connections != null)
        {
            count = connections.size();
        } else
        {
            count = 0;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Email rows are styled separately: switch off, points label visible, a fixed name and the
        // mail icon. None of the tint, icon-chain or blog rules below apply to them.
        AccountsMeSocialsConnection connection = connections.get(position);
        if(connection.provider.compareTo("email") == 0)
        {
            holder.activateSwitch.setChecked(false);
            holder.points.setVisibility(View.VISIBLE);
            holder.networkName.setText(context.getString(R.string.email_friend));
            holder.imgSN.setImageResource(R.drawable.mailicon);
        } else
        {
            // The points label is shown only for connected rows.
            if(connection.connected)
            {
                holder.activateSwitch.setChecked(true);
                holder.points.setVisibility(View.VISIBLE);
            } else
            {
                holder.activateSwitch.setChecked(false);
                holder.points.setVisibility(View.GONE);
            }
            // Icons are chosen by an exact match on the provider id. The generic "blog" id is
            // absent here and gets its icon further down.
            if(connection.provider != null)
            {
                if(connection.provider.equals("ixlaza_follower"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_quick_summary_followers_gray);
                } else
                if(connection.provider.equals("facebook"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_facebook);
                } else
                if(connection.provider.equals("pinterest"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_pinterest);
                } else
                if(connection.provider.equals("wordpress"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_pinterest);
                } else
                if(connection.provider.equals("twitter"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_twitter);
                } else
                if(connection.provider.equals("instagram"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_instagram);
                } else
                if(connection.provider.equals("google-oauth2-youtube"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_youtube);
                } else
                if(connection.provider.equals("tumblr"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_social_tumblr);
                } else
                if(connection.provider.equals("foursquare"))
                {
                    holder.imgSN.setImageResource(R.drawable.foursquare_icon);
                } else
                if(connection.provider.equals("linkedin-oauth2"))
                {
                    holder.imgSN.setImageResource(R.drawable.linkedin_gray_icon);
                } else
                if(connection.provider.equals("google-oauth2-plus"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_settings_google_gray);
                } else
                if(connection.provider.equals("tiktok"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_tiktok_grey);
                } else
                if(connection.provider.equals("google-oauth2-blogger"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_settings_blogger_gray);
                } else
                if(connection.provider.equals("paypal"))
                {
                    holder.imgSN.setImageResource(R.drawable.ic_settings_paypal);
                }
            }
            // Connected rows tint the icon and name black and others gray; the tint sits on top of
            // whichever icon was chosen.
            if(connection.connected)
            {
                if(connection.provider != null)
                {
                    holder.imgSN.setColorFilter(context.getResources().getColor(R.color.inf_black));
                }
                holder.networkName.setTextColor(context.getResources().getColor(R.color.inf_black));
            } else
            {
                if(connection.provider != null)
                {
                    holder.imgSN.setColorFilter(context.getResources().getColor(R.color.gray));
                }
                holder.networkName.setTextColor(context.getResources().getColor(R.color.gray));
            }
            if(connection.provider != null)
            {
                holder.networkName.setText(connection.provider_name);
                // The generic "blog" provider replaces both the provider_name label and the icon,
                // choosing a colored or gray icon by connected state. The tint set above still
                // applies to the new image.
                if(connection.provider.compareTo("blog") == 0)
                {
                    holder.networkName.setText(context.getString(R.string.blog));
                    if(connection.connected)
                    {
                        holder.imgSN.setImageResource(R.drawable.blogicon);
                    } else
                    {
                        holder.imgSN.setImageResource(R.drawable.blog_gray_icon);
                    }
                }
            }
        }
        // For Instagram, the pending text takes priority over points on every bind while the flag
        // is set. The text is set even when the label is hidden because the row is unconnected.
        if("instagram".equals(connection.provider) && instagramPending)
        {
            holder.points.setText(R.string.pending);
            return;
        }
        // A points value of 15 shows as "+ 15"; a null value shows "0".
        if(connection.points != null)
        {
            holder.points.setText(String.format("+ %d", new Object[] {
                connection.points
            }));
            return;
        } else
        {
            holder.points.setText("0");
            return;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates against the parent without attaching, so the row keeps layout params suited to
        // the RecyclerView.
        return new MyViewHolder(inflater.inflate(R.layout.item_social_connection, parent, false));
    }

    public void setInstaPendingText(String text)
    {
        instaPendingText = text;
    }

    public void setInstagramConnectPopupDetails(InstagramConnectPopupDetails instagramConnectPopupDetails)
    {
        this.instagramConnectPopupDetails = instagramConnectPopupDetails;
    }

    /**
     * Rows show the new label only after the caller triggers a rebind.
     */
    public void setInstagramPending(boolean instagramPending)
    {
        this.instagramPending = instagramPending;
    }

    /**
     * Replaces the list reference without notifying, so the click listeners see the new list at
     * once while the drawn rows stay stale until a refresh.
     */
    public void setSocialNetworksList(List<AccountsMeSocialsConnection> connections)
    {
        this.connections = connections;
    }

    public void setUrlComplete(String url)
    {
        urlComplete = url;
    }

}
