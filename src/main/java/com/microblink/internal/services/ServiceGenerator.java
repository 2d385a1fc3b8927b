/*
 * Holds two shared Retrofit instances, built once at class load from the same base client. One
 * keeps the client's own timeouts, and the other uses 5-second connect, read and write timeouts.
 * Both use scalar and Gson converters, and the Gson instance knows the SDK's float, string and int
 * wrapper types. createService and createShortService pick between the two.
 */
package com.microblink.internal.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microblink.FloatType;
import com.microblink.IntType;
import com.microblink.StringType;
import com.microblink.internal.ServiceHttpGenerator;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ServiceGenerator {
    private ServiceGenerator() {

    }

    private static final Retrofit retrofit;
    private static final Retrofit retrofitShort;

    static {
        retrofit = retrofit(ServiceHttpGenerator.getInstance().client());

        // newBuilder shares the base client's connection pool and interceptors, so only the
        // timeouts differ.
        OkHttpClient.Builder builder = ServiceHttpGenerator.getInstance().client().newBuilder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        retrofitShort = retrofit(builder.build());
    }


    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static <S> S createShortService(Class<S> serviceClass) {
        return retrofitShort.create(serviceClass);
    }

    /**
     * Creates a new Gson on each call. Callers such as the offline interceptor get the same type
     * adapters the Retrofit converters use.
     */
    public static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(FloatType.class, new FloatValueTypeConverter())
                .registerTypeAdapter(StringType.class, new StringValueTypeConverter())
                .registerTypeAdapter(IntType.class, new IntValueTypeConverter())
                .create();
    }

    private static Retrofit retrofit(OkHttpClient httpClient) {
        // Scalars is registered first, so plain String bodies are handled before Gson is tried.
        return new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .baseUrl(ServiceHttpGenerator.baseUrl())
                .build();
    }
}
