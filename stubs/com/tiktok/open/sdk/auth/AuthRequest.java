// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.auth.AuthRequest (host SDK, not served here).
package com.tiktok.open.sdk.auth;

public class AuthRequest {

    /**
     * These fields are package-private. The SDK's request class exposes its values through public
     * getters instead.
     */
    final String clientKey;
    final String scope;
    final String redirectUri;
    final String codeVerifier;
    final boolean autoAuthDisabled;
    final String state;
    final String language;

    public AuthRequest(String clientKey, String scope, String redirectUri, String codeVerifier,
                       boolean autoAuthDisabled, String state, String language) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.codeVerifier = codeVerifier;
        this.autoAuthDisabled = autoAuthDisabled;
        this.state = state;
        this.language = language;
    }
}
