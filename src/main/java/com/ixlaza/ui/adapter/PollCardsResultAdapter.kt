/*
 * Shows one row per swipe result, with its description, icon and percentage. Tapping a row's
 * voters link shows the app-wide progress dialog, waits 2000 ms on the main looper, then dismisses
 * it and opens the detail screen for that result's poll.
 */
package com.ixlaza.ui.adapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.ixlaza.Application
import com.ixlaza.databinding.ItemPollCardResultBinding
import com.ixlaza.model.polls.PollSwipeResult
import com.ixlaza.ui.activity.PollDetailActivity

class PollCardsResultAdapter(private var results:ArrayList<PollSwipeResult>) :
    RecyclerView.Adapter<PollCardsResultAdapter.ViewHolder>() {
    override fun getItemCount(): Int = results.size

    /**
     * Swaps the list the adapter reads from; no change notification is sent here, so callers
     * decide when rows redraw.
     */
    fun setPolls(results: ArrayList<PollSwipeResult>){
        this.results = results
    }

    override fun onBindViewHolder(holder: PollCardsResultAdapter.ViewHolder, position: Int) {
        val binding = ItemPollCardResultBinding.bind(holder.itemView)
        val result = results[position]
        binding.tvResultDescription.text = result.resultDescription
        binding.ivResultIcon.setImageResource(result.resultIconId)
        // The percentage gets a percent sign, so 42 shows as "42%".
        binding.tvResultPercentage.text = "${result.resultPercentage}%"
        binding.llSeeVoters.setOnClickListener {
            Application.showProgressDialog()
            binding.llSeeVoters.context.mainLooper.let {
                // The delayed task reads the current activity only when it runs, not when the row
                // was tapped.
                Handler(it).postDelayed({
                    Application.dismissProgressDialog()
                    PollDetailActivity.startActivity(Application.getCurrentActivity(), result.pollItem)
                }, 2000)
            }

        }
        // Alpha is reset to 1 first because a recycled row may still be at 0 from an earlier fade.
        // The row then waits 2000 ms and fades out over 300 ms.
        holder.itemView.alpha = 1f
        holder.itemView.animate()
            .alpha(0f)
            .setStartDelay(2000)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            ?.start()

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PollCardsResultAdapter.ViewHolder {
        val binding = ItemPollCardResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding.root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
