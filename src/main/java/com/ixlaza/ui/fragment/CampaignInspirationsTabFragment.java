/*
 * Shows a campaign's shared posts in a paged list, and switches to a "be first" view when the
 * first page comes back empty or a load fails. loadShares sends the saved cursor to CampaignApi,
 * replaces the adapter's data for the first page or appends later pages, then stores the
 * response's next cursor for the following call. The ongoingCall flag stops a second request from
 * starting while one is running. Loading is tried from both onCreateView and setCampaignId, and
 * only goes ahead once the views are bound and an id is set. New posts arrive through the share
 * dialog's listener, and comment-count changes arrive through onActivityResult.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amar.library.ui.StickyScrollView;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.CampaignShare;
import com.ixlaza.model.campaign.SharesListResponse;
import com.ixlaza.ui.adapter.CampaignSharesListAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers itself as the share dialog's listener in onActivityResult, so a newly posted share is
 * placed at the top of this list.
 */
public class CampaignInspirationsTabFragment extends BaseFragment
        implements SocialShareDialogFragment.NewInspirationShareListener {

    /**
     * The API callbacks check pbLoading and rvSocialShares for null before touching views, because
     * unbinding sets these fields to null and a response can arrive after that.
     */
    @BindView(R.id.rv_social_shares) RecyclerView rvSocialShares;
    @BindView(R.id.sv_root_scroll) StickyScrollView svRootScroll;
    @BindView(R.id.pb_progress) ProgressBar pbLoading;
    @BindView(R.id.sv_be_first) NestedScrollView svBeFirst;

    /**
     * Null until setCampaignId or a restored state supplies it, and loadShares does nothing while
     * it is null.
     */
    private Long campaignId;
    private CampaignSharesListAdapter listAdapter;
    /**
     * Null means the first page: the response replaces the list, and an empty result shows the "be
     * first" view. After each success it holds the response's next value, so the following call
     * fetches the page after it.
     */
    private String cursorNextShares;
    /**
     * Set before a request and cleared in both callbacks. While it is true, loadShares returns at
     * once, so repeated calls don't send overlapping page requests.
     */
    private boolean ongoingCall;

    /**
     * Fetches one page of shares for campaignId starting at cursorNextShares, and shows or updates
     * the list from the callback.
     */
    private void loadShares() {

        if(rvSocialShares == null || campaignId == null || ongoingCall) return;

        // The endless progress indicator appears only for follow-up pages; the first page uses
        // pbLoading from the layout.
        if (cursorNextShares != null) {
            Application.showEndlessProgress();
        }

        ongoingCall = true;

        CampaignApi.getInstance().getCampaignShares(campaignId, cursorNextShares, new ApiCallback<SharesListResponse>() {
            @Override
            public void onFailure(RetrofitError error) {

                // Cleared before the view check, so a later call can retry even if the views are
                // already gone.
                ongoingCall = false;

                // pbLoading is null once the views are unbound, and the callback then stops
                // without touching any view.
                if(pbLoading == null) return;

                Application.dismissProgressDialog();

                // No extra error details are passed; AppUtils.handleError receives the
                // RetrofitError with an empty details object.
                ApiEvents.ErrorDetails errorDetails =
                        new ApiEvents.ErrorDetails(null);

                AppUtils.handleError(error, errorDetails);

                // A failure hides the list and shows the "be first" view in its place.
                pbLoading.setVisibility(View.GONE);
                svRootScroll.setVisibility(View.GONE);
                svBeFirst.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(SharesListResponse sharesListResponse, Response response) {

                if(pbLoading == null) return;

                // A non-null cursor means this response is a follow-up page, so it is appended;
                // otherwise it replaces whatever the adapter held.
                if (cursorNextShares != null) {
                    if (rvSocialShares != null && listAdapter != null) {
                        listAdapter.addData(sharesListResponse.results);
                    }
                }else {
                    if (rvSocialShares != null && listAdapter != null) {
                        listAdapter.setData(sharesListResponse.results);
                    }
                }

                // Only an empty first page shows the placeholder; an empty follow-up page leaves
                // the existing list on screen.
                if(cursorNextShares == null && sharesListResponse.results.size() == 0) {
                    svRootScroll.setVisibility(View.GONE);
                    svBeFirst.setVisibility(View.VISIBLE);
                }

                ongoingCall = false;
                // The cursor advances only after the results are applied, so the branch above
                // still sees the cursor this request used.
                cursorNextShares = sharesListResponse.next;
                Application.dismissProgressDialog();
                pbLoading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Binds the views, restores a saved campaignId, sets up the list with inset dividers, then
     * attempts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_campaign_inspirations_tab, container, false);

        baseUnbinder = ButterKnife.bind(this, view);

        // Reads back the id written by onSaveInstanceState; a later setCampaignId call replaces
        // it.
        if (savedInstanceState != null && savedInstanceState.containsKey("campaignId")) {
            campaignId = savedInstanceState.getLong("campaignId");
        }

        rvSocialShares.setHasFixedSize(true);
        // Nested scrolling is turned off, so the enclosing StickyScrollView scrolls the list along
        // with the rest of the page.
        rvSocialShares.setNestedScrollingEnabled(false);
        rvSocialShares.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; campaignId may still be null here, and setCampaignId passes
        // the id on later.
        listAdapter = new CampaignSharesListAdapter(getBaseActivity(), this, new ArrayList<CampaignShare>(),
                campaignId);
        rvSocialShares.setAdapter(listAdapter);

        // Reads the theme's list divider drawable and insets it by 24dp on the left and right, so
        // the dividers stop short of the list edges.
        int[] attrs = new int[] { android.R.attr.listDivider };
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        Drawable divider = ta.getDrawable(0);

        InsetDrawable insetDivider = new InsetDrawable(divider, AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24), 0);

        // The TypedArray is recycled once the drawable has been read from it.
        ta.recycle();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(insetDivider);
        rvSocialShares.addItemDecoration(dividerItemDecoration);

        // Does nothing yet if campaignId is unset; setCampaignId calls it again once the id
        // arrives.
        loadShares();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {

            // 301 returns a comment count change; any other request returns a picked image
            if (requestCode != 301) {

                // Opens the share dialog with the returned Uri and the current campaign id.
                FragmentManager fragmentManager = getChildFragmentManager();
                SocialShareDialogFragment filterDialog = SocialShareDialogFragment
                        .newInstance(data.getData(), campaignId);
                filterDialog.show(fragmentManager, "social_share_dialog");
                // Runs the show transaction right away, so the dialog exists before getDialog() is
                // called on the next line.
                getChildFragmentManager().executePendingTransactions();
                filterDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                // Lets onNewSharePosted receive the share once the dialog posts it.
                filterDialog.setNewInspirationShareListener(this);

            }else {

                Long shareId = data.getLongExtra("shareId", 0L);
                int commentCountChange = data.getIntExtra("commentCountChange", 0);

                // Both extras default to 0 when missing, and a 0 in either means there is nothing
                // to update.
                if(commentCountChange == 0 || shareId.equals(0L)) return;

                // Passes the share id and the signed count change, for example +2 or -1, to the
                // adapter.
                listAdapter.updateShareCommentCount(shareId, commentCountChange);

            }
        }
    }

    @Override
    public void onNewSharePosted(CampaignShare newShare) {
        // Adds a share posted from the dialog to the top of the list without reloading it.
        listAdapter.addToTop(newShare);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a set id is saved; onCreateView checks containsKey, so a missing id stays null
        // instead of becoming 0.
        if (campaignId != null) {
            outState.putLong("campaignId", campaignId);
        }
    }

    /**
     * Called by the host once the campaign is known. It updates the adapter if one exists, and
     * retries loading in case the views were created before the id arrived.
     */
    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;

        if (listAdapter != null) {
            listAdapter.setCampaignId(campaignId);
        }

        loadShares();
    }
}
