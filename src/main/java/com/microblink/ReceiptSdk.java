/*
 * Holds the SDK's process-wide configuration in static fields and starts the SDK through
 * sdkInitialize. Configuration comes from the setters and from manifest meta-data, which
 * metaFromManifest copies into string fields only while those fields are still null.
 * Initialization checks the license key, the native library load and asset preparation. It then
 * runs a native step that loads the models when on-device OCR is on and does a plain license check
 * otherwise; a non-empty returned string means failure. Success leaves sdkInitialized true, loads
 * the access token, parses the merchant CSV and reports through InitializeCallback, while every
 * failure path clears the flag and reports an exception when a callback is given.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.microblink.internal.DeviceHelper;
import com.microblink.internal.Logger;
import com.microblink.internal.MerchantCsvManager;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;
import com.microblink.internal.services.NetworkOfflineResponse;
import com.microblink.internal.services.license.LicenseServiceResponse;
import com.microblink.internal.services.license.LicenseeRepository;

public final class ReceiptSdk {

    static {
        // Runs once, when the class is first loaded, so the native load is attempted before any
        // initialize call; sdkInitialize later asks NativeLibraryLoader whether it worked rather
        // than loading again.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Manifest meta-data name for a Boolean; when it is false, sdkAutoInitialize returns without
     * initializing.
     */
    private static final String AUTO_CONFIGURATION_PROPERTY = "com.microblink.AutoConfiguration";

    /**
     * Manifest names for string values; metaFromManifest copies each one only if the entry is a
     * String and the matching field is still null.
     */
    private static final String LICENSE_KEY_PROPERTY = "com.microblink.LicenseKey";

    private static final String LICENSEE_NAME_KEY_PROPERTY = "com.microblink.LicenseeName";

    private static final String DEVICE_OCR_KEY_PROPERTY = "com.microblink.OnDeviceOcr";

    private static final String NETWORK_OFFLINE_KEY_PROPERTY = "com.microblink.NetworkOffline";

    private static final String GOOGLE_API_KEY_PROPERTY = "com.microblink.GooglePlacesKey";

    private static final String YELP_API_KEY_PROPERTY = "com.microblink.YelpKey";

    private static final String PROD_INTEL_KEY_PROPERTY = "com.microblink.ProductIntelligence";

    /**
     * Asset paths handed to the native model loader when on-device OCR is enabled.
     */
    private static final String DEEP_OCR_MODEL_NAME =
            "microblink/nn_model_ReceiptOcr_english_5.3.0.zzip";

    private static final String DEEP_OCR_LOGO_MODEL_NAME =
            "microblink/logo_detection_model_production_5.1.1.zzip";

    private static final String TAG = "ReceiptSdk";

    /**
     * Volatile so a read from any thread sees the latest value; the writes happen inside the
     * synchronized initialize methods.
     */
    private static volatile boolean sdkInitialized;

    /**
     * Holds context.getApplicationContext() stored by sdkInitialize rather than the caller's own
     * context, which is why the lint warning about a static context is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context applicationContext;

    private static String licenseKey;

    private static String licenseeName;

    private static String googleApiKey;

    private static String yelpApiKey;

    /**
     * Defaults to true, so automatic start-up goes ahead unless the manifest sets the auto
     * configuration entry to Boolean false.
     */
    private static boolean autoConfiguration = true;

    private static boolean debug;

    /**
     * Set only on a first successful initialization, from DeviceHelper.uniqueId; it stays null
     * before that.
     */
    private static String uniqueId;

    private static boolean networkOffline = false;

    /**
     * Defaults to true on API 23 (M) and later and false below; manifest meta-data or the setter
     * can override it.
     */
    private static boolean onDeviceOcr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private static boolean retryOnConnectionFailure = false;

    private static String productIntelligenceKey;

    /**
     * Throwing here blocks instantiation even through reflection; the class is used only through
     * its static members.
     */
    private ReceiptSdk() {
        throw new InstantiationError("ReceiptSdk constructor can't be called!");
    }

    /**
     * Validate.sdkInitialized() runs first as the precondition check, so callers should not expect
     * a context before initialization has succeeded.
     */
    public static Context applicationContext() {
        Validate.sdkInitialized();
        return applicationContext;
    }

    public static boolean autoConfigured() {
        return autoConfiguration;
    }

    /**
     * Skips the request when an access token is already held or the app lacks internet permission,
     * logging which case applied. Otherwise it starts LicenseeRepository.checkLicense with a
     * listener that takes no action on the response. It is called only at the end of a first
     * successful initialization.
     */
    private static void callLicenseService() {
        if (AccessTokenManager.getInstance().hasAccessToken()) {
            Logger.i(TAG, "we already have the access token!");
            return;
        }
        if (!Validate.hasInternetPermissions(applicationContext)) {
            Logger.e(TAG, "internet permission not provided!");
            return;
        }
         LicenseeRepository repository = new LicenseeRepository();
         repository.checkLicense(new OnCompleteListener<LicenseServiceResponse>() {
             @Override
             public void onComplete(final LicenseServiceResponse response) {
             }
         });
    }

    /**
     * Also switches the Logger between debug output and warnings-and-errors only, so the flag and
     * the log level stay in step.
     */
    public static void debug(boolean debug) {
        ReceiptSdk.debug = debug;
        Logger.setLogLevel(debug ? Logger.LogLevel.LOG_DEBUG :
                Logger.LogLevel.LOG_WARNINGS_AND_ERRORS);
    }

    public static boolean debug() {
        return debug;
    }

    public static String googleApiKey() {
        return googleApiKey;
    }

    public static void googleApiKey(String googleApiKey) {
        ReceiptSdk.googleApiKey = googleApiKey;
    }

    /**
     * Native step that loads the OCR and logo models; a null or empty return means success, and
     * any other string is the error message.
     */
    private static native String initializeOcrModels(final String licenseKey, final String packageName,
                                        final String modelPath, final String logoModelPath);

    /**
     * The value is whatever the most recent sdkInitialize call left, true only after a successful
     * native step.
     */
    public static synchronized boolean isInitialized() {
        return sdkInitialized;
    }

    public static boolean isRecognizerSupported(final Context context) {
        return RecognizerCompatibility.recognizerCompatibilityStatus(context)
                == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }

    /**
     * Native license check used when on-device OCR is off; it follows the same return convention
     * as initializeOcrModels.
     */
    private static native String licenseCheck(final String licenseKey, final String packageName);

    public static String licenseKey() {
        return licenseKey;
    }

    public static String licenseeName() {
        return licenseeName;
    }

    /**
     * Any exception while resolving the package name or its ApplicationInfo is logged as a warning
     * and leaves every field untouched.
     */
    private static void metaFromManifest(final Context context) {
        ApplicationInfo applicationInfo = null;
        String packageName;
        try {
            packageName = packageName(context);
            applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
        } catch (Exception exception) {
            Logger.w(TAG, exception.toString());
            return;
        }

        // When meta-data is missing, only a warning is logged and no field is reset.
        if (applicationInfo != null && applicationInfo.metaData != null) {
            // meta data access
            final Object autoConfigurationMeta =
                    applicationInfo.metaData.get(AUTO_CONFIGURATION_PROPERTY);
            final Object offlineNetwork =
                    applicationInfo.metaData.get(NETWORK_OFFLINE_KEY_PROPERTY);
            final Object onDeviceOcr =
                    applicationInfo.metaData.get(DEVICE_OCR_KEY_PROPERTY);
            // Values already set win over the manifest, for example a key stored by an earlier
            // sdkInitialize(context, key, callback) or a googleApiKey(...) call; entries of
            // another type, such as an integer, are ignored.
            Object meta;
            // get license key
            if (licenseKey == null) {
                meta = applicationInfo.metaData.get(LICENSE_KEY_PROPERTY);
                if (meta instanceof String) {
                    licenseKey = (String) meta;
                }
            }
            if (licenseeName == null) {
                meta = applicationInfo.metaData.get(LICENSEE_NAME_KEY_PROPERTY);
                if (meta instanceof String) {
                    licenseeName = (String) meta;
                }
            }
            if (googleApiKey == null) {
                meta = applicationInfo.metaData.get(GOOGLE_API_KEY_PROPERTY);
                if (meta instanceof String) {
                    googleApiKey = (String) meta;
                }
            }
            if (yelpApiKey == null) {
                meta = applicationInfo.metaData.get(YELP_API_KEY_PROPERTY);
                if (meta instanceof String) {
                    yelpApiKey = (String) meta;
                }
            }
            if (productIntelligenceKey == null) {
                meta = applicationInfo.metaData.get(PROD_INTEL_KEY_PROPERTY);
                if (meta instanceof String) {
                    productIntelligenceKey = (String) meta;
                }
            }
            // Boolean entries overwrite the current value on every call, including values set
            // through the setters: onDeviceOcr(false) followed by a manifest entry of true ends as
            // true.
            if (autoConfigurationMeta instanceof Boolean) {
                autoConfiguration = (Boolean) autoConfigurationMeta;
            }
            if (offlineNetwork instanceof Boolean) {
                networkOffline = (Boolean) offlineNetwork;
            }
            if (onDeviceOcr instanceof Boolean) {
                ReceiptSdk.onDeviceOcr = (Boolean) onDeviceOcr;
            }
        } else {
            final String message = "application info or application meta data couldn't be found.";
            Logger.w(TAG, message);
        }
    }

    public static void networkOffline(boolean networkOffline) {
        ReceiptSdk.networkOffline = networkOffline;
    }

    public static boolean networkOffline() {
        return networkOffline;
    }

    /**
     * Builds a new NetworkOfflineResponse on each call and returns its message.
     */
    public static String networkOfflineMessagage() {
        NetworkOfflineResponse response = new NetworkOfflineResponse();
        return response.message();
    }

    static boolean ocrCorrections() {
        // hardcoded
        return false;
    }

    public static void onDeviceOcr(boolean onDeviceOcr) {
        ReceiptSdk.onDeviceOcr = onDeviceOcr;
    }

    public static boolean onDeviceOcr() {
       return onDeviceOcr;
    }

    /**
     * Returns null instead of throwing when getPackageName fails, after logging the error.
     */
    public static String packageName(final Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    public static String productIntelligenceKey() {
        return productIntelligenceKey;
    }

    public static void productIntelligenceKey(String productIntelligenceKey) {
        ReceiptSdk.productIntelligenceKey = productIntelligenceKey;
    }

    /**
     * Stays false: the field is initialized to false and has no setter.
     */
    public static boolean retryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    /**
     * Entry point for automatic start-up. It reads the manifest first so that a Boolean false for
     * auto configuration can stop it before any initialization work; sdkInitialize(context) then
     * reads the manifest again.
     */
    static synchronized void sdkAutoInitialize(final Context context) {
        metaFromManifest(context);
        if (!autoConfiguration) {
            Logger.i(TAG, "auto configuration has been disabled via manifest.");
            return;
        }
        sdkInitialize(context);
    }

    /**
     * Method to sdkInitialize Receipt SDK from context. Warning this method has access to
     * {@link Context} and may leak it if used in wrong way.
     *
     * @param context {@link Context} to be used in SDK
     */
    public static synchronized void sdkInitialize(Context context) {
        // Default callback that only logs; any error thrown while logging a failure is swallowed,
        // so a failed initialization started here never throws to the caller.
        sdkInitialize(context, new InitializeCallback() {
            @Override
            public void onException(ReceiptSdkException e) {
                try {
                    Log.e(TAG, "sdk initialized failed from context: " + e.toString());
                } catch (Throwable t) {
                    // ignored
                }
            }

            @Override
            public void onInitialized() {
                Log.d(TAG, "sdk initialized from context!");
            }
        });
    }

    /**
     * Method to sdkInitialize Receipt SDK from context. Warning this method has access to
     * {@link Context} and may leak it if used in wrong way.
     *
     * @param context {@link Context} to be used in SDK
     * @param initializeCallback informs the sdkInitialize status
     */
    public static synchronized void sdkInitialize(Context context,
                                                  InitializeCallback initializeCallback) {
        // The manifest is read before the key check, so a key from meta-data or from an earlier
        // call is used. With no key, it reports SdkNotInitializedException without storing the
        // context.
        metaFromManifest(context);
        if (Utility.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            if (initializeCallback != null) {
                final ReceiptSdkException exception =
                        new SdkNotInitializedException("license key not found in your manifest!");
                initializeCallback.onException(exception);
            }
        } else {
            sdkInitialize(context, licenseKey, initializeCallback);
        }
    }

    /**
     * Method to sdkInitialize Receipt SDK from context. Warning this method has access to
     * {@link Context} and may leak it if used in wrong way.
     *
     * @param context {@link Context} to be used in SDK
     * @param key license key
     * @param initializeCallback informs the sdkInitialize status
     */
    public static synchronized void sdkInitialize(Context context,
                                                  String key, InitializeCallback initializeCallback) {
        // Stores the application context and overwrites licenseKey with key before validating it,
        // so an empty key here also clears a key stored earlier.
        Validate.notNull(context, "applicationContext");
        applicationContext = context.getApplicationContext();
        licenseKey = key;
        // a license key is required
        if (Utility.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            if (initializeCallback != null) {
                final ReceiptSdkException exception =
                        new InvalidLicenceException("license key can not be null or empty!");
                initializeCallback.onException(exception);
            }
            return;
        }
        // The failure report carries the loader's stored error text when there is one.
        if (!NativeLibraryLoader.isNativeLibraryLoaded()) {
            sdkInitialized = false;
            if (initializeCallback != null) {
                final Error error = NativeLibraryLoader.nativeLibraryLoadError();
                final ReceiptSdkException exception =
                        new SdkNotInitializedException(error != null ? error.toString() :
                                "Native library not loaded!!!");
                initializeCallback.onException(exception);
            }
            return;
        }
        // Already initialized: this path prepares the assets again, reloads the token, parses the
        // CSV again and reruns the native step. It skips the recognizer support check and the
        // license service call, and a non-empty native message clears the flag.
        if (sdkInitialized) {
            try {
                AssetManagerProvider.getInstance().prepare(applicationContext);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                sdkInitialized = false;
                if (initializeCallback != null) {
                    final ReceiptSdkException exception = new SdkNotInitializedException(e);
                    initializeCallback.onException(exception);
                }
                return;
            }
            AccessTokenManager.getInstance().loadAccessToken();
            // parse merchant csv file
            MerchantCsvManager.getInstance(applicationContext).parse();
            // licenseeName(), not packageName(context), is what the native call receives as its
            // package argument.
            final String packageName = licenseeName();
            final String message;
            if (onDeviceOcr()) {
                message =  initializeOcrModels(licenseKey, packageName,
                        DEEP_OCR_MODEL_NAME, DEEP_OCR_LOGO_MODEL_NAME);
            } else {
                message = licenseCheck(licenseKey, packageName);
            }
            // On success this path leaves sdkInitialized true and only reports onInitialized.
            if (!Utility.isNullOrEmpty(message)) {
                sdkInitialized = false;
                if (initializeCallback != null) {
                    final ReceiptSdkException exception =
                            new SdkNotInitializedException(message);
                    initializeCallback.onException(exception);
                }
                Logger.e(TAG, message);
            } else {
                if (initializeCallback != null) {
                    initializeCallback.onInitialized();
                }
            }
        } else {
            // First initialization: the flag is false here and becomes true only after every check
            // below passes.
            try {
                AssetManagerProvider.getInstance().prepare(applicationContext);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                sdkInitialized = false;
                if (initializeCallback != null) {
                    final ReceiptSdkException exception = new SdkNotInitializedException(e);
                    initializeCallback.onException(exception);
                }
                return;
            }
            // Recognizer support is checked only on this path; the exception also records whether
            // the native library loaded and its load error.
            if (!isRecognizerSupported(applicationContext)) {
                sdkInitialized = false;
                final String errorMessage = "The sdk failed to sdkInitialize, Recognizer not supported!";
                if (initializeCallback != null) {
                    final SdkNotInitializedException e =
                            new SdkNotInitializedException(
                                    NativeLibraryLoader.isNativeLibraryLoaded(),
                                    errorMessage,
                                    NativeLibraryLoader.nativeLibraryLoadError());
                    initializeCallback.onException(e);
                }
                Logger.e(TAG, errorMessage);
                return;
            }

            final String packageName = licenseeName();
            final String message;
            if (onDeviceOcr()) {
                message =  initializeOcrModels(licenseKey, packageName,
                        DEEP_OCR_MODEL_NAME, DEEP_OCR_LOGO_MODEL_NAME);
            } else {
                message = licenseCheck(licenseKey, packageName);
            }
            if (!Utility.isNullOrEmpty(message)) {
                sdkInitialized = false;
                if (initializeCallback != null) {
                    final ReceiptSdkException exception =
                            new SdkNotInitializedException(message);
                    initializeCallback.onException(exception);
                }
                Logger.e(TAG, message);
            } else {
                // The flag is set before token loading, CSV parsing and the callback, so
                // onInitialized runs with isInitialized() already true; the license service call
                // comes last, after the callback.
                sdkInitialized = true;
                Validate.hasInternetPermissions(applicationContext, false);
                uniqueId = DeviceHelper.uniqueId(applicationContext);
                AccessTokenManager.getInstance().loadAccessToken();
                // parse merchant csv file
                MerchantCsvManager.getInstance(applicationContext).parse();
                if (initializeCallback != null) {
                    initializeCallback.onInitialized();
                }
                callLicenseService();
            }
        }
    }

    public static String sha() {
        return SdkVersion.sha();
    }

    public static String uniqueId() {
        return uniqueId;
    }

    public static String versionName() {
        return SdkVersion.versionName();
    }

    public static String yelpApiKey() {
        return yelpApiKey;
    }

    public static void yelpApiKey(String yelpApiKey) {
        ReceiptSdk.yelpApiKey = yelpApiKey;
    }
}
