/*
 * Link-submit screen built on ActivitySubmitFragmentOld. onCreateView inflates its layout, runs
 * init, binds views, restores state, and shows the activity's title and HTML description. A text
 * watcher revalidates on every edit and switches the result icon, error text, button label and
 * enabled state together; while the link is invalid, the result icon works as a clear button.
 * shareYoutubeLink picks the top image and whether the link is sent as youtube_link or link.
 */
package com.ixlaza.ui.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitLink;
import com.ixlaza.util.AppUtils;

public class ActivitySubmitLinkFragmentOld extends ActivitySubmitFragmentOld {
    @BindView(R.id.iv_validation_result)
    ImageView validationResultIcon;
    @BindView(R.id.tv_validation_text)
    TextView validationResultText;
    @BindView(R.id.et_activity_link)
    EditText linkEditText;
    @BindView(R.id.iv_top_image)
    ImageView topImage;

    private String errorMessage;
    private boolean shareYoutubeLink;

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitLink activityRequestSubmitLink = new ActivityRequestSubmitLink();
        if (shareYoutubeLink){
            activityRequestSubmitLink.youtube_link = linkEditText.getText().toString().trim();
        } else {
            activityRequestSubmitLink.link = linkEditText.getText().toString().trim();
        }
        return activityRequestSubmitLink;
    }

    /**
     * Uses the submit button's enabled state as the record of the last validation: the field is
     * cleared only when the link is invalid, and tapping the checkmark shown for a valid link does
     * nothing.
     */
    @OnClick(R.id.iv_validation_result)
    public void resultIconClicked() {
        if (!submit.isEnabled()) {
            linkEditText.setText("");
        }
    }

    /**
     * A link that is empty after trimming, or that does not match Patterns.WEB_URL, fails and
     * stores the message that getValidationError returns.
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
        View view = inflater.inflate(R.layout.fragment_activity_submit_link_old, container, false);
        init(view);
        ButterKnife.bind(this, view);

        if (savedState != null) {
            activity = savedState.getParcelable("activity");
            shareYoutubeLink = savedState.getBoolean("shareYoutubeLink", shareYoutubeLink);
        }

        // activity may be null here, in which case the title and description stay as inflated.
        if (activity != null) {
            name.setText(activity.getTitle());
            AppUtils.loadHtml(description, activity.getDescription());
        }

        if (shareYoutubeLink){
            topImage.setImageResource(R.drawable.ic_youtube_share_image);
        } else {
            topImage.setImageResource(R.drawable.ic_link_share_image);
        }

        // Disabled until the first valid edit; the button keeps the label set by init until the
        // watcher runs.
        submit.setEnabled(false);
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refreshes the icon, text, label and enabled state together, so all
                // four follow the latest validate result.
                boolean result = validate();
                if (result) {
                    validationResultIcon.setImageResource(R.drawable.ic_checkmark);
                    validationResultText.setVisibility(View.GONE);
                    submit.setText(R.string.submit_my_link);
                    submit.setEnabled(true);
                } else {
                    validationResultIcon.setImageResource(R.drawable.ic_class_clear);
                    validationResultText.setVisibility(View.VISIBLE);
                    validationResultText.setText(getValidationError());
                    submit.setText(R.string.paste_your_link_above);
                    submit.setEnabled(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreateView can restore the activity and the flag when the fragment is
        // recreated.
        outState.putParcelable("activity", activity);
        outState.putBoolean("shareYoutubeLink", shareYoutubeLink);
        super.onSaveInstanceState(outState);
    }


    /**
     * Affects the top image only if called before onCreateView; getRequest reads the flag at
     * submit time.
     */
    public void setShareYoutubeLink(boolean shareYoutubeLink) {
        this.shareYoutubeLink = shareYoutubeLink;
    }
}
