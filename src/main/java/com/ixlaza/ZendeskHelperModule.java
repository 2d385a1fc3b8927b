/*
 * Exposes two React Native methods that let JavaScript set up the Zendesk Support SDK and file
 * support tickets. initZendeskSDK initialises Zendesk with a URL from the app's resources, sets an
 * anonymous identity and initialises Support; the ticket methods later read their upload and
 * request providers from that Support singleton. openCampaignTicket uploads any attachments,
 * collects their tokens, and once every upload has reported back hands them to
 * openTicketUsingRequestProvider. That method adds the app's version data, fills a fixed ticket
 * form with custom fields, submits the request and reports the outcome through the JavaScript
 * callback.
 */
package com.ixlaza;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import zendesk.support.UploadProvider;
import zendesk.support.UploadResponse;

/**
 * Keeps no instance state: everything initZendeskSDK sets up lives in the Zendesk and Support
 * singletons, not in this object.
 */
public class ZendeskHelperModule extends ReactContextBaseJavaModule {

    /**
     * IDs of the ticket form and its custom fields. The form ID goes to setTicketFormId, and each
     * field ID is paired with one argument in openTicketUsingRequestProvider. A value here must
     * match the form configured in the Zendesk account.
     */
    private static final long CAMPAIGN_TICKET_FORM_ID = 16704633405837L;
    private static final long CUSTOM_FIELD_APP_VERSION = 18429282004109L;
    private static final long CUSTOM_FIELD_BUILD_NUMBER = 18429297259277L;
    private static final long CUSTOM_FIELD_FIRST_NAME = 360018014031L;
    private static final long CUSTOM_FIELD_LAST_NAME = 360019972352L;
    private static final long CUSTOM_FIELD_CAMPAIGN_ID = 16704681563149L;
    private static final long CUSTOM_FIELD_CAMPAIGN_NAME = 360018017891L;
    private static final long CUSTOM_FIELD_USER_ID = 18429395280653L;
    private static final long CUSTOM_FIELD_PRODUCT_NAME = 16704718630285L;
    private static final long CUSTOM_FIELD_TASK_NAME = 27447585573773L;
    private static final long CUSTOM_FIELD_USER_ADDRESS = 18585593596685L;
    private static final long CUSTOM_FIELD_SHIP_DATE = 19927632228365L;
    private static final long CUSTOM_FIELD_SHIPPING_CARRIER = 19927717728269L;
    private static final long CUSTOM_FIELD_SHIPPING_TRACKING = 19927717065357L;
    private static final long CUSTOM_FIELD_COUPON_PROVIDER = 25843608176397L;
    private static final long CUSTOM_FIELD_COUPON_REDEMPTION_TYPE = 25843583422861L;
    private static final long CUSTOM_FIELD_COUPON_TYPE = 25843542346637L;
    private static final long CUSTOM_FIELD_DISCOUNT_TYPE = 25843455395597L;
    private static final long CUSTOM_FIELD_DISCOUNT_AMOUNT = 25843401892621L;
    private static final long CUSTOM_FIELD_INSTAGRAM_USERNAME = 28467237438349L;
    private static final long CUSTOM_FIELD_TIKTOK_USERNAME = 28467302572941L;

