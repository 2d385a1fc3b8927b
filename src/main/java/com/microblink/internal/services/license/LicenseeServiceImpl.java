/*
 * Posts a license request built from License.create(). On a valid reply it stores the returned id
 * and token as the current access token, then hands the response to the listener. Error statuses,
 * a null or unsuccessful body, a null or empty token, and exceptions all reach the listener as the
 * shared EMPTY response. The token is set before the listener runs, so listener code can already
 * read it.
 */
package com.microblink.internal.services.license;

import com.microblink.AccessToken;
import com.microblink.AccessTokenManager;
import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LicenseeServiceImpl implements LicenseeService  {
    private static final String TAG = "LicenseeServiceImpl";
    private static final LicenseServiceResponse EMPTY = new LicenseServiceResponse();

    @Override
    public final void checkLicense(final OnCompleteListener<LicenseServiceResponse> listener) {
        try {
            LicenseApiService client = ServiceGenerator.createService(LicenseApiService.class);
            // License.create() can return null, and that value is passed as the request body
            // unchanged.
            Call<LicenseServiceResponse> call = client.create(License.create());
            call.enqueue(new Callback<LicenseServiceResponse>() {
                @Override
                public void onResponse(Call<LicenseServiceResponse> call, Response<LicenseServiceResponse> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                            return;
                        }
                        LicenseServiceResponse licenseResponse = response.body();
                        // A body that parses but reports success() as false is handled the same as
                        // a missing body.
                        if (licenseResponse == null || !licenseResponse.success()) {
                            Logger.e(TAG, "license response failure!");
                            listener.onComplete(EMPTY);
                            return;
                        }

                        final String token = licenseResponse.token();
                        // Even a successful response is rejected without a usable token, because
                        // the access token below could not be built from it.
                        if (Utility.isNullOrEmpty(token)) {
                            Logger.e(TAG, "license api token failure!");
                            listener.onComplete(EMPTY);
                            return;
                        }

                        AccessTokenManager accessTokenManager = AccessTokenManager.getInstance();
                        // Stored in the AccessTokenManager singleton, so the token outlives this
                        // call and is shared beyond this class.
                        accessTokenManager.currentAccessToken(new AccessToken(licenseResponse.id(), token));

                        listener.onComplete(licenseResponse);
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<LicenseServiceResponse> call, Throwable t) {
                    try {
                        // A cancelled call returns without notifying anyone; for other failures
                        // the listener is only called from the catch block below, when logging
                        // itself throws.
                        if (call.isCanceled()) return;
                        Logger.e(TAG, t.toString());
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Errors thrown while creating or queueing the call reach the listener at once, on the
            // calling thread.
            listener.onComplete(EMPTY);
        }
    }
}
