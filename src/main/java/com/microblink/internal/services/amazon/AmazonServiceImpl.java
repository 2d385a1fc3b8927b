package com.microblink.internal.services.amazon;

import android.text.TextUtils;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AmazonServiceImpl
        implements AmazonService {

    private static final String HOST = "https://scan.blinkreceipt.com/remotejs.php";
    private static final String TAG = "AmazonServiceImpl";
    @SuppressWarnings("WeakerAccess")
    private static final String EMPTY_HTML = "";
    //this is the default empty case
    //if something goes wrong with the network call or there is no new file
    @SuppressWarnings("WeakerAccess")
    private static final AmazonJavaScript EMPTY_JS = new AmazonJavaScript();

    @Override
    public void cancel() {
    }

    @Override
    public void html(
            final String url,
            final OnCompleteListener<String> listener
    ) {
        try {
            ServiceGenerator
                    .createService(AmazonRemoteService.class)
                    .html(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }

                    //if there was a problem, just continue through it
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY_HTML);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            //1. get the body
                            final ResponseBody body = response.body();

                            //if there was no body, return the empty html
                            if (body == null) {
                                listener.onComplete(EMPTY_HTML);
                                return;
                            }

                            final String html = body.string();

                            //if the html was empty, return the empty html
                            if (Utility.isNullOrEmpty(html)) {
                                listener.onComplete(EMPTY_HTML);
                                return;
                            }

                            //2. notify the listener
                            listener.onComplete(html);
                        } else {
                            //if the request wasn't successful, return the empty html
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY_HTML);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        listener.onComplete(EMPTY_HTML);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY_HTML);
        }
    }

    @Override
    public void js(
            final int modTime,
            final OnCompleteListener<AmazonJavaScript> listener
    ) {
        try {
            cancel();

            ServiceGenerator
                    .createService(AmazonRemoteService.class)
                    .scrape(HOST, modTime).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }

                    //if there was an issue with the call, return the empty js
                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY_JS);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            //1. get the body
                            final String body = response.body();

                            //if there was no body
                            if (Utility.isNullOrEmpty(body)) {
                                //return the empty js
                                listener.onComplete(EMPTY_JS);
                                return;
                            }

                            final List<String> results =
                                    new LinkedList<>(Arrays.asList(body.split("\n")));

                            //if there were no lines,
                            //return the empty js
                            if (Utility.isNullOrEmpty(results)) {
                                listener.onComplete(EMPTY_JS);
                                return;
                            }

                            //2. the first element should be the modTime
                            int modTime;

                            try {
                                modTime = Integer.valueOf(results.get(0));
                            } catch (Exception exception) {
                                //if something went wrong in parsing, use a mod time of 0
                                Logger.e(TAG, exception.toString());
                                modTime = 0;
                            }

                            //3. remove it from the list
                            results.remove(0);

                            //4. convert to a string
                            final String js = TextUtils.join("\n", results);

                            //5. notify the listener
                            listener.onComplete(new AmazonJavaScript(js, modTime));
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    } else {
                        //if the request wasn't successful,
                        //return the empty js
                        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY_JS);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY_JS);
        }
    }
}