    /**
     * Package-private, so only code in com.ixlaza can construct the module.
     */
    ZendeskHelperModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up in NativeModules under this exact string, so changing it
        // breaks every caller.
        return "ZendeskHelperModule";
    }

    /**
     * Settles the promise once on every path. It rejects with E_NO_ACTIVITY, E_INVALID_PARAMS,
     * E_ZENDESK_URL_NOT_FOUND or E_ZENDESK_INIT_FAILED, or resolves with a map holding status
     * "success".
     */
    @ReactMethod
    public void initZendeskSDK(String zendeskApplicationID, String zendeskOauthClientID, String userName, String userEmail, Promise promise) {
        // The activity supplies both the string resource and the context for Zendesk.init. It is
        // null when the React context has no current activity.
        MainActivity activity = (MainActivity) this.getReactApplicationContext().getCurrentActivity();

        if (activity == null) {
            promise.reject("E_NO_ACTIVITY", "Current activity is null.");
            return;
        }

        // Only null is rejected here; empty strings pass and reach the SDK unchanged.
        if (zendeskApplicationID != null && zendeskOauthClientID != null && userName != null && userEmail != null) {
            try {
                // The base URL comes from the app's string resources rather than from JavaScript,
                // and an empty value is rejected below.
                String zendeskURL = activity.getString(R.string.zendesk_url);
                if (zendeskURL != null && !zendeskURL.isEmpty()) {

                    // The steps run in this order because setIdentity acts on the initialised
                    // Zendesk instance, and Support.init receives that same instance.
                    Zendesk.INSTANCE.init(activity, zendeskURL, zendeskApplicationID, zendeskOauthClientID);

                    // The anonymous identity carries the caller's name and email, so tickets are
                    // attributed without any login token.
                    Identity identity = new AnonymousIdentity.Builder()
                            .withNameIdentifier(userName)
                            .withEmailIdentifier(userEmail)
                            .build();

                    Zendesk.INSTANCE.setIdentity(identity);

                    Support.INSTANCE.init(Zendesk.INSTANCE);

                    WritableMap result = Arguments.createMap();
                    result.putString("status", "success");
                    promise.resolve(result);
                } else {
                    promise.reject("E_ZENDESK_URL_NOT_FOUND", "Zendesk URL not found in resources.");
                }
            } catch (Exception e) {
                // Any exception from the resource lookup or the SDK calls lands here. Its message
                // is appended to the rejection text and the exception is attached.
                promise.reject("E_ZENDESK_INIT_FAILED", "Zendesk initialization failed: " + e.getMessage(), e);
            }
        } else {
            promise.reject("E_INVALID_PARAMS", "One or more required parameters are missing.");
        }
    }

    /**
     * Files one ticket per call, and the JavaScript callback runs once: with no arguments on
     * success, or with one error string on failure. When there are attachments, this method only
     * starts the uploads; the ticket is created later from whichever upload callback finishes
     * last.
     */
    @ReactMethod
    public void openCampaignTicket(int campaignId,
                                   int userID,
                                   String campaignName,
                                   String firstName,
                                   String lastName,
                                   String requestDescription,
                                   String subject,
                                   String products,
                                   String tasks,
                                   String address,
                                   ReadableArray attachments,
                                   String shipDate,
                                   String shippingCarrier,
                                   String shippingTracking,
                                   String campaignType,
                                   String ticketType,
                                   String instagramUsername,
                                   String tiktokUsername,
                                   String couponProvider,
                                   String couponRedemptionType,
                                   String couponType,
                                   String discountType,
                                   int discountAmount,
                                   Callback callback) {

        // Throws NullPointerException when Support has no provider, which the shown code sets up
        // only in initZendeskSDK. The throw happens before any upload or ticket is started.
        UploadProvider uploadProvider = Objects.requireNonNull(Support.INSTANCE.provider()).uploadProvider();

        if (attachments != null && attachments.size() > 0) {
            // Uploads can finish in any order, so tokens go into a synchronized list and
            // completions are counted with an AtomicInteger. Token order therefore follows
            // completion order, not attachment order.
            List<String> uploadTokens = Collections.synchronizedList(new ArrayList<>());
            AtomicInteger completedUploads = new AtomicInteger(0);

            //noinspection unchecked
            for (HashMap<String, Object> attachmentData : (ArrayList<HashMap<String, Object>>) (ArrayList<?>) attachments.toArrayList()) {
                String uriString = Objects.requireNonNull(attachmentData.get("uri")).toString().replace("file://", "");
                String fileName = Objects.requireNonNull(attachmentData.get("fileName")).toString();
                String contentType = Objects.requireNonNull(attachmentData.get("type")).toString();
                uploadProvider.uploadAttachment(fileName, new File(uriString), contentType, new ZendeskCallback<UploadResponse>() {
                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        // Capture the attachment token
                        uploadTokens.add(uploadResponse.getToken());

                        // Increment and check if all uploads are completed
                        if (completedUploads.incrementAndGet() == attachments.size()) {
                            // Only the callback whose increment equals the attachment count
                            // reaches this call, so the ticket is created once. For example, with
                            // 3 attachments, the third upload to finish triggers it.
                            openTicketUsingRequestProvider(
                                    campaignId,
                                    userID,
                                    campaignName,
                                    firstName,
                                    lastName,
                                    requestDescription,
                                    subject,
                                    products,
                                    tasks,
                                    address,
                                    uploadTokens,
                                    shipDate,
                                    shippingCarrier,
                                    shippingTracking,
                                    campaignType,
                                    ticketType,
                                    instagramUsername,
                                    tiktokUsername,
                                    couponProvider,
                                    couponRedemptionType,
                                    couponType,
                                    discountType,
                                    discountAmount,
                                    callback);
                        }
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        // A failed upload still counts, so the ticket is sent with the tokens that succeeded
                        if (completedUploads.incrementAndGet() == attachments.size()) {
                            openTicketUsingRequestProvider(
                                    campaignId,
                                    userID,
                                    campaignName,
                                    firstName,
                                    lastName,
                                    requestDescription,
                                    subject,
                                    products,
                                    tasks,
                                    address,
                                    uploadTokens,
                                    shipDate,
                                    shippingCarrier,
                                    shippingTracking,
                                    campaignType,
                                    ticketType,
                                    instagramUsername,
                                    tiktokUsername,
                                    couponProvider,
                                    couponRedemptionType,
                                    couponType,
                                    discountType,
                                    discountAmount,
                                    callback);
                        }
                    }
                });
            }
        } else {
            // With no attachments the ticket is created straight away. The empty token list means
            // openTicketUsingRequestProvider leaves attachments off the request.
            openTicketUsingRequestProvider(
                    campaignId,
                    userID,
                    campaignName,
                    firstName,
                    lastName,
                    requestDescription,
                    subject,
                    products,
                    tasks,
                    address,
                    new ArrayList<>(),
                    shipDate,
                    shippingCarrier,
                    shippingTracking,
                    campaignType,
                    ticketType,
                    instagramUsername,
                    tiktokUsername,
                    couponProvider,
                    couponRedemptionType,
                    couponType,
                    discountType,
                    discountAmount,
                    callback);
        }
    }

    /**
     * Builds the CreateRequest for the campaign form and submits it. It runs once per
     * openCampaignTicket call, either directly or from the last upload callback.
     */
    private void openTicketUsingRequestProvider(int campaignId,
                                                int userId,
                                                String campaignName,
                                                String firstName,
                                                String lastName,
                                                String requestDescription,
                                                String subject,
                                                String products,
                                                String tasks,
                                                String address,
                                                List<String> uploadTokens,
                                                String shipDate,
                                                String shippingCarrier,
                                                String shippingTracking,
                                                String campaignType,
                                                String ticketType,
                                                String instagramUsername,
                                                String tiktokUsername,
                                                String couponProvider,
                                                String couponRedemptionType,
                                                String couponType,
                                                String discountType,
                                                int discountAmount,
                                                Callback callback) {

        Context context = this.getReactApplicationContext().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();

        // Fallbacks for when the package lookup fails: the build field is then sent as "0" and the
        // version as unknown-version.
        int buildNumber = 0;
        String versionName = "unknown-version";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // getLongVersionCode puts versionCodeMajor in the high 32 bits and versionCode in the
            // low 32 bits. The int cast keeps only the low half, so the build field carries
            // versionCode.
            buildNumber = (int) PackageInfoCompat.getLongVersionCode(packageInfo);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Same rule as for the upload provider: without a Support provider this throws before any
        // request is sent.
        RequestProvider requestProvider = Objects.requireNonNull(Support.INSTANCE.provider()).requestProvider();
        CreateRequest request = new CreateRequest();

        request.setTicketFormId(CAMPAIGN_TICKET_FORM_ID);

        // Each entry pairs a field ID with one value. The int arguments go in as boxed numbers,
        // the build number is turned into a string first, and string arguments, including nulls,
        // pass through as they arrive.
        List<CustomField> customFields = Arrays.asList(
                new CustomField(CUSTOM_FIELD_USER_ID, userId),
                new CustomField(CUSTOM_FIELD_PRODUCT_NAME, products),
                new CustomField(CUSTOM_FIELD_TASK_NAME, tasks),
                new CustomField(CUSTOM_FIELD_CAMPAIGN_ID, campaignId),
                new CustomField(CUSTOM_FIELD_CAMPAIGN_NAME, campaignName),
                new CustomField(CUSTOM_FIELD_FIRST_NAME, firstName),
                new CustomField(CUSTOM_FIELD_LAST_NAME, lastName),
                new CustomField(CUSTOM_FIELD_BUILD_NUMBER, String.valueOf(buildNumber)),
                new CustomField(CUSTOM_FIELD_USER_ADDRESS, address),
                new CustomField(CUSTOM_FIELD_APP_VERSION, versionName),
                new CustomField(CUSTOM_FIELD_SHIP_DATE, shipDate),
                new CustomField(CUSTOM_FIELD_SHIPPING_CARRIER, shippingCarrier),
                new CustomField(CUSTOM_FIELD_SHIPPING_TRACKING, shippingTracking),
                new CustomField(CUSTOM_FIELD_COUPON_PROVIDER, couponProvider),
                new CustomField(CUSTOM_FIELD_COUPON_REDEMPTION_TYPE, couponRedemptionType),
                new CustomField(CUSTOM_FIELD_COUPON_TYPE, couponType),
                new CustomField(CUSTOM_FIELD_DISCOUNT_TYPE, discountType),
                new CustomField(CUSTOM_FIELD_DISCOUNT_AMOUNT, discountAmount),
                new CustomField(CUSTOM_FIELD_INSTAGRAM_USERNAME, instagramUsername),
                new CustomField(CUSTOM_FIELD_TIKTOK_USERNAME, tiktokUsername)
        );

        request.setCustomFields(customFields);
        request.setSubject(subject);
        request.setDescription(requestDescription);
        // Tags are the two type strings plus a fixed platform tag; e.g. ticketType "a" and
        // campaignType "b" give the tags a, b and android.
        request.setTags(Arrays.asList(ticketType, campaignType, "android"));

        // Attachments are set only when at least one token exists. If every upload failed, the
        // ticket is still filed, just without attachments.
        if (uploadTokens != null && uploadTokens.size() > 0) {
            request.setAttachments(uploadTokens);
        }

        requestProvider.createRequest(request, new ZendeskCallback<Request>() {
            @Override
            public void onSuccess(Request request) {
                // Success invokes the callback with no arguments, while the error path always
                // passes one string; that is how the caller can tell the two outcomes apart.
                callback.invoke();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Prefers the response body, then falls back to the reason. If the chosen text is
                // empty, the fixed message is sent instead, so a failure always reports some
                // string.
                String errorString;
                if (!errorResponse.getResponseBody().isEmpty()) {
                    errorString = errorResponse.getResponseBody();
                } else {
                    errorString = errorResponse.getReason();
                }
                if (StringUtils.isEmpty(errorString)) {
                    callback.invoke("Failed with an unknown reason");
                } else {
                    callback.invoke(errorString);
                }
            }
        });
    }
}
