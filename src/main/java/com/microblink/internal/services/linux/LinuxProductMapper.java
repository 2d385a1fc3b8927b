/*
 * Builds an OcrProduct from one Product of the recognition response, copying value and confidence
 * for each price, quantity or text field that is present, and nesting the product's info lines
 * through LinuxInfoLinesMapper. LinuxResultsTransformer calls it for each non-null product, and
 * the input itself is dereferenced here without a check.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.FloatType;
import com.microblink.IntType;
import com.microblink.StringType;
import com.microblink.internal.OcrProduct;

import java.util.List;

import static com.microblink.TypeValueUtils.confidence;
import static com.microblink.TypeValueUtils.value;
import static com.microblink.internal.Utility.isNullOrEmpty;

/**
 * @exclude
 */
public final class LinuxProductMapper implements EntityMapper<OcrProduct, Product> {

    @Override
    public final OcrProduct transform(Product input) {
        OcrProduct product = new OcrProduct();

        FloatType fullPrice = input.fullPrice();
        if (fullPrice != null) {
            product.fullPrice = value(fullPrice);
            product.fullPriceConfidence = confidence(fullPrice);
        }

        FloatType price = input.price();
        if (price != null) {
            product.price = value(price);
            product.priceConfidence = confidence(price);
        }

        IntType quantity = input.quantity();
        if (quantity != null) {
            product.quantity = value(quantity);
            product.quantityConfidence = confidence(quantity);
        }

        // The rpn field feeds sku; when it is missing, sku is set to an empty string instead of
        // being left unset, unlike the other optional fields here.
        StringType sku = input.rpn();
        if (sku != null) {
            product.sku = value(sku);
            product.skuConfidence = confidence(sku);
        } else {
            product.sku = "";
        }

        // The rsd field feeds description.
        StringType description = input.rsd();
        if (description != null) {
            product.description = value(description);
            product.descriptionConfidence = confidence(description);
        }

        FloatType totalPrice = input.totalPrice();
        if (totalPrice != null) {
            product.totalPrice = value(totalPrice);
            product.totalPriceConfidence = confidence(totalPrice);
        }

        StringType uom = input.uom();
        if (uom != null) {
            product.uom = value(uom);
            product.uomConfidence = confidence(uom);
        }

        // Unit price keeps its own confidence, separate from price and totalPrice.
        FloatType uomPrice = input.uomPrice();
        if (uomPrice != null) {
            product.uomPrice = value(uomPrice);
            product.uomPriceConfidence = confidence(uomPrice);
        }

        product.line = input.line();

        // Info lines are mapped only when the list has entries, so an empty or null list leaves
        // product.infoLines at its default rather than assigning an empty list.
        List<InfoLine> infoLines = input.infoLines();
        if (!isNullOrEmpty(infoLines)) {
            product.infoLines = new LinuxInfoLinesMapper().transform(infoLines);
        }

        return product;
    }
}
