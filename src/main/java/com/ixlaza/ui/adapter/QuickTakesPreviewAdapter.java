/*
 * Lists quick-take highlights for one product. Each row shows the phrase in quotes, the number of
 * reviews mentioning it and a sample text. addData appends more items and redraws the whole list.
 * Tapping a row opens QuickTakeReviewsActivity with the item's slug and phrase plus the product id
 * fixed at construction.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.HighLightItem;
import com.ixlaza.ui.activity.QuickTakeReviewsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick takes preview adapter
 */
public class QuickTakesPreviewAdapter extends
    RecyclerView.Adapter<QuickTakesPreviewAdapter.QuickTakesViewHolder> {

  // List of highlight items.
  private List<HighLightItem> highLightItems = new ArrayList<>();
  // Activity reference
  private Activity activity;
  // Product id
  private Long productId;

  public QuickTakesPreviewAdapter(Activity activity,
      List<HighLightItem> highLightItems, Long productId) {

    this.activity = activity;
    // The caller's list is kept as given, so addData appends into that same list instance.
    this.highLightItems = highLightItems;
    this.productId = productId;
  }

  public void addData(List<HighLightItem> highLightItems) {

    this.highLightItems.addAll(highLightItems);
    // Notifies the adapter that the data set has changed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {

    return highLightItems.size();
  }

  @Override
  public void onBindViewHolder(QuickTakesViewHolder holder, int position) {

    // Get highlight item
    HighLightItem highLightItem = highLightItems.get(position);

    // Set the quoted phrase
    holder.tvCphrase.setText(String.format("\"%s\"", highLightItem.phrase));
    // The resource is a format template that receives freq as its only argument; its specifier
    // must fit freq's type or String.format throws.
    String formatFrequency = activity.getString(R.string.mentioned_in_x_reviews);
    holder.tvFrequency.setText(
        String.format(formatFrequency, highLightItem.freq));

    // samplec is shown as it is, without the quotes added to the phrase.
    holder.tvReviewSummary.setText(highLightItem.samplec);
  }

  @Override
  public QuickTakesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Inflate item layout.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_quick_takes_preview, viewGroup, false);

    return new QuickTakesViewHolder(view);
  }

  public class QuickTakesViewHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener {

    // Quick takes phrase
    @BindView(R.id.tv_cphrase)
    TextView tvCphrase;
    // Frequency count
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    // Review summary
    @BindView(R.id.tv_review_summary)
    TextView tvReviewSummary;

    public QuickTakesViewHolder(View v) {
      super(v);

      ButterKnife.bind(this, v);
      // Only the whole row view receives clicks.
      v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

      int position = getAdapterPosition();
      // NO_POSITION means the holder is no longer tied to an item, for example while it is being
      // removed, so the tap is dropped.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      // Both fields come from the same position read above.
      QuickTakeReviewsActivity.startActivity(activity,
          highLightItems.get(position).slug,
          highLightItems.get(position).phrase, productId);
    }
  }
}
