/*
 * Base for fragments that submit a campaign activity. init registers the fragment on the
 * application event bus and wires the submit button, whose click runs the subclass's validate and
 * then either uploads the attached file or sends the request at once. With a file, sending waits
 * for the ActivityFileUploaded event, which submits using the uploaded path; an upload error only
 * clears the pending flag. The inherited submitCalled flag stops a second submission, and
 * imageUploadCalled marks an upload started here that has not yet finished.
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

public abstract class ActivitySubmitFragment extends ActivityFragment {

    protected TextView name;
    protected WebView description;

    public Button submit;
    /**
     * True from the upload call until its success or error event.
     */
    private boolean imageUploadCalled;

    protected void init(View view) {
        // Guarded so that running init again does not register the same subscriber twice.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // A view of the wrong type here is swallowed, leaving name or description unset instead of
        // aborting init.
        try {
            name = (TextView) view.findViewById(R.id.tv_activity_name);
            description = (WebView) view.findViewById(R.id.tv_activity_description);
        }catch (Exception e){}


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
        submit.setText(R.string.submit);
    }

    protected abstract String getValidationError();

    protected abstract boolean validate();

    /**
     * Replays a tap so that an external trigger goes through the same validation and upload path.
     */
    public void onEvent(ApiEvents.SubmitAnswerEvent e) {
        submit.performClick();
    }

    public void onEvent(ApiEvents.ActivityFileUploaded event) {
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
