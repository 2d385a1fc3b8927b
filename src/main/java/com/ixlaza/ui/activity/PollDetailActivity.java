/*
 * Shows one poll at the top and a paged list of its voters below it. The activity starts either
 * with a full PollListItem, which is displayed at once, or with a poll id, in which case the poll
 * is fetched and PollLoadedEvent fills the screen. fillPollDetails installs both adapters and
 * requests the first page of votes. Each VoteListLoadedEvent appends votes and stores the cursor
 * that the scroll listener uses for the next page. On back, the shown poll is returned to the
 * caller as the activity result.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.PollLoadErrorEvent;
import com.ixlaza.api.ApiEvents.PollLoadedEvent;
import com.ixlaza.api.ApiEvents.SimpleApiEvent;
import com.ixlaza.api.ApiEvents.VoteListLoadedEvent;
import com.ixlaza.api.ApiServices.PollApi;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.ui.adapter.PollAdapter;
import com.ixlaza.ui.adapter.PollVoteAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class PollDetailActivity extends BaseActivity {

    /**
     * Request code used by both starters, so the caller can match the result that onBackPressed
     * sets.
     */
    public static int REQ_CODE = 392;

    @BindView(R.id.rv_poll)
    RecyclerView rvPoll;

    @BindView(R.id.rv_votes)
    RecyclerView rvVotes;

    /**
     * Saved and restored by the generated state saver. On recreation it is the only value used to
     * load the poll again.
     */
    @State
    protected Long pollId;

    private PollVoteAdapter pollVoteAdapter;

    private String nextCursor;

    /**
     * Creates a new vote adapter on each call, so votes from an earlier call are not kept. It also
     * fixes pollId to the item's own id.
     */
    private void fillPollDetails(PollListItem pollItem) {

        this.pollId = pollItem.id;
        PollAdapter pollAdapter = new PollAdapter(this, Collections.singletonList(pollItem));
        pollAdapter.setHideAuthorDetails(true);
        pollAdapter.setHideBottomActions(true);
        rvPoll.setAdapter(pollAdapter);
        pollVoteAdapter = new PollVoteAdapter(this, new ArrayList<>(), pollItem);
        rvVotes.setAdapter(pollVoteAdapter);
        showEndlessProgress();
        // On the first call nextCursor is null, so the first page of votes is requested.
        PollApi.getInstance().loadVotes(pollId, nextCursor);
    }

    public static void startActivity(Activity activity, PollListItem pollListItem) {

        Intent intent = new Intent(activity, PollDetailActivity.class);
        intent.putExtra("pollListItem", pollListItem);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    public static void startActivity(Activity activity, Long pollId) {

        Intent intent = new Intent(activity, PollDetailActivity.class);
        intent.putExtra("pollId", pollId);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    @Override
    public void onBackPressed() {
        // Returns the poll to the caller only when one is shown; otherwise the default back
        // handling runs and no result is set.
        if (rvPoll.getAdapter() != null && ((PollAdapter) rvPoll.getAdapter()).getPolls().size() > 0) {
            Intent dataIntent = new Intent();
            // The single poll in the adapter is cast to Parcelable, which matches how PollListItem
            // is passed in and read back with getParcelable.
            dataIntent.putExtra("pollItem", (Parcelable) ((PollAdapter) rvPoll.getAdapter()).getPolls().get(0));
            setResult(Activity.RESULT_OK, dataIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_detail);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.voters));
        rvPoll.setHasFixedSize(true);
        rvPoll.setNestedScrollingEnabled(false);
        rvPoll.setLayoutManager(new LinearLayoutManager(this));
        rvVotes.setLayoutManager(new LinearLayoutManager(this));
        rvVotes.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvVotes.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor means the last VoteListLoadedEvent reported no further page.
                if (nextCursor != null) {
                    showEndlessProgress();
                    PollApi.getInstance().loadVotes(pollId, nextCursor);
                }
            }
        });
        // A fresh start uses the intent extras, where pollId takes precedence over pollListItem.
        // Every other case shows the loading state and fetches the poll again by pollId.
        if (null == savedInstanceState && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("pollId")) {
                pollId = getIntent().getExtras().getLong("pollId");
                showShimmeringProgress();
                PollApi.getInstance().loadPoll(pollId);
            } else if (getIntent().getExtras().containsKey("pollListItem")) {
                fillPollDetails((PollListItem) getIntent().getExtras().getParcelable("pollListItem"));
            }
        } else {
            showShimmeringProgress();
            PollApi.getInstance().loadPoll(pollId);
        }

        // By this point pollId has been set from the extras, the passed item or the saved state.
        AnalyticsTracker.trackEvent("prod_polls_poll", "Viewed Poll", this.pollId);
    }

    public void onEvent(PollLoadedEvent event) {
        hideProgressDialog();
        fillPollDetails(event.data);
    }

    public void onEvent(SimpleApiEvent event) {
    }

    /**
     * Shows a fixed message and leaves the poll and votes lists empty.
     */
    public void onEvent(PollLoadErrorEvent event) {
        hideProgressDialog();
        DialogUtils.showMessage(this, "An error occured when loading this poll. Please try again later!");

    }

    public void onEvent(VoteListLoadedEvent event) {
        // Appends the page to the votes already shown, then stores its cursor for the scroll
        // listener.
        pollVoteAdapter.addVotes(event.data.results);
        nextCursor = event.data.next;
        hideEndlessProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Poll Voters", null);
    }
}
