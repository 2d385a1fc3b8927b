/*
 * Carries the values a recognizer pass extracted as public mutable fields, most of them text or
 * numbers paired with a float confidence. Callers read and write the fields directly. The only
 * logic here turns the matched banner id text into an int, checks whether any products were found,
 * and builds a debug string. Unset fields keep Java defaults: null for strings, arrays and stats,
 * and 0 for numbers and confidences.
 */
package com.microblink;

import com.microblink.internal.Logger;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Utility;

import java.util.Arrays;

public final class OcrResult implements RecognizerResult {
  /**
   * Sentinel that detectedBannerId returns when the banner id is absent or not an integer.
   */
  public static final int INVALID_MERCHANT_ID = -1;
  /**
   * Log tag for the parse failure in detectedBannerId.
   */
  private static final String TAG = "OcrResult";
  public String cashier;
  public float cashierConfidence;
  public String city;
  public float cityConfidence;
  public String combinedRaw;
  public float combinedRawConfidence;
  /**
   * Date and time stay as unparsed strings, each with its own confidence.
   */
  public String date;
  public float dateConfidence;
  /**
   * Arrays may be null when nothing was set; hasProducts checks products for both null and empty.
   */
  public OcrDiscount[] discounts;
  public String last4Digits;
  public float last4DigitsConfidence;
  public String longTransactionId;
  public float longTransactionIdConfidence;
  public String mall;
  public float mallConfidence;
  public String merchantCandidates;
  public float merchantCandidatesConfidence;
  public String merchantCsv;
  public String merchantLogo;
  /**
   * The banner id is kept as text; detectedBannerId converts it to an int.
   */
  public String merchantMatchBannerId;
  public float merchantMatchBannerIdConfidence;
  public String merchantMatchGuess;
  public float merchantMatchGuessConfidence;
  public String merchantMatchName;
  public float merchantMatchNameConfidence;
  public String merchantSource;
  public OcrPaymentMethod[] paymentMethods;
  public OcrPhone[] phones;
  public OcrProduct[] products;
  public String rawResults;
  public String register;
  public float registerConfidence;
  public String retailerName;
  public float retailerNameConfidence;
  public String state;
  public float stateConfidence;
  public StatsResults stats;
  public String store;
  public float storeConfidence;
  public String street;
  public float streetConfidence;
  /**
   * Amounts here are plain floats rather than MoneyType, so they carry float rounding; 0.1, for
   * instance, is not stored exactly.
   */
  public float subTotal;
  public float subTotalConfidence;
  public String subtotalMatches;
  public float subtotalMatchesConfidence;
  public String taxId;
  public float taxIdConfidence;
  public float taxes;
  public float taxesConfidence;
  public String time;
  public float timeConfidence;
  public float total;
  public float totalConfidence;
  public String transaction;
  public float transactionConfidence;
  public String zip;
  public float zipConfidence;

  /**
   * Parses merchantMatchBannerId as a base-10 int. "123" gives 123, while null, "", "12a" or a
   * value past Integer.MAX_VALUE gives -1.
   */
  public int detectedBannerId() {
    if (!Utility.isNullOrEmpty(merchantMatchBannerId)) {
      try {
        return Integer.parseInt(merchantMatchBannerId);
      } catch (Exception e) {
        Logger.e(TAG, e.toString());
      }
    }
    return INVALID_MERCHANT_ID;
  }

  /**
   * True only for a non-null array with at least one element; the elements themselves may still be
   * null.
   */
  public boolean hasProducts() {
    return products != null && products.length > 0;
  }

  /**
   * Arrays are printed element by element through Arrays.toString, which prints "null" for a null
   * array; stats uses its own toString.
   */
  @Override public String toString() {
    return "OcrResult{" +
        "merchantLogo='" + merchantLogo + '\'' +
        ", merchantCsv='" + merchantCsv + '\'' +
        ", merchantSource='" + merchantSource + '\'' +
        ", longTransactionId='" + longTransactionId + '\'' +
        ", longTransactionIdConfidence=" + longTransactionIdConfidence +
        ", last4Digits='" + last4Digits + '\'' +
        ", last4DigitsConfidence=" + last4DigitsConfidence +
        ", merchantMatchName='" + merchantMatchName + '\'' +
        ", merchantMatchNameConfidence=" + merchantMatchNameConfidence +
        ", merchantMatchBannerId='" + merchantMatchBannerId + '\'' +
        ", merchantMatchBannerIdConfidence=" + merchantMatchBannerIdConfidence +
        ", subTotal=" + subTotal +
        ", subTotalConfidence=" + subTotalConfidence +
        ", total=" + total +
        ", totalConfidence=" + totalConfidence +
        ", taxes=" + taxes +
        ", taxesConfidence=" + taxesConfidence +
        ", date='" + date + '\'' +
        ", time='" + time + '\'' +
        ", dateConfidence=" + dateConfidence +
        ", timeConfidence=" + timeConfidence +
        ", cashier='" + cashier + '\'' +
        ", cashierConfidence=" + cashierConfidence +
        ", transaction='" + transaction + '\'' +
        ", transactionConfidence=" + transactionConfidence +
        ", register='" + register + '\'' +
        ", registerConfidence=" + registerConfidence +
        ", store='" + store + '\'' +
        ", storeConfidence=" + storeConfidence +
        ", discounts=" + Arrays.toString(discounts) +
        ", products=" + Arrays.toString(products) +
        ", phones=" + Arrays.toString(phones) +
        ", paymentMethods=" + Arrays.toString(paymentMethods) +
        ", stats=" + stats +
        ", rawResults='" + rawResults + '\'' +
        ", mall='" + mall + '\'' +
        ", mallConfidence=" + mallConfidence +
        ", taxId='" + taxId + '\'' +
        ", taxIdConfidence=" + taxIdConfidence +
        ", retailerName='" + retailerName + '\'' +
        ", retailerNameConfidence=" + retailerNameConfidence +
        ", street='" + street + '\'' +
        ", streetConfidence=" + streetConfidence +
        ", city='" + city + '\'' +
        ", cityConfidence=" + cityConfidence +
        ", state='" + state + '\'' +
        ", stateConfidence=" + stateConfidence +
        ", zip='" + zip + '\'' +
        ", zipConfidence=" + zipConfidence +
        ", merchantCandidates='" + merchantCandidates + '\'' +
        ", merchantCandidatesConfidence=" + merchantCandidatesConfidence +
        ", merchantMatchGuess='" + merchantMatchGuess + '\'' +
        ", merchantMatchGuessConfidence=" + merchantMatchGuessConfidence +
        ", subtotalMatches='" + subtotalMatches + '\'' +
        ", subtotalMatchesConfidence=" + subtotalMatchesConfidence +
        ", combinedRaw='" + combinedRaw + '\'' +
        ", combinedRawConfidence=" + combinedRawConfidence +
        '}';
  }
}
