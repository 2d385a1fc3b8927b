/*
 * Shows question modules in a RecyclerView, where each row holds an optional thumbnail, an answer
 * count and the question text, and tapping a row opens that question's detail screen. The adapter
 * works directly on the list handed to its constructor. Every entry must be a QuestionModuleItem,
 * since both binding and clicks cast the entry at the row's position. All rows share one layout,
 * and the view holder binds its views through ButterKnife and acts as its own click listener.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.util.ShortCut;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdviceAdapter extends RecyclerView.Adapter<HomepageAdviceAdapter.DealViewHolder> {

  private final Activity activity;
  private final LayoutInflater inflater;
  /**
   * The constructor always replaces this empty default with the caller's list itself, so changes
   * to that list show here once the adapter is notified.
   */
  private List<ModuleItem> moduleItems = new ArrayList<>();

  public HomepageAdviceAdapter(Activity activity, List<ModuleItem> moduleItems) {
    this.moduleItems = moduleItems;
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
  }

  @Override
  public int getItemCount() {
    return moduleItems.size();
  }

  @Override
  public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_homepage_advice, parent, false);
    return new DealViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DealViewHolder holder, int position) {
    // Any entry that is not a QuestionModuleItem fails here with a ClassCastException.
    QuestionListItem item = ((QuestionModuleItem) moduleItems.get(position)).item;

    List<Photo> photos = item.photos;

    // Visibility is set in both branches because holders are recycled: a row that hid its image
    // for a question with no photos must show it again for one that has them.
    if (photos != null && photos.size() > 0) {
      holder.questionImage.setVisibility(View.VISIBLE);

      // Only the first photo's thumbnail is shown; the placeholder covers both the loading time
      // and a failed load.
      ImageLoader.with(activity).load(item.photos.get(0).thumbnail)
          .placeholder(R.drawable.ic_placeholder_image)
          .error(R.drawable.ic_placeholder_image)
          .into(holder.questionImage);
    } else {
      holder.questionImage.setVisibility(View.GONE);
    }

    // The answer count is the only argument given to the x_answers format string.
    holder.answerCount.setText(String.format(
        activity.getString(R.string.x_answers), item.answer_count));
    holder.questionText.setText(item.text);
  }

  public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_answer_count)
    TextView answerCount;
    @BindView(R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.iv_question_image)
    ImageView questionImage;
    @BindView(R.id.cv_root_container)
    FrameLayout rootContainer;
    @BindView(R.id.tv_question)
    TextView questionText;

    public DealViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The holder listens on the whole row, so a tap anywhere in it reaches onClick.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // NO_POSITION (-1) is reported while the row is being removed or is not yet laid out;
      // returning here keeps the list lookup from being called with -1.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      QuestionModuleItem item = (QuestionModuleItem) moduleItems.get(position);
      // The question id is read at the current position when the tap happens, so navigation
      // follows the data even after items move.
      ShortCut.goToQuestionDetail(activity, item.item.id);
    }
  }
}
