/*
 * Robolectric tests that drive the app's sign-in, registration, password and logout screens by
 * clicking and typing into real activities, then check the outcome both on the local test server
 * and in the app's stored state. Each test primes any social SDK result first, builds a screen,
 * acts on it, and waits with await, awaitStarted or settle, because server answers arrive on other
 * threads. The checks read the server through the base class's HTTP helpers (token, me, call) and
 * read the app through its preferences and Application statics. Process-wide settings, such as
 * system properties, the alpha flag and the event bus instance, are reset in finally blocks so
 * they cannot leak into later tests.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.socialhelpers.instagram.InstagramWebViewActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in, registration and password jobs, each through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SignInTestBase {

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if the tree holds none. The Instagram test uses it because the web view sits somewhere under
     * the activity's decor view, not at a known id.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Registers through the new welcome screen, then proves it on the server: token succeeds only
     * if the account exists with password secret12, which submitSignUp always types. The
     * preference checks compare USER_ID with the server's id; the default of 0 makes a missing
     * value fail the check.
     */
    @Test
    public void registerWithEmailOnTheGuestWelcomeSavesTheUserAndStartsOnboarding() throws Exception {
        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        click(welcome, R.id.tv_continue_with_email);
        submitSignUp(welcome, "Ann", "Lee", "ann@example.com");

        awaitStarted(welcome, OnboardingV3WelcomeActivity.class);
        JsonObject me = me(token("ann@example.com", "secret12"));
        assertEquals("Ann", me.get("first_name").getAsString());
        assertTrue(AppUtils.getPrefs(welcome).getBoolean(PrefKeys.LOGGED_IN, false));
        assertEquals(me.get("id").getAsLong(), AppUtils.getPrefs(welcome).getLong(PrefKeys.USER_ID, 0));

        // the same e-mail can't register twice: the form says so
        WelcomeGuestV3Activity again = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        click(again, R.id.tv_continue_with_email);
        type(again, R.id.et_firstname, "Ann");
        type(again, R.id.et_email, "ann@example.com");
        type(again, R.id.et_password, "other123");
        click(again, R.id.b_submit);
        TextView error = again.findViewById(R.id.tv_top_error);
        // The duplicate check is a server answer, so the looper must be run until the error view
        // turns visible.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.this_account_already_exist), error.getText().toString());
    }

    /** A sign-up with a one-letter first name, then with no e-mail, says what is missing and registers no one. */
    @Test
    public void signUpWithAShortFirstNameOrNoEmailSaysWhy() {
        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        click(welcome, R.id.tv_continue_with_email);
        // A one-letter first name fails on the client: the error lands on the first-name layout.
        submitSignUp(welcome, "A", "Lee", "al@example.com");
        assertEquals(welcome.getString(R.string.validation_bottom_warning),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) welcome.findViewById(R.id.til_firstname)).getError()));
        // With the e-mail empty, the message is set on the password layout, not on an e-mail
        // layout.
        submitSignUp(welcome, "Al", "Lee", "");
        assertEquals(welcome.getString(R.string.email_pass_empty_bottom_warning),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) welcome.findViewById(R.id.til_password)).getError()));
        // No user on the server for that e-mail shows that neither submit reached registration.
        assertNull(app.store().find("users", "email", "al@example.com"));
    }

    /** The app asks for the location at the start: from the EU (stub.location.country DE) the sign-up asks for Terms and Privacy, from the US not. */
    @Test
    public void anEuLocationAtTheStartMakesTheSignUpAskForTermsAndPrivacy() throws Exception {
        // The property and the alpha flag are process-wide, so finally clears both even when an
        // assertion fails.
        try {
            // With no country property set, the start answers a non-EU location and both consent
            // rows stay GONE.
            WelcomeGuestV3Activity us = signUpFromTheStart();
            assertEquals(View.GONE, us.findViewById(R.id.ll_terms_container).getVisibility());
            assertEquals(View.GONE, us.findViewById(R.id.ll_privacy_policy_container).getVisibility());

            // the app starts again, a new process: a new event bus, the first start's screens gone from it
            ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            // Per the method's doc, this makes the next start's location answer DE, which makes
            // the sign-up show the consent rows.
            System.setProperty("stub.location.country", "DE");
            WelcomeGuestV3Activity eu = signUpFromTheStart();
            assertEquals(View.VISIBLE, eu.findViewById(R.id.ll_terms_container).getVisibility());
            assertEquals(View.VISIBLE, eu.findViewById(R.id.ll_privacy_policy_container).getVisibility());
            // With neither box ticked, the terms error is shown first; privacy is only checked
            // once terms passes.
            submitSignUp(eu, "Eva", "Braun", "eva@example.com");
            assertEquals(eu.getString(R.string.agree_terms_of_service), shownError());
            click(eu, R.id.cb_agree_terms);
            click(eu, R.id.b_submit);
            assertEquals(eu.getString(R.string.agree_privacy_policy), shownError());
            // Neither refused submit created the account, so consent is enforced before any
            // registration request.
            assertNull(app.store().find("users", "email", "eva@example.com"));
            click(eu, R.id.cb_agree_privacy_policy);
            click(eu, R.id.b_submit);
            awaitStarted(eu, OnboardingV3WelcomeActivity.class);
            assertEquals("Eva", me(token("eva@example.com", "secret12")).get("first_name").getAsString());
        } finally {
            System.clearProperty("stub.location.country");
            // Returns the alpha flag to null so the EU state left by this start is not seen by
            // other tests.
            Application.setFlagAlpha(null);
        }
    }

    /** Fills the e-mail sign-up form (password secret12) and submits it. */
    private static void submitSignUp(Activity welcome, String firstName, String lastName, String email) {
        // The password is fixed at secret12, so callers can later prove the account with
        // token(email, "secret12").
        type(welcome, R.id.et_firstname, firstName);
        type(welcome, R.id.et_lastname, lastName);
        type(welcome, R.id.et_email, email);
        type(welcome, R.id.et_password, "secret12");
        click(welcome, R.id.b_submit);
    }

    /** Starts the app as a guest as StartApp does (the launcher, a moment, then the home screen it starts) and opens the e-mail sign-up from the profile tab. */
    private WelcomeGuestV3Activity signUpFromTheStart() {
        // settle lets the splash screen's location request and delayed start complete before its
        // started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // The home screen is built from the intent the splash actually started, so it carries
        // whatever extras the start put there.
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        // As a guest, the profile tab button opens the welcome screen rather than the dashboard.
        home.mNavbarView.findViewById(R.id.btn_dashboard).performClick();
        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class, awaitStarted(home, WelcomeGuestV3Activity.class)).setup().get();
        click(welcome, R.id.tv_continue_with_email);
        return welcome;
    }

    @Test
    public void logInWithEmailSignsInAndAWrongPasswordShowsTheError() throws Exception {
        // The account is created straight on the server so that only the login path is under test.
        register("bo@example.com", "secret12");

        WelcomeGuestV3Activity wrong = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        // ll_login switches the welcome form to login mode, which reuses the et_email, et_password
        // and b_submit ids.
        click(wrong, R.id.ll_login);
        type(wrong, R.id.et_email, "bo@example.com");
        type(wrong, R.id.et_password, "nope");
        click(wrong, R.id.b_submit);
        TextView error = wrong.findViewById(R.id.tv_top_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(wrong.getString(R.string.wrong_email_pass_bottom_warning), error.getText().toString());
        // settle lets any later answers and layout passes run, so seen judges the error as it
        // finally appears, not at the first frame.
        settle();
        assertTrue("the error is covered", seen(error));
        // A failed login keeps the screen open so the user can retry.
        assertFalse(wrong.isFinishing());

        // the old welcome screen (flag off) logs in through its LoginFragment, and shows its error as well
        WelcomeGuestActivity welcome = Robolectric.buildActivity(WelcomeGuestActivity.class).setup().get();
        click(welcome, R.id.ll_login);
        type(welcome, R.id.et_email, "bo@example.com");
        type(welcome, R.id.et_password, "nope");
        click(welcome, R.id.b_submit);
        TextView oldError = welcome.findViewById(R.id.tv_top_error);
        await(() -> oldError.getVisibility() == View.VISIBLE);
        settle();
        assertTrue("the error is covered", seen(oldError));
        // The same old screen retries with the right password; success finishes it with RESULT_OK
        // and leaves both the current user and a bearer token in Application.
        type(welcome, R.id.et_password, "secret12");
        click(welcome, R.id.b_submit);
        await(welcome::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        assertEquals("bo@example.com", AppUtils.getCurrentUser().email);
        assertNotNull(Application.getBearerToken());
    }

    @Test
    public void facebookSignUpAsksForTheEmailAndLaterFacebookLoginsFindTheAccount() throws Exception {
        // Primes the result of the Facebook login and the Graph "me" answer before the click that
        // uses them.
        LoginManager.setNextLoginResult(new AccessToken("fb-token-1", "app", "fb-user-1"));
        GraphRequest.setNextMeResponse(new JSONObject().put("email", "fb@example.com"));
        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        click(welcome, R.id.rl_continue_with_facebook);

        // the token is known to no account: the mail screen asks for the e-mail, filled from Facebook
        Intent mail = awaitStarted(welcome, SocialAccountMailActivity.class);
        assertEquals("fb@example.com", mail.getStringExtra("emailFromSocialLogin"));
        SocialAccountMailActivity mailScreen = Robolectric.buildActivity(SocialAccountMailActivity.class, mail).setup().get();
        // Submitting the mail screen registers the account and moves on to the notifications step
        // of onboarding.
        click(mailScreen, R.id.btnSubmit);
        awaitStarted(mailScreen, OnboardingNotificationsActivity.class);

        // the next Facebook login with the same token signs in to that account (old welcome screen)
        LoginManager.setNextLoginResult(new AccessToken("fb-token-1", "app", "fb-user-1"));
        WelcomeGuestActivity old = Robolectric.buildActivity(WelcomeGuestActivity.class).setup().get();
        click(old, R.id.tv_continue_with_facebook);
        await(old::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
        assertEquals("fb@example.com", AppUtils.getCurrentUser().email);
    }

    @Test
    public void registerWithEmailOnTheOldWelcomeOpensTheNotificationsStepOnce() throws Exception {
        // The old welcome screen's e-mail sign-up tags the onboarding start with social_type
        // "mail".
        WelcomeGuestActivity welcome = Robolectric.buildActivity(WelcomeGuestActivity.class).setup().get();
        click(welcome, R.id.tv_continue_with_email);
        submitSignUp(welcome, "Ivy", "Ng", "ivy@example.com");

        assertEquals("mail", awaitStarted(welcome, OnboardingNotificationsActivity.class).getStringExtra("social_type"));
        settle(); // the answers still in flight open nothing more
        // awaitStarted already removed the notifications intent, so null here means no second
        // screen was started by the late answers.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void socialMailStepTurnsSubmitReadyOnceTermsAndPrivacyAreTicked() throws Exception {
        // Set by hand because this path does not pass the location start; finally clears it.
        Application.setFlagAlpha(true); // as for a member in the EU: the consents are asked, unticked
        try {
            LoginManager.setNextLoginResult(new AccessToken("fb-token-eu", "app", "fb-user-eu"));
            GraphRequest.setNextMeResponse(new JSONObject().put("email", "eu@example.com"));
            WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
            click(welcome, R.id.rl_continue_with_facebook);
            SocialAccountMailActivity mail = Robolectric.buildActivity(SocialAccountMailActivity.class, awaitStarted(welcome, SocialAccountMailActivity.class)).setup().get();
            View submit = mail.findViewById(R.id.btnSubmit);
            // Terms alone leaves submit on the gray drawable; only both ticks switch it to green.
            // getCreatedFromResId names the drawable resource the background was inflated from.
            click(mail, R.id.agreeTerms_checkBox);
            assertEquals(R.drawable.bg_gray_button, shadowOf(submit.getBackground()).getCreatedFromResId());
            click(mail, R.id.privacy_policy_checkbox);
            assertEquals(R.drawable.bg_green_button, shadowOf(submit.getBackground()).getCreatedFromResId());
        } finally {
            Application.setFlagAlpha(null);
        }
    }

    @Test
    public void oldLoginScreenKeepsThePasswordAndTokensOutOfThePlainPreferences() throws Exception {
        register("da@example.com", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtEmail, "da@example.com");
        type(login, R.id.txtPassword, "secret12");
        click(login, R.id.submit);
        await(login::isFinishing);
        assertNull(AppUtils.getPrefs(login).getString(PrefKeys.PASSWORD, null));
        assertNull(AppUtils.getPrefs(login).getString(PrefKeys.REFRESH_TOKEN, null));
        assertEquals("secret12", Application.getEncryptedPrefs().getString(PrefKeys.PASSWORD, null));
    }

    @Test
    public void oldLoginScreenSignsInWithEmailTwitterInstagramAndFacebook() throws Exception {
        register("cy@example.com", "secret12");
        // The controller is kept so that the screen can be taken through pause, stop and destroy
        // before the next login screen starts.
        org.robolectric.android.controller.ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        type(login, R.id.txtEmail, "cy@example.com");
        type(login, R.id.txtPassword, "secret12");
        click(login, R.id.submit);
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        loginScreen.pause().stop().destroy(); // a closed screen leaves the event bus

        // Twitter: an unknown account goes to the mail screen, which registers it
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        TwitterAuthClient.setNextSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 7, "cy"));
        org.robolectric.android.controller.ActivityController<LoginActivity> twitterScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity twitter = twitterScreen.get();
        twitter.findViewById(R.id.fl_login_twitter).performClick();
        Intent mail = awaitStarted(twitter, SocialAccountMailActivity.class);
        // The mail screen is told which network the account came from, so it can register it.
        assertEquals("twitter", mail.getStringExtra("socialAccountType"));
        twitterScreen.pause().stop().destroy();

        // Instagram: the web login's code comes back as the result of InstagramWebViewActivity
        String igToken = call("POST", "/api/v3.0/accounts/register/instagram", null, "{\"instagram_code\":\"ig-code\",\"email\":\"ig@example.com\"}")
                .getAsJsonObject().get("access_token").getAsString();
        org.robolectric.android.controller.ActivityController<LoginActivity> instagramScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity instagram = instagramScreen.get();
        click(instagram, R.id.fl_login_instagram);
        // The login screen starts the web view for a result; the result is then fed back by hand
        // with the code in the access_token extra.
        Intent web = shadowOf(instagram).getNextStartedActivityForResult().intent;
        assertEquals(InstagramWebViewActivity.class.getName(), web.getComponent().getClassName());
        shadowOf(instagram).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("access_token", "ig-code"));
        await(instagram::isFinishing);
        // the old screen keeps the signed-in user in the plain preferences
        assertEquals(me(igToken).get("id").getAsLong(), AppUtils.getPrefs(instagram).getLong(PrefKeys.USER_ID, 0));
        instagramScreen.pause().stop().destroy();

        // Facebook: a token linked to an account signs in to it
        String fbToken = call("POST", "/api/v3.0/accounts/register/facebook", null, "{\"facebook_token\":\"fb-cy\",\"email\":\"fb-cy@example.com\"}")
                .getAsJsonObject().get("access_token").getAsString();
        LoginManager.setNextLoginResult(new AccessToken("fb-cy", "app", "fb-user-cy"));
        LoginActivity facebook = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(facebook, R.id.fl_login_fb);
        await(facebook::isFinishing);
        assertEquals(me(fbToken).get("id").getAsLong(), AppUtils.getPrefs(facebook).getLong(PrefKeys.USER_ID, 0));
    }

    @Test
    public void instagramWebLoginReturnsTheCodeOfTheRedirect() {
        // On create, the web screen loads Instagram's authorize page in its WebView.
        InstagramWebViewActivity web = Robolectric.buildActivity(InstagramWebViewActivity.class).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://api.instagram.com/oauth/authorize/"));

        // The redirect address is built from the API base URL, so it follows whatever server the
        // app is pointed at.
        String redirect = ApiServices.getBaseUrl() + "accounts/instagram/redirect";
        // false lets the WebView load Instagram's own pages; only the redirect is intercepted.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://api.instagram.com/accounts/login/"));
        // For the redirect, the client takes the code query value, here abc123 from ?code=abc123,
        // returns it as access_token with RESULT_OK, and finishes.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect + "?code=abc123"));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("abc123", shadowOf(web).getResultIntent().getStringExtra("access_token"));
    }

    @Test
    public void forgotPasswordConfirmsAndAnUnknownEmailShowsTheServersError() throws Exception {
        register("di@example.com", "secret12");
        // The account exists, so the server accepts the reset and the app opens the success screen
        // with the address in the "mail" extra.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email, "di@example.com");
        click(forgot, R.id.submit);
        Intent done = awaitStarted(forgot, ForgotPassSucceedActivity.class);
        assertEquals("di@example.com", done.getStringExtra("mail"));

        // The success screen is built from that intent and shows the address in its mailbox text.
        ForgotPassSucceedActivity succeed = Robolectric.buildActivity(ForgotPassSucceedActivity.class, done).setup().get();
        assertTrue(((TextView) succeed.findViewById(R.id.tv_check_mailbox)).getText().toString().contains("di@example.com"));

        // The same forgot screen is reused; for an unknown address, the server's own message is
        // shown in a dialog.
        type(forgot, R.id.email, "nobody@example.com");
        click(forgot, R.id.submit);
        await(() -> "There is no account with this email address.".equals(shownError()));
    }

    @Test
    public void definePasswordLetsASocialOnlyUserDisconnectTheSocialLogin() throws Exception {
        // An account registered with Facebook only has no password, which is the case this screen
        // handles.
        String token = call("POST", "/api/v3.0/accounts/register/facebook", null, "{\"facebook_token\":\"fb-2\",\"email\":\"el@example.com\"}")
                .getAsJsonObject().get("access_token").getAsString();
        // The app is signed in directly, so the screen's requests carry this user's token.
        signInApp(token);
        // The connection extra names Facebook as the login to be removed once a password is
        // defined.
        AccountsMeSocialsConnection facebook = new AccountsMeSocialsConnection();
        facebook.provider = "facebook";
        facebook.provider_name = "Facebook";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinePasswordActivity.class).putExtra("socialConnection", facebook);
        DefinePasswordActivity define = Robolectric.buildActivity(DefinePasswordActivity.class, intent).setup().get();

        type(define, R.id.et_password_input, "newpass1");
        // Mismatched fields are refused with the message below, and the success view stays hidden.
        type(define, R.id.et_confirm_password_input, "other999");
        click(define, R.id.b_submit);
        await(() -> "The two password fields didn't match.".equals(shownError()));

        type(define, R.id.et_confirm_password_input, "newpass1");
        click(define, R.id.b_submit);
        await(() -> define.findViewById(R.id.ll_define_succeed).getVisibility() == View.VISIBLE);
        click(define, R.id.b_ok_got_it);
        await(define::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(define).getResultCode());
        // the password signs in now, and Facebook is no longer a way in
        String again = token("el@example.com", "newpass1");
        await(() -> { // the disconnect request starts once the screen is finishing
            try {
                // A successful Facebook login means the link still exists, so keep waiting; an
                // HTTP status of 400 or more makes call throw AssertionError, which means refused
                // and ends the wait. Other exceptions are rethrown unchecked because
                // BooleanSupplier cannot throw checked ones.
                call("POST", "/api/v3.0/accounts/login/facebook", null, "{\"facebook_token\":\"fb-2\"}");
                return false;
            } catch (AssertionError refused) {
                return true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull(again);
    }

    @Test
    public void aDeactivatedAccountIsReactivatedOnLogin() throws Exception {
        String token = register("fa@example.com", "secret12");
        // The deactivation is sent as form fields, which call marks with the "form:" prefix.
        call("PATCH", "/api/v3.0/accounts/me/deactivate", token, "form:status=G&reason=break");

        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        click(welcome, R.id.ll_login);
        type(welcome, R.id.et_email, "fa@example.com");
        type(welcome, R.id.et_password, "secret12");
        click(welcome, R.id.b_submit);
        // Logging in to a deactivated account shows the deactivated message in a dialog instead of
        // finishing.
        await(() -> welcome.getString(R.string.account_has_been_deactivated).equals(shownError()));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(welcome::isFinishing);
        // A fresh token after the login shows the server now reports status "A" for the account.
        assertEquals("A", me(token("fa@example.com", "secret12")).get("status").getAsString());
    }

    @Test
    public void registerWithPhotosUploadsBothPhotosSavesTheNameAndOpensTheInterests() throws Exception {
        String token = register("gi@example.com", "secret12");
        signInApp(token);
        android.app.Application context = RuntimeEnvironment.getApplication();
        // The camera feature and both permissions are granted so the screen's checks pass and it
        // goes straight to the picker.
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, RegisterWithPhotosActivity.class).putExtra("first_name", "Gia").putExtra("last_name", "Ray");
        RegisterWithPhotosActivity photos = Robolectric.buildActivity(RegisterWithPhotosActivity.class, intent).setup().get();
        // The title is built from the first_name extra.
        assertEquals("Hi, Gia...", ((TextView) photos.findViewById(R.id.tv_title)).getText().toString());

        // the one button picks the profile photo, then the cover photo, then saves
        TextView submit = photos.findViewById(R.id.b_submit);
        File profilePhoto = new File(context.getCacheDir(), "me.jpg");
        // Each round clicks the one button, answers the picker it started with a freshly written
        // 40×30 JPEG, and waits for the button to show the next label: me.jpg gives "Add Cover
        // Photo", then beach.jpg gives "Save Changes".
        for (String[] step : new String[][]{{"me.jpg", "Add Cover Photo"}, {"beach.jpg", "Save Changes"}}) {
            click(photos, R.id.b_submit);
            Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
            File photo = new File(context.getCacheDir(), step[0]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            await(() -> step[1].equals(submit.getText().toString()));
        }
        // The third click saves the names and both uploads, then opens the interests step.
        click(photos, R.id.b_submit);
        awaitStarted(photos, ChooseYourInterestsActivity.class);

        JsonObject me = me(token);
        assertEquals("Gia", me.get("first_name").getAsString());
        assertEquals("Ray", me.get("last_name").getAsString());
        // both photos are on the storage, at the names their upload urls gave
        ImageUploadUrlResponse profile = ReflectionHelpers.getField(photos, "profileImageUrlResponse");
        ImageUploadUrlResponse cover = ReflectionHelpers.getField(photos, "coverImageUrlResponse");
        assertTrue(profile.filename.endsWith("profile_me.jpg") && cover.filename.endsWith("cover_beach.jpg"));
        // The profile photo must be stored byte for byte as written; the cover is only checked for
        // being non-empty.
        assertArrayEquals(java.nio.file.Files.readAllBytes(profilePhoto.toPath()), stored(profile.filename));
        assertTrue(stored(cover.filename).length > 0);
    }

    /**
     * Fetches the object at key from the server's s3/ path and fails unless the status is 200.
     */
    private byte[] stored(String key) throws Exception {
        java.net.http.HttpResponse<byte[]> file = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(server.baseUrl() + "s3/" + key)).build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, file.statusCode());
        return file.body();
    }

    @Test
    public void logoutInTheSettingsSignsOutAndGoesBackToTheStart() throws Exception {
        signInApp(register("ha@example.com", "secret12"));
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        // Runs the posted work of the logout before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logout restarts the splash screen with fromLogout set, and clears LOGGED_IN, the access
        // token and the current user.
        assertTrue(awaitStarted(settings, SplashActivity.class).getBooleanExtra("fromLogout", false));
        assertFalse(AppUtils.getPrefs(settings).getBoolean(PrefKeys.LOGGED_IN, true));
        assertEquals("", Application.getAccessToken());
        assertEquals(null, AppUtils.getCurrentUser());
    }

    @Test
    public void securedScreensAskGuestsToLogIn() {
        // commit writes synchronously, so the secured screen sees a guest when it is created.
        AppUtils.getEditor(RuntimeEnvironment.getApplication()).putBoolean(PrefKeys.LOGGED_IN, false).commit();
        SecuredActivity secured = Robolectric.buildActivity(SecuredActivity.class).setup().get();
        // A guest on a secured screen is sent to LoginActivity for a result.
        Intent login = shadowOf(secured).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Cancelling that login finishes the secured screen, so the guest never sees its content.
        shadowOf(secured).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(secured.isFinishing());
    }
}
