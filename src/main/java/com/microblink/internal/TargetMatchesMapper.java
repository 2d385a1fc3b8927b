package com.microblink.internal;

import com.microblink.OcrResult;
import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.StringType;

import java.util.List;

/**
 * The products of an OCR result that match a search target of the scan options: same product
 * number, or same description, ignoring case.
 */
public final class TargetMatchesMapper {

    private final ScanOptions options;

    private final ProductMapper mapper;

    public TargetMatchesMapper(ScanOptions options) {
        this.options = options;
        this.mapper = new ProductMapper(options);
    }

    public final List<Product> transform(OcrResult ocrResult) {
        final List<Product> matches = Utility.newArrayList();
        final List<Product> targets = options.searchTargets();
        if (ocrResult == null || ocrResult.products == null || Utility.isNullOrEmpty(targets)) {
            return matches;
        }
        for (OcrProduct ocrProduct : ocrResult.products) {
            if (ocrProduct == null) {
                continue;
            }
            for (Product target : targets) {
                if (target != null && (same(target.productNumber(), ocrProduct.sku)
                        || same(target.description(), ocrProduct.description))) {
                    matches.add(mapper.transform(ocrProduct));
                    break;
                }
            }
        }
        return matches;
    }

    private static boolean same(StringType target, String value) {
        return target != null && !Utility.isNullOrEmpty(target.value()) && target.value().equalsIgnoreCase(value);
    }
}
