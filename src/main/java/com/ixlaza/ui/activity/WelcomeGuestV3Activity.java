/*
 * Welcome screen for a guest that offers email login, email sign-up and Facebook login, then turns
 * a successful sign-in into a stored session. Taps handled in onViewClicked either show a
 * LoginV3Fragment in the bottom container or fire the hidden Facebook button, whose callback reads
 * the profile email and passes the Facebook token to openSocialAccountMail. Results are handled by
 * the onEvent methods: credential events store tokens and request the current account, and the
 * account event checks its status before calling finalizeLogin. finalizeLogin saves the user, then
 * either opens onboarding or finishes with RESULT_OK. The fields socialAccountType, socialToken,
 * emailFromSocialLogin, isRegistrationTabSelected and loginWithSocialSucceed carry state between
 * these callbacks, so the tap that sets them must come before the events that read them.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.socialhelpers.facebook.ConstantValuesFB;
import com.ixlaza.ui.fragment.LoginV3Fragment;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * showProgressDialog, hideProgressDialog, showError and setFullscreen are not declared in this
 * class, so they come from GuestSessionActivity or its ancestors; hideBottomError overrides a
 * method there.
 */
public class WelcomeGuestV3Activity extends GuestSessionActivity {

    @BindView(R.id.ll_welcome_root_container)
    LinearLayout llWelcomeRootContainer;
    @BindView(R.id.ll_detailed_animation)
    LinearLayout llDetailedAnimation;
    @BindView(R.id.ll_basic_animation)
    LinearLayout llBasicAnimation;
    @BindView(R.id.cv_animations_carousel)
    CarouselView cvAnimationsCarousel;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.fl_login_fragment_container)
    FrameLayout flLoginFragmentContainer;
    @BindView(R.id.tv_top_error)
    TextView tvTopError;
    @BindView(R.id.what_is_ixlaza)
    TextView tvWhatsIxlaza;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Receives Facebook login results; onActivityResult forwards to it only for RESULT_OK.
     */
    private CallbackManager callbackManager;
    private static final String SOCIAL_FACEBOOK = "facebook";
    /**
     * Lottie asset names indexed by carousel position; the page count is set to 3 in onCreate, so
     * positions 0 to 2 index this array. A new page needs a name here and a description in
     * onPageSelected.
     */
    private String[] animationFileNamesArray = new String[]{"reviews-bounce-1.json", "points-activities-2.json", "box-images-3.json"};
    /**
     * Set true only by the CredentialEvent handler; finalizeLogin then skips onboarding and tracks
     * the login under socialAccountType.
     */
    private boolean loginWithSocialSucceed = false;
    // if true (and not a social login) finalizeLogin opens onboarding, else it finishes with RESULT_OK.
    private boolean isRegistrationTabSelected;

    /**
     * Filled from the Graph API profile or from a non-empty email in the social lookup response,
     * and passed on by openSocialMail; stays null if neither supplies one.
     */
    private String emailFromSocialLogin;

    /**
     * Definition of loginButton from facebookSDK integration
     */
    private LoginButton facebookLoginButton;
    /**
     * Stored by openSocialAccountMail so the later social lookup and openSocialMail can reuse the
     * provider and token.
     */
    private String socialAccountType;
    private String socialToken;
    private boolean mUserRequestFBLogin = false;


    /**
     * Saves the signed-in user and leaves the screen. The login flag and USER_ID are committed
     * synchronously and the refresh event is posted before analytics, sync and the Crashlytics id.
     * User sync and snap loading run only when the login button opened the form. Onboarding starts
     * for an email sign-up; every other path finishes with RESULT_OK.
     */
    private void finalizeLogin(AccountsMe accountsMe) {
        SharedPreferences.Editor prefs = AppUtils.getEditor(this);
        prefs.putBoolean(PrefKeys.LOGGED_IN, true);
        prefs.putLong(PrefKeys.USER_ID, accountsMe.id);
        prefs.commit();

        Application.getEventBus().post(new ApiEvents.AccountRefreshedEvent());

        // The second argument is true only for a new email sign-up, the same condition that
        // chooses onboarding below.
        AnalyticsTracker.identifyUser(accountsMe, isRegistrationTabSelected && !loginWithSocialSucceed);

        if (!isRegistrationTabSelected) {
            ApiClient.getInstance().syncUser(accountsMe.id, true);
            SurveyApi.getInstance().loadSnaps(null, false);
        }

        // A Crashlytics failure is caught and ignored, so it does not stop the login.
        try {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(accountsMe.id));
        } catch (Exception e) {
        }

        // Keeps the whole account as JSON in encrypted prefs; apply() writes in the background,
        // unlike the commit() above.
        Application.getEncryptedPrefs().edit().putString(PrefKeys.USER_JSON, Application.getGson().toJson(accountsMe)).apply();

        // Example: continue with email (isRegistrationTabSelected true) and no CredentialEvent
        // gives onboarding with total_step 7 if getFlagAlpha() is true, else 6, at step 0; the
        // login button, or any social login, takes the else branch.
        if (isRegistrationTabSelected && !loginWithSocialSucceed) {
            AnalyticsTracker.trackSignUp("email", false);
            Intent intent = new Intent(this, OnboardingV3WelcomeActivity.class);
            intent.putExtra("total_step", Application.getFlagAlpha() ? 7 : 6);
            intent.putExtra("current_step", 0);
            startActivity(intent);
        } else {
            AppUtils.getEditor(this).remove("interests_response_cache").apply();
            if (loginWithSocialSucceed) {
                AnalyticsTracker.trackLogin(socialAccountType);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Stores the token fields with a synchronous commit when a response is present, then clears
     * the ApiClient session and requests the current account. onEvent(AccountsMeEvent) is the
     * handler here that continues to finalizeLogin. A null response skips the save but still
     * reloads the account with whatever tokens are already stored.
     */
    private void saveTokensThenGetAccount(CredentialResponse data) {
        if (data != null) {
            SharedPreferences.Editor prefs = Application.getEncryptedPrefs().edit();
            prefs.putString(PrefKeys.REFRESH_TOKEN, data.refresh_token);
            prefs.putString(PrefKeys.ACCESS_TOKEN, data.access_token);
            prefs.putString(PrefKeys.EXPIRES_IN, data.expires_in);
            prefs.putString(PrefKeys.SCOPE, data.scope);
            prefs.putString(PrefKeys.TOKEN_TYPE, data.token_type);
            // commit() rather than apply(), so the tokens are written before clearSession and
            // loadAccountsMe run.
            prefs.commit();
        }
        ApiClient.getInstance().clearSession();
        ApiClient.getInstance().loadAccountsMe();
    }

    /**
     * Shows the progress dialog for this event; the ProgressStartEvent2 handler does the same.
     */
    public void onEvent(ApiEvents.ProgressShowEvent2 event) {
        showProgressDialog();
    }

    /**
     * Inline error above the form; hideBottomError hides it again, and back press calls that when
     * it closes the login fragment.
     */
    private void showTopError(CharSequence errorText) {
        tvTopError.setVisibility(View.VISIBLE);
        tvTopError.setText(errorText);
    }

    /**
     * Overrides the parent hook but hides tvTopError, the one error text view this screen binds.
     */
    @Override
    public void hideBottomError() {
        tvTopError.setVisibility(View.GONE);
    }

    /**
     * A cancelled result hides the progress dialog and clears mUserRequestFBLogin without reaching
     * the CallbackManager; only RESULT_OK is forwarded, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            hideProgressDialog();
            mUserRequestFBLogin = false;
        }
        if (resultCode == RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With the login fragment showing, back removes it by the tag login_fragment, which both add
     * paths in onViewClicked use, hides the error and the container, and stays on this screen.
     * Otherwise the activity finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (flLoginFragmentContainer.getVisibility() == View.VISIBLE) {
            hideBottomError();
            Fragment loginFragment = getSupportFragmentManager().findFragmentByTag("login_fragment");
            getSupportFragmentManager().beginTransaction().remove(loginFragment).commit();
            flLoginFragmentContainer.setVisibility(View.GONE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guest_v3);
        ButterKnife.bind(this);

        // A new CallbackManager for each activity instance; onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();
        // Drops any earlier Facebook session and token so the button starts a new login;
        // exceptions are ignored.
        try {
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
        } catch (Exception e) {
        }

        // The SDK LoginButton is looked up by id; the visible Facebook row triggers it through
        // performClick in onViewClicked.
        facebookLoginButton = (LoginButton) findViewById(R.id.authButton);
        // Callback registration
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile", "user_location"));
        // On success a Graph me request reads the email, then the token is saved in prefs and sent
        // on by openSocialAccountMail. onCancel does nothing; onError hides progress, shows a
        // toast and stores logged-in as false.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Request the user's profile fields from the Graph API

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // The email is optional: a null response or one without email
                                // leaves emailFromSocialLogin as it was, and the login continues.
                                if (object != null && object.has("email")) {
                                    try {
                                        emailFromSocialLogin = object.getString("email");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                hideProgressDialog();
                                // The token comes from loginResult, not the Graph response, so the
                                // social login goes on even when the profile request returned no
                                // object.
                                final String fbToken = loginResult.getAccessToken().getToken();

                                // Pref writes and the backend request run on the UI thread, where
                                // openSocialAccountMail shows the progress dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.getEditor(getApplicationContext()).putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, true).apply();
                                        AppUtils.getEditor(WelcomeGuestV3Activity.this).putString(ConstantValuesFB.PREFERENCE_FACEBOOK_ACCESS_TOKEN, fbToken).apply();
                                        openSocialAccountMail(SOCIAL_FACEBOOK, fbToken);
                                    }
                                });
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,option,email");
                request.setParameters(parameters);
                request.executeAsync();
                // Shown after executeAsync starts; onCompleted hides it.
                showProgressDialog();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                hideProgressDialog();
                Toast.makeText(WelcomeGuestV3Activity.this, R.string.error_fb1, Toast.LENGTH_SHORT).show();
                mUserRequestFBLogin = false;
                AppUtils.getEditor(getApplicationContext()).putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, false).apply();
            }

        });

        // Edge-to-edge window: the app draws the system bar backgrounds, the status bar is
        // transparent and not translucent, and the navigation bar is translucent.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Each page inflates its own view and starts its Lottie animation at once; the position
        // indexes animationFileNamesArray.
        cvAnimationsCarousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                View animationView = getLayoutInflater().inflate(R.layout.view_dm_tooltips_carousel, null);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) animationView.findViewById(R.id.lav_success_anim);
                lottieAnimationView.setAnimation(animationFileNamesArray[position]);
                lottieAnimationView.playAnimation();
                return animationView;
            }
        });
        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 get their own text; any other position leaves the text
                // unchanged. Page 0's text is also set after this listener, since onPageSelected
                // runs on page changes, not for the first page.
                if (position == 0)
                    tvDescription.setText("Read honest reviews and find the best product for you");
                else if (position == 1)
                    tvDescription.setText("Share your product expertise and earn points towards your impact score");
                else if (position == 2)
                    tvDescription.setText("Contribute regularly and unlock eligibility to receive free products");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvDescription.setText("Read honest reviews and find the best product for you");
        // Three pages, matching the three animation names.
        cvAnimationsCarousel.setPageCount(3);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER);
        cvAnimationsCarousel.playCarousel();
        // Runs after layout so the screen height is known. If 775dp in px exceeds
        // getScreenHeight's value, the root loses its padding, is scaled by screen/design and gets
        // a negative top margin. Example: design 2325px on a 2000px screen gives scale 0.86 and a
        // top margin of -dpToPxFloat(50 * 1.1625) = -dpToPxFloat(58.125).
        llWelcomeRootContainer.post(new Runnable() {
            @Override
            public void run() {
                float dpHeight = AppUtils.getScreenHeight(WelcomeGuestV3Activity.this);
                float pxDesignHeight = AppUtils.dpToPx(775);
                if (pxDesignHeight > dpHeight) {
                    llWelcomeRootContainer.setPadding(0,0,0,0);
                    ((FrameLayout.LayoutParams) llWelcomeRootContainer.getLayoutParams()).topMargin = (int) -AppUtils.dpToPxFloat(50 * pxDesignHeight / dpHeight);
                    llWelcomeRootContainer.setScaleX(dpHeight / pxDesignHeight);
                    llWelcomeRootContainer.setScaleY(dpHeight / pxDesignHeight);
                }
            }
        });
    }

    /**
     * Handles the five views bound in WelcomeGuestV3Activity_ViewBinding. Login and email set
     * isRegistrationTabSelected first, which finalizeLogin later reads, and both put a
     * LoginV3Fragment under the same tag, newInstance(true) for sign-up. what_is_ixlaza and
     * iv_back switch between the detailed and basic animation panels.
     */
    @OnClick({R.id.iv_back, R.id.rl_continue_with_facebook, R.id.ll_login, R.id.what_is_ixlaza, R.id.tv_continue_with_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                llDetailedAnimation.setVisibility(View.GONE);
                llBasicAnimation.setVisibility(View.VISIBLE);
                tvWhatsIxlaza.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                break;
            case R.id.ll_login:
                isRegistrationTabSelected = false;
                flLoginFragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_fragment_container, LoginV3Fragment.newInstance(false), "login_fragment").commit();
                break;
            case R.id.rl_continue_with_facebook:
                // Without a network the Facebook flow is not started and a toast is shown;
                // overridePendingTransition(0, 0) turns off the window transition after the click.
                if (AppUtils.isNetworkAvailable(this)) {
                    facebookLoginButton.performClick();
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_continue_with_email:
                isRegistrationTabSelected = true;
                flLoginFragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_fragment_container, LoginV3Fragment.newInstance(true), "login_fragment").commit();
                break;
            case R.id.what_is_ixlaza:
                AnalyticsTracker.trackWhatIsIxlaza();
                llDetailedAnimation.setVisibility(View.VISIBLE);
                llBasicAnimation.setVisibility(View.GONE);
                tvWhatsIxlaza.setVisibility(View.INVISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Keeps the provider and token for the lookup and mail screen, then sends a social login
     * request with all three consent flags true and the token in facebook_token whatever
     * socialAccountType is. The replies are handled by the CredentialEvent and
     * SocialAccountLookupEvent handlers.
     */
    protected void openSocialAccountMail(String socialAccountType, String socialToken) {
        this.socialAccountType = socialAccountType;
        this.socialToken = socialToken;
        SocialAuthRequest request = new SocialAuthRequest();
        request.client_id = "YOUR_CLIENT_ID";
        request.terms_accepted = true;
        request.privacy_accepted = true;
        request.email_accepted = true;
        request.facebook_token = socialToken;
        showProgressDialog();
        ApiClient.getInstance().socialLogin(socialAccountType, request);
    }

    /**
     * Passes the provider, token and any known email to SocialAccountMailActivity; this activity
     * is not finished, so it stays underneath.
     */
    public void openSocialMail() {
        Intent intent = new Intent(this, SocialAccountMailActivity.class);
        intent.putExtra("socialAccountType", socialAccountType);
        intent.putExtra("socialToken", socialToken);
        intent.putExtra("emailFromSocialLogin", emailFromSocialLogin);
        startActivity(intent);
    }

    public void onEvent(ApiEvents.ProgressStartEvent2 event) {
        showProgressDialog();
    }

    /**
     * Email login: tracked here, then the tokens are stored and the account is loaded.
     */
    public void onEvent(ApiEvents.EmailLoginSuccessEvent event) {
        AnalyticsTracker.trackLogin("email");
        saveTokensThenGetAccount(event.data);
    }

    /**
     * The flag is set before the tokens are saved so that finalizeLogin, reached later through the
     * account event, treats this as a social login.
     */
    public void onEvent(ApiEvents.CredentialEvent event) {
        loginWithSocialSucceed = true;
        saveTokensThenGetAccount(event.data);
    }


    /**
     * Uses the provider and token from openSocialAccountMail, so it relies on that call coming
     * first. Both failure and success open the mail screen; success first takes a non-empty email
     * from the response over the Facebook one.
     */
    public void onEvent(ApiEvents.SocialAccountLookupEvent event){
        ApiClient.getInstance().lookupSocialAccount(socialAccountType, socialToken, null,null,
                new ApiCallback<CredentialResponse>() {
                    @Override
                    public void onFailure(RetrofitError error) {
                        hideProgressDialog();
                        openSocialMail();
                    }

                    @Override
                    public void onSuccess(CredentialResponse credentialResponse, Response response) {
                        hideProgressDialog();
                        if (credentialResponse!=null && !TextUtils.isEmpty(credentialResponse.email)) {
                            emailFromSocialLogin = credentialResponse.email;
                        }
                        openSocialMail();
                    }
                }
        );
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
    }

    public void onEvent(ApiEvents.LoginFailedEvent event) {
        hideProgressDialog();

        // A message containing "invalid" or "wrong" (checked in lower case) shows the inline
        // error. Any other non-empty message is shown inline as it is. A missing error or message
        // shows the generic dialog.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("invalid") || event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("wrong"))
                showTopError(getString(R.string.wrong_email_pass_bottom_warning));
            else
                showTopError(event.error.getMessage());

        } else
            showError(getString(R.string.error_login2), false, null);
    }

    /**
     * After an account is created, logs in with the email and password held in encrypted prefs; a
     * missing value becomes an empty string.
     */
    public void onEvent(ApiEvents.AccountCreateRequestEvent event) {
        ApiClient.getInstance().login(Application.getEncryptedPrefs().getString(PrefKeys.EMAIL, ""), Application.getEncryptedPrefs().getString(PrefKeys.PASSWORD, ""));
    }

    public void onEvent(ApiEvents.RegisterFailedEvent event) {
        hideProgressDialog();
        // Unlike login failures this match is case-sensitive; "already exist" also matches
        // "already exists". Other non-empty messages are shown inline, and a missing message shows
        // the generic register dialog.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage()) && event.error.getMessage().contains("already exist")) {
            showTopError(getString(R.string.this_account_already_exist));
        } else if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showTopError(event.error.getMessage());
        } else {
            showError(getString(R.string.error_on_new_user_register), false, null);
        }
    }

    /**
     * Null data only hides the dialog. A non-null status other than "A" asks to reactivate:
     * success, or a 403 failure, finalizes the login, while any other failure or Cancel logs out.
     * A null status or "A" finalizes at once.
     */
    public void onEvent(final ApiEvents.AccountsMeEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            if (event.data.status != null && !event.data.status.equals("A"))
                DialogUtils.showDialog(this, null, getString(R.string.account_has_been_deactivated), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        showProgressDialog();
                        ApiClient.getInstance().reactivateAccount(new ApiCallback<Void>() {
                            @Override
                            public void onFailure(RetrofitError error) {
                                hideProgressDialog();
                                // A failure with no response, such as a network error, counts as
                                // not 403 and logs out.
                                if (error.getResponse() == null || error.getResponse().getStatus() != 403) {
                                    Application.logout(WelcomeGuestV3Activity.this);
                                    dialog.dismiss();
                                } else {
                                    finalizeLogin(event.data);
                                }
                            }

                            @Override
                            public void onSuccess(Void aVoid, Response response) {
                                hideProgressDialog();
                                finalizeLogin(event.data);
                                AnalyticsTracker.trackAccountReactivated();
                            }
                        });
                    }
                }, getString(R.string.reactivate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Application.logout(WelcomeGuestV3Activity.this);
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel));
            else {
                finalizeLogin(event.data);
            }
        }
    }
}
