/*
 * Shows a group of polls as a swipeable card stack. Left and right swipes cast votes, an upward
 * swipe skips, and a second single-card stack briefly shows the vote result over the polls.
 * onCreate sets up both stacks and the buttons, then asks PollApi for polls. onEvent receives
 * PollsLoadedEvent, filters and classifies the polls and appends them to the bottom adapter. The
 * bottom stack listener handles votes, review prompts and further loads once five or fewer cards
 * remain. The button container's visibility is shared state, recomputed in several callbacks from
 * topPosition, the review-card flag and whether the result stack is showing.
 */
package com.ixlaza.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixlaza.R
import com.ixlaza.api.ApiEvents.PollsLoadedEvent
import com.ixlaza.api.ApiServices.PollApi
import com.ixlaza.databinding.ActivityPollGroupBinding
import com.ixlaza.model.polls.PollChoice
import com.ixlaza.model.polls.PollListItem
import com.ixlaza.model.polls.PollSwipeResult
import com.ixlaza.model.polls.PollVoteRequestBody
import com.ixlaza.ui.adapter.PollCardsResultAdapter
import com.ixlaza.ui.adapter.PollCardsStackAdapter
import com.ixlaza.ui.util.ShortCut
import com.ixlaza.ui.view.tooltip.TooltipStateHelper
import com.ixlaza.util.AnalyticsTracker
import com.ixlaza.util.AppUtils
import com.ixlaza.util.DialogUtils
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import com.ixlaza.model.marketplace.product.ProductListItem
import org.apache.commons.lang3.StringUtils
import kotlin.math.max

/**
 * Implements PollCardReviewListener so the review action inside a card comes back to
 * onReviewClicked, which swipes that card right.
 */
class PollGroupActivity : BaseActivity(), PollCardsStackAdapter.PollCardReviewListener {

