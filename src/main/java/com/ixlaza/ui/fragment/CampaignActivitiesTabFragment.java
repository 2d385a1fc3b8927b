/*
 * Tab that lists a campaign's badges with their activities and, when the campaign has a survey, a
 * survey panel. The host pushes data in through setBadgeList and setSurveyInfo. Either may arrive
 * before onCreateView or after onDestroyView: their guards skip the view work, and onCreateView
 * replays the stored campaign. takeSurveyClicked opens the survey screen for a result, and a
 * RESULT_OK switches the panel to its completed state.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.SurveyInfo;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.activity.SurveyWebviewActivity;
import com.ixlaza.ui.adapter.BadgesWithActivitiesAdapter;

import java.util.List;

public class CampaignActivitiesTabFragment extends BaseFragment {

    @BindView(R.id.rv_badges_with_activities)
    RecyclerView badgesWithActivities;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.nsv_root_scroll)
    NestedScrollView nsvRootScroll;
    @BindView(R.id.ll_take_survey_container)
    LinearLayout llTakeSurveyContainer;
    @BindView(R.id.tv_take_survey_decription)
    TextView tvTakeSurveyDescription;
    @BindView(R.id.b_take_the_survey)
    Button bTakeSurvey;
    @BindView(R.id.ll_survey_completed)
    LinearLayout llSurveyCompleted;
    private Campaign campaign;
    /**
     * onActivityResult matches this code to recognise the survey screen's result.
     */
    static private final int SURVEY_REQUEST_CODE = 454;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the view fields.
     */
    private Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK switches the panel; a cancelled survey leaves the take-survey button and
        // prompt showing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SURVEY_REQUEST_CODE:
                    bTakeSurvey.setVisibility(View.GONE);
                    tvTakeSurveyDescription.setVisibility(View.GONE);
                    llSurveyCompleted.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_campaign_activities, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        badgesWithActivities.setLayoutManager(new LinearLayoutManager(getContext()));
        badgesWithActivities.setHasFixedSize(true);
        badgesWithActivities.setNestedScrollingEnabled(false);
        setSurveyInfo(campaign); // the campaign may be handed in before the view exists
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so setBadgeList and setSurveyInfo fall into their
        // guards until the view is created again.
        unbinder.unbind();
    }

    /**
     * Unlike setSurveyInfo, this stores nothing. A list delivered while pbProgress is null is not
     * kept for a later onCreateView.
     */
    public void setBadgeList(List<BadgeListItem> badgeListItems, boolean shouldShowBuyXBadge) {
        if (pbProgress == null) {
            return;
        }
        pbProgress.setVisibility(View.GONE);
        BadgesWithActivitiesAdapter adapter = new BadgesWithActivitiesAdapter(getBaseActivity(), badgeListItems, shouldShowBuyXBadge);
        badgesWithActivities.setAdapter(adapter);
        // Both calls send the scroll view to its top, so a newly set list is shown from its first
        // item.
        nsvRootScroll.fullScroll(ScrollView.FOCUS_UP);
        nsvRootScroll.scrollTo(0, 0);
    }

    public void setSurveyInfo(Campaign campaignInfo) {
        // Stored before the guard, so onCreateView can replay it and takeSurveyClicked can read
        // its slug.
        this.campaign = campaignInfo;
        if (campaignInfo == null || llTakeSurveyContainer == null) {
            return;
        }
        SurveyInfo surveyInfo = campaignInfo.survey_info;
        // A missing survey or empty slug returns here, leaving the whole panel at its layout
        // visibility.
        if(surveyInfo != null && !TextUtils.isEmpty(surveyInfo.slug)) {
            llTakeSurveyContainer.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // A completed survey shows only the completed marker. Otherwise the button and prompt
        // show, and the marker is hidden.
        if(campaignInfo.survey_info != null && !TextUtils.isEmpty(campaignInfo.survey_info.slug) && campaignInfo.survey_info.isCompleted) {
            bTakeSurvey.setVisibility(View.GONE);
            tvTakeSurveyDescription.setVisibility(View.GONE);
            llSurveyCompleted.setVisibility(View.VISIBLE);
        } else {
            bTakeSurvey.setVisibility(View.VISIBLE);
            tvTakeSurveyDescription.setVisibility(View.VISIBLE);
            llSurveyCompleted.setVisibility(View.GONE);
            // The campaign name fills the placeholder in the tell_us_about_campaign format string.
            String description = String.format(getString(R.string.tell_us_about_campaign), campaignInfo.name);
            tvTakeSurveyDescription.setText(description);
        }
    }

    @OnClick(R.id.b_take_the_survey)
    public void takeSurveyClicked() {
        Intent intent = new Intent(getContext(), SurveyWebviewActivity.class);
        intent.setData(Uri.parse("ixlaza://survey/" + campaign.survey_info.slug));
        intent.putExtra("fromCampaigns", true);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, SURVEY_REQUEST_CODE);
    }
}
