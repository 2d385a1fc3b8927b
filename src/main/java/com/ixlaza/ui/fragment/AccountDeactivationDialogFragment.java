/*
 * Shows a dialog whose reason list is filled by getDeactivationOptions after the view is inflated;
 * each option becomes a radio button tagged with its index. On deactivate, the checked button's
 * tag finds its option. The option's first element is sent as the status and its last as the
 * reason label, together with the trimmed free text. On success the session is cleared, the app
 * logs out and the splash screen replaces the task; on failure a message is shown and the dialog
 * stays open. onDestroyView nulls the views, so a late options response adds nothing.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.SplashActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Deactivates the account. The reasons come from the server, each as [status, label]; the chosen
 * one and the free text are sent, and a deactivated account is logged out to the start screen.
 */
public class AccountDeactivationDialogFragment extends DialogFragment {

    private RadioGroup rgReasons;
    private EditText etOther;
    /**
     * Options from the server, each a list of strings with the status first and the label last;
     * empty until the options request succeeds.
     */
    private ArrayList<ArrayList<String>> options = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame; onStart sets the window's size, dim and background.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_deactivation_dialog, container, false);
        rgReasons = view.findViewById(R.id.rg_reasons);
        etOther = view.findViewById(R.id.et_other);

        view.findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.b_deactivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deactivate();
            }
        });

        // The request is sent each time the view is created, and its answer may arrive after the
        // view is gone.
        ApiServices.ApiClient.getInstance().getDeactivationOptions(new ApiCallback<ArrayList<ArrayList<String>>>() {
            @Override
            public void onSuccess(ArrayList<ArrayList<String>> result, Response response) {
                // rgReasons is null once onDestroyView has run. A null result leaves no reasons,
                // and deactivate then sends no status.
                if (rgReasons == null || result == null) {
                    return;
                }
                options = result;
                for (int i = 0; i < options.size(); i++) {
                    RadioButton radioButton = new RadioButton(getContext());
                    // A generated id lets the RadioGroup track the checked button. The tag holds
                    // the index into options, so the second option gets tag 1 and deactivate reads
                    // options.get(1).
                    radioButton.setId(View.generateViewId());
                    radioButton.setTag(i);
                    // The label is the last element; for an option with one element, that is also
                    // the status.
                    radioButton.setText(options.get(i).get(options.get(i).size() - 1));
                    rgReasons.addView(radioButton);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        });
        return view;
    }

    /**
     * Sends the chosen option's status and label (none when nothing is chosen) with the text.
     */
    private void deactivate() {
        String status = null;
        String reason = null;
        // With nothing checked the id is View.NO_ID, for which findViewById returns null, so
        // status and reason stay null.
        View checked = rgReasons.findViewById(rgReasons.getCheckedRadioButtonId());
        if (checked != null) {
            ArrayList<String> option = options.get((Integer) checked.getTag());
            status = option.get(0);
            reason = option.get(option.size() - 1);
        }
        // Text that is empty after trimming is sent as null.
        String other = etOther.getText().toString().trim();

        // The host must be a BaseActivity; it is held in a final local so the callbacks can use
        // it.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        ApiServices.ApiClient.getInstance().deactivateAccount(status, other.isEmpty() ? null : other, reason, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result, Response response) {
                activity.hideProgressDialog();
                AppUtils.showToast(activity, activity.getString(R.string.account_has_been_deactivated));
                ApiServices.ApiClient.getInstance().clearSession();
                Application.logout(activity);
                Intent intent = new Intent(activity, SplashActivity.class);
                // Clears the back stack so the logged-out user can't return to the settings.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("fromLogout", true);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(RetrofitError error) {
                activity.hideProgressDialog();
                // The dialog is not dismissed, so the member can press deactivate again.
                DialogUtils.showMessage(activity, activity.getString(R.string.cannnot_deactivate_please_try_again));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that the options callback sees the view is gone.
        rgReasons = null;
        etOther = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, if dpToPx(40) gives 120 pixels, a 1080-pixel-wide screen yields a
        // 960-pixel-wide dialog.
        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // With a transparent window background, only the layout's own background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
