package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;

import com.microblink.internal.services.receipt.duplicates.DuplicateSearchResponse;
import com.microblink.internal.services.receipt.summary.SummaryMediaResponse;
import com.microblink.internal.services.receipt.summary.SummaryResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Services implemented by Receipts API.
 */
public interface ReceiptApiService {
    /**
     * Uploads a receipt summary.
     *
     * @param receiptParams parameters
     * @return response
     */
    @FormUrlEncoded
    @POST("api/receipts")
    Call<SummaryResponse> summary(@FieldMap Map<String, String> receiptParams);

    /**
     * Upload an image.
     *
     * @param url                   url to the api
     * @param imageData             image data
     * @param imageIndex            image index
     * @param imageConfidence       image confidence
     * @param imageBlinkReceiptId   image's receipt ID
     * @return response
     */
    @NonNull
    @Multipart
    @POST
    Call<SummaryMediaResponse> uploadImages(@Url String url,
                                            @Part MultipartBody.Part imageData,
                                            @Part("receipt_images[index]") RequestBody imageIndex,
                                            @Part("receipt_images[confidence]") RequestBody imageConfidence,
                                            @Part("receipt_images[blink_receipt_id]") RequestBody imageBlinkReceiptId);

    /**
     * Searches for duplicate receipts.
     *
     * @param parameters parameters
     * @return response
     * @see Call#execute()
     */
    @FormUrlEncoded
    @POST("api/receipts/duplicate_search")
    Call<DuplicateSearchResponse> duplicateSearch(@FieldMap Map<String, String> parameters);
}
