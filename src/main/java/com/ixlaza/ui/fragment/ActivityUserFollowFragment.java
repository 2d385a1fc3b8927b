/*
 * Fragment for a "follow members" activity. It inflates the layout, restores the activity from
 * saved state, and labels the submit button with how many follows remain. It also awards the
 * points and plays the point animation when repeat_count already equals repeat_limit. A tap opens
 * PendingSocialRequestsActivity for a result. Every return from that screen shows a progress
 * dialog and reloads the activity by id through ActivityApi. The host must be an
 * ActivityDetailActivity, because both the contest check and the animation cast to it.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.activity.PendingSocialRequestsActivity;
import com.ixlaza.util.AppUtils;

public class ActivityUserFollowFragment extends ActivityFragment {

    @BindView(R.id.b_submit)
    Button submit;

    @BindView(R.id.tv_activity_name)
    TextView name;

    @BindView(R.id.tv_activity_description)
    WebView description;

    @BindView(R.id.iv_top_image)
    ImageView topImage;

    /**
     * Request code for the pending-requests screen; onActivityResult reloads whatever requestCode
     * or resultCode comes back, so this value is not compared anywhere shown.
     */
    private static final int SUGGESTED_USERS_REQUEST_CODE = 696;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_user_follow, container, false);

        ButterKnife.bind(this, rootView);

        // Restore data when orientation changes
        if (savedInstanceState != null) {
            // Reads the key written in onSaveInstanceState; without saved state the inherited
            // activity field is used as set before creation.
            activity = savedInstanceState.getParcelable("activity");
        }

        if (((ActivityDetailActivity)getBaseActivity()).isContestActivity()) {
            submit.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }

        // Example: repeat_limit 5 with repeat_count 0 shows the "follow 5 members" text; with
        // repeat_count 2 it shows "follow 3 more members".
        int repeat_count = activity.repeat_count;
        if (repeat_count == 0) {
            submit.setText(getString(R.string.follow_x_members,
                    activity.repeat_limit));
        } else {
            submit.setText(getString(R.string.follow_x_more_members,
                    activity.repeat_limit-repeat_count));
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchIntent = new Intent(getBaseActivity(), PendingSocialRequestsActivity.class);
                searchIntent.putExtra("fromActivity", true);
                startActivityForResult(searchIntent, SUGGESTED_USERS_REQUEST_CODE);
            }
        });
        name.setText(activity.getTitle());
        if (activity != null && activity.getDescription() != null) {
            AppUtils.loadHtml(description, activity.getDescription());
        }
        // Only an exact match triggers the award; the total is points times repeat_count, so 10
        // points with count 5 of limit 5 gives 50.
        if (activity.repeat_limit == activity.repeat_count) {
            // inject points now
            getActivitiesActivity().setActivityPoints(activity.points
                    * activity.repeat_count);
            ((ActivityDetailActivity)getBaseActivity()).playPointAnim(new ActivityLog("A"));
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @Override
    public ActivityRequest getRequest() {
        // The follow activity sends no fields of its own, so an empty ActivityRequest is returned.
        return new ActivityRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on every return from the launched screen, including a cancelled one, and requires
        // activity to be non-null for its id.
        getBaseActivity().showProgressDialog();
        ActivityApi.getInstance().loadActivity(activity.id);
    }
}
