/*
 * Shows a question that takes no input: it fills the shared question layout through init and tints
 * the question container. It always passes validation, and each read of answer returns a new,
 * empty SnapAnswer.
 */
package com.ixlaza.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.ixlaza.R
import com.ixlaza.model.survey.SnapAnswer

class QuestionEmptyFragment : QuestionFragment() {

    override val answer: SnapAnswer
        get() = SnapAnswer()

    override fun validate(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        init(view)
        val parentView = view.findViewById<View>(R.id.container_question)!!
        parentView!!.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.almost_white))
        return view
    }
}
