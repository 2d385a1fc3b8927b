/*
 * Picks the concrete ModuleItem subclass for one JSON homepage item and hands the field mapping
 * back to the Gson context. The item's "type" string is matched first, ignoring case, against a
 * fixed list of names. When no name matches, the class is chosen from which key combinations the
 * object has. Anything still unmatched is logged and mapped as a ProductModuleItem.
 */
package com.ixlaza.model.marketplace.homepage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class HomepageModuleItemDeserializer implements JsonDeserializer<ModuleItem> {
    @Override
    public ModuleItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        ModuleItem item = null;
        String type = null;

        // A missing "type" key yields a null element, and a JSON null makes getAsString throw.
        // Either way the exception is logged and type stays null, so every name comparison below
        // is false and only the key-based checks can choose a class.
        try {
            type = json.getAsJsonObject().get("type").getAsString();
        } catch (Exception e) {
            Timber.tag("typeless module item").d(json.toString());
        }

        // equalsIgnoreCase is called on the literal, so a null type is harmless here, and
        // "QUESTION" or "question" both match.
        if ("Question".equalsIgnoreCase(type)) {
            item = context.deserialize(json, QuestionModuleItem.class);
        } else if ("Photo".equalsIgnoreCase(type) || "Contest Photo".equalsIgnoreCase(type)
                || "Video".equalsIgnoreCase(type)) {
            // Three different type names share one media class.
            item = context.deserialize(json, MediaModuleItem.class);
        } else if ("Post".equalsIgnoreCase(type)) {
            item = context.deserialize(json, PostModuleItem.class);
        } else if ("UserRecommendation".equalsIgnoreCase(type)) {
            item = context.deserialize(json, AuthorModuleItem.class);
        } else if ("HomepageFilter".equalsIgnoreCase(type)) {
            item = context.deserialize(json, FilterModuleItem.class);
        } else if ("Product".equalsIgnoreCase(type)) {
            item = context.deserialize(json, ProductModuleItem.class);
        } else if ("ModuleItem".equalsIgnoreCase(type)) {
            item = context.deserialize(json, ModuleModuleItem.class);
        } else if ("LiveStream".equalsIgnoreCase(type)) {
            item = context.deserialize(json, ModuleLiveStreamItem.class);
        } else if ("ProductList".equalsIgnoreCase(type)) {
            item = context.deserialize(json, ProductListModuleItem.class);
        } else if ("Hashtag".equalsIgnoreCase(type)) {
            item = context.deserialize(json, HashtagModuleItem.class);
        } else if ("Coupon".equalsIgnoreCase(type)) {
            item = context.deserialize(json, DealModuleItem.class);
        } else if ("Review".equalsIgnoreCase(type)) {
            item = context.deserialize(json, ReviewModuleItem.class);
        } else if ("Poll".equalsIgnoreCase(type)) {
            item = context.deserialize(json, PollFeedModuleItem.class);
        } else if ("Answer".equalsIgnoreCase(type)) {
            item = context.deserialize(json, AnswerModuleItem.class);
        } else if ("6".equalsIgnoreCase(type)) {
            item = context.deserialize(json, DiscussionsModule.class);
        } else if (json.getAsJsonObject().has("poll_count") && json.getAsJsonObject().has("vote_count")) {
            item = context.deserialize(json, PollGroupModuleItem.class);
        } else if (json.getAsJsonObject().has("is_contest") && json.getAsJsonObject().has("status_text") && json.getAsJsonObject().has("status_completed")) {
            item = context.deserialize(json, CampaignModuleItem.class);
        } else if (json.getAsJsonObject().has("choices") && json.getAsJsonObject().has("total_vote_count") &&
                json.getAsJsonObject().has("user_choice_id")) {
            item = context.deserialize(json, PollModuleItem.class);
        } else {
            // Unrecognised items are logged with their raw JSON and then mapped as products as a
            // fallback.
            Timber.tag("unknown homepage module").d(json.toString());
            item = context.deserialize(json, ProductModuleItem.class);
        }

        return item;
    }
}
