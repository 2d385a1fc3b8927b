package com.microblink.internal;

import com.microblink.AdditionalLine;
import com.microblink.FloatType;
import com.microblink.Product;
import com.microblink.ScanOptions;
import com.microblink.StringType;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is meant to package the Product entities for the ProductLookupResponse.
 */
public final class ProductIntelligenceMapper {

    /**
     * The error tag
     */
    private static final String TAG = "ProductIntelligenceMapper";

    /**
     * The OCR products list -> this is passed to be able to map each product line OCR attributes
     * which are not found inside the lookup response.
     */
    private final List<OcrProduct> ocrProducts;

    /**
     * The product look up data used to initialized and obtain VL response
     */
    private final List<ProductLookupItem> searches;

    /**
     * The scan options used for processing the receipt
     */
    private ScanOptions options;

    /**
     * Constructor
     *
     * @param options   - The scan options
     * @param products - List of OCR products used to initialize value lookup data which will be
     *                  mapped to product entity. Cannot be null
     * @param searches - List of searches used to obtain receipt server response
     */
    public ProductIntelligenceMapper(final ScanOptions options, final List<OcrProduct> products, final List<ProductLookupItem> searches) {
        // Kept by reference. products() indexes into it by the productIndex from the response, so
        // it must be the same list, in the same order, that the lookup was built from.
        ocrProducts = products;
        this.searches = searches;
        this.options = options;
    }

    /**
     * This method will map {@code vlResponse} to a {@link List} of {@link ProductSummary} entities.
     *
     * @param vlResponse - The value lookup response from the recognizer or null
     * @return - A list of product summaries, empty if there is nothing to map
     */
    public final List<ProductSummary> products(final ProductLookupResponse vlResponse) {
        final List<ProductSummary> products = new ArrayList<>();
        // A null response or one with no products gives an empty list, never null.
        if (vlResponse == null || Utility.isNullOrEmpty(vlResponse.products())) {
            return products;
        }

        final List<ProductResult> prods = vlResponse.products();
        AdditionalLinesMapper additionalLinesMapper = new AdditionalLinesMapper();

        for (final ProductResult result : prods) {
            int index;
            try {
                // The index arrives as text. A non-numeric index is logged and only that result is
                // skipped.
                index = Integer.parseInt(result.productIndex());
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                continue;
            }

            // These defaults stay when the OCR product at the index is null: confidences 0 and -1,
            // line -1, prices -1 and the quantity and price objects null.
            float certainty = 0.0f;
            float certaintySKU = -1.0f;
            String sku = null;
            String upc = null;
            String desc = null;
            FloatType quantity = null;

            FloatType price = null;

            // uom
            String uom = null;

            int lineNumber = -1;
            float fullPrice = -1.0f;
            float totalPrice = -1.0f;
            List<AdditionalLine> infoLines = null;
            FloatType priceAfterCoupons = null;
            String shippingStatus = null;
            boolean voided = false;

            // certainty
            float uomCertainty = 0.0f;

            // An index outside the OCR list throws and is not caught, which ends the whole
            // mapping.
            final OcrProduct product = ocrProducts.get(index);
            if (product != null) {
                desc = product.description;
                sku = product.sku;

                // product items
                quantity = new FloatType(product.quantity, product.quantityConfidence);
                price = new FloatType(product.price, product.priceConfidence);
                uom = product.uom;
                lineNumber = product.line;
                // Prices not above Utility.MIN_PRICE_THRESHOLD become -1, the same marker used
                // when there is no OCR product.
                fullPrice = product.fullPrice > Utility.MIN_PRICE_THRESHOLD ? product.fullPrice : -1;
                totalPrice = product.totalPrice > Utility.MIN_PRICE_THRESHOLD ? product.totalPrice : -1;
                infoLines = additionalLinesMapper.transform(product.infoLines);
                priceAfterCoupons = new FloatType(product.priceAfterCoupons, product.priceAfterConfidence);
                certainty = product.descriptionConfidence;
                certaintySKU = product.skuConfidence;
                shippingStatus = product.shippingStatus;
                voided = product.voided;

                uomCertainty = product.uomConfidence;
            }

            String brand = null;
            String category = null;
            String size = null;
            String imageUrl = null;
            String rewardsGroup = null;
            String competitorRewardsGroup = null;
            String productName = null;
            // These fields come only from the lookup. The upc is never taken from the OCR product.
            final LookedUpProduct lookedUpProduct = result.product();
            if (lookedUpProduct != null) {
                brand = lookedUpProduct.brand();
                category = lookedUpProduct.category();
                size = lookedUpProduct.size();
                productName = lookedUpProduct.productName();
                rewardsGroup = lookedUpProduct.rewardsGroup();
                competitorRewardsGroup = lookedUpProduct.competitorRewardsGroup();
                upc = lookedUpProduct.upc();
                imageUrl = lookedUpProduct.imageUrl();
            }

            // The summary keeps the OCR product, which may be null, and the raw result next to the
            // built Product. Arguments must follow the Product constructor's order.
            products.add(new ProductSummary().ocrProduct(product ).result(result)
                    .product(new Product(
                        new StringType(sku, certaintySKU),
                        new StringType(desc, certainty),
                        quantity,
                        price,
                        new StringType(uom, uomCertainty),
                        totalPrice,
                        fullPrice,
                        lineNumber,
                        productName,
                        brand,
                        category,
                        size,
                        rewardsGroup,
                        competitorRewardsGroup,
                        upc,
                        imageUrl,
                        infoLines,
                        priceAfterCoupons,
                        shippingStatus,
                        voided
                    )));
        }
        return products;
    }

    @Override
    public final String toString() {
        // The scan options are not printed.
        return "ProductIntelligenceMapper{ocrProducts=" + ocrProducts + ", searches=" + searches + '}';
    }
}
