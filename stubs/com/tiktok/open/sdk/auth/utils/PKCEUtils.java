// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.auth.utils.PKCEUtils (host SDK, not served here):
// makes a PKCE code verifier (RFC 7636: 43 to 128 unreserved characters) from a secure random source.
package com.tiktok.open.sdk.auth.utils;

import java.security.SecureRandom;

public final class PKCEUtils {

    public static final PKCEUtils INSTANCE = new PKCEUtils();

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";
    private final SecureRandom random = new SecureRandom();

    private PKCEUtils() {
    }

    public String generateCodeVerifier() {
        StringBuilder verifier = new StringBuilder(64);
        for (int i = 0; i < 64; i++) {
            verifier.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return verifier.toString();
    }
}
