package com.microblink;

import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.PaymentMethodsMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.candidate.Candidate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>Receipt object holds all the garnered information from receipts.</p>
 * <p>Information is stored in the {@link Receipt} only through its setter methods.</p>
 */
public final class Receipt {
    private final Object lock = new Object(); // NOTE: a value of an object lock is irrelevant, only reference does matter
    private List<OcrProduct> ocrProducts;
    private List<OcrDiscount> discounts;
    private List<OcrPaymentMethod> paymentMethods;
    private String receiptId;
    private Retailer retailer;

    // Default to unknown
    private int detectedBannerId = Retailer.UNKNOWN.bannerId();

    // Result Model stores
    private StringType last4Digits, combinedRaw, merchantName, taxId, mallName, longTransactionId, registerId, transaction, cashier,  merchantMatchGuess;
    /**
     * Null until set. The getters return null, not zero, when an amount was not found, so check
     * before unboxing or doing arithmetic.
     */
    private FloatType subTotal, taxes, total;
    private DateTime purchaseDate;
    private StringType storeNumber, storeCity, storeState, storeZip, storeCountry, retailerFromLogo, storePhone;
    private String yelpId, googlePlaceId, merchantSource;
    private StringType address, subtotalMatches;
    /**
     * Defaults to 0.0f. See ocrConfidence().
     */
    private float ocrConfidence;

    // OCR candidates keyed by their candidate ID
    private Map<String, Candidate> candidateMap;

    // Raw Results
    private ArrayList<String> rawResults;

    /**
     * Both are false until their setters are called. False cannot tell "edge not found" apart from
     * "never checked".
     */
    private boolean foundTopEdge, foundBottomEdge;

    // <editor-fold defaultstate="collapsed" desc="-------- Constructor -----------">

    public Receipt(Retailer retailer) {
        // Every collection is created here and never reassigned, so the collection getters never
        // return null. The clear methods empty these same instances instead of replacing them.
        candidateMap = new HashMap<>();
        this.retailer = retailer;
        rawResults = new ArrayList<>();
        ocrProducts = new ArrayList<>();
        discounts = new ArrayList<>();
        paymentMethods = new ArrayList<>();
        // A fresh random UUID per instance, not derived from the receipt's content, so two Receipt
        // objects built from the same scan get different IDs. No setter exists, so the ID stays
        // fixed for the object's lifetime.
        receiptId = UUID.randomUUID().toString();
    }

    // </editor-fold>

    /**
     * <p>Add a new product into the receipt.</p>
     *
     * @param ocrProduct : an instance of the {@link OcrProduct}.
     * @return : an instance of {@link Receipt}.
     */
    public final Receipt addOcrProduct(OcrProduct ocrProduct) {
        // Every setter and add method synchronizes on this one private lock, so writers never
        // interleave. The plain getters read fields without the lock.
        synchronized (lock) {
            // Appends in call order without checking for duplicates or null. Call
            // sortProductsByLineNumber to order by receipt line.
            ocrProducts.add(ocrProduct);
            return this;
        }
    }

    /**
     * Add payments to the existing list of payment methods.
     */
    public final void addPayments(List<OcrPaymentMethod> payments) {
        synchronized (lock) {
            // addAll throws NullPointerException when payments is null, and the list is left as it
            // was. Holding the lock keeps a concurrent addPayments or clearPayments from
            // interleaving with the copy.
            this.paymentMethods.addAll(payments);
        }
    }

    /**
     * <p>Add a new raw result into the receipt.</p>
     */
    public final Receipt addRawResult(String rawResult) {
        synchronized (lock) {
            // Appends in call order. combinedRaw is a separate field and is not rebuilt from this
            // list.
            rawResults.add(rawResult);
            return this;
        }
    }

    /**
     * <p>Map containing candidates corresponding to the field name.</p>
     * @return a Map{@literal <String,Candidate>}, where key is calculated candidate ID, and the value is candidate of type {@link Candidate}.
     */
    public final Map<String, Candidate> candidateMap() {
        // The class has no setter or add method for candidates, so this returned map is the only
        // way entries get in or out. Callers share the one map created in the constructor.
        return candidateMap;
    }