    /**
     * Both layout managers are lazy because their listeners are declared further down. The
     * managers are first built in onCreate, when every property initializer has already run.
     */
    private val bottomStackLayoutManager: CardStackLayoutManager by lazy { CardStackLayoutManager(this, bottomCardStackListener) }
    private val resultStackLayoutManager: CardStackLayoutManager by lazy { CardStackLayoutManager(this, resultCardStackListener) }
    private val bottomStackAdapter by lazy { PollCardsStackAdapter(ArrayList(), this) }
    private val resultStackAdapter by lazy { PollCardsResultAdapter(ArrayList()) }
    /**
     * Null when the intent has no extras; when extras exist but lack the key, Bundle.getLong gives
     * 0.
     */
    private val pollGroupId by lazy { intent.extras?.getLong("pollGroupId") }
    private val pollGroupName by lazy { intent.extras?.getString("pollGroupName") }
    /**
     * Lazy so the layout is inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { ActivityPollGroupBinding.inflate(layoutInflater) }

    private val bottomCardStackListener = object : CardStackListener {
        // Passes the drag direction, the ratio and the current button labels to the top card, so
        // it can show which answer the drag is heading for.
        override fun onCardDragging(direction: Direction?, ratio: Float) {
            (binding.cardStackView.findViewHolderForAdapterPosition(bottomStackLayoutManager.topPosition) as PollCardsStackAdapter.CardStackViewHolder)
                    .updateDragRatio(direction, ratio, binding.tvLeft.text, binding.tvRight.text)
        }

        // The swiped card is read at topPosition - 1, so by this callback topPosition already
        // points past it.
        override fun onCardSwiped(direction: Direction) {
            // The last card was just swiped, so the buttons are hidden and endless progress shows
            // while more polls load.
            if (bottomStackAdapter.itemCount == bottomStackLayoutManager.topPosition) {
                binding.buttonContainer.visibility = View.GONE
                showEndlessProgress()
            }
            val poll = bottomStackAdapter.polls[bottomStackLayoutManager.topPosition - 1]

            // Top swipes come from the skip button and never vote. They only restore the buttons
            // when a following non-review card exists, and may trigger a load.
            if (direction === Direction.Top) {
                if (bottomStackLayoutManager.topPosition > 0 && bottomStackAdapter.itemCount > bottomStackLayoutManager.topPosition && !bottomStackAdapter.polls[bottomStackLayoutManager.topPosition].reviewCard) {
                    binding.buttonContainer.visibility = View.VISIBLE
                }
                // Fetches more when five or fewer cards remain beyond topPosition. For example, with 20
                // polls and topPosition at 15, 20 - 15 = 5, which triggers a load.
                if (bottomStackAdapter.polls.size - bottomStackLayoutManager.topPosition <= 5) {
                    PollApi.getInstance().loadPolls(pollGroupId, allPollQuestionIdsFromStack)
                }
                return
            }

            // onCardAppeared sets both tags only for polls whose choices map onto the buttons.
            // Review cards and polls with fewer than two choices leave them null, so swiping them
            // casts no vote.
            if (binding.tvLeft.tag == null || binding.tvRight.tag == null) {
                // do nothing
            } else {
                if (poll.choices != null) {
                    val hasProductToCompare = poll.choices.size == 2 && poll.choices[0].product != null && poll.choices[1].product != null
                    // Left takes the choice tagged on tvLeft; any other direction takes the
                    // tvRight choice.
                    val vote: PollChoice? = (if (direction === Direction.Left) binding.tvLeft else binding.tvRight).tag as PollChoice
                    val pollType = if (hasProductToCompare) "Compare 2 products poll" else "Create a Y/N poll"
                    AnalyticsTracker.trackPollVote(pollType, "review_polls", poll.product, vote?.id, vote?.text,
                            vote?.product?.id, if (poll.from_panel) "panel_poll" else "ugc_poll")
                    val pollId = poll.id
                    // The vote is sent and then recorded on the local poll through user_choice_id.
                    PollApi.getInstance().vote(pollId, PollVoteRequestBody(vote!!.id!!))
                    poll.user_choice_id = vote.id
                    // The result stack always gets a fresh one-item list holding this swipe. It is
                    // shown while the buttons are hidden.
                    val result = PollSwipeResult(direction, poll, vote)
                    val results = ArrayList<PollSwipeResult>()
                    results.add(0, result)
                    binding.resultCardStackView.visibility = View.VISIBLE
                    resultStackAdapter.setPolls(results)
                    resultStackAdapter.notifyDataSetChanged()
                    binding.buttonContainer.visibility = View.GONE
                    // After 2250 ms the result card hides itself and the buttons come back, but
                    // only if a later card exists and it is not a review card. Swiping the result
                    // card away first does the same sooner, through resultCardStackListener.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.resultCardStackView.visibility = View.GONE
                        if (bottomStackLayoutManager.topPosition > 0 && bottomStackAdapter.itemCount > bottomStackLayoutManager.topPosition && !bottomStackAdapter.polls[bottomStackLayoutManager.topPosition].reviewCard) {
                            binding.buttonContainer.visibility = View.VISIBLE
                        }
                    }, 2250)
                }
            }
            // A swiped poll triggers a load when five or fewer cards remain; a swiped review card
            // instead restores the buttons when more cards follow.
            if (!poll.reviewCard && bottomStackAdapter.polls.size - bottomStackLayoutManager.topPosition <= 5) {
                PollApi.getInstance().loadPolls(pollGroupId, allPollQuestionIdsFromStack)
            } else if (poll.reviewCard && bottomStackLayoutManager.topPosition > 0 && bottomStackAdapter.itemCount > bottomStackLayoutManager.topPosition) {
                binding.buttonContainer.visibility = View.VISIBLE
            }

            // A right swipe on a review card opens the write-review flow for its product, after
            // tagging the product's source as review_polls.
            if (poll.reviewCard && direction === Direction.Right) {
                poll.product.productComesFrom = "review_polls"
                ShortCut.goToWriteReview(context as Activity, null, poll.product.minimizedProductAsListItem)
            }

            // prompt_review inserts an extra review card at topPosition. Its product is the poll's product
            // for a right swipe on a "yesno" poll. For "compare" it is the product of the choice
            // swiped toward: left takes choice 0, right takes choice 1. With no product, no card
            // is added.
            if (poll.prompt_review) {
                hideProgressDialog()
                val reviewCardPoll = PollListItem()
                reviewCardPoll.reviewCard = true
                val pollType = poll.poll_type
                val product: ProductListItem? = poll.product
                if (pollType != null && "yesno" == pollType && direction === Direction.Right && product != null) {
                    reviewCardPoll.product = product
                } else if (pollType != null && "compare" == pollType) {
                    val choices = poll.choices
                    when {
                        direction === Direction.Left && choices != null && choices.size > 0 && poll.choices[0].product != null -> reviewCardPoll.product = poll.choices[0].product
                        direction === Direction.Right -> if (choices != null && choices.size > 1 && poll.choices[1].product != null) reviewCardPoll.product = poll.choices[1].product
                    }
                }
                // Inserting at topPosition makes the review card the very next card. Its buttons
                // stay hidden because review cards are answered through the card itself.
                if (reviewCardPoll.product != null) {
                    binding.buttonContainer.visibility = View.GONE
                    bottomStackAdapter.addReviewCardPoll(bottomStackLayoutManager.topPosition, reviewCardPoll)
                }
            }
        }

        override fun onCardRewound() {

        }

        // A cancelled drag resets the card's drag display with no direction and a zero ratio.
        override fun onCardCanceled() {
            (binding.cardStackView.findViewHolderForAdapterPosition(bottomStackLayoutManager.topPosition) as PollCardsStackAdapter.CardStackViewHolder)
                    .updateDragRatio(null, 0f, null, null)
        }

        // Both tags are cleared first so a choice left from the previous card can never be sent as
        // a vote for this one.
        override fun onCardAppeared(view: View?, position: Int) {
            binding.tvLeft.tag = null
            binding.tvRight.tag = null
            // Raw numbers are drawable resource ids for the button images
            if (bottomStackAdapter.polls[position].reviewCard) {
                binding.leftButton.setImageResource(2131231276)
                binding.rightButton.setImageResource(2131231277)
                binding.tvLeft.setText(R.string.no)
                binding.tvRight.setText(R.string.yes)
            } else if (bottomStackAdapter.polls[position].choices.size == 2 && bottomStackAdapter.polls[position].choices[0].product != null && bottomStackAdapter.polls[position].choices[1].product != null) {
                binding.leftButton.setImageResource(2131231274)
                binding.rightButton.setImageResource(2131231275)
                binding.tvLeft.text = ""
                binding.tvRight.text = ""
                binding.tvLeft.tag = bottomStackAdapter.polls[position].choices[0]
                binding.tvRight.tag = bottomStackAdapter.polls[position].choices[1]
            } else {
                // With fewer than two choices the buttons are hidden and the method returns early,
                // skipping the final visibility check.
                if (bottomStackAdapter.polls[position].choices.size < 2) {
                    binding.buttonContainer.visibility = View.GONE
                    return
                } else {
                    binding.leftButton.setImageResource(2131231276)
                    binding.rightButton.setImageResource(2131231277)
                    // A choice whose lowercased text contains "no", or the localized no string,
                    // goes to the left button. Every other choice goes to the right, and a later
                    // one overwrites an earlier one. For choices "Yes" and "No", tvLeft gets "No"
                    // and tvRight the formatted "Yes". "Not sure" would also land on the left.
                    for (c in bottomStackAdapter.polls[position].choices) {

                        val cText = c.text
                        if (cText != null) {
                            if (cText.lowercase().contains("no")) {
                                binding.tvLeft.text = c.text
                                binding.tvLeft.tag = c
                                continue
                            } else if (cText.lowercase().contains(getString(R.string.no).lowercase())) {
                                binding.tvLeft.text = c.text
                                binding.tvLeft.tag = c
                                continue
                            }
                        }
                        // A right-side choice with empty or null text falls back to the localized
                        // yes label.
                        if (!StringUtils.isEmpty(c.text)) {
                            binding.tvRight.text = AppUtils.formatText(c.text)
                        } else {
                            binding.tvRight.setText(R.string.yes)
                        }
                        binding.tvRight.tag = c
                    }
                }
            }
            // Runs after the labels are set: the buttons stay hidden while a result card is still
            // showing or when this card is a review card.
            if (binding.resultCardStackView.visibility == View.VISIBLE || bottomStackAdapter.polls[position].reviewCard) {
                binding.buttonContainer.visibility = View.GONE
            }
        }

        override fun onCardDisappeared(view: View, position: Int) {
        }
    }

    /**
     * Only swipes matter on the result stack. Dragging, cancelling and appearance events are
     * ignored.
     */
    private val resultCardStackListener = object : CardStackListener {
        override fun onCardDragging(direction: Direction?, ratio: Float) {

        }

        override fun onCardRewound() {

        }

        override fun onCardCanceled() {

        }

        private fun showPollItems() {
            // && binds tighter than ||, so this reads as (topPosition > 0 and the stack is at its end) or
            // the card at topPosition is a review card. Either case hides the buttons.
            if (bottomStackLayoutManager.topPosition > 0 && bottomStackAdapter.itemCount == bottomStackLayoutManager.topPosition || bottomStackAdapter.polls[bottomStackLayoutManager.topPosition].reviewCard) {
                binding.buttonContainer.visibility = View.GONE
            } else {
                binding.buttonContainer.visibility = View.VISIBLE
            }
        }

        // Swiping the result card away hides its stack at once and recomputes the buttons, without
        // waiting for the delayed handler in the bottom listener.
        override fun onCardSwiped(direction: Direction?) {
            binding.resultCardStackView.visibility = View.GONE
            showPollItems()
        }

        override fun onCardAppeared(view: View?, position: Int) {

        }

        override fun onCardDisappeared(view: View, position: Int) {

        }

    }

