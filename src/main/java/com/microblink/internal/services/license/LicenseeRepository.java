/*
 * Forwards license checks to a LicenseeService, by default a new LicenseeServiceImpl, and passes
 * each result to the caller's listener through a wrapping listener.
 */
package com.microblink.internal.services.license;

import com.microblink.OnCompleteListener;

public class LicenseeRepository {
    private static final String TAG = "LicenseeRepository";

    private LicenseeService service;

    public LicenseeRepository() {
        this(new LicenseeServiceImpl());
    }

    /**
     * Private, so only the no-argument constructor can choose the service.
     */
    private LicenseeRepository(LicenseeService service) {
        this.service = service;
    }

    public void checkLicense(final OnCompleteListener<LicenseServiceResponse> listener) {
        service.checkLicense(new OnCompleteListener<LicenseServiceResponse>() {
            @Override
            public void onComplete(LicenseServiceResponse result) {
                listener.onComplete(result);
            }
        });
    }
}
