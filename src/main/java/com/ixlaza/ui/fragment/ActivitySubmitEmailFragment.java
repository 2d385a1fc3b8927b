/*
 * Asks the user to confirm an email address for an activity, showing the activity title, a
 * circular image, bullet and caption lists, and an email field prefilled with the stored user
 * email. validate() checks the trimmed field text and leaves a message in errorMessage; the text
 * watcher shows that message and switches Submit and the clear icon on or off. Submit sends the
 * email and activity id through ApiClient; on success the host ActivityDetailActivity plays a
 * point animation, and errors go to AppUtils.handleError.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivitySubmitEmail;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitySubmitEmailFragment extends ActivityFragment {
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.b_submit)
    Button submit;
    @BindView(R.id.et_activity_link)
    EditText linkEditText;
    @BindView(R.id.tv_validation_text)
    TextView validationResultText;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    /**
     * Written only by validate() when input fails; it keeps its last failure text after input
     * becomes valid, but is shown only on failure.
     */
    private String errorMessage;

    public ActivitySubmitEmailFragment() {
    }

    /**
     * Assumes the activity passed to this fragment is an ActivitySubmitEmail;
     * getActivityObject().data may still be null.
     */
    private ActivitySubmitEmail getActivityObject() {
        return (ActivitySubmitEmail) activity;
    }

    private String getValidationError() {
        return this.errorMessage;
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @OnClick
    void onClearTextClicked() {
        // Setting empty text fires the watcher, which hides the clear icon, shows the blank-field
        // message and disables Submit.
        linkEditText.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_submit_email, container, false);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Restored before the code below reads the activity's title, image and bullet data.
            activity = savedInstanceState.getParcelable("activity");
        }

        submit.setEnabled(false);
        submit.setText(R.string.submit_activity);
        tvScreenTitle.setText(R.string.confirm_your_email);
        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // Glide is given a placeholder and error image, then both center-crop and circle-crop, so
        // the avatar fills a circle.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.IMMEDIATE)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivImage);
        }

        // The prefill happens before the watcher is attached, so Submit and the clear icon are
        // set from it here.
        linkEditText.setText(AppUtils.getUserEmail());
        submit.setEnabled(validate());
        ivClear.setVisibility(linkEditText.length() > 0 ? View.VISIBLE : View.GONE);
        linkEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                // Validating first updates errorMessage before the failure branch shows it.
                boolean isLinkValid = validate();
                if (editable.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                if (isLinkValid) {
                    validationResultText.setVisibility(View.GONE);
                    submit.setEnabled(true);
                } else {
                    validationResultText.setVisibility(View.VISIBLE);
                    validationResultText.setText(getValidationError());
                    submit.setEnabled(false);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // The bullet view also gets the activity description; the caption view gets only its title
        // and points.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    @OnClick
    public void submitClicked() {
        // Checked again at click time so only a value that passes the email rule is sent.
        if (validate()) {

            // Sends the trimmed field text, the same value validate() checks.
            ApiClient.getInstance().submitEmail(linkEditText.getText().toString().trim(), activity.id, new com.ixlaza.api.ApiCallback<Void>() {
                @Override
                public void onFailure(final RetrofitError error) {
                    AppUtils.handleError(error, null);
                }

                @Override
                public void onSuccess(final Void model, final Response response) {
                    // The reply may come after the fragment has been detached, so the point
                    // animation runs only while it is still added.
                    if (isAdded()) {
                        ((ActivityDetailActivity) getBaseActivity()).playPointAnim(new ActivityLog("A"));
                    }
                }
            });
        }
    }

    public boolean validate() {
        String linkEditTextString = linkEditText.getText().toString().trim();
        boolean valid = true;

        if (TextUtils.isEmpty(linkEditTextString)) {
            errorMessage = "Email field cannot be blank.";
            valid = false;
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(linkEditTextString).matches()) {
                valid = true;
            } else {
                valid = false;

                if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.email_error_text)) {
                    errorMessage = getActivityObject().data.email_error_text;
                } else {
                    errorMessage = getActivity().getResources().getString(R.string.activity_submit_email_not_valid, linkEditTextString);
                }
            }
        }

        return valid;
    }

    @Override
    public ActivityRequest getRequest() {
        // No request object is built for this screen.
        return null;
    }
}
