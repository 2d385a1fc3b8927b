package com.microblink.internal.services.license;

import com.microblink.OnCompleteListener;

/**
 * Checks the licence with the licence service.
 */
interface LicenseeService {

    void checkLicense(OnCompleteListener<LicenseServiceResponse> listener);
}
