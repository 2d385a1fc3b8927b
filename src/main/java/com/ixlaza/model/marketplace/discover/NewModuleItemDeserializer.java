/*
 * Maps a new module item's "type" member to a NewModuleItem subclass using case-insensitive name
 * checks, then delegates field parsing to the context for the chosen class. The element must be an
 * object with a type member, since the type is read without any guard.
 */
package com.ixlaza.model.marketplace.discover;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NewModuleItemDeserializer implements JsonDeserializer<NewModuleItem> {
  @Override public NewModuleItem deserialize(final JsonElement json, final Type typeOfT,
                                             final JsonDeserializationContext context) throws JsonParseException {

    String type = json.getAsJsonObject().get("type").getAsString();

    if ("Question".equalsIgnoreCase(type)) {
      return context.deserialize(json, NewQuestionModuleItem.class);
    }

    if ("Photo".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewPhotoModuleItem.class);
    }

    if ("Video".equalsIgnoreCase(type)) {
			return context.deserialize(json, VideoModuleItem.class);
    }

    if ("Post".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewPostModuleItem.class);
    }

    if ("Product".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewProductModuleItem.class);
    }

    if ("ModuleItem".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewModuleModuleItem.class);
    }

    if ("ProductList".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewProductListModuleItem.class);
    }

    if ("Hashtag".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewHashtagModuleItem.class);
    }

    if ("Coupon".equalsIgnoreCase(type)) {
			return context.deserialize(json, NewDealModuleItem.class);
    }

    if ("Category".equalsIgnoreCase(type)) {
			return context.deserialize(json, CategoryModuleItem.class);
    }

		if ("Brand".equalsIgnoreCase(type)) {
			return context.deserialize(json, BrandModuleItem.class);
		}

    // An unrecognised type keeps only its type: the fallback object copies that one member, so
    // every other field is dropped.
    JsonObject fallback = new JsonObject();
    fallback.add("type", json.getAsJsonObject().get("type"));
    // A fresh Gson has no custom deserializers, so this parse cannot re-enter this method and
    // yields a base NewModuleItem.
    return new Gson().fromJson(fallback, NewModuleItem.class);
  }
}
