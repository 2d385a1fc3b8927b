/*
 * Shows a brand's discussion questions in a paged list that the user can sort by trending or
 * latest. A sort change or scrolling near the bottom requests a page for the brand, using the
 * chosen sort and the current cursor. Results arrive as event callbacks: with no cursor they
 * replace the list, otherwise they are appended, and then the next cursor is stored. The scroll
 * listener, the sort listener and the event handlers share itemsLoading, nextCursor and
 * staleResponses. Together these limit new requests while one is pending and keep responses for a
 * superseded sort out of the list.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.view.TwoChoiceButton;

import java.util.ArrayList;

public class BrandDiscussionsActivity extends BaseActivity {

    private static final String INTENT_KEY_BRAND = "brand";

    private InfQuestionAdapter infQuestionAdapter;

    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.tcb_sort_type_button)
    TwoChoiceButton twoChoiceButton;
    /**
     * Set when a page request is sent and cleared when its response or error event is handled.
     * Both loaders check it so scrolling does not send duplicate requests.
     */
    private boolean itemsLoading = false;
    /**
     * null means the next load is a first page, whose results replace the adapter's items; a
     * non-null value makes results append. Each response's next value replaces it, so a null next
     * stops scroll loading.
     */
    private String nextCursor;
    private BrandDetail brandDetail;
    private String lastSelectedSortType;
    // Responses still owed to requests made under an earlier sort; they are skipped on arrival.
    private int staleResponses = 0;

    /**
     * Passes the brand as a Parcelable extra under the key that onCreate reads it back from.
     */
    public static void startActivity(Activity activity, BrandDetail brand) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_BRAND, brand);
        Intent intent = new Intent(activity, BrandDiscussionsActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_discussions);
        ButterKnife.bind(this);

        // After recreation the brand comes from the state saved in onSaveInstanceState; otherwise
        // it comes from the launching intent.
        if (savedInstanceState != null) {
            brandDetail = savedInstanceState.getParcelable(INTENT_KEY_BRAND);
        } else {
            brandDetail = getIntent().getExtras().getParcelable(INTENT_KEY_BRAND);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(layoutManager);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so the paging
        // check watches that container and not the RecyclerView.
        rvItems.setNestedScrollingEnabled(false);

        setActionBarTitleWithBack(brandDetail.name);
        infQuestionAdapter = new InfQuestionAdapter(this, new ArrayList<>());
        rvItems.setAdapter(infQuestionAdapter);

        svContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the bottom of the content is within reach
                View view = svContainer.getChildAt(svContainer.getChildCount() - 1);
                // Distance between the visible bottom and the end of the last child. For example,
                // a child bottom of 2000, a height of 1200 and a scrollY of 795 give 5, which is
                // within the 10-pixel margin and starts a load.
                int diff = (view.getBottom() - (svContainer.getHeight() + svContainer.getScrollY()));

                // Requires a cursor, so this path never fetches a first page; that only happens on
                // a sort change. Unlike getDiscussionItems it shows no progress dialog.
                if (diff <= 10 && nextCursor != null && !itemsLoading) {
                    itemsLoading = true;
                    ApiClient2.getInstance().loadQuestions(brandDetail.id,
                            nextCursor, lastSelectedSortType);
                }
            }
        });

        twoChoiceButton.setLeftChoiceText(getString(R.string.trending_cap));
        // These strings are passed unchanged to loadQuestions as the sort parameter, leading minus
        // included.
        twoChoiceButton.setLeftValue("-ranking_score");
        twoChoiceButton.setRightChoiceText(getString(R.string.latest_cap));
        twoChoiceButton.setRightValue("-timestamp");

        twoChoiceButton.setTwoChoiceListener(new TwoChoiceButton.TwoChoiceListener() {
            @Override
            public void onChoiceChanged(String value) {
                // A request still pending when the sort changes answers the old sort, so it is
                // counted for skipping. For example, switching during a scroll load sets the count
                // to 1, and the next response or error to arrive is dropped.
                if (itemsLoading) {
                    staleResponses++;
                }
                lastSelectedSortType = value;
                nextCursor = null;
                // Reset because getDiscussionItems returns early while a load is flagged; without
                // this the new first-page request would not be sent.
                itemsLoading = false;
                getDiscussionItems();
            }
        });
        // Called only after the listener is attached. onChoiceChanged is the only shown path that
        // loads a first page.
        twoChoiceButton.setSelected("-ranking_score");
    }

    public void onEvent(ApiEvents.RequestStartedEvent3 event) {
        showProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(INTENT_KEY_BRAND, brandDetail);
        super.onSaveInstanceState(outState);
    }

    private void getDiscussionItems() {
        // Prevents a second concurrent request. onChoiceChanged clears the flag beforehand, so a
        // sort change always gets through.
        if (itemsLoading) return;
        itemsLoading = true;
        showProgressDialog();

        ApiClient2.getInstance().loadQuestions(brandDetail.id,
                nextCursor, lastSelectedSortType);
    }

    /**
     * A skipped event leaves itemsLoading and the dialog untouched, because both now belong to the
     * request made for the current sort.
     */
    public void onEvent(ApiEvents.QuestionsLoadedEvent event) {
        if (staleResponses > 0) {
            staleResponses--;
            return;
        }
        hideProgressDialog();
        itemsLoading = false;

        Object data = event.payload;
        if (data != null) {
            // nextCursor still holds the cursor sent with this request, so null here marks a first
            // page.
            if (nextCursor == null) {
                infQuestionAdapter
                        .setItems(((QuestionListWithCursor) data).results);
            } else {
                infQuestionAdapter.addItems(((QuestionListWithCursor) data).results);
            }

            nextCursor = event.payload.next;
        }
    }

    public void onEvent(ApiEvents.QuestionsErrorEvent event) {
        if (staleResponses > 0) {
            staleResponses--;
            return;
        }
        hideProgressDialog();
        itemsLoading = false;

        // If the error has a readable message, the dialog button leaves the screen via
        // onBackPressed. Otherwise a generic message appears and its button does nothing, so the
        // user stays on the list.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
        } else {
            showError(getString(R.string.error_on_brand_questions_get), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }
}
