/*
 * Email-update screen for an activity hosted by ActivityOldDetailActivity. It renders the activity
 * description as HTML in a WebView and prefills the email field with the stored user email. Button
 * labels, the hint and the error text come from the activity's data strings when present, with
 * string resources as fallback. validate() decides whether Submit is enabled and sets the error
 * shown by the text watcher. The click listener added in onCreateView sends the trimmed email and
 * activity id to ApiClient and triggers the host's point animation on success.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivitySubmitEmail;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.util.AppUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitySubmitEmailFragmentOld extends ActivityFragmentOld {
    @BindView(R.id.tv_activity_description)
    WebView description;
    @BindView(R.id.et_activity_link)
    EditText etEmail;
    @BindView(R.id.b_submit)
    Button submit;
    @BindView(R.id.tv_validation_text)
    TextView validationResultText;
    private String errorMessage;

    public ActivitySubmitEmailFragmentOld() {
    }

    private ActivitySubmitEmail getActivityObject() {
        return (ActivitySubmitEmail) activity;
    }

    protected String getValidationError() {
        return this.errorMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_submit_email_old, container, false);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Brings the activity back from saved state before the description and data fields are
            // read.
            activity = savedInstanceState.getParcelable("activity");
        }

        // The description is loaded only when an activity is present.
        if (activity != null) {
            AppUtils.loadHtml(description, activity.getDescription());
        }

        submit.setEnabled(false);
        // The prefill happens before the watcher is attached, so Submit is enabled from it here.
        etEmail.setText(AppUtils.getUserEmail());
        submit.setEnabled(validate());
        // The enabled label is chosen here once; after that the watcher swaps labels as the
        // validity changes.
        if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.activity_submit_text)) {
            submit.setText(getActivityObject().data.activity_submit_text);
        } else {
            submit.setText(R.string.update_your_email);
        }
        // The layout's own hint stays unless the activity data supplies a non-empty placeholder.
        if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.email_placeholder_text)) {
            etEmail.setHint(getActivityObject().data.email_placeholder_text);
        }
        etEmail.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                // Runs validation on every edit, so errorMessage is fresh before the failure
                // branch shows it.
                boolean isLinkValid = validate();
                if (isLinkValid) {
                    validationResultText.setVisibility(View.GONE);
                    if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.activity_submit_text)) {
                        submit.setText(getActivityObject().data.activity_submit_text);
                    } else {
                        submit.setText(R.string.update_your_email);
                    }
                    submit.setEnabled(true);
                } else {
                    validationResultText.setVisibility(View.VISIBLE);
                    validationResultText.setText(getValidationError());
                    // The disabled label comes from activity_disabled_submit_text, or falls back
                    // to the type-a-valid-email string.
                    if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.activity_disabled_submit_text)) {
                        submit.setText(getActivityObject().data.activity_disabled_submit_text);
                    } else {
                        submit.setText(R.string.type_a_valid_email);
                    }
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

        // Click handling is attached here in code; validating again means only a passing value
        // reaches the API.
        submit.setOnClickListener(submitView -> {
            if (validate()) {

                // Sends the trimmed field text, the same value that validate() checks.
                ApiClient.getInstance().submitEmail(etEmail.getText().toString().trim(), activity.id, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(final RetrofitError error) {
                        AppUtils.handleError(error, null);
                    }

                    // Success ignores the empty body and asks the host activity to play the point
                    // animation.
                    @Override
                    public void onSuccess(final Void model, final Response response) {
                        ((ActivityOldDetailActivity) getBaseActivity()).playPointAnim(new ActivityLog("A"));
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the field only while Submit is disabled, that is, while the text is invalid; the
     * watcher then shows the blank-field message.
     */
    @OnClick
    public void resultIconClicked() {
        if (!submit.isEnabled()) {
            etEmail.setText("");
        }
    }

    public boolean validate() {
        String etEmailString = etEmail.getText().toString().trim();
        boolean valid = true;

        if (TextUtils.isEmpty(etEmailString)) {
            errorMessage = "Email field cannot be blank.";
            valid = false;
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(etEmailString).matches()) {
                valid = true;
            } else {
                valid = false;

                if (getActivityObject().data != null && !TextUtils.isEmpty(getActivityObject().data.email_error_text)) {
                    errorMessage = getActivityObject().data.email_error_text;
                } else {
                    errorMessage = getActivity().getResources().getString(R.string.activity_submit_email_not_valid, etEmailString);
                }
            }
        }

        return valid;
    }

    @Override
    public ActivityRequest getRequest() {
        // This screen produces no request object.
        return null;
    }
}
