/*
 * Shows deal modules in a RecyclerView. Every entry must be a DealModuleItem, whose coupon
 * supplies the image, the uppercased merchant name and a header line. Tapping a row fires an
 * ACTION_VIEW intent for the app's own coupon URI built from the coupon id, rather than starting a
 * named activity. The adapter reads the caller's list directly and inflates one layout for all
 * rows.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.homepage.DealModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class HomepageDealsAdapter
    extends RecyclerView.Adapter<HomepageDealsAdapter.DealViewHolder> {

  private final Activity activity;
  private final LayoutInflater inflater;
  private List<ModuleItem> moduleItems = new ArrayList<>();

  public HomepageDealsAdapter(Activity activity, List<ModuleItem> moduleItems) {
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
    View view = inflater.inflate(R.layout.item_homepage_deal, parent, false);

    return new DealViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DealViewHolder holder, int position) {
    // Binding fails with a ClassCastException if an entry is not a DealModuleItem.
    Coupon item = ((DealModuleItem) moduleItems.get(position)).item;

    if (!TextUtils.isEmpty(item.image)) {
      ImageLoader.with(activity).load(item.image)
          .placeholder(R.drawable.ic_placeholder_image)
          .error(R.drawable.ic_placeholder_image)
          .into(holder.productImage);
    } else {
      // With no image string no load starts, and the placeholder drawable is set directly so the
      // row does not keep a picture from an earlier bind.
      holder.productImage.setImageResource(R.drawable.ic_placeholder_image);
    }

    // The merchant name is uppercased with the default locale before it is shown.
    holder.productName.setText(item.merchant.name.toUpperCase());
    holder.hashtagName.setText(item.header);
  }

  public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.tv_hashtag_name)
    AutofitTextView hashtagName;
    @BindView(R.id.iv_product_image)
    ImageView productImage;
    @BindView(R.id.tv_product_name)
    AutofitTextView productName;
    @BindView(R.id.cv_root_container)
    FrameLayout rootContainer;

    public DealViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // Skips taps on a row with no adapter position, such as one being removed.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      DealModuleItem item = (DealModuleItem) moduleItems.get(position);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The coupon id is appended to the fixed URI prefix, so id 42 gives a URI ending in /42,
      // which the system resolves to an activity handling this scheme.
      intent.setData(Uri.parse("ixlaza://follow-ebates-coupon/" + item.item.id));
      activity.startActivity(intent);
    }
  }
}
