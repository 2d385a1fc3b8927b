/*
 * Onboarding step that asks the user to continue or skip, passing on the social account type it
 * received. onCreate binds views, reads the type, tracks the screen and asks the API client to
 * load the current account. The next button leads to the Facebook-connect screen when the type is
 * instagram, and to the Instagram-connect screen otherwise. Skipping asks for confirmation and
 * then jumps to the full-name screen with the step counter advanced.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.api.ApiServices.ApiClient;

public class OnboardingProductHaterActivity extends BaseActivity {

    private String socialAccountType;

    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.tv_skip)
    TextView skipButton;
    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_product_hater);
        ButterKnife.bind(this);

        // Intent extras win over saved state here; the saved value is read only when the intent
        // carries no extras.
        if (getIntent().getExtras() != null) {
            socialAccountType = getIntent().getExtras().getString("social_type");
        } else if (savedInstanceState != null){
            socialAccountType = savedInstanceState.getString("social_type");
        }

        showOnboardingAppBarV2();

		AnalyticsTracker.trackScreen("Onboarding Brief Guide Ask", null);
        ApiClient.getInstance().loadAccountsMe();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the type under the same key that onCreate reads back from saved state.
        outState.putString("social_type",socialAccountType);
    }


    @OnClick
    public void skipScreenClicked() {
        AppUtils.showConfirmDialog(null, getString(R.string.you_sure_to_skip_notifs), this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(OnboardingProductHaterActivity.this, OnboardingUserFullNameActivity.class);
                intent.putExtra("social_type",socialAccountType);
                // Advances the step counter by three: a current_step of 2 is sent on as 5, and a
                // missing key reads as 0 and becomes 3.
                intent.putExtra("current_step", (getIntent().getExtras().getInt("current_step")+3));
                startActivity(intent);
            }
        });
    }

    @OnClick
    public void soundsGoodClicked() {
        // The null check sends a missing type down the else branch, to the Instagram-connect
        // screen.
        if (socialAccountType != null && socialAccountType.equals("instagram")) {
            Intent intent = new Intent(OnboardingProductHaterActivity.this, OnboardingConnFacebookActivity.class);
            intent.putExtra("social_type",socialAccountType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(OnboardingProductHaterActivity.this, OnboardingConnInstagramActivity.class);
            intent.putExtra("social_type",socialAccountType);
            startActivity(intent);
        }
    }

}
