/*
 * Shows the poll of the day above a two-column grid of poll groups, and offers an action-bar icon
 * and a button that both start poll creation. onCreate sets up both lists with empty adapters and
 * then starts a chain of loads. The poll-list event keeps at most one poll and requests the
 * groups. The groups event then fills the grid. The event handlers use the adapters created in
 * onCreate, so they must not run before it.
 */
package com.ixlaza.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.ixlaza.R
import com.ixlaza.api.ApiEvents
import com.ixlaza.api.ApiServices.PollApi
import com.ixlaza.model.polls.PollGroupsWithCursor
import com.ixlaza.model.polls.PollListWithCursor
import com.ixlaza.ui.adapter.PollAdapter
import com.ixlaza.ui.adapter.PollGroupsAdapter
import com.ixlaza.util.AnalyticsTracker
import com.ixlaza.util.AppUtils

class PollsV2Activity : BaseActivity() {

    /**
     * These are nullable lazy lookups that onCreate unwraps with !!, so the layout must contain
     * both ids.
     */
    private val rvPollOfTheDay : RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_poll_of_day) }

    private val rvPollGroups : RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_poll_groups) }

    private val bNewPoll : Button by lazy { findViewById<Button>(R.id.b_new_poll)!! }

    private var pollGroupsAdapter: PollGroupsAdapter? = null

    private var pollAdapter: PollAdapter? = null

    private var fromNewPoll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_polls_v2)
        ButterKnife.bind(this)

        setActionBarTitleWithBack(getString(R.string.polls))

        // Builds the action-bar icon in code as a 30dp square with 5dp padding and a 10dp right
        // margin, tinted with inf_black.
        val ivNewPoll = ImageView(this)
        val layoutParams = RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30))
        layoutParams.setMargins(0, 0, AppUtils.dpToPx(10), 0)
        ivNewPoll.layoutParams = layoutParams
        ivNewPoll.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5))
        ivNewPoll.setImageResource(R.drawable.ic_new_poll_v2)
        ivNewPoll.setColorFilter(ContextCompat.getColor(this, R.color.inf_black))
        ivNewPoll.setOnClickListener { onNewPollClicked() }
        addRightViewToActionBar(ivNewPoll)

        rvPollOfTheDay!!.setHasFixedSize(true)
        rvPollOfTheDay!!.isNestedScrollingEnabled = false
        rvPollOfTheDay!!.layoutManager = LinearLayoutManager(this)
        pollAdapter = PollAdapter(this, ArrayList())
        rvPollOfTheDay!!.adapter = pollAdapter

        rvPollGroups!!.setHasFixedSize(true)
        rvPollGroups!!.isNestedScrollingEnabled = false
        // The groups appear as tiles in two columns.
        val manager = GridLayoutManager(this, 2)
        rvPollGroups!!.layoutManager = manager
        pollGroupsAdapter = PollGroupsAdapter(this, ArrayList())
        rvPollGroups!!.adapter = pollGroupsAdapter

        bNewPoll.setOnClickListener { onNewPollClicked() }

        // The poll list is requested first; its event then requests the groups. The progress is
        // hidden when PollGroupsLoadedEvent arrives.
        showShimmeringProgress()
        PollApi.getInstance().loadPolls(null, null, null, null, null)
    }

    fun onEvent(event: ApiEvents.PollListLoadedEvent) {
        hideProgressDialog()
        // When data is null the poll update is skipped, but the groups are still requested, so the
        // loading chain still finishes.
        if (event.data != null) {
            val polls = (event.data as PollListWithCursor).results
            // Keeps only the first poll, and an empty result gives an empty list; for example,
            // five polls become subList(0, 1).
            pollAdapter!!.setPolls(polls.subList(0, minOf(1, polls.size)))
        }

        PollApi.getInstance().loadPollGroups()
    }

    fun onEvent(event: ApiEvents.PollGroupsLoadedEvent) {
        // The cast is unchecked, so any other payload type throws ClassCastException.
        pollGroupsAdapter!!.setPollGroups((event.result as PollGroupsWithCursor).results)
        hideProgressDialog()
    }

    fun onEvent(event: ApiEvents.PollActionEvent) {
    }

    /**
     * Opens poll-type selection with the fromPollGroups extra, which tells it the request came
     * from this screen.
     */
    fun onNewPollClicked() {
        fromNewPoll = true
        val i = Intent(this, ChoosePollTypeActivity::class.java)
        i.putExtra("fromPollGroups", true)
        startActivity(i)
    }

    override fun onResume() {
        super.onResume()
        // Tracks the screen on every resume, including returns from poll creation.
        AnalyticsTracker.trackScreen("Poll_Groups", null)
    }

    companion object {
        var REQ_CODE = 312
    }
}
