/*
 * Copies one OcrResult into the shared Receipt, field by field. Products, discounts and payment
 * methods are cleared and refilled, and products and coupons are then sorted by line number.
 * Scalar fields such as totals, ids and address parts are only overwritten when the OCR value
 * passes its check, so values from earlier passes remain otherwise. The merchant name is always
 * replaced. Raw results are added at the end.
 */
package com.microblink;

import com.microblink.internal.OcrDateMapper;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrDiscountMapper;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPaymentMethodMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Utility;

import java.util.List;

final class OcrResultsTransformer {

    private Receipt receipt;

    OcrResultsTransformer(Receipt receipt) {
        this.receipt = receipt;
    }

    public final void transform(OcrResult ocrResult) {
        // add ocr products to receipt
        receipt.clearOcrProducts();
        if (ocrResult.hasProducts()) {
            OcrProduct[] products = ocrResult.products;
            for (final OcrProduct product : products) {
                if (product != null) {
                    receipt.addOcrProduct(product);
                }
            }
        }
        // Sorts even when nothing was added.
        receipt.sortProductsByLineNumber();

        // add ocr discounts to receipt
        receipt.clearDiscounts();
        // Discounts are cleared whether or not this result has any, so a null array leaves the
        // receipt with none.
        OcrDiscount[] ocrDiscounts = ocrResult.discounts;
        if (ocrDiscounts != null) {
            OcrDiscountMapper ocrDiscountMapper = new OcrDiscountMapper();
            List<OcrDiscount> discounts = ocrDiscountMapper.transform(ocrDiscounts);
            if (!Utility.isNullOrEmpty(discounts)) {
                receipt.discounts(discounts);
            }
        }
        // Coupons are kept in line-number order, matching the product ordering above.
        receipt.sortCouponsByLineNumber();

        // add ocr date and time to receipt
        OcrDateMapper dateMapper = new OcrDateMapper();
        // A null DateTime keeps the previously stored purchase date and time.
        DateTime dateTime = dateMapper.transform(ocrResult);
        if (dateTime != null) {
            receipt.purchaseDateTime(dateTime);
        }

        // Each amount is stored with its confidence only when Utility.checkMinPriceThreshold does
        // not return 0.0F for it; otherwise the earlier amount stays.
        if (Utility.checkMinPriceThreshold(ocrResult.total) != 0.0F) {
            receipt.total(TypeValueUtils.valueOf(ocrResult.total, ocrResult.totalConfidence));
        }

        if (Utility.checkMinPriceThreshold(ocrResult.subTotal) != 0.0F) {
            receipt.subTotal(TypeValueUtils.valueOf(ocrResult.subTotal, ocrResult.subTotalConfidence));
        }

        if (Utility.checkMinPriceThreshold(ocrResult.taxes) != 0.0F) {
            receipt.taxes(TypeValueUtils.valueOf(ocrResult.taxes, ocrResult.taxesConfidence));
        }

        // Text fields are set only when non-null and non-empty, so an empty OCR value never clears
        // a value from an earlier pass.
        if (!Utility.isNullOrEmpty(ocrResult.cashier)) {
            receipt.cashier(TypeValueUtils.valueOf(ocrResult.cashier, ocrResult.cashierConfidence));
        }
        if (!Utility.isNullOrEmpty(ocrResult.transaction)) {
            receipt.transaction(TypeValueUtils.valueOf(ocrResult.transaction, ocrResult.transactionConfidence));
        }
        if (!Utility.isNullOrEmpty(ocrResult.register)) {
            receipt.registerId(TypeValueUtils.valueOf(ocrResult.register, ocrResult.registerConfidence));
        }
        if (!Utility.isNullOrEmpty(ocrResult.store)) {
            receipt.storeNumber(TypeValueUtils.valueOf(ocrResult.store, ocrResult.storeConfidence));
        }

        // add ocr payment methods to receipt
        receipt.clearPayments();
        if (ocrResult.paymentMethods != null) {
            OcrPaymentMethodMapper ocrPaymentMethodMapper = new OcrPaymentMethodMapper();
            List<OcrPaymentMethod> paymentMethods = ocrPaymentMethodMapper.transform(ocrResult.paymentMethods);
            if (!Utility.isNullOrEmpty(paymentMethods)) {
                receipt.addPayments(paymentMethods);
            }
        }

        if (!Utility.isNullOrEmpty(ocrResult.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(ocrResult.street, ocrResult.streetConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(ocrResult.city, ocrResult.cityConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.state)) {
            receipt.storeState(TypeValueUtils.valueOf(ocrResult.state, ocrResult.stateConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(ocrResult.zip, ocrResult.zipConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.taxId)) {
            receipt.taxId(TypeValueUtils.valueOf(ocrResult.taxId, ocrResult.taxIdConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.mall)) {
            receipt.mallName(TypeValueUtils.valueOf(ocrResult.mall, ocrResult.mallConfidence));
        }

        // INVALID_MERCHANT_ID means no banner was detected, and the previous banner id stays.
        if (ocrResult.detectedBannerId() != OcrResult.INVALID_MERCHANT_ID) {
            receipt.detectedBannerId(ocrResult.detectedBannerId());
        }

        // Unlike the fields around it this runs without a check, so each pass replaces the
        // merchant name with this result's match name and confidence.
        receipt.merchantName(TypeValueUtils.valueOf(ocrResult.merchantMatchName, ocrResult.merchantMatchNameConfidence));

        OcrPhone[] phones = ocrResult.phones;
        if (phones != null) {
            OcrPhoneMapper phonesMapper = new OcrPhoneMapper();
            // Phones are replaced whenever the array is non-null, even when it is empty.
            receipt.storePhone(phonesMapper.transform(phones));
        }

        if (!Utility.isNullOrEmpty(ocrResult.last4Digits)) {
            receipt.last4Digits(TypeValueUtils.valueOf(ocrResult.last4Digits, ocrResult.last4DigitsConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.longTransactionId)) {
            receipt.longTransactionId(TypeValueUtils.valueOf(ocrResult.longTransactionId, ocrResult.longTransactionIdConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.subtotalMatches)) {
            receipt.subtotalMatches(TypeValueUtils.valueOf(ocrResult.subtotalMatches, ocrResult.subtotalMatchesConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.combinedRaw)) {
            receipt.combinedRaw(TypeValueUtils.valueOf(ocrResult.combinedRaw, ocrResult.combinedRawConfidence));
        }

        if (!Utility.isNullOrEmpty(ocrResult.merchantMatchGuess)) {
            receipt.merchantMatchGuess(TypeValueUtils.valueOf(ocrResult.merchantMatchGuess, ocrResult.merchantMatchGuessConfidence));
        }

        // Called on every pass with this result's raw results.
        receipt.addRawResult(ocrResult.rawResults);
    }
}
