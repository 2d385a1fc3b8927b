/*
 * Gson deserializer that turns one badge activity JSON element into a concrete BadgeActivity
 * subclass. It first unwraps nested objects that arrive as escaped JSON strings and re-parses the
 * result. It then picks the subclass from the action and object_type pair and hands the element
 * back to the context to deserialize as that class. Unknown pairs, missing keys and failures
 * inside the try fall back to ActivityOthers.
 */
package com.ixlaza.model.campaign.activity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ixlaza.Application;

import java.lang.reflect.Type;

public class ActivityDeserializer implements JsonDeserializer<BadgeActivity> {
    @Override
    public BadgeActivity deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) {
        String json = je.toString();
        // Text-level replacements turn string-encoded objects into real ones. For example, the
        // text "data":"\"{\\\"a\\\":1}\"" becomes "data":{"a":1} after the three replacements run
        // in turn.
        String stripped = json.replace("\"\\\"{", "{").replace("}\\\"\"", "}").replace("\\\\\\\"", "\"");
        // Parsing the rewritten text lies outside the try, so malformed output from the
        // replacements propagates to the caller instead of falling back to ActivityOthers.
        JsonElement element = Application.getGson().fromJson(stripped, JsonElement.class);
        try {
            // A missing action or object_type key makes get return null, so the following call
            // throws, and the catch turns that into ActivityOthers.
            String action = element.getAsJsonObject().get("action").getAsString();
            String objectType = element.getAsJsonObject().get("object_type").getAsString();
            if ("click".equals(action) && "link".equals(objectType)) {
                return jdc.deserialize(element, ActivityClickLink.class);
            } else if (("share".equals(action) && "social".equals(objectType)) || (("check_in".equals(action) && "campaign".equals(objectType)))) {
                return jdc.deserialize(element, ActivityShareSocial.class);
            } else if (("content_share".equals(action) && "social".equals(objectType))) {
                return jdc.deserialize(element, ActivityShareSocial.class);
            } else if ("write".equals(action) && "video".equals(objectType)) {
                return jdc.deserialize(element, ActivityUploadVideo.class);
            } else if ("upload".equals(action) && "discover_module".equals(objectType)) {
                return jdc.deserialize(element, ActivityContestPhoto.class);
            } else if ("complete".equals(action) && "surveys_question_group".equals(objectType)) {
                return jdc.deserialize(element, ActivitySurvey.class);
            } else if ("connect".equals(action) && "social".equals(objectType)) {
                return jdc.deserialize(element, ActivityConnectSocial.class);
            } else if ("connect".equals(action) && "instagram".equals(objectType)) {
                return jdc.deserialize(element, ActivityConnectSocial.class);
            } else if ("write".equals(action) && ("review".equals(objectType) || "external_review".equals(objectType))) {
                return jdc.deserialize(element, ActivityWriteReview.class);
            } else if ("write".equals(action) && "question".equals(objectType)) {
                // Questions and answers both map to ActivityAskQuestion.
                return jdc.deserialize(element, ActivityAskQuestion.class);
            } else if ("write".equals(action) && "answer".equals(objectType)) {
                return jdc.deserialize(element, ActivityAskQuestion.class);
            } else if ("scan".equals(action) && "product".equals(objectType)) {
                return jdc.deserialize(element, ActivityScanProduct.class);
            } else if ("scan".equals(action) && "scan_receipt".equals(objectType)) {
                return jdc.deserialize(element, ActivityScanReceipt.class);
            } else if ("submit".equals(action) && "photobooth".equals(objectType)) {
                return jdc.deserialize(element, ActivitySubmitPhotobooth.class);
            } else if ("submit".equals(action) && "screenshot".equals(objectType)) {
                return jdc.deserialize(element, ActivitySubmitScreenshot.class);
            } else if ("cashback_submit".equals(action) && "screenshot".equals(objectType)) {
                return jdc.deserialize(element, ActivityCashbackScreenshot.class);
            } else if ("take".equals(action) && "video".equals(objectType)) {
                // Taking a video maps to ActivityWriteReview, the same class used for written
                // reviews.
                return jdc.deserialize(element, ActivityWriteReview.class);
            } else if ("tag_user".equals(action) && "tagging_tracking".equals(objectType)) {
                return jdc.deserialize(element, ActivityTagUser.class);
            } else if ("ebates_invitation".equals(action) && "invitation".equals(objectType)) {
                return jdc.deserialize(element, ActivityEbatesInvitation.class);
            } else if ("sent".equals(action) && "email".equals(objectType)) {
                return jdc.deserialize(element, ActivitySubmitEmail.class);
            }
            // Any pair not matched above, such as an unrecognised action, falls back to
            // ActivityOthers.
            return jdc.deserialize(element, ActivityOthers.class);
        } catch (Exception e) {
            // This also catches errors thrown while deserializing the chosen subclass, so a
            // malformed payload for a known pair is retried as ActivityOthers from the same
            // element.
            return jdc.deserialize(element, ActivityOthers.class);
        }
    }
}
