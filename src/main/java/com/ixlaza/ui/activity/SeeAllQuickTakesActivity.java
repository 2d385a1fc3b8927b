/*
 * Lists the quick takes of one product in a vertical list, one page per request. getQuickTakes
 * takes no callback; pages arrive through the QuickTakesEvent handler, which appends them and
 * stores the next cursor. Failures arrive through the QuickTakesErrorEvent handler, which shows a
 * dialog that leaves the screen. The scroll listener asks for another page only while a cursor is
 * held. Only the product id is saved, so a recreated screen starts again from the first page with
 * an empty list.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.product.QuickTakesWithCursor;
import com.ixlaza.ui.adapter.QuickTakesPreviewAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class SeeAllQuickTakesActivity extends BaseActivity {

    private static final String INTENT_KEY_PRODUCT_ID = "product_id";

    @BindView(R.id.rv_quick_takes)
    RecyclerView rvQuickTakes;
    private QuickTakesPreviewAdapter quickTakesPreviewAdapter;
    private String nextCursor;
    private Long productId;

    /**
     * productId must not be null, because putLong unboxes it.
     */
    public static void startActivity(Context context, Long productId) {

        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_KEY_PRODUCT_ID, productId);

        Intent intent = new Intent(context, SeeAllQuickTakesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * GenericEvent is received and ignored.
     */
    public void onEvent(ApiEvents.GenericEvent ev) { /* NO-OP */ }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_see_all_quick_takes);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
        } else {
            // Bundle.getLong yields 0 when the extra is absent.
            productId = getIntent().getExtras().getLong(INTENT_KEY_PRODUCT_ID);
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvQuickTakes.setLayoutManager(linearLayoutManager);

        quickTakesPreviewAdapter = new QuickTakesPreviewAdapter(this, new ArrayList<>(), productId);
        rvQuickTakes.setAdapter(quickTakesPreviewAdapter);

        // The page number is ignored; the stored cursor alone selects the next page. A null
        // cursor, before the first page arrives or after the last one, sends no request.
        rvQuickTakes.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursor != null) {
                    ApiServices.ApiClient2.getInstance().getQuickTakes(productId, nextCursor);
                }
            }
        });

        setActionBarTitleWithBack(getString(R.string.quick_takes_ucase));

        // Both event handlers hide this dialog, so it closes on success and on error.
        showProgressDialog();
        ApiServices.ApiClient2.getInstance().getQuickTakes(productId, nextCursor);
    }

    public void onEvent(ApiEvents.QuickTakesEvent quickTakesEvent) {
        // A null result still hides the dialog, leaving the cursor and the list as they were.
        if (quickTakesEvent.result != null) {
            QuickTakesWithCursor quickTakes = quickTakesEvent.result;
            // A null next cursor ends the paging.
            nextCursor = quickTakes.next;
            quickTakesPreviewAdapter.addData(quickTakes.results);
        }

        hideProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(INTENT_KEY_PRODUCT_ID, productId);
        super.onSaveInstanceState(outState);
    }

    public void onEvent(ApiEvents.QuickTakesErrorEvent errorEvent) {
        hideProgressDialog();

        // Shows the error's own message when it has one, else a generic string. In both cases the
        // dialog's button goes back.
        if (errorEvent != null && errorEvent.error != null && !TextUtils.isEmpty(errorEvent.error.getMessage())) {
            showError(errorEvent.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_quick_takes_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

}
