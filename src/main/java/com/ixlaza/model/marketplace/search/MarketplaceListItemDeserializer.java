/*
 * Picks the concrete list-item class for each JSON object from its integer "type" field, so a
 * mixed list parses into the right subclasses. Known codes are handed back to the context, which
 * applies the same Gson setup to the subclass.
 */
package com.ixlaza.model.marketplace.search;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.lang.reflect.Type;

public class MarketplaceListItemDeserializer implements JsonDeserializer<MarketPlaceListItem> {

    private static final int TYPE_CODE_QUESTION = 1;
    private static final int TYPE_CODE_LIST = 6;
    private static final int TYPE_CODE_ARTICLE = 8;
    private static final int TYPE_CODE_PRODUCT = 999999;
    private static final int TYPE_CODE_CATEGORY = 999997;

    @Override
    public MarketPlaceListItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Needs a JSON object with a numeric "type": a non-object or a non-numeric value throws,
        // and a missing key makes get return null. For example, {"type":8} parses as an Article.
        int type = json.getAsJsonObject().get("type").getAsInt();
        switch (type) {
            case TYPE_CODE_QUESTION:
                return context.deserialize(json, QuestionListItem.class);
            case TYPE_CODE_LIST:
                return context.deserialize(json, UserProductListItem.class);
            case TYPE_CODE_ARTICLE:
                return context.deserialize(json, Article.class);
            case TYPE_CODE_PRODUCT:
                return context.deserialize(json, ProductListItem.class);
            case TYPE_CODE_CATEGORY:
                return context.deserialize(json, CategoryListItem.class);
            default:
                // Unknown codes parse as the base class through a fresh Gson. Passing the base
                // class back to the context would call this deserializer again and never end.
                return new Gson().fromJson(json, MarketPlaceListItem.class);
        }
    }
}
