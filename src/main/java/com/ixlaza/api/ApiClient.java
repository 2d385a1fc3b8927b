package com.ixlaza.api;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.sigv4.CognitoUserPoolsAuthProvider;
import com.amazonaws.regions.Regions;
import com.ixlaza.Application;
import com.ixlaza.model.directmessaging.DeveloperAuthenticationProvider;

/**
 * Holds the AppSync client that the direct-message screens send their GraphQL operations with.
 * The client is built for the signed-in session and rebuilt when the session changes; without a
 * session there is none, and the screens close. Requests carry the token that
 * DeveloperAuthenticationProvider fetches for the session. The server URL comes from the system
 * property appsync.url.
 */
public class ApiClient {
    private static final String DEFAULT_APPSYNC_URL = "http://localhost:8089/graphql";

    private static final String IDENTITY_POOL_ID = "direct-messaging";

    private static AWSAppSyncClient appSyncClient;

    private static String sessionAccessToken;

    private static String sessionServerUrl;

    public static synchronized AWSAppSyncClient getAppSyncClient() {
        String accessToken = Application.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            appSyncClient = null;
            sessionAccessToken = null;
            return null;
        }
        String serverUrl = System.getProperty("appsync.url", DEFAULT_APPSYNC_URL);
        // Rebuilt for a new session, or when the setting points at another server.
        if (appSyncClient == null || !accessToken.equals(sessionAccessToken) || !serverUrl.equals(sessionServerUrl)) {
            final DeveloperAuthenticationProvider authenticationProvider =
                    new DeveloperAuthenticationProvider(null, IDENTITY_POOL_ID, Regions.US_EAST_1);
            appSyncClient = AWSAppSyncClient.builder()
                    .serverUrl(serverUrl)
                    .cognitoUserPoolsAuthProvider(new CognitoUserPoolsAuthProvider() {
                        private String token;

                        @Override
                        public synchronized String getLatestAuthToken() {
                            // The first request fetches the token (refresh asks the server for it);
                            // later ones reuse it.
                            if (token == null) token = authenticationProvider.refresh();
                            return token;
                        }
                    })
                    .build();
            sessionAccessToken = accessToken;
            sessionServerUrl = serverUrl;
        }
        return appSyncClient;
    }

    public static AWSAppSyncClient getClient() {
        return getAppSyncClient();
    }

    public static AWSAppSyncClient getInstance() {
        return getAppSyncClient();
    }
}
