/*
 * Downloads lists of image URLs into Bitmaps in two ways. execute fetches them one after another
 * on the caller's thread. enqueue starts a BitmapAsyncTask that fans the URLs out to the shared
 * network executor, one BitmapServiceCallable each, waits on a latch for at most its timeout, and
 * hands the collected bitmaps to the listener on the main thread. Both entry points begin with
 * cancel(), which stops the pending task and the last synchronous call, so a new request replaces
 * any earlier one.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.Priority;
import com.microblink.internal.PriorityRunnable;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type Bitmap service.
 */
public final class BitmapServiceImpl implements BitmapService {

    private static final String TAG = "BitmapServiceImpl";
    /**
     * Shared instance handed to listeners for null or empty input, so every such listener receives
     * this same list object.
     */
    private List<Bitmap> EMPTY = new ArrayList<>();
    private BitmapAsyncTask bitmapAsyncTask;
    private Call<ResponseBody> call;

    @Override
    public final void cancel() {
        if (bitmapAsyncTask != null) {
            bitmapAsyncTask.cancel(true);
            bitmapAsyncTask = null;
        }
        ServiceUtils.cancel(call);
    }

    @Override
    public final void enqueue(Collection<String> urls, final OnNullableCompleteListener<List<Bitmap>> listener) {
        try {
            cancel();
            if (Utility.isNullOrEmpty(urls)) {
                // Answered synchronously, with no task created.
                listener.onComplete(EMPTY);
                return;
            }
            bitmapAsyncTask = new BitmapAsyncTask(10, new OnNullableCompleteListener<List<Bitmap>>() {
                @Override
                public void onComplete(List<Bitmap> bitmaps) {
                    listener.onComplete(bitmaps);
                }
            });
            bitmapAsyncTask.execute(urls.toArray(new String[urls.size()]));
        } catch (Exception e) {
            Logger.e(TAG, e, "bitmap service enqueue exception!!!");
            // Null signals a failure to start the task, unlike the empty list returned for no
            // URLs.
            listener.onComplete(null);
        }
    }

    @Override
    public final List<Bitmap> execute(Collection<String> urls) {
        try {
            cancel();
            List<Bitmap> bitmaps = new ArrayList<>();
            for (String url : urls) {
                // Keeping the current Call in a field lets cancel() abort the request in flight.
                call = ServiceGenerator.createService(DownloadService.class).download(url);
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            // A null from decodeStream is still added, so each successful response
                            // fills one slot, in URL order.
                            bitmaps.add(BitmapFactory.decodeStream(body.byteStream()));
                        } finally {
                            body.close();
                        }
                    }
                } else {
                    // Failed HTTP responses are only logged and skipped; the loop goes on to the
                    // next URL.
                    Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                }
            }
            return bitmaps;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Any exception discards the bitmaps already decoded and ends in null.
        return null;
    }

    private static class BitmapAsyncTask extends AsyncTask<String, Void, List<Bitmap>> {

        private static final int DEFAULT_TIMEOUT = 10;
        private final int timeout;
        private OnNullableCompleteListener<List<Bitmap>> listener;

        BitmapAsyncTask(int timeout, OnNullableCompleteListener<List<Bitmap>> listener) {
            // A timeout of zero or below falls back to 10 seconds; for example, -1 becomes 10.
            this.timeout = timeout <= 0 ? DEFAULT_TIMEOUT : timeout;
            this.listener = listener;
        }

        @Override
        protected List<Bitmap> doInBackground(String... urls) {
            try {
                ThreadPoolExecutor executor = ExecutorSupplier
                        .getInstance()
                        .network();

                final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());
                // The latch starts at the URL count, and each worker counts down in finally, so
                // failed downloads also release it.
                final CountDownLatch latch = new CountDownLatch(urls.length);
                for (final String url : urls) {
                    executor.submit(new PriorityRunnable(Priority.MEDIUM) {
                        @Override
                        public void run() {
                            super.run();

                            BitmapServiceCallable callable = new BitmapServiceCallable(url);
                            try{
                                Bitmap bitmap = callable.call();
                                // Failed or undecodable downloads are dropped, and the list
                                // follows completion order rather than URL order; for example,
                                // three URLs with one failure yield two bitmaps.
                                if(bitmap != null){
                                    bitmaps.add(bitmap);
                                }
                            }catch (Exception e){
                                Logger.e(TAG,e.toString());
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
                }
                // The return value is ignored, so after the timeout the method goes on with
                // whatever has finished, while late workers keep running and adding to the list.
                latch.await(timeout, TimeUnit.SECONDS);
                // Copying under the list's lock gives the listener a snapshot that late workers
                // cannot change, and iterating a synchronized list requires holding its lock.
                synchronized (bitmaps) {
                    return new ArrayList<>(bitmaps);
                }

            } catch (Exception e) {
                Logger.e(TAG, e.toString(), e);
            }
            // Reached when getting the executor, submitting or waiting throws, for example when
            // cancel(true) interrupts the wait.
            return null;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            // AsyncTask skips onPostExecute for a cancelled task, so a cancelled request never
            // reaches its listener.
            listener.onComplete(bitmaps);
        }
    }
}
