// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.auth.AuthResponse (host SDK, not served here): the answer
// of a sign-in: the authorization code, the state sent, the granted scopes, or an error (errorCode other than 0).
package com.tiktok.open.sdk.auth;

public class AuthResponse {

    private final String authCode;
    private final String state;
    private final String grantedPermissions;
    private final int errorCode;
    private final String errorMsg;

    AuthResponse(String authCode, String state, String grantedPermissions, int errorCode, String errorMsg) {
        this.authCode = authCode;
        this.state = state;
        this.grantedPermissions = grantedPermissions;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getState() {
        return state;
    }

    public String getGrantedPermissions() {
        return grantedPermissions;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
