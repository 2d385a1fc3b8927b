/*
 * Shows a campaign activity that asks for an email address and sends it through
 * ApiClient.connectEbates when the submit button is tapped. onCreateView inflates and binds the
 * layout, restores the activity from saved state, fills in the signed-in user's email, styles the
 * consent sentence and shows the title and HTML description. The activity field goes into the
 * bundle under "activity" in onSaveInstanceState and is read back on recreation. getRequest
 * supplies a click-URL request whose destination is fixed.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestClickURL;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

public class ActivityConnectEbatesFragment extends ActivityFragment {

    private static final int CLICK_LINK_REQUEST_CODE = 695;
    private static final int CLICK_DEEPLINK_REQUEST_CODE = 696;
    private static final int CONNECT_SOCIAL_REQUEST_CODE = 694;

    /**
     * These fields are set by ButterKnife.bind in onCreateView through
     * ActivityConnectEbatesFragment_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.et_ebates_mail)
    EditText etEbatesMail;
    @BindView(R.id.iv_top_image)
    ImageView topImage;
    /**
     * A WebView despite the text-view id, because the description is loaded as HTML.
     */
    @BindView(R.id.tv_activity_description)
    WebView description;
    @BindView(R.id.tv_activity_name)
    TextView name;
    @BindView(R.id.b_submit)
    Button submit;
    @BindView(R.id.tv_ebates_terms_privacy)
    TextView tvEbatesTermsAndPrivacy;

    /**
     * The request carries only a fixed destination in next and takes nothing from the email field.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestClickURL request = new ActivityRequestClickURL();
        request.next = "https://www.app.example/cblp1?utm_source=newbiebadge&utm_medium=site&utm_campaign=cbnewbiebadge";
        return request;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_connect_ebates, container, false);
        // Must run before any bound field is touched below, or submit and the other fields are
        // still null.
        ButterKnife.bind(this, view);
        // On recreation the activity comes from the bundle written by onSaveInstanceState; on a
        // first creation the inherited field is used as it already stands.
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        // The cast requires the host to be ActivityDetailActivity; any other host throws
        // ClassCastException here.
        if (((ActivityDetailActivity)getBaseActivity()).isContestActivity()) {
            submit.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at tap time, so any edit after the prefill is what gets checked
                // and sent. A valid address shows the progress dialog and starts the call. An
                // invalid one shows a message and sends nothing.
                if (AppUtils.isValidEmail(etEbatesMail.getText().toString())) {
                    getBaseActivity().showProgressDialog();
                    ApiClient.getInstance().connectEbates(etEbatesMail.getText().toString());
                } else {
                    DialogUtils.showMessage(getBaseActivity(), getString(R.string.please_enter_a_valid_address), null);
                }
            }
        });

        // The field is filled only when a user is signed in and has a non-empty email; otherwise
        // it keeps its layout content.
        if (AppUtils.getCurrentUser() != null && !TextUtils.isEmpty(AppUtils.getUserEmail())) {
            etEbatesMail.setText(AppUtils.getUserEmail());
        }

        //set up the "tvEbatesTermsAndPrivacy" text view

        tvEbatesTermsAndPrivacy.setText("By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.", TextView.BufferType.SPANNABLE);

        // Each call finds one phrase in the sentence and styles it, so the sentence passed must
        // match the one set above character for character. The first two calls pass a bold font
        // and no URL. The rest pass a URL, no font and true as the last flag.
        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Ebates'", getResources().getColor(R.color.light_text), null, "fonts/OpenSans-Bold.ttf", false);

        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Acme's", getResources().getColor(R.color.light_text), null, "fonts/OpenSans-Bold.ttf", false);

        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Privacy Policy", getResources().getColor(R.color.light_text), "https://www.ebates.com/privacy_policy", null, true);


        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Terms & Conditions", getResources().getColor(R.color.light_text), "https://www.ebates.com/terms_and_conditions", null, true);

        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Terms of Service", getResources().getColor(R.color.light_text), "https://www.app.example/terms", null, true);

        // The sentence contains "Privacy Policy" once with one space and once with two, so
        // matching the double-spaced form reaches only the second occurrence and gives it its own
        // URL.
        AppUtils.styleTextPart(this.getBaseActivity(), tvEbatesTermsAndPrivacy, "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as Acme's Privacy  Policy and Terms of Service.",
                "Privacy  Policy", getResources().getColor(R.color.light_text), getString(R.string.url_privacy_policy_eu), null, true);

        name.setText(activity.getTitle());
        // The description is loaded into the WebView only when present; a null description leaves
        // the view empty.
        if (activity != null && activity.getDescription() != null) {
            AppUtils.loadHtml(description, this.activity.getDescription());
        }
        return view;
    }

    /**
     * Storing the activity lets onCreateView restore it when the fragment is recreated from saved
     * state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }
}
