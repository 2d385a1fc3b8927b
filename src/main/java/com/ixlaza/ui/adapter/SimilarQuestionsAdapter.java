/*
 * Lists question suggestions as tappable rows and passes the tapped QuestionSuggestion to a
 * SimilarQuestionClickListener. addNewSuggestions extends the list and setNewSuggestions swaps it
 * out, and both redraw every row. Each SuggestionViewHolder is its own click listener. It looks up
 * its current item by adapter position at the moment of the tap.
 */
package com.ixlaza.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.search.QuestionSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SimilarQuestionsAdapter extends RecyclerView.Adapter<SimilarQuestionsAdapter.SuggestionViewHolder> {

    /**
     * The constructor always overwrites this empty list, so the caller's list is the one used, and
     * it must be non-null.
     */
    private List<QuestionSuggestion> textSuggestions = new ArrayList<>();
    private SimilarQuestionClickListener similarQuestionClickListener;

    public SimilarQuestionsAdapter(List<QuestionSuggestion> textSuggestions,
                                   SimilarQuestionClickListener similarQuestionClickListener) {
        this.textSuggestions = textSuggestions;
        this.similarQuestionClickListener = similarQuestionClickListener;
    }

    public void addNewSuggestions(List<QuestionSuggestion> list) {
        textSuggestions.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textSuggestions.size();
    }

    public List<QuestionSuggestion> getTextSuggestions() {
        return textSuggestions;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so the caller's later changes
     * to it appear at the next redraw.
     */
    public void setNewSuggestions(List<QuestionSuggestion> textSuggestions) {
        this.textSuggestions = textSuggestions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        QuestionSuggestion suggestion = textSuggestions.get(position);
        // The suggestion text is parsed as HTML, so markup in it renders as styling rather than as
        // literal tags.
        holder.text.setText(Html.fromHtml(suggestion.text));
    }

    public interface SimilarQuestionClickListener {
        void onSimilarQuestionClicked(QuestionSuggestion question);
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar_question, parent, false);
        return new SuggestionViewHolder(rootView);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @BindView(R.id.tv_suggestion_text)
        TextView text;

        public SuggestionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row view is clickable, not just the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is not currently tied to an adapter item, for example
            // while it is being removed, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read at tap time, so the listener gets the item shown now, even
            // after earlier rows were added or replaced.
            similarQuestionClickListener.onSimilarQuestionClicked(textSuggestions.get(position));
        }
    }
}
