/*
 * Gives callers one entry point for Amazon data. Credentials, stored orders and a scrape-script
 * modification time are kept through an AmazonPreferencesImpl built from the context, and page
 * HTML and the script itself are fetched through an AmazonServiceImpl. Most methods forward to one
 * of these and, where asynchronous, hand the result to the caller's OnCompleteListener unchanged.
 * Script lookup chains the two. javaScriptFromRemote asks the service for a newer script using the
 * stored mod time, then either falls back to javaScriptFromDisk or saves the new mod time and
 * script. javaScriptFromDisk prefers the saved file and falls back to the bundled asset.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.io.AssetManagerRepository;

import java.util.Map;

public final class AmazonRepository
        extends AndroidRepository {

    /**
     * The same name is used for the disk write in javaScriptFromRemote and the disk read in
     * javaScriptFromDisk, so a downloaded and saved script is what later disk reads return.
     */
    private static final
    String AMAZON_SCRAPE_JS_FILE_NAME = "amazon-scrape.js";
    /**
     * Bundled fallback copy, read when neither the saved file nor the downloaded script has
     * content.
     */
    private static final
    String AMAZON_SCRAPE_JS_ASSETS_PATH = "microblink/" + AMAZON_SCRAPE_JS_FILE_NAME;
    private static final String TAG = "AmazonRepository";
    /**
     * Created once per repository; every remote call of this instance goes through it.
     */
    private final AmazonService service = new AmazonServiceImpl();
    /**
     * Holds credentials, stored orders and the script mod time; set once in the constructor from
     * the same context passed to the superclass.
     */
    private final AmazonPreferences preferences;

    public AmazonRepository(final Context context) {
        super(context);
        this.preferences = new AmazonPreferencesImpl(context);
    }

    public boolean applyCredentials(final AmazonCredentials amazonCredentials) {
        return this.preferences.applyCredentials(amazonCredentials);
    }

    /**
     * The Boolean from preferences is logged and then passed to the listener as is.
     */
    public void applyStoredOrders(
            final AmazonCredentials amazonCredentials,
            final Map<String, String> orders,
            final OnCompleteListener<Boolean> listener
    ) {
        this.preferences.applyStoredOrders(
                amazonCredentials,
                orders,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Boolean result) {
                        Logger.d(TAG, "apply stored orders");
                        listener.onComplete(result);
                    }
                }
        );
    }

    public boolean clearCredentials() {
        return this.preferences.clearCredentials();
    }

    public boolean clearOrders() {
        return this.preferences.clearStoredOrders();
    }

    public AmazonCredentials credentials() {
        return this.preferences.credentials();
    }

    public boolean hasCredentials() {
        return this.preferences.hasCredentials();
    }

    /**
     * Forwards to the service; the wrapper listener hands the service's string through unchanged,
     * empty string included.
     */
    public void html(
            final String url,
            final OnCompleteListener<String> listener
    ) {
        this.service.html(
                url,
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(String result) {
                        listener.onComplete(result);
                    }
                }
        );
    }

    /**
     * Resolves the script without the network: first the file saved by javaScriptFromRemote, then
     * the bundled asset. A null or empty disk read, for example before any download has been
     * saved, triggers the asset read, and whatever that read returns goes to the listener.
     */
    public void javaScriptFromDisk(
            final OnCompleteListener<String> listener
    ) {
        final AssetManagerRepository repository = new AssetManagerRepository(context());

        //1. get the file from disk
        repository.enqueueReadFileFromInput(
                AMAZON_SCRAPE_JS_FILE_NAME,
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(String result) {
                        //if the file wasn't on disk
                        if (Utility.isNullOrEmpty(result)) {
                            final AssetManagerRepository repository = new AssetManagerRepository(context());

                            //2. get the file from assets
                            repository.enqueueReadFileFromAssets(
                                    AMAZON_SCRAPE_JS_ASSETS_PATH,
                                    new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete(String result) {
                                            //3. return
                                            listener.onComplete(result);
                                        }
                                    }
                            );
                        } else {
                            //1. return
                            listener.onComplete(result);
                        }
                    }
                }
        );
    }

    /**
     * Asks the service for a script newer than the stored mod time and settles on one result for
     * the listener. With no update it takes the disk-then-asset path. With an update it stores the
     * new mod time first, then either writes the script to disk and returns it, or returns the
     * bundled asset when the downloaded script is null or empty.
     */
    public void javaScriptFromRemote(final OnCompleteListener<String> listener) {
        //1. get the js file
        this.service.js(
                this.preferences.modTime(),
                new OnCompleteListener<AmazonJavaScript>() {
                    @Override
                    public void onComplete(AmazonJavaScript amazonJs) {
                        //2. check if there is an update
                        try {
                            // Checked before anything is written, so an up-to-date response leaves
                            // the stored mod time and the saved file untouched.
                            if (amazonJs.noUpdatedNeeded()) {

                                //3. if there isn't an update needed, try to get the file from disk
                                javaScriptFromDisk(listener);
                            } else {
                                //3. if an update is needed apply the modtime
                                preferences.applyModTime(amazonJs.modTime());

                                // The mod time has already been stored here, so it is kept even
                                // when this script turns out empty and the asset is returned
                                // instead.
                                final String js = amazonJs.js();

                                // make sure that the js wasn't empty
                                if (Utility.isNullOrEmpty(js)) {
                                    final AssetManagerRepository repository = new AssetManagerRepository(context());

                                    //4. get the file from assets
                                    repository.enqueueReadFileFromAssets(
                                            AMAZON_SCRAPE_JS_ASSETS_PATH,
                                            new OnCompleteListener<String>() {
                                                @Override
                                                public void onComplete(String result) {
                                                    //5. return
                                                    listener.onComplete(result);
                                                }
                                            }
                                    );
                                } else {
                                    // The listener gets the downloaded js whatever the Boolean
                                    // write result is, so a failed save still returns the new
                                    // script to the caller.
                                    final AssetManagerRepository repository = new AssetManagerRepository(context());

                                    //4. write the file to disk
                                    repository.enqueueWriteFileToOutput(
                                            AMAZON_SCRAPE_JS_FILE_NAME,
                                            js,
                                            new OnCompleteListener<Boolean>() {
                                                @Override
                                                public void onComplete(Boolean result) {
                                                    //5. return
                                                    listener.onComplete(js);
                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the response, including a null
                            // amazonJs, is logged and reported as an empty string instead of being
                            // passed on.
                            Logger.e(TAG, e.toString());
                            listener.onComplete("");
                        }
                    }
                }
        );
    }

    /**
     * Reads the orders kept in preferences for these credentials, logs, and returns the map
     * unchanged.
     */
    public void storedOrders(
            final AmazonCredentials amazonCredentials,
            final OnCompleteListener<Map<String, String>> listener
    ) {
        this.preferences.storedOrders(
                amazonCredentials,
                new OnCompleteListener<Map<String, String>>() {
                    @Override
                    public void onComplete(Map<String, String> result) {
                        Logger.d(TAG, "stored orders from preferences");
                        listener.onComplete(result);
                    }
                }
        );
    }
}
