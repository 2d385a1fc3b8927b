package com.microblink.internal.services.amazon;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Remote calls used to fetch Amazon product HTML and the remote copy of the scraping JavaScript.
 */
interface AmazonRemoteService {
    /**
     * A GET request used to retrieve the raw HTML of the Amazon product page for the given token.
     *
     * @param orderId The value used for the {@code token} path segment.
     * @return {@link Call} containing the raw HTML.
     */
    @GET("https://www.amazon.com/gp/product/{token}")
    Call<ResponseBody> html(@Path("token") String orderId);

    /**
     * A GET request to retrieve the scraping JavaScript.
     *
     * @param fullUrl Full URL of the JavaScript.
     * @param modTime The local JavaScript modification time, sent as the {@code mod_time} query
     *                parameter.
     * @return {@link Call} containing {@link String}.
     */
    @GET
    Call<String> scrape(@Url String fullUrl, @Query("mod_time") int modTime);
}
