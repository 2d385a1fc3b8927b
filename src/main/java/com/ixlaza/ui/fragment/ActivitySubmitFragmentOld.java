/*
 * Same submit flow as ActivitySubmitFragment, built on ActivityFragmentOld. init registers on the
 * event bus once and sets up the submit button, which validates and then uploads an attached file
 * or submits directly. After a file upload, the ActivityFileUploaded handler sends the request
 * once, guarded by imageUploadCalled and the inherited submitCalled. An upload error clears the
 * pending flag, so a later success event is ignored.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;

import java.util.Arrays;

public abstract class ActivitySubmitFragmentOld extends ActivityFragmentOld {

    protected TextView name;
    protected WebView description;

    public Button submit;
    /**
     * Public here, so other code may read or reset the pending-upload state.
     */
    public boolean imageUploadCalled;

    protected void init(View view) {
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // These casts are unguarded: a view of another type under these ids makes init throw.
        name = (TextView) view.findViewById(R.id.tv_activity_name);
        description = (WebView) view.findViewById(R.id.tv_activity_description);

        submit = (Button) view.findViewById(R.id.b_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {

                    if (activity != null) {
                        Application.showProgressDialog();
                        // With an attached file, upload it first; the request is sent once the upload event arrives
                        if (getActivitiesActivity().fileUri != null) {
                            imageUploadCalled = true;
                            UploadNotifier.getInstance()
                                    .showUploadProgress(Arrays.asList(getActivitiesActivity().fileUri), getString(R.string.posting_your_activity),
                                            getString(R.string.post_activity_failed));
                            ActivityApi.getInstance()
                                    .uploadFile(getActivitiesActivity().fileUri, getActivity(), null);
                        } else if (!submitCalled) {
                            submitCalled = true;
                            UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_activity),
                                    getString(R.string.post_activity_failed));
                            ActivityApi.getInstance()
                                    .submitActivity(activity, getRequest());
                        }
                    }
                } else if (getValidationError() != null) {
                    getBaseActivity().showError(getValidationError(), false, null);
                }
            }
        });
        // Subclasses may replace this label after init returns.
        submit.setText(R.string.submit);
    }

    protected abstract String getValidationError();

    protected abstract boolean validate();

    public void onEvent(ApiEvents.SubmitAnswerEvent e) {
        submit.performClick();
    }

    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        // Ignores the event when no upload from this fragment is pending or a submission already
        // went out; both flags change before sending, so a repeated event cannot submit again.
        if (!submitCalled && imageUploadCalled) {
            submitCalled = true;
            imageUploadCalled = false;

            uploadedFilePath = event.filePath;
            Application.showProgressDialog();

            ActivityApi.getInstance()
                    .submitActivity(activity, getRequest());
        }
    }

    public void onEvent(ApiEvents.ActivityUploadErrorEvent e) {
        imageUploadCalled = false;
    }
}
