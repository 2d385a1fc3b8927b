/*
 * Shows the onboarding list of social-network connections, one row per provider with an icon, a
 * display name and a Connect button styled by connection state. Tapping the button on a row that
 * is not connected appends the stored access token to the provider's URL. URLs containing
 * "google-oauth2" then open in a Custom Tab, and all others open in WebViewActivity, started for a
 * result with the urlComplete value as its stop URL. Instagram rows first show a permission dialog
 * when popup details have been set, and go on with the row's connect_url only after the user
 * confirms. The owning activity supplies the list, the popup details and the stop URL through
 * setters, which are read at bind or tap time.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.InstagramConnectPopupDetails;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.fragment.InstagramConnnectDialogFragment;
import com.ixlaza.util.PrefKeys;

import java.util.List;

public class OnboardingSocialConnectsAdapter extends RecyclerView.Adapter<OnboardingSocialConnectsAdapter.MyViewHolder> {


    /**
     * Held by reference, not copied, so addToSocialNetworksList also grows the caller's list. It
     * may be null until a list is set, and getItemCount treats that as empty.
     */
    private List<AccountsMeSocialsConnection> accountsMeSocialsConnections;
    private InstagramConnectPopupDetails instagramConnectPopupDetails;
    /**
     * Typed as BaseActivity rather than Context because the click path needs
     * startActivityForResult and getSupportFragmentManager.
     */
    private BaseActivity context;
    private CustomTabsSession customTabsSession;
    private LayoutInflater inflater;
    /**
     * Passed to WebViewActivity as URL_TO_STOP. It stays null until setUrlComplete is called, so
     * it must be set before a tap for the web view to receive it.
     */
    private String urlComplete;

    public OnboardingSocialConnectsAdapter(BaseActivity context, List<AccountsMeSocialsConnection> accountsMeSocialsConnections) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.accountsMeSocialsConnections = accountsMeSocialsConnections;
        inflater = LayoutInflater.from(this.context);
    }

    private String addParameters(String url) {
        if (url.contains("?")) {
            return url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            return url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
    }

    private void performWebViewAction(String url) {
        String urlWithParams = addParameters(url);
        // The check runs on the raw URL, not the one with parameters. It matches every provider
        // URL containing "google-oauth2", such as the youtube, plus and blogger variants, which
        // all go to the Custom Tab instead of the in-app web view.
        if (url.contains("google-oauth2")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Sets the tab's close button from a hard-coded drawable resource id.
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), 2131231184));
            builder.setShowTitle(false);
            CustomTabsIntent customTabsIntent = builder.build();
            // setFlags replaces the intent's flags with NO_HISTORY only, so the tab is not kept on
            // the back stack once the user leaves it.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.launchUrl(context, Uri.parse(urlWithParams));
            // Returning here keeps the WebViewActivity path from also starting. The Custom Tab
            // path produces no activity result for the caller.
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", urlWithParams);
        intent.putExtra("URL_TO_STOP", urlComplete);
        intent.putExtra("fullscreen", true);
        // The result reaches the hosting activity's onActivityResult under
        // K_SOCIAL_IMPACT_PROCESS_FINALIZED, which is how the caller learns the web flow ended.
        context.startActivityForResult(intent, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);

    }

    /**
     * Appends to the current list object, so setSocialNetworksList or the constructor must have
     * supplied a non-null list first. notifyDataSetChanged rebinds every row, not only the new
     * ones.
     */
    public void addToSocialNetworksList(List<AccountsMeSocialsConnection> accountsMeSocialsConnections) {
        this.accountsMeSocialsConnections.addAll(accountsMeSocialsConnections);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accountsMeSocialsConnections != null ? accountsMeSocialsConnections.size() : 0;
    }

    public void setInstagramConnectPopupDetails(InstagramConnectPopupDetails instagramConnectPopupDetails) {
        this.instagramConnectPopupDetails = instagramConnectPopupDetails;
    }

    /**
     * Replaces the reference outright; a null list makes getItemCount report zero rows.
     */
    public void setSocialNetworksList(List<AccountsMeSocialsConnection> accountsMeSocialsConnections) {
        this.accountsMeSocialsConnections = accountsMeSocialsConnections;
        notifyDataSetChanged();
    }

    public void setUrlComplete(String urlComplete) {
        this.urlComplete = urlComplete;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        AccountsMeSocialsConnection accountsMeSocialsConnection = accountsMeSocialsConnections.get(position);
        // Follower rows always show as connected whatever their flag is. Both branches set
        // background, text color and label, because recycled holders keep the previous row's
        // styling otherwise.
        if (accountsMeSocialsConnection.connected || "ixlaza_follower".equals(accountsMeSocialsConnection.provider)) {
            myViewHolder.bConnect.setBackgroundResource(R.drawable.rounded_white_gray_border);
            myViewHolder.bConnect.setTextColor(context.getResources().getColor(R.color.gray_bg));
            myViewHolder.bConnect.setText(R.string.connected);
        } else {
            myViewHolder.bConnect.setBackgroundResource(R.drawable.rounded_white_dark_border);
            myViewHolder.bConnect.setTextColor(context.getResources().getColor(R.color.inf_black));
            myViewHolder.bConnect.setText(R.string.connect);
        }
        // Providers are matched by exact string, each to a hard-coded drawable id. A null or
        // unlisted provider leaves the image view as it was.
        if (accountsMeSocialsConnection.provider != null) {
            if (accountsMeSocialsConnection.provider.equals("ixlaza_follower")) {
                myViewHolder.imgSN.setImageResource(2131231427);
            } else if (accountsMeSocialsConnection.provider.equals("facebook")) {
                myViewHolder.imgSN.setImageResource(2131231321);
            } else if (accountsMeSocialsConnection.provider.equals("pinterest")) {
                myViewHolder.imgSN.setImageResource(2131231325);
            } else if (accountsMeSocialsConnection.provider.equals("wordpress")) {
                myViewHolder.imgSN.setImageResource(2131231325);
            } else if (accountsMeSocialsConnection.provider.equals("twitter")) {
                myViewHolder.imgSN.setImageResource(2131231329);
            } else if (accountsMeSocialsConnection.provider.equals("instagram")) {
                myViewHolder.imgSN.setImageResource(2131231322);
            } else if (accountsMeSocialsConnection.provider.equals("google-oauth2-youtube")) {
                myViewHolder.imgSN.setImageResource(2131231330);
            } else if (accountsMeSocialsConnection.provider.equals("tumblr")) {
                myViewHolder.imgSN.setImageResource(2131231328);
            } else if (accountsMeSocialsConnection.provider.equals("foursquare")) {
                myViewHolder.imgSN.setImageResource(2131231173);
            } else if (accountsMeSocialsConnection.provider.equals("linkedin-oauth2")) {
                myViewHolder.imgSN.setImageResource(R.drawable.linkedin_gray_icon);
            } else if (accountsMeSocialsConnection.provider.equals("google-oauth2-plus")) {
                myViewHolder.imgSN.setImageResource(2131231182);
            } else if (accountsMeSocialsConnection.provider.equals("tiktok")) {
                myViewHolder.imgSN.setImageResource(2131231306);
            } else if (accountsMeSocialsConnection.provider.equals("google-oauth2-blogger")) {
                myViewHolder.imgSN.setImageResource(2131231319);
            } else if (accountsMeSocialsConnection.provider.equals("paypal")) {
                myViewHolder.imgSN.setImageResource(2131231479);
            }
        }
        myViewHolder.networkName.setText(accountsMeSocialsConnection.provider_name);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.item_onboarding_social_connection, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Non-static so the click listener can read the adapter's list, popup details and activity
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button bConnect;
        public ImageView imgSN;
        public TextView networkName;

        public MyViewHolder(View view) {
            super(view);
            this.imgSN = (ImageView) view.findViewById(R.id.networklogo);
            this.networkName = (TextView) view.findViewById(R.id.networkName);
            Button button = (Button) view.findViewById(R.id.b_connect);
            this.bConnect = button;
            button.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The position is read at click time, not bind time, so it stays correct after
                    // inserts. NO_POSITION is returned while the row is being removed or a layout
                    // is pending, and the tap is dropped then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final AccountsMeSocialsConnection accountsMeSocialsConnection = accountsMeSocialsConnections.get(position);
                    // Connected rows ignore taps entirely.
                    if (!accountsMeSocialsConnection.connected) {
                        // The dialog is shown only when popup details were set. Without them an
                        // Instagram row goes straight to getStartUrl like any other provider.
                        if ("instagram".equals(accountsMeSocialsConnection.provider) && instagramConnectPopupDetails != null) {
                            InstagramConnnectDialogFragment fragment = InstagramConnnectDialogFragment.newInstance(instagramConnectPopupDetails);
                            fragment.setInstagramConnectPermissionPopupListener(new InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener() {

                                @Override // com.ixlaza.ui.fragment.InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener
                                public void onConfirmClicked() {
                                    // The confirm path uses connect_url, not getStartUrl as the
                                    // direct path below does.
                                    performWebViewAction(accountsMeSocialsConnection.connect_url);
                                }

                                @Override // com.ixlaza.ui.fragment.InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener
                                public void onDenyClicked() {
                                }
                            });
                            fragment.show(context.getSupportFragmentManager(), "instagram_permission_popup");
                            // Returning makes the web flow wait for the dialog's confirm callback;
                            // deny does nothing.
                            return;
                        }
                        performWebViewAction(accountsMeSocialsConnection.getStartUrl());
                    }
                }
            });
        }
    }
}
