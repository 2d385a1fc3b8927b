/*
 * Turns one JSON module item into a ModuleItem subclass picked from its "type" member, compared
 * case-insensitively against a chain of names. Items whose type matches none of the names go on to
 * a field-presence test for campaigns. If that test fails too, the item is logged and parsed as
 * ProductModuleItem instead of being rejected.
 */
package com.ixlaza.model.marketplace.discover;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import timber.log.Timber;

import java.lang.reflect.Type;

/**
 * Deserializes module items into a subclass chosen by their type.
 */

public class ModuleItemDeserializer implements JsonDeserializer<ModuleItem> {

  @Override
  public ModuleItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    String type;

    // A missing type member or a non-object element throws here. The catch leaves type null, which
    // no equalsIgnoreCase check below matches, so such items go straight to the campaign test.
    try {

      type = json.getAsJsonObject().get("type").getAsString();
    } catch (Exception e) {
      type = null;
      Timber.tag("typeless module item").d(json.toString());
    }

    if ("Question".equalsIgnoreCase(type)) {
      return context.deserialize(json, QuestionModuleItem.class);
    }

    // Three type names share PhotoModuleItem. For example, "contest photo" also matches, since the
    // comparison ignores case.
    if ("Photo".equalsIgnoreCase(type) || "Contest Photo".equalsIgnoreCase(type) || "Video".equalsIgnoreCase(
        type)) {
      return context.deserialize(json, PhotoModuleItem.class);
    }

    if ("Post".equalsIgnoreCase(type)) {
      return context.deserialize(json, PostModuleItem.class);
    }

    if ("UserRecommendation".equalsIgnoreCase(type)) {
      return context.deserialize(json, AuthorModuleItem.class);
    }

    if ("HomepageFilter".equalsIgnoreCase(type)) {
      return context.deserialize(json, FilterModuleItem.class);
    }

    if ("Product".equalsIgnoreCase(type)) {
      return context.deserialize(json, ProductModuleItem.class);
    }

    if ("ModuleItem".equalsIgnoreCase(type)) {
      return context.deserialize(json, ModuleModuleItem.class);
    }

    if ("ProductList".equalsIgnoreCase(type)) {
      return context.deserialize(json, ProductListModuleItem.class);
    }

    if ("Hashtag".equalsIgnoreCase(type)) {
      return context.deserialize(json, HashtagModuleItem.class);
    }

    if ("Coupon".equalsIgnoreCase(type)) {
      return context.deserialize(json, DealModuleItem.class);
    }

    if ("Review".equalsIgnoreCase(type)) {
      return context.deserialize(json, ReviewModuleItem.class);
    }

    if ("Answer".equalsIgnoreCase(type)) {
      return context.deserialize(json, AnswerModuleItem.class);
    }

    if ("6".equalsIgnoreCase(type)) {
      return context.deserialize(json, DiscussionsModule.class);
    }

    // Reached only when no type name matched. An object that has all three keys is taken as a
    // campaign, whatever its type was.
    if (json.getAsJsonObject().has("is_contest")
        && json.getAsJsonObject().has("status_text")
        && json.getAsJsonObject().has("status_completed")) {
      return context.deserialize(json, CampaignModuleItem.class);
    }

    Timber.tag("unknown homepage module").d(json.toString());

    // Unknown items are parsed as products rather than dropped, so fields absent from the JSON
    // keep their defaults.
    return context.deserialize(json, ProductModuleItem.class);
  }
}
