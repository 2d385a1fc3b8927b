package com.microblink.internal;

import com.microblink.EntityMapper;
import com.microblink.Product;
import com.microblink.ScanOptions;

import java.util.List;

/**
 * This class is responsible for mapping OCR product entities to the product entities.
 */
public final class OcrToProductMapper implements EntityMapper<List<Product>, List<OcrProduct> > {

    /**
     * The mapper
     */
    private final ProductMapper mapper;

    /**
     * Constructor
     *
     * @param options - The scan options that were used for initializing receipt session
     */
    public OcrToProductMapper(final ScanOptions options) {
        // A single ProductMapper built from the session's scan options is reused for every
        // product.
        mapper = new ProductMapper(options);
    }

    @Override
    public final List<Product> transform(final List<OcrProduct> products) {
        // Always returns a list, never null, even for null or empty input.
        final List<Product> prods = Utility.newArrayList();
        if(!Utility.isNullOrEmpty(products)) {
            for(OcrProduct item : products) {
                // skip null processed items
                if(item == null) {
                    // Null entries are dropped, so the output can be shorter than the input and
                    // positions need not line up.
                    continue;
                }
                prods.add(mapper.transform(item));
            }
        }
        return prods;
    }
}