    /**
     * Replaced with a new set on each PollsLoadedEvent holding the ids of that batch, including
     * polls the filter dropped. It is passed to loadPolls on every request.
     */
    private var allPollQuestionIdsFromStack = hashSetOf<Long>()

    /**
     * Sizing depends on screen height. Below 680dp (height - 190dp < 490dp), both stacks are fixed
     * at 450dp and scaled down together with the buttons. At 600dp, for example, the scale is (600
     * - 210) / 450, about 0.87.
     */
    private fun setupButtons() {
        val contentMaxHeight = AppUtils.getScreenHeight(this)
        if (contentMaxHeight - AppUtils.dpToPx(190) < AppUtils.dpToPx(490)) {
            val scale = (contentMaxHeight.toFloat() - AppUtils.dpToPx(210)) / AppUtils.dpToPx(450)
            binding.cardStackView.layoutParams.height = AppUtils.dpToPx(450)
            binding.resultCardStackView.layoutParams.height = AppUtils.dpToPx(450)
            binding.cardStackView.scaleX = scale
            binding.cardStackView.scaleY = scale
            binding.resultCardStackView.scaleX = scale
            binding.resultCardStackView.scaleY = scale
            binding.buttonContainer.scaleX = scale
            binding.buttonContainer.scaleY = scale
            // The bottom gap is the larger of 15dp and the system bottom inset. The header's top
            // padding shrinks by a tenth of that gap, so 150px of gap gives 75dp minus 15px.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { v, insets ->
                val bottomInset = insets.systemWindowInsetBottom
                val bottomGap = max(AppUtils.dpToPx(15), bottomInset)
                binding.buttonContainer.setPadding(0, 0, 0, bottomGap)
                binding.header.setPadding(0, (AppUtils.dpToPx(75) - bottomGap / 10), 0, 0)
                insets
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { v, insets ->
                val bottomInset = insets.systemWindowInsetBottom
                val bottomGap = max(AppUtils.dpToPx(15), bottomInset)
                // On taller screens the bottom padding is a third of the height left after 550dp
                // and the gap. For an 800dp screen with a 15dp gap that is (800 - 550 - 15) / 3,
                // about 78dp.
                binding.buttonContainer.setPadding(0, 0, 0, (contentMaxHeight - AppUtils.dpToPx(550) - bottomGap) / 3)
                insets
            }
            binding.header.setPadding(0, AppUtils.dpToPx(80), 0, 0)
        }
        binding.leftButton.setOnClickListener {
            // Directions are opened to FREEDOM around the swipe() call and set back to HORIZONTAL, so
            // manual drags stay horizontal.
            bottomStackLayoutManager.setDirections(Direction.FREEDOM)
            val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Slow.duration).setInterpolator(AccelerateInterpolator()).build()
            bottomStackLayoutManager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
            bottomStackLayoutManager.setDirections(Direction.HORIZONTAL)
            (binding.cardStackView.findViewHolderForAdapterPosition(bottomStackLayoutManager.topPosition) as PollCardsStackAdapter.CardStackViewHolder)
                    .updateDragRatio(Direction.Left, 1f, binding.tvLeft.text, binding.tvRight.text)
        }
        // Records that the swipe tutorial is done, so onCreate does not show the overlay again.
        binding.tutorialCloseButton.setOnClickListener {
            binding.flTutorialOverlay.visibility = View.GONE
            TooltipStateHelper.swipePollDone(this)
        }
        binding.skipButton.setOnClickListener {
            // The finally block always applies the Top swipe setting and calls swipe(), even if
            // reading the poll or skipping it throws.
            try {
                // When topPosition equals the list size, the last poll is the one skipped.
                val poll = if (bottomStackLayoutManager.topPosition == bottomStackAdapter.polls.size) {
                    bottomStackAdapter.polls[bottomStackLayoutManager.topPosition - 1]
                } else {
                    bottomStackAdapter.polls[bottomStackLayoutManager.topPosition]
                }
                // Reports the skip to the server, then sends an analytics label based on whether
                // the poll came from a panel, is a review card, or was made by a user.
                PollApi.getInstance().skipPoll(pollGroupId, poll.id)
                val source = if (poll.from_panel) "panel_poll"
                else if (poll.reviewCard) "poll_rate_card"
                else "ugc_poll"
                AnalyticsTracker.trackPollSkipped(source)
            } finally {
                val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Top).setDuration(Duration.Fast.duration).setInterpolator(AccelerateInterpolator()).build()
                bottomStackLayoutManager.setSwipeAnimationSetting(setting)
                binding.cardStackView.swipe()
            }
        }
        // Sets a slow rightward animation and swipes. The safe cast leaves the drag display alone
        // when no matching view holder sits at the new topPosition.
        binding.rightButton.setOnClickListener {
            val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Slow.duration).setInterpolator(AccelerateInterpolator()).build()
            bottomStackLayoutManager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
            (binding.cardStackView.findViewHolderForAdapterPosition(bottomStackLayoutManager.topPosition) as? PollCardsStackAdapter.CardStackViewHolder)?.updateDragRatio(Direction.Right, 1f, binding.tvLeft.text, binding.tvRight.text)
        }
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The bottom stack shows three cards, each lower card offset by 8 and scaled by 0.95. A swipe
     * counts once the drag passes 30% of the threshold distance, and rotation goes up to 20
     * degrees.
     */
    private fun setupCardStackView() {
        bottomStackLayoutManager.setStackFrom(StackFrom.Top)
        bottomStackLayoutManager.setVisibleCount(3)
        bottomStackLayoutManager.setTranslationInterval(8.0f)
        bottomStackLayoutManager.setScaleInterval(0.95f)
        bottomStackLayoutManager.setSwipeThreshold(0.3f)
        bottomStackLayoutManager.setMaxDegree(20.0f)
        bottomStackLayoutManager.setDirections(Direction.HORIZONTAL)
        bottomStackLayoutManager.setCanScrollHorizontal(true)
        bottomStackLayoutManager.setCanScrollVertical(true)
        bottomStackLayoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        bottomStackLayoutManager.setItemPrefetchEnabled(true)
        binding.cardStackView.layoutManager = bottomStackLayoutManager
        binding.cardStackView.adapter = bottomStackAdapter
        (binding.cardStackView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.cardStackView.rewind()

        // This stack is set up like the bottom stack except for StackFrom.None and setVisibleCount(1). Keep the
        // remaining settings in step.
        resultStackLayoutManager.setStackFrom(StackFrom.None)
        resultStackLayoutManager.setVisibleCount(1)
        resultStackLayoutManager.setTranslationInterval(8.0f)
        resultStackLayoutManager.setScaleInterval(0.95f)
        resultStackLayoutManager.setSwipeThreshold(0.3f)
        resultStackLayoutManager.setMaxDegree(20.0f)
        resultStackLayoutManager.setDirections(Direction.HORIZONTAL)
        resultStackLayoutManager.setCanScrollHorizontal(true)
        resultStackLayoutManager.setCanScrollVertical(true)
        resultStackLayoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        binding.resultCardStackView.layoutManager = resultStackLayoutManager
        binding.resultCardStackView.adapter = resultStackAdapter
        (binding.resultCardStackView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.resultCardStackView.rewind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFullscreen(true)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarTranslucent(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The xor flips the light status bar flag, so the result depends on whether the flag
            // was set already.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility xor
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.statusBarColor = Color.TRANSPARENT;
        }
        setEndlessScrollMargin(AppUtils.dpToPx(50))
        setupCardStackView()
        setupButtons()
        // Shimmer shows until the first PollsLoadedEvent arrives; onEvent hides progress once
        // polls are added.
        showShimmeringProgress()
        PollApi.getInstance().loadPolls(pollGroupId, allPollQuestionIdsFromStack)
        // The tutorial overlay appears until tutorialCloseButton records it as done.
        if (!TooltipStateHelper.isSwipePollDone(this)) {
            binding.flTutorialOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * A poll is kept only when it has at least two choices, the first two each have a product or
     * text, and it is not a yesno poll without a product. A missing poll_type is inferred: a poll
     * product gives yesno, products on both first choices give compare, and anything else is
     * dropped. A typeless poll with only text choices and no product is therefore skipped.
     */
    fun onEvent(event: PollsLoadedEvent) {
        if (event.polls != null) {
            allPollQuestionIdsFromStack = hashSetOf()
            val list = ArrayList<PollListItem>()
            for (item in event.polls) {
                allPollQuestionIdsFromStack.add(item.id)
                if (item.choices != null && item.choices.size >= 2 &&
                        (item.choices[0].product != null || !TextUtils.isEmpty(item.choices[0].text)) &&
                        (item.choices[1].product != null || !TextUtils.isEmpty(item.choices[1].text)) &&
                        !("yesno" == item.poll_type && item.product == null)) {
                    if (TextUtils.isEmpty(item.poll_type)) {
                        if (item.product != null) {
                            item.poll_type = "yesno"
                        } else if (item.choices[0].product != null && item.choices[1].product != null) {
                            item.poll_type = "compare"
                        }
                    }
                    if (!TextUtils.isEmpty(item.poll_type)) {
                        list.add(item)
                    }
                }
            }
            // The value returned by addPolls is treated as the number of polls added; zero takes
            // the empty-result branch.
            val pollItemsAdded = bottomStackAdapter.addPolls(list)
            if (pollItemsAdded > 0) {
                hideProgressDialog()
                // The buttons are shown unless the card now at topPosition is a review card.
                if (!bottomStackAdapter.polls[bottomStackLayoutManager.topPosition].reviewCard) {
                    binding.buttonContainer.visibility = View.VISIBLE
                }
                binding.tvEmptyPollGroup.visibility = View.GONE
                binding.skipButton.visibility = View.VISIBLE
            } else {
                // If no polls were added and topPosition is neither at the end of a non-empty stack nor
                // the stack empty, nothing changes here.
                if (bottomStackLayoutManager.topPosition > 0 && bottomStackAdapter.itemCount == bottomStackLayoutManager.topPosition) {
                    hideProgressDialog()
                    binding.tvEmptyPollGroup.visibility = View.VISIBLE
                    binding.skipButton.visibility = View.GONE
                } else if (bottomStackAdapter.itemCount == 0) {
                    AnalyticsTracker.trackPollGroupFinished(pollGroupId, pollGroupName)
                    DialogUtils.showMessage(context, "Congratulations! You've finished all poll questions for this category. Check back later!")
                    finish()
                }
            }
        } else {
            DialogUtils.showMessage(context, "Congratulations! You've finished all poll questions for this category. Check back later!")
            finish()
        }
    }

    /**
     * The screen view is tracked on every resume with the group id and name.
     */
    override fun onResume() {
        super.onResume()
        val props: HashMap<String, Any?> = hashMapOf()
        props["poll_group_id"] = pollGroupId
        props["poll_group_name"] = pollGroupName
        AnalyticsTracker.trackScreen("Poll Group", props)
    }

    /**
     * Swipes the top card right with the same slow animation as the right button. For a review
     * card, onCardSwiped then opens the write-review flow.
     */
    override fun onReviewClicked(position: Int) {
        val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Slow.duration).setInterpolator(AccelerateInterpolator()).build()
        bottomStackLayoutManager.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, groupId: Long, pollGroupName: String) {
            val intent = Intent(context, PollGroupActivity::class.java)
            intent.putExtra("pollGroupId", groupId)
            intent.putExtra("pollGroupName", pollGroupName)
            context.startActivity(intent)
        }
    }
}
