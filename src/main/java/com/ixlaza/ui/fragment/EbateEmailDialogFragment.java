/*
 * Shows a dialog that prefills an email field and, on submit, sends the edited text as the
 * ebates_email account setting through ApiClient. It also offers static helpers that open site
 * pages in WebViewActivity. The email moves from newInstance's arguments into the field in
 * onCreate. In onCreateView a saved copy replaces it when one exists, and the result is written to
 * the EditText; onSaveInstanceState stores the field again. The close and submit views both route
 * to onViewClicked, which dismisses the dialog in either case.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.PrefKeys;

public class EbateEmailDialogFragment extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.b_submit)
    Button bSubmit;
    @BindView(R.id.tv_footer_information)
    TextView tvFooterInformation;

    private Unbinder unbinder;
    /**
     * Holds the value passed to newInstance or restored from saved state. Text the user types into
     * etEmail is never copied back here, so a saved and restored dialog shows the original value
     * again.
     */
    private String email;

    public static EbateEmailDialogFragment newInstance(String email) {
        EbateEmailDialogFragment fragment = new EbateEmailDialogFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the coupon follow URL from the access token in encrypted prefs, or an empty string
     * when none is stored, plus a platform=android flag, then opens it in WebViewActivity under
     * the URL_TO_OPEN extra. For couponId 42 the path ends in /follow-ebates-coupon/42, followed
     * by the token query. A null id is concatenated as the text null.
     */
    public static void openCouponOfferPage(Activity activity, Long couponId) {
        String url = "https://www.reviewsite.example/follow-ebates-coupon/"
                + couponId + "?" + PrefKeys.ACCESS_TOKEN_PARAM
                + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, "") + "&platform=android";
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", url);
        activity.startActivity(intent);
    }

    /**
     * Same pattern as openCouponOfferPage, but with two path segments, id then offerId, joined by
     * a slash.
     */
    public static void openOfferPage(Activity activity, Long id, Long offerId) {
        String url = "https://www.reviewsite.example/follow-offer/" + id + "/" + offerId + "?" + PrefKeys.ACCESS_TOKEN_PARAM
                + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, "") + "&platform=android";
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", url);
        activity.startActivity(intent);
    }

    /**
     * The url is appended directly after the host with no separator added, so it must carry its
     * own leading slash. It must not already hold a query string, since a ? is appended after it.
     */
    public static void openOfferPageWithUrl(Activity activity, String url) {
        url = "https://www.reviewsite.example" + url + "?" + PrefKeys.ACCESS_TOKEN_PARAM
                + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, "") + "&platform=android";
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", url);
        activity.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            email = getArguments().getString("email");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dialog_ebate_email, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // A saved value wins over the argument. Since email is only ever set from the arguments or
        // from this bundle, both sources carry the same value.
        if (savedInstanceState != null) {
            email = savedInstanceState.getString("email");
        }

        etEmail.setText(email);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("email", email);
    }

    @OnClick({R.id.iv_close, R.id.b_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.b_submit:

                // The progress dialog is shown and the dialog dismissed first. etEmail is read
                // afterwards in the same call, before onDestroyView's unbind nulls it.
                Application.showProgressDialog();
                dismiss();

                AccountSettingsUpdateRequest requestModel = new AccountSettingsUpdateRequest();
                requestModel.ebates_email = etEmail.getText().toString();
                ApiClient.getInstance().updateAccountSettings(requestModel);
                break;
        }
    }
}
