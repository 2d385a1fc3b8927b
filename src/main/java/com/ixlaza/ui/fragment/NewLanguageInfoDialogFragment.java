/*
 * Language-choice popup fed by a LanguagePopupDetail passed in through the fragment arguments.
 * onCreate reads the detail and sets a frameless style. onCreateView fills in the title, body and
 * two buttons, colouring each button from its supplied color and storing its LanguageButton as the
 * view tag. onStart sizes and dims the window. A button click sends the chosen language id to the
 * account settings API; on success the returned settings are cached in encrypted preferences, a
 * cached category response is dropped, and Lingver's locale is switched.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.base.LanguageButton;
import com.ixlaza.model.base.LanguagePopupDetail;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import com.yariksoffice.lingver.Lingver;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Popup that offers two language buttons. Tapping either one saves that language and closes the
 * popup. The activity is recreated only if the value read from Lingver.getInstance().getLanguage() changes.
 */
public class NewLanguageInfoDialogFragment extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.b_first)
    Button bFirst;
    @BindView(R.id.b_second)
    Button bSecond;
    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreate; onCreateView dereferences it and expects at least two
     * entries in buttons.
     */
    private LanguagePopupDetail languagePopupDetail;

    /**
     * Keeps the detail in the argument bundle rather than a field, so it is restored if the
     * framework recreates the fragment.
     */
    public static NewLanguageInfoDialogFragment newInstance(LanguagePopupDetail languagePopupDetail) {
        NewLanguageInfoDialogFragment f = new NewLanguageInfoDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("detail", languagePopupDetail);
        f.setArguments(args);

        return f;
    }

    private void setDialogPosition() {
        // Needs getDialog() to be non-null, so this works only while the fragment is shown as a
        // dialog. The attributes are written back unchanged; only the centre gravity is new.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            languagePopupDetail = getArguments()
                    .getParcelable("detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_language_info_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setDialogPosition();
        AnalyticsTracker.trackScreen("Language Popup", null);

        tvTitle.setText(languagePopupDetail.title);
        tvDescription.setText(languagePopupDetail.body);
        // Colors may come without the leading '#'
        String buttonFirstColor = languagePopupDetail.buttons.get(0).buttonColor;
        // Example: "ff8800" becomes "#ff8800"; a string that already contains a '#' anywhere is
        // left as it is.
        if (!TextUtils.isEmpty(buttonFirstColor) && !buttonFirstColor.contains("#")) {
            buttonFirstColor = "#" + buttonFirstColor;
        }
        String buttonSecondColor = languagePopupDetail.buttons.get(1).buttonColor;
        if (!TextUtils.isEmpty(buttonSecondColor) && !buttonSecondColor.contains("#")) {
            buttonSecondColor = "#" + buttonSecondColor;
        }

        // Dark button colors get the filled background and white text; a missing color counts as light
        final boolean firstDark = !TextUtils.isEmpty(buttonFirstColor) && AppUtils.isDarkColor(Color.parseColor(buttonFirstColor));
        // Color.parseColor throws on a string it cannot read, so a non-empty color must be a valid
        // hex form once the '#' is added.
        final boolean secondDark = !TextUtils.isEmpty(buttonSecondColor) && AppUtils.isDarkColor(Color.parseColor(buttonSecondColor));
        if (firstDark) {
            bFirst.setBackgroundResource(R.drawable.rounded_orange_button);
        } else {
            bFirst.setBackgroundResource(R.drawable.rounded_white_dark_border);
        }
        bFirst.setText(languagePopupDetail.buttons.get(0).title);
        // The tint is applied after setBackgroundResource because it colours whichever drawable is
        // current; tinting first would tint the drawable that is then replaced.
        if (!TextUtils.isEmpty(buttonFirstColor)) {
            AppUtils.setDrawableColor(getContext(), bFirst.getBackground(), Color.parseColor(buttonFirstColor));
        }
        bFirst.setTextColor(firstDark ? Color.WHITE : Color.BLACK);
        // The tag carries the LanguageButton that onViewClicked reads back, which lets both
        // buttons share one click handler.
        bFirst.setTag(languagePopupDetail.buttons.get(0));

        if (secondDark) {
            bSecond.setBackgroundResource(R.drawable.rounded_orange_button);
        } else {
            bSecond.setBackgroundResource(R.drawable.rounded_white_dark_border);
        }
        bSecond.setText(languagePopupDetail.buttons.get(1).title);
        if (!TextUtils.isEmpty(buttonSecondColor)) {
            AppUtils.setDrawableColor(getContext(), bSecond.getBackground(), Color.parseColor(buttonSecondColor));
        }
        bSecond.setTextColor(secondDark ? Color.WHITE : Color.BLACK);
        bSecond.setTag(languagePopupDetail.buttons.get(1));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less AppUtils.dpToPx(40), which leaves equal space on each
        // side of the centred window; for example, a 1080 px screen and a 120 px result give 960
        // px.
        params.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.b_first, R.id.b_second})
    void onViewClicked(View view) {
        Application.getCurrentActivity().showProgressDialog();
        // Captured now because getActivity() returns null once dismiss() detaches the fragment,
        // and the success callback still needs the activity for recreate().
        final Activity activity = getActivity();

        AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();
        final LanguageButton languageButton = (LanguageButton) view.getTag();
        request.preferred_language = (long) languageButton.languageId;
        // The same request also clears should_show_language_release_popup, so one call records
        // both the choice and the popup flag.
        request.should_show_language_release_popup = false;

        ApiServices.ApiClient.getInstance().updateAccountSettings(request, new ApiCallback<AccountsMeSettings>() {
            @Override
            public void onFailure(RetrofitError error) {
                // On failure nothing is saved locally; the progress dialog is hidden and the popup
                // closes.
                Application.getCurrentActivity().hideProgressDialog();
                dismiss();
            }

            @Override
            public void onSuccess(AccountsMeSettings settings, Response response) {
                // The full settings response is stored as JSON under ACCOUNT_SETTINGS, replacing
                // the previous copy.
                Application.getEncryptedPrefs().edit().putString(PrefKeys.ACCOUNT_SETTINGS, Application
                        .getGson()
                        .toJson(settings)).apply();

                // This value is read before setLocale runs and compared again after it.
                String currentLangaugeCode = Lingver.getInstance().getLanguage();
                // The cached category response is removed so that it is not reused after the
                // language switch.
                AppUtils.getEditor(Application.getCurrentActivity()).remove("category_response_cache").apply();
                AnalyticsTracker.trackLanguageSelected(languageButton.languageCode);
                Lingver.getInstance().setLocale(Application.getAppContext(), languageButton.languageCode);

                Application.getCurrentActivity().hideProgressDialog();
                dismiss();

                // Recreate only when the app language actually changed
                if (!Lingver.getInstance().getLanguage().equals(currentLangaugeCode)) {
                    activity.recreate();
                }
            }
        });
    }
}
