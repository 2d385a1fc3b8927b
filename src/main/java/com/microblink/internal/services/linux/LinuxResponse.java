/*
 * Models the recognition service's JSON reply, which Gson fills field by field under the names
 * given in each SerializedName annotation, plus a constructor for building an error-only reply
 * locally. Most recognized receipt values are typed wrappers (StringType, FloatType), so they
 * carry a confidence beside the value, while merchant data, raw text and the error are plain
 * strings. LinuxResultsTransformer reads the accessors to build an OcrResult and hands the nested
 * product, discount, payment and phone lists to their own mappers. Accessors return the stored
 * references, lists included, without copying.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.FloatType;
import com.microblink.StringType;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

/**
 * This model is a representation of the JSON document that the recognition API returns.
 *
 * All fields are annotated with name mapping rules that Gson library uses to deserialize an object
 * from JSON document.
 *
 * @exclude
 */
public final class LinuxResponse extends ServiceResponse {

    /**
     * Read from the long_transaction key; like the other StringType fields it stays null when the
     * key is absent, which the mappers check before reading value and confidence.
     */
    @SerializedName("long_transaction")
    private StringType longTransactionId;

    /**
     * Set by the service or by the one-argument constructor; LinuxResultsTransformer does not copy
     * it into OcrResult.
     */
    @SerializedName("error")
    private String error;

    @SerializedName("sdk_version")
    private String sdkVersion;

    /**
     * Primitive, so a missing banner_id reads as 0, which cannot be told apart from a real 0.
     */
    @SerializedName("banner_id")
    private int bannerId;

    @SerializedName("merchant_logo")
    private String merchantLogo;

    /**
     * Each phone is a StringType; null elements are skipped when mapped to OcrPhone.
     */
    @SerializedName("phones")
    private List<StringType> phones;

    @SerializedName("products")
    private List<Product> products;

    @SerializedName("cashier")
    private StringType cashier;

    /**
     * The JSON key is date, though the field and accessor are named dateTime; time comes
     * separately from the time key.
     */
    @SerializedName("date")
    private StringType dateTime;

    @SerializedName("discounts")
    private List<Discount> discounts;

    @SerializedName("merchant_csv")
    private String merchantCsv;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("merchant_source")
    private String merchantSource;

    /**
     * Unlike the snake_case keys around it, this key is camelCase, so the JSON must use
     * paymentMethods exactly for Gson to fill it.
     */
    @SerializedName("paymentMethods")
    private List<PaymentMethod> paymentMethods;

    /**
     * Copied to OcrResult.rawResults without change.
     */
    @SerializedName("raw_text")
    private String rawText;

    @SerializedName("register")
    private StringType register;

    @SerializedName("store")
    private StringType store;

    @SerializedName("store_street")
    private StringType storeStreet;

    @SerializedName("store_city")
    private StringType storeCity;

    @SerializedName("store_state")
    private StringType storeState;

    @SerializedName("store_zip")
    private StringType storeZip;

    @SerializedName("subtotal")
    private FloatType subtotal;

    @SerializedName("taxes")
    private FloatType taxes;

    @SerializedName("transaction")
    private StringType transaction;

    @SerializedName("total")
    private FloatType total;

    @SerializedName("tax_id")
    private StringType taxId;

    @SerializedName("time")
    private StringType time;

    @SerializedName("last4cc")
    private StringType last4cc;

    /**
     * Primitive boolean, false when absent; the transformer turns true into the string YES and
     * false into null.
     */
    @SerializedName("subtotal_matches")
    private boolean subtotalMatches;

    @SerializedName("merchant_guess")
    private String merchantMatchGuess;

    /**
     * Gson can use this no-argument constructor, so any field absent from the JSON keeps its Java
     * default: null for objects, 0 and false for primitives.
     */
    public LinuxResponse() {
    }

    /**
     * Builds a reply holding only an error message, with every other field at its default.
     */
    public LinuxResponse(String error) {
        this.error = error;
    }

    public final StringType longTransactionId() {
        return longTransactionId;
    }

    public final String error() {
        return error;
    }

    public final String sdkVersion() {
        return sdkVersion;
    }

    public final int bannerId() {
        return bannerId;
    }

    public final String merchantLogo() {
        return merchantLogo;
    }

    /**
     * Returns the list Gson built itself, or null when phones was absent.
     */
    public final List<StringType> phones() {
        return phones;
    }

    public final List<Product> products() {
        return products;
    }

    public final StringType cashier() {
        return cashier;
    }

    public final StringType dateTime() {
        return dateTime;
    }

    public final List<Discount> discounts() {
        return discounts;
    }

    public final String merchantCsv() {
        return merchantCsv;
    }

    public final String merchantName() {
        return merchantName;
    }

    public final String merchantSource() {
        return merchantSource;
    }

    public final List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    public final String rawText() {
        return rawText;
    }

    public final StringType register() {
        return register;
    }

    public final StringType store() {
        return store;
    }

    public final StringType storeStreet() {
        return storeStreet;
    }

    public final StringType storeCity() {
        return storeCity;
    }

    public final StringType storeState() {
        return storeState;
    }

    public final StringType storeZip() {
        return storeZip;
    }

    public final FloatType subtotal() {
        return subtotal;
    }

    public final FloatType taxes() {
        return taxes;
    }

    public final StringType transaction() {
        return transaction;
    }

    public final FloatType total() {
        return total;
    }

    public final StringType taxId() {
        return taxId;
    }

    public final StringType time() {
        return time;
    }

    public final StringType last4cc() {
        return last4cc;
    }

    public final boolean subtotalMatches() {
        return subtotalMatches;
    }

    public final String merchantMatchGuess() {
        return merchantMatchGuess;
    }

    /**
     * Lists and typed fields print through their own toString, while plain strings are quoted.
     */
    @Override
    public final String toString() {
        return "LinuxResponse{" +
                "longTransactionId=" + longTransactionId +
                ", error='" + error + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", bannerId=" + bannerId +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", phones=" + phones +
                ", products=" + products +
                ", cashier=" + cashier +
                ", dateTime=" + dateTime +
                ", discounts=" + discounts +
                ", merchantCsv='" + merchantCsv + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantSource='" + merchantSource + '\'' +
                ", paymentMethods=" + paymentMethods +
                ", rawText='" + rawText + '\'' +
                ", register=" + register +
                ", store=" + store +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeStreet=" + storeStreet +
                ", storeZip=" + storeZip +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", transaction=" + transaction +
                ", total=" + total +
                ", taxId=" + taxId +
                ", time=" + time +
                ", last4cc=" + last4cc +
                ", subtotalMatches=" + subtotalMatches +
                ", merchantMatchGuess='" + merchantMatchGuess + '\'' +
                '}';
    }
}
