// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.auth.AuthApi (host SDK, not served here; neither the
// TikTok app nor TikTok's web sign-in can be reached from this machine).
// authorize(): the ChromeTab method opens TikTok's web sign-in page (client key, scopes, state, redirect URI and the
// PKCE S256 challenge of the request's code verifier) in a browser and answers true; the TikTokApp method needs the
// TikTok app, which isn't here, and answers false. Sign-in completes only when something delivers the redirect to
// the redirect URI (?code=&state=&scopes=, or ?error=&error_description=) back to the app's activity, which reads it
// with getAuthResponseFromIntent().
package com.tiktok.open.sdk.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthApi {

    public enum AuthMethod {
        ChromeTab, TikTokApp
    }

    private static final String WEB_AUTH_URL = "https://www.tiktok.com/v2/auth/authorize/";

    private final Activity activity;

    public AuthApi(Activity activity) {
        this.activity = activity;
    }

    public boolean authorize(AuthRequest request, AuthMethod authMethod) {
        if (authMethod != AuthMethod.ChromeTab) {
            return false;
        }
        Uri.Builder uri = Uri.parse(WEB_AUTH_URL).buildUpon()
                .appendQueryParameter("client_key", request.clientKey)
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("redirect_uri", request.redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("code_challenge", codeChallenge(request.codeVerifier))
                .appendQueryParameter("code_challenge_method", "S256");
        if (request.state != null) uri.appendQueryParameter("state", request.state);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The answer the redirect intent carries, or null when the intent isn't a redirect to redirectUrl. */
    public AuthResponse getAuthResponseFromIntent(Intent intent, String redirectUrl) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || redirectUrl == null || !data.toString().startsWith(redirectUrl)) {
            return null;
        }
        String error = data.getQueryParameter("error");
        if (error != null) {
            return new AuthResponse("", data.getQueryParameter("state"), "", -1, error + ": " + data.getQueryParameter("error_description"));
        }
        return new AuthResponse(data.getQueryParameter("code"), data.getQueryParameter("state"),
                data.getQueryParameter("scopes"), 0, null);
    }

    private static String codeChallenge(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
