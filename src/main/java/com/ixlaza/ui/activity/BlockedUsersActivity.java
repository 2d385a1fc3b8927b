/*
 * Lists the users the current user has blocked. Each resume shows the progress dialog and requests
 * the list again. The loaded event maps each UserBlock to its blocked Author, drops entries that
 * point at the current user, and sets the result on the list.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.BlockedUsersAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersActivity extends BaseActivity {


    private String nextCursor;
    private BlockedUsersAdapter adapter;
    @BindView(R.id.rv_users)
    RecyclerView rv_users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.blocked_users_title));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_users.setLayoutManager(mLayoutManager);
        // Fixed size tells RecyclerView that item changes never resize the list view itself, so it
        // can skip laying the view out again on updates.
        rv_users.setHasFixedSize(true);


    }

    @Override
    public void onEvent(ApiEvents.BlockedUsersLoadedEvent event) {
        hideProgressDialog();

        if (event.data != null) {
            List<Author> authors = new ArrayList<>();
            // The raw cast lets the untyped payload be read as UserBlock items.
            for (UserBlock userBlock : (ArrayList<UserBlock>) (ArrayList) event.data) {
                if (!userBlock.blocked.id.equals(AppUtils.getUserId(this))) {
                    authors.add(userBlock.blocked);
                }
            }

            // nextCursor is null after every resume, so each reload replaces the whole list rather
            // than appending to it.
            if (nextCursor == null) {
                adapter = new BlockedUsersAdapter(this, authors);
                rv_users.setAdapter(adapter);

            } else {
                adapter.addItems(authors);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        nextCursor = null;
        ApiServices.ApiClient.getInstance().loadBlockedUsers();

    }

    /**
     * On error only the dialog is hidden; the list keeps whatever it showed before.
     */
    public void onEvent(ApiEvents.BlockedUsersErrorEvent event) {
        hideProgressDialog();
    }


}
