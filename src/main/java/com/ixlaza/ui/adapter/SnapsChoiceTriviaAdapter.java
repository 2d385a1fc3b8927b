/*
 * Shows trivia answer choices and accepts one answer. The first valid tap records selectedChoice,
 * reports it to the listener and toggles it in selectedChoicesMap. It posts AnswerSelected on the
 * app event bus when the pick matches correctChoice, or when no correct choice was given, and then
 * rebinds every row. onBindViewHolder paints each row in two passes: first the map-based
 * highlight, then the answer styling, which overwrites it. After the first answer, later taps do
 * nothing.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class SnapsChoiceTriviaAdapter extends RecyclerView.Adapter<SnapsChoiceTriviaAdapter.MyViewHolder> {
    private List<Choice> itemList = new ArrayList<Choice>();
    private Map<Long, Choice> selectedChoicesMap = new HashMap<>();
    private Activity context;
    private int lastSelectedItemPos = RecyclerView.NO_POSITION;
    /**
     * This may be null. Every choice then counts as correct, both for row styling and for posting
     * the answer event.
     */
    private Choice correctChoice;
    /**
     * This is null until the first valid tap and is never cleared, so it gates all later clicks.
     */
    private Choice selectedChoice;

    private SnapsChoiceTriviaAdapter.SnapsTextSelectionListener snapTextSelectionListener;
    private boolean singleSelection;

    public SnapsChoiceTriviaAdapter(Activity context,
                                    List<Choice> itemList,
                                    boolean singleSelection,
                                    Choice correctChoice,
                                    SnapsChoiceTriviaAdapter.SnapsTextSelectionListener snapTextSelectionListener) {
        this.context = context;
        this.snapTextSelectionListener = snapTextSelectionListener;
        this.itemList = itemList;
        this.singleSelection = singleSelection;
        this.correctChoice = correctChoice;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItems(List<Choice> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    /**
     * This adds matching ids to the map and reports each one, in list order. It does not set
     * selectedChoice, so clicks stay open afterwards.
     */
    public void setSelectedItems(List<Long> selectedItems) {
        for (Choice item : itemList) {
            if (selectedItems.contains(item.id)) {
                selectedChoicesMap.put(item.id, item);
                snapTextSelectionListener.onSelectionChanged(item);
            }
        }
        notifyDataSetChanged();
    }

    public interface SnapsTextSelectionListener {
        void onSelectionChanged(Choice textInfo);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Choice product = itemList.get(position);
        holder.tvChoice.setText(new TextFormatter().format(product.title));

        // This is the first pass. The block below overwrites the background and text colour in
        // both of its outcomes.
        if (selectedChoicesMap.containsKey(product.id)) {
            holder.snapTriviaRoot.setBackgroundColor(Color.parseColor("#66e3f3ef"));
            holder.tvChoice.setTextColor(ContextCompat.getColor(context, R.color.inf_green));
        } else {
            holder.snapTriviaRoot.setBackgroundColor(Color.WHITE);
            holder.tvChoice.setTextColor(ContextCompat.getColor(context, R.color.inf_black));
        }

        // The resource ids passed to setImageResource below are fixed numbers, so they only match
        // drawables of the same resource build.
        if (selectedChoice != null) {
            // Matching is by id, not object identity. Example: choices 1, 2, 3, correct 2, tapped
            // 3. Row 2 gets the green style and correct icon with no animation. Row 3 gets the red
            // style and wrong icon. Row 1 gets the unanswered icon and keeps its first-pass look.
            if (correctChoice == null || product.id.equals(correctChoice.id)) {
                holder.snapTriviaRoot.setBackgroundColor(Color.parseColor("#66e3f3ef"));
                holder.tvChoice.setTextColor(ContextCompat.getColor(context, R.color.inf_green));
                // drawable resource id of the correct-answer icon
                holder.ivChoiceResult.setImageResource(2131231281);

                // Only the tapped row animates, and only when it is correct.
                if (product.id.equals(selectedChoice.id)) {
                    holder.lavSuccessAnim.playAnimation();
                }
            } else {
                // drawable resource id of the unanswered icon
                holder.ivChoiceResult.setImageResource(2131231282);
                // Reaching this branch means correctChoice is non-null, so dereferencing it cannot
                // throw here.
                if (product.id.equals(selectedChoice.id) && !product.id.equals(correctChoice.id)) {
                    holder.snapTriviaRoot.setBackgroundColor(Color.parseColor("#12a80c04"));
                    holder.tvChoice.setTextColor(Color.parseColor("#a80c04"));
                    // drawable resource id of the wrong-answer icon
                    holder.ivChoiceResult.setImageResource(2131231283);
                }
            }
        } else {
            // Before any answer, every row gets the neutral look. This includes rows highlighted
            // through setSelectedItems, since the background and text colour set above are
            // overwritten.
            holder.snapTriviaRoot.setBackgroundColor(Color.WHITE);
            // drawable resource id of the unanswered icon
            holder.ivChoiceResult.setImageResource(2131231282);
            holder.tvChoice.setTextColor(ContextCompat.getColor(context, R.color.inf_black));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = context.getLayoutInflater()
                .inflate(R.layout.item_snap_trivia, parent, false);

        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_choice)
        AutofitTextView tvChoice;
        @BindView(R.id.fl_snap_trivia_root)
        FrameLayout snapTriviaRoot;

        @BindView(R.id.iv_choice_result)
        ImageView ivChoiceResult;

        @BindView(R.id.lav_success_anim)
        LottieAnimationView lavSuccessAnim;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Once an answer is recorded, every later tap skips this block.
            if (selectedChoice == null) {
                final int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                // The listener is told before the map changes and before the event is posted.
                selectedChoice = itemList.get(pos);
                snapTextSelectionListener.onSelectionChanged(selectedChoice);

                // If setSelectedItems already put this id in the map, the toggle removes it
                // instead of adding it.
                if (selectedChoicesMap.containsKey(itemList.get(pos).id)) {
                    selectedChoicesMap.remove(itemList.get(pos).id);
                } else {
                    selectedChoicesMap.put(itemList.get(pos).id, itemList.get(pos));
                }

                // The event is posted at most once per adapter, because this whole block runs only
                // for the first answer.
                if (correctChoice == null || selectedChoice.id.equals(correctChoice.id)) {
                    Application.getEventBus().post(new ApiEvents.AnswerSelected());
                }

                // Every row's icon and colours depend on the answer, so all rows are rebound, not
                // just the tapped one.
                notifyDataSetChanged();
            }

        }
    }
}
