package com.microblink.internal;

import com.microblink.internal.services.HeaderInterceptor;
import com.microblink.internal.services.NetworkOfflineInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Holds the one OkHttpClient of the SDK's web services. Every request, whatever host its service
 * names, is sent to the base URL of the setting (system property receipt.sdk.base.url, by default
 * http://localhost:8089/); the original host travels in the X-Original-Host header.
 */
public final class ServiceHttpGenerator {

    public static final String BASE_URL_PROPERTY = "receipt.sdk.base.url";

    public static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    private static final ServiceHttpGenerator INSTANCE = new ServiceHttpGenerator();

    private final OkHttpClient client;

    private ServiceHttpGenerator() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new NetworkOfflineInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new BaseUrlInterceptor())
                .build();
    }

    public static ServiceHttpGenerator getInstance() {
        return INSTANCE;
    }

    public OkHttpClient client() {
        return client;
    }

    /**
     * The base URL of the setting.
     */
    public static HttpUrl baseUrl() {
        return HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
    }

    /**
     * Moves each request to the scheme, host and port of the base URL; path and query stay.
     */
    private static final class BaseUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl base = baseUrl();
            HttpUrl url = original.url();
            if (url.host().equals(base.host()) && url.port() == base.port()) {
                return chain.proceed(original);
            }
            HttpUrl moved = url.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            return chain.proceed(original.newBuilder()
                    .url(moved)
                    .header("X-Original-Host", url.host())
                    .build());
        }
    }
}
