/*
 * Connects the followers/followings fragment to its layout: the constructor looks up each
 * annotated view by id, checks its type, stores it in the fragment field, and wires the
 * follow-requests header click to onSeeAllClicked. unbind reverses this by clearing every field
 * and the click listener. It may run only once, because a second call finds no target and throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class FollowersFollowingsFragment_ViewBinding implements Unbinder {
    private FollowersFollowingsFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view after the fragment
     * fields are cleared.
     */
    private View view7f0a0801;

    public FollowersFollowingsFragment_ViewBinding(final FollowersFollowingsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change fails when the fragment's view is created rather than later through a
        // null field.
        target.llNoFollowersWarning = Utils.findRequiredViewAsType(source, R.id.ll_no_followers_warning, "field 'llNoFollowersWarning'", LinearLayout.class);
        target.llNoFollowingsWarning = Utils.findRequiredViewAsType(source, R.id.ll_no_followings_warning, "field 'llNoFollowingsWarning'", LinearLayout.class);
        target.rvAuthor = Utils.findRequiredViewAsType(source, R.id.rv_author, "field 'rvAuthor'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.socialsRecycler = Utils.findRequiredViewAsType(source, R.id.snList, "field 'socialsRecycler'", RecyclerView.class);
        target.vSocialsSeperator = Utils.findRequiredView(source, R.id.v_socials_seperator, "field 'vSocialsSeperator'");
        // The header is looked up once and used both as a field and as the click target.
        view = Utils.findRequiredView(source, R.id.rl_follow_requests, "field 'rlFollowRequests' and method 'onSeeAllClicked'");
        target.rlFollowRequests = Utils.castView(view, R.id.rl_follow_requests, "field 'rlFollowRequests'", RelativeLayout.class);
        view7f0a0801 = view;
        // The debouncing listener ignores clicks that come right after an accepted one, so a quick
        // double tap opens the requests screen once.
        view7f0a0801.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeAllClicked();
            }
        });
        target.tvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbar_title, "field 'tvAppbarTitle'", TextView.class);
        target.ivAuthor1 = Utils.findRequiredViewAsType(source, R.id.iv_author_1, "field 'ivAuthor1'", ImageView.class);
        target.ivAuthor2 = Utils.findRequiredViewAsType(source, R.id.iv_author_2, "field 'ivAuthor2'", ImageView.class);
        target.ivAuthor3 = Utils.findRequiredViewAsType(source, R.id.iv_author_3, "field 'ivAuthor3'", ImageView.class);
        target.tvRequestsSuggestionsDescription = Utils.findRequiredViewAsType(source, R.id.tv_requests_suggestions_description, "field 'tvRequestsSuggestionsDescription'", TextView.class);
        target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tvListTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowersFollowingsFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoFollowersWarning = null;
        target.llNoFollowingsWarning = null;
        target.rvAuthor = null;
        target.swipeRefreshLayout = null;
        target.socialsRecycler = null;
        target.vSocialsSeperator = null;
        target.rlFollowRequests = null;
        target.tvAppbarTitle = null;
        target.ivAuthor1 = null;
        target.ivAuthor2 = null;
        target.ivAuthor3 = null;
        target.tvRequestsSuggestionsDescription = null;
        target.tvListTitle = null;

        view7f0a0801.setOnClickListener(null);
        view7f0a0801 = null;
    }
}
