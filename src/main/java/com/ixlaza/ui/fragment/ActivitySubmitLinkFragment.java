/*
 * Lets the user paste a link for a campaign activity and submit it through the base fragment's
 * flow. onCreateView inflates the layout, runs init, binds views and restores state, then fills
 * the screen from the activity's name, title, image and bullet data. A text watcher reruns
 * validate on every edit to show the error and enable submit. The shareYoutubeLink flag, set by
 * the caller or restored from saved state, decides whether the link goes into youtube_link or
 * link, and which redirect button, if any, appears.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitLink;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.text.TextFormatter;

import java.util.Locale;

public class ActivitySubmitLinkFragment extends ActivitySubmitFragment {

    @BindView(R.id.tv_validation_text)
    TextView validationResultText;
    @BindView(R.id.et_activity_link)
    EditText linkEditText;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.ll_redirection_url_button)
    LinearLayout llRedirectionUrlButton;
    @BindView(R.id.tv_redirection_url_button_text)
    TextView tvRedirectionUrlButtonText;
    @BindView(R.id.iv_redirection_left_icon)
    ImageView ivRedirectionLeftIcon;
    @BindView(R.id.v_redirection_seperator)
    View vRedirectionSeperator;
    @BindView(R.id.ll_pinterest_board_tips)
    LinearLayout llPinterestBoardTips;
    @BindView(R.id.ll_blog_tips)
    LinearLayout llBlogTips;
    @BindView(R.id.ll_tiktok_board_tips)
    LinearLayout llTiktokTips;


    private String errorMessage;
    /**
     * Must be set through setShareYoutubeLink before the view is created; it is saved and restored
     * with the instance state.
     */
    private boolean shareYoutubeLink;

    private Unbinder unbinder;

    /**
     * Reads the trimmed text at call time, so the request reflects the field when submit runs;
     * exactly one of the two fields is set.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitLink activityRequestSubmitLink = new ActivityRequestSubmitLink();
        if (shareYoutubeLink) {
            activityRequestSubmitLink.youtube_link = linkEditText.getText().toString().trim();
        } else {
            activityRequestSubmitLink.link = linkEditText.getText().toString().trim();
        }
        return activityRequestSubmitLink;
    }


    /**
     * Sets errorMessage as a side effect, so getValidationError is meaningful only after a failed
     * call. For example, input of only spaces trims to empty and gives the empty-URL message,
     * while a string that Patterns.WEB_URL rejects gives the not-valid message with the link
     * inserted.
     */
    @Override
    public boolean validate() {
        String link = linkEditText.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            errorMessage = getActivity().getResources().getString(R.string.activity_submit_url_empty);
            return false;
        } else if (!Patterns.WEB_URL.matcher(link).matches()) {
            errorMessage = getActivity().getResources().getString(R.string.activity_submit_url_not_valid, link);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected String getValidationError() {
        return errorMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_activity_submit_link, container, false);
        // init runs before binding, so the base class has already found the submit button and
        // attached its click listener when the label below is changed.
        init(view);
        unbinder = ButterKnife.bind(this, view);

        // Saved values override those set before creation; the flag keeps its current value if the
        // key is absent.
        if (savedState != null) {
            activity = savedState.getParcelable("activity");
            shareYoutubeLink = savedState.getBoolean("shareYoutubeLink", shareYoutubeLink);
        }

        // Starts disabled because the field is empty; the text watcher enables it once the link is
        // valid.
        submit.setEnabled(false);
        submit.setText(R.string.submit_activity);

        // activity is used here without a null check, so it must be set by now. Tips check
        // pinterest before blog, while the title checks blog before pinterest: for a name like
        // "Pinterest blog" the Pinterest tips show but the title uses the blog string.
        if (activity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {
            llPinterestBoardTips.setVisibility(View.VISIBLE);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("blog")) {
            llBlogTips.setVisibility(View.VISIBLE);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("tiktok")) {
            llTiktokTips.setVisibility(View.VISIBLE);
        }

        if (activity.getName().toLowerCase(Locale.ENGLISH).contains("blog")) {
            tvScreenTitle.setText(R.string.post_to_a_blog);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {
            tvScreenTitle.setText(R.string.create_a_pinterest_board);
        } else {
            tvScreenTitle.setText(activity.getName());
        }

        final TextFormatter textFormatter = new TextFormatter();

        tvName.setText(textFormatter.format(activity.getTitle()));
        // Loads the image only while attached and bound, cropped to a circle, with the preloader
        // drawable as placeholder and on error.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(R.drawable.imgelementpreloader_circlesquare)
                    .error(R.drawable.imgelementpreloader_circlesquare)
                    .priority(Priority.IMMEDIATE)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivImage);
        }

        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on every edit, so the error text tracks the current input and
                // submit is enabled only while the link is valid.
                boolean result = validate();

                // The clear icon shows whenever there is any text, even invalid or whitespace-only
                // text.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                if (result) {
                    validationResultText.setVisibility(View.GONE);
                    submit.setEnabled(true);
                } else {
                    validationResultText.setVisibility(View.VISIBLE);
                    validationResultText.setText(getValidationError());
                    submit.setEnabled(false);
                }
            }
        });

        // The bullet view also gets the description, while the caption view gets only its title
        // and points.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        // The YouTube flag takes precedence over a TikTok name; for other activities the redirect
        // button and separator are hidden.
        if (shareYoutubeLink) {
            ivRedirectionLeftIcon.setImageResource(R.drawable.ic_youtube_white);
            tvRedirectionUrlButtonText.setText(R.string.go_to_youtube);
            vRedirectionSeperator.setVisibility(View.VISIBLE);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("tiktok")) {
            ivRedirectionLeftIcon.setImageResource(R.drawable.ic_tiktok_white);
            tvRedirectionUrlButtonText.setText(R.string.visit_tiktok);
            vRedirectionSeperator.setVisibility(View.VISIBLE);
        } else {
            llRedirectionUrlButton.setVisibility(View.GONE);
            vRedirectionSeperator.setVisibility(View.GONE);
        }


        return view;
    }

    @OnClick
    void onClearTextClicked() {
        // Setting empty text fires the watcher, which hides the clear icon and disables submit.
        linkEditText.setText("");
    }

    @OnClick
    void onRedirectionClicked() {
        // Opens the matching site through ACTION_VIEW; for other activities the tap does nothing.
        if (shareYoutubeLink) {
            final Intent redirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
            startActivity(redirectIntent);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("tiktok")) {
            final Intent redirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/"));
            startActivity(redirectIntent);
        }
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets onCreateView restore the activity and the YouTube flag after the fragment is recreated.
        outState.putParcelable("activity", activity);
        outState.putBoolean("shareYoutubeLink", shareYoutubeLink);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the view fields bound in onCreateView, pairing each bind with one unbind.
        unbinder.unbind();
    }

    public void setShareYoutubeLink(boolean shareYoutubeLink) {
        this.shareYoutubeLink = shareYoutubeLink;
    }
}
