/*
 * Base class for survey question screens. Subclasses supply validate and answer, and call init
 * while creating their view to render the title and help text as HTML with tappable links. The
 * helpers build an "other" input field, show errors and update the host's next and submit buttons.
 * The host link is set in onAttach only for a SnapQuestionActivity; without that host, the
 * forwarding helpers do nothing.
 */
package com.ixlaza.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixlaza.R
import com.ixlaza.model.survey.SnapAnswer
import com.ixlaza.model.survey.SnapQuestion
import com.ixlaza.ui.activity.SnapQuestionActivity
import com.ixlaza.util.AppUtils
import com.ixlaza.util.CustomTagHandler
import com.ixlaza.util.EditTextImageGetter

import io.github.inflationx.calligraphy3.CalligraphyUtils

abstract class QuestionFragment : BaseFragment() {

    var questionBadgeImageUrl: String? = null
    var helpText: String? = null
    protected var questionActivity: SnapQuestionActivity? = null
    /**
     * showError dereferences this with !!, and so does init when helpText is set, so it must be
     * assigned before either runs.
     */
    var snapQuestion: SnapQuestion? = null
    var snapGroupId: Long? = null

    /**
     * Runs from onAttach before onCreateView, so implementations must not depend on this
     * fragment's views.
     */
    abstract fun validate(): Boolean

    abstract val answer: SnapAnswer?

    protected val layoutId: Int get() = R.layout.fragment_question

    /**
     * The title is set only when both the question view and a title exist. The badge icon is
     * hidden every time.
     */
    protected fun init(rootView: View) {
        val questionView = rootView.findViewById<TextView>(R.id.question)
        val helptext = rootView.findViewById<TextView>(R.id.helptext)
        val badgeIcon = rootView.findViewById<ImageView>(R.id.badgeIcon)
        badgeIcon?.visibility = View.GONE
        if (questionView != null && snapQuestion != null) {
            if (null != snapQuestion?.title) {
                questionView.text = Html.fromHtml(AppUtils.formatHtml(snapQuestion?.title), EditTextImageGetter(questionView), CustomTagHandler())
                questionView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // When helpText is null, the help view keeps its layout visibility. Otherwise
        // snapQuestion's help_text decides whether the view is shown.
        if (this.helpText != null) {
            if (TextUtils.isEmpty(snapQuestion!!.help_text)) {
                helptext?.visibility = View.GONE
            } else {
                helptext?.visibility = View.VISIBLE
                helptext?.text = Html.fromHtml(AppUtils.formatHtml(this.helpText!!), EditTextImageGetter(helptext), CustomTagHandler())
                helptext?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    protected fun makeNextAsSkip(skip: Boolean) {
        if (questionActivity != null) {
            questionActivity?.makeNextAsSkip(skip)
        }
    }

    /**
     * validate runs right away, so any effect it has on the host's buttons happens before the view
     * exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SnapQuestionActivity) {
            this.questionActivity = context
            validate()
        }
    }

    /**
     * Builds a full-width input that is 55dp high, with 20dp margins on the left, top and bottom.
     * Its params take effect only inside a LinearLayout.
     */
    protected fun createEditText(): EditText {
        val editText = EditText(activity)
        editText.gravity = Gravity.CENTER_VERTICAL
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(55))
        params.setMargins(AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20))
        CalligraphyUtils.applyFontToTextView(activity, editText, "fonts/OpenSans-Semibold.ttf")
        editText.layoutParams = params
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        editText.setTextColor(ContextCompat.getColor(baseActivity, R.color.inf_black))
        editText.hint = getString(R.string.other_please_specify)
        editText.setHintTextColor(ContextCompat.getColor(baseActivity, R.color.light_text))
        return editText
    }

    /**
     * A non-empty message on the question replaces the passed message. The single button only
     * dismisses the dialog.
     */
    protected fun showError(message: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setIcon(R.drawable.ic_launcher)
        builder.setTitle(getString(R.string.home_screen_title))
        val qMessage = snapQuestion!!.message
        if (null != qMessage && qMessage.isNotEmpty()) {
            builder.setMessage(qMessage)
        } else {
            builder.setMessage(message)
        }
        builder.setPositiveButton(getString(R.string.accept_lower)) { arg0, arg1 -> }
        builder.show()

    }

    protected fun updateSubmit(text: String, status: Boolean) {
        if (null != this.questionActivity) {
            this.questionActivity!!.updateSubmitButton(text, status)
        }
    }
}
