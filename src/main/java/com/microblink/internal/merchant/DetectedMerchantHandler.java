package com.microblink.internal.merchant;

import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;

/**
 * MerchantHandler that builds a MerchantResult from the recognized merchant name and banner id. It should be used when performing
 * appropriate processing and handling of the recognized merchant name.
 */
public final class DetectedMerchantHandler implements MerchantHandler {

    private StringType merchantName;
    private int detectedBannerId;

    public DetectedMerchantHandler(StringType merchantName, int detectedBannerId) {
        this.merchantName = merchantName;
        this.detectedBannerId = detectedBannerId;
    }

    @Override
    public final MerchantResult merchantResult() {
        String merchantName = TypeValueUtils.value(this.merchantName);
        // Both values are required: an empty name or a banner id of -1 yields null.
        if (Utility.isNullOrEmpty(merchantName) || detectedBannerId == MerchantResult.INVALID_BANNER_ID) {
            return null;
        }
        MerchantResult merchantResult = new MerchantResult();
        merchantResult.bannerId = detectedBannerId;
        merchantResult.name = merchantName;
        // This source label sets these results apart from the service mappers, which use labels
        // such as "ABN" and "GOOGLE".
        merchantResult.setSource(MerchantResult.MERCHANT_CSV);
        return merchantResult;
    }
}