    /**
     * <p>The name of the cashier of which the sales person is listed on the receipt. </p>
     * <p><b>Note:</b> This can be nullable type.</p>
     * @param cashier A value of the cashier whom did the transaction (if listed). This parameter
     *                can be null.
     * @return this {@link Receipt} instance.
     */
    public final Receipt cashier(StringType cashier) {
        synchronized (lock) {
            // Read back through cashierId(), since there is no no-argument cashier().
            this.cashier = cashier;
            return this;
        }
    }

    /**
     * <p>Returns the candidate for the cashier ID.</p>
     * @return a {@link StringType} representing the cashier ID extracted from the receipt.
     */
    public final StringType cashierId() {
        return cashier;
    }

    /**
     * <p>Clear the entire list of discounts stored in the receipt.</p>
     */
    public final void clearDiscounts() {
        synchronized (lock) {
            // Empties the same list instance, so a list reference obtained earlier from
            // discounts() also becomes empty.
            discounts.clear();
        }
    }

    /**
     * <p>Remove all the products from the receipt.</p>
     */
    public final void clearOcrProducts() {
        synchronized (lock) {
            // Empties the same list instance, so a list obtained earlier from ocrProducts() also
            // becomes empty.
            ocrProducts.clear();
        }
    }

    /**
     * Remove all payment methods on the receipt.
     */
    public final void clearPayments() {
        synchronized (lock) {
            // Empties the same list instance. After this, paymentMethods() returns null until
            // payments are added again.
            paymentMethods.clear();
        }
    }

    /**
     * <p>Set all of the raw text into a {@link StringType}</p>
     * @param combinedRaw a {@link StringType} of the raw results from scanning the receipt
     * @return this {@link Receipt} instance.
     */
    public final Receipt combinedRaw(StringType combinedRaw) {
        synchronized (lock) {
            // Stored independently of rawResults. Adding raw results later does not update this
            // value.
            this.combinedRaw = combinedRaw;
            return this;
        }
    }

    /**
     * <p>Read the combined raw receipt results. Great for parsing to find possible
     * matches for field names.</p>
     * @return a {@link StringType} with all the raw results.
     */
    public final StringType combinedRaw() {
        return combinedRaw;
    }

    /**
     * <p>Returns the automatically detected banner id of the retailer. If no banner id has been detected, will contain
     * the banner id of {@link Retailer#UNKNOWN}.</p>
     * @return detected banner id
     */
    public final int detectedBannerId() {
        // Holds Retailer.UNKNOWN's banner id until detectedBannerId(int) is called. The setter
        // accepts any int without checking it against known retailers.
        return detectedBannerId;
    }

    /**
     * Set the detected banner id.
     * @param detectedBannerId ID of the detected banner
     * @return this {@link Receipt} instance.
     */
    public final Receipt detectedBannerId(int detectedBannerId) {
        synchronized (lock) {
            // Overwrites any earlier detection and does not change retailer(). The two values are
            // kept independently.
            this.detectedBannerId = detectedBannerId;
            return this;
        }
    }

    /**
     * <p>Add a new {@link OcrDiscount} to the receipt.</p>
     * @param discount Instance of {@link OcrDiscount} to push onto the receipt.
     */
    public final void discount(OcrDiscount discount) {
        synchronized (lock) {
            // Appends without checking for duplicates or null. The list keeps insertion order
            // until sortCouponsByLineNumber is called.
            this.discounts.add(discount);
        }
    }

    /**
     * <p>Returns a list of the available discounts.</p>
     * @return a {@link List} of {@link OcrDiscount} objects.
     */
    public final List<OcrDiscount> discounts() {
        // Returns the internal discount list itself. Edits made through it bypass the lock used by
        // discount, discounts(List), clearDiscounts and sortCouponsByLineNumber.
        return discounts;
    }

