/*
 * Runs the guest welcome screen and its sign-in flows: a swipeable carousel of Lottie animations,
 * an email login/registration fragment, and Facebook login. The Facebook path gets the email from
 * a Graph request, then sends the Facebook token to the backend through openSocialAccountMail.
 * Backend results arrive as onEvent handlers for ApiEvents types. Credentials are passed to
 * saveTokensThenGetAccount, which stores the tokens and reloads the account. The AccountsMeEvent
 * handler then sends that account to finalizeLogin, which either opens onboarding or finishes with
 * RESULT_OK. Shared fields (social type and token, email, the two mode flags) carry state between
 * these asynchronous steps.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.ixlaza.ui.fragment.LoginFragment;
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

public class WelcomeGuestActivity extends GuestSessionActivity {

    @BindView(R.id.cv_animations_carousel)
    CarouselView cvAnimationsCarousel;

    @BindView(R.id.tv_swipe_to_learn)
    TextView tvSwipeToLearn;

    @BindView(R.id.fl_login_fragment_container)
    FrameLayout flLoginFragmentContainer;

    @BindView(R.id.tv_top_error)
    TextView tvTopError;

    /**
     * Animations for carousel pages 1 to 4, in that order. Page 0 has no animation, so page n uses
     * index n - 1.
     */
    private String[] animationFileNamesArray = {
            "sign_up_animation_write_review.json",
            "sign_up_animation_follow.json",
            "sign_up_animation_voxboxes.json",
            "sign_up_animation_discussions.json"
    };

    private static final String SOCIAL_FACEBOOK = "facebook";
    private String socialAccountType;
    private String socialToken;
    private String emailFromSocialLogin;
    /**
     * Set only when a CredentialEvent arrives. finalizeLogin reads it to tell a social login from
     * an email registration.
     */
    private boolean loginWithSocialSucceed = false;
    /**
     * True after "continue with email" (registration), false after "login". Together with
     * loginWithSocialSucceed it decides whether finalizeLogin opens onboarding or finishes.
     */
    private boolean isRegistrationTabSelected;
    private CallbackManager callbackManager;
    private LoginButton facebookLoginButton;
    private boolean mUserRequestFBLogin = false;

    /**
     * Opens WelcomeGuestV3Activity instead of this class when Application.isNewScoreEnabled() is
     * true, so callers don't have to choose the variant.
     */
    public static void startActivity(Activity activity) {
        Intent intent;

        if (Application.isNewScoreEnabled()) {
            intent = new Intent(activity, WelcomeGuestV3Activity.class);
        } else {
            intent = new Intent(activity, WelcomeGuestActivity.class);
        }
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent;

        if (Application.isNewScoreEnabled()) {
            intent = new Intent(activity, WelcomeGuestV3Activity.class);
        } else {
            intent = new Intent(activity, WelcomeGuestActivity.class);
        }
        activity.startActivityForResult(intent, requestCode);
        // Passing 0 for both animations turns off the transition, so the welcome screen appears
        // without a slide.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result hides any progress dialog left from a Facebook attempt and clears the
        // request flag.
        if (resultCode == RESULT_CANCELED) {
            hideProgressDialog();
            mUserRequestFBLogin = false;
        }

        // The Facebook CallbackManager only gets successful results, so its onCancel and onError
        // callbacks are not driven by a cancelled result here.
        if (resultCode == RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the login fragment is showing, Back closes it and brings the carousel back instead
        // of leaving the activity. It finds the fragment through the "login_fragment" tag used in
        // onViewClicked.
        if (flLoginFragmentContainer.getVisibility() == View.VISIBLE) {
            hideBottomError();
            cvAnimationsCarousel.setVisibility(View.VISIBLE);

            Fragment loginFragment = getSupportFragmentManager().findFragmentByTag("login_fragment");
            getSupportFragmentManager().beginTransaction().remove(loginFragment).commit();

            flLoginFragmentContainer.setVisibility(View.GONE);
            // Setting and then clearing leaves the light-status-bar flag off (see
            // clearLightStatusBar), whatever its state was before.
            setLightStatusBar();
            clearLightStatusBar();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guest);
        ButterKnife.bind(WelcomeGuestActivity.this);

        // The CallbackManager must exist before registerCallback below and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        try {
            // Logging out of any existing Facebook session means each tap starts a new login and
            // gets a fresh token. Failures here are ignored so the screen still opens.
            LoginManager.getInstance().logOut();
            AccessToken.setCurrentAccessToken(null);
        } catch (Exception e) {
            // ignore it
        }

        facebookLoginButton = (LoginButton) findViewById(R.id.authButton);
        // The "email" permission lets the Graph request below return an email address. The user
        // may still withhold it.
        facebookLoginButton.setReadPermissions(Arrays.asList(
                "email",
                "public_profile",
                "user_location"));
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                // The email field can be missing. In that case
                                // emailFromSocialLogin keeps its earlier value, and openSocialMail
                                // may pass null.
                                if (object != null && object.has("email")) {
                                    //response is an json object
                                    try {
                                        emailFromSocialLogin = object.getString("email");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                hideProgressDialog();
                                final String fbToken = loginResult.getAccessToken().getToken();

                                // Shared preferences and the backend request are handled on the UI
                                // thread, because the Graph callback isn't confined to it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        AppUtils.getEditor(getApplicationContext()).putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, true).apply();
                                        AppUtils.getEditor(WelcomeGuestActivity.this).putString(ConstantValuesFB.PREFERENCE_FACEBOOK_ACCESS_TOKEN, fbToken).apply();

                                        openSocialAccountMail(SOCIAL_FACEBOOK, fbToken);

                                    }
                                });
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph "me" response to these fields. Only "email" is read in
                // onCompleted.
                parameters.putString("fields", "id,option,email");
                request.setParameters(parameters);
                request.executeAsync();
                // The dialog is shown after the request is queued and hidden in onCompleted,
                // before the backend call shows its own dialog.
                showProgressDialog();

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // On a Facebook error the progress dialog is hidden, a toast is shown and the
                // stored logged-in flag is reset to false.
                hideProgressDialog();
                Toast.makeText(WelcomeGuestActivity.this, R.string.error_fb1, Toast.LENGTH_SHORT).show();
                mUserRequestFBLogin = false;
                AppUtils.getEditor(getApplicationContext()).putBoolean(ConstantValuesFB.PREFERENCE_FACEBOOK_IS_LOGGED_IN, false).apply();

            }
        });

        // Lets the app draw behind a transparent status bar, so the carousel page colours fill the
        // top of the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        cvAnimationsCarousel.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // Page 0 is an empty placeholder with no animation.
                if (position == 0) {
                    return new View(WelcomeGuestActivity.this);
                } else {
                    View viewAnimation = getLayoutInflater().inflate(R.layout.view_welcome_guest_carousel, null);

                    LottieAnimationView lavSignUpAnimation = (LottieAnimationView) viewAnimation.findViewById(R.id.lav_success_anim);
                    // Example: position 3 reads index 2, "sign_up_animation_voxboxes.json".
                    lavSignUpAnimation.setAnimation(animationFileNamesArray[position - 1]);
                    lavSignUpAnimation.playAnimation();

                    // Each animated page gets a fixed background colour. Page 4 also has its
                    // animation padding set to zero.
                    if (position == 1) {
                        viewAnimation.setBackgroundColor(Color.parseColor("#1e77ba"));
                    } else if (position == 2) {
                        viewAnimation.setBackgroundColor(Color.parseColor("#098791"));
                    } else if (position == 3) {
                        viewAnimation.setBackgroundColor(Color.parseColor("#734ace"));
                    } else if (position == 4) {
                        viewAnimation.setBackgroundColor(Color.parseColor("#c04c67"));
                        lavSignUpAnimation.setPadding(0, 0, 0, 0);
                    }

                    TextView tvAnimationDescription = (TextView) viewAnimation.findViewById(R.id.tv_animation_description);
                    if (position == 1) {
                        tvAnimationDescription.setText(R.string.welcome_screen_anim_text_1);
                    } else if (position == 2) {
                        tvAnimationDescription.setText(R.string.welcome_screen_anim_text_2);
                    } else if (position == 3) {
                        tvAnimationDescription.setText(R.string.welcome_screen_anim_text_3);
                    } else if (position == 4) {
                        tvAnimationDescription.setText(R.string.welcome_screen_anim_text_4);
                    }

                    return viewAnimation;
                }
            }
        });

        cvAnimationsCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 leaves the light flag on, which gives dark status-bar icons. Animated
                // pages end with the flag off (set, then XOR-clear), which gives light icons over
                // the coloured background.
                if (position == 0) {
                    setLightStatusBar();
                } else {
                    setLightStatusBar();
                    clearLightStatusBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The "swipe to learn" hint is hidden only while the user drags. It comes back for
                // the idle and settling states.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    tvSwipeToLearn.setVisibility(View.INVISIBLE);
                } else {
                    tvSwipeToLearn.setVisibility(View.VISIBLE);
                }
            }
        });

        // One more page than animations, for the blank page 0: 4 + 1 = 5.
        cvAnimationsCarousel.setPageCount(animationFileNamesArray.length + 1);
        cvAnimationsCarousel.setIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        cvAnimationsCarousel.setIndicatorMarginVertical(AppUtils.dpToPx(30));
        cvAnimationsCarousel.playCarousel();
    }

    /**
     * XOR toggles the flag, so this clears it only when it is set. Callers call setLightStatusBar
     * first, so the pair always ends with the flag off. Below API 23 (M) it does nothing.
     */
    private void clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * OR sets the light-status-bar flag and keeps the other system UI flags as they are. It needs
     * API 23 or newer.
     */
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    public void onEvent(ApiEvents.ProgressShowEvent2 event) {
        showProgressDialog();
    }

    /**
     * Saves the account type and token in fields because the later SocialAccountLookupEvent
     * handler and openSocialMail read them back.
     */
    protected void openSocialAccountMail(String socialAccountType, String socialToken) {
        this.socialAccountType = socialAccountType;
        this.socialToken = socialToken;
        SocialAuthRequest socialAuthRequest = new SocialAuthRequest();
        socialAuthRequest.client_id = "YOUR_CLIENT_ID";
        socialAuthRequest.terms_accepted = true;
        socialAuthRequest.privacy_accepted = true;
        socialAuthRequest.email_accepted = true;
        // The token goes into facebook_token whatever socialAccountType is. The only caller in
        // this class passes SOCIAL_FACEBOOK.
        socialAuthRequest.facebook_token = socialToken;

        showProgressDialog();
        ApiClient.getInstance().socialAuth(socialAccountType, socialAuthRequest);
    }

    /**
     * Passes the saved social type, token and email on to SocialAccountMailActivity, which is
     * started without expecting a result.
     */
    public void openSocialMail() {
        Intent intent = new Intent(WelcomeGuestActivity.this, SocialAccountMailActivity.class);
        intent.putExtra("socialAccountType", socialAccountType);
        intent.putExtra("socialToken", socialToken);
        intent.putExtra("emailFromSocialLogin", emailFromSocialLogin);
        startActivity(intent);
    }


    @OnClick({R.id.tv_continue_with_facebook, R.id.tv_continue_with_email, R.id.ll_login})
    public void onViewClicked(View view) {
        // Each click first turns the light status bar on, giving dark icons for the views that
        // open next.
        setLightStatusBar();
        switch (view.getId()) {
            case R.id.tv_continue_with_facebook:
                // Facebook login starts only when a network is available. It works by clicking the
                // SDK LoginButton, whose callback was registered in onCreate.
                if (AppUtils.isNetworkAvailable(this)) {
                    facebookLoginButton.performClick();
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_continue_with_email:
                // Both email buttons replace the container's fragment under the same tag, so only
                // one LoginFragment exists and onBackPressed can find it. The boolean argument
                // chooses registration (true) or login (false).
                isRegistrationTabSelected = true;
                flLoginFragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_login_fragment_container, LoginFragment.newInstance(true), "login_fragment")
                        .commit();

                break;
            case R.id.ll_login:
                isRegistrationTabSelected = false;
                flLoginFragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_login_fragment_container, LoginFragment.newInstance(false), "login_fragment")
                        .commit();
                break;
        }
    }

    public void onEvent(ApiEvents.ProgressStartEvent2 event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.EmailLoginSuccessEvent event) {

        // Records an "email" login, then continues on the same token-saving path as social
        // credentials.
        AnalyticsTracker.trackLogin("email");

        saveTokensThenGetAccount(event.data);
    }

    public void onEvent(ApiEvents.CredentialEvent event) {
        // The flag must be set before saveTokensThenGetAccount, because finalizeLogin reads it
        // once the account loads.
        loginWithSocialSucceed = true;
        saveTokensThenGetAccount(event.data);
    }

    public void onEvent(ApiEvents.SocialAccountLookupEvent event) {

        // Both outcomes open the social email screen. A success only replaces emailFromSocialLogin
        // when the response has a non-empty email, so a Graph email stays in place otherwise.
        ApiClient.getInstance().lookupSocialAccount(socialAccountType, socialToken, null, null, new ApiCallback<CredentialResponse>() {
            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                openSocialMail();
            }

            @Override
            public void onSuccess(CredentialResponse data, Response response) {
                hideProgressDialog();

                if (data != null && !TextUtils.isEmpty(data.email)) {
                    emailFromSocialLogin = data.email;
                }
                openSocialMail();
            }
        });

    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
    }

    public void onEvent(ApiEvents.LoginFailedEvent event) {
        hideProgressDialog();
        // Messages containing "invalid" or "wrong" are replaced by a fixed wrong-credentials text.
        // A missing or empty message falls back to a generic error dialog.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            // Locale.ENGLISH keeps lowercasing independent of the device locale. A message with
            // neither word is shown as it is.
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("invalid")
                    || event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("wrong")) {
                showTopError(getString(R.string.wrong_email_pass_bottom_warning));
            } else {
                showTopError(event.error.getMessage());
            }
        } else {
            showError(getString(R.string.error_login2), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountCreateRequestEvent event) {

        // Logs in with the email and password kept in encrypted preferences. A missing key becomes
        // an empty string and is still sent.
        String email = Application.getEncryptedPrefs().getString(PrefKeys.EMAIL, "");
        String password = Application.getEncryptedPrefs().getString(PrefKeys.PASSWORD, "");

        ApiClient.getInstance().login(email, password);
    }

    public void onEvent(ApiEvents.RegisterFailedEvent event) {
        hideProgressDialog();
        // This match is case-sensitive, unlike the LoginFailedEvent check. Other non-empty
        // messages are shown as they are.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage()) && event.error.getMessage().contains("already exist")) {
            showTopError(getString(R.string.this_account_already_exist));
        } else if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showTopError(event.error.getMessage());
        } else {
            showError(getString(R.string.error_on_new_user_register), false, null);
        }
    }

    public void onEvent(final ApiEvents.AccountsMeEvent event) {
        hideProgressDialog();

        // A null payload only hides the dialog. Login doesn't continue and nothing else is shown.
        if (event.data != null) {
            // Any status other than "A" asks to reactivate first. A null status skips the question
            // and logs in.
            if (event.data.status != null && !event.data.status.equals("A")) {
                final String positiveText = getString(R.string.reactivate);
                final String negativeText = getString(R.string.cancel);
                final String message = getString(R.string.account_has_been_deactivated);
                DialogUtils.showDialog(this, null, message,
                        true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                showProgressDialog();
                                ApiClient.getInstance().reactivateAccount(new ApiCallback<Void>() {
                                    @Override
                                    public void onFailure(RetrofitError error) {
                                        hideProgressDialog();
                                        // A 403 from reactivation still completes the login with
                                        // the account already loaded. Any other failure logs out
                                        // and closes the dialog.
                                        if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                                            finalizeLogin(event.data);
                                        } else {
                                            Application.logout(WelcomeGuestActivity.this);
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Void data, Response response) {
                                        hideProgressDialog();
                                        finalizeLogin(event.data);
                                        AnalyticsTracker.trackAccountReactivated();
                                    }
                                });
                            }
                        }, positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Application.logout(WelcomeGuestActivity.this);
                                dialog.dismiss();
                            }
                        }, negativeText);
            } else {
                finalizeLogin(event.data);
            }
        }
    }

    /**
     * Marks the user as logged in, sends the account to analytics, Crashlytics and encrypted
     * preferences, then either opens onboarding for a new email sign-up or returns RESULT_OK to
     * the caller.
     */
    private void finalizeLogin(final AccountsMe accountData) {
        SharedPreferences.Editor sp = AppUtils.getEditor(this);
        sp.putBoolean(PrefKeys.LOGGED_IN, true);
        sp.putLong(PrefKeys.USER_ID, accountData.id);
        // commit() writes at once, so LOGGED_IN and USER_ID are stored before
        // AccountRefreshedEvent is posted.
        sp.commit();

        Application.getEventBus().post(new ApiEvents.AccountRefreshedEvent());

        // The second argument is true only for an email registration. A social login counts as
        // false even if the registration tab was selected.
        AnalyticsTracker.identifyUser(accountData, isRegistrationTabSelected && !loginWithSocialSucceed);

        // User sync and snap loading run only for the login path. Registrations skip them.
        if (!isRegistrationTabSelected) {
            ApiClient.getInstance().syncUser(accountData.id, true);
            SurveyApi.getInstance().loadSnaps(null, false);
        }

        try {
            // Errors from setting the Crashlytics user id are ignored so they can't block the
            // login.
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(accountData.id));
        } catch (final Exception e) {
            // ignore it
        }

        // The full account is saved as Gson JSON in encrypted preferences.
        Application.getEncryptedPrefs().edit().putString(PrefKeys.USER_JSON, Application.getGson().toJson(accountData)).apply();

        // Registered with email: show onboarding.
        if (isRegistrationTabSelected && !loginWithSocialSucceed) {
            AnalyticsTracker.trackSignUp("email", false);
            final Intent intent = new Intent(this, OnboardingNotificationsActivity.class);
            intent.putExtra("social_type", "mail");
            startActivity(intent);
        } else {
            // Removes the cached interests response so it is loaded again after login.
            AppUtils.getEditor(this).remove("interests_response_cache").apply();
            if (loginWithSocialSucceed) {
                AnalyticsTracker.trackLogin(socialAccountType);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * With null data no tokens are written, but the session is still cleared and the account
     * reloaded, so login continues with whatever tokens are already stored.
     */
    private void saveTokensThenGetAccount(final CredentialResponse data) {
        if (data != null) {
            SharedPreferences.Editor editor = Application.getEncryptedPrefs().edit();

            editor.putString(PrefKeys.REFRESH_TOKEN, data.refresh_token);
            editor.putString(PrefKeys.ACCESS_TOKEN, data.access_token);
            editor.putString(PrefKeys.EXPIRES_IN, data.expires_in);
            editor.putString(PrefKeys.SCOPE, data.scope);
            editor.putString(PrefKeys.TOKEN_TYPE, data.token_type);
            // commit() stores the tokens synchronously, before the API session is cleared and the
            // account is requested.
            editor.commit();
        }

        showProgressDialog();
        // The session is cleared before the account request so that the call doesn't use the old
        // session state.
        ApiClient.getInstance().clearSession();
        ApiClient.getInstance().loadAccountsMe();
    }


    /**
     * Despite the parameter name, this takes text that is already resolved. Callers pass getString
     * results or raw server messages.
     */
    private void showTopError(CharSequence errorResId) {
        setLightStatusBar();
        clearLightStatusBar();
        tvTopError.setVisibility(View.VISIBLE);
        tvTopError.setText(errorResId);
    }

    @Override
    public void hideBottomError() {
        setLightStatusBar();
        tvTopError.setVisibility(View.GONE);
    }
}
