package com.ixlaza.api;

/**
 * The error body the API server sends with a failed call ({@code {"message": "..."}}), read with
 * {@code retrofitError.getBodyAs(ApiError.class)}; error events carry it to the screens.
 */
public class ApiError {

    public String message;

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
