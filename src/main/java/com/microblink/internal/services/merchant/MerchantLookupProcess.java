/*
 * Runs chained merchant detection steps in the order they were added and stops at the first result
 * the validator accepts. Each non-null result goes into a map keyed by merchantSource, so a later
 * result from the same source replaces an earlier one. The blocking execute walks the list in a
 * loop. The callback execute starts at index 0, and each completion starts the next step until a
 * result is valid or the list runs out. cancel forwards to every chained step.
 */
package com.microblink.internal.services.merchant;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantLookupProcess implements Cancelable {

    private static final String TAG = "MerchantLookupProcess";

    /**
     * The order of chain calls is the order in which steps run in both execute variants.
     */
    private List<MerchantDetectionProcess> detections;
    private MerchantResultValidator validator;

    public MerchantLookupProcess() {
        this(new MerchantResultValidatorImpl());
    }

    public MerchantLookupProcess(MerchantResultValidator validator) {
        this.detections = Collections.synchronizedList(new ArrayList<MerchantDetectionProcess>());
        this.validator = validator;
    }

    @Override
    public void cancel() {
        // If one step's cancel throws, the remaining steps are not cancelled; the exception is
        // logged and not rethrown.
        try {
            for (MerchantDetectionProcess detection : this.detections) {
                detection.cancel();
            }
        } catch(Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * Returns this so steps can be added in one expression.
     */
    public MerchantLookupProcess chain(MerchantDetectionProcess detection) {
        this.detections.add(detection);
        return this;
    }

    public MerchantDetection execute(StoreLookupRequest request) {

        // If no step gives a valid result, this object is returned with its fields unset, and the
        // collected map is not attached.
        MerchantDetection merchantDetection = new MerchantDetection();
        Map<String, MerchantResult> merchantResultMap = new HashMap<>();

        for (MerchantDetectionProcess detection : this.detections) {

            MerchantDetection processDetection = detection.execute(request);
            if (processDetection == null) continue;

            MerchantResult merchantResult = processDetection.merchantResult;

            if (merchantResult != null) {
                merchantResultMap.put(merchantResult.merchantSource(), merchantResult);
            }

            // The validator may receive null when a step's detection had no merchant result.
            if (this.validator.valid(merchantResult)) {
                merchantDetection.merchantResult = merchantResult;
                merchantDetection.phoneLookupMap = merchantResultMap;
                break;
            }
        }

        return merchantDetection;
    }

    public void execute(StoreLookupRequest request, final Listener listener) {
        // Each run gets a new map that is shared by all steps of that run. An empty chain throws
        // from detections.get(0).
        execute(0, request, listener, new HashMap<String, MerchantResult>());
    }

    private void execute(final int index, final StoreLookupRequest request, final Listener listener, final Map<String, MerchantResult> resultMap) {
        MerchantDetectionProcess detectionProcess = this.detections.get(index);
        detectionProcess.enqueue(request, new OnCompleteListener<MerchantDetection>() {
            @Override
            public void onComplete(MerchantDetection merchantDetection) {

                try {
                    // With three steps, the completion of the step at index 2 gives i = 3, which
                    // equals the size, so the listener gets that last result even when it is
                    // invalid.
                    int i = index + 1;
                    MerchantResult merchantResult = merchantDetection != null ? merchantDetection.merchantResult : null;
                    if (merchantResult != null) {
                        resultMap.put(merchantResult.merchantSource(), merchantResult);
                    }

                    if (validator.valid(merchantResult) || i == detections.size()) {
                        listener.onComplete(request, merchantResult, resultMap);
                        return;
                    }

                    execute(i, request, listener, resultMap);
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * The result may be null when no step produced one; the map holds every result collected so
     * far.
     */
    public interface Listener {
        void onComplete(StoreLookupRequest request, MerchantResult result, Map<String, MerchantResult> map);
    }
}
