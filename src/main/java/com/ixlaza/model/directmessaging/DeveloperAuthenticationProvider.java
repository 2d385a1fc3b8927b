/*
 * Supplies Cognito developer-authenticated identities by fetching an identity id and token from
 * the app's API. getIdentityId fetches only when no identity id is known yet, while refresh always
 * clears the token and fetches again on a background thread. The caller of refresh blocks until
 * that fetch ends, then updates the provider and enqueues a GraphQL mutation that sends the app
 * access token. The last fetched response is kept in a static field, so it is shared across
 * instances; resetIdentityId clears the id and token so the next getIdentityId call fetches again.
 */
package com.ixlaza.model.directmessaging;

import com.amazonaws.amplify.generated.graphql.UpdateMyInformationSecureMutation;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.mobile.client.IdentityProvider;
import com.amazonaws.regions.Regions;
import com.apollographql.apollo.exception.ApolloException;
import com.ixlaza.Application;
import com.ixlaza.api.ApiClient;
import com.ixlaza.api.ApiServices;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeveloperAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    private static final String developerProvider = IdentityProvider.DEVELOPER.toString();

    /**
     * True while a background fetch started by refresh is running; other refresh callers poll it
     * rather than starting a second fetch.
     */
    private final AtomicBoolean waitingForResponse = new AtomicBoolean(false);

    /**
     * Static, so every instance shares the last fetched response. A failed fetch in refresh clears
     * it.
     */
    private static volatile GetAmazonIAMtokenResponse getAmazonIAMtokenResponse;

    public DeveloperAuthenticationProvider(String accountId, String identityPoolId,
                                           Regions region) {
        super(accountId, identityPoolId, region);
    }

    @Override
    public String getProviderName() {
        return developerProvider;
    }

    @Override
    public String getIdentityId() {
        try {
            // With no identity id yet, this fetches one, caches the token through setToken, and
            // returns the fetched identity id without assigning it to the identityId field.
            if (identityId == null) {
                GetAmazonIAMtokenResponse response =  ApiServices.ApiClient.getInstance().getAmazonIAMtoken();
                setToken(response.token);
                return response.identityId;
            } else {
                return identityId;
            }
        } catch (Exception e) {
            // Any failure, including a null response, falls back to the field, which is null when
            // the fetch branch was taken.
            return identityId;
        }
    }

    @Override
    public String refresh() {
        // Clearing first means the method returns null when no response is available after the
        // wait.
        setToken(null);
        // compareAndSet lets only one caller start the fetch thread; concurrent callers skip to
        // the wait loop below.
        if (waitingForResponse.compareAndSet(false, true)) {
            waitingForResponse.set(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getAmazonIAMtokenResponse = ApiServices.ApiClient.getInstance().getAmazonIAMtoken();
                    } catch (Exception e) {
                        getAmazonIAMtokenResponse = null;
                        e.printStackTrace();
                    }
                    // Reset after both success and failure, so the wait loop always ends once the
                    // thread finishes.
                    waitingForResponse.set(false);
                }
            }).start();
        }

        // Block until the background token request has finished
        while (waitingForResponse.get()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A failed fetch clears the static response, so this branch only uses a fetched value.
        if (getAmazonIAMtokenResponse != null) {
            // Sets the identity id and token on the provider from the shared response.
            update(this.getAmazonIAMtokenResponse.identityId, this.getAmazonIAMtokenResponse.token);
            // The mutation is enqueued and not awaited, so refresh returns before it completes;
            // failures and the first error message are only printed.
            ApiClient.getClient().mutate(UpdateMyInformationSecureMutation.newBuilder().setIxlazaToken(Application.getAccessToken()).build()).enqueue(new GraphQLCall.Callback<UpdateMyInformationSecureMutation.Data>() {
                @Override
                public void onFailure(ApolloException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Response<UpdateMyInformationSecureMutation.Data> response) {
                    if (response.hasErrors()){
                        System.err.println(response.errors().get(0).message());
                    }
                }
            });
        }
        // Holds the token set by update, or null if no response was available.
        return token;
    }

    /**
     * Clearing the identity id makes the next getIdentityId call fetch a new one.
     */
    public void resetIdentityId(){
        setIdentityId(null);
        setToken(null);
    }
}
