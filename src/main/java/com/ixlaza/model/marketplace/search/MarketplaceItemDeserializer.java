package com.ixlaza.model.marketplace.search;

import com.google.gson.JsonParseException;
import com.google.gson.j_2;
import com.google.gson.k_2;
import com.google.gson.l_2;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.lang.reflect.Type;

/**
 * Picks the concrete MarketPlaceListItem subclass from the numeric "type" field, then has the
 * context deserialize the same JSON as that class.
 */
public class MarketplaceItemDeserializer implements k_2<MarketPlaceListItem> {
    private static final int TYPE_CODE_QUESTION = 1;
    private static final int TYPE_CODE_LIST = 6;
    private static final int TYPE_CODE_ARTICLE = 8;
    private static final int TYPE_CODE_PRODUCT = 999999;
    private static final int TYPE_CODE_CATEGORY = 999997;

    @Override
    public MarketPlaceListItem deserialize(l_2 json, Type typeOfT, j_2 context) throws JsonParseException {
        MarketPlaceListItem marketPlaceListItem;

        // The "type" code of the JSON object selects the concrete item class
        int type = json.k().D("type").a();

        // A new item kind needs both a constant above and a case here, or it falls through to the
        // default branch.
        switch (type) {
            case TYPE_CODE_CATEGORY:
                marketPlaceListItem = context.a(json, CategoryListItem.class);
                break;
            case TYPE_CODE_QUESTION:
                marketPlaceListItem = context.a(json, QuestionListItem.class);
                break;
            case TYPE_CODE_LIST:
                marketPlaceListItem = context.a(json, UserProductListItem.class);
                break;
            case TYPE_CODE_PRODUCT:
                marketPlaceListItem = context.a(json, ProductListItem.class);
                break;
            case TYPE_CODE_ARTICLE:
                marketPlaceListItem = context.a(json, Article.class);
                break;
            // Any code not listed, such as 2 or 7, yields a plain MarketPlaceListItem rather than
            // an error.
            default:
                marketPlaceListItem = context.a(json, MarketPlaceListItem.class);

        }
        return marketPlaceListItem;
    }
}
