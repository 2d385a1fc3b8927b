/*
 * Gson deserializer that chooses a concrete MarketPlaceListItem class from the string form of the
 * JSON object's "type" member. It then hands the same JSON back to the Gson context to build an
 * instance of that class, so each concrete class is filled by its own adapter.
 */
package com.ixlaza.model.marketplace;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;

import java.lang.reflect.Type;

public class MarketPlaceListItemDeserializer implements JsonDeserializer<MarketPlaceListItem> {
    @Override
    public MarketPlaceListItem deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject;
        JsonElement objectType;

        // The empty string is the default when the input or its type member is absent; it matches
        // no branch below and so falls through to ProductListItem.
        String objectTypeString = "";
        // getAsString turns a numeric member into its text, so {"type": 8} yields "8" and selects
        // ArticleListItem.
        if (json != null && (jsonObject = json.getAsJsonObject()) != null && (objectType = jsonObject.get("type")) != null) {
            objectTypeString = objectType.getAsString();
        }

        Object objectTypeObject;
        if ("999999".equals(objectTypeString)) {
            objectTypeObject = ProductListItem.class;
        } else if ("6".equals(objectTypeString)) {
            objectTypeObject = UserProductListItem.class;
        } else if ("8".equals(objectTypeString)) {
            objectTypeObject = ArticleListItem.class;
        } else if ("3".equals(objectTypeString)) {
            objectTypeObject = ReviewListItem.class;
        } else {
            objectTypeObject = ProductListItem.class;
        }

        // deserialize the object based on its "type"
        return context.deserialize(json, (Type) objectTypeObject);
    }
}
