/*
 * Shows a product's questions in a RecyclerView, each row with the author's round avatar, tagged
 * question text, an answer count or a prompt to answer, and the author's names. The constructor
 * splits the incoming questions into a shown list and a held-back list. The two onEvent handlers
 * move one user's questions between those lists on block and unblock, and then refresh the whole
 * list. Rows read the shown list by adapter position, and a tap on a row or on its summary opens
 * that question's detail screen.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductQuestionsPreviewAdapter extends RecyclerView.Adapter<ProductQuestionsPreviewAdapter.QuestionViewHolder> {
	private Activity activity;
	/**
	 * Rows shown, in adapter position order; getItemCount, every bind and every click read this
	 * list.
	 */
	private List<QuestionListItem> questions = new ArrayList<>();
	/**
	 * Questions held back from display; they return to questions only through the unblock event.
	 */
	private List<QuestionListItem> blockedQuestions = new ArrayList<>();

	public ProductQuestionsPreviewAdapter(Activity activity, List<QuestionListItem> questions) {
		this.activity = activity;
		filterQuestionsByBlock(questions);
	}

	/**
	 * A question goes to questions when Application.shouldShowAuthor returns false for its author,
	 * otherwise to blockedQuestions. The input list is only read, not kept.
	 */
	private void filterQuestionsByBlock(List<QuestionListItem> questions) {
		for (QuestionListItem question : questions) {
			if (!Application.shouldShowAuthor(question.author)) {
				this.questions.add(question);
			} else {
				blockedQuestions.add(question);
			}
		}
	}

	/**
	 * Appends after the current last row and reports only that range, so 3 rows plus 2 items gives
	 * an insert at position 3 with count 2. Items are added as given, without the shouldShowAuthor
	 * split.
	 */
	public void addItems(List<QuestionListItem> items) {
		int startItem = this.questions.size();
		this.questions.addAll(items);
		this.notifyItemRangeInserted(startItem, items.size());
	}

	@Override
	public int getItemCount() {
		return this.questions.size();
	}

	/**
	 * Moves every shown question whose author id equals the event's user id into blockedQuestions,
	 * keeping their relative order there. Questions with no author are never matched.
	 */
	public void onEvent(ApiEvents.BlockUserEvent event) {
		int countRemoved = 0;
		Long userId = event.userId;
		for (int i = 0; i < questions.size(); i++) {
			Author author = questions.get(i).author;
			if (author != null && userId.equals(author.id)) {
				blockedQuestions.add(questions.get(i));
				questions.remove(i);
				// Stepping i back after a removal re-checks slot i, which now holds the following
				// item. With author ids [7,7,3] and user 7, both 7s are caught and neither is
				// skipped.
				i--;
				countRemoved++;
			}
		}

		// Refreshes only if something moved, and reports removals at scattered positions as one
		// full change.
		if (countRemoved > 0) {
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(QuestionViewHolder viewHolder, int position) {
		QuestionListItem question = questions.get(position);
		// Reads question.author directly, so every shown question needs an author. The author id
		// picks the placeholder used both while loading and on failure. The picture is
		// center-cropped and then cut to a circle, and skipMemoryCache keeps it out of the memory
		// cache.
		ImageLoader.with(this.activity).load(question.author.getPictureUrl())
				.placeholder(DialogUtils.getAvatarPlaceholder(question.author.id))
				.error(DialogUtils.getAvatarPlaceholder(question.author.id))
				.skipMemoryCache(true)
				.transform(new CenterCrop(), new CircleCrop()).into(viewHolder.ivAuthorPhoto);

		DialogUtils.setTaggedText(this.activity, viewHolder.tvQuestionSummary, question.getNiceText(), question.tagged_products, null);

		// A count of zero shows the prompt instead of a number. Both branches set text and colour,
		// so a recycled row never keeps another row's values.
		if (question.answer_count > 0) {
			viewHolder.tvAnswerCount.setText(String.format(activity.getString(R.string.x_amount_of_answers), question
				.answer_count));
			viewHolder.tvAnswerCount.setTextColor(activity.getResources().getColor(R.color.light_text));
		}
		else {
			viewHolder.tvAnswerCount.setText(R.string.be_the_first_to_answer);
			viewHolder.tvAnswerCount.setTextColor(activity.getResources().getColor(R.color.light_text));
		}

		viewHolder.tvAuthorName.setText(question.author.getNameToShowSmall());
		viewHolder.tvUsername.setText(question.author.username);
	}

	@Override
	public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_preview, parent, false);
		return new QuestionViewHolder(view);
	}

	/**
	 * Returns one user's held-back questions to the top of the shown list and rebuilds
	 * blockedQuestions from those that stay.
	 */
	public void onEvent(ApiEvents.UnblockUserEvent event) {
		Long userId = event.userId;
		List<QuestionListItem> stillBlocked = new ArrayList<>();
		int countRemoved = 0;

		for (int i = 0; i < blockedQuestions.size(); i++) {
			Author author = blockedQuestions.get(i).author;
			if (author != null && userId.equals(author.id)) {
				// Each match is inserted at index 0, so several matches come out reversed: blocked
				// [A,B] for the same user ends as [B,A,...].
				questions.add(0, blockedQuestions.get(i));
				countRemoved++;
			}
			else {
				stillBlocked.add(blockedQuestions.get(i));
			}
		}

		// Swapping in a new list after the loop avoids removing from blockedQuestions while
		// walking it.
		blockedQuestions = stillBlocked;

		if (countRemoved > 0) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A non-static inner class, so onClick can reach the adapter's activity and questions list.
	 */
	public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.iv_author_photo)
		ImageView ivAuthorPhoto;

		@BindView(R.id.tv_question_summary)
		TextView tvQuestionSummary;

		@BindView(R.id.tv_answer_count)
		TextView tvAnswerCount;

		@BindView(R.id.tv_author_name)
		TextView tvAuthorName;

		@BindView(R.id.tv_username)
		TextView tvUsername;

		public QuestionViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

			// Registering the summary as well sends taps on the text to the same onClick as taps
			// on the row.
			tvQuestionSummary.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int itemPosition = this.getAdapterPosition();
			// NO_POSITION means the holder is not tied to a current item, so the tap is ignored
			// instead of indexing with -1.
			if (itemPosition == RecyclerView.NO_POSITION) {
				return;
			}

			ShortCut.goToQuestionDetail(activity, questions.get(itemPosition).id, false, "fromProductDetail");
		}
	}
}
