/*
 * Gson deserializer that reads the JSON string field type, picks the matching RecentActivity
 * subclass, and lets the context fill that subclass, including its item. Going through the context
 * keeps any other adapters registered on the same Gson in effect. "Photo", "Contest Photo" and
 * "Video" all map to RecentActivityMedia.
 */
package com.ixlaza.model.account.recentactivity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RecentActivityItemDeserializer implements JsonDeserializer<RecentActivity> {

    @Override
    public RecentActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The JSON must be an object that has a type member; if type is missing, get returns null
        // and getAsString throws a NullPointerException.
        String type = json.getAsJsonObject().get("type").getAsString();
        if (type.equals("Answer")) {
            return context.deserialize(json, RecentActivityAnswer.class);
        } else if (type.equals("Photo")
                || type.equals("Contest Photo")
                || type.equals("Video")) {
            return context.deserialize(json, RecentActivityMedia.class);
        } else if (type.equals("Review")) {
            return context.deserialize(json, RecentActivityReview.class);
        } else if (type.equals("Question")) {
            return context.deserialize(json, RecentActivityQuestion.class);
        } else if (type.equals("Poll")) {
            return context.deserialize(json, RecentActivityPoll.class);
        } else if (type.equals("ProductList")) {
            return context.deserialize(json, RecentActivityProductList.class);
        } else {
            // Unknown types fall back to a plain RecentActivity, parsed by a new Gson rather than
            // the context. Calling context.deserialize for RecentActivity here would re-enter this
            // deserializer and recurse without end.
            return new Gson().fromJson(json, RecentActivity.class);
        }
    }

}
