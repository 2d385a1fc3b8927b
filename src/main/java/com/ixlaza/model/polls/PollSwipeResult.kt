/*
 * Builds the feedback shown after a poll card is swiped and records the vote on the swiped poll.
 * The icon is a thumb for product polls and a heart otherwise, and its colour depends on the swipe
 * direction. The description names the chosen product or text. Each construction adds one vote to
 * the choice and to the poll total.
 */
package com.ixlaza.model.polls

import com.ixlaza.Application
import com.ixlaza.R
import com.yuyakaido.android.cardstackview.Direction

class PollSwipeResult(direction: Direction, swipedPoll: PollListItem, choice: PollChoice) {

    var resultIconId: Int = 0

    var resultPercentage: Int = 0

    var resultDescription: String?

    var pollItem: PollListItem?

    init {
        // A poll counts as a product poll only when it has exactly two choices and both have a
        // product; reading choices[0] throws if there are no choices.
        val isProductPoll = swipedPoll.choices[0].product != null && swipedPoll.choices.size == 2 && swipedPoll.choices[1].product != null
        resultDescription = Application.getAppContext().getString(R.string.of_people_voted, if(isProductPoll) {
            choice.product?.name
        } else {
            choice.text
        })

        // the share is computed from the counts as they were before this vote
        val voteCount = swipedPoll.choices[0].voteCount
        choice.voteCount++
        val totalVoteCount = swipedPoll.total_vote_count++
        var percentage = (voteCount.toFloat() / totalVoteCount.toFloat() * 100)

        // Left shows the first choice's share and right shows its complement, which equals the
        // second choice's share only when there are exactly two choices.
        if (direction == Direction.Left) {
            resultIconId = if (isProductPoll) R.drawable.ic_poll_red_thumb_v2 else R.drawable.ic_poll_red_heart_v2
            resultPercentage = percentage.toInt()
        } else {
            resultIconId = if (isProductPoll) R.drawable.ic_poll_green_thumb_v2 else R.drawable.ic_poll_green_heart_v2
            resultPercentage = 100 - percentage.toInt()
        }

        pollItem = swipedPoll
    }
}
