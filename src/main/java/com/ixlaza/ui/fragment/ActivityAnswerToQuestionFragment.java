/*
 * Shows one activity's name, title, image and tips, all read from the inherited activity field,
 * which is restored from saved state on recreation. Continue starts SearchQuestionActivity with
 * forWriteAnswer set. When that screen returns RESULT_OK for this request code, the activity is
 * submitted through ActivityApi. The submitted request carries only the activity's badge id.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.ui.activity.SearchQuestionActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.text.TextFormatter;

/**
 * Screen for an "answer a question" activity: continue opens question search in answer mode,
 * and an answer written there (RESULT_OK) submits the activity.
 */
public class ActivityAnswerToQuestionFragment extends ActivityFragment {

    /**
     * Request code of the search screen; onActivityResult acts only on this code.
     */
    private static final int OPEN_SEARCH_QUESTION = 534;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;

    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;

    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_answer_to_question, container, false);
        // The unbinder goes into the inherited baseUnbinder field.
        baseUnbinder = ButterKnife.bind(this, view);

        // On recreation the activity comes back from the bundle written in onSaveInstanceState. On
        // first creation it must already be set, since the next lines read it.
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }

        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));
        // The image loads only while the fragment is attached and the view is bound.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this).load(activity.image).placeholder(R.drawable.icon_default_image).error(R.drawable.icon_default_image).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new CircleCrop()).into(ivImage);
        }
        // The bullets also receive the activity's description; the captions get only a title and
        // points.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue() {
        Intent search = new Intent(getBaseActivity(), SearchQuestionActivity.class);
        search.putExtra("forWriteAnswer", true);
        // The result comes back to onActivityResult under OPEN_SEARCH_QUESTION.
        startActivityForResult(search, OPEN_SEARCH_QUESTION);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled search, submits nothing; the returned data is not
        // read.
        if (requestCode == OPEN_SEARCH_QUESTION && resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    @Override
    public ActivityRequest getRequest() {
        // Only badge_id is set: a badge id of 42 is sent as the string "42".
        ActivityRequestSubmitWriteReview request = new ActivityRequestSubmitWriteReview();
        request.badge_id = String.valueOf(activity.badge_id);
        return request;
    }
}
