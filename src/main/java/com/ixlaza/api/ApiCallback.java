/*
 * Adapts Retrofit's Callback to abstract onSuccess and onFailure: success hands its result and
 * response straight to onSuccess, and failure hands its error to onFailure, unchanged and on the
 * same thread.
 */
package com.ixlaza.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback whose subclasses implement {@link #onSuccess} and {@link #onFailure}.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result, Response response);

    public abstract void onFailure(RetrofitError error);

    @Override
    public void success(T result, Response response) {
        onSuccess(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(error);
    }
}
