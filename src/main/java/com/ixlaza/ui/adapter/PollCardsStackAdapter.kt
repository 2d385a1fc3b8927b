/*
 * Feeds a swipeable card stack with poll cards. Each card is either a review card, which shows a
 * product and a touchable five-star rating, or a regular poll with its author, question and either
 * one product or two products side by side. New polls come in through addPolls, which keeps a set
 * of seen ids so repeated polls are not appended twice. Review cards are put in at a given
 * position and are not tracked by id. While a card is dragged, the view holder's updateDragRatio
 * raises an overlay showing which choice the drag would pick, and onBindViewHolder clears that
 * overlay again.
 */
package com.ixlaza.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.ixlaza.R
import com.ixlaza.model.polls.PollListItem
import com.ixlaza.ui.view.FiveStarsView
import com.yuyakaido.android.cardstackview.Direction
import kotlin.math.min

class PollCardsStackAdapter(polls: ArrayList<PollListItem>, private var pollCardReviewListener: PollCardReviewListener) :
    RecyclerView.Adapter<PollCardsStackAdapter.CardStackViewHolder>() {

    /**
     * Ids of every poll taken in by addPolls, used to drop polls already in the stack.
     */
    private val pollIdHashSet = HashSet<Long>()

    var polls: ArrayList<PollListItem> = polls

    /**
     * Returns how many polls were taken in. When the stack is empty, the incoming list object
     * itself becomes the backing list and every item is counted, with a full refresh. Otherwise
     * only ids not yet seen are appended. Because the set is updated inside the filter, repeats
     * within the same batch are dropped too. Example: seen ids {1, 2} and incoming [2, 3, 3]
     * append only 3, notify one insert at index 2 and return 1.
     */
    fun addPolls(polls: ArrayList<PollListItem>): Int {
        val operationSize: Int
        if (this.polls.size == 0) {
            operationSize = polls.size
            polls.forEach {
                pollIdHashSet.add(it.id)
            }
            this.polls = polls
            notifyDataSetChanged()
        } else {
            val insertedList = arrayListOf<PollListItem>()
            operationSize = polls.filter {
                if (!pollIdHashSet.contains(it.id)) {
                    pollIdHashSet.add(it.id)
                    insertedList.add(it)
                    true
                } else {
                    false
                }
            }.size
            val size = this.polls.size
            this.polls.addAll(insertedList)
            // Notifying from the old size covers exactly the appended block, so cards already on
            // screen are not rebound.
            notifyItemRangeInserted(size, insertedList.size)
        }
        return operationSize
    }

    /**
     * The inserted card's id is not added to the seen set, so a later addPolls can still bring in
     * a poll with the same id.
     */
    fun addReviewCardPoll(position: Int, pollListItem: PollListItem) {
        polls.add(position, pollListItem)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = polls.size

    override fun onBindViewHolder(vh: CardStackViewHolder, position: Int) {
        val poll = polls[position]
        // Holders are recycled and a drag may have left the overlay visible, so every bind hides
        // it again.
        vh.flOnDragOverlay.alpha = 0f
        if (poll.reviewCard) {
            vh.tvPollQuestion.setLines(2)
            vh.llAuthorInfoContainer.visibility = View.GONE
            vh.fsvRating.visibility = View.VISIBLE
            vh.llComparisonPollContainer.visibility = View.GONE
            vh.llBoolPollContainer.visibility = View.VISIBLE
            // Any exception while setting up the product or the stars is printed and swallowed, so
            // the question text below is still set.
            try {
                val product = poll.product
                if (product != null) {
                    Glide.with(vh.ivBoolProduct)
                        .load(product.image)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .fitCenter()
                        .into(vh.ivBoolProduct)
                    vh.tvBoolProductName.text = product.name
                }
                vh.fsvRating.useShinyStars()
                vh.fsvRating.setStarSize(42)
                vh.fsvRating.setTouchable(true)
                vh.fsvRating.setStarRightMargin(5)
                vh.fsvRating.setAverageStars(0f)
                vh.fsvRating.setOnReviewedListener(object : FiveStarsView.OnReviewedListener {
                    override fun onReview(reviewUserId: Long?, review: Float) {
                        // The rating is truncated to a whole number, so 3.7 becomes 3. It is
                        // stored on the product and also passed to the listener.
                        val r = review.toInt()
                        product?.preSelectedReview = r
                        pollCardReviewListener.onReviewClicked(r)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            vh.tvPollQuestion.text = vh.tvPollQuestion.context.getString(R.string.what_would_you_rate_this_product)
        } else {
            vh.tvPollQuestion.setLines(3)
            val product = poll.product
            if (product != null) {
                Glide.with(vh.ivBoolProduct)
                    .load(product.image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .fitCenter()
                    .into(vh.ivBoolProduct)
                vh.tvBoolProductName.text = product.name
            }
            // The side-by-side layout is used only when there are exactly two choices and both
            // carry a product. Otherwise the single-product layout is shown if the poll has its
            // own product.
            if (poll.choices.size != 2 || poll.choices[0].product == null || poll.choices[1].product == null) {
                if (product != null) {
                    vh.llComparisonPollContainer.visibility = View.GONE
                    vh.llBoolPollContainer.visibility = View.VISIBLE
                }
            } else {
                vh.llComparisonPollContainer.visibility = View.VISIBLE
                vh.llBoolPollContainer.visibility = View.GONE
                Glide.with(vh.ivLeftProduct.context)
                    .load(poll.choices[0].product?.image)
                    .fitCenter()
                    .placeholder(R.drawable.ic_placeholder_image)
                    .into(vh.ivLeftProduct)
                Glide.with(vh.ivRightProduct.context)
                    .load(poll.choices[1].product?.image)
                    .fitCenter()
                    .placeholder(R.drawable.ic_placeholder_image)
                    .into(vh.ivRightProduct)
                vh.tvLeftProductName.text = poll.choices[0].product?.name
                vh.tvRightProductName.text = poll.choices[1].product?.name
            }
            vh.llAuthorInfoContainer.visibility = View.VISIBLE
            vh.fsvRating.visibility = View.GONE
            Glide.with(vh.ivAuthor.context)
                .load(poll.author.pictureUrl)
                .transform(CenterCrop(), CircleCrop())
                .placeholder(R.drawable.ic_man_placeholder)
                .error(R.drawable.ic_man_placeholder)
                .into(vh.ivAuthor)
            vh.tvAuthorShortName.text = poll.author.get_short_name
            vh.tvPollQuestion.text = poll.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStackViewHolder {
        return CardStackViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_poll_swipe,
                parent,
                false
            )
        )
    }

    /**
     * This is an inner class so that updateDragRatio can read the adapter's polls. The item root
     * must be a FrameLayout, and each lookup uses !!, so a layout missing one of these ids fails
     * as soon as the holder is built.
     */
    inner class CardStackViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val cardView = view as FrameLayout
        val llAuthorInfoContainer = view.findViewById<LinearLayout>(R.id.ll_author_info_container)!!
        var ivAuthor = view.findViewById<ImageView>(R.id.iv_author)!!
        var tvAuthorShortName = view.findViewById<TextView>(R.id.tv_author_short_name)!!
        var tvPollQuestion = view.findViewById<TextView>(R.id.tv_poll_question)!!
        val llComparisonPollContainer = view.findViewById<LinearLayout>(R.id.ll_comparison_poll_container)!!
        var ivLeftProduct = view.findViewById<ImageView>(R.id.iv_left_product)!!
        var tvLeftProductName = view.findViewById<TextView>(R.id.tv_left_product_name)!!
        var ivRightProduct = view.findViewById<ImageView>(R.id.iv_right_product)!!
        var tvRightProductName = view.findViewById<TextView>(R.id.tv_right_product_name)!!
        val llBoolPollContainer = view.findViewById<LinearLayout>(R.id.ll_bool_poll_container)!!
        var ivBoolProduct = view.findViewById<ImageView>(R.id.iv_bool_product)!!
        var tvBoolProductName = view.findViewById<TextView>(R.id.tv_bool_product_name)!!
        var flOnDragOverlay = view.findViewById<FrameLayout>(R.id.fl_ondrag_overlay)!!
        var tvBoolChoiceResult = view.findViewById<TextView>(R.id.tv_bool_choice_result)!!
        var llComparePollResult = view.findViewById<LinearLayout>(R.id.ll_compare_poll_result)!!
        var ivResultProduct = view.findViewById<ImageView>(R.id.iv_result_product)!!
        var tvResultProductName = view.findViewById<TextView>(R.id.tv_result_product_name)!!
        var fsvRating = view.findViewById<FiveStarsView>(R.id.fsv_rating)!!

        // Shows the choice a sideways drag would pick on the overlay
        fun updateDragRatio(direction: Direction?, ratio: Float, choice1: CharSequence?, choice2: CharSequence?) {
            // Because && short-circuits, direction is forced non-null only once the ratio passes
            // 0.1. A null direction at that point throws.
            if (ratio > 0.1f && (direction!! == Direction.Left || direction == Direction.Right)) {
                flOnDragOverlay.alpha = min(0.9f, ratio * 2.5f)
                val poll = polls[adapterPosition]
                if (poll.product != null) {
                    tvBoolChoiceResult.visibility = View.VISIBLE
                    llComparePollResult.visibility = View.GONE
                    if (direction == Direction.Left) {
                        tvBoolChoiceResult.text = choice1
                    } else {
                        tvBoolChoiceResult.text = choice2
                    }
                    return
                }
                if (poll.choices.size == 2 && poll.choices[0].product != null && poll.choices[1].product != null) {
                    tvBoolChoiceResult.visibility = View.GONE
                    llComparePollResult.visibility = View.VISIBLE
                    val ind = if (direction == Direction.Left) 0 else 1
                    Glide.with(ivResultProduct.context)
                        .load(poll.choices[ind].product?.image)
                        .fitCenter()
                        .placeholder(R.drawable.ic_placeholder_image)
                        .into(ivResultProduct)
                    tvResultProductName.text = poll.choices[ind].product?.name
                    return
                }
                flOnDragOverlay.alpha = 0f
                return
            }
            flOnDragOverlay.alpha = 0f
        }
    }

    /**
     * Receives the whole-number star rating chosen on a review card.
     */
    interface PollCardReviewListener {
        fun onReviewClicked(review: Int)
    }
}
