/*
 * Retrofit declarations for the e-receipt endpoints. Each one takes its URL as a parameter, so the
 * caller picks the endpoint at every call instead of fixing it in an annotation.
 */
package com.microblink.internal.services.mailboxes;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * E-receipt calls: the supported merchants, storing an e-receipt and scraping e-mails.
 */
interface InboxApiService {

    @GET
    Call<List<InboxMerchant>> merchants(@Url String url);

    /**
     * Form-encoded POST: each map entry becomes one form field, and the reply is converted to a
     * String.
     */
    @FormUrlEncoded
    @POST
    Call<String> receipt(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST
    Call<List<Inbox>> scrape(@Url String url, @FieldMap Map<String, String> messages);
}
