/*
 * Lists the users who liked an item; the "type" extra picks the kind of item and the OBJECT_ID
 * extra gives its id. getUsers sends the request that matches mType, together with nextCursor, and
 * onEvent(LikedUsersLoadedEvent) reads the reply. A plain array replaces the list, while an object
 * with "results" and "next" fills the first page or appends later pages and updates the cursor.
 * The scroll listener asks for more only while a cursor exists and no request is running.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.ui.adapter.LikedUsersAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class UsersLikedActivity extends BaseActivity {

    /**
     * Extra key for the liked item's id; the enum value is passed under the "type" extra.
     */
    public static final String OBJECT_ID = "OBJECT_ID";

    public enum type {
        Comment,
        Question,
        Answer,
        Product_List,
        Review,
        Photo,
        Brand
    }

    private type mType;

    private Long id;
    private LikedUsersAdapter adapter;

    @BindView(R.id.rv_users)
    RecyclerView rv_users;
    private String nextCursor;
    private boolean loading = false;

    /**
     * Sends nextCursor as it is, null for the first page, and shows the progress dialog for every
     * request.
     */
    public void getUsers() {
        showProgressDialog();
        switch (mType) {
            case Comment: ApiClient2.getInstance().getCommentLikes(id, nextCursor); break;
            case Question: ApiClient2.getInstance().getQuestionLikes(id, nextCursor); break;
            case Answer: ApiClient2.getInstance().getAnswerLikes(id, nextCursor); break;
            case Product_List: ApiClient2.getInstance().getProductListLikes(id, nextCursor); break;
            case Review: ApiClient2.getInstance().getReviewLikes(id, nextCursor); break;
            case Photo: ApiClient2.getInstance().getPhotoLikes(id, nextCursor); break;
            case Brand: ApiClient2.getInstance().getBrandLikes(id, nextCursor); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_liked);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.likes_cap));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_users.setLayoutManager(linearLayoutManager);

        Bundle extras = getIntent().getExtras();
        // Without extras neither type nor id is set, and no first load happens.
        if(extras != null) {
            mType = (type) getIntent().getSerializableExtra("type");
            id = extras.getLong(OBJECT_ID);
            getUsers();
        }

        rv_users.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The loading flag stops duplicate requests while one is running, and a null
                // cursor means there are no more pages to fetch.
                if (!loading && nextCursor != null) {
                    showEndlessProgress();
                    loading = true;
                    getUsers();
                }
            }

        });


    }

    public void onEvent(ApiEvents.LikedUsersLoadedEvent event) {
        hideProgressDialog();
        loading = false;
        // A null response keeps the current list but still clears loading so scrolling can trigger
        // another request.
        if (event.response != null) {
            // A plain array replaces the whole list and leaves nextCursor unchanged.
            if (event.response.isJsonArray()) {
                JsonArray dataArray = event.response.getAsJsonArray();
                List<MarketplaceItemLikes.UserLike> userLikes = new ArrayList<>();

                for (JsonElement object : dataArray) {
                    userLikes.add(Application.getGson().fromJson(object, MarketplaceItemLikes.UserLike.class));
                }

                adapter = new LikedUsersAdapter(this, userLikes);
                rv_users.setAdapter(adapter);

            } else {
                JsonObject dataObject = event.response.getAsJsonObject();
                JsonArray dataArray = dataObject.getAsJsonArray("results");
                List<MarketplaceItemLikes.UserLike> userLikes = new ArrayList<>();

                for (JsonElement object : dataArray) {
                    MarketplaceItemLikes.UserLike userLike = Application.getGson().fromJson(object, MarketplaceItemLikes.UserLike.class);
                    // Entries without a nested user get one built from their own fields; a null
                    // age becomes 0, and otherwise it is parsed, for example "27" becomes 27.
                    if (userLike.user == null) {
                        Author user = new Author();
                        user.get_short_name = userLike.get_short_name;
                        user.age = userLike.age == null ? 0 : Integer.parseInt(userLike.age);
                        user.location = userLike.location;
                        user.setPictureUrl(userLike.picture);
                        userLike.user = user;
                    }
                    userLikes.add(userLike);
                }

                // nextCursor still holds the cursor sent with this request, so null means this
                // reply is the first page and a new adapter is set; otherwise the items are
                // appended.
                if (nextCursor == null) {
                    adapter = new LikedUsersAdapter(this, userLikes);
                    rv_users.setAdapter(adapter);
                } else {
                    adapter.addItems(userLikes);
                }


                // The cursor takes "next" when it is present and not null; otherwise it is cleared,
                // so no further page loads.
                if (dataObject.has("next") && !dataObject.get("next").isJsonNull()) {
                    nextCursor = dataObject.get("next").getAsString();
                } else {
                    nextCursor = null;
                }
            }
        }
    }

    public void onEvent(ApiEvents.LikedUsersFailedEvent event) {
        // A failure only clears the flag, so the next scroll retries the same cursor.
        hideProgressDialog();
        loading = false;
    }
}