    /**
     * Add an array of discounts to existing list.
     * @param discounts An array ({@link List}) of discounts to add.
     */
    public final void discounts(List<OcrDiscount> discounts) {
        synchronized (lock) {
            // addAll throws NullPointerException for a null argument. Elements are appended after
            // any existing discounts, so calling this twice with the same list stores each
            // discount twice.
            this.discounts.addAll(discounts);
        }
    }

    /**
     * <p>Set whether the receipt has a image bottom edge.</p>
     * @param foundBottomEdge True when the receipt has a image bottom edge.
     * @return this {@link Receipt} instance.
     */
    public final Receipt foundBottomEdge(boolean foundBottomEdge) {
        synchronized (lock) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }
    }

    /**
     * @return if the receipt has a image bottom edge.
     */
    public final boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    /**
     * <p>Set whether the receipt has a image top edge.</p>
     * @param foundTopEdge True when the receipt has a image top edge.
     * @return this {@link Receipt} instance.
     */
    public final Receipt foundTopEdge(boolean foundTopEdge) {
        synchronized (lock) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }
    }

    /**
     * @return if the receipt has a image top edge.
     */
    public final boolean foundTopEdge() {
        return foundTopEdge;
    }

    /**
     * <p>Set the google place id.</p>
     * @param googlePlaceId googlePlacesID to set
     * @return this {@link Receipt} instance.
     */
    public final Receipt googlePlaceId(String googlePlaceId) {
        synchronized (lock) {
            // A plain String, like yelpId and merchantSource, not a StringType.
            this.googlePlaceId = googlePlaceId;
            return this;
        }
    }

    /**
     * <p>Returns the google place id.</p>
     * @return google place id.
     */
    public final String googlePlaceId() {
        return googlePlaceId;
    }

    /**
     * <p>Set last 4 digits on the card used for a transaction on the receipt.</p>
     * @param last4Digits a {@link StringType} last 4 digits on card.
     * @return this {@link Receipt} instance.
     */
    public final Receipt last4Digits(StringType last4Digits) {
        synchronized (lock) {
            this.last4Digits = last4Digits;
            return this;
        }
    }

    /**
     * <p>Returns the last 4 digits on the card (if available).</p>
     * @return a {@link StringType} containing the last 4 digits on the card used for a transaction.
     */
    public final StringType last4Digits() {
        return last4Digits;
    }

    /**
     * <p>Set the longer transaction ID that is commonly displayed on the signature line. Note that this can be an empty
     * string if one wasn't detected and that this is different from {@link #transactionId()}.</p>
     * @param longTransactionId a {@link StringType}.
     * @return this {@link Receipt} instance.
     */
    public final Receipt longTransactionId(StringType longTransactionId) {
        synchronized (lock) {
            // Separate from transaction. Setting one never affects the other.
            this.longTransactionId = longTransactionId;
            return this;
        }
    }

    /**
     * <p>Returns the longer transaction ID that is commonly displayed on the signature line. Note that this can be an
     * empty string if one wasn't detected and that this is different from {@link #transactionId()}.</p>
     * @return a {@link StringType}.
     */
    public final StringType longTransactionId() {
        return longTransactionId;
    }

    /**
     * <p>Set the name of the mall at which the purchase was made. Note that this can be nullable.</p>
     * @param mallName If available, the name of the mall at which the purchase took place.
     * @return this {@link Receipt} instance.
     */
    public final Receipt mallName(StringType mallName) {
        synchronized (lock) {
            this.mallName = mallName;
            return this;
        }
    }

    /**
     * <p>Returns the name of the mall at which the purchase was made.</p>
     * @return a {@link StringType}.
     */
    public final StringType mallName() {
        return mallName;
    }

    /**
     * Sets merchant names used as part of the location guess, this will be used in situations
     * where the merchant name matched, but you might not have not picked up the address, phone.
     * @param value address line of the found merchant
     * @return this {@link Receipt} instance.
     */
    public final Receipt merchantMatchGuess(StringType value) {
        synchronized (lock) {
            // Independent of merchantName. Setting one leaves the other as it was.
            this.merchantMatchGuess = value;
            return this;
        }
    }

    /**
     * Returns merchant names used as part of the location guess, this will be used in situations
     * where the merchant name matched, but you might not have not picked up the address, phone.
     * @return a {@link StringType}.
     */
    public final StringType merchantMatchGuess() { return this.merchantMatchGuess; }

    /**
     * Set the merchant name.
     * @param merchantName A native type wrapped {@link StringType} name of the merchant.
     * @return this {@link Receipt} instance.
     */
    public final Receipt merchantName(StringType merchantName) {
        synchronized (lock) {
            this.merchantName = merchantName;
            return this;
        }
    }

    /**
     * Returns the merchant name.
     * @return a {@link StringType}
     */
    public final StringType merchantName() {
        return merchantName;
    }

    /**
     * <p>Set the merchant source, a general descriptor of the match type.</p>
     * @param value merchantSource to set
     * @return this {@link Receipt} instance.
     */
    public final Receipt merchantSource(String value) {
        synchronized (lock) {
            // A plain String, not a StringType, so it has no candidate data attached.
            this.merchantSource = value;
            return this;
        }
    }

    /**
     * <p>Returns the merchant source.</p>
     * @return merchant source.
     */
    public final String merchantSource() {
        return merchantSource;
    }

    /**
     * <p>Returns the OCR confidence, indicating how likely the OCR scan was successful.</p>
     * @return a float indicating how likely the OCR was successful.
     */
    public final float ocrConfidence() {
        // Stays 0.0f, the float default, until the setter is called, so a zero here can also mean
        // the score was never set.
        return ocrConfidence;
    }

    /**
     * <p>Sets the OCR confidence score for the OCR result.</p>
     * @param ocrConfidence a float indicating the confidence score of the OCR attempt.
     * @return this {@link Receipt} instance.
     */
    public final Receipt ocrConfidence(float ocrConfidence) {
        synchronized (lock) {
            // No range check or clamping. Any float, including negative values or NaN, is stored
            // as given.
            this.ocrConfidence = ocrConfidence;
            return this;
        }
    }

    /**
     * Get all the available payment methods within the receipt.
     * @return a {@link List} of {@link OcrPaymentMethod}
     */
    public final List<OcrPaymentMethod> ocrPaymentMethods() {
        // Returns the internal list itself, not a copy. Adding or removing through it changes this
        // receipt directly and does not take the lock, unlike addPayments and clearPayments.
        return paymentMethods;
    }

    /**
     * <p>Obtain the list of the available products within the receipt.</p>
     * @return an array ({@link List}) of the {@link OcrProduct}'s.
     */
    public final List<OcrProduct> ocrProducts() {
        // Returns the internal product list itself. Changes made through it bypass the lock that
        // addOcrProduct, clearOcrProducts and sortProductsByLineNumber take.
        return ocrProducts;
    }

    /**
     * Transform all the {@link OcrPaymentMethod} into the {@link PaymentMethod} - useful name and data objects.
     * @return a list of any payment methods discovered, or null if there are none.
     */
    public final List<PaymentMethod> paymentMethods() {
        // The field is set in the constructor and never reassigned, so null is returned here only
        // when no payment methods were added or all were cleared. Callers must handle null, not an
        // empty list.
        if (Utility.isNullOrEmpty(paymentMethods))
            return null;
        // A new mapper is built and the mapping runs again on every call. Nothing is cached, so
        // call this once and keep the result when it is needed repeatedly.
        return new PaymentMethodsMapper().transform(paymentMethods);
    }

    /**
     * <p>Accesses the purchase date (creation date) of the purchase on the receipt.</p>
     * @return the {@link DateTime} timestamp for the receipt.
     */
    public final DateTime purchaseDateTime() {
        return purchaseDate;
    }

    /**
     * <p>Set the purchase date (creation date) of the purchase on the receipt.</p>
     * @param purchaseDate a {@link DateTime} timestamp for the receipt.
     * @return this {@link Receipt} instance.
     */
    public final Receipt purchaseDateTime(DateTime purchaseDate) {
        synchronized (lock) {
            this.purchaseDate = purchaseDate;
            return this;
        }
    }

    /**
     * This method will return all the raw results that currently exists in the receipt.
     * @return ArrayList<String>
     */
    public final ArrayList<String> rawResults() {
        // Returns the internal ArrayList itself. The caller sees later addRawResult calls, and its
        // own edits change the receipt.
        return rawResults;
    }

    /**
     * <p>Obtain the receipt ID provided by the SDK.</p>
     * @return a receipt ID assigned by the SDK.
     */
    public final String receiptId() {
        return receiptId;
    }

    /**
     * <p>Set the register which was used as the point of sale of the receipt.</p>
     * @param registerId a {@link StringType} of the POS
     * @return this {@link Receipt} instance.
     */
    public final Receipt registerId(StringType registerId) {
        synchronized (lock) {
            this.registerId = registerId;
            return this;
        }
    }

    /**
     * @return the register ID from the receipt.
     */
    public final StringType registerId() {
        return registerId;
    }

    /**
     * <p>Read the retailer object attached to this receipt.</p>
     * @return a retailer object assigned to the receipt.
     */
    public final Retailer retailer() {
        return retailer;
    }

    /**
     * <p>Sets the retailer that was found by scanning the image of the receipt. Note
     * that this is different from the retailer that was provided by {@link #retailer()}.</p>
     * @param retailerFromLogo retailer found by scanning the logo on a receipt
     * @return this {@link Receipt} instance.
     */
    public final Receipt retailerFromLogo(StringType retailerFromLogo) {
        synchronized (lock) {
            // Kept separate from the retailer passed to the constructor. Setting this does not
            // change retailer() or detectedBannerId().
            this.retailerFromLogo = retailerFromLogo;
            return this;
        }
    }

    /**
     * <p>Returns the retailer (if found) from scanning the logo on the receipt. Note that this is
     * different from the retailer provided by {@link #retailer()}.</p>
     * @return a {@link StringType} containing the assumed retailer name.
     */
    public final StringType retailerFromLogo() {
        return retailerFromLogo;
    }

    /**
     * <p>Sort the discounts by their line number</p>
     */
    public final void sortCouponsByLineNumber() {
        synchronized (lock) {
            Collections.sort(discounts, new Comparator<OcrDiscount>() {
                public int compare(OcrDiscount p1, OcrDiscount p2) {
                    // Orders by the int line field in ascending order. Discounts with equal line
                    // values compare as 0 and keep their relative order.
                    return p1.line - p2.line; // Ascending
                }
            });
        }
    }

    /**
     * <p>Sort the products by their line number</p>
     */
    public final void sortProductsByLineNumber() {
        synchronized (lock) {
            Collections.sort(ocrProducts, new Comparator<OcrProduct>() {
                public int compare(OcrProduct p1, OcrProduct p2) {
                    // Orders by the int line field in ascending order. Products with equal line
                    // values compare as 0 and keep their relative order.
                    return p1.line - p2.line; // Ascending
                }
            });
        }
    }

    /**
     * Sets the street address for the store. Note that this can be nullable.
     * @param address street address portion of the store's address
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeAddress(StringType address) {
        synchronized (lock) {
            // Backs storeAddress(); the field is named address, not storeAddress.
            this.address = address;
            return this;
        }
    }

    /**
     * Returns the street address for the store.
     * @return {@link StringType}, street address portion of the store's address
     */
    public final StringType storeAddress() {
        return address;
    }

    /**
     * Sets the city at which the store is located (if available).
     * @param city the city at which the store is located
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeCity(StringType city) {
        synchronized (lock) {
            this.storeCity = city;
            return this;
        }
    }

    /**
     * Returns the city at which the store is located (if available).
     * @return {@link StringType}
     */
    public final StringType storeCity() {
        return storeCity;
    }

    /**
     * Sets the country at which the store is located (if available).
     * @param country the country at which the store is located
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeCountry(StringType country) {
        synchronized (lock) {
            this.storeCountry = country;
            return this;
        }
    }

    /**
     * Returns the country at which the store is located (if available).
     * @return {@link StringType} or null if not available
     */
    public final StringType storeCountry() {
        return storeCountry;
    }

    /**
     * Sets the location number of the retailer.
     * @param storeNumber the location number of the store
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeNumber(StringType storeNumber) {
        synchronized (lock) {
            this.storeNumber = storeNumber;
            return this;
        }
    }

    /**
     * Returns the location number of the retailer.
     * @return {@link StringType}, a location number that can be blank/null
     */
    public final StringType storeNumber() {
        return storeNumber;
    }

    /**
     * Sets the phone number of the store (if available)
     * @param storePhone the phone number of the store
     * @return this {@link Receipt} instance.
     */
    public final Receipt storePhone(StringType storePhone) {
        synchronized (lock) {
            this.storePhone = storePhone;
            return this;
        }
    }

    /**
     * Returns the phone number of the store (if available). Note that this value can be null!
     * @return {@link StringType} or null if not available
     */
    public final StringType storePhone() {
        return storePhone;
    }

    /**
     * <p>Sets the state at which the store is located (if available).</p>
     * @param state the state at which the store is located
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeState(StringType state) {
        synchronized (lock) {
            this.storeState = state;
            return this;
        }
    }

    /**
     * <p>Returns the state at which the store is located (if available).</p>
     * @return {@link StringType} or null if not available
     */
    public final StringType storeState() {
        return storeState;
    }

    /**
     * <p>Sets the zip code at which the store is located (if available).</p>
     * @param zip the zip code at which the store is located
     * @return this {@link Receipt} instance.
     */
    public final Receipt storeZip(StringType zip) {
        synchronized (lock) {
            this.storeZip = zip;
            return this;
        }
    }

    /**
     * <p>Returns the zip code at which the store is located (if available).</p>
     * @return {@link StringType} or null if not available
     */
    public final StringType storeZip() {
        return storeZip;
    }

    /**
     * <p>Provides the subtotal of all products before any additional taxes are added.</p>
     * @return a {@link FloatType}.
     */
    public final FloatType subTotal() {
        return subTotal;
    }

    /**
     * <p>Provides a subtotal of all items before taxes are added.</p>
     * @param subTotal a {@link FloatType} for the sub total of the purchase.
     * @return this {@link Receipt} instance.
     */
    public final Receipt subTotal(FloatType subTotal) {
        synchronized (lock) {
            this.subTotal = subTotal;
            return this;
        }
    }

    /**
     * <p>In cases where there is a subtotal, sets the label used to demarcate the subtotal line item.</p>
     * @param value The string depicting what was on the receipt
     * @return this {@link Receipt} instance.
     */
    public final Receipt subtotalMatches(StringType value) {
        synchronized (lock) {
            // Stores the label text only. The subtotal amount itself is held in subTotal.
            this.subtotalMatches = value;
            return this;
        }
    }

    /**
     * Returns the string depicting what was on the receipt
     * @return {@link StringType}
     */
    public final StringType subtotalMatches() { return this.subtotalMatches; }

    /**
     * <p>Set the tax ID that applies for the location at which a purchase is made.</p>
     * @param taxId a {@link StringType} containing the tax ID that applies to the purchase area.
     * @return this {@link Receipt} instance.
     */
    public final Receipt taxId(StringType taxId) {
        synchronized (lock) {
            this.taxId = taxId;
            return this;
        }
    }

    /**
     * <p>Returns the tax ID that applies for the location at which a purchase is made.</p>
     * @return a {@link StringType} containing the tax ID that applies to the purchase area.
     */
    public final StringType taxId() {
        return taxId;
    }

    /**
     * <p>Returns the total taxes applied to the purchase before the final costs.</p>
     * @return a {@link FloatType}.
     */
    public final FloatType taxes() {
        return taxes;
    }

    /**
     * <p>Set the total taxes applied to the purchase before the final costs.</p>
     * @param taxes a {@link FloatType}.
     * @return this {@link Receipt} instance.
     */
    public final Receipt taxes(FloatType taxes) {
        synchronized (lock) {
            this.taxes = taxes;
            return this;
        }
    }

    /**
     * <p>Returns a summary of all the available information that was gleaned from scanning the purchase receipt.</p>
     * @return a {@link String}.
     */
    @Override
    public final String toString() {
        // Lists every field, including the lock's default Object.toString (class name and hash)
        // and the full combinedRaw text and rawResults. Output length therefore grows with the
        // size of the scanned text. Lists and the candidate map are printed through their own
        // toString, which includes each element.
        return "Receipt{" +
               "lock=" + lock +
               ", ocrProducts=" + ocrProducts +
               ", discounts=" + discounts +
               ", paymentMethods=" + paymentMethods +
               ", receiptId='" + receiptId + '\'' +
               ", subTotal=" + subTotal +
               ", total=" + total +
               ", taxes=" + taxes +
               ", purchaseDate=" + purchaseDate +
               ", cashier=" + cashier +
               ", transaction=" + transaction +
               ", registerId=" + registerId +
               ", merchantName=" + merchantName +
               ", retailer=" + retailer +
               ", storePhone=" + storePhone +
               ", storeNumber=" + storeNumber +
               ", storeCity=" + storeCity +
               ", storeState=" + storeState +
               ", storeZip=" + storeZip +
               ", storeCountry=" + storeCountry +
               ", yelpId='" + yelpId + '\'' +
               ", googlePlaceId='" + googlePlaceId + '\'' +
               ", address=" + address +
               ", candidateMap=" + candidateMap +
               ", rawResults=" + rawResults +
               ", taxId=" + taxId +
               ", mallName=" + mallName +
               ", longTransactionId=" + longTransactionId +
               ", last4Digits=" + last4Digits +
               ", ocrConfidence=" + ocrConfidence +
               ", merchantSource='" + merchantSource + '\'' +
               ", detectedBannerId=" + detectedBannerId +
               ", retailerFromLogo=" + retailerFromLogo +
               ", foundTopEdge=" + foundTopEdge +
               ", foundBottomEdge=" + foundBottomEdge +
               ", subtotalMatches=" + subtotalMatches +
               ", combinedRaw=" + combinedRaw +
               '}';
    }

    /**
     * <p>Returns the total amount of the purchase including tax costs.</p>
     * @return a {@link FloatType}
     */
    public final FloatType total() {
        return total;
    }

    /**
     * <p>Set the total amount of the purchase including tax costs.</p>
     * @param total a {@link FloatType}
     * @return this {@link Receipt} instance.
     */
    public final Receipt total(FloatType total) {
        synchronized (lock) {
            this.total = total;
            return this;
        }
    }

    /**
     * <p>Sets the shorter transaction ID that identifies a transaction, that actually matches the Retailer's internal system.
     * Note that this is different from {@link #longTransactionId(StringType)}</p>
     * @param transaction retailer's internal transaction ID
     * @return this {@link Receipt} instance.
     */
    public final Receipt transaction(StringType transaction) {
        synchronized (lock) {
            // Read back through transactionId(), since there is no no-argument transaction().
            this.transaction = transaction;
            return this;
        }
    }

    /**
     * <p>Returns the shorter transaction ID that identifies a transaction, that actually matches the Retailer's internal system.
     * Note that this is different from {@link #longTransactionId(StringType)}</p>
     * @return {@link StringType}
     */
    public final StringType transactionId() {
        return transaction;
    }

    /**
     * <p>Sets the Yelp ID.</p>
     * @param yelpId an ID of the likely merchant for use in Yelp API search
     * @return this {@link Receipt} instance.
     */
    public final Receipt yelpId(String yelpId) {
        synchronized (lock) {
            // A plain String, like googlePlaceId and merchantSource, not a StringType.
            this.yelpId = yelpId;
            return this;
        }
    }

    /**
     * <p>Returns the Yelp ID.</p>
     * @return an ID of the likely merchant for use in Yelp API search
     */
    public final String yelpId() {
        return yelpId;
    }
}
