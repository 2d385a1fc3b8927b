/*
 * Finds the suggestion text view in a similar-question row and stores it in
 * SuggestionViewHolder.text, and unbind later clears that reference. unbind nulls the stored
 * target first, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SimilarQuestionsAdapter$SuggestionViewHolder_ViewBinding implements Unbinder {

    private SimilarQuestionsAdapter.SuggestionViewHolder target;

    public SimilarQuestionsAdapter$SuggestionViewHolder_ViewBinding(final SimilarQuestionsAdapter.SuggestionViewHolder target, View view) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(view, R.id.tv_suggestion_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        SimilarQuestionsAdapter.SuggestionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.text = null;
    }

}
