/*
 * Finds a merchant from the OCR merchant candidates. It takes the candidate result from the
 * detector's OCR candidate handler and passes it, together with the location fields and raw OCR
 * lines, to detectMerchant. It returns null when the detector is missing or no accepted candidate
 * exists.
 */
package com.microblink.internal.candidate;

import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.List;

/**
 * Derives merchant using Ocr merchant candidates
 */
public final class CandidateResultHandler implements MerchantHandler {
    /**
     * Raw OCR result lines, passed unchanged to detectMerchant.
     */
    private final List<String> rawResults;
    private final StringType zip;
    private final StringType city;
    private final StringType state;
    private final StringType country;
    private MerchantDetector detector;

    public CandidateResultHandler(MerchantDetector detector,
                                  StringType zip, StringType city, StringType state, StringType country, List<String> rawResults) {
        this.detector = detector;
        this.zip = zip;
        this.city = city;
        this.state = state;
        this.country = country;
        this.rawResults = rawResults;
    }

    @Override
    public final MerchantResult merchantResult() {
        if (detector != null) {
            // The candidate result is read when merchantResult runs, so it reflects every
            // candidate the OCR handler holds at that moment.
            CandidateResult candidateResult = detector.ocrMerchantCandidateResultHandler().candidateResult();
            // Only accepted candidates count here. A result that has only other candidates still
            // makes the method return null.
            if (candidateResult != null && !Utility.isNullOrEmpty(candidateResult.acceptedCandidates())) {
                // Each location StringType is reduced to its plain string value before the call.
                return detector.detectMerchant(candidateResult, TypeValueUtils.value(zip),
                        TypeValueUtils.value(city), TypeValueUtils.value(state), TypeValueUtils.value(country), rawResults);
            }
        }
        // Null means no merchant could be derived from the OCR candidates.
        return null;
    }

}
