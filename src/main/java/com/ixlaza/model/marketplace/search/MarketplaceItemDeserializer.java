/*
 * A Gson deserializer that turns a JSON list item into the MarketPlaceListItem subclass picked by
 * its numeric "type" member, so mixed lists can be read polymorphically. Each known code goes to
 * its subclass through the context, which keeps the Gson setup in use. Any other code gives a
 * plain MarketPlaceListItem.
 */
package com.ixlaza.model.marketplace.search;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.lang.reflect.Type;

public class MarketplaceItemDeserializer implements JsonDeserializer<MarketPlaceListItem> {
    private static final int TYPE_CODE_QUESTION = 1;
    private static final int TYPE_CODE_LIST = 6;
    private static final int TYPE_CODE_ARTICLE = 8;
    private static final int TYPE_CODE_PRODUCT = 999999;
    private static final int TYPE_CODE_CATEGORY = 999997;

    @Override
    public MarketPlaceListItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MarketPlaceListItem marketPlaceListItem;

        // The "type" code of the JSON object selects the concrete item class
        int type = json.getAsJsonObject().get("type").getAsInt();

        // For example {"type": 8, ...} becomes an Article, {"type": 999999, ...} a
        // ProductListItem, and {"type": 5, ...} falls to the default.
        switch (type) {
            case TYPE_CODE_CATEGORY:
                marketPlaceListItem = context.deserialize(json, CategoryListItem.class);
                break;
            case TYPE_CODE_QUESTION:
                marketPlaceListItem = context.deserialize(json, QuestionListItem.class);
                break;
            case TYPE_CODE_LIST:
                marketPlaceListItem = context.deserialize(json, UserProductListItem.class);
                break;
            case TYPE_CODE_PRODUCT:
                marketPlaceListItem = context.deserialize(json, ProductListItem.class);
                break;
            case TYPE_CODE_ARTICLE:
                marketPlaceListItem = context.deserialize(json, Article.class);
                break;
            default:
                // If this deserializer is registered for MarketPlaceListItem, asking the context
                // for that type would call it again and recurse, so a fresh Gson is used; that
                // instance applies none of the registered adapters or settings.
                marketPlaceListItem = new Gson().fromJson(json, MarketPlaceListItem.class);

        }
        return marketPlaceListItem;
    }
}
