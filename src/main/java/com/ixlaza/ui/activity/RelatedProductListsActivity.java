/*
 * Shows the lists related to one product list in a two-column grid. The list id comes from the
 * launch extras, and onCreate sends a single request with it. The success event builds the
 * adapter, and both result events close the progress dialog. The screen unregisters from the app
 * event bus when paused.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.ui.adapter.SimilarProductListAdapter;

import java.util.List;

public class RelatedProductListsActivity extends BaseActivity {

    @BindView(R.id.rv_similar_list)
    RecyclerView rv_similar_list;
    public SimilarProductListAdapter similarAdapter;
    public List<ProductListModuleData> related_lists;

    private Long listId;
    private String nextCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_product_lists);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.similar_lists_cap));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getLong returns a primitive that is boxed into listId, and a missing key gives 0
            // rather than null.
            listId = extras.getLong("listId");
            if (listId != null) {
                showProgressDialog();
                ApiClient2.getInstance().loadListRelatedLists(listId, nextCursor);
            }
        }

        GridLayoutManager glm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rv_similar_list.setLayoutManager(glm);
        rv_similar_list.setHasFixedSize(true);
    }

    /**
     * Each successful event creates a new adapter over the payload and replaces any previous one;
     * a null payload keeps whatever is already shown.
     */
    public void onEvent(ApiEvents.RelatedListsLoadedEvent2 event) {
        hideProgressDialog();
        if (event.payload != null) {
            similarAdapter = new SimilarProductListAdapter(this, event.payload);
            rv_similar_list.setAdapter(similarAdapter);
        }
    }

    public void onEvent(ApiEvents.RelatedListsFailedEvent event) {
        hideProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Registration is checked first, so a pause while this activity is not registered makes no
        // call to unregister.
        if (Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().unregister(this);
        }
    }

}
